/*
 * Works out whether this install came from a natural or a promoted channel, using one activation
 * request and two prejudge requests, and caches the answer in memory and in shared preferences.
 * Activation is sent only after login succeeds and both the IMEI-permission and OAID flags are
 * set. hasLogin and deviceActivate(int) set those flags and call deviceActivate() again, so the
 * public entry points can arrive in any order. Prejudge callers wait in a list that
 * notifyPredugeResult answers all at once, while activation callers are chained into the single
 * mActivateCallback. A successful activation is persisted through save(), handed to
 * AppOperationController, and for non-natural results triggers roaConfig and an ad-source preload.
 */
package com.telmeno.core.deviceActivate;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.adcore.core.SceneInnerImpl;
import com.telmeno.core.adcore.core.SourceManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.callback.CustomAttributionController;
import com.telmeno.core.deviceActivate.controller.DeviceActivateNetController;
import com.telmeno.core.deviceActivate.controller.DevicePrejudgeNetController;
import com.telmeno.core.deviceActivate.operation.AppOperationController;
import com.telmeno.core.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * One instance per process, reached through getInstance, so every flag and cached result below is
 * shared by all callers.
 */
public class DeviceActivateManagement {


    /**
     * volatile is required by the double-checked locking in getInstance, so other threads never
     * see a half-built instance.
     */
    private volatile static DeviceActivateManagement sIns;

    private SharePrefenceUtils mSharePrefenceUtils;
    private String mActivityChannel;
    private boolean mIsNatureChannel;
    /**
     * Both this and mIsAttributionSuccess are loaded from preferences by init and overwritten by
     * every save().
     */
    public int mAttributionType;
    public boolean mIsAttributionSuccess;
    /**
     * Null means no custom verdict is known, and isNatureChannel then falls back to
     * mIsNatureChannel. A non-null value comes from a CustomAttributionController or from the
     * cache.
     */
    public Boolean mIsLogicNature;
    private IDeviceAttributionCallback mActivateCallback;
    private boolean mIsActivateRequesting; //正在激活
    private boolean mIsWaitPrejudge;       //等待预判
    private boolean mIsPrejudgeRequesting; //正在预判
    /**
     * Kept separate from mIsPrejudgeRequesting because the OAID prejudge and the login-based
     * prejudge have their own guards and can both be in flight.
     */
    private boolean mIsPrejudgeOaidRequesting; //正在预判
    /**
     * CopyOnWriteArrayList lets notifyPredugeResult iterate over a snapshot while callbacks run.
     */
    private List<IPrejudgeNatureCallback> mPrejudageCallbacks;

    /**
     * None of the three retry counters is ever reset, so each request path gets at most one retry
     * for the life of the process. After that, failures go straight to code 500.
     */
    private int mPrejudgeOaidRetryCount; //预判重试1次
    private int mPrejudgeRetryCount; //预判重试1次
    private int mActivateRetryCount; //激活重试1次
    private boolean mHasInit; //内存是否有初始化
    /**
     * Set when a successful attribution arrives while Android ID is disabled, so the config reload
     * is put off to the next successful save().
     */
    private boolean mWaitRefreshGonfig;//等待刷新配置

    private boolean deviceActivateChangeToForegroundHandlerHasRunnable; // 是否正在等待激活的延迟
    /**
     * 0 means not computed yet. The value lies in 0..9 and is fixed per device because it comes
     * from the Android ID hash.
     */
    private int deviceActivateChangeToForegroundMinute; // 0点后延迟激活的分钟数
    private final Handler deviceActivateChangeToForegroundHandler = new Handler(Looper.getMainLooper()); // 用于激活接口用户切到前台时的延迟
    private DeviceActivateBean deviceActivateBean; // 激活接口返回的内容
    private boolean isLogin; //登录是否成功
    private boolean isLoginFail; //登录是否失败
    private boolean isRequestIMEI; // 权限是否允许
    private boolean isRequestOAID; // 是否已获取oaid
    private boolean isActivateSuccess; // 是否激活成功。
    private long lastActivateTime;  // 上一次激活时间。

