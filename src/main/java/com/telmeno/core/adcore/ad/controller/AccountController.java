/*
 * Keeps the account's cancellation state in a preference file and syncs it with the server.
 * accountCheckStatus posts an empty JSON body to the status path, stores the answer's
 * isCancelAccount flag and reports it. When that request fails, it reports the stored flag
 * instead. restoreAccount clears the stored flag once the server accepts. saveAccountLogout writes
 * the flag and two more values, of which only the flag is read back here.
 */
package com.telmeno.core.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import org.json.JSONObject;

/**
 * 账号注销状态：本地保存服务端告知的注销状态，向服务端查询注销状态、撤销注销（恢复账号）
 */
public class AccountController extends BaseNetController {

    private static final String TAG = "AccountController";
    /** Our own names of the function, paths, preference file and keys. */
    private static final String FUN_NAME = "/account";
    private static final String STATUS_PATH = "/api/account/status";
    private static final String RESTORE_PATH = "/api/account/restore";
    private static final String SP_NAME = "scene_ad_account";
    private static final String KEY_IS_LOGOUT = "is_logout";
    private static final String KEY_CAN_CANCEL = "can_cancel";
    private static final String KEY_APPLY_CANCEL_TIME = "apply_cancel_time";
    private static final String KEY_RESPONSE_IS_LOGOUT = "isCancelAccount";

    /**
     * One instance per process, built with the context of the first call; later calls ignore their
     * context.
     */
    private static volatile AccountController sInstance;

    private AccountController(Context context) {
        super(context);
    }

    public static AccountController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccountController.class) {
                if (sInstance == null) {
                    sInstance = new AccountController(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getFunName() {
        return FUN_NAME;
    }

    /**
     * A new wrapper on each call over the same preference file, so every read sees what the other
     * methods wrote.
     */
    private SharePrefenceUtils sp() {
        return new SharePrefenceUtils(mContext, SP_NAME);
    }

    public void saveAccountLogout(boolean isCancelAccount, boolean canCancel, long applyCancelTime) {
        SharePrefenceUtils sp = sp();
        sp.putBoolean(KEY_IS_LOGOUT, isCancelAccount);
        sp.putBoolean(KEY_CAN_CANCEL, canCancel);
        sp.putLong(KEY_APPLY_CANCEL_TIME, applyCancelTime);
    }

    /**
     * 本地保存的状态：账号是否已注销
     */
    public boolean checkAccountIsLogout() {
        // Reads false when nothing was ever saved.
        return sp().getBoolean(KEY_IS_LOGOUT, false);
    }

    /**
     * 向服务端查询注销状态，已注销时打开注销提示页
     */
    public void accountCheckStatus(Activity activity) {
        // The hint page opens only for true; a false answer does nothing.
        accountCheckStatus(isLogout -> {
            if (isLogout) {
                LogoutHintActivity.start(activity);
            }
        });
    }

    /**
     * 向服务端查询注销状态；查询失败时按本地保存的状态回调
     */
    public void accountCheckStatus(IAccountStatusCallback callback) {
        requestBuilder().Url(getUrl(STATUS_PATH)).Json(new JSONObject()).Method(Request.Method.POST)
                .Success(response -> {
                    // A missing key reads as not cancelled and overwrites a stored true.
                    // can_cancel and apply_cancel_time are left unchanged.
                    boolean isLogout = response.optBoolean(KEY_RESPONSE_IS_LOGOUT, false);
                    sp().putBoolean(KEY_IS_LOGOUT, isLogout);
                    if (callback != null) {
                        callback.onStatus(isLogout);
                    }
                })
                .Fail(error -> {
                    LogUtils.loge(TAG, "account status not loaded: " + error.getMessage());
                    if (callback != null) {
                        // The callback is still called once, with the stored flag, or false if
                        // none was ever saved.
                        callback.onStatus(checkAccountIsLogout());
                    }
                })
                .build().request();
    }

    /**
     * 撤销注销：成功后本地状态改为未注销
     */
    public void restoreAccount(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl(RESTORE_PATH)).Json(new JSONObject()).Method(Request.Method.POST)
                .Success(response -> {
                    // Only the flag is cleared; can_cancel and apply_cancel_time keep their
                    // values.
                    sp().putBoolean(KEY_IS_LOGOUT, false);
                    if (success != null) {
                        success.onResponse(response);
                    }
                })
                .Fail(error -> {
                    LogUtils.loge(TAG, "account not restored: " + error.getMessage());
                    if (fail != null) {
                        fail.onErrorResponse(error);
                    }
                })
                .build().request();
    }

    /**
     * 注销状态的查询结果
     */
    public interface IAccountStatusCallback {
        void onStatus(boolean isLogout);
    }
}
