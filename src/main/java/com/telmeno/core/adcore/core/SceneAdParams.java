/*
 * Holds the host app's start-up configuration for the ad library: app ids, keys and secrets for
 * each ad source, channel and app identity, privacy and notification settings, feature switches,
 * and the handlers, listeners and classes that the library calls back into. Instances come from
 * the nested SceneAdParamsBuilder, whose build step fills every option left unset from the static
 * $default$ methods and then passes all values to the all-arguments constructor; toBuilder goes
 * the other way, so a copy can be changed and rebuilt. Most getters return the stored value.
 * Getters for ad-source credentials pass it through get, which prefers a non-empty value from the
 * DynamicIdCache map, keyed by the upper-cased source name, and otherwise returns the stored
 * value. After construction only the activity channel, channel, user identifier and privacy-policy
 * listener can be reassigned.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telmeno.core.adcore.ad.dynamic_ad_id.DynamicIdCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.core.listeners.IAidListener;
import com.telmeno.core.adcore.core.listeners.IPrivacyPolicyListener;
import com.telmeno.core.adcore.core.listeners.IShumengInitListener;
import com.telmeno.core.adcore.core.third_party.IThirdChecker;
import com.telmeno.core.adcore.logout.IBeforeLogoutHint;
import com.telmeno.core.base.common.statistics.IThirdPartyStatistics;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.deviceActivate.callback.CustomAttributionController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

/**
 * Instances are normally obtained through builder() or toBuilder().build(). The public constructor
 * takes every field by position, and many neighbouring parameters share a type, so calling it
 * directly means matching the long parameter order exactly.
 */
public class SceneAdParams {


    /**
     * Selectors for get. Each one picks one credential slot of an AdSourceIDConfig (appId, appKey,
     * appSecret or appWebKey) in the switch there. Every getter in this class that calls get
     * passes one of these four constants.
     */
    public static final int APP_ID = 0;
    /**
     * Passed by the getters for the media key, the app keys, the api key and umAppSecret, so each
     * of these reads the appKey slot of the dynamic config.
     */
    public static final int APP_KEY = 1;
    /**
     * Only getMobTechAppSecret passes this selector, so the appSecret slot of a dynamic config is
     * read for that one source and no other.
     */
    public static final int APP_SECRET = 2;
    /**
     * Only getkuaiShouAppWebKey passes this selector, so the appWebKey slot of a dynamic config is
     * consulted for that single field.
     */
    public static final int APP_WEB_KEY = 3;
    /**
     * Has the value 1. The flags field is a plain int that build passes through unchanged, and it
     * is 0 when flags(...) is never called on the builder.
     */
    public static final int FlAG_AUDIT_MODE_AUTO = 1;

    /**
     * Resolved to 1 by $default$netMode when the builder's netMode setter is never called. A plain
     * int 0 from an untouched builder is never used for this field, because build checks
     * netMode$set first.
     */
    private int netMode;
    /**
     * A plain builder field with no $set tracking, so it is false unless isDebug(true) is called
     * before build.
     */
    private boolean isDebug;
    /**
     * Returned exactly as stored. Unlike many ad-source ids it does not go through get, so an
     * entry in the dynamic config cannot override it.
     */
    private String xiaomiAppId;
    /**
     * Read through get with APP_ID, so a non-empty dynamic appId for its source replaces this
     * value each time it is read, while the field itself stays unchanged.
     */
    private String gdtAppId;
    /**
     * Read through get with APP_ID. A dynamic override applies only while DynamicIdCache holds a
     * non-empty appId for the source; otherwise this stored value is returned.
     */
    private String csjAppId;
    /**
     * Also resolved through get with the APP_ID selector, so it follows the same fallback rule as
     * the other app ids.
     */
    private String csjMediationAppId;// 穿山甲聚合 appId


    /**
     * Returned as stored, with no dynamic override and no default; it is null if the builder never
     * set it.
     */
    private String ymNovelAppId;
    /**
     * Read through get with APP_ID, so the dynamic appId slot of its source takes priority over
     * this value when it is non-empty.
     */
    private String baiduAppId;// 百度Id

    /**
     * Returned as stored; neither this id nor the secret below is routed through get.
     */
    private String uMiAppId;
    /**
     * Returned as stored with no dynamic override, unlike getMobTechAppSecret, which reads the
     * appSecret slot through get.
     */
    private String uMiAppSecret;

    /**
     * Returned as stored and not routed through get, so only the builder value counts.
     */
    private String dianjoyAppId;//点乐 APP ID

    /**
     * Read through get with APP_ID, so a non-empty dynamic appId for its source takes its place.
     */
    private String mercuryMediaId;
    /**
     * Read through get with APP_KEY, so the override for this key comes from the appKey slot, not
     * the appId slot used for the media id.
     */
    private String mercuryMediaKey;
    /**
     * Read through get with APP_ID; the stored value is the fallback when no non-empty dynamic
     * appId exists.
     */
    private String oneWayAppId;

    /**
     * Returned by getPrdid. getMustangAppId does not read this field; it asks
     * SceneAdSdk.getPrdid() instead, so the two can differ.
     */
    private String prdid;
    /**
     * Stored and returned without validation; it is null unless the builder's policyPageUrl setter
     * was called.
     */
    private String policyPageUrl;// 隐私政策页面
    private String agreementPageUrl;// 用户协议页面

    /**
     * One of four fields with a public setter, so its value can change after construction through
     * setChannel.
     */
    private String channel;
    /**
     * Mutable after construction through setActivityChannel, so getActivityChannel returns the
     * latest value assigned, not necessarily the built one.
     */
    private String activityChannel;// 包内活动渠道
    /**
     * Mutable after construction through setUserIdentify, so readers see whichever value was
     * assigned last.
     */
    private String userIdentify;

    /**
     * Returned as given; the class neither derives it from the Android package manager nor checks
     * it.
     */
    private String appName;
    private String appPackageName;
    private String appVersion;
    /**
     * This int field has no $default method and no $set flag in the builder, so it is 0 when
     * appVersionCode(...) is never called.
     */
    private int appVersionCode;
    /**
     * Like appVersionCode, it is 0 when the builder setter is never called, since no default
     * method supplies another value.
     */
    private int appPversionCode;

    /**
     * Returned as stored; nothing in this class resolves it dynamically.
     */
    private String wxAppId;
    /**
     * Stored and returned as is; like the other plain String fields it is null when unset.
     */
    private String wxSecret;

    /**
     * Returned unchanged by getBQGameAppid; it is not routed through get.
     */
    private String bQGameAppid;
    /**
     * Returned unchanged by getBQGameAppHost; this class does not parse or check the host value.
     */
    private String bQGameAppHost;

    /**
     * Returned as stored, with no default when the builder leaves it null.
     */
    private String rewardUnit;

    /**
     * Callback object kept by reference and handed out by its getter; this class never invokes it
     * itself.
     */
    private SceneAdSdk.IGotoLoginHandler gotoLoginHandler;
    /**
     * Kept by reference and returned as is; the class does not call it, so any use is up to the
     * code that reads it.
     */
    private IGetRequestHeaderHandler requestHeaderHandler;

    /**
     * Read through get with APP_ID, while its companion key below uses APP_KEY, so both can be
     * overridden separately by one dynamic config.
     */
    private String mobvistaAppId;//Mobvista
    /**
     * Read through get with APP_KEY, so the appKey slot of the same source's dynamic config
     * overrides it.
     */
    private String mobvistaAppKey;//Mobvista

    /**
     * Read through get with APP_ID and the stored value as fallback.
     */
    private String bingomobiAppId;

    /**
     * Although it holds a key, getTuiaAppKey resolves it with the APP_ID selector, so a dynamic
     * override comes from the config's appId slot.
     */
    private String tuiaAppKey;//推啊appkey

    /**
     * Resolved with the APP_ID selector in getTongWanAppKey, so the appId slot of the dynamic
     * config is the one that replaces it.
     */
    private String tongWanAppKey;//同玩appkey

    /**
     * Read through get with APP_ID; the three fields of this source use three different selectors.
     */
    private String kuaiShouAppId;//快手appid
    /**
     * Read through get with APP_KEY, so the appKey slot overrides it.
     */
    private String kuaiShouAppKey;//快手appkey
    /**
     * The only field resolved with APP_WEB_KEY, so only this getter reads the appWebKey slot of a
     * dynamic config.
     */
    private String kuaiShouAppWebKey;//快手webkey

    /**
     * Read through get with APP_ID, with the stored value as fallback.
     */
    private String hongYiAppId;//鸿翼appid

    /**
     * Read through get with APP_ID; its paired key below uses APP_KEY.
     */
    private String sigmobAppId;
    /**
     * Read through get with APP_KEY, so the appKey slot of the dynamic config replaces it when
     * that slot is non-empty.
     */
    private String sigmobAppKey;

    /**
     * getAdTalkAppKey resolves this key with the APP_ID selector, so a dynamic override comes from
     * the appId slot.
     */
    private String adTalkAppKey;

    /**
     * Read through get with APP_ID; the api key below uses APP_KEY.
     */
    private String vloveplayerAppId;
    /**
     * Read through get with APP_KEY, so the appKey slot of the dynamic config overrides this api
     * key.
     */
    private String vloveplayerApiKey;

    /**
     * Read through get with APP_ID, falling back to this value.
     */
    private String kleinAppId;

    /**
     * Resolved by getPlbAppKey with the APP_ID selector, so the appId slot is the override source
     * for this key.
     */
    private String plbAppKey;

    /**
     * getUmAppKey resolves this key with APP_ID, so a dynamic override for it comes from the appId
     * slot.
     */
    private String umAppKey;
    /**
     * getUmAppSecret resolves this secret with APP_KEY, not APP_SECRET, so its dynamic override is
     * read from the appKey slot.
     */
    private String umAppSecret;

    /**
     * Read through get with APP_ID and the stored value as fallback.
     */
    private String inmobiAppId;//inmobiAD appid

    /**
     * Read through get with APP_ID; an empty dynamic appId leaves this stored value in use.
     */
    private String iqiyiAppId;//爱奇艺 appid

    /**
     * Read through get with APP_KEY, so the appKey slot of the dynamic config overrides it.
     */
    private String mobtechAppKey;
    /**
     * Read through get with APP_SECRET, the only field that uses that selector.
     */
    private String mobtechAppSecret;

