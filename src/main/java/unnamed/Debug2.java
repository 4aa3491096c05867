package unnamed;

import com.blankj.utilcode.util.AppUtils;

/** Whether this is a debuggable build: the debug tools and their server switch work only there. */
public final class Debug2 {
    private Debug2() {
    }

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }
}
