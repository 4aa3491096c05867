package unnamed;

import com.dalritro.pipi.wallpaper.base.OutAdConfigBean;

/** The app's build-time settings, and the channel read at start (MainApplication). */
public final class AppConfig {
    private static final String SDK_VERSION = "1.0.0";
    private static final int SDK_VERSION_CODE = 100;
    private static final boolean SPLASH_AD_DISABLED = false;
    private static final OutAdConfigBean OUT_AD_CONFIG = new OutAdConfigBean();

    /** The install channel; null until the app has read it. */
    public static String channel;

    private AppConfig() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    public static String channel() {
        return channel;
    }

    public static boolean isReady() {
        return channel != null;
    }

    public static boolean isSplashAdDisabled() {
        return SPLASH_AD_DISABLED;
    }

    public static OutAdConfigBean getOutAdConfig() {
        return OUT_AD_CONFIG;
    }
}
