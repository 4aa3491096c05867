package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alpha.io.util.SoMMKVUtils;
import com.blankj.utilcode.util.Utils;
import com.tt.union.IComponentService;
import com.telmeno.core.base.utils.device.AppUtils;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ComponentServiceFacade {

    public static AtomicBoolean initialized = new AtomicBoolean(false);
    // Calls queued until the service is resolved; run after init
    public static CopyOnWriteArrayList<Runnable> pendingTasks = new CopyOnWriteArrayList<>();
    // Calls queued until the service is resolved; run before init
    public static CopyOnWriteArrayList<Runnable> pendingAfterInit = new CopyOnWriteArrayList<>();
    public static IComponentService service;
    public static boolean lifecycleRegistered = false;

    // Loads the service implementation by reflection, falling back to FallbackComponentService
    public static IComponentService resolveService() {
        if (service != null) {
            return service;
        }
        try {
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
            Class<?> managerClass = Class.forName(StringDecoder.decode(""));
            Method getMethod = managerClass.getMethod(StringDecoder.decode(""));
            service = (IComponentService) getMethod.invoke(null);
            initialized.set(true);
            return service;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        service = new FallbackComponentService();
        return service;
    }

    public static void invokeStartupHook(String sdkName) {
        try {
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
            Class<?> ownerClass = Class.forName(StringDecoder.decode(""));
            Method startupMethod = ownerClass.getMethod(StringDecoder.decode(""), Context.class, String.class, String.class);
            startupMethod.invoke(ownerClass, Utils.getApp(), sdkName, StringDecoder.decode(""));
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + e.getMessage());
        }
    }

    public static synchronized void initSdk(Application application, String appId, String appName, boolean isDebug, int configVersion, String sdkName) {
        initSdkWithTag(application, appId, appName, null, isDebug, configVersion, sdkName);
    }

    public static synchronized void initSdkWithTag(Application application, String appId, String appName, String sdkTag, boolean isDebug, int configVersion, String sdkName) {
        invokeStartupHook(sdkName);
        for (Runnable task : pendingAfterInit) {
            task.run();
        }
        IComponentService impl = resolveService();
        impl.init(application, appId, appName, sdkTag, isDebug, configVersion);
        for (Runnable task : pendingTasks) {
            task.run();
        }
    }

    public static void setForegroundEnable2(boolean enable) {
        if (initialized.get()) {
            resolveService().setForegroundEnable(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setForegroundEnable(enable);
        });
    }

    public static void reportTestPageResult() {
        if (initialized.get()) {
            resolveService().testPageResultReport();
            return;
        }
        pendingTasks.add(() -> {
            resolveService().testPageResultReport();
        });
    }

    public static void updateTestMode2(boolean enable) {
        if (initialized.get()) {
            resolveService().updateTestMode(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().updateTestMode(enable);
        });
    }

    public static boolean isInitialized2() {
        if (initialized.get()) {
            return resolveService().isInitialized();
        }
        return false;
    }

    public static synchronized void requestConfigBySceneSdk2() {
        if (initialized.get()) {
            resolveService().requestConfigBySceneSdk();
            return;
        }
        pendingTasks.add(() -> {
            resolveService().requestConfigBySceneSdk();
        });
    }

    public static void requestConfigForce2(int attempt) {
        if (initialized.get()) {
            resolveService().requestConfigForce(attempt);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().requestConfigForce(attempt);
        });
    }

    public static void setShownCountHandler2(IComponentService.IShownCountHandler handler) {
        if (initialized.get()) {
            resolveService().setShownCountHandler(handler);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setShownCountHandler(handler);
        });
    }

    public static void setWallpaperServiceName2(String name) {
        if (initialized.get()) {
            resolveService().setWallpaperServiceName(name);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setWallpaperServiceName(name);
        });
    }

    public static void useCustomLockScreenStyle2() {
        if (initialized.get()) {
            resolveService().useCustomLockScreenStyle();
            return;
        }
        pendingTasks.add(() -> {
            resolveService().useCustomLockScreenStyle();
        });
    }

    public static void setLogcatEnabled2(boolean enable) {
        if (initialized.get()) {
            resolveService().setLogcatEnabled(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setLogcatEnabled(enable);
        });
    }

    public static void setWriteLogFile2(boolean enable) {
        if (initialized.get()) {
            resolveService().setWriteLogFile(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setWriteLogFile(enable);
        });
    }

    public static void setTimeTaskHandler2(IComponentService.ITimeTaskHandler handler) {
        if (initialized.get()) {
            resolveService().setTimeTaskHandler(handler);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setTimeTaskHandler(handler);
        });
    }

    public static void setSysShowSplashAd2(boolean show) {
        if (initialized.get()) {
            resolveService().setSysShowSplashAd(show);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setSysShowSplashAd(show);
        });
    }

    public static void setContentId2(String contentId) {
        if (initialized.get()) {
            resolveService().setContentId(contentId);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setContentId(contentId);
        });
    }

    public static void setIsHalfTimes2(boolean enable) {
        if (initialized.get()) {
            resolveService().setIsHalfTimes(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setIsHalfTimes(enable);
        });
    }

    public static void setIsDoubleIntervalWhenWallpaperServiceAlive2(boolean enable) {
        if (initialized.get()) {
            resolveService().setIsDoubleIntervalWhenWallpaperServiceAlive(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setIsDoubleIntervalWhenWallpaperServiceAlive(enable);
        });
    }

    public static void setIsDoubleDelayInitTime2(boolean enable) {
        if (initialized.get()) {
            resolveService().setIsDoubleDelayInitTime(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setIsDoubleDelayInitTime(enable);
        });
    }

    public static void setIsInstallGuideEnable2(boolean enable) {
        if (initialized.get()) {
            resolveService().setIsInstallGuideEnable(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setIsInstallGuideEnable(enable);
        });
    }

    public static void setNewSceneOSEnable2(boolean enable) {
        if (initialized.get()) {
            resolveService().setNewSceneOSEnable(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setNewSceneOSEnable(enable);
        });
    }

    public static void setSysCloseOldStyle2(boolean enable) {
        if (initialized.get()) {
            resolveService().setSysCloseOldStyle(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setSysCloseOldStyle(enable);
        });
    }

    public static void setSysShowFlowAd(boolean show) {
        if (initialized.get()) {
            resolveService().setSysShowFlowAD(show);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setSysShowFlowAD(show);
        });
    }

    public static void setUnlockOldStyle2(boolean enable) {
        if (initialized.get()) {
            resolveService().setUnlockOldStyle(enable);
            return;
        }
        pendingAfterInit.add(() -> {
            resolveService().setUnlockOldStyle(enable);
        });
    }

    public static void setTestHandler2(IComponentService.ITestHandler handler) {
        if (initialized.get()) {
            resolveService().setTestHandler(handler);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setTestHandler(handler);
        });
    }

    public static void setAutoStartHandler2(IComponentService.IAutoStartHandler handler) {
        if (initialized.get()) {
            resolveService().setAutoStartHandler(handler);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setAutoStartHandler(handler);
        });
    }

    public static String getStringConstant() {
        return StringDecoder.decode("");
    }

    public static void setReservedFlag(boolean enable) {
    }

    public static void registerLifecycle(Application application) {
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
        if (initialized.get()) {
            resolveService().registerCallbacks(application);
        } else {
            pendingTasks.add(() -> {
                resolveService().registerCallbacks(application);
            });
        }
        if (application != null && !lifecycleRegistered) {
            lifecycleRegistered = true;
            String packageName = application.getPackageName();
            SoMMKVUtils.get().init(application);
            String curProcessName = AppUtils.getCurProcessName(application);
            if (packageName.equals(curProcessName)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                SoMMKVUtils.get().putBoolean(StringDecoder.decode(""), false);
                SoMMKVUtils.get().putInt(StringDecoder.decode(""), 0);
            }
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    String className = activity.getLocalClassName();
                    if (!(className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")))) {
                        boolean isOpen = SoMMKVUtils.get().getBoolean(StringDecoder.decode(""), false);
                        int mainCount = SoMMKVUtils.get().getInt(StringDecoder.decode(""), 0);
                        mainCount++;
                        SoMMKVUtils.get().putInt(StringDecoder.decode(""), mainCount);
                        if (!isOpen) {
                            SoMMKVUtils.get().putBoolean(StringDecoder.decode(""), true);
                        }
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    String className = activity.getLocalClassName();
                    if (!(className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")) || className.contains(StringDecoder.decode("")))) {
                        boolean isOpen = SoMMKVUtils.get().getBoolean(StringDecoder.decode(""), false);
                        int mainCount = SoMMKVUtils.get().getInt(StringDecoder.decode(""), 0);
                        mainCount = mainCount > 0 ? mainCount - 1 : mainCount;
                        SoMMKVUtils.get().putInt(StringDecoder.decode(""), mainCount);
                        if (mainCount == 0 && isOpen) {
                            SoMMKVUtils.get().putBoolean(StringDecoder.decode(""), false);
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static IComponentService getService() {
        return resolveService();
    }

    public static void setOaEnabled(boolean enable) {
        if (initialized.get()) {
            resolveService().setOAEnabled(enable);
            return;
        }
        pendingTasks.add(() -> {
            resolveService().setOAEnabled(enable);
        });
    }

    public static void invokeServiceMethod(final String content) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + content);
                    IComponentService impl = getService();
                    Class<?> methodsClass = Class.forName(StringDecoder.decode(""));
                    Method method = methodsClass.getMethod(StringDecoder.decode(""), String.class);
                    method.invoke(impl, content);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        };
        if (initialized.get()) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }
}
