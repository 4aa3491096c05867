/*
 * Decides from device-activation results whether the app may be used, is stopped by the server, or
 * belongs to a cancelled account, and reports that to callbacks. The constructor loads the stop
 * and cancellation flags from shared preferences, and setDeviceActivateBean rewrites them when a
 * response with code 200 arrives. appOperationStatus answers at once when the outcome is already
 * known. Otherwise it queues the callback until setDeviceActivateBean runs. Callbacks and a
 * privacy-agreement activity saved while a cancellation can still be undone wait for
 * clearInterceptInterceptPrivacyCallback.
 */
package com.telmeno.core.deviceActivate.operation;

import android.app.Activity;

import com.telmeno.core.adcore.ad.controller.AccountController;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManagement;
import com.telmeno.core.deviceActivate.PrivacyManager;
import com.telmeno.core.privacyAgreement.IPrivacyAgreementCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.StringDecoder;

public class AppOperationController {
    private static final String TAG = StringDecoder.decode("");

    private static AppOperationController mAppOperationController;
    private DeviceActivateBean deviceActivateBean;
    private boolean stopOperation;
    private boolean isCancelAccount;
    private boolean isCanCancelLogout;
    /**
     * Callbacks waiting for the first activation result. Each one is answered once by forEach and
     * then removed.
     */
    private List<AppOperationStatusCallBack> callBackList;
    /**
     * Set to true whenever the stop or logout screen is launched, and changed only through
     * setHasIntercepted.
     */
    private boolean mHasIntercepted;

    /**
     * 拦截隐私政策弹框的回调
     */
    private IPrivacyAgreementCallback mInterceptPrivacyAgreementCallback;

    /**
     * 拦截隐私政策弹框的activity
     */
    private Activity mPrivacyAgreementActivity;

    /**
     * 恢复可用的调用集合
     */
    private List<AppOperationStatusCallBack> mRevertUsableCallbacks;

