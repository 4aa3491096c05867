/*
 * Keeps one registry of ad sources, keyed by type, for the whole process. The first buildInstance
 * call constructs it, and construction runs initSources. initSources fills allAdSourceMap with
 * class-based, component-loaded and service-provided sources, records each usable type upper-cased
 * in adSourceSet, reports which components loaded, and may call preload. checkDynamicIds can later
 * add types that arrive from DynamicIdCache, and it uses adSourceSet to skip types already held.
 * getInstance works only after buildInstance has run.
 */
package com.telmeno.core.adcore.core;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.dynamic_ad_id.DynamicIdCache;
import com.telmeno.core.adcore.ad.loader.AdComponentLoaderFactory;
import com.telmeno.core.adcore.ad.loader.AdReflectVersionUtils;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.source.EmptyComponentAdSource;
import com.telmeno.core.adcore.ad.source.HdAdSource;
import com.telmeno.core.base.services.ITuiaAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.deviceActivate.DeviceActivateManagement;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringDecoder;

/**
 * 用于管理接入的广告源，以获取指定广告源实例以及管理所有的广告源
 * <p>
 * 该管理类作用： 广告源初始化，以及源头预加载
 */
public class SourceManager {

    /**
     * Type keys that preload initialises ahead of first use, in array order.
     */
    private final String[] PRE_INIT_SOURCES = new String[]{
            StringDecoder.decode("")
    };
    /**
     * 用于生成广告源实例
     */
    private static final Map<String, Class<? extends AdSource>> sAdSourceMap = new HashMap<>();

    /**
     * Set once by buildInstance; getInstance throws while it is still null.
     */
    private static SourceManager sIns;

    /**
     * 所有广告源的容器
     */
    private Map<String, AdSource> allAdSourceMap;

    /**
     * 广告源初始化参数
     */
    private SceneAdParams params;
    /**
     * 当前用户，所持有的广告源的类型
     */
    private Set<String> adSourceSet;

    /**
     * Becomes true at the end of the first preload pass, so later calls return at once.
     */
    private boolean hasPreLoad = false;

    /**
     * initSources needs params and adSourceSet, so they must be assigned before the call.
     */
    private SourceManager(SceneAdParams params) {
        this.params = params;

        this.adSourceSet = new HashSet<>();
        initSources();
    }

    /**
     * Params are used only by the first successful call; later calls return the existing instance
     * and ignore their argument.
     */
    public static SourceManager buildInstance(SceneAdParams params) {
        if (sIns == null) {
            synchronized (SourceManager.class) {
                if (sIns == null) {
                    // If initSources throws here (the debug version check can), sIns stays null
                    // and the next call tries again.
                    sIns = new SourceManager(params);
                }
            }
        }
        return sIns;
    }


    /**
     * 检测是否接入
     */
    private void checkAndInit(String adSourceType, String... appIds) {
        // Throws if the type has no registered class, before any app id is looked at.
        Class<? extends AdSource> clz = sAdSourceMap.get(adSourceType);
        if (clz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // 如果值有效，则进行初始化
        if (!checkValid(appIds)) {
            // Runs when checkValid is false, meaning every id is non-empty or none were given; a
            // failed instantiation is logged and the source is skipped.
            AdSource adSource = null;
            try {
                adSource = clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, clz.getSimpleName() + StringDecoder.decode(""));
            }
            if (adSource != null) {
                allAdSourceMap.put(adSource.getSourceType(), adSource);
                // The set stores the upper-cased type, while the map uses the instance's own
                // getSourceType key.
                adSourceSet.add(adSourceType.toUpperCase());
                LogUtils.logi(null, StringDecoder.decode("") + adSource.getClass().getSimpleName());
            }
        } else {
            LogUtils.logw(null, StringDecoder.decode("") + clz.getSimpleName() + StringDecoder.decode(""));
        }
    }
    /**
     * Returns true when the loader produced a real source; the map entry is written even when a
     * placeholder is returned.
     */
    private boolean checkAndInitComponent(String adSourceType, String... appIds){
        if(!checkValid(appIds)){
            boolean isValid =  tryAddComponent(adSourceType);
            // checkVersion returns true or throws, so in practice only isValid decides whether the
            // type is recorded.
            if(isValid && checkVersion(adSourceType)){
                adSourceSet.add(adSourceType.toUpperCase());
            }
            return isValid;
        }
        return false;
    }

    /**
     * Adds the type to componentsList only on a real load, which feeds the statistics call in
     * initSources.
     */
    private void checkAndInitComponentWithStatistics(List<String> componentsList, String adSourceType, String... appIds){
        if(checkAndInitComponent(adSourceType, appIds)){
            componentsList.add(adSourceType);
        }
    }

