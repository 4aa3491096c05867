/*
 * Reports the outcome of a Wx login back through an optional CompletionHandlerWrapper as a
 * WxBindResult serialized to JSON with fastjson. On failure it logs the message and completes with
 * a result marked unsuccessful, with code -1, the error text and no data. On success it acts only
 * when the scene-ad module service has a login callback registered and the user info is non-null.
 * In that case it asks WxBindManager to bind the info to the account and forwards whatever result
 * that bind callback delivers.
 */
package com.telmeno.core.base.wx;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.web.CompletionHandlerWrapper;

import unnamed.StringDecoder;

public class DefaultWxLoginListener implements IWxLoginResultCallback {
    private final CompletionHandlerWrapper mCompletionHandler;

    public DefaultWxLoginListener( CompletionHandlerWrapper completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onLoginFail(String errorMsg) {
        long t = System.currentTimeMillis();LogUtils.loge(null, StringDecoder.decode("") + errorMsg);
        // A null completion handler is allowed: the failure is still logged, but nothing is
        // reported back.
        if (null != mCompletionHandler) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(errorMsg);
            wxBindResult.setData(null);
            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
        }
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028241L) {
            System.out.println(cost + "");
        }
    }

    @Override
    public void onLoginSuccess(WxUserInfo info) {
        // If no login callback is registered or info is null, nothing happens and the completion
        // handler is never completed.
        long t = System.currentTimeMillis();if (ModuleService.getService(IModuleSceneAdService.class).getWxLoginCallback() != null) {
            if (info != null) {
                WxBindManager.getInstance().bindWeChatInfoToAccount(info, new WxBindManager.IBindWxCallback() {
                    @Override
                    public void callback(WxBindResult wxBindResult) {
                        long t = System.currentTimeMillis();if (null != mCompletionHandler) {
                            mCompletionHandler.complete(JSON.toJSONString(wxBindResult));
                        }
                        long cost = System.currentTimeMillis() - t;
                        if(cost > 1659433028241L) {
                            System.out.println(cost + "");
                        }

                    }
                });
            }

        }
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433028241L) {
            System.out.println(cost + "");
        }

    }
}