    /**
     * A plain boolean with no default method, so it is false unless needInitOaid(true) is called.
     */
    private boolean needInitOaid;//是否初始化oaid sdk
    /**
     * A plain boolean builder option; false when not set.
     */
    private boolean specialHuaweiOaid; //是否使用华为oaid
    /**
     * A plain boolean builder option; false when not set.
     */
    private boolean needRequestIMEI; //是否需要获取IMEI
    /**
     * A plain boolean builder option; false when not set, unlike enableInnerAttribution, which
     * defaults to true.
     */
    private boolean enableInnerTrack; //是否启动内部统计


    /**
     * Returned as stored; neither Mustang key is routed through get.
     */
    private String mustangAppKey;//Mustang
    /**
     * Returned as stored; no default is applied when it is null.
     */
    private String mustangSecurityKey;//Mustang

    /**
     * Read through get with APP_ID, so a non-empty dynamic appId for its source takes precedence.
     */
    private String oppoAppId;//oppo
    /**
     * Read through get with APP_ID and falls back to this stored value.
     */
    private String vivoAppId;//VIVO

    /**
     * Default that build uses when enableInnerAttribution(...) was never called: true, so inner
     * attribution stays on unless the builder explicitly passes false.
     */
    private final static boolean $default$enableInnerAttribution() {
        // The start and end timing pair and the threshold check, repeated around the method bodies
        // of this file apart from the constructor, only print the elapsed milliseconds when they
        // exceed a fixed threshold; no returned value depends on them.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return true;
    }
    /**
     * Resolved in build: the builder's $value when the setter was called, otherwise true from the
     * default method above.
     */
    private boolean enableInnerAttribution;
    /**
     * A plain boolean with no default method, so it is false when the builder leaves it alone.
     */
    private boolean enableLocationAttribution;
    /**
     * Resolved in build through $default$forceNatureUser, which gives false, the same value an
     * untouched boolean would have.
     */
    private boolean forceNatureUser;

    /**
     * Returned as stored; not routed through get.
     */
    private String wangMaiAppKey;
    /**
     * Returned as stored with no default.
     */
    private String wangMaiApptoken;


    /**
     * Deprecated option kept for its getter and builder setter; build fills it with false from
     * $default$useTTCustomImei when it is not set.
     */
    @Deprecated
    private boolean useTTCustomImei;

    /**
     * Returned as stored; null unless the builder set it.
     */
    private String notificationContent;
    /**
     * Defaults to true through $default$canShowNotification, so notifications are allowed unless
     * canShowNotification(false) is called.
     */
    private boolean canShowNotification; // 是否可以显示通知

    /**
     * Defaults to false through $default$canWriteLogFile, which matches the Java default for an
     * untouched boolean.
     */
    private boolean canWriteLogFile; // 是否可以写log
    /**
     * getShuMengAppKey substitutes a decoded fallback string when this is null or empty, and it
     * never consults the dynamic config.
     */
    private String shuMengAppKey;//数盟

    /**
     * Returned as stored without a fallback, unlike the neighbouring shuMengAppKey.
     */
    private String shumeiAppId;//数美

    /**
     * Returned as stored; not routed through get even though it is an app id.
     */
    private String csjGameAppId;//穿山甲游戏appId
    /**
     * Returned as stored as a String; this class does not compare or parse it.
     */
    private String csjGameMinimumAdId;//穿山甲游戏广告位最低Id

    /**
     * A RemoteViews kept by reference, so whoever reads it gets the same object the builder was
     * given; null when unset.
     */
    private RemoteViews notificationContentView;
    /**
     * A plain boolean builder option, false when not set.
     */
    private boolean useLocalAndroid;
    /**
     * Resolved in build to -1 through $default$maxAdCacheMinute when the setter is not called; an
     * explicit maxAdCacheMinute(0) keeps 0 because the $set flag records the call.
     */
    private int maxAdCacheMinute;
    /**
     * Default used by build for supportGroupPackages when its setter is not called: false.
     */
    private final static boolean $default$supportGroupPackages(){
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return false;
    }
    /**
     * Filled in build either from the builder's $value or from the false default above.
     */
    private boolean  supportGroupPackages; //是否支持多包名
    /**
     * Stored as a plain String and returned as given; nothing here checks that it names an
     * existing class.
     */
    private String listenUsageTimeActivityFullName;



    /**
     * Defaults to false through $default$enableAidRiskManagement when not set on the builder.
     */
    private boolean enableAidRiskManagement;//是否开启AID风控管理

    /**
     * A plain int builder option, so it is 0 when flags(...) is never called.
     */
    private int flags;

    /**
     * Holds a Class, not an instance; this class never instantiates it.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /**
     * Holds a Class object, returned as is by getBeforeLogoutHint; null when the builder did not
     * set it.
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;


    /**
     * Handler kept by reference and returned unchanged; this class never calls it.
     */
    private IDataHandler<String> currentStepHandle;

    /**
     * Handler kept by reference; null unless auditModeHandler(...) was called on the builder.
     */
    private ISimpleHandler<Boolean> auditModeHandler;

    /**
     * Listener stored and returned as given; this class never invokes it.
     */
    private IShumengInitListener shumengInitListener;

    /**
     * Listener stored and returned as given; null when unset.
     */
    private IAidListener aidListener;

    /**
     * Listener that can be replaced after construction through setPrivacyPolicyListener.
     */
    private IPrivacyPolicyListener privacyPolicyListener;

    /**
     * Class object stored by reference; this class neither starts nor checks the activity.
     */
    private Class<? extends Activity> mainActivityClass;//业务方mainActivity


    /**
     * Class object returned by getLaunchPageChecker; this class does not create or run it.
     */
    private Class<? extends IThirdChecker<Runnable>> launchPageChecker;

    /**
     * Controller object stored by reference and returned unchanged.
     */
    private CustomAttributionController customAttributionController;

    /**
     * Defaults to null through $default$logConfig, so getLogConfig can return null and readers
     * must check before iterating.
     */
    private LogConfigE[] logConfig;

    /**
     * A plain boolean builder option, false when not set.
     */
    private boolean enableAdClickStatisticsInstall;



    /**
     * Defaults to 0 through $default$privacyMode, which equals an untouched int, so the result is
     * the same whether or not the $set flag is tracked.
     */
    private int privacyMode;

    /**
     * List kept by reference; it has no default method, so it is null when the builder leaves it
     * unset.
     */
    private List<String> privacyActivityChannel;

    /**
     * Defaults to 0 through $default$privacyDialogStyle, the same value an untouched int gives.
     */
    private int privacyDialogStyle;

    /**
     * 是否包含登录模块
     */
    private boolean existsLoginModule;

    /**
     * Creates a new empty HashMap on each call, so two builds that leave mAppKeys unset give
     * separate maps, and getKeysByAdSource on either returns null for every source.
     */
    private final static Map<String, List<String>> $default$mAppKeys(){
        long startTime = System.currentTimeMillis();
        HashMap<String, List<String>> map = new HashMap<String, List<String>>();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return map;
    }
    /**
     * Maps an ad-source name to a list of keys. getKeysByAdSource looks names up here exactly as
     * given, without the upper-casing that get applies.
     */
    private Map<String, List<String>> mAppKeys;

