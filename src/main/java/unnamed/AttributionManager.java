/*
 * Tracks device attribution for the SDK: it asks a server whether the install is organic
 * ("nature") and which channel it came from, keeps the answer in memory and in shared preferences,
 * and passes it to waiting callers. There are three request paths. requestActivateData does the
 * full daily activation and ends in handleActivateResult, while requestAttribution and
 * requestActivate answer prejudge queries and end in handleActivateFallback and
 * handlePrejudgeResult. Work is gated by flags set from outside: a successful login, a first start
 * event (type 1 or 2) and a second start event (type 3 or 4). Callers that arrive before the
 * needed flags are set are queued, and whatever sets the last flag resumes the work. Every result
 * is written into shared state through saveAttribution, and an optional custom controller may
 * override the organic decision before a handler runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;
import com.telmeno.core.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归因管理类
 */
public class AttributionManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile AttributionManager instance;

    /**
     * Media channel from the last saved or received result; a non-empty value lets requestPrejudge
     * answer from memory instead of the network.
     */
    private String activityChannel;
    private boolean isNatureChannel;
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * Organic decision from the custom attribution controller. It is null when no controller
     * answered, and isNatureUser then falls back to isNatureChannel.
     */
    public Boolean logicNature;
    /**
     * Latest bean from requestActivateData; fetchActivateBean returns it while activatedToday is
     * set.
     */
    private DeviceActivateBean activateBean;

    /**
     * Each retry counter goes from 0 to 1 and is never reset in this class, so only the first
     * failure of each path in the process lifetime is retried.
     */
    private int activateRetryCount = 0;
    private int natureRetryCount = 0;

    private SharePrefenceUtils preference;
    /**
     * Guards loadSavedState so that preferences are read into the fields only once.
     */
    private boolean loaded = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True while a requestActivateData call is in flight. It is cleared on error and in
     * handleActivateResult, so a second call meanwhile returns at once.
     */
    private boolean requesting;
    private boolean loginSucceeded = false;
    /**
     * The two start flags are set at most once each by handleStartEvent; firstStartReported can
     * also be set in the constructor.
     */
    private boolean firstStartReported = false;
    private boolean secondStartReported = false;
    /**
     * Set when login fails. From then on, prejudge and fetch requests answer with code -2 instead
     * of going to the network.
     */
    private boolean denied;
    /**
     * attributionRequesting and activationRequesting stop duplicate requests on their own paths
     * and are cleared when the response has been handled or the retry has failed.
     */
    private boolean attributionRequesting;
    private boolean activationRequesting;
    /**
     * True when a prejudge request had to wait for login or the second start event; onLoginResult
     * and handleStartEvent check it to resume the work.
     */
    private boolean awaitingPrejudge;
    /**
     * Lets requestActivateData retry once; see the note on the other retry counters.
     */
    private int retryCount = 0;
    /**
     * Prejudge callers waiting for a result. notifyPrejudgeCallbacks calls all of them with the
     * same bean and then empties the list.
     */
    private List<PrejudgeCallback> pendingCallbacks;
    /**
     * Single callback for fetchActivateBean. Extra callers are chained into it, and it is set to
     * null after it has been called once.
     */
    private ActivateCallback activateCallback;
    /**
     * Per-device minute in 0..9 used by scheduleDailyCheck. It is computed lazily, and 0 also
     * means not yet computed.
     */
    private int randomMinute;
    private boolean delayedCheckScheduled;
    /**
     * activatedToday and lastActivateTime mark a finished activation. requestActivateData skips
     * the network while both fall on the same calendar day as now.
     */
    private boolean activatedToday;
    private long lastActivateTime;

    /**
     * Lazy singleton with double-checked locking: the unlocked check keeps later calls cheap, and
     * the check inside the lock stops two threads from each creating an instance.
     */
    public static AttributionManager getInstance() {
        if (instance == null) {
            synchronized (AttributionManager.class) {
                if (instance == null) {
                    instance = new AttributionManager();
                }
            }
        }
        return instance;
    }

    private AttributionManager() {
        // If the permission named by the decoded string is already granted, the first start event
        // counts as reported, so requestActivateData need not wait for a type 1 or 2 start event.
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            firstStartReported = true;
        }
        preference = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
        // A copy-on-write list, so callbacks can be added while notifyPrejudgeCallbacks iterates
        // over a snapshot without a ConcurrentModificationException.
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadSavedState();
    }

    /**
     * 获取媒体渠道
     */
    public String getActivityChannel() {
        return activityChannel;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return activateBean;
    }

    /**
     * Records a finished activation; requestActivateData, fetchActivateBean and scheduleDailyCheck
     * read these two fields to avoid a second request on the same day.
     */
    public void markActivated() {
        activatedToday = true;
        lastActivateTime = System.currentTimeMillis();
    }

    /**
     * On success, a prejudge waiting for login is resumed if the second start event has already
     * come, and the activation request is tried again. On failure, every queued prejudge caller
     * and the pending fetch callback get code -2.
     */
    public void onLoginResult(boolean success) {
        if (success) {
            loginSucceeded = true;
            if (awaitingPrejudge && secondStartReported) {
                requestAttribution();
            }
            requestActivateData();
        } else {
            denied = true;
            PrejudgeNatureBean deniedBean = new PrejudgeNatureBean();
            deniedBean.code = -2;
            notifyPrejudgeCallbacks(deniedBean);
            DeviceActivateBean deniedActivate = new DeviceActivateBean();
            deniedActivate.code = -2;
            if (activateCallback != null) {
                activateCallback.onResult(deniedActivate);
                activateCallback = null;
            }
        }
    }

    /**
     * 是否保存过归因信息
     */
    public boolean isSavedAttribution() {
        return preference.getBoolean(StringDecoder.decode(""), false);
    }

    public void loadSavedState() {
        if (!loaded) {
            // If there is no saved value, isNatureChannel defaults to true, so a device with no
            // saved attribution counts as organic.
            String channel = preference.getString(StringDecoder.decode(""));
            boolean isNatureChannel = preference.getBoolean(StringDecoder.decode(""), true);
            this.activityChannel = channel;
            this.isNatureChannel = isNatureChannel;
            this.attributionType = preference.getInt(StringDecoder.decode(""));
            this.isAttributionSuccess = preference.getBoolean(StringDecoder.decode(""));
            // logicNature is read only if its key exists, so it stays null and isNatureUser uses
            // the channel flag until a controller decision has been saved.
            if (preference.contains(StringDecoder.decode(""))) {
                this.logicNature = preference.getBoolean(StringDecoder.decode(""));
            }
            this.loaded = true;
        }

        // Runs on every call, not only the first, so the cached channel is pushed to the SDK
        // params again each time.
        if (!TextUtils.isEmpty(activityChannel)
                && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
    }

    /**
     * 自然量用户判断逻辑：
     * 如果设置了逻辑自然量判断结果，以其为准
     * 如果没设置逻辑自然量判断结果，以网络的为准
     */
    public boolean isNatureUser() {
        return logicNature != null ? logicNature : isNatureChannel;
    }

    /**
     * Answers with one of these codes: 200 from the cache or the server, -1 with no network, -2
     * after a failed login, or 500 after the retry has failed. If inner attribution is disabled,
     * it returns without calling the callback.
     */
    public void requestPrejudge(PrejudgeCallback callback, boolean refresh) {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Cache hit: with refresh false and a known channel, only the four saved fields are copied
        // into a code 200 result and no request is made.
        if (!refresh && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean result = new PrejudgeNatureBean();
            result.code = 200;
            result.activityChannel = this.activityChannel;
            result.isNatureChannel = this.isNatureChannel;
            result.attributionType = this.attributionType;
            result.isAttributionSuccess = this.isAttributionSuccess;
            callback.onResult(result);
            return;
        }

        Context context = SceneAdSdk.getApplication().getApplicationContext();
        if (!Machine.isNetworkOK(context)) {
            PrejudgeNatureBean result = new PrejudgeNatureBean();
            result.code = -1;
            callback.onResult(result);
            return;
        }

        // In the nature state, requestActivate is used and no login is needed, only the second
        // start event. Otherwise requestAttribution needs both the login and the second start
        // event.
        if (NatureStateManager.getInstance().isNatureState()) {
            addPendingCallback(callback);
            if (secondStartReported) {
                requestActivate();
            } else {
                awaitingPrejudge = true;
            }
        } else if (denied) {
            PrejudgeNatureBean deniedBean = new PrejudgeNatureBean();
            deniedBean.code = -2;
            callback.onResult(deniedBean);
        } else {
            addPendingCallback(callback);
            if (loginSucceeded && secondStartReported) {
                requestAttribution();
            } else {
                awaitingPrejudge = true;
                if (!loginSucceeded) {
                    // Both listeners ignore the reply; the queued prejudge resumes only when
                    // onLoginResult is called.
                    ModuleService.getService(IUserService.class).loginByAdHead(
                            new Response.Listener<WxUserLoginResult>() {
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

    public void reportStartEvent(int startType) {
        Application context = SceneAdSdk.getApplication();
        if (context == null) {
            return;
        }

        ActivateRequest request = new ActivateRequest(context);
        request.sendStartEvent(startType);
    }

    public void reportCustomEvent(int eventCode, String eventPrice) {
        Application context = SceneAdSdk.getApplication();
        if (context == null) {
            return;
        }

        // An empty or missing code list lets every event through. Otherwise the code must appear
        // in it as a string. For example, with the list ["101"], event 102 is logged and dropped.
        if (activateBean != null && activateBean.customizeCodeList != null && !activateBean.customizeCodeList.isEmpty()) {
            if (!activateBean.customizeCodeList.contains(String.valueOf(eventCode))) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + eventCode + StringDecoder.decode(""));
                return;
            }
        }

        ActivateRequest request = new ActivateRequest(context);
        request.sendCustomEvent(eventCode, eventPrice);
    }

    public void requestActivateData() {
        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // The checks run in this order: already requesting, already activated today (this flag is
        // cleared once the day changes), then the login and both start flags. Any one of them
        // makes the call return with no request and no callback.
        if (requesting) {
            return;
        }
        if (activatedToday) {
            if (!isSameDay(System.currentTimeMillis(), lastActivateTime)) {
                activatedToday = false;
            } else {
                return;
            }
        }
        if (!loginSucceeded || !firstStartReported || !secondStartReported) {
            return;
        }

        requesting = true;
        AttributionRequest request = new AttributionRequest(SceneAdSdk.getApplication().getApplicationContext());
        request.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                // The parsed bean is stored in the field before handling, so fetchActivateBean can
                // return it later.
                activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                activateBean.code = 200;
                reportAttributionDetail(StringDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);
                // With a custom controller, its organic decision is recorded on the bean, and
                // handling is moved to the UI thread, since the controller may answer on any
                // thread.
                if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().attribute(activateBean,
                            new AttributionController.AttributionCallback() {
                                @Override
                                public void onResult(boolean isNature) {
                                    activateBean.isLogicNature = isNature;
                                    ThreadUtils.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AttributionManager.this.handleActivateResult(activateBean, isNature);
                                        }
                                    });
                                }
                            }
                    );
                } else {
                    handleActivateResult(activateBean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportEvent(StringDecoder.decode(""), error.getMessage());
                // requesting is cleared before the retry; otherwise the recursive call would stop
                // at the guard at the top. If the retry also fails, only the fetch callback gets
                // code 500, and prejudge callers are not told.
                requesting = false;
                if (retryCount == 0) {
                    retryCount++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    requestActivateData();
                } else {
                    if (activateCallback != null) {
                        DeviceActivateBean failBean = new DeviceActivateBean();
                        failBean.code = 500;
                        activateCallback.onResult(failBean);
                        activateCallback = null;
                    }
                }
            }
        });
    }

    private void handleActivateResult(DeviceActivateBean bean, Boolean logicNature) {
        // getInstance returns this same singleton, so this marks the current object activated for
        // today.
        AttributionManager manager = AttributionManager.getInstance();
        manager.markActivated();
        DeviceActivateStore.getInstance().save(bean);
        // The persist argument is true here, so a full activation result is always written to
        // preferences, whether it is organic or not.
        saveAttribution(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, logicNature);
        setAttributionSaved();

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }

        ActivateCallback callback = activateCallback;
        if (callback != null) {
            callback.onResult(bean);
            activateCallback = null;
        }

        requesting = false;
        // The controller's decision takes priority: outside ad config is refreshed only for a
        // non-organic result, judged by logicNature when present and by the channel flag
        // otherwise.
        if (logicNature != null) {
            if (!logicNature) {
                SceneAdSdk.refreshOutAdConfig();
            }
        } else {
            if (!bean.isNatureChannel) {
                SceneAdSdk.refreshOutAdConfig();
            }
        }

        StatusReporter.getInstance().setStatus(bean.status);
        reportInstallIfMainProcess();
        flushParams();
        // isNatureUser reads the fields just written by saveAttribution, so this uses the new
        // result.
        if (isNatureUser()) {
            SceneAdSdk.insideGuide().forceClose();
        }
    }

    /**
     * Prejudge path outside the nature state. It reuses AttributionRequest, but ends in
     * handleActivateFallback, which doesn't mark the device activated.
     */
    private void requestAttribution() {
        if (attributionRequesting) {
            return;
        }
        attributionRequesting = true;

        AttributionRequest request = new AttributionRequest(SceneAdSdk.getApplication().getApplicationContext());
        request.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                DeviceActivateBean deviceActivateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                deviceActivateBean.code = 200;
                reportAttributionDetail(StringDecoder.decode(""), deviceActivateBean.activityChannel, deviceActivateBean.isNatureChannel, deviceActivateBean.attributionType, deviceActivateBean.isAttributionSuccess);
                if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().attribute(deviceActivateBean,
                            new AttributionController.AttributionCallback() {
                                @Override
                                public void onResult(boolean isNature) {
                                    deviceActivateBean.isLogicNature = isNature;
                                    ThreadUtils.runInUIThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleActivateFallback(deviceActivateBean, isNature);
                                        }
                                    });
                                }
                            }
                    );
                } else {
                    handleActivateFallback(deviceActivateBean, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportEvent(StringDecoder.decode(""), error.getMessage());
                if (natureRetryCount == 0) {
                    natureRetryCount++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    // The flag is cleared before the recursive retry so that the guard doesn't
                    // block it. After the second failure, every queued prejudge caller gets code
                    // 500.
                    attributionRequesting = false;
                    requestAttribution();
                } else {
                    PrejudgeNatureBean result = new PrejudgeNatureBean();
                    result.code = 500;
                    notifyPrejudgeCallbacks(result);
                    attributionRequesting = false;
                }
            }
        });
    }

    /**
     * Saves the bean and marks attribution as saved, but it writes the detailed fields to
     * preferences only for a non-organic channel. An organic answer updates only memory.
     */
    private void handleActivateFallback(DeviceActivateBean bean, Boolean logicNature) {
        DeviceActivateStore.getInstance().save(bean);
        setAttributionSaved();

        saveAttribution(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, !bean.isNatureChannel, logicNature);

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }

        // Passing a DeviceActivateBean here compiles only because it is assignable to
        // PrejudgeNatureBean.
        notifyPrejudgeCallbacks(bean);
        attributionRequesting = false;
    }

    /**
     * Nature-state result. Like the fallback, it persists only non-organic answers, and it neither
     * stores a device bean nor marks the device activated.
     */
    private void handlePrejudgeResult(PrejudgeNatureBean bean, Boolean logicNature) {
        saveAttribution(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, !bean.isNatureChannel, logicNature);
        notifyPrejudgeCallbacks(bean);
        activationRequesting = false;
    }

    /**
     * 预激活
     */
    private void requestActivate() {
        // Uses ActivateRequest, unlike the other two paths. It retries once through
        // activateRetryCount and then reports code 500 to all queued prejudge callers.
        if (activationRequesting) {
            return;
        }
        activationRequesting = true;

        ActivateRequest request = new ActivateRequest(SceneAdSdk.getApplication().getApplicationContext());
        request.request(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + response);
                PrejudgeNatureBean result = JSON.parseObject(response.toString(), PrejudgeNatureBean.class);
                result.code = 200;
                reportAttributionDetail(StringDecoder.decode(""), result.activityChannel, result.isNatureChannel, result.attributionType, result.isAttributionSuccess);
                if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                    SceneAdSdk.getParams().getCustomAttributionController().attribute(result, new AttributionController.AttributionCallback() {
                        @Override
                        public void onResult(boolean isNature) {
                            result.isLogicNature = isNature;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    handlePrejudgeResult(result, isNature);
                                }
                            });
                        }
                    });
                } else {
                    handlePrejudgeResult(result, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                reportEvent(StringDecoder.decode(""), error.getMessage());
                if (activateRetryCount == 0) {
                    activateRetryCount++;
                    LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
                    activationRequesting = false;
                    requestActivate();
                } else {
                    PrejudgeNatureBean result = new PrejudgeNatureBean();
                    result.code = 500;
                    notifyPrejudgeCallbacks(result);
                    activationRequesting = false;
                }
            }
        });
    }

    /**
     * The in-memory fields are always overwritten, including logicNature with null. The isNature
     * argument only decides whether they are also written to preferences.
     */
    private void saveAttribution(String activityChannel, boolean isNatureChannel, int attributionType, boolean isAttributionSuccess, boolean isNature, Boolean logicNature) {
        this.activityChannel = activityChannel;
        this.isNatureChannel = isNatureChannel;
        this.attributionType = attributionType;
        // Fires the success notifier only when the flag goes from false to true, not on later
        // results that repeat true.
        if (!this.isAttributionSuccess && isAttributionSuccess) {
            AttributionSuccessNotifier.getInstance().notifyAttributionSuccess();
        }
        this.isAttributionSuccess = isAttributionSuccess;
        this.logicNature = logicNature;

        // 设置媒体渠道
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }

        if (isNature) {
            // An empty channel is not stored, so a previously saved channel survives. A null
            // logicNature likewise leaves any saved decision in place.
            if (!TextUtils.isEmpty(activityChannel)) {
                preference.putString(StringDecoder.decode(""), activityChannel);
            }
            preference.putBoolean(StringDecoder.decode(""), isNatureChannel);
            preference.putInt(StringDecoder.decode(""), attributionType);
            preference.putBoolean(StringDecoder.decode(""), isAttributionSuccess);
            if (logicNature != null) {
                preference.putBoolean(StringDecoder.decode(""), logicNature);
            }
        }
    }

    /**
     * Status is reported only for non-organic users, and only in the main process.
     */
    private void reportInstallIfMainProcess() {
        if (isNatureUser()) {
            return;
        }
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())) {
            return;
        }
        StatusReporter.getInstance().reportStatus();
    }

    private void flushParams() {
        if (isNatureUser()) {
            return;
        }
        if (SceneAdSdk.getParams() != null) {
            ParamsSync.from(SceneAdSdk.getParams()).sync();
        }
    }

    /**
     * Formats both timestamps with the same decoded pattern and compares the strings, so the
     * result depends entirely on which date fields that pattern includes.
     */
    private boolean isSameDay(long timeA, long timeB) {
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
        return sdf.format(timeA).equals(sdf.format(timeB));
    }

    private void setAttributionSaved() {
        preference.putBoolean(StringDecoder.decode(""), true);
    }

    private void reportEvent(String eventName, String eventValue) {
        JSONObject eventValues = new JSONObject();
        try {
            eventValues.put(StringDecoder.decode(""), eventName);
            // A null error message is replaced with a decoded default before it is put into the
            // event.
            if (eventValue == null) {
                eventValue = StringDecoder.decode("");
            }
            eventValues.put(StringDecoder.decode(""), eventValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + eventValues.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(StringDecoder.decode(""), eventValues);
    }

    /**
     * The first argument is the label each request path passes, so the statistics show which path
     * produced the result.
     */
    private void reportAttributionDetail(String type, String channel, boolean isNature, int attributionType, boolean isAttributionSuccess) {
        JSONObject eventValues = new JSONObject();
        try {
            eventValues.put(StringDecoder.decode(""), type);
            eventValues.put(StringDecoder.decode(""), StringDecoder.decode(""));
            eventValues.put(StringDecoder.decode(""), channel);
            eventValues.put(StringDecoder.decode(""), isNature);
            eventValues.put(StringDecoder.decode(""), attributionType);
            eventValues.put(StringDecoder.decode(""), isAttributionSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + eventValues.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(StringDecoder.decode(""), eventValues);
    }

    private void addPendingCallback(PrejudgeCallback callback) {
        if (callback == null) {
            return;
        }

        // Only possible if the list was never created; the constructor normally sets up a
        // copy-on-write list.
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    private void notifyPrejudgeCallbacks(PrejudgeNatureBean result) {
        // Cleared first so that a later start event or login does not start the request again for
        // callers already answered.
        awaitingPrejudge = false;
        // A successful non-organic answer ends the nature state once the nature check is marked
        // done.
        if (NatureStateManager.getInstance().isNatureCheckDone() && result.code == 200 && !result.isNature()) {
            NatureStateManager.getInstance().updateNatureState(false, true);
        }

        if (pendingCallbacks == null) {
            return;
        }
        for (PrejudgeCallback callback : pendingCallbacks) {
            callback.onResult(result);
        }
        pendingCallbacks.clear();
    }

    /**
     * Moves start handling onto the UI thread, so the start flags are only changed through
     * ThreadUtils.runInUIThread.
     */
    public void postStartEvent(int startType) {
        ThreadUtils.runInUIThread(() -> handleStartEvent(startType));
    }

    private void handleStartEvent(int startType) {
        // Types 1 and 2 set the first start flag, and types 3 and 4 set the second. Each flag
        // reacts only the first time; any other type is ignored.
        if (startType == 1 || startType == 2) {
            if (!firstStartReported) {
                firstStartReported = true;
                requestActivateData();
            }
        } else if (startType == 3 || startType == 4) {
            if (!secondStartReported) {
                secondStartReported = true;
                // Resumes a waiting prejudge: nature state goes to requestActivate, otherwise
                // requestAttribution, but only after login. The activation request is tried in
                // either case.
                if (awaitingPrejudge) {
                    if (NatureStateManager.getInstance().isNatureState()) {
                        requestActivate();
                    } else if (loginSucceeded) {
                        requestAttribution();
                    }
                }
                requestActivateData();
            }
        }
    }

    /**
     * Clears the flag first so that a later scheduleDailyCheck can schedule again.
     */
    private void onDelayedCheck() {
        delayedCheckScheduled = false;
        requestActivateData();
    }

    public void fetchActivateBean(int startType, ActivateCallback callback) {
        // activatedToday alone decides the fast path, without the same-day check, and the cached
        // activateBean is returned as it is.
        if (activatedToday) {
            callback.onResult(activateBean);
        } else {
            Context context = SceneAdSdk.getApplication().getApplicationContext();
            if (!Machine.isNetworkOK(context)) {
                DeviceActivateBean result = new DeviceActivateBean();
                result.code = -1;
                callback.onResult(result);
                return;
            }

            if (denied) {
                DeviceActivateBean deniedResult = new DeviceActivateBean();
                deniedResult.code = -2;
                callback.onResult(deniedResult);
                return;
            }

            ActivateCallback pending = activateCallback;
            // Chains callers, for example: A is pending and B arrives, so the wrapper calls A and
            // then B with the same bean. Both are dropped together when the field is reset to
            // null.
            activateCallback = pending == null ? callback : bean -> { pending.onResult(bean); callback.onResult(bean); };
            postStartEvent(startType);
            // The start event and the request both go through ThreadUtils.runInUIThread, so the
            // request sees the start flag that was just set.
            ThreadUtils.runInUIThread(this::requestActivateData);
        }
    }

    public void scheduleDailyCheck() {
        if (activatedToday && isSameDay(System.currentTimeMillis(), lastActivateTime)) {
            return;
        }

        // Outside hour 0, or after minute 10 of it, the request goes out at once. Only the first
        // ten minutes after midnight are spread out.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) != 0) {
            requestActivateData();
            return;
        }

        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        if (currentMinute > 10) {
            requestActivateData();
            return;
        }

        if (delayedCheckScheduled) {
            LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // 零点后十分钟内，按设备随机分钟数延迟请求
        if (randomMinute == 0) {
            // hashCode % 10 gives -9..9, so abs turns it into 0..9. If it gives 0, the value is
            // computed again on the next call.
            randomMinute = Math.abs(Machine.getAndroidId(SceneAdSdk.getApplication()).hashCode() % 10);
        }

        int currentSecond = Calendar.getInstance().get(Calendar.SECOND);
        // Waits until the device's minute. For example, randomMinute 7 at minute 3 gives (7 - 3) *
        // 60000 = 240000 ms, and randomMinute 2 at minute 5 gives 0. Seconds are logged but not
        // used.
        long delayMillis = randomMinute < currentMinute ? 0 : (randomMinute - currentMinute) * 60 * 1000;
        delayMillis = delayMillis >= 0 ? delayMillis : 0;
        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + currentMinute + StringDecoder.decode("") + currentSecond);
        LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + delayMillis);
        mainHandler.postDelayed(this::onDelayedCheck, delayMillis);
        delayedCheckScheduled = true;
    }
}
