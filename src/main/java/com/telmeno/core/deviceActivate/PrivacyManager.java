/*
 * Decides whether the user must see a privacy agreement before the app goes on, and tracks both
 * consent and whether the device ID should be disabled. A lazily created singleton loads the
 * consent flag and the stored agreement version from shared preferences once.
 * prejudgePrivacyAgreement then routes each request: an active operation interception parks the
 * callback, prior consent or a non-nature channel in nature-only mode grants consent at once, and
 * otherwise the agreement dialog is shown. Agreeing persists consent and re-enables the device ID.
 * Refusing a changed agreement, or revoking it, clears the stored state and exits the process.
 */
package com.telmeno.core.deviceActivate;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.operation.AppOperationController;
import com.telmeno.core.deviceActivate.operation.AppOperationStatusCallBack;
import com.telmeno.core.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.telmeno.core.privacyAgreement.IPrivacyAgreementCallback;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;
import com.telmeno.core.privacyAgreement.PrivacyAgreementVChangeDialog;
import com.telmeno.core.privacyAgreement.controller.PrivacyAgreementController;
import com.telmeno.core.sensorsdata.StatisticsDataApi;
import com.telmeno.core.standard.CheckMarketStandardUtil;
import com.telmeno.core.statistics.StatisticsManager;

import unnamed.StringDecoder;

public class PrivacyManager {

    /**
     * Volatile is required for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile PrivacyManager sIns;

    //是否禁用ANDROID_ID
    private boolean mDisableAndroidId = false;
    /**
     * In-memory copy of the persisted consent flag, read once in the constructor and only ever set
     * to true here; refuseANDExitApp clears the stored value but not this field, since the process
     * ends.
     */
    private boolean mHasAgreePrivacy;
    private DeviceActivateManagement mDeviceActivateManagement;
    private SharePrefenceUtils mSharePrefenceUtils;
    private String mVirtualId;
    /**
     * Loaded from preferences and sent with each change check; the change response overwrites it
     * in memory even before the user answers.
     */
    private String privacyAgreementVersion;