    /**
     * Default used by build when canShowNotification(...) was not called: true, unlike most
     * boolean defaults here.
     */
    private static boolean $default$canShowNotification() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Default used by build when canWriteLogFile(...) was not called: false.
     */
    private static boolean $default$canWriteLogFile() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Default used by build when enableAidRiskManagement(...) was not called: false.
     */
    private static boolean $default$enableAidRiskManagement() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Default used by build when existsLoginModule(...) was not called: true, so the params report
     * a login module unless the builder passes false.
     */
    private static boolean $default$existsLoginModule() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Default used by build when forceNatureUser(...) was not called: false.
     */
    private static boolean $default$forceNatureUser() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Default used by build when logConfig(...) was not called: null rather than an empty array.
     */
    private static LogConfigE[] $default$logConfig() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return null;
    }

    /**
     * Default used by build when maxAdCacheMinute(...) was not called: -1, a value an untouched
     * int (0) could not produce, which is why the $set flag is needed.
     */
    private static int $default$maxAdCacheMinute() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return -1;
    }

    /**
     * Default used by build when netMode(...) was not called: 1, so an untouched builder does not
     * yield the Java default 0.
     */
    private static int $default$netMode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return 1;
    }

    /**
     * Default used by build when privacyDialogStyle(...) was not called: 0.
     */
    private static int $default$privacyDialogStyle() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Default used by build when privacyMode(...) was not called: 0.
     */
    private static int $default$privacyMode() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return 0;
    }

    /**
     * Default used by build for the deprecated useTTCustomImei option when it was not called:
     * false.
     */
    private static boolean $default$useTTCustomImei() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return false;
    }

    /**
     * Assigns every argument to its field without checks or copies, so the map, list, array,
     * RemoteViews and handler objects passed in are shared with the caller. Default resolution
     * does not happen here; a direct call gets exactly the values given, including 0 for netMode
     * and null for mAppKeys.
     */
    public SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId, String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret, String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid, String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify, String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode, String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit, SceneAdSdk.IGotoLoginHandler gotoLoginHandler, IGetRequestHeaderHandler requestHeaderHandler, String mobvistaAppId, String mobvistaAppKey, String bingomobiAppId, String tuiaAppKey, String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey, String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId, String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret, String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid, boolean specialHuaweiOaid, boolean needRequestIMEI, boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId, String vivoAppId, boolean enableInnerAttribution, boolean enableLocationAttribution, boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei, String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId, String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView, boolean useLocalAndroid, boolean canWriteLogFile ,int maxAdCacheMinute, boolean supportGroupPackages,  String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags, Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass, Class<? extends IBeforeLogoutHint> beforeLogoutHint, IDataHandler<String> currentStepHandle, ISimpleHandler<Boolean> auditModeHandler, IShumengInitListener shumengInitListener, IAidListener aidListener, IPrivacyPolicyListener privacyPolicyListener, Class<? extends Activity> mainActivityClass, Class<? extends IThirdChecker<Runnable>> launchPageChecker, CustomAttributionController customAttributionController, LogConfigE[] logConfig, boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel, int privacyDialogStyle, boolean existsLoginModule, Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.aidListener = aidListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.existsLoginModule = existsLoginModule;
        this.mAppKeys = mAppKeys;
    }

    /**
     * Returns a fresh builder with every $set flag false, so calling build on it right away
     * applies every $default value and leaves the plain fields null, false or 0.
     */
    public static SceneAdParamsBuilder builder() {
        long startTime = System.currentTimeMillis();
        SceneAdParamsBuilder sceneAdParamsBuilder = new SceneAdParamsBuilder();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return sceneAdParamsBuilder;
    }

    /**
     * @param originKey  原始的Key
     * @param adSource   广告源
     * @param paramsType 参数的类型，-1 时直接返回原始的Key
     * @return 动态配置中有该广告源对应类型的非空值时返回该值，否则返回原始的Key
     */
    private String get(String originKey, String adSource, int paramsType) {
        // Resolves one credential for one ad source, preferring a dynamic value over originKey.
        // The getters above call it on each read, so the result can change between calls without a
        // new params object.
        long startTime = System.currentTimeMillis();
        // -1 skips the dynamic lookup entirely; no getter in this class passes -1, because each
        // passes one of the four selector constants.
        if (paramsType == -1) {
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029656L) {
                System.out.println(elapsed + "");
            }
            return originKey;
        }


        // The dynamic map is fetched again on every call, so a config added to DynamicIdCache
        // after construction takes effect on the next getter call without rebuilding the params.
        Map<String, AdSourceIDConfig> dynamicIdConfigs = DynamicIdCache.getInstance().getDynamicIdMap();
        // Uses the default-locale toUpperCase, so entries in the map must be keyed in upper case;
        // a source name "abc" is looked up as "ABC". A null adSource throws NullPointerException
        // here.
        String adTypeInUpper = adSource.toUpperCase();
        // containsKey alone does not guarantee a usable entry, because a key may be mapped to
        // null; the null test that follows sends that case to the fallback.
        if (dynamicIdConfigs.containsKey(adTypeInUpper)) {
            AdSourceIDConfig dynamicConfig = dynamicIdConfigs.get(adTypeInUpper);
            if (dynamicConfig != null) {
                String dynamicKey = null;
                // Worked example: paramsType APP_KEY (1) with a config whose appKey is "k2" sets
                // dynamicKey to "k2", which is then returned. An unknown selector such as 4
                // matches no case and leaves dynamicKey null.
                switch (paramsType) {
                    case APP_ID:
                        dynamicKey = dynamicConfig.appId;
                        break;
                    case APP_KEY:
                        dynamicKey = dynamicConfig.appKey;
                        break;
                    case APP_SECRET:
                        dynamicKey = dynamicConfig.appSecret;
                        break;
                    case APP_WEB_KEY:
                        dynamicKey = dynamicConfig.appWebKey;
                        break;
                }
                // TextUtils.isEmpty treats both null and a zero-length string as missing, so a
                // config that lists the source but leaves the chosen slot blank still falls back
                // to originKey.
                if (!TextUtils.isEmpty(dynamicKey)) {
                    // the key itself may be a secret, so it is not logged
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adSource + StringDecoder.decode(""));
                    long endTime = System.currentTimeMillis();
                    long elapsed = endTime - startTime;
                    if (elapsed > 1659433029656L) {
                        System.out.println(elapsed + "");
                    }
                    return dynamicKey;
                }
            }

        }
        // Reached when the source is absent, its config is null, the selector matches no slot, or
        // the chosen slot is empty. The log line joins the source name with two
        // StringDecoder.decode results and, like the other log call, leaves the key out.
        LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + adSource + StringDecoder.decode(""));
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        // originKey may itself be null; it is returned as is, with no default substituted.
        return originKey;
    }

    /**
     * Returns the current value, which setActivityChannel may have replaced since construction.
     */
    public String getActivityChannel() {
        long startTime = System.currentTimeMillis();
        String activityChannel = this.activityChannel;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return activityChannel;
    }

    /**
     * Resolves with the APP_ID selector, so an override comes from the appId slot of the source
     * named by the decoded string in the second argument.
     */
    public String getAdTalkAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.adTalkAppKey, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }


    /**
     * Returned unchanged; null when the builder never set it.
     */
    public String getAgreementPageUrl() {
        long startTime = System.currentTimeMillis();
        String agreementPageUrl = this.agreementPageUrl;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return agreementPageUrl;
    }

    /**
     * Returns the listener given to the builder, or null when aidListener(...) was never called.
     */
    public IAidListener getAidListener() {
        long startTime = System.currentTimeMillis();
        IAidListener aidListener = this.aidListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return aidListener;
    }


    public String getAppName() {
        long startTime = System.currentTimeMillis();
        String appName = this.appName;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return appName;
    }

    public String getAppPackageName() {
        long startTime = System.currentTimeMillis();
        String appPackageName = this.appPackageName;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return appPackageName;
    }

    /**
     * 0 when the builder never set it, since this int has no default method.
     */
    public int getAppPversionCode() {
        long startTime = System.currentTimeMillis();
        int appPversionCode = this.appPversionCode;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return appPversionCode;
    }

    public String getAppVersion() {
        long startTime = System.currentTimeMillis();
        String appVersion = this.appVersion;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return appVersion;
    }


    /**
     * 0 when the builder never set it; no default method applies to this field.
     */
    public int getAppVersionCode() {
        long startTime = System.currentTimeMillis();
        int appVersionCode = this.appVersionCode;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return appVersionCode;
    }

    /**
     * Returns the handler by reference, or null when the builder was not given one.
     */
    public ISimpleHandler<Boolean> getAuditModeHandler() {
        long startTime = System.currentTimeMillis();
        ISimpleHandler<Boolean> auditModeHandler = this.auditModeHandler;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return auditModeHandler;
    }

    public String getBQGameAppHost() {
        long startTime = System.currentTimeMillis();
        String bQGameAppHost = this.bQGameAppHost;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return bQGameAppHost;
    }

    public String getBQGameAppid() {
        long startTime = System.currentTimeMillis();
        String bQGameAppid = this.bQGameAppid;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return bQGameAppid;
    }

    /**
     * Resolves through get with APP_ID, so the returned id may differ from the built value
     * whenever DynamicIdCache has a non-empty entry.
     */
    public String getBaiduAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.baiduAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the Class object, not an instance, or null when unset.
     */
    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        long startTime = System.currentTimeMillis();
        Class<? extends IBeforeLogoutHint> beforeLogoutHint = this.beforeLogoutHint;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return beforeLogoutHint;
    }


    /**
     * Resolves through get with APP_ID, falling back to the stored id.
     */
    public String getBingomobiAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.bingomobiAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the current channel; setChannel can change it after construction.
     */
    public String getChannel() {
        long startTime = System.currentTimeMillis();
        String channel = this.channel;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return channel;
    }

    /**
     * Resolves through get with APP_ID. For example, if the dynamic map holds a config under the
     * upper-cased source name with a non-empty appId, that appId is returned instead of the stored
     * one.
     */
    public String getCsjAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.csjAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the stored value directly, without get, so no dynamic override applies.
     */
    public String getCsjGameAppId() {
        long startTime = System.currentTimeMillis();
        String csjGameAppId = this.csjGameAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return csjGameAppId;
    }

    /**
     * Returns the stored String directly with no dynamic override.
     */
    public String getCsjGameMinimumAdId() {
        long startTime = System.currentTimeMillis();
        String csjGameMinimumAdId = this.csjGameMinimumAdId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return csjGameMinimumAdId;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getCsjMediationAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.csjMediationAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the handler by reference, or null when unset.
     */
    public IDataHandler<String> getCurrentStepHandle() {
        long startTime = System.currentTimeMillis();
        IDataHandler<String> currentStepHandle = this.currentStepHandle;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return currentStepHandle;
    }


    /**
     * Returns the controller by reference, or null when unset.
     */
    public CustomAttributionController getCustomAttributionController() {
        long startTime = System.currentTimeMillis();
        CustomAttributionController customAttributionController = this.customAttributionController;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return customAttributionController;
    }

    /**
     * Returns the stored id directly; unlike most ad-source ids it is not routed through get.
     */
    public String getDianjoyAppId() {
        long startTime = System.currentTimeMillis();
        String dianjoyAppId = this.dianjoyAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return dianjoyAppId;
    }

    /**
     * 0 unless flags(...) was called on the builder; the value is returned exactly as given.
     */
    public int getFlags() {
        long startTime = System.currentTimeMillis();
        int flags = this.flags;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return flags;
    }


    /**
     * Resolves through get with APP_ID, falling back to the stored id.
     */
    public String getGdtAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.gdtAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the handler object given to the builder, or null.
     */
    public SceneAdSdk.IGotoLoginHandler getGotoLoginHandler() {
        long startTime = System.currentTimeMillis();
        SceneAdSdk.IGotoLoginHandler gotoLoginHandler = this.gotoLoginHandler;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return gotoLoginHandler;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getHongYiAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.hongYiAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }


    /**
     * Resolves through get with APP_ID.
     */
    public String getInmobiAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.inmobiAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getIqiyiAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.iqiyiAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Looks adSource up in mAppKeys exactly as given, so "abc" and "ABC" are different keys. It
     * returns null for an absent source and otherwise the stored list itself, so changes made to
     * that list show in later calls. If mAppKeys(null) was passed to the builder, the field is
     * null and this call throws NullPointerException.
     */
    public List<String> getKeysByAdSource(String adSource) {
        long startTime = System.currentTimeMillis();
        List<String> strings = mAppKeys.get(adSource);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return strings;
    }


    /**
     * Resolves through get with APP_ID.
     */
    public String getKleinAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.kleinAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID; the key and web key of this source use other selectors.
     */
    public String getKuaiShouAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.kuaiShouAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the Class object, or null when unset; it is not instantiated here.
     */
    public Class<? extends IThirdChecker<Runnable>> getLaunchPageChecker() {
        long startTime = System.currentTimeMillis();
        Class<? extends IThirdChecker<Runnable>> launchPageChecker = this.launchPageChecker;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return launchPageChecker;
    }

    /**
     * Returns the stored name unchanged, or null.
     */
    public String getListenUsageTimeActivityFullName() {
        long startTime = System.currentTimeMillis();
        String listenUsageTimeActivityFullName = this.listenUsageTimeActivityFullName;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return listenUsageTimeActivityFullName;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's
     * configuration. It is null when the builder never set logConfig, because $default$logConfig
     * returns null.
     */
    public LogConfigE[] getLogConfig() {
        long startTime = System.currentTimeMillis();
        LogConfigE[] logConfigES = this.logConfig;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return logConfigES;
    }

    /**
     * Returns the same map object the params hold, so changes made through it are seen by
     * getKeysByAdSource. When the builder left it unset, this is the empty map created during
     * build.
     */
    public Map<String, List<String>> getMAppKeys() {
        long startTime = System.currentTimeMillis();
        Map<String, List<String>> mAppKeys = this.mAppKeys;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return mAppKeys;
    }

    /**
     * Returns the Class object, or null when unset.
     */
    public Class<? extends Activity> getMainActivityClass() {
        long startTime = System.currentTimeMillis();
        Class<? extends Activity> mainActivityClass = this.mainActivityClass;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return mainActivityClass;
    }

    /**
     * Returns -1 when the builder never called maxAdCacheMinute(...), or the explicit value
     * otherwise, including 0.
     */
    public int getMaxAdCacheMinute() {
        long startTime = System.currentTimeMillis();
        int maxAdCacheMinute = this.maxAdCacheMinute;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return maxAdCacheMinute;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getMercuryMediaId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mercuryMediaId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getMercuryMediaKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mercuryMediaKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getMobTechAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mobtechAppKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_SECRET, the only getter that reads the appSecret slot.
     */
    public String getMobTechAppSecret() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mobtechAppSecret, StringDecoder.decode(""), APP_SECRET);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getMobvistaAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mobvistaAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getMobvistaAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.mobvistaAppKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Ignores this object's prdid field and returns SceneAdSdk.getPrdid(), so the result depends
     * on what that static call returns at call time, not on the params that were built.
     */
    public String getMustangAppId() {
        long startTime = System.currentTimeMillis();
        String prdid = SceneAdSdk.getPrdid();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return prdid;
    }

    /**
     * Returns the stored key directly; unlike getMustangAppId, it uses this object's own field.
     */
    public String getMustangAppKey() {
        long startTime = System.currentTimeMillis();
        String mustangAppKey = this.mustangAppKey;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return mustangAppKey;
    }

    /**
     * Returns the stored key directly with no dynamic override.
     */
    public String getMustangSecurityKey() {
        long startTime = System.currentTimeMillis();
        String mustangSecurityKey = this.mustangSecurityKey;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return mustangSecurityKey;
    }

    /**
     * Returns 1 when the builder never called netMode(...); an explicit 0 is returned as 0.
     */
    public int getNetMode() {
        long startTime = System.currentTimeMillis();
        int netMode = this.netMode;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return netMode;
    }


    /**
     * Returned unchanged; null when unset.
     */
    public String getNotificationContent() {
        long startTime = System.currentTimeMillis();
        String notificationContent = this.notificationContent;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return notificationContent;
    }

    /**
     * Returns the same RemoteViews instance the builder received, or null.
     */
    public RemoteViews getNotificationContentView() {
        long startTime = System.currentTimeMillis();
        RemoteViews notificationContentView = this.notificationContentView;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return notificationContentView;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getOneWayAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.oneWayAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getOppoAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.oppoAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID even though the field holds a key.
     */
    public String getPlbAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.plbAppKey, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returned unchanged; null when unset.
     */
    public String getPolicyPageUrl() {
        long startTime = System.currentTimeMillis();
        String policyPageUrl = this.policyPageUrl;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return policyPageUrl;
    }

    /**
     * Returns this object's own prdid field, which getMustangAppId does not use.
     */
    public String getPrdid() {
        long startTime = System.currentTimeMillis();
        String prdid = this.prdid;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return prdid;
    }

    /**
     * Returns the list by reference, or null, since no default method fills it.
     */
    public List<String> getPrivacyActivityChannel() {
        long startTime = System.currentTimeMillis();
        List<String> strings = privacyActivityChannel;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return strings;
    }

    /**
     * Returns 0 when unset, from $default$privacyDialogStyle.
     */
    public int getPrivacyDialogStyle() {
        long startTime = System.currentTimeMillis();
        int privacyDialogStyle = this.privacyDialogStyle;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return privacyDialogStyle;
    }

    /**
     * Returns 0 when unset, from $default$privacyMode.
     */
    public int getPrivacyMode() {
        long startTime = System.currentTimeMillis();
        int privacyMode = this.privacyMode;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return privacyMode;
    }

    /**
     * Returns the current listener, which setPrivacyPolicyListener may have replaced since
     * construction.
     */
    public IPrivacyPolicyListener getPrivacyPolicyListener() {
        long startTime = System.currentTimeMillis();
        IPrivacyPolicyListener privacyPolicyListener = this.privacyPolicyListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return privacyPolicyListener;
    }

    /**
     * Returns the handler by reference, or null.
     */
    public IGetRequestHeaderHandler getRequestHeaderHandler() {
        long startTime = System.currentTimeMillis();
        IGetRequestHeaderHandler requestHeaderHandler = this.requestHeaderHandler;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return requestHeaderHandler;
    }

    /**
     * Returned unchanged; null when unset.
     */
    public String getRewardUnit() {
        long startTime = System.currentTimeMillis();
        String rewardUnit = this.rewardUnit;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return rewardUnit;
    }

    /**
     * Returns the result of StringDecoder.decode when the stored key is null or empty, and the
     * stored key otherwise. It does not go through get, so the dynamic config cannot override it.
     */
    public String getShuMengAppKey() {
        long startTime = System.currentTimeMillis();
        String string = TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.decode("") : shuMengAppKey;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the stored id directly with no fallback, in contrast to getShuMengAppKey.
     */
    public String getShumeiAppId() {
        long startTime = System.currentTimeMillis();
        String shumeiAppId = this.shumeiAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return shumeiAppId;
    }

    /**
     * Returns the listener by reference, or null.
     */
    public IShumengInitListener getShumengInitListener() {
        long startTime = System.currentTimeMillis();
        IShumengInitListener shumengInitListener = this.shumengInitListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return shumengInitListener;
    }


    /**
     * Resolves through get with APP_ID.
     */
    public String getSigmobAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.sigmobAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getSigmobAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.sigmobAppKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }


    /**
     * Returns the Class object, or null; it is not instantiated here.
     */
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        long startTime = System.currentTimeMillis();
        Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass = this.thirdPartyStatisticsClass;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return thirdPartyStatisticsClass;
    }

    /**
     * Resolves through get with APP_ID even though the field holds a key.
     */
    public String getTongWanAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.tongWanAppKey, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID even though the field holds a key.
     */
    public String getTuiaAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.tuiaAppKey, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the stored id directly, not through get.
     */
    public String getUMiAppId() {
        long startTime = System.currentTimeMillis();
        String uMiAppId = this.uMiAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return uMiAppId;
    }

    /**
     * Returns the stored secret directly, not through get.
     */
    public String getUMiAppSecret() {
        long startTime = System.currentTimeMillis();
        String uMiAppSecret = this.uMiAppSecret;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return uMiAppSecret;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getUmAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.umAppKey, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY, so the override for this secret is read from the appKey
     * slot.
     */
    public String getUmAppSecret() {
        long startTime = System.currentTimeMillis();
        String string = get(this.umAppSecret, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the latest value, which setUserIdentify may have replaced.
     */
    public String getUserIdentify() {
        long startTime = System.currentTimeMillis();
        String userIdentify = this.userIdentify;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return userIdentify;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getVivoAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.vivoAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getVloveplayerApiKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.vloveplayerApiKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_ID.
     */
    public String getVloveplayerAppId() {
        long startTime = System.currentTimeMillis();
        String string = get(this.vloveplayerAppId, StringDecoder.decode(""), APP_ID);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns the stored key directly.
     */
    public String getWangMaiAppKey() {
        long startTime = System.currentTimeMillis();
        String wangMaiAppKey = this.wangMaiAppKey;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return wangMaiAppKey;
    }

    /**
     * Returns the stored token directly.
     */
    public String getWangMaiApptoken() {
        long startTime = System.currentTimeMillis();
        String wangMaiApptoken = this.wangMaiApptoken;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return wangMaiApptoken;
    }

    /**
     * Returns the stored id directly.
     */
    public String getWxAppId() {
        long startTime = System.currentTimeMillis();
        String wxAppId = this.wxAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return wxAppId;
    }

    /**
     * Returns the stored secret directly.
     */
    public String getWxSecret() {
        long startTime = System.currentTimeMillis();
        String wxSecret = this.wxSecret;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return wxSecret;
    }

    /**
     * Returns the stored id directly, not through get, so no dynamic override applies.
     */
    public String getXiaomiAppId() {
        long startTime = System.currentTimeMillis();
        String xiaomiAppId = this.xiaomiAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return xiaomiAppId;
    }

    /**
     * Returns the stored id directly.
     */
    public String getYmNovelAppId() {
        long startTime = System.currentTimeMillis();
        String ymNovelAppId = this.ymNovelAppId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return ymNovelAppId;
    }

    /**
     * Resolves through get with APP_KEY.
     */
    public String getkuaiShouAppKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.kuaiShouAppKey, StringDecoder.decode(""), APP_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Resolves through get with APP_WEB_KEY, the only getter that reads the appWebKey slot.
     */
    public String getkuaiShouAppWebKey() {
        long startTime = System.currentTimeMillis();
        String string = get(this.kuaiShouAppWebKey, StringDecoder.decode(""), APP_WEB_KEY);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return string;
    }


    /**
     * Returns true when the builder never called canShowNotification(...).
     */
    public boolean isCanShowNotification() {
        long startTime = System.currentTimeMillis();
        boolean canShowNotification = this.canShowNotification;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return canShowNotification;
    }


    /**
     * Returns false when the builder never called canWriteLogFile(...).
     */
    public boolean isCanWriteLogFile() {
        long startTime = System.currentTimeMillis();
        boolean canWriteLogFile = this.canWriteLogFile;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return canWriteLogFile;
    }

    /**
     * False unless isDebug(true) was called on the builder; there is no default method for it.
     */
    public boolean isDebug() {
        long startTime = System.currentTimeMillis();
        boolean debug = this.isDebug;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return debug;
    }

    /**
     * A plain option with no default method, so false when unset.
     */
    public boolean isEnableAdClickStatisticsInstall() {
        long startTime = System.currentTimeMillis();
        boolean enableAdClickStatisticsInstall = this.enableAdClickStatisticsInstall;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return enableAdClickStatisticsInstall;
    }

    /**
     * Returns false when the builder never called enableAidRiskManagement(...).
     */
    public boolean isEnableAidRiskManagement() {
        long startTime = System.currentTimeMillis();
        boolean enableAidRiskManagement = this.enableAidRiskManagement;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return enableAidRiskManagement;
    }

    /**
     * Returns true when the builder never called enableInnerAttribution(...).
     */
    public boolean isEnableInnerAttribution() {
        long startTime = System.currentTimeMillis();
        boolean enableInnerAttribution = this.enableInnerAttribution;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return enableInnerAttribution;
    }

    /**
     * False when unset; this flag has no default method, unlike inner attribution.
     */
    public boolean isEnableInnerTrack() {
        long startTime = System.currentTimeMillis();
        boolean enableInnerTrack = this.enableInnerTrack;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return enableInnerTrack;
    }

    /**
     * False when unset; no default method applies.
     */
    public boolean isEnableLocationAttribution() {
        long startTime = System.currentTimeMillis();
        boolean enableLocationAttribution = this.enableLocationAttribution;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return enableLocationAttribution;
    }

    /**
     * Returns true when the builder never called existsLoginModule(...).
     */
    public boolean isExistsLoginModule() {
        long startTime = System.currentTimeMillis();
        boolean existsLoginModule = this.existsLoginModule;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return existsLoginModule;
    }

    /**
     * Returns false when the builder never called forceNatureUser(...).
     */
    public boolean isForceNatureUser() {
        long startTime = System.currentTimeMillis();
        boolean forceNatureUser = this.forceNatureUser;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return forceNatureUser;
    }

    /**
     * False when unset.
     */
    public boolean isNeedInitOaid() {
        long startTime = System.currentTimeMillis();
        boolean needInitOaid = this.needInitOaid;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return needInitOaid;
    }

    /**
     * False when unset.
     */
    public boolean isNeedRequestIMEI() {
        long startTime = System.currentTimeMillis();
        boolean needRequestIMEI = this.needRequestIMEI;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return needRequestIMEI;
    }


    /**
     * False when unset.
     */
    public boolean isSpecialHuaweiOaid() {
        long startTime = System.currentTimeMillis();
        boolean specialHuaweiOaid = this.specialHuaweiOaid;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return specialHuaweiOaid;
    }

    /**
     * Returns false when the builder never called supportGroupPackages(...).
     */
    public boolean isSupportGroupPackages() {
        long startTime = System.currentTimeMillis();
        boolean supportGroupPackages = this.supportGroupPackages;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return supportGroupPackages;
    }


    /**
     * False when unset.
     */
    public boolean isUseLocalAndroid() {
        long startTime = System.currentTimeMillis();
        boolean useLocalAndroid = this.useLocalAndroid;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return useLocalAndroid;
    }


    /**
     * Deprecated getter that still reports the stored flag, false by default.
     */
    @Deprecated
    public boolean isUseTTCustomImei() {
        long startTime = System.currentTimeMillis();
        boolean useTTCustomImei = this.useTTCustomImei;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return useTTCustomImei;
    }

    /**
     * One of four setters on the params; it changes only this object, not a builder already made
     * by toBuilder, whose fields were copied at that time.
     */
    public void setActivityChannel(String activityChannel) {
        long startTime = System.currentTimeMillis();
        this.activityChannel = activityChannel;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Changes the channel on this object only; a later toBuilder copies the new value.
     */
    public void setChannel(String channel) {
        long startTime = System.currentTimeMillis();
        this.channel = channel;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Replaces the listener on this object only; the builder that made it keeps the old one.
     */
    public void setPrivacyPolicyListener(IPrivacyPolicyListener privacyPolicyListener) {
        long startTime = System.currentTimeMillis();
        this.privacyPolicyListener = privacyPolicyListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Replaces the user identifier on this object only.
     */
    public void setUserIdentify(String userIdentify) {
        long startTime = System.currentTimeMillis();
        this.userIdentify = userIdentify;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Calls every builder setter with this object's current values, which marks every $set flag
     * true. Rebuilding therefore keeps these values; for example, a params with maxAdCacheMinute
     * -1 rebuilds with -1, and one built with netMode 0 stays 0 rather than reverting to 1.
     * Reference fields are passed along, not copied, and changes made through the four setters are
     * included.
     */
    public SceneAdParamsBuilder toBuilder() {
        long startTime = System.currentTimeMillis();
        SceneAdParamsBuilder sceneAdParamsBuilder = new SceneAdParamsBuilder().netMode(this.netMode).isDebug(this.isDebug).xiaomiAppId(this.xiaomiAppId).gdtAppId(this.gdtAppId).csjAppId(this.csjAppId).csjMediationAppId(this.csjMediationAppId).ymNovelAppId(this.ymNovelAppId).baiduAppId(this.baiduAppId).uMiAppId(this.uMiAppId).uMiAppSecret(this.uMiAppSecret).dianjoyAppId(this.dianjoyAppId).mercuryMediaId(this.mercuryMediaId).mercuryMediaKey(this.mercuryMediaKey).oneWayAppId(this.oneWayAppId).prdid(this.prdid).policyPageUrl(this.policyPageUrl).agreementPageUrl(this.agreementPageUrl).channel(this.channel).activityChannel(this.activityChannel).userIdentify(this.userIdentify).appName(this.appName).appPackageName(this.appPackageName).appVersion(this.appVersion).appVersionCode(this.appVersionCode).appPversionCode(this.appPversionCode).wxAppId(this.wxAppId).wxSecret(this.wxSecret).bQGameAppid(this.bQGameAppid).bQGameAppHost(this.bQGameAppHost).rewardUnit(this.rewardUnit).gotoLoginHandler(this.gotoLoginHandler).requestHeaderHandler(this.requestHeaderHandler).mobvistaAppId(this.mobvistaAppId).mobvistaAppKey(this.mobvistaAppKey).bingomobiAppId(this.bingomobiAppId).tuiaAppKey(this.tuiaAppKey).tongWanAppKey(this.tongWanAppKey).kuaiShouAppId(this.kuaiShouAppId).kuaiShouAppKey(this.kuaiShouAppKey).kuaiShouAppWebKey(this.kuaiShouAppWebKey).hongYiAppId(this.hongYiAppId).sigmobAppId(this.sigmobAppId).sigmobAppKey(this.sigmobAppKey).adTalkAppKey(this.adTalkAppKey).vloveplayerAppId(this.vloveplayerAppId).vloveplayerApiKey(this.vloveplayerApiKey).kleinAppId(this.kleinAppId).plbAppKey(this.plbAppKey).umAppKey(this.umAppKey).umAppSecret(this.umAppSecret).inmobiAppId(this.inmobiAppId).iqiyiAppId(this.iqiyiAppId).mobtechAppKey(this.mobtechAppKey).mobtechAppSecret(this.mobtechAppSecret).needInitOaid(this.needInitOaid).specialHuaweiOaid(this.specialHuaweiOaid).needRequestIMEI(this.needRequestIMEI).enableInnerTrack(this.enableInnerTrack).mustangAppKey(this.mustangAppKey).mustangSecurityKey(this.mustangSecurityKey).oppoAppId(this.oppoAppId).vivoAppId(this.vivoAppId).enableInnerAttribution(this.enableInnerAttribution).enableLocationAttribution(this.enableLocationAttribution).forceNatureUser(this.forceNatureUser).wangMaiAppKey(this.wangMaiAppKey).wangMaiApptoken(this.wangMaiApptoken).useTTCustomImei(this.useTTCustomImei).notificationContent(this.notificationContent).canShowNotification(this.canShowNotification).shuMengAppKey(this.shuMengAppKey).shumeiAppId(this.shumeiAppId).csjGameAppId(this.csjGameAppId).csjGameMinimumAdId(this.csjGameMinimumAdId).notificationContentView(this.notificationContentView).useLocalAndroid(this.useLocalAndroid).canWriteLogFile(this.canWriteLogFile).maxAdCacheMinute(this.maxAdCacheMinute).supportGroupPackages(this.supportGroupPackages).listenUsageTimeActivityFullName(this.listenUsageTimeActivityFullName).enableAidRiskManagement(this.enableAidRiskManagement).flags(this.flags).thirdPartyStatisticsClass(this.thirdPartyStatisticsClass).beforeLogoutHint(this.beforeLogoutHint).currentStepHandle(this.currentStepHandle).auditModeHandler(this.auditModeHandler).shumengInitListener(this.shumengInitListener).aidListener(this.aidListener).privacyPolicyListener(this.privacyPolicyListener).mainActivityClass(this.mainActivityClass).launchPageChecker(this.launchPageChecker).customAttributionController(this.customAttributionController).logConfig(this.logConfig).enableAdClickStatisticsInstall(this.enableAdClickStatisticsInstall).privacyMode(this.privacyMode).privacyActivityChannel(this.privacyActivityChannel).privacyDialogStyle(this.privacyDialogStyle).existsLoginModule(this.existsLoginModule).mAppKeys(this.mAppKeys);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1659433029656L) {
            System.out.println(elapsed + "");
        }
        return sceneAdParamsBuilder;
    }

    /**
     * Collects values one setter call at a time. Each setter returns this builder so calls chain,
     * and a later call for the same option overwrites the earlier one. Options with a $default
     * method keep a $value and $set pair so that build can tell an explicit value from an
     * untouched one; the other options are plain fields whose Java defaults (null, false, 0) pass
     * straight through.
     */
    public static class SceneAdParamsBuilder {
        /**
         * True once forceNatureUser(...) is called, even with false; build then uses
         * forceNatureUser$value instead of the default.
         */
        private boolean forceNatureUser$set;
        /**
         * netMode(0) sets this pair to 0 and true, so build keeps 0; without the call the pair is
         * 0 and false, and build uses 1.
         */
        private int netMode$value;
        private boolean netMode$set;
        /**
         * Plain flag with no $set partner; build passes it through as is.
         */
        private boolean isDebug;
        /**
         * Plain String fields from here on are null until their setter is called, and build hands
         * null straight to the constructor.
         */
        private String xiaomiAppId;
        private String gdtAppId;
        private String csjAppId;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private String uMiAppSecret;
        private String dianjoyAppId;
        private String mercuryMediaId;
        private String mercuryMediaKey;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private String agreementPageUrl;
        private String channel;
        private String activityChannel;
        private String userIdentify;
        private String appName;
        private String appPackageName;
        private String appVersion;
        /**
         * Plain int fields, 0 until set, with no default method to replace them.
         */
        private int appVersionCode;
        private int appPversionCode;
        private String wxAppId;
        private String wxSecret;
        private String bQGameAppid;
        private String bQGameAppHost;
        private String rewardUnit;
        /**
         * Handler references are kept as given; build passes the same objects to the params.
         */
        private SceneAdSdk.IGotoLoginHandler gotoLoginHandler;
        private IGetRequestHeaderHandler requestHeaderHandler;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private String bingomobiAppId;
        private String tuiaAppKey;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private String kuaiShouAppKey;
        private String kuaiShouAppWebKey;
        private String hongYiAppId;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private String plbAppKey;
        private String umAppKey;
        private String umAppSecret;
        private String inmobiAppId;
        private String iqiyiAppId;
        private String mobtechAppKey;
        private String mobtechAppSecret;
        /**
         * Plain boolean options, false until set.
         */
        private boolean needInitOaid;
        private boolean specialHuaweiOaid;
        private boolean needRequestIMEI;
        private boolean enableInnerTrack;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private String oppoAppId;
        private String vivoAppId;
        /**
         * With the flag unset, build gives true, so false must be passed explicitly to turn inner
         * attribution off.
         */
        private boolean enableInnerAttribution$value;
        private boolean enableInnerAttribution$set;
        private boolean enableLocationAttribution;
        /**
         * Only read when forceNatureUser$set is true; otherwise build uses the default false.
         */
        private boolean forceNatureUser$value;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        /**
         * Deprecated option with the same pair scheme; the default is false.
         */
        private boolean useTTCustomImei$value;
        private boolean useTTCustomImei$set;
        private String notificationContent;
        /**
         * With the flag unset, build gives true.
         */
        private boolean canShowNotification$value;
        private boolean canShowNotification$set;
        /**
         * With the flag unset, build gives false.
         */
        private boolean canWriteLogFile$value;
        private boolean canWriteLogFile$set;
        private String shuMengAppKey;
        private String shumeiAppId;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private RemoteViews notificationContentView;
        private boolean useLocalAndroid;
        /**
         * With the flag unset, build gives -1; an explicit 0 is kept.
         */
        private int maxAdCacheMinute$value;
        private boolean maxAdCacheMinute$set;
        /**
         * With the flag unset, build gives false.
         */
        private boolean supportGroupPackages$value;
        private boolean supportGroupPackages$set;
        private String listenUsageTimeActivityFullName;
        /**
         * With the flag unset, build gives false.
         */
        private boolean enableAidRiskManagement$value;
        private boolean enableAidRiskManagement$set;
        /**
         * Plain int, 0 until flags(...) is called.
         */
        private int flags;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private IDataHandler<String> currentStepHandle;
        private ISimpleHandler<Boolean> auditModeHandler;
        private IShumengInitListener shumengInitListener;
        private IAidListener aidListener;
        private IPrivacyPolicyListener privacyPolicyListener;
        private Class<? extends Activity> mainActivityClass;
        private Class<? extends IThirdChecker<Runnable>> launchPageChecker;
        private CustomAttributionController customAttributionController;
        /**
         * logConfig(null) and no call at all both lead to null in the params.
         */
        private LogConfigE[] logConfig$value;
        private boolean logConfig$set;
        /**
         * Plain boolean, false until set.
         */
        private boolean enableAdClickStatisticsInstall;
        /**
         * With the flag unset, build gives 0.
         */
        private int privacyMode$value;
        private boolean privacyMode$set;
        /**
         * Plain list reference, null until set; no default method creates one.
         */
        private List<String> privacyActivityChannel;
        /**
         * With the flag unset, build gives 0.
         */
        private int privacyDialogStyle$value;
        private boolean privacyDialogStyle$set;
        /**
         * With the flag unset, build gives true.
         */
        private boolean existsLoginModule$value;
        private boolean existsLoginModule$set;
        /**
         * mAppKeys(null) sets the flag, so build keeps null instead of creating an empty map, and
         * getKeysByAdSource on the result then throws.
         */
        private Map<String, List<String>> mAppKeys$value;
        private boolean mAppKeys$set;

        /**
         * Sets the initial activity channel; the params can still change it later with
         * setActivityChannel.
         */
        public SceneAdParamsBuilder activityChannel(String activityChannel) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.activityChannel = activityChannel;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The key set here is later read through get with APP_ID, so a dynamic appId can still
         * override it.
         */
        public SceneAdParamsBuilder adTalkAppKey(String adTalkAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.adTalkAppKey = adTalkAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the URL as given; null clears an earlier value.
         */
        public SceneAdParamsBuilder agreementPageUrl(String agreementPageUrl) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.agreementPageUrl = agreementPageUrl;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the listener reference; build passes the same object on.
         */
        public SceneAdParamsBuilder aidListener(IAidListener aidListener) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.aidListener = aidListener;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the name as given.
         */
        public SceneAdParamsBuilder appName(String appName) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.appName = appName;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the package name as given; it is not checked against the running app.
         */
        public SceneAdParamsBuilder appPackageName(String appPackageName) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.appPackageName = appPackageName;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain int; 0 if never called.
         */
        public SceneAdParamsBuilder appPversionCode(int appPversionCode) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.appPversionCode = appPversionCode;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the version string as given.
         */
        public SceneAdParamsBuilder appVersion(String appVersion) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.appVersion = appVersion;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain int; 0 if never called.
         */
        public SceneAdParamsBuilder appVersionCode(int appVersionCode) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.appVersionCode = appVersionCode;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the handler reference; null clears it.
         */
        public SceneAdParamsBuilder auditModeHandler(ISimpleHandler<Boolean> auditModeHandler) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.auditModeHandler = auditModeHandler;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the host string as given.
         */
        public SceneAdParamsBuilder bQGameAppHost(String bQGameAppHost) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.bQGameAppHost = bQGameAppHost;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the id as given.
         */
        public SceneAdParamsBuilder bQGameAppid(String bQGameAppid) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.bQGameAppid = bQGameAppid;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback that get returns when no non-empty dynamic appId exists.
         */
        public SceneAdParamsBuilder baiduAppId(String baiduAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.baiduAppId = baiduAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores a Class object; nothing is instantiated here.
         */
        public SceneAdParamsBuilder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.beforeLogoutHint = beforeLogoutHint;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder bingomobiAppId(String bingomobiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.bingomobiAppId = bingomobiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Does not reset the builder, so build can be called again and gives a new params object
         * each time.
         */
        public SceneAdParams build() {
            long startTime = System.currentTimeMillis();
            // Each option that has a default is resolved the same way: take the stored value, then
            // replace it with the $default result only when its setter was never called. After
            // netMode(0) the flag is true and 0 is kept; with no call the flag is false and 1 is
            // used.
            int netMode = this.netMode$value;
            if (!this.netMode$set) {
                netMode = SceneAdParams.$default$netMode();
            }
            // Unset gives true; calling enableInnerAttribution(false) is the only way to get
            // false.
            boolean enableInnerAttribution = this.enableInnerAttribution$value;
            if (!this.enableInnerAttribution$set) {
                enableInnerAttribution = SceneAdParams.$default$enableInnerAttribution();
            }
            // Unset gives false, the same as an untouched boolean.
            boolean forceNatureUser = this.forceNatureUser$value;
            if (!this.forceNatureUser$set) {
                forceNatureUser = SceneAdParams.$default$forceNatureUser();
            }
            boolean useTTCustomImei = this.useTTCustomImei$value;
            if (!this.useTTCustomImei$set) {
                useTTCustomImei = SceneAdParams.$default$useTTCustomImei();
            }
            // Unset gives true, so notifications stay allowed unless false is passed.
            boolean canShowNotification = this.canShowNotification$value;
            if (!this.canShowNotification$set) {
                canShowNotification = SceneAdParams.$default$canShowNotification();
            }
            boolean canWriteLogFile = this.canWriteLogFile$value;
            if (!this.canWriteLogFile$set) {
                canWriteLogFile = SceneAdParams.$default$canWriteLogFile();
            }
            // Unset gives -1.
            int maxAdCacheMinute = this.maxAdCacheMinute$value;
            if (!this.maxAdCacheMinute$set) {
                maxAdCacheMinute = SceneAdParams.$default$maxAdCacheMinute();
            }
            boolean supportGroupPackages = this.supportGroupPackages$value;
            if (!this.supportGroupPackages$set) {
                supportGroupPackages = SceneAdParams.$default$supportGroupPackages();
            }
            boolean enableAidRiskManagement = this.enableAidRiskManagement$value;
            if (!this.enableAidRiskManagement$set) {
                enableAidRiskManagement = SceneAdParams.$default$enableAidRiskManagement();
            }
            // Unset gives null, the same result as logConfig(null).
            LogConfigE[] logConfig = this.logConfig$value;
            if (!this.logConfig$set) {
                logConfig = SceneAdParams.$default$logConfig();
            }
            // Unset gives 0.
            int privacyMode = this.privacyMode$value;
            if (!this.privacyMode$set) {
                privacyMode = SceneAdParams.$default$privacyMode();
            }
            // Unset gives 0.
            int privacyDialogStyle = this.privacyDialogStyle$value;
            if (!this.privacyDialogStyle$set) {
                privacyDialogStyle = SceneAdParams.$default$privacyDialogStyle();
            }
            // Unset gives true.
            boolean existsLoginModule = this.existsLoginModule$value;
            if (!this.existsLoginModule$set) {
                existsLoginModule = SceneAdParams.$default$existsLoginModule();
            }
            // Unset creates a new HashMap on each build, so two builds from one builder give
            // separate maps; a map passed to mAppKeys(...) is instead shared by every params built
            // from this builder.
            Map<String, List<String>> mAppKeys = this.mAppKeys$value;
            if (!this.mAppKeys$set) {
                mAppKeys = SceneAdParams.$default$mAppKeys();
            }
            // Arguments must stay in the constructor's parameter order. Resolved locals are passed
            // for options with defaults and this.* fields for the rest, so adding an option means
            // adding it to the field lists, the constructor, this call and toBuilder.
            SceneAdParams sceneAdParams = new SceneAdParams(netMode, this.isDebug, this.xiaomiAppId, this.gdtAppId, this.csjAppId, this.csjMediationAppId, this.ymNovelAppId, this.baiduAppId, this.uMiAppId, this.uMiAppSecret, this.dianjoyAppId, this.mercuryMediaId, this.mercuryMediaKey, this.oneWayAppId, this.prdid, this.policyPageUrl, this.agreementPageUrl, this.channel, this.activityChannel, this.userIdentify, this.appName, this.appPackageName, this.appVersion, this.appVersionCode, this.appPversionCode, this.wxAppId, this.wxSecret, this.bQGameAppid, this.bQGameAppHost, this.rewardUnit, this.gotoLoginHandler, this.requestHeaderHandler, this.mobvistaAppId, this.mobvistaAppKey, this.bingomobiAppId, this.tuiaAppKey, this.tongWanAppKey, this.kuaiShouAppId, this.kuaiShouAppKey, this.kuaiShouAppWebKey, this.hongYiAppId, this.sigmobAppId, this.sigmobAppKey, this.adTalkAppKey, this.vloveplayerAppId, this.vloveplayerApiKey, this.kleinAppId, this.plbAppKey, this.umAppKey, this.umAppSecret, this.inmobiAppId, this.iqiyiAppId, this.mobtechAppKey, this.mobtechAppSecret, this.needInitOaid, this.specialHuaweiOaid, this.needRequestIMEI, this.enableInnerTrack, this.mustangAppKey, this.mustangSecurityKey, this.oppoAppId, this.vivoAppId, enableInnerAttribution, this.enableLocationAttribution, forceNatureUser, this.wangMaiAppKey, this.wangMaiApptoken, useTTCustomImei, this.notificationContent, canShowNotification, this.shuMengAppKey, this.shumeiAppId, this.csjGameAppId, this.csjGameMinimumAdId, this.notificationContentView, this.useLocalAndroid, canWriteLogFile, maxAdCacheMinute, supportGroupPackages, this.listenUsageTimeActivityFullName, enableAidRiskManagement, this.flags, this.thirdPartyStatisticsClass, this.beforeLogoutHint, this.currentStepHandle, this.auditModeHandler, this.shumengInitListener, this.aidListener, this.privacyPolicyListener, this.mainActivityClass, this.launchPageChecker, this.customAttributionController, logConfig, this.enableAdClickStatisticsInstall, privacyMode, this.privacyActivityChannel, privacyDialogStyle, existsLoginModule, mAppKeys);
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParams;
        }

        /**
         * Records both the value and the fact that it was set, so passing false is kept instead of
         * the default true.
         */
        public SceneAdParamsBuilder canShowNotification(boolean canShowNotification) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.canShowNotification$value = canShowNotification;
            // Without this flag, build would ignore the stored value and apply
            // $default$canShowNotification.
            sceneAdParamsBuilder.canShowNotification$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Records the value and sets the flag; the default would be false anyway.
         */
        public SceneAdParamsBuilder canWriteLogFile(boolean canWriteLogFile) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.canWriteLogFile$value = canWriteLogFile;
            sceneAdParamsBuilder.canWriteLogFile$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the initial channel; setChannel on the params can change it later.
         */
        public SceneAdParamsBuilder channel(String channel) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.channel = channel;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder csjAppId(String csjAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.csjAppId = csjAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned as is; no dynamic lookup applies to it.
         */
        public SceneAdParamsBuilder csjGameAppId(String csjGameAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.csjGameAppId = csjGameAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored as a String without parsing.
         */
        public SceneAdParamsBuilder csjGameMinimumAdId(String csjGameMinimumAdId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.csjGameMinimumAdId = csjGameMinimumAdId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder csjMediationAppId(String csjMediationAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.csjMediationAppId = csjMediationAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the handler reference.
         */
        public SceneAdParamsBuilder currentStepHandle(IDataHandler<String> currentStepHandle) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.currentStepHandle = currentStepHandle;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the controller reference.
         */
        public SceneAdParamsBuilder customAttributionController(CustomAttributionController customAttributionController) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.customAttributionController = customAttributionController;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned without any dynamic override.
         */
        public SceneAdParamsBuilder dianjoyAppId(String dianjoyAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.dianjoyAppId = dianjoyAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean with no $set partner, so not calling it leaves false.
         */
        public SceneAdParamsBuilder enableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Records the value and sets the flag; the unset default is false.
         */
        public SceneAdParamsBuilder enableAidRiskManagement(boolean enableAidRiskManagement) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.enableAidRiskManagement$value = enableAidRiskManagement;
            sceneAdParamsBuilder.enableAidRiskManagement$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Needed only to turn the option off, since the unset default is true.
         */
        public SceneAdParamsBuilder enableInnerAttribution(boolean enableInnerAttribution) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.enableInnerAttribution$value = enableInnerAttribution;
            // Setting the flag is what makes build keep a false value rather than apply the
            // default.
            sceneAdParamsBuilder.enableInnerAttribution$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder enableInnerTrack(boolean enableInnerTrack) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.enableInnerTrack = enableInnerTrack;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder enableLocationAttribution(boolean enableLocationAttribution) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.enableLocationAttribution = enableLocationAttribution;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Needed only to turn the option off, since the unset default is true.
         */
        public SceneAdParamsBuilder existsLoginModule(boolean existsLoginModule) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.existsLoginModule$value = existsLoginModule;
            sceneAdParamsBuilder.existsLoginModule$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the int as given; no bits are checked or combined here.
         */
        public SceneAdParamsBuilder flags(int flags) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.flags = flags;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Records the value and sets the flag; the unset default is false.
         */
        public SceneAdParamsBuilder forceNatureUser(boolean forceNatureUser) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.forceNatureUser$value = forceNatureUser;
            sceneAdParamsBuilder.forceNatureUser$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder gdtAppId(String gdtAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.gdtAppId = gdtAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the handler reference.
         */
        public SceneAdParamsBuilder gotoLoginHandler(SceneAdSdk.IGotoLoginHandler gotoLoginHandler) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.gotoLoginHandler = gotoLoginHandler;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder hongYiAppId(String hongYiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.hongYiAppId = hongYiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder inmobiAppId(String inmobiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.inmobiAppId = inmobiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder iqiyiAppId(String iqiyiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.iqiyiAppId = iqiyiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves debug off.
         */
        public SceneAdParamsBuilder isDebug(boolean isDebug) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.isDebug = isDebug;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The id set here is the fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder kleinAppId(String kleinAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.kleinAppId = kleinAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder kuaiShouAppId(String kuaiShouAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.kuaiShouAppId = kuaiShouAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder kuaiShouAppKey(String kuaiShouAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.kuaiShouAppKey = kuaiShouAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_WEB_KEY.
         */
        public SceneAdParamsBuilder kuaiShouAppWebKey(String kuaiShouAppWebKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.kuaiShouAppWebKey = kuaiShouAppWebKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores a Class object; nothing is instantiated here.
         */
        public SceneAdParamsBuilder launchPageChecker(Class<? extends IThirdChecker<Runnable>> launchPageChecker) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.launchPageChecker = launchPageChecker;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the name as given, without checking it.
         */
        public SceneAdParamsBuilder listenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag even when the array is null; the array reference itself is kept, not
         * copied.
         */
        public SceneAdParamsBuilder logConfig(LogConfigE[] logConfig) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.logConfig$value = logConfig;
            sceneAdParamsBuilder.logConfig$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag even for null, which suppresses the empty-map default and leaves
         * getKeysByAdSource with a null map to read.
         */
        public SceneAdParamsBuilder mAppKeys(Map<String, List<String>> mAppKeys) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mAppKeys$value = mAppKeys;
            sceneAdParamsBuilder.mAppKeys$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores a Class object.
         */
        public SceneAdParamsBuilder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mainActivityClass = mainActivityClass;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag, so any value including 0 replaces the default -1.
         */
        public SceneAdParamsBuilder maxAdCacheMinute(int maxAdCacheMinute) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.maxAdCacheMinute$value = maxAdCacheMinute;
            sceneAdParamsBuilder.maxAdCacheMinute$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder mercuryMediaId(String mercuryMediaId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mercuryMediaId = mercuryMediaId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder mercuryMediaKey(String mercuryMediaKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mercuryMediaKey = mercuryMediaKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder mobtechAppKey(String mobtechAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mobtechAppKey = mobtechAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_SECRET.
         */
        public SceneAdParamsBuilder mobtechAppSecret(String mobtechAppSecret) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mobtechAppSecret = mobtechAppSecret;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder mobvistaAppId(String mobvistaAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mobvistaAppId = mobvistaAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder mobvistaAppKey(String mobvistaAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mobvistaAppKey = mobvistaAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder mustangAppKey(String mustangAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mustangAppKey = mustangAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder mustangSecurityKey(String mustangSecurityKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.mustangSecurityKey = mustangSecurityKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder needInitOaid(boolean needInitOaid) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.needInitOaid = needInitOaid;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder needRequestIMEI(boolean needRequestIMEI) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.needRequestIMEI = needRequestIMEI;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag, so any value including 0 replaces the default 1.
         */
        public SceneAdParamsBuilder netMode(int netMode) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.netMode$value = netMode;
            sceneAdParamsBuilder.netMode$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the text as given.
         */
        public SceneAdParamsBuilder notificationContent(String notificationContent) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.notificationContent = notificationContent;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the RemoteViews reference; the params hand out the same object.
         */
        public SceneAdParamsBuilder notificationContentView(RemoteViews notificationContentView) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.notificationContentView = notificationContentView;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder oneWayAppId(String oneWayAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.oneWayAppId = oneWayAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder oppoAppId(String oppoAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.oppoAppId = oppoAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder plbAppKey(String plbAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.plbAppKey = plbAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the URL as given.
         */
        public SceneAdParamsBuilder policyPageUrl(String policyPageUrl) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.policyPageUrl = policyPageUrl;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the params' prdid field, which getPrdid returns; getMustangAppId does not read it.
         */
        public SceneAdParamsBuilder prdid(String prdid) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.prdid = prdid;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the list reference; later changes to the list are visible through the params.
         */
        public SceneAdParamsBuilder privacyActivityChannel(List<String> privacyActivityChannel) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.privacyActivityChannel = privacyActivityChannel;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag; any value replaces the default 0.
         */
        public SceneAdParamsBuilder privacyDialogStyle(int privacyDialogStyle) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.privacyDialogStyle$value = privacyDialogStyle;
            sceneAdParamsBuilder.privacyDialogStyle$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the flag; any value replaces the default 0.
         */
        public SceneAdParamsBuilder privacyMode(int privacyMode) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.privacyMode$value = privacyMode;
            sceneAdParamsBuilder.privacyMode$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the initial listener; setPrivacyPolicyListener on the params can replace it.
         */
        public SceneAdParamsBuilder privacyPolicyListener(IPrivacyPolicyListener privacyPolicyListener) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.privacyPolicyListener = privacyPolicyListener;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the handler reference.
         */
        public SceneAdParamsBuilder requestHeaderHandler(IGetRequestHeaderHandler requestHeaderHandler) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.requestHeaderHandler = requestHeaderHandler;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the text as given.
         */
        public SceneAdParamsBuilder rewardUnit(String rewardUnit) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.rewardUnit = rewardUnit;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * A null or empty value here makes getShuMengAppKey return its decoded fallback instead.
         */
        public SceneAdParamsBuilder shuMengAppKey(String shuMengAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.shuMengAppKey = shuMengAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly, with no fallback.
         */
        public SceneAdParamsBuilder shumeiAppId(String shumeiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.shumeiAppId = shumeiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores the listener reference.
         */
        public SceneAdParamsBuilder shumengInitListener(IShumengInitListener shumengInitListener) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.shumengInitListener = shumengInitListener;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder sigmobAppId(String sigmobAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.sigmobAppId = sigmobAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder sigmobAppKey(String sigmobAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.sigmobAppKey = sigmobAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder specialHuaweiOaid(boolean specialHuaweiOaid) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.specialHuaweiOaid = specialHuaweiOaid;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Records the value and sets the flag; the unset default is false.
         */
        public SceneAdParamsBuilder supportGroupPackages(boolean supportGroupPackages) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.supportGroupPackages$value = supportGroupPackages;
            sceneAdParamsBuilder.supportGroupPackages$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stores a Class object.
         */
        public SceneAdParamsBuilder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Reads the raw $value fields, not the resolved defaults, so an unset netMode shows as 0
         * and an unset canShowNotification as false even though build would give 1 and true.
         * logConfig is printed with Arrays.deepToString, which prints a null array as null.
         */
        @Override
        public String toString() {
            long startTime = System.currentTimeMillis();
            // Fields appear in builder field order, each preceded by the result of a
            // StringDecoder.decode call.
            String str = StringDecoder.decode("") + this.netMode$value + StringDecoder.decode("") + this.isDebug + StringDecoder.decode("") + this.xiaomiAppId + StringDecoder.decode("") + this.gdtAppId + StringDecoder.decode("") + this.csjAppId + StringDecoder.decode("") + this.csjMediationAppId + StringDecoder.decode("") + this.ymNovelAppId + StringDecoder.decode("") + this.baiduAppId + StringDecoder.decode("") + this.uMiAppId + StringDecoder.decode("") + this.uMiAppSecret + StringDecoder.decode("") + this.dianjoyAppId + StringDecoder.decode("") + this.mercuryMediaId + StringDecoder.decode("") + this.mercuryMediaKey + StringDecoder.decode("") + this.oneWayAppId + StringDecoder.decode("") + this.prdid + StringDecoder.decode("") + this.policyPageUrl + StringDecoder.decode("") + this.agreementPageUrl + StringDecoder.decode("") + this.channel + StringDecoder.decode("") + this.activityChannel + StringDecoder.decode("") + this.userIdentify + StringDecoder.decode("") + this.appName + StringDecoder.decode("") + this.appPackageName + StringDecoder.decode("") + this.appVersion + StringDecoder.decode("") + this.appVersionCode + StringDecoder.decode("") + this.appPversionCode + StringDecoder.decode("") + this.wxAppId + StringDecoder.decode("") + this.wxSecret + StringDecoder.decode("") + this.bQGameAppid + StringDecoder.decode("") + this.bQGameAppHost + StringDecoder.decode("") + this.rewardUnit + StringDecoder.decode("") + this.gotoLoginHandler + StringDecoder.decode("") + this.requestHeaderHandler + StringDecoder.decode("") + this.mobvistaAppId + StringDecoder.decode("") + this.mobvistaAppKey + StringDecoder.decode("") + this.bingomobiAppId + StringDecoder.decode("") + this.tuiaAppKey + StringDecoder.decode("") + this.tongWanAppKey + StringDecoder.decode("") + this.kuaiShouAppId + StringDecoder.decode("") + this.kuaiShouAppKey + StringDecoder.decode("") + this.kuaiShouAppWebKey + StringDecoder.decode("") + this.hongYiAppId + StringDecoder.decode("") + this.sigmobAppId + StringDecoder.decode("") + this.sigmobAppKey + StringDecoder.decode("") + this.adTalkAppKey + StringDecoder.decode("") + this.vloveplayerAppId + StringDecoder.decode("") + this.vloveplayerApiKey + StringDecoder.decode("") + this.kleinAppId + StringDecoder.decode("") + this.plbAppKey + StringDecoder.decode("") + this.umAppKey + StringDecoder.decode("") + this.umAppSecret + StringDecoder.decode("") + this.inmobiAppId + StringDecoder.decode("") + this.iqiyiAppId + StringDecoder.decode("") + this.mobtechAppKey + StringDecoder.decode("") + this.mobtechAppSecret + StringDecoder.decode("") + this.needInitOaid + StringDecoder.decode("") + this.specialHuaweiOaid + StringDecoder.decode("") + this.needRequestIMEI + StringDecoder.decode("") + this.enableInnerTrack + StringDecoder.decode("") + this.mustangAppKey + StringDecoder.decode("") + this.mustangSecurityKey + StringDecoder.decode("") + this.oppoAppId + StringDecoder.decode("") + this.vivoAppId + StringDecoder.decode("") + this.enableInnerAttribution$value + StringDecoder.decode("") + this.enableLocationAttribution + StringDecoder.decode("") + this.forceNatureUser$value + StringDecoder.decode("") + this.wangMaiAppKey + StringDecoder.decode("") + this.wangMaiApptoken + StringDecoder.decode("") + this.useTTCustomImei$value + StringDecoder.decode("") + this.notificationContent + StringDecoder.decode("") + this.canShowNotification$value + StringDecoder.decode("") + this.shuMengAppKey + StringDecoder.decode("") + this.shumeiAppId + StringDecoder.decode("") + this.csjGameAppId + StringDecoder.decode("") + this.csjGameMinimumAdId + StringDecoder.decode("") + this.notificationContentView + StringDecoder.decode("") + this.useLocalAndroid + StringDecoder.decode("") + this.canWriteLogFile$value + StringDecoder.decode("") + this.maxAdCacheMinute$value + StringDecoder.decode("") + this.supportGroupPackages$value + StringDecoder.decode("") + this.listenUsageTimeActivityFullName + StringDecoder.decode("") + this.enableAidRiskManagement$value + StringDecoder.decode("") + this.flags + StringDecoder.decode("") + this.thirdPartyStatisticsClass + StringDecoder.decode("") + this.beforeLogoutHint + StringDecoder.decode("") + this.currentStepHandle + StringDecoder.decode("") + this.auditModeHandler + StringDecoder.decode("") + this.shumengInitListener + StringDecoder.decode("") + this.aidListener + StringDecoder.decode("") + this.privacyPolicyListener + StringDecoder.decode("") + this.mainActivityClass + StringDecoder.decode("") + this.launchPageChecker + StringDecoder.decode("") + this.customAttributionController + StringDecoder.decode("") + Arrays.deepToString(this.logConfig$value) + StringDecoder.decode("") + this.enableAdClickStatisticsInstall + StringDecoder.decode("") + this.privacyMode$value + StringDecoder.decode("") + this.privacyActivityChannel + StringDecoder.decode("") + this.privacyDialogStyle$value + StringDecoder.decode("") + this.existsLoginModule$value + StringDecoder.decode("") + this.mAppKeys$value + StringDecoder.decode("");
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return str;
        }


        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder tongWanAppKey(String tongWanAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.tongWanAppKey = tongWanAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder tuiaAppKey(String tuiaAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.tuiaAppKey = tuiaAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder uMiAppId(String uMiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.uMiAppId = uMiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder uMiAppSecret(String uMiAppSecret) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.uMiAppSecret = uMiAppSecret;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder umAppKey(String umAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.umAppKey = umAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY, which is the slot getUmAppSecret reads.
         */
        public SceneAdParamsBuilder umAppSecret(String umAppSecret) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.umAppSecret = umAppSecret;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Plain boolean; not calling it leaves false.
         */
        public SceneAdParamsBuilder useLocalAndroid(boolean useLocalAndroid) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.useLocalAndroid = useLocalAndroid;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029655L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Deprecated setter that still records the value and its flag; the unset default is false.
         */
        @Deprecated
        public SceneAdParamsBuilder useTTCustomImei(boolean useTTCustomImei) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.useTTCustomImei$value = useTTCustomImei;
            sceneAdParamsBuilder.useTTCustomImei$set = true;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Sets the initial identifier; setUserIdentify on the params can change it later.
         */
        public SceneAdParamsBuilder userIdentify(String userIdentify) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.userIdentify = userIdentify;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder vivoAppId(String vivoAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.vivoAppId = vivoAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_KEY.
         */
        public SceneAdParamsBuilder vloveplayerApiKey(String vloveplayerApiKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.vloveplayerApiKey = vloveplayerApiKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * The fallback for get with APP_ID.
         */
        public SceneAdParamsBuilder vloveplayerAppId(String vloveplayerAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.vloveplayerAppId = vloveplayerAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder wangMaiAppKey(String wangMaiAppKey) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.wangMaiAppKey = wangMaiAppKey;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder wangMaiApptoken(String wangMaiApptoken) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.wangMaiApptoken = wangMaiApptoken;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder wxAppId(String wxAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.wxAppId = wxAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder wxSecret(String wxSecret) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.wxSecret = wxSecret;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly; no dynamic override applies.
         */
        public SceneAdParamsBuilder xiaomiAppId(String xiaomiAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.xiaomiAppId = xiaomiAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }

        /**
         * Stored and returned directly.
         */
        public SceneAdParamsBuilder ymNovelAppId(String ymNovelAppId) {
            long startTime = System.currentTimeMillis();
            SceneAdParamsBuilder sceneAdParamsBuilder = this;
            sceneAdParamsBuilder.ymNovelAppId = ymNovelAppId;
            long endTime = System.currentTimeMillis();
            long elapsed = endTime - startTime;
            if (elapsed > 1659433029654L) {
                System.out.println(elapsed + "");
            }
            return sceneAdParamsBuilder;
        }
    }
}
