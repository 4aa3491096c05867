/*
 * Reacts to swipe-back callbacks from DPSwipeBackLayout for one Activity, held through a weak
 * reference so the callback does not keep the activity alive. a(int) tries to make the activity
 * translucent and then notifies SwipeBackManager. a() finishes the activity without a transition.
 * The two remaining callbacks do nothing, and every callback that does work checks first that the
 * activity has not been collected.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.dp.core.view.swipe.DPSwipeBackLayout;

import java.lang.ref.WeakReference;

public class SwipeBackCallback implements DPSwipeBackLayout.c_2 {

    private final WeakReference<Activity> activityRef;

    public SwipeBackCallback(@NonNull Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a(int state) {
        Activity activity = activityRef.get();
        if (activity != null) {
            try {
                // Any failure in the conversion is swallowed, so SwipeBackManager is still
                // notified.
                ActivityTranslucentUtils.convertToTranslucent(activity);
            } catch (Throwable ignored) {
            }
            SwipeBackManager.onSwipeStateChanged(activity);
        }
    }

    @Override
    public void a(int orientation, float percent) {
        // No-op
    }

    @Override
    public void b() {
        // No-op
    }

    @Override
    public void a() {
        Activity activity = activityRef.get();
        // An activity that is already finishing is left alone, so repeated calls do not finish it
        // twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // Passing zero for both animations suppresses the default exit transition after
            // finish.
            activity.overridePendingTransition(0, 0);
        }
    }
}
