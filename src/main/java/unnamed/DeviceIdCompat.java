package unnamed;

import android.content.Context;
import android.os.Build;

/** The device's model, system and hardware ids as the request header reports them. */
public final class DeviceIdCompat {
    private DeviceIdCompat() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** Android hides the MAC address from apps since 6.0: a fixed value, as the system answers. */
    public static String getMac(Context context) {
        return "02:00:00:00:00:00";
    }

    /** No IMEI: the app holds no phone-state permission. */
    public static String getImei(Context context) {
        return "";
    }

    /** The device's own id: its Android id. */
    public static String getDeviceId(Context context) {
        return AppContext.getAndroidId(context);
    }
}
