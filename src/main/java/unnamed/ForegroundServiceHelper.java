/*
 * Promotes a Service to the foreground with a notification from NotificationFactory, and stores
 * that notification in a shared static field.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;

import app.ActivityRegistry;
import app.keepalive.foreground.notification.NotificationFactory;

/**
 * 前台服务工具类
 *
 */
public class ForegroundServiceHelper {
    public static String channelId = "com.example.daemon.sync002";
    public static String channelName = "账号同步V3";
    public static String notificationChannelId = "com.example.daemon.sync002";

    public static Notification notification;

    /**
     * 为service设置前台通知
     */
    public static void startForegroundNotification(Service service,int id) {

        // Any exception from creating the notification or from startForeground is caught and
        // ignored, so callers get no failure signal.
        try {
            notification = NotificationFactory.create();
            if(notification == null) {
                return;
            }

            int keepAliveConfig = ActivityRegistry.AppConfig.KeepAliveConfig.notificationId;
            // A configured id of 0 falls back to 88 for startForeground.
            if (keepAliveConfig == 0) {
                keepAliveConfig = 88;
            }
            service.startForeground(keepAliveConfig , notification);
        } catch (Exception e) {
        }
    }
}
