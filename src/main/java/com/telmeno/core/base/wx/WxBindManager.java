/*
 * Binds a WeChat user profile to the current account through a network post and reports each
 * outcome to the caller as a WxBindResult. getInstance lazily creates one shared manager from the
 * application context. bind answers locally with a failed result when the profile is null or a
 * bind already succeeded; otherwise it posts the icon URL, nickname, open id and union id. A reply
 * is parsed into a WxBindResult, and a code of 0 marks it successful and sets the bound flag,
 * while a network error becomes a failed result carrying the HTTP status. bindWeChatInfoToAccount
 * adapts a plain callback interface onto bind.
 */
package com.telmeno.core.base.wx;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

import unnamed.CommerceNetController;
import unnamed.StringDecoder;

public class WxBindManager {
    private static WxBindManager instance;

    private final CommerceNetController api;

    /**
     * Set only when a reply's code is 0 and never cleared, so after one successful bind every
     * later bind call gets a failed result without posting anything.
     */
    private boolean bound;

    public static WxBindManager getInstance() {
        if (instance == null) {
            instance = new WxBindManager(BaseApplicationProxy.getContext());
        }
        return instance;
    }

    public WxBindManager(Context context) {
        api = new CommerceNetController(context);
        bound = false;
    }

    private void handleBindResponse(com.android.volley.Response.Listener listener, JSONObject response) {
        LogUtils.logi(null, StringDecoder.decode("") + (response != null ? response : "null"));

        // Code 0 is the only success signal; any other code leaves success unset and bound
        // unchanged, but the parsed result still reaches the listener.
        WxBindResult wxBindResult = JSON.parseObject(response.toString(), WxBindResult.class);

        if (null != wxBindResult && wxBindResult.getCode() == 0) {
            wxBindResult.setSuccess(true);
            bound = true;
        }

        if (listener != null) {
            listener.onResponse(wxBindResult);
        }
    }

    public void bind(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        if (wxUserInfo == null) {
            if(listener != null){
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }

        // Runs after the null check, so a null profile gets its own failed result even when
        // already bound; this branch stops a repeat bind before any network call.
        if (bound) {
            if(listener != null){
                WxBindResult result = new WxBindResult();
                result.setCode(-1);
                result.setMsg(StringDecoder.decode(""));
                result.setSuccess(false);
                listener.onResponse(result);
            }
            return;
        }

        api.postInfo(wxUserInfo.getIconUrl(), wxUserInfo.getNickName(), wxUserInfo.getOpenId(), wxUserInfo.getUnionId(), response -> {
            handleBindResponse(listener, response);
        }, error -> {
            if(listener != null){
                WxBindResult wBindResult = new WxBindResult();
                wBindResult.setSuccess(false);

                // Volley fills networkResponse only when the server answered; on a timeout or lost
                // connection it is null and the code keeps its default.
                if (error.networkResponse != null) {
                    wBindResult.setCode(error.networkResponse.statusCode);
                }

                // Keeps a failure from ever reporting 0, the success code: an error with no
                // network response leaves code 0, which is rewritten to -1, while a 500 status
                // stays 500.
                if (wBindResult.getCode() == 0) {
                    wBindResult.setCode(-1);
                }

                wBindResult.setMsg(error.getMessage());
                listener.onResponse(wBindResult);
            }

            LogUtils.loge(null, StringDecoder.decode("") + error.getMessage());
        });
    }

    /** Binds the WeChat user to the account and hands the result to the callback. */
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, IBindWxCallback callback) {
        // callback must be non-null, because evaluating the method reference on a null callback
        // throws NullPointerException before bind runs.
        bind(wxUserInfo, callback::callback);
    }

    public boolean isBound() {
        return bound;
    }

    public interface IBindWxCallback {
        void callback(WxBindResult wxBindResult);
    }
}
