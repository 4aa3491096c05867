/*
 * Keeps the app process alive behind a notification. init stores a notification text and an on/off
 * switch in shared preferences from the SDK params, starts the keep-alive services, then loads
 * notification data on a worker thread eight seconds later. Whether that load succeeds or fails,
 * startKeepLive reads the stored switch and text back. If the loaded data turns its notification
 * bar on, the nbar manager shows it; otherwise a foreground notification is built, KeepLive is
 * started in ROGUE mode and a tracking event is sent. updateNotification later changes the text
 * and views of the notification KeepLive holds and posts it again.
 */
package unnamed;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.StringUtils;
import com.fanjun.keeplive.KeepLive;
import com.fanjun.keeplive.config.ForegroundNotification;
import com.fanjun.keeplive.receiver.NotificationClickReceiver;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.keeplive.data.NotificationBean;
import com.telmeno.core.sensorsdata.StatisticsDataApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KeepAliveNotificationManager {

    /** SharePrefence key: 通知描述文本 */
    private static final String appNameKey = StringDecoder.decode("");
    /** SharePrefence key: 通知开关 */
    private static final String switchKey = StringDecoder.decode("");

    /** 启动保活时传给 KeepLive 的开关 */
    public static boolean keepLiveEnabled = false;

    /** SharePrefence 工具 */
    private static SharePrefenceUtils prefs;
    /**
     * Set only at the end of init and never reset, so any later init call returns at once.
     */
    private static boolean initialized = false;

    /**
     * 初始化保活和本地通知相关配置，并启动获取通知。
     *
     * @param app Application上下文
     */
    public static void init(Application app) {
        if (initialized) {
            return;
        }

        // 1. 初始化保活参数
        if (SceneAdSdk.getParams() != null) {
            // If the params give no text (null, empty or whitespace), the text is mapped from the
            // product id instead. Where no mapping applies, an empty string is stored.
            String notificationContent = SceneAdSdk.getParams().getNotificationContent();
            // 如果为空则通过 prdid 映射获取文本
            saveAppName(app, StringUtils.isTrimEmpty(notificationContent) ? resolveChannelName(SceneAdSdk.getPrdid()) : notificationContent);
            saveNotificationEnabled(app, SceneAdSdk.getParams().isCanShowNotification());
        }

        // 2. 启动保活组件
        startKeepLiveServices(app);

        // 3. 延迟 8 秒后获取通知
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                // The listener and views are read when the task runs, not when init is called.
                // With no params both stay null, so no callbacks fire and no custom view is
                // attached.
                NotificationEventListener listener = null;
                android.widget.RemoteViews views = null;
                if (SceneAdSdk.getParams() != null) {
                    listener = SceneAdSdk.getParams().getOnNotificationEventListener();
                    views = SceneAdSdk.getParams().getNotificationContentView();
                }
                fetchNotification(app, listener, views);
            }
        }, 8000);

        initialized = true;
    }

    /**
     * 保活开关
     *
     * @param enable 是否启用
     */
    public static void setKeepLiveEnabled(boolean enable) {
        // Read only inside startKeepLive, so a change applies the next time that method runs.
        keepLiveEnabled = enable;
    }

    /**
     * 异步拉取通知数据并展示。
     *
     * @param app      Application上下文
     * @param listener 监听回调
     * @param views    自定义通知视图
     */
    public static void fetchNotification(Application app, final NotificationEventListener listener, final RemoteViews views) {
        // A failed load still shows something: onFail passes null data, which leads to the plain
        // foreground notification.
        NotificationLoader.getInstance(app).load(new AdCallback<NotificationBean>() {
            @Override
            public void onSuccess(NotificationBean data) {
                showNotification(data, app, listener, views);
            }

            @Override
            public void onFail(String errorMsg) {
                showNotification(null, app, listener, views);
            }
        });
    }

    /**
     * 展示通知或保活通知栏
     *
     * @param bean     通知数据
     * @param app      Application上下文
     * @param listener 监听回调
     * @param views    自定义视图
     */
    public static void showNotification(NotificationBean bean, Application app, final NotificationEventListener listener, final RemoteViews views) {
        startKeepLive(bean, app, listener, views);
    }

    /**
     * 展示通知栏，或构建前台通知并启动保活
     */
    private static void startKeepLive(
            NotificationBean data,
            final Application context,
            final NotificationEventListener listener,
            final RemoteViews views
    ) {
        // Any exception during setup is caught and dropped, so the steps after it do not run and
        // the caller gets no sign of failure.
        try {
            // The stored switch is pushed into KeepLive and also gates the onStartForeground
            // callback below.
            boolean showNotif = isNotificationEnabled(context);
            KeepLive.e = showNotif;
            KeepLive.e(keepLiveEnabled);
            KeepLive.c(SceneAdSdk.getParams().isEnableKeepLiveOnePixelActivity());
            String notificationTitle = AppUtils.getAppName(context, context.getPackageName());
            String notificationDesc = getSavedAppName(context);
            // A missing or blank saved text becomes the app name followed by a fixed decoded
            // string, so the description is never empty past this point.
            if (notificationDesc == null || notificationDesc.trim().equals("")) {
                notificationDesc = notificationTitle + StringDecoder.decode("");
            }
            // Fires only if the switch is on, the device runs API 25 or later, and a listener
            // exists. It runs before either notification branch.
            if (showNotif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && listener != null) {
                listener.onStartForeground(notificationTitle, notificationDesc);
            }

            // The nbar branch needs loaded data, a switch value of exactly 1 and an nbar object. A
            // failed load (null data) or any other value goes to the foreground notification.
            if (data != null && data.getNbarSwitch() == 1 && data.getNbarObject() != null) {
                final NbarNotificationManager mNbarMgr = NbarNotificationManager.getInstance(context);
                mNbarMgr.show(data, listener);
            }
            else {
                ForegroundNotification notification = buildForegroundNotification(context, notificationTitle, notificationDesc, listener);
                if (notification != null) {
                    notification.contentView(views);
                }
                // The start and stop callbacks are empty, so no keep-alive lifecycle events reach
                // this class.
                KeepLive.d(context, KeepLive.RunMode.ROGUE, notification,
                        new KeepLiveCallback() {
                            @Override
                            public void onStart() {}
                            @Override
                            public void onStop() {}
                        });
                Map<String, Object> data_map = new HashMap<>();
                data_map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                data_map.put(StringDecoder.decode(""), 0);
                StatisticsDataApi.getInstance().track(StringDecoder.decode(""), new JSONObject(data_map));
            }

        } catch (Exception e) {}
    }

    /**
     * 更新通知栏 RemoteViews
     *
     * @param context 上下文
     * @param desc    新描述文本
     * @param views   RemoteViews
     */
    public static void updateNotification(Context context, String desc, RemoteViews views) {
        if (KeepLive.a != null) {
            // Saving first means a later startKeepLive builds its notification with this text too.
            saveAppName(context, desc);
            // A null text is stored as empty and shown as empty.
            KeepLive.a.description(desc == null ? "" : desc);
            KeepLive.a.contentView(views);

            Intent clickIntent = new Intent(context, NotificationClickReceiver.class);
            clickIntent.setAction(StringDecoder.decode(""));
            NotificationManager mgr = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            // The notification is posted under the fixed id 13691, so it replaces the earlier
            // notification with that id instead of adding another.
            mgr.notify(13691, NotificationBuilder.build(context, KeepLive.a.getTitle(), KeepLive.a.getDescription(), KeepLive.a.getIconRes(), KeepLive.a.getContentView(), clickIntent));
        }
    }

    /**
     * 构建保活的前台通知
     */
    private static ForegroundNotification buildForegroundNotification(
            Context context,
            String title,
            String text,
            final NotificationEventListener listener
    ) {
        SceneAdParams params = SceneAdSdk.getParams();
        // A positive small icon from the params wins. Missing params or an id of zero or less
        // falls back to the app's own icon.
        int iconRes = (params != null && params.getKeepLiveNoticeSmallIcon() > 0)
                ? params.getKeepLiveNoticeSmallIcon()
                : AppUtils.getAppIconRes(context, context.getPackageName());

        return new ForegroundNotification(title, text, iconRes, new LaunchReceiverCallback() {
            @Override
            public void onClick(Context ctx, Intent intent) {
                try {
                    Intent launchIntent = ctx.getPackageManager()
                            .getLaunchIntentForPackage(ctx.getPackageName());
                    if (launchIntent != null) {
                        // NEW_TASK is needed to start an activity from a non-activity context. If
                        // the package has no launch intent, only this step is skipped; the
                        // listener and tracking still run.
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(launchIntent);
                    }
                    if (listener != null) {
                        listener.onNotificationClick(title, text);
                    }

                    Map<String, Object> data_map = new HashMap<>();
                    data_map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    data_map.put(StringDecoder.decode(""), 0);
                    StatisticsDataApi.getInstance().track(StringDecoder.decode(""), new JSONObject(data_map));

                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * 初始化 SharePrefence 工具。
     *
     * @param context 上下文
     */
    private static void initPrefs(Context context) {
        // Built once from the first context passed in and reused after that, which is why every
        // preference accessor calls this first.
        if (prefs == null) {
            prefs = new SharePrefenceUtils(context, StringDecoder.decode(""));
        }
    }

    private static boolean wasNotificationShown(Context context) {
        initPrefs(context);
        return prefs.getBoolean(StringDecoder.decode(""));
    }

    private static String getSavedAppName(Context context) {
        initPrefs(context);
        return prefs.getString(appNameKey);
    }

    private static boolean isNotificationEnabled(Context context) {
        initPrefs(context);
        return prefs.getBoolean(switchKey);
    }

    private static void saveAppName(Context context, String value) {
        initPrefs(context);
        prefs.putString(appNameKey, value == null ? "" : value);
    }

    private static void saveNotificationEnabled(Context context, boolean isEnabled) {
        initPrefs(context);
        prefs.putBoolean(switchKey, isEnabled);
    }

    /**
     * Maps the product id to a text bucket and turns each of four known buckets into its own fixed
     * string. An empty mapping or an unknown bucket gives the empty string, which startKeepLive
     * then replaces with the app-name default.
     */
    private static String resolveChannelName(String channelId) {
        String text = AdTextUtils.mapPrdidToText(channelId);
        if (StringUtils.isTrimEmpty(text)) {
            return "";
        }
        else if (AdTextUtils.textForRange15000.equals(text)) {
            return StringDecoder.decode("");
        }
        else if (AdTextUtils.textForRange14000.equals(text)) {
            return StringDecoder.decode("");
        }
        else if (AdTextUtils.textForRange15100.equals(text)) {
            return StringDecoder.decode("");
        }
        else if (AdTextUtils.textForRangeMinus1To1499.equals(text)) {
            return StringDecoder.decode("");
        }
        return "";
    }

    /**
     * 启动保活相关组件
     *
     * @param context 上下文
     */
    public static void startKeepLiveServices(Context context) {
        // Errors here are printed and swallowed, so init still goes on to schedule the
        // notification fetch.
        try {
            KeepLiveService.init(context);
            String appName = AppUtils.getAppName(context, context.getPackageName());
            KeepLiveService.start(appName, context);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * startKeepLive triggers onStartForeground and the notification click triggers
     * onNotificationClick. This class never calls onShown; the listener is passed to the nbar
     * manager instead.
     */
    public interface NotificationEventListener {
        void onShown(String notificationType);
        void onStartForeground(String title, String description);
        void onNotificationClick(String title, String description);
    }
}