    private AppOperationController() {
        stopOperation = false;
        mHasIntercepted = false;
        // The stored flag replaces the false default, so a stop saved on an earlier run takes
        // effect before any new activation response.
        stopOperation = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""))
                .getBoolean(StringDecoder.decode(""), false);

        SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        isCancelAccount = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);
        isCanCancelLogout = sharePrefenceUtils.getBoolean(StringDecoder.decode(""), false);

        // Each add, clear and forEach on these wrapped lists holds the list's lock.
        callBackList = Collections.synchronizedList(new ArrayList<>());
        mRevertUsableCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Delivers one status to every queued callback and then empties the queue, so no callback is
     * answered twice.
     */
    private void forEach(boolean status) {
        callBackList.forEach(callback -> callback.appOperationStatus(status));
        callBackList.clear();
    }

    public static AppOperationController getInstance() {
        if (mAppOperationController == null) {
            synchronized (AppOperationController.class) {
                if (mAppOperationController == null) {
                    mAppOperationController = new AppOperationController();
                }
            }
        }
        return mAppOperationController;
    }

    private void saveAccountIsLogout(DeviceActivateBean info) {
        // A missing cancel time is passed on as 0.
        saveAccountIsLogout(info.isCancelAccount, info.isCanCancel, info.applyCancelTime == null ? 0 : info.applyCancelTime);
    }

    /**
     * Also stores the notice title and content, so deviceActivateBean must be assigned first, as
     * setDeviceActivateBean does.
     */
    private void setAppOperationStatus(boolean stopOperation) {
        this.stopOperation = stopOperation;
        SharePrefenceUtils instance = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        instance.putBoolean(StringDecoder.decode(""), stopOperation);
        instance.putString(StringDecoder.decode(""), deviceActivateBean.noticeTitle);
        instance.putString(StringDecoder.decode(""), deviceActivateBean.noticeContent);
    }

    private void startAppStopActivity() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        mHasIntercepted = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    private void startLogoutedActivity() {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        mHasIntercepted = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * Checks run in a fixed order: stop first, then cancelled account, then pending activation.
     * Passing true means the app is unusable. For example, with isCancelAccount true and
     * isCanCancelLogout false, the logout screen opens, the callback gets true, and the callback
     * is not kept for revert.
     */
    public void appOperationStatus(AppOperationStatusCallBack callback) {
        LogUtils.logi(TAG, StringDecoder.decode("") + stopOperation);
        if (stopOperation) {
            startAppStopActivity();
            callback.appOperationStatus(true);
        } else if (isCancelAccount) {
            if (isCanCancelLogout) {
                mRevertUsableCallbacks.add(callback);
            }
            startLogoutedActivity();
            callback.appOperationStatus(true);
        } else {
            // Once attribution has been requested, the callback gets false at once and is not
            // queued.
            boolean hasRequestAttribution = DeviceActivateManagement.getInstance().hasRequestAttribution();
            if (hasRequestAttribution) {
                LogUtils.logi(TAG, StringDecoder.decode(""));
                callback.appOperationStatus(false);
                return;
            }
            // 尚无激活结果时先缓存回调，待setDeviceActivateBean时统一回调
            if (deviceActivateBean == null && !PrivacyManager.getInstance().isDisableAndroidId()) {
                callBackList.add(callback);
                LogUtils.logi(TAG, StringDecoder.decode(""));
            } else {
                LogUtils.logi(TAG, StringDecoder.decode(""));
                callback.appOperationStatus(false);
            }
        }
    }

    /**
     * 应用不可用状态，包含停用和账号注销
     */
    public boolean checkAppUnusableOffline() {
        return stopOperation || isCancelAccount;
    }

    /**
     * With revert true, a saved privacy activity re-runs the privacy check. Without one, the saved
     * callbacks get revertUsable instead. In every case the saved state is dropped, so a second
     * call does nothing.
     */
    public void clearInterceptInterceptPrivacyCallback(boolean revert) {
        if (revert) {
            if (mPrivacyAgreementActivity != null) {
                PrivacyManager.getInstance().prejudgePrivacyAgreement(
                        mPrivacyAgreementActivity, mInterceptPrivacyAgreementCallback);
            } else {
                for (AppOperationStatusCallBack callback : mRevertUsableCallbacks) {
                    callback.revertUsable();
                }
            }
        }
        mRevertUsableCallbacks.clear();
        mPrivacyAgreementActivity = null;
        mInterceptPrivacyAgreementCallback = null;
    }

    /**
     * 停用 跟 登出弹框 已经拦截，
     * @return 如果已经拦截，后续无须操作
     */
    public boolean hasIntercepted() {
        return mHasIntercepted;
    }

    /**
     * The activity and callback are kept only when the app is not stopped and the cancellation can
     * be undone.
     */
    public void saveInterceptPrivacyAgreementCallback(Activity activity, IPrivacyAgreementCallback callback) {
        if (stopOperation) { // 停用模式
            return;
        }
        if (!isCanCancelLogout) { // 不可以恢复，会走默认流程
            return;
        }
        mPrivacyAgreementActivity = activity;
        mInterceptPrivacyAgreementCallback = callback;
    }

    public void setDeviceActivateBean(DeviceActivateBean deviceActivateBean) {
        LogUtils.logi(TAG, StringDecoder.decode(""));
        // A null bean or a code other than 200 answers waiting callbacks with false and leaves the
        // earlier stored state unchanged.
        if (deviceActivateBean == null || deviceActivateBean.code != 200) {
            forEach(false);
            LogUtils.logi(TAG, StringDecoder.decode("") + (deviceActivateBean == null ? null : deviceActivateBean.code));
            return;
        }
        this.deviceActivateBean = deviceActivateBean;
        setAppOperationStatus(deviceActivateBean.isShowNotice);
        saveAccountIsLogout(deviceActivateBean);
        // Screens are launched here only when callbacks are waiting, and a stop notice takes
        // precedence over cancellation. For example, with isShowNotice false and isCancelAccount
        // true, the logout screen opens and the waiting callbacks get true.
        if (callBackList != null && callBackList.size() > 0) {
            // 设备硬停用
            if (deviceActivateBean.isShowNotice) {
                startAppStopActivity();
            }
            // 账号已注销
            else if (deviceActivateBean.isCancelAccount) {
                if (isCanCancelLogout) {
                    // The callbacks are copied before forEach clears callBackList, so revertUsable
                    // can still reach them later.
                    callBackList.forEach(appOperationStatusCallBack -> mRevertUsableCallbacks.add(appOperationStatusCallBack));
                }
                startLogoutedActivity();
            }
            forEach(deviceActivateBean.isShowNotice || deviceActivateBean.isCancelAccount );
        }
    }

    public void setHasIntercepted(boolean hasIntercepted) {
        mHasIntercepted = hasIntercepted;
    }

    /**
     * Updates the in-memory flags read by appOperationStatus and checkAppUnusableOffline, and
     * passes the values to AccountController for saving.
     */
    public void saveAccountIsLogout(boolean isCancelAccount ,boolean canCancel, long applyCancelTime) {
        this.isCancelAccount = isCancelAccount ;
        this.isCanCancelLogout = canCancel;
        AccountController.getInstance(SceneAdSdk.getApplication()).saveAccountLogout(isCancelAccount ,canCancel, applyCancelTime);
    }
}
