/*
 * confirm hands the app the server's attribution result together with a callback for the app's own
 * answer.
 */
package com.telmeno.core.deviceActivate.callback;

import com.telmeno.core.deviceActivate.PrejudgeNatureBean;

/**
 * 应用自己确认归因结果：拿到服务器的归因后，由应用决定用户是否按自然用户处理
 */
public interface CustomAttributionController {
    void confirm(PrejudgeNatureBean bean, CustomAttributionCallback callback);

    interface CustomAttributionCallback {
        void callbackResult(boolean isLogicNature);
    }
}
