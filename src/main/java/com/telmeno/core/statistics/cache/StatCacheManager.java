/*
 * Provides a process-wide statistics sink that forwards each event and flush request to a
 * StatCacheNetController built from the first context passed to getInstance. init must be called
 * once, after getInstance, to hook the Application obtained from the scene-ad module service. The
 * hook counts started minus stopped activities and calls flush whenever that count falls to zero,
 * so cached events are pushed when the app has no visible activity. Calling init again would
 * register a second callback, and each one would flush. Every method times itself and prints the
 * elapsed milliseconds only above a fixed threshold.
 */
package com.telmeno.core.statistics.cache;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;

import org.json.JSONObject;

/**
 * 缓存埋点数据管理类
 *
 */
public final class StatCacheManager implements StatCachePlugin {

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile StatCacheManager sInstance = null;
    /**
     * Holds the controller that does the actual caching and sending; this class only delegates to
     * it.
     */
    private final StatCachePlugin mController;


    /**
     * Instantiates a new Stat cache manager.
     *
     * @param applicationContext the application context
     */
    private StatCacheManager(Context applicationContext) {
        mController = new StatCacheNetController(applicationContext);
    }

    /**
     * 获取Manager单例对象
     */
    public static StatCacheManager getInstance(Context applicationContext) {
        // The context is used only when the instance is first created; later calls ignore their
        // argument and return the existing instance.
        long time=System.currentTimeMillis();
        if (sInstance == null) {
            synchronized (StatCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new StatCacheManager(applicationContext);
                }
            }
        }
        StatCacheManager mnager=sInstance;
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"ms)");
        }
        return mnager;
    }

    @Override
    public void doStatistics(String eventName, JSONObject jsonObj) {
        long time=System.currentTimeMillis();
        mController.doStatistics(eventName, jsonObj);
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"ms)");
        }
    }

    @Override
    public void flush() {
        long time=System.currentTimeMillis();
        mController.flush();
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"ms)");
        }
    }

    /**
     * Init.
     */
    public void init() {
        long time=System.currentTimeMillis();
        // init depends on this service returning a non-null Application; registration below
        // dereferences it directly.
        IModuleSceneAdService sceneAdServiceProxy = ModuleService.getService(IModuleSceneAdService.class);
        Application application = sceneAdServiceProxy.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Number of activities started but not yet stopped, shared by the callbacks below; the
            // platform delivers these callbacks on the main thread.
            private int mActivityCount;

            private void checkFlush() {
                long time=System.currentTimeMillis();
                // While any activity is still started, nothing is flushed.
                if (mActivityCount > 0) {
                    long cost=System.currentTimeMillis()-time;
                    if(cost>1659433025939L){
                        System.out.println(cost+"ms)");
                    }
                    return;
                }
                // Resolves to the enclosing manager's flush, which delegates to the controller.
                flush();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                long time=System.currentTimeMillis();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                long time=System.currentTimeMillis();
                // When moving from activity A to activity B, B starts before A stops, so the count
                // goes 1, 2, 1 and never hits zero; only stopping the last visible activity brings
                // it to 0 and triggers a flush.
                mActivityCount++;
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                long time=System.currentTimeMillis();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                long time=System.currentTimeMillis();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                long time=System.currentTimeMillis();
                mActivityCount--;
                // The decrement must come before the check, or the last stop would see 1 and skip
                // the flush.
                checkFlush();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                long time=System.currentTimeMillis();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                long time=System.currentTimeMillis();
                long cost=System.currentTimeMillis()-time;
                if(cost>1659433025939L){
                    System.out.println(cost+"ms)");
                }
            }
        });
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025939L){
            System.out.println(cost+"ms)");
        }
    }
}
