package unnamed;

/** The app's build-time settings. */
public final class AppConfig {
    private static final String SDK_VERSION = "1.0.0";
    private static final int SDK_VERSION_CODE = 100;

    private AppConfig() {
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
