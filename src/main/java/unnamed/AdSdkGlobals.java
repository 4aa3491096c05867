/*
 * Process-wide static registry that the ad SDK's setup code fills through setters and the rest of
 * the code reads through getters. It holds the application and context, pluggable handlers for
 * tasks, stats, logging, bidding and image loading, platform info, config, channel and app key,
 * plus debug, test, offline and initialized flags. The fields are plain statics with no
 * synchronization or null checks, so each getter returns whatever was last set, or null or false
 * before that. Nothing here makes setters run before reads.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class AdSdkGlobals {

    /**
     * Application and context are stored separately, and setting one does not fill in the other.
     */
    private static Application application;
    private static Context appContext;
    private static ResultCallback2 adTaskHandler;
    /**
     * Starts as a fallback loader so getImageLoader is non-null before any setter runs, but
     * setImageLoader(null) will clear it.
     */
    private static ImageLoader adImageLoader = new FallbackImageLoader();
    private static StatHandler adStatHandler;
    private static AdLogger adLogger;
    private static BiddingHandler adBiddingHandler;

    private static PlatformInfo adPlatformInfo;
    /**
     * 是否调试模式
     */
    private static boolean debugEnabled;
    /**
     * 是否测试环境
     */
    private static boolean testMode = false;
    /**
     * 是否离线模式
     */
    private static boolean offlineMode = false;
    /**
     * 是否初始化完成
     */
    private static boolean initialized;
    private static SdkConfig ldtConfig;
    private static String channel;
    private static String appKey;

    public static void setOfflineMode(boolean offlineMode) {
        AdSdkGlobals.offlineMode = offlineMode;
    }

    public static PlatformInfo getPlatformInfo() {
        return adPlatformInfo;
    }

    public static BiddingHandler getBiddingHandler() {
        return adBiddingHandler;
    }


    public static String getChannel() {
        return channel;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isOfflineMode() {
        return offlineMode;
    }

    public static SdkConfig getLdtConfig() {
        return ldtConfig;
    }


    public static AdLogger getAdLogger() {
        return adLogger;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setApplication(Application application) {
        AdSdkGlobals.application = application;
    }

    public static void setAppContext(Context appContext) {
        AdSdkGlobals.appContext = appContext;
    }

    public static void setLdtConfig(SdkConfig ldtConfig) {
        AdSdkGlobals.ldtConfig = ldtConfig;
    }

    public static void setBiddingHandler(BiddingHandler biddingHandler) {
        AdSdkGlobals.adBiddingHandler = biddingHandler;
    }

    public static void setPlatformInfo(PlatformInfo adPlatformInfo) {
        AdSdkGlobals.adPlatformInfo = adPlatformInfo;
    }

    public static void setStatHandler(StatHandler adStatHandler) {
        AdSdkGlobals.adStatHandler = adStatHandler;
    }

    public static void setTaskHandler(ResultCallback2 adTaskHandler) {
        AdSdkGlobals.adTaskHandler = adTaskHandler;
    }

    public static void setAdLogger(AdLogger adLogger) {
        AdSdkGlobals.adLogger = adLogger;
    }

    public static void setImageLoader(ImageLoader imageLoader) {
        AdSdkGlobals.adImageLoader = imageLoader;
    }

    public static void setChannel(String channel) {
        AdSdkGlobals.channel = channel;
    }

    /**
     * Only stores the flag; isInitialized reads it back, and nothing else in this class checks it.
     */
    public static void setInitialized(boolean initialized) {
        AdSdkGlobals.initialized = initialized;
    }

    public static ResultCallback2 getTaskHandler() {
        return adTaskHandler;
    }

    public static void setTestMode(boolean testMode) {
        AdSdkGlobals.testMode = testMode;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static StatHandler getStatHandler() {
        return adStatHandler;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setAppKey(String appKey) {
        AdSdkGlobals.appKey = appKey;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AdSdkGlobals.debugEnabled = debugEnabled;
    }

    public static ImageLoader getImageLoader() {
        return adImageLoader;
    }

    /**
     * Returns a fixed build stamp compiled into the class rather than a value read from config.
     */
    public static String getBuildVersion() {
        return "20191113175121";
    }

    public static long getBootTime() {
        return LoginManager.getInstance().getUserId();
    }
}
