/*
 * Declares the support module's user-facing actions, each tagged with the ad scene path it came
 * from: reward and sign-in dialogs, a generic dialog picked by id, and the withdraw page.
 * EmptyService is a fallback whose every method only writes ERROR_MSG as a warning. Callers can
 * therefore invoke the interface without checking whether the module exists, and nothing is shown
 * and no exception is thrown.
 */
package com.telmeno.core.base.services;

import android.content.Context;

import com.telmeno.core.base.beans.GeneralWinningDialogBean;
import com.telmeno.core.base.beans.sign.SignInDialogBean;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.services.base.BaseModuleService;
import com.telmeno.core.base.services.base.IModuleService;
import com.telmeno.core.base.utils.log.LogUtils;

/**
 * 支持模块：奖励弹窗、签到弹窗、提现页
 */
public interface ISupportService extends IModuleService {

    /**
     * The overloads differ only in what describes the dialog: a code here, a bean in the others.
     */
    void showGeneralWinningDialog(String code, SceneAdPath dialogSceneCode);

    void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, SceneAdPath dialogSceneCode);

    void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, SceneAdPath dialogSceneCode);

    void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath path);

    void LaunchGeneralDialog(Context context, int dialogId, String sessionId, SceneAdPath adPath);

    void launchWithdrawActivity(Context context);

    /**
     * 默认实现：没有支持模块时，什么都不打开，只记一条日志
     */
    final class EmptyService extends BaseModuleService implements ISupportService {

        /**
         * Logged under LogUtils' default tag because every call passes a null tag, and only while
         * debug logging is on.
         */
        public static final String ERROR_MSG = "the support module is not in the app";

        @Override
        public void showGeneralWinningDialog(String code, SceneAdPath dialogSceneCode) {
            // Ignores both arguments, so null values are accepted.
            LogUtils.logw(null, ERROR_MSG);
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, SceneAdPath dialogSceneCode) {
            LogUtils.logw(null, ERROR_MSG);
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, SceneAdPath dialogSceneCode) {
            LogUtils.logw(null, ERROR_MSG);
        }

        @Override
        public void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath path) {
            LogUtils.logw(null, ERROR_MSG);
        }

        @Override
        public void LaunchGeneralDialog(Context context, int dialogId, String sessionId, SceneAdPath adPath) {
            LogUtils.logw(null, ERROR_MSG);
        }

        @Override
        public void launchWithdrawActivity(Context context) {
            LogUtils.logw(null, ERROR_MSG);
        }
    }
}
