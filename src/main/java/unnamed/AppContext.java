package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

public final class AppContext {
    private AppContext() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
