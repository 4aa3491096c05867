/*
 * Activity lifecycle callback that tracks the most recently created or resumed Activity through a
 * static weak reference, and counts activities that are started but not yet stopped. When the
 * params name an activity for usage timing, created, started and stopped events go to an
 * ActivityUsageTimeListener together with the count after each change.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.activityUsageTimeUpload.ActivityUsageTimeListener;

import java.lang.ref.WeakReference;

/**
 * 主进程的 Activity 生命周期监听：记下最上层的 Activity 和前台 Activity 数，
 * 接入方设置了要统计使用时长的 Activity 时交给 {@link ActivityUsageTimeListener}
 */
public class SceneInnerImplActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Static so getTopActivity works without an instance; a WeakReference so a finished Activity
     * can still be garbage collected.
     */
    private static WeakReference<Activity> sTopActivity;

    private final ActivityUsageTimeListener usageTimeListener;
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so it reads zero when nothing is
     * started. Example: A started, then B started, then A stopped gives 1.
     */
    private int startedActivityCount;

    public SceneInnerImplActivityLifecycle(SceneAdParams params) {
        String target = params != null ? params.getListenUsageTimeActivityFullName() : null;
        // Null params or an empty or null activity name leave the listener null, and every forward
        // below is then skipped.
        usageTimeListener = TextUtils.isEmpty(target) ? null : new ActivityUsageTimeListener(target);
    }

    public static Activity getTopActivity() {
        return sTopActivity != null ? sTopActivity.get() : null;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        sTopActivity = new WeakReference<>(activity);
        if (usageTimeListener != null) {
            usageTimeListener.onActivityCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivityCount++;
        if (usageTimeListener != null) {
            usageTimeListener.onActivityStarted(activity, startedActivityCount);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        sTopActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivityCount--;
        if (usageTimeListener != null) {
            usageTimeListener.onActivityStopped(activity, startedActivityCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // The reference is cleared only when the destroyed Activity is the one held, so destroying
        // a background Activity keeps the current top one.
        if (getTopActivity() == activity) {
            sTopActivity = null;
        }
    }
}
