package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

/** The status bar's icon colour: dark icons on a light bar, or light icons. */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    public static void setStatusBarStyle(Activity activity, boolean darkIcons) {
        BarUtils.setStatusBarLightMode(activity, darkIcons);
    }
}