    /**
     * 判断是否需要提前对第三方广告进行加载，本质上还是根据用户的渠道，自然量，买量，来进行加载
     */
    private boolean checkPreload(){
        // Reads the SDK-wide params, not this.params; with no params, preload is skipped.
        if(SceneAdSdk.getParams() == null){
            return false;
        }else{
            // With inner attribution, preload runs for non-nature channels; otherwise it runs
            // unless a nature user is forced.
            if(SceneAdSdk.getParams().isEnableInnerAttribution()){
                return  !DeviceActivateManagement.getInstance().isNatureChannel();
            }else{
                return !SceneAdSdk.getParams().isForceNatureUser();
            }

        }
    }

    /**
     * 检测广告源AppId参数中是否存在无效值
     */
    private boolean checkValid(String... appIds) {
        // Returns true when some id is empty, so callers proceed on false; a null or empty array
        // counts as valid.
        if (appIds == null || appIds.length == 0) {
            return false;
        } else {
            // Example: {"a", ""} stops at the second entry and returns true; {"a", "b"} returns
            // false.
            boolean result = false;
            for (String appId : appIds) {
                if (TextUtils.isEmpty(appId)) {
                    // 只要存在一个无效值则退出
                    result = true;
                    break;
                }
            }
            return result;
        }
    }

    /**
     * 检测如果是debug版本，则检测版本号
     */
    private boolean checkVersion(String adSourceType) {
        // Release builds never compare versions.
        if (!SceneAdSdk.isDebug()) {
            return true;
        }
        AdReflectVersionUtils.VersionInfo reflectVersionInfo = AdReflectVersionUtils.reflectVersionInfoByAdSource(adSourceType);
        AdReflectVersionUtils.VersionInfo targetVersionInfo = AdReflectVersionUtils.getTargetVersionInfoByAdSource(adSourceType);

        // 代码中广告源版本小于该sdk需要的该广告源版本，则进行主动报警
        if (reflectVersionInfo != null && reflectVersionInfo.getVersionCode() < targetVersionInfo.getVersionCode()) {
            // Aborts startup in debug when the linked library's version code is below the one this
            // SDK targets.
            throw new RuntimeException(StringDecoder.decode("") + adSourceType
                    + StringDecoder.decode("") + targetVersionInfo.getVersionName());
        }
        return true;
    }