    /**
     * If the permission is already granted, isRequestIMEI starts true so activation does not wait
     * for a type 1/2 permission callback. init must run last because it needs mSharePrefenceUtils.
     */
    private DeviceActivateManagement() {
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), StringDecoder.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            isRequestIMEI = true;
        }
        mSharePrefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decrypt(""));
        mPrejudageCallbacks = new CopyOnWriteArrayList<>();
        init();//同步读取本地存储的数据
    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * check inside the lock stops two threads from each building an instance.
     */
    public static DeviceActivateManagement getInstance() {
        if (sIns == null) {
            synchronized (DeviceActivateManagement.class) {
                if (sIns == null) {
                    sIns = new DeviceActivateManagement();
                }
            }
        }
        return sIns;
    }

    /**
     * Returns quietly when the SDK has no Application yet. Each call builds a fresh controller, so
     * no request state is shared between calls.
     */
    public void requestBehavior(int code) {
        Application mContext = SceneAdSdk.getApplication();
        if (mContext == null) {
            return;
        }
        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(mContext);
        controller.requestBehavior(code);
    }

    /**
     * Filtering uses the last activation response held in memory. Example: with customizeCodeList
     * ["1","5"], code 3 is dropped and code 5 is sent. With no bean yet, or an empty or null list,
     * every code is sent.
     */
    public void requestCommonBehavior(final int behaviorCode, final String behaviorDesc){
        final Application mContext = SceneAdSdk.getApplication();
        if (mContext == null) {
            return;
        }
        // customizeCodeList 不为空且不包含该code时不上报

        if (deviceActivateBean != null && deviceActivateBean.customizeCodeList != null && (!deviceActivateBean.customizeCodeList.isEmpty()) && (!deviceActivateBean.customizeCodeList.contains(String.valueOf(behaviorCode)))) {
            LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt("")+behaviorCode+StringDecoder.decrypt(""));
            return;
        }
        // Reached only when no filter applies or the code is in the allowed list.
        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(mContext);
        controller.requestCommonBehavior(behaviorCode,behaviorDesc);
    }

    /**
     * 前台切换时的激活，0点附近按设备分散延迟。
     */
    public void deviceActivateChangeToForeground() {
        // 前台切换时，先判断是否当天激活成功过，激活成功过的话不再请求
        if (isActivateSuccess && isDaySame(System.currentTimeMillis(), lastActivateTime)) {
            // An activation already marked successful today is not repeated, whatever the time of
            // day.
            return;
        }

        // 然后再判断是否在0点附近
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        // The staggered window covers 00:00 through 00:10, with minute 10 included. Outside it the
        // request goes out at once.
        if (hourOfDay == 0 && minute <= 10) {
            // 如果是在设置的延迟时间内设置的前台切换，直接结束掉，因为handler内部会在延迟之后重新激活，所以直接结束就行
            if (deviceActivateChangeToForegroundHandlerHasRunnable) {
                // A delayed activation is already queued and will run deviceActivate itself, so
                // queuing a second one would only repeat it.
                LogUtils.loge(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                return;
            }
            // 先获取一个延迟的分钟数
            if (deviceActivateChangeToForegroundMinute == 0) {
                // Math.abs is needed because Java's % keeps the sign of a negative hashCode; for
                // example, a hash ending in -17 gives -7, which becomes 7. A device whose value is
                // 0 recomputes it each time but always gets 0.
                deviceActivateChangeToForegroundMinute = Math.abs((Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode()) % 10);
            }

            // 然后计算出一个在0点10分前延迟的毫秒数
            int second = Calendar.getInstance().get(Calendar.SECOND);
            long delay;
            // Example: with an assigned minute of 7 at 00:03, delay = (7-3)*60*1000 = 240000 ms.
            // With an assigned minute of 2 at 00:05, the assigned minute has passed and the
            // request is immediate. Seconds are not subtracted, so the request fires during the
            // assigned minute at about the current second.
            if (deviceActivateChangeToForegroundMinute < minute) {
                delay = 0;
            } else {
                delay = (deviceActivateChangeToForegroundMinute - minute) * 60 * 1000L;
            }
            if (delay < 0) {
                delay = 0;
            }
            LogUtils.loge(StringDecoder.decrypt(""), StringDecoder.decrypt("") + minute + StringDecoder.decrypt("") + second);
            LogUtils.loge(StringDecoder.decrypt(""), StringDecoder.decrypt("") + delay);
            // 延迟请求
            deviceActivateChangeToForegroundHandler.postDelayed(() -> {
                // Cleared before activating, so a foreground switch after this point, still inside
                // the window, can schedule again if activation did not succeed.
                deviceActivateChangeToForegroundHandlerHasRunnable = false;
                deviceActivate();
            }, delay);

            // Marks the runnable as pending so later foreground switches in the window return
            // early instead of posting duplicates.
            deviceActivateChangeToForegroundHandlerHasRunnable = true;

        } else {
            // 激活接口
            deviceActivate();
        }
    }


    public String getActivityChannel() {
        return mActivityChannel;
    }

    /**
     * Null until an activation succeeds in this process. init restores only the channel fields
     * from preferences, not this bean.
     */
    public DeviceActivateBean getDeviceActivateBean() {
        return deviceActivateBean;
    }

    /**
     * 给预判使用
     */
    public void hasActivateSuccess() {
        // deviceActivate() and deviceActivateChangeToForeground compare lastActivateTime with now
        // through isDaySame. Marking success here suppresses activation requests until the
        // formatted date changes.
        isActivateSuccess = true;
        lastActivateTime = System.currentTimeMillis();
    }

    /**
     * 是否登录标记
     *
     * @param isSuccess 标记是否登录成功
     */
    public void hasLogin(boolean isSuccess) {
        // On success, a waiting prejudge is started first, and then activation is attempted, which
        // still needs the IMEI and OAID flags.
        if (isSuccess) {
            isLogin = true;
            // 如果请求了oaid，并且预判在等待登录，则预判一次
            if (mIsWaitPrejudge && isRequestOAID) {
                prejudgeNatureChannel(); //预判
            }
            // 登录成功后激活
            deviceActivate();
        } else {
            // isLoginFail is never cleared here. From now on prejudgeNatureChannel(callback,
            // force) and deviceActivate(type, callback) answer -2 at once, though the no-argument
            // deviceActivate() does not check it.
            isLoginFail = true;
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            // Every queued prejudge caller and the pending activation caller receive code -2, and
            // the activation callback is then dropped so it fires only once.
            notifyPredugeResult(bean);
            DeviceActivateBean deviceActivateBean = new DeviceActivateBean();
            deviceActivateBean.code = -2;
            if (mActivateCallback != null) {
                mActivateCallback.attributionCallback(deviceActivateBean);
                mActivateCallback = null;
            }
        }
    }

    /**
     * 本地存储，是否请求过激活接口或者预判
     */
    public boolean hasRequestAttribution() {
        // Returns false on a fresh install. It becomes true only after saveHasRequestAttribution,
        // which runs when an activation or a login-based prejudge succeeds.
        return mSharePrefenceUtils.getBoolean(StringDecoder.decrypt(""), false);
    }

    /**
     * The preference read happens once per instance, guarded by mHasInit. The nature flag defaults
     * to true when nothing is stored, and mIsLogicNature stays null unless its key exists, which
     * keeps the three-state meaning.
     */
    public void init() {
        if (!mHasInit) {
            // 缓存中读取
            String activityChannel = mSharePrefenceUtils.getString(StringDecoder.decrypt(""));
            boolean isNatureChannel = mSharePrefenceUtils.getBoolean(StringDecoder.decrypt(""), true);
            mActivityChannel = activityChannel;
            mIsNatureChannel = isNatureChannel;
            mAttributionType = mSharePrefenceUtils.getInt(StringDecoder.decrypt(""));
            mIsAttributionSuccess = mSharePrefenceUtils.getBoolean(StringDecoder.decrypt(""));
            if (mSharePrefenceUtils.contains(StringDecoder.decrypt(""))) {
                mIsLogicNature = mSharePrefenceUtils.getBoolean(StringDecoder.decrypt(""));
            }
            mHasInit = true;
        }
        //每次更新
        if (!TextUtils.isEmpty(mActivityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(mActivityChannel);
        }
    }

    public boolean isNatureChannel() {
        // A custom attribution verdict overrides the server's nature flag.
        if(mIsLogicNature != null){
            return mIsLogicNature;
        }
        return mIsNatureChannel;
    }

    public void prejudgeNatureChannel(IPrejudgeNatureCallback callback, boolean force) {
        // When inner attribution is off, the method returns without invoking the callback at all.
        // Params being null does not block the request.
        if(SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()){
            //没有开启内部归因
            LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
            return;
        }
        // Any cached channel answers at once with code 200 unless force is set. For example, a
        // channel stored by a previous launch skips the network entirely. The callback must be
        // non-null for this and the -1 and -2 answers.
        if (!force && !TextUtils.isEmpty(mActivityChannel)) {
            PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
            prejudgeNatureBean.code = 200;
            prejudgeNatureBean.activityChannel = mActivityChannel;
            prejudgeNatureBean.isNatureChannel = mIsNatureChannel;
            prejudgeNatureBean.attributionType = mAttributionType;
            prejudgeNatureBean.isAttributionSuccess = mIsAttributionSuccess;
            callback.attributionCallback(prejudgeNatureBean);
            return;
        }

        // With no network the caller gets -1 and is not queued, so it will not receive a later
        // result.
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
            prejudgeNatureBean.code = -1;
            callback.attributionCallback(prejudgeNatureBean);
            return;
        }
        // With Android ID disabled, the OAID prejudge is used and login is not required; it waits
        // only for the OAID flag set by deviceActivate(3 or 4).
        if (PrivacyManager.getInstance().isDisableAndroidId()) { // 禁用了androidId
            addPrejudageCallback(callback);
            if (isRequestOAID) {
                prejudgeByOaid();
            } else {
                mIsWaitPrejudge = true;
            }
        } else {
            // A failed login answers -2 directly, matching what hasLogin(false) sends to callers
            // already queued.
            if (isLoginFail) {
                PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
                prejudgeNatureBean.code = -2;
                callback.attributionCallback(prejudgeNatureBean);
            } else {
                addPrejudageCallback(callback);
                // The login-based prejudge reuses the activation endpoint and needs both login and
                // OAID. If either is missing, mIsWaitPrejudge lets hasLogin(true) or
                // deviceActivate(3 or 4) start it later.
                if (isLogin && isRequestOAID) {
                    prejudgeNatureChannel(); //预判
                } else {
                    mIsWaitPrejudge = true;
                    if (!isLogin) {
                        // Both listeners ignore the result. The waiting prejudge continues only
                        // through the hasLogin and deviceActivate(int) paths above.
                        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
                            @Override
                            public void onResponse(WxUserLoginResult response) {

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Success answers from memory without a day check, and the bean can be null when success was
     * only marked through hasActivateSuccess.
     */
    public void deviceActivate(int type, IDeviceAttributionCallback callback) {
        if (isActivateSuccess) {
            callback.attributionCallback(deviceActivateBean);
            return;
        }

        //没有网络
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            DeviceActivateBean deviceActivateBean = new DeviceActivateBean();
            deviceActivateBean.code = -1;
            callback.attributionCallback(deviceActivateBean);
            return;
        }

        if (isLoginFail) {
            DeviceActivateBean deviceActivateBean = new DeviceActivateBean();
            deviceActivateBean.code = -2;
            callback.attributionCallback(deviceActivateBean);
            return;
        }

        // Chains the callbacks instead of replacing them. Example: with A pending, B arriving
        // makes a combined callback that calls A and then B, and a third caller C wraps that pair.
        // Each result is delivered once and the chain is then set to null.
        IDeviceAttributionCallback pending = mActivateCallback;
        mActivateCallback = pending == null ? callback : bean -> { pending.attributionCallback(bean); callback.attributionCallback(bean); };
        // deviceActivate(type) records the permission type if it is new. The posted
        // deviceActivate() attempts the request even when the type was already recorded and no
        // flag changed.
        deviceActivate(type);
        ThreadUtils.runInUIThread(this::deviceActivate);
    }

    public void deviceActivate() {
        LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
        if(SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()){
            //没有开启内部归因
            LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
            return;
        }
        // Requests already in flight are not duplicated. Their result will still reach
        // mActivateCallback, including callbacks chained while waiting.
        if (mIsActivateRequesting) { // 正在请求中不重复请求
            return;
        }

        // 激活成功后，当天都算激活成功，不再请求，第二天再请求
        if (isActivateSuccess) {
            if (isDaySame(System.currentTimeMillis(), lastActivateTime)) {
                return;
            }
            isActivateSuccess = false;
        }

        // If any precondition is missing, the method returns silently. Whichever of hasLogin or
        // deviceActivate(int) later supplies it calls this method again.
        if (isLogin && isRequestIMEI && isRequestOAID) {
            mIsActivateRequesting = true;
            DeviceActivateNetController controller = new DeviceActivateNetController(SceneAdSdk.getApplication().getApplicationContext());
            controller.requestDeviceActivate(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.logd(StringDecoder.decrypt(""),StringDecoder.decrypt("")+response);
                    // The response is parsed with fastjson, and code is set locally to 200 so
                    // callbacks can tell success from the -1, -2 and 500 codes built elsewhere.
                    deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    deviceActivateBean.code = 200;
                    uploadAttributionSuccessStatistics(StringDecoder.decrypt(""),deviceActivateBean.activityChannel,deviceActivateBean.isNatureChannel, deviceActivateBean.attributionType, deviceActivateBean.isAttributionSuccess);
                    // A configured CustomAttributionController gets the final say on nature. Its
                    // answer is stored on the bean and posted to the UI thread before being
                    // applied.
                    if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                        SceneAdSdk.getParams().getCustomAttributionController().confirm(deviceActivateBean, new CustomAttributionController.CustomAttributionCallback() {
                            @Override
                            public void callbackResult(boolean isLogicNature) {
                                deviceActivateBean.isLogicNature = isLogicNature;
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        doAfterDeviceActivate(deviceActivateBean, isLogicNature);
                                    }
                                });
                            }
                        });
                    } else {
                        // With no controller, null is passed as the logic-nature value, so
                        // doAfterDeviceActivate falls back to the server's isNatureChannel.
                        doAfterDeviceActivate(deviceActivateBean, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt("")+error.getMessage());
                    uploadAttributionFailStatistics(StringDecoder.decrypt(""),error.getMessage());
                    // The in-flight flag must be cleared before retrying, or the recursive call
                    // would return at the guard above.
                    mIsActivateRequesting = false;
                    if (mActivateRetryCount == 0) { //重试一次
                        mActivateRetryCount ++;
                        LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
                        deviceActivate();
                    } else {
                        // The second failure answers the pending caller with 500 and drops it.
                        // Nothing retries on its own until another trigger calls deviceActivate.
                        if (mActivateCallback != null) {
                            DeviceActivateBean deviceActivateBean = new DeviceActivateBean();
                            deviceActivateBean.code = 500;
                            mActivateCallback.attributionCallback(deviceActivateBean);
                            mActivateCallback = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Success is marked and cached with writeSP true before callbacks run. mIsActivateRequesting
     * stays true while the callback runs, so a deviceActivate() call from inside it returns at the
     * in-flight guard.
     */
    private void doAfterDeviceActivate(DeviceActivateBean bean, Boolean IsLogicNature) {
        getInstance().hasActivateSuccess(); //标记激活成功
        AppOperationController.getInstance().setDeviceActivateBean(bean);
        save(bean.activityChannel,bean.isNatureChannel,bean.attributionType,bean.isAttributionSuccess,true,IsLogicNature); //缓存结果
        saveHasRequestAttribution();
        IUserService service = ModuleService.getService(IUserService.class);
        if(service != null && bean.secondaryAttribution != null){
            service.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        if (mActivateCallback != null) {
            mActivateCallback.attributionCallback(bean);
            mActivateCallback = null;
        }
        mIsActivateRequesting = false;
        // A custom verdict decides the branch when present. Example: the server says natural but
        // the controller returns false, so roaConfig still runs.
        if (IsLogicNature != null) {
            if (!IsLogicNature) {
                SceneAdSdk.roaConfig();
            }
        } else {
            if (!bean.isNatureChannel) {
                SceneAdSdk.roaConfig();
            }
        }
        // The server status is applied on every successful activation, not only the first.
        SceneInnerImpl.getInstance().updateAuditModeFromNet(bean.status);
        initWakeup();
        // Runs after save(), so isNatureChannel() inside it already reflects the new result and
        // any custom verdict.
        preLoadAdSource();
    }


    private void prejudgeByOaid() {
        // Only one OAID prejudge runs at a time. Callers arriving meanwhile are already queued in
        // mPrejudageCallbacks and share its result.
        if (mIsPrejudgeOaidRequesting) {
            return;
        }
        mIsPrejudgeOaidRequesting = true;
        DevicePrejudgeNetController controller = new DevicePrejudgeNetController(SceneAdSdk.getApplication().getApplicationContext());
        controller.prejudgeByOaid(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decrypt(""),StringDecoder.decrypt("")+response);
                PrejudgeNatureBean bean = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                // code is set locally to 200, which notifyPredugeResult needs before it can
                // re-enable Android ID for non-natural results.
                bean.code = 200;
                String activityChannel = bean.activityChannel;
                boolean isNatureChannel = bean.isNatureChannel;
                uploadAttributionSuccessStatistics(StringDecoder.decrypt(""), activityChannel, isNatureChannel,bean.attributionType, bean.isAttributionSuccess);
                if(SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().confirm(bean, new CustomAttributionController.CustomAttributionCallback() {
                        @Override
                        public void callbackResult(boolean IsLogicNature) {
                            bean.isLogicNature = IsLogicNature;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    doAfterPrejudgeByOaid(bean,IsLogicNature);
                                }
                            });
                        }
                    });
                }else{
                    doAfterPrejudgeByOaid(bean,null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //失败
                LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt("")+error.getMessage());
                uploadAttributionFailStatistics(StringDecoder.decrypt(""),error.getMessage());
                if (mPrejudgeOaidRetryCount == 0) {  //重试一次
                    mPrejudgeOaidRetryCount++;
                    LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
                    // The guard is cleared before the single retry, or the recursive call would
                    // return immediately.
                    mIsPrejudgeOaidRequesting = false;
                    prejudgeByOaid();
                } else {
                    // After the retry also fails, every queued prejudge caller gets 500 and the
                    // queue is emptied.
                    PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
                    prejudgeNatureBean.code = 500;
                    notifyPredugeResult(prejudgeNatureBean);
                    mIsPrejudgeOaidRequesting = false;
                }
            }
        });
    }


    /**
     * Calls the same endpoint as activation but does not mark activation success, so
     * deviceActivate() still sends its own request. The parsed DeviceActivateBean is passed to
     * notifyPredugeResult, which takes a PrejudgeNatureBean, so the former must be a subtype of
     * the latter.
     */
    private void prejudgeNatureChannel() {
        if (mIsPrejudgeRequesting) {
            return;
        }
        mIsPrejudgeRequesting = true;
        DeviceActivateNetController controller = new DeviceActivateNetController(SceneAdSdk.getApplication().getApplicationContext());
        controller.requestDeviceActivate(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decrypt(""),StringDecoder.decrypt("")+response);
                DeviceActivateBean bean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                bean.code = 200;
                String activityChannel = bean.activityChannel;
                boolean isNatureChannel = bean.isNatureChannel;
                uploadAttributionSuccessStatistics(StringDecoder.decrypt(""), activityChannel, isNatureChannel,bean.attributionType,bean.isAttributionSuccess);
                if(SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().confirm(bean, new CustomAttributionController.CustomAttributionCallback() {
                        @Override
                        public void callbackResult(boolean IsLogicNature) {
                            bean.isLogicNature = IsLogicNature;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    doAfterPrejudgeNatureChannel(bean,IsLogicNature);
                                }
                            });
                        }
                    });
                }else{
                    doAfterPrejudgeNatureChannel(bean,null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //失败
                LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt("")+error.getMessage());
                uploadAttributionFailStatistics(StringDecoder.decrypt(""),error.getMessage());
                if (mPrejudgeRetryCount == 0) {  //重试一次
                    mPrejudgeRetryCount++;
                    LogUtils.loge(StringDecoder.decrypt(""),StringDecoder.decrypt(""));
                    // The guard is cleared before the one retry so the recursive call is not
                    // rejected.
                    mIsPrejudgeRequesting = false;
                    prejudgeNatureChannel();
                } else {
                    PrejudgeNatureBean prejudgeNatureBean = new PrejudgeNatureBean();
                    prejudgeNatureBean.code = 500;
                    notifyPredugeResult(prejudgeNatureBean);
                    mIsPrejudgeRequesting = false;
                }
            }
        });
    }

    /**
     * 权限回调触发激活，type 1、2 为imei，3、4 为oaid
     */
    public void deviceActivate(int type) {
        // Everything runs on the UI thread, so these flags are not changed by two permission
        // callbacks at once.
        ThreadUtils.runInUIThread(() -> {
            if (type != 1 && type != 2) {
                // 防止获取oaid触发两次
                if ((type == 3 || type == 4) && !isRequestOAID) {
                    isRequestOAID = true;
                    // 如果预判在等待oaid，则走一次预判，然后激活
                    if (mIsWaitPrejudge) {
                        // A waiting prejudge takes the OAID route when Android ID is disabled.
                        // Otherwise it needs login, and without login it keeps waiting for
                        // hasLogin(true).
                        if (PrivacyManager.getInstance().isDisableAndroidId()){
                            prejudgeByOaid();
                        } else if (isLogin) {
                            prejudgeNatureChannel();
                        }
                    }
                    deviceActivate();
                }
            } else if (!isRequestIMEI) {
                // The first IMEI report only sets the flag and retries activation. Later reports
                // of type 1 or 2 do nothing.
                isRequestIMEI = true;
                deviceActivate();
            }
        });

    }

    /**
     * 非自然量时预加载广告源
     */
    private void preLoadAdSource(){
        // Uses isNatureChannel(), so a cached custom verdict can suppress or allow the preload
        // regardless of the server flag.
        if(isNatureChannel()){
            return;
        }
        if(SceneAdSdk.getParams() != null) {
            SourceManager insProxy = SourceManager.buildInstance(SceneAdSdk.getParams());
            insProxy.preload();
        }
    }



    private void initWakeup() {
        if(isNatureChannel()){
            return;
        }
        if(!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())){
            return;
        }
    }

    private void save(String activityChannel,boolean isNatureChannel,int AttributionType,boolean IsAttributionSuccess,boolean writeSP,Boolean IsLogicNature){
        mActivityChannel = activityChannel;
        mIsNatureChannel = isNatureChannel;
        mAttributionType = AttributionType;
        // This must compare against the old mIsAttributionSuccess before it is overwritten below.
        // Example: stored false, new true, Android ID allowed, so the config reloads now. With
        // Android ID disabled, mWaitRefreshGonfig is set and the next successful save reloads even
        // though the flag is already true.
        if(IsAttributionSuccess && (!mIsAttributionSuccess || mWaitRefreshGonfig)){
            if(!SceneAdSdk.isDisableAndroidId()) {
                AdConfigCenter.getInstance().loadConfigGlobalConfig();
                mWaitRefreshGonfig = false;
            }else{
                mWaitRefreshGonfig = true;
            }
        }
        mIsAttributionSuccess = IsAttributionSuccess;
        mIsLogicNature = IsLogicNature;
        // Memory always takes the new values, even an empty channel, but params are updated only
        // with a non-empty channel.
        if(!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
        if (writeSP) { //本地存储
            // An empty channel is not written, so the previously stored channel survives on disk
            // and is used by init on the next launch.
            if(!TextUtils.isEmpty(activityChannel)){
                mSharePrefenceUtils.putString(StringDecoder.decrypt(""), activityChannel);
            }
            mSharePrefenceUtils.putBoolean(StringDecoder.decrypt(""), isNatureChannel);
            mSharePrefenceUtils.putInt(StringDecoder.decrypt(""),AttributionType);
            mSharePrefenceUtils.putBoolean(StringDecoder.decrypt(""),IsAttributionSuccess);
            // A null verdict leaves any earlier stored verdict on disk, while memory is set to
            // null.
            if(IsLogicNature != null){
                mSharePrefenceUtils.putBoolean(StringDecoder.decrypt(""),IsLogicNature);
            }
        }
    }

    private void doAfterPrejudgeByOaid(PrejudgeNatureBean bean, Boolean IsLogicNature){
        String activityChannel = bean.activityChannel;
        boolean isNatureChannel = bean.isNatureChannel;
        // Natural results are kept only in memory, because writeSP is !isNatureChannel. On the
        // next launch, init sees no new cached channel and a prejudge will query again.
        save(activityChannel,isNatureChannel,bean.attributionType,bean.isAttributionSuccess,!isNatureChannel,IsLogicNature);//缓存结果
        notifyPredugeResult(bean);
        mIsPrejudgeOaidRequesting = false;
    }

    /**
     * Unlike the OAID path, this also hands the bean to AppOperationController, records that
     * attribution was requested and saves the second-attribution time. Activation is still not
     * marked successful.
     */
    private void doAfterPrejudgeNatureChannel(DeviceActivateBean bean, Boolean IsLogicNature){
        AppOperationController.getInstance().setDeviceActivateBean(bean);
        saveHasRequestAttribution();
        String activityChannel = bean.activityChannel;
        boolean isNatureChannel = bean.isNatureChannel;
        save(activityChannel,isNatureChannel,bean.attributionType,bean.isAttributionSuccess,!isNatureChannel,IsLogicNature); //缓存结果
        IUserService service = ModuleService.getService(IUserService.class);
        if(service != null && bean.secondaryAttribution != null){
            service.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        notifyPredugeResult(bean);
        mIsPrejudgeRequesting = false;
    }

    /**
     * A JSONException only stops adding fields. The event is still logged and sent with whatever
     * fields were put before it.
     */
    private void uploadAttributionSuccessStatistics(String from, String activityChannel, boolean isNatureChannel, int attributionType, boolean isAtttibutionSuccess) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decrypt(""),from);
            object.put(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            object.put(StringDecoder.decrypt(""),activityChannel);
            object.put(StringDecoder.decrypt(""),isNatureChannel);
            object.put(StringDecoder.decrypt(""),attributionType);
            object.put(StringDecoder.decrypt(""),isAtttibutionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decrypt(""),StringDecoder.decrypt("")+object.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(StringDecoder.decrypt(""),object);
    }

    private void uploadAttributionFailStatistics(String from, String msg) {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decrypt(""),from);
            // A null error message is replaced with a fixed string so the field is always present.
            object.put(StringDecoder.decrypt(""), msg == null ? StringDecoder.decrypt("") : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decrypt(""),StringDecoder.decrypt("")+object.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(StringDecoder.decrypt(""),object);
    }

    private void saveHasRequestAttribution(){
        mSharePrefenceUtils.putBoolean(StringDecoder.decrypt(""),true);
    }

    private void notifyPredugeResult(PrejudgeNatureBean bean){
        // Cleared first so later login or OAID events do not start another prejudge for callers
        // already answered.
        mIsWaitPrejudge = false;
        // In privacy-only-nature mode, a successful non-natural result turns Android ID back on.
        if(PrivacyManager.getInstance().isPrivacyOnlyNature() && bean.code == 200 && !bean.isNature()){
            PrivacyManager.getInstance().setDisableAndroidId(false,true);
        }
        if(mPrejudageCallbacks != null){
            // Each queued caller receives the same bean once, and the queue is then cleared.
            for (IPrejudgeNatureCallback prejudgeNatureCallback : mPrejudageCallbacks) {
                prejudgeNatureCallback.attributionCallback(bean);
            }
            mPrejudageCallbacks.clear();
        }
    }

    private void addPrejudageCallback(IPrejudgeNatureCallback callback){
        // Null callbacks are ignored. Callers that pass one still get immediate answers from
        // prejudgeNatureChannel, but not queued ones.
        if (callback == null) {
            return;
        }

        if(mPrejudageCallbacks == null){
            mPrejudageCallbacks = new ArrayList<>();
        }
        mPrejudageCallbacks.add(callback);
    }


    /**
     * Returns true when both timestamps format to the same string under one SimpleDateFormat
     * pattern in the default time zone. Callers treat that as the same day.
     */
    private boolean isDaySame(long nowDate, long lastDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decrypt(""));
        String nowDateStr = dateFormat.format(nowDate);
        String lastDateStr = dateFormat.format(lastDate);
        return nowDateStr.equals(lastDateStr);
    }
}
