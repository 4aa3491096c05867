package com.telmeno.core.base.services;

import android.app.Application;
import android.content.Context;

import com.telmeno.core.base.beans.wx.IWXPayCallBack;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.services.base.IModuleService;

public interface IWeChatService extends IModuleService {
    /** Pays by WeChat with the payment parameters (JSON text) the server gave for an order. */
    void pay(Application application, String payInfo, IWXPayCallBack callBack);

    /** Asks WeChat to authorize a sign-in of the given type; the outcome comes back through the callback. */
    void callWxLoginAuthorize(Context context, int type, IWxCallback callback);

    /** The callback a web page's WeChat sign-in reports to. */
    void setWebWxLoginCallback(IWxCallback callback);
}