    public static SourceManager getInstance() {
        if (sIns == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return sIns;
    }

    /**
     * 初始化广告
     */
    private void initSources() {

        // Reusing the existing map would carry over stale entries, so it is cleared.
        if (allAdSourceMap == null) {
            allAdSourceMap = new HashMap<>();
        } else {
            allAdSourceMap.clear();
        }
        try {
            // The Tuia source comes from a module service, and only when an app key is set; any
            // failure is printed and the other sources still load.
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                ITuiaAdService cps = ModuleService.getService(ITuiaAdService.class);
                Object s = cps.generateTuiaFoxAdSource();
                if (s instanceof AdSource) {
                    AdSource tuius = (AdSource) s;
                    allAdSourceMap.put(tuius.getSourceType(), tuius);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /**
         * 用户初始化的统计
         */
        List<String> componentsList = new ArrayList<>();

        // Each call tries one source type with its ids; when any id is empty, the type is skipped
        // and not counted.
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getGdtAppId());
        checkAndInitComponentWithStatistics(componentsList,StringDecoder.decode(""), params.getCsjAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getCsjMediationAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getTongWanAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getAdTalkAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getKuaiShouAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getPlbAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getHongYiAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getOneWayAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getTuiaAppKey());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getBaiduAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getKleinAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getMustangAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getInmobiAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getBingomobiAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getIqiyiAppId());
        // This and the calls at the end pass a fixed decoded value instead of a params value as
        // the id.
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), StringDecoder.decode(""));
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());

            // This source is built directly from its class, not through the component loader, and
            // is not added to componentsList.
            initStraightly(StringDecoder.decode(""), HdAdSource.class);
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getOppoAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), params.getVivoAppId());
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), StringDecoder.decode(""));
        checkAndInitComponentWithStatistics(componentsList, StringDecoder.decode(""), StringDecoder.decode(""));

        // Runs after every registration, so the report lists every component that loaded
        // successfully.
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdComponentContainStatistics(componentsList);

        // Placed last because preload looks up sources that the steps above put in the map.
        if(checkPreload()){
            preload();
        }

    }

    /**
     * 直接实例化指定的广告源并登记其类型
     */
    private void initStraightly(String adType, Class<? extends AdSource> clz) {
        // A failed instantiation is only printed; the type is then neither mapped nor recorded.
        AdSource adSource = null;
        try {
            adSource = clz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            allAdSourceMap.put(adSource.getSourceType(), adSource);
            adSourceSet.add(adType.toUpperCase());
        }
    }

    /**
     * 添加通过组件加载的广告源
     */
    private boolean tryAddComponent(String adSourceType) {
        // Never null; a missing component yields an EmptyComponentAdSource.
        AdSource adSource = generateTargetAdSource(adSourceType);

        // Keyed by the requested type, and any earlier entry under that key is replaced.
        allAdSourceMap.put(adSourceType, adSource);
        return !(adSource instanceof EmptyComponentAdSource);
    }

    /**
     * 判断是否已经初始化动态id
     */
    public void checkDynamicIds() {
        // Handles ids that arrive after startup; call it once DynamicIdCache has been filled.
        Map<String, AdSourceIDConfig> dynamicIdMap = DynamicIdCache.getInstance().getDynamicIdMap();
        Set<String> types = dynamicIdMap.keySet();
        for (String type : types) {
            AdSourceIDConfig adSourceIDConfig = dynamicIdMap.get(type);
            // Types already in adSourceSet are skipped; that set holds upper-case types, so only
            // upper-case keys match it.
            if (adSourceSet.contains(type) || adSourceIDConfig == null) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode(""));
                continue;
            }
            // Empty fields are dropped, so checkValid only ever sees non-empty values. Example:
            // appId "a", appKey "", appSecret "s" gives ["a", "s"].
            List<String> appIds = new ArrayList<>();
            if (!TextUtils.isEmpty(adSourceIDConfig.appId)) {
                appIds.add(adSourceIDConfig.appId);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appKey)) {
                appIds.add(adSourceIDConfig.appKey);
            }
            if (!TextUtils.isEmpty(adSourceIDConfig.appSecret)) {
                appIds.add(adSourceIDConfig.appSecret);
            }
            String[] appIdArray = appIds.toArray(new String[]{});
            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + type + " " + adSourceIDConfig.toString());
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + type + " " + Arrays.toString(appIdArray));
            }
            // The map key picks the path, but the config's platform value is what gets
            // initialised; checkAndInit throws if that platform has no registered class.
            if (sAdSourceMap.containsKey(type)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                checkAndInit(adSourceIDConfig.platform, appIdArray);
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                checkAndInitComponent(adSourceIDConfig.platform, appIdArray);
            }
        }
    }

    /**
     * 生成组建加载的广告源
     */
    public AdSource generateTargetAdSource(String adSourceType) {
        // A null result means the component could not be created, and the error is logged.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(adSourceType);
        if (adSource != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adSourceType);
        } else {
            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + adSourceType + StringDecoder.decode("") + adSourceType
                            + StringDecoder.decode(""));
            // The placeholder lets callers get an object back while tryAddComponent can still tell
            // the load failed.
            adSource = new EmptyComponentAdSource(adSourceType);
        }
        return adSource;
    }


    /**
     * 获取指定广告源，如果未初始化，则返回null
     */
    public AdSource getAdSource(String adSourceType) {

        // Can also return an EmptyComponentAdSource placeholder left by a failed component load.
        return allAdSourceMap.get(adSourceType);
    }

    /**
     * 获取所有广告源
     */
    public List<AdSource> getAdSourceList() {
        // Returns a new list, so callers can change it without touching the registry; HashMap
        // gives no fixed order.
        return new ArrayList<>(allAdSourceMap.values());
    }

    /**
     * 设置各广告源的个性化推荐开关
     */
    public void personalEnable(boolean enable) {
        // The map is created during construction, so this guard only matters if construction was
        // cut short.
        if (allAdSourceMap == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }

        for (AdSource source : allAdSourceMap.values()) {
            source.personalEnable(enable);
        }
    }

    /**
     * 提前初始化 PRE_INIT_SOURCES 中的广告源，成功后不再重复执行
     */
    public void preload() {
        // Returns at once after the first run.
        if(hasPreLoad){
            return;
        }
        for (String adType : PRE_INIT_SOURCES) {
            AdSource adSource = getAdSource(adType);
            // Skips types that are missing or already ready.
            if (adSource != null && !adSource.isReady()) {
                // A second isReady check inside the lock stops two threads that share the same key
                // object from both running init.
                synchronized (adType) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }
        // Set after the loop whatever each init did, so failed sources are not tried again here.
        hasPreLoad = true;
    }

}
