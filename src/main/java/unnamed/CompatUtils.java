/*
 * Picks, once at class load, an SDK-level helper that the static methods delegate to. From API 16
 * it reads totalMem and calls setBackground. Below that, total memory is reported as 0 and
 * setBackgroundDrawable is used.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class CompatUtils {

    private static BaseImpl impl;

    static {
        // Chosen in the static initializer, so impl is set before any public method can run.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo info) {
        return impl.getTotalMemory(info);
    }

    public static void setBackground(View view, Drawable drawable) {
        impl.setBackground(view, drawable);
    }

    public static class BaseImpl { // For API level < 16
        private BaseImpl() {
        }

        public long getTotalMemory(ActivityManager.MemoryInfo info) {
            // totalMem only exists from API 16, so callers on older devices always get 0.
            return 0;
        }

        public void setBackground(View view, Drawable drawable) {
            view.setBackgroundDrawable(drawable);
        }
    }

    @TargetApi(16)
    public static class JellyBeanImpl extends BaseImpl { // For API level >= 16
        private JellyBeanImpl() {
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo info) {
            return info.totalMem;
        }

        @Override
        public void setBackground(View view, Drawable drawable) {
            try {
                view.setBackground(drawable);
            } catch (Throwable e) {
                view.setBackgroundDrawable(drawable);
            }
        }
    }
}
