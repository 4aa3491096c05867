/*
 * Builds an application log object from a scene's app id, then tags it with the device id and the
 * scene's channel. Returns null if none is built.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.applog.AppLog;

public class AppLogFactory {
    @Nullable
    public static ja create(Context context, fh scene) {
        String appId = scene.g();
        String channel = scene.l();
        ja appLog = ja.c(context, appId, -1L, null);
        // Creation may yield null. The tagging is then skipped and null is returned to the caller.
        if (appLog != null) {
            appLog.b().b(AppLog.getDid()).a(channel);
        }
        return appLog;
    }
}