    /**
     * Runs on the first getInstance call, so SceneAdSdk must already hold an application at that
     * point.
     */
    private PrivacyManager() {
        mDeviceActivateManagement = DeviceActivateManagement.getInstance();
        Application application = SceneAdSdk.getApplication();
        mSharePrefenceUtils = new SharePrefenceUtils(application, StringDecoder.decode(""));
        mHasAgreePrivacy = mSharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);
        privacyAgreementVersion = mSharePrefenceUtils.getString(StringDecoder.decode(""));
    }

    public static PrivacyManager getInstance() {
        if (sIns == null) {
            synchronized (PrivacyManager.class) {
                if (sIns == null) {
                    sIns = new PrivacyManager();
                }
            }
        }
        return sIns;
    }

    /**
     * 保存用户已同意隐私协议
     */
    private void saveHasAgreePrivacy() {
        // Memory is set before the write so hasAgreePrivacy reports consent immediately.
        mHasAgreePrivacy = true;
        mSharePrefenceUtils.putBoolean(StringDecoder.decode(""), true);
    }

    /**
     * 预判断是否展示隐私政策弹窗
     */
    public void prejudgePrivacyAgreement(Activity activity, IPrivacyAgreementCallback callback) {
        // While intercepted, the callback is stored with the controller instead of being answered
        // here.
        if (AppOperationController.getInstance().hasIntercepted()) {
            AppOperationController.getInstance().saveInterceptPrivacyAgreementCallback(activity, callback);
            return;
        }
        if (mHasAgreePrivacy) {
            //用户已经同意隐私协议
            callback.doAfterAgreed();
            return;
        }
        // Channel already known, so no attribution request is made. For example, in nature-only
        // mode a non-nature channel counts as consent without any dialog.
        if (!TextUtils.isEmpty(mDeviceActivateManagement.getActivityChannel())) {
            if (isPrivacyOnlyNature()) {
                if (!mDeviceActivateManagement.isNatureChannel()) {
                    saveHasAgreePrivacy();
                    callback.doAfterAgreed();
                    return;
                }
                showPrivacyAgreementDialog(activity, callback);
            } else {
                showPrivacyAgreementDialog(activity, callback);
            }
        } else {
            // Channel unknown: request attribution first, then apply the same rule using the
            // bean's nature result instead of the stored channel.
            mDeviceActivateManagement.prejudgeNatureChannel(new IPrejudgeNatureCallback() {
                @Override
                public void attributionCallback(PrejudgeNatureBean bean) {
                    if (isPrivacyOnlyNature()) {
                        if (bean.isNature()) {
                            showPrivacyAgreementDialog(activity, callback);
                        } else {
                            saveHasAgreePrivacy();
                            callback.doAfterAgreed();
                        }
                    } else {
                        showPrivacyAgreementDialog(activity, callback);
                    }
                }
            }, false);
        }
    }

    public boolean hasAgreePrivacy() {
        return mHasAgreePrivacy;
    }

    /**
     * 展示隐私协议弹窗，并在用户点击同意后保存标记
     */
    private void showPrivacyAgreementDialog(Activity activity, IPrivacyAgreementCallback callback) {
        // A usable status parks the callback with the controller and shows nothing; only the
        // unusable branch shows the dialog.
        AppOperationController.getInstance().appOperationStatus(new AppOperationStatusCallBack() {
            @Override
            public void appOperationStatus(boolean usable) {
                if (usable) {
                    AppOperationController.getInstance().saveInterceptPrivacyAgreementCallback(activity, callback);
                } else {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
                    // Action codes used here are 0 for dialog shown, 1 for agreed and 2 for
                    // refused; refusing saves nothing and never calls doAfterAgreed.
                    callback.callbackAction(0);
                    dialog.show(new Runnable() {
                        @Override
                        public void run() {
                            saveHasAgreePrivacy();
                            // Passing true lets setDisableAndroidId request attribution if none
                            // has been requested yet.
                            setDisableAndroidId(false, true);
                            callback.callbackAction(1);
                            callback.doAfterAgreed();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            callback.callbackAction(2);
                        }
                    });
                }

            }

            @Override
            public void revertUsable() {

            }
        });
    }

    /**
     * 检测是否需要禁用ANDROID_ID
     */
    public void checkAndroidIdInner(){
        Application application = SceneAdSdk.getApplication();
        //仅在主进程中判断
        String processName = AppUtils.getCurProcessName(application);
        // Only the main process can disable the ID; any other process name leaves it enabled.
        if (TextUtils.equals(processName, application.getPackageName())) {
            //禁用所有DeviceId
            mDisableAndroidId = true;
            // Disabled by default, then cleared on consent. In nature-only mode with a known
            // channel it follows isNatureChannel, so a nature channel stays disabled. An unknown
            // channel, or non-nature-only mode without consent, stays disabled.
            if(mHasAgreePrivacy) {
                mDisableAndroidId = false;
            } else if(isPrivacyOnlyNature()) {
                if(!TextUtils.isEmpty(mDeviceActivateManagement.getActivityChannel())) {
                    mDisableAndroidId = mDeviceActivateManagement.isNatureChannel();
                }
            }
        } else {
            mDisableAndroidId = false;
        }
    }

    /**
     * 检测隐私协议是否有变更
     */
    public void checkPrivacyAgreementVChange(Activity activity) {
        CheckMarketStandardUtil.hasUsed(1);
        PrivacyAgreementController.getInstance().getAgreementChange(privacyAgreementVersion,
                (object)-> {
                    int state = object.optInt(StringDecoder.decode(""), 0);
                    String versionName = object.optString(StringDecoder.decode(""));
                    String content = object.optString(StringDecoder.decode(""));
                    // Updated in memory whatever the state, so later checks send the server's
                    // version.
                    privacyAgreementVersion = versionName;
                    // Only state 1 shows the dialog and other values are ignored. Both buttons
                    // persist the new version so it is not offered again, and the second one also
                    // exits.
                    if (state == 1) {
                        PrivacyAgreementVChangeDialog
                            .show(activity,
                                content,
                                () -> {
                                    mSharePrefenceUtils.putString(StringDecoder.decode(""), versionName);
                                },
                                ()-> {
                                    mSharePrefenceUtils.putString(StringDecoder.decode(""), versionName);
                                    refuseANDExitApp(activity);
                                });
                    }
                },
                (error)-> {

                });
    }

    public int getPrivacyDialogStyle() {
        // Falls back to style 0 when the SDK has no params.
        return SceneAdSdk.getParams() != null ? SceneAdSdk.getParams().getPrivacyDialogStyle() : 0;
    }

    /**
     * 设置是否禁用DeviceId
     */
    public void setDisableAndroidId(boolean disableAndroidId, boolean prejudgeNature) {
        boolean oldDisableAndroidId = mDisableAndroidId;
        mDisableAndroidId = disableAndroidId;
        // Only a change from disabled to enabled notifies the statistics components; any other
        // combination just updates the field.
        if (oldDisableAndroidId && ! disableAndroidId) {
            StatisticsDataApi.getInstance().disableAndroidId(disableAndroidId);
            StatisticsManager.getIns(SceneAdSdk.getApplication()).disableAndroidId(disableAndroidId);
            if(prejudgeNature) {
                //尚未请求过归因时，重新请求渠道归因
                if(!DeviceActivateManagement.getInstance().hasRequestAttribution()) {
                    DeviceActivateManagement.getInstance().prejudgeNatureChannel(new IPrejudgeNatureCallback() {
                        @Override
                        public void attributionCallback(PrejudgeNatureBean attribuite) {
                        }
                    }, true);
                }
            }
        }
    }

    /**
     * 是否是仅自然量模式
     */
    public boolean isPrivacyOnlyNature() {
        SceneAdParams params = SceneAdSdk.getParams();
        if (params != null) {
            // A current channel found in the privacy channel list turns nature-only off regardless
            // of mode. For example, a channel that is not listed with privacyMode 1 gives false,
            // and with mode 0 gives true. Without params the result is true.
            if (null != params.getPrivacyActivityChannel() && !TextUtils.isEmpty(mDeviceActivateManagement.getActivityChannel())) {
                for (String channel : params.getPrivacyActivityChannel()) {
                    if (mDeviceActivateManagement.getActivityChannel().equals(channel)) {
                        return false;
                    }
                }
            }
            return params.getPrivacyMode() == 0;
        }
        return true;
    }

    public boolean isDisableAndroidId() {
        return mDisableAndroidId;
    }

    /**
     * 退出APP
     */
    private void refuseANDExitApp(Activity activity) {
        // Clears the stored consent and version so the next launch asks again.
        mSharePrefenceUtils.putBoolean(StringDecoder.decode(""), false);
        mSharePrefenceUtils.putString(StringDecoder.decode(""), null);
        LogoutHintActivity.logoutOperating(activity);
        //重置拦截状态
        AppOperationController.getInstance().setHasIntercepted(false);
        AppOperationController.getInstance().clearInterceptInterceptPrivacyCallback(false);
        ActivityUtils.finishAllActivities();
        // The exit is posted 100 ms later on the UI thread rather than run immediately after
        // finishing all activities.
        ThreadUtils.runInUIThreadDelayed(()->{
            System.exit(0);
        }, 100);
    }

    public String getVirtualId() {
        // Re-read from preferences on every call. The first empty read creates a session ID and
        // stores it, so later calls return the same value.
        mVirtualId = mSharePrefenceUtils.getString(StringDecoder.decode(""));
        if(TextUtils.isEmpty(mVirtualId))
        {
            mVirtualId = SceneUtil.newSessionId();
            mSharePrefenceUtils.putString(StringDecoder.decode(""), mVirtualId);
        }
        return mVirtualId;
    }

    public void backPrivacyAgreementAuthorize(Activity activity) {
        // The first action does nothing. The second notifies the privacy policy listener of the
        // revocation, when one is set, and then clears state and exits.
        BackPrivacyAgreementAuthorizeDialog.show(activity, ()-> {

            },
        new Runnable() {
            @Override
            public void run() {
                SceneAdParams params = SceneAdSdk.getParams();
                if(params != null && params.getPrivacyPolicyListener() != null) {
                    params.getPrivacyPolicyListener().revoked();
                }
                refuseANDExitApp(activity);
            }
        });
    }
}
