/*
 * Starts and sequences an ad and analytics SDK when the application starts, deciding by channel
 * attribution when the full start runs. init stores the Application and SdkController in static
 * fields that the other methods read, then initOnProcessStart branches on main versus secondary
 * process. On a first run in the main process, activateSdk either waits for a callback or asks
 * SceneAdSdk to judge the channel. Non-natural results run the start sequence through pauseSdk,
 * and natural or failed results fall back to fetchChannelConfig, which may later call
 * startWithChannel.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.deviceActivate.PrejudgeNatureBean;
import com.telmeno.core.keeplive.MobAppActiveListener;
import com.obraren.tool.network.response.IResponse;

public class SdkBootstrap {

    /**
     * Set by init; until then startWithChannel and pauseSdk do nothing, because they check it and
     * controller for null.
     */
    private static Application application;
    private static SdkController controller;
    /**
     * Set to true only in pauseSdk and reset to false in the main process by initOnProcessStart;
     * activateSdk, pauseSdk and startWithChannel all return early once it is true.
     */
    private static boolean launched;


    public static Application getApplication() { return application;}

    public static SdkController getController() { return controller;}

    /**
     * Runs the full start sequence for a channel found by fetchChannelConfig: configure, ad SDK
     * attach and preload, sensors tracking, then controller startTracking, activate, resume,
     * onLaunch and refresh in that order.
     */
    public static void startWithChannel(String channel) {
        if (controller == null || application == null) return;

        if (launched) {
            return;
        }

        // The event-name prefix depends on whether activity came through MobAppActiveListener, and
        // the same prefix goes on both the event and its value.
        String key_prefix = StringDecoder.decode(MobAppActiveListener.isActiveByMob() ? "" : "");
        AnalyticsTracker.trackTimedEvent(key_prefix + StringDecoder.decode(""), key_prefix + StringDecoder.decode("") + channel);

        controller.configure(application, false);

        //预加载sceneadsdk
        SceneAdSdk.applicationAttach(application, ModuleHub.getInstance().getSdkConfig().getAppId());
        SceneAdSdk.preLoadAd();

        SensorsTracker.identifyAndEnable(application);

        controller.startTracking(application);
        controller.activate(application, false);
        controller.resume(application);
        controller.onLaunch(application, channel);
        controller.refresh(application);

        AnalyticsTracker.trackEventDetails(SessionState.current(), StringDecoder.decode(""));
        AnalyticsTracker.trackEventDetails(SessionState.current(), StringDecoder.decode(""));
    }

    public static SdkController getSdkController() {
        return controller;
    }

    /**
     * Called once from init. Outside the main process only a resume callback is registered; in the
     * main process it sets up sensors data, SDK configuration and delayed activity reports, and on
     * a first run calls activateSdk.
     */
    private static void initOnProcessStart() {
        // Keep-live is paused in every process for any install with a known, non-natural channel.
        if (!TextUtils.isEmpty(AppConfig.getChannel()) && !AppConfig.isNatureChannel()) {
            HwNotificationHolder.pauseKeepLive(application);
        }

        String processName = AppUtils.getCurProcessName(application);
        if (processName.equals(application.getPackageName())) {
            //判断渠道为空
            if (TextUtils.isEmpty(AppConfig.getChannel())) {
                SceneAdSdk.disableAndroidId(application, true);
            }
            BooleanCallbacks.register((b) -> {
                boolean isUserRegistered = false;
                // Registration holds when remote is enabled, unless the install is natural and the
                // callback flag is true: natural with flag true gives false, natural with flag
                // false and remote enabled gives true.
                if (!(AppConfig.isNatureChannel() && b) && AppConfig.isRemoteEnabled()) {
                    isUserRegistered = true;
                }

                //初始化神策数据
                SensorsTracker.initSensorsData(application, isUserRegistered, Debug2.isDebug());
                AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode("") + isUserRegistered);
            });

            //初始化sdk组件
            controller.configure(application, true);

            //活跃上报
            TaskScheduler.scheduleDelayed(() -> {
                // Runs 5 seconds after start and reports only when activity came through
                // MobAppActiveListener.
                if (MobAppActiveListener.isActiveByMob()) {
                    AnalyticsTracker.trackUserAction(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }, 5000L);
            TaskScheduler.scheduleDelayed(() -> {
                // At 13 seconds the launch count is reported only when neither
                // MobAppActiveListener nor the session shows activity and the device is on mobile
                // data rather than Wi-Fi.
                if (MobAppActiveListener.isActiveByMob()) {
                    return;
                }
                if (SessionState.isSessionActive()) {
                    return;
                }
                if (NetworkState2.isConnectedWifi()) {
                    return;
                }

                if (NetworkState2.isConnectedMobile()) {
                    AnalyticsTracker.trackLaunchCount();
                    DebugLog.errorTag(StringDecoder.decode(""), StringDecoder.decode(""));
                }
            }, 13000L);

            // Cleared before activateSdk so that its early return on launched does not skip the
            // first-run activation.
            launched = false;
            if (AppConfig.isFirstRun()) {
                activateSdk();
            }
        } else {
            // Secondary processes only resume the controller, and only for a known channel with
            // remote enabled, unless the callback reports true for a natural install.
            if (!TextUtils.isEmpty(AppConfig.getChannel()) && AppConfig.isRemoteEnabled()) {
                BooleanCallbacks.register((b) -> {
                    if (b && AppConfig.isNatureChannel()) {
                        return;
                    }
                    controller.resume(application);
                });
            }
        }
    }

    /**
     * Runs the start sequence without ad preload or launch: configure with false, sensors
     * identify, then startTracking, activate and resume, and finally sets launched so the start
     * paths return early afterwards.
     */
    public static void pauseSdk() {
        if (controller != null && application != null) {
            if (launched) {
                return;
            }

            controller.configure(application, false);
            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            //初始化神策数据
            SensorsTracker.identifyAndEnable(application);

            controller.startTracking(application);
            controller.activate(application, false);
            controller.resume(application);

            launched = true;
        }
    }

    /**
     * Waits 5 seconds, then, only if the session or MobAppActiveListener shows activity,
     * re-enables the Android ID and asks ConfigClient for a channel; a non-empty channel in the
     * reply starts the SDK through startWithChannel.
     */
    private static void fetchChannelConfig() {
        TaskScheduler.scheduleDelayed(() -> {
            boolean isActive = false;
            if (SessionState.isSessionActive() || MobAppActiveListener.isActiveByMob()) {
                isActive = true;
            }
            // The event value is one of three decoded names: not active, active through
            // MobAppActiveListener, or active through the session only.
            AnalyticsTracker.trackTimedEvent(StringDecoder.decode("") + isActive, StringDecoder.decode(isActive ? MobAppActiveListener.isActiveByMob() ? "" : "" : ""));

            if (isActive) {
                SceneAdSdk.disableAndroidId(application, false, false);
                ConfigClient.getInstance().fetchConfig(StringDecoder.decode(MobAppActiveListener.isActiveByMob() ? "" : ""), new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        try {
                            String channel = data.getString(StringDecoder.decode(""));
                            if (!TextUtils.isEmpty(channel)) {
                                SdkBootstrap.startWithChannel(channel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                });
            }
        }, 5000);
    }

    /**
     * Only non-natural installs get feature init and refresh; for natural installs this does
     * nothing.
     */
    public static void refreshSdk() {
        if (!AppConfig.isNatureChannel()) {
            controller.initFeatures(application);
            controller.refresh(application);
        }
    }

    /**
     * Must run before the other entry points, since they all read the fields it sets.
     */
    public static void init(Application app, SdkController sdkController) {
        application = app;
        controller = sdkController;

        // Logging that is already enabled stays on; otherwise it follows the debug flag.
        if (!DebugLog.isEnabled()) {
            DebugLog.setEnabled(Debug2.isDebug());
        }

        AnalyticsTracker.markStart();

        Debug2.isDebug();

        initOnProcessStart();

        // The session is marked foreground and resumed 10 seconds after init, while callback
        // registration is queued right away.
        TaskScheduler.scheduleDelayed(() -> {
            SessionState.setForeground(true);
            SessionState.resume();
        }, 10000);
        TaskScheduler.scheduleImmediate(() -> {
            ModuleHub.getInstance().getCallbackRegistry().registerCallbacks(application);
        });
    }

    /**
     * A known channel with remote enabled defers to a callback; otherwise the controller activates
     * and SceneAdSdk judges the channel, and that result decides the start path.
     */
    public static void activateSdk() {
        if (launched) {
            return;
        }
        if (!TextUtils.isEmpty(AppConfig.getChannel()) && AppConfig.isRemoteEnabled()) {
            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            BooleanCallbacks.register(new BooleanCallbacks.BooleanCallback() {
                @Override
                public void call(boolean isFirstRegisteredUser) {
                    // A true flag is only tracked; a false flag runs pauseSdk then refreshSdk, and
                    // for non-natural installs calls onFirstStart on a background task.
                    if (isFirstRegisteredUser) {
                        AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        pauseSdk();
                        refreshSdk();

                        if (!AppConfig.isNatureChannel()) {
                            TaskScheduler.scheduleAsync(new Runnable() {
                                @Override
                                public void run() {
                                    AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                                    SdkBootstrap.getController().onFirstStart(SdkBootstrap.getApplication());
                                }
                            });
                        }
                    }
                }
            });
        } else {
            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            //记录设备ID
            if (Debug2.isDebug()) {
                SceneAdSdk.deviceId(AppContext.getDeviceId(application));
            }

            controller.activate(application, true);
            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

            // The timer toggled here is toggled again when the prejudge result arrives, so it
            // spans the judgement.
            AnalyticsTracker.toggleTimer(StringDecoder.decode(""));
            SceneAdSdk.prejudgeNatureChannel(b -> {
                AnalyticsTracker.toggleTimer(StringDecoder.decode(""));

                // No result, or a result without a channel, is treated as a natural install and
                // falls back to fetchChannelConfig.
                if (b != null && !TextUtils.isEmpty(b.activityChannel)) {
                    AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode("") + b.activityChannel + StringDecoder.decode("") + b.isNatureChannel);

                    AppConfig.setNatureChannel(b.isNatureChannel);
                    // The natural flag is stored first, so it is kept even when a missing or
                    // blocked config provider stops the rest.
                    if (AppConfigProvider.getInstance() == null || AppConfigProvider.getInstance().isBlocked()) {
                        return;
                    }

                    // The result is cast to PrejudgeNatureBean to read its response code; code 200
                    // branches on the natural flag, and any other code falls back to
                    // fetchChannelConfig.
                    PrejudgeNatureBean data = (PrejudgeNatureBean) b;
                    if (data.code == 200) {
                        if (!AppConfig.isNatureChannel()) {
                            SceneAdSdk.disableAndroidId(application, false);
                            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));

                            //设置非自然量渠道
                            AppConfig.setChannel(b.activityChannel);
                            SensorsTracker.registerStringProperty(b.activityChannel);

                            // The attributed channel and the activated flag are stored before
                            // pauseSdk runs the start sequence.
                            AppConfig.setActivated(true);
                            //——————————————————————初始化sdk—————————————————————
                            pauseSdk();
                            //激活上报
                            controller.fetchActivation(application, true, b.activityChannel, b.isNatureChannel, new IResponse<Object>() {
                                @Override
                                public void onSuccess(Object data) {
                                    refreshSdk();
                                }

                                @Override
                                public void onFailure(String code, String message) {
                                }
                            });
                            if (!AppConfig.isNatureChannel()) {
                                AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                                controller.onFirstStart(application);
                            }
                        } else {
                            AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        fetchChannelConfig();
                    }

                } else {
                    //判断为自然量
                    AppConfig.setNatureChannel(true);
                    AnalyticsTracker.trackTimedEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                    fetchChannelConfig();
                }
            });
        }
    }
}
