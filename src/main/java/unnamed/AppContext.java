package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.telmeno.core.adcore.core.SceneAdSdk;

public final class AppContext {
    private AppContext() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device id the SDK reports: the device-id SDK's, else the Android id. */
    public static String getDeviceId(Context context) {
        return SceneAdSdk.getDeviceId(context);
    }
}
