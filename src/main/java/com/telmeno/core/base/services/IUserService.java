package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.base.IModuleService;

import org.json.JSONObject;

/** The SDK's user account. */
public interface IUserService extends IModuleService {
    WxUserLoginResult getWxUserInfo();

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /** Sends the user's new Shuzilm device id (cdid) to the server. */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /** Binds the risk-control device uuid (aid) to the user on the server. */
    void bindUuidFormAid(String uuid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    /** When the user was attributed (ms); 0 if not yet. */
    long getUserAttributionTime();

    /** Keeps the time of the user's secondary attribution (ms). */
    void saveUserSecondAttributionTime(long time);
}
