/*
 * Keeps one registry of ad sources for the process, keyed by source type and built from the SDK
 * parameters when the singleton is first obtained. Construction runs loadAdSources, which tries
 * each network whose credentials are non-empty. loadSource stores either a real source from the
 * loader factory or a placeholder, and the upper-cased ids of real sources go into
 * loadedSourceIds. Later, loadConfiguredSources adds sources from AdSourceConfigManager that are
 * not loaded yet, and setPendingSourceIds loads a list the caller gives. initAdSources initialises
 * the ids in initSourceIds once, and setPersonalEnable passes a flag on to every stored source.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.ad.loader.AdComponentLoaderFactory;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.SceneAdParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.services.ITuiaAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {

    /**
     * Tag used by the pending-source log lines.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * Created lazily by getInstance; requireInstance reads it but never creates it.
     */
    private static AdSourceManager instance;

    private SceneAdParams params;
    /**
     * Real sources, placeholders and the module-provided source share this map, so a lookup can
     * return a PlaceholderAdSource instead of null.
     */
    private Map<String, AdSource> adSources;

    /**
     * Holds upper-cased ids. loadConfiguredSources tests config ids against it as they stand, so a
     * config id matches only when it is written in upper case.
     */
    private Set<String> loadedSourceIds;

    /**
     * The ids that initAdSources initialises; it holds a single entry.
     */
    private final String[] initSourceIds = {StringDecoder.decode("")};
    private boolean initialized = false;

    /**
     * Set by setPendingSourceIds and read only by initPendingSources.
     */
    private List<String> pendingSourceIds;

    /**
     * params and loadedSourceIds must be set before loadAdSources, because it reads credentials
     * from params and adds ids to the set.
     */
    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        this.loadedSourceIds = new HashSet<>();
        loadAdSources();
    }

    /**
     * Double-checked creation: only the params of the first successful call are used, and later
     * arguments are ignored.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * 已注册的广告源类型，只有其中的广告源通过createSource创建
     */
    private static final Map<String, Class<? extends AdSource>> sourceClasses = new HashMap<>();

    /**
     * 根据注册的广告源类创建广告源，id不完整时不创建
     */
    private void createSource(String id, String... keys) {
        // An id with no registered class is a caller error, so it throws instead of logging.
        Class<? extends AdSource> sourceClass = sourceClasses.get(id);
        if (sourceClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Any empty key stops creation. An empty or null keys array passes, because hasEmptyId
        // returns false for it.
        if (hasEmptyId(keys)) {
            LogUtils.logw(null, StringDecoder.decode("") + sourceClass.getSimpleName() + StringDecoder.decode(""));
            return;
        }
        AdSource source = null;
        try {
            // Reflective no-arg construction. On failure source stays null, so nothing is stored
            // or recorded.
            source = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logw(null, sourceClass.getSimpleName() + StringDecoder.decode(""));
        }
        if (source != null) {
            // Stored under the type the instance reports, which can differ from id, while id
            // itself goes into loadedSourceIds.
            adSources.put(source.getSourceType(), source);
            loadedSourceIds.add(id.toUpperCase());
            LogUtils.logi(null, StringDecoder.decode("") + source.getClass().getSimpleName());
        }
    }

    /**
     * 尝试加载广告源，appid或者appkey为空时不加载
     */
    private boolean tryLoadSource(String id, String... keys) {
        if (hasEmptyId(keys)) {
            return false;
        }
        // loadSource stores an entry in adSources in every case, a placeholder on failure, and
        // returns true only for a real source.
        boolean isLoaded = loadSource(id);
        // checkVersion either returns true or throws in debug builds, so in release every real
        // load is recorded.
        if (isLoaded && checkVersion(id)) {
            loadedSourceIds.add(id.toUpperCase());
        }
        return isLoaded;
    }

    /**
     * 尝试加载广告源，如果成功，则加入到列表中
     */
    private void addSourceIfLoaded(List<String> sourceIds, String id, String... keys) {
        // The list collects ids for the statistics report in loadAdSources.
        if (tryLoadSource(id, keys)) {
            sourceIds.add(id);
        }
    }

    /**
     * init pending sources
     * 1. the source ids set already by setPendingSourceIds()
     * 2. and the source is not created yet
     */
    private void initPendingSources() {
        // A null or empty pending list is a no-op.
        if (pendingSourceIds == null || pendingSourceIds.size() <= 0) {
            // pending sources is empty, return directly
            return;
        }
        // do the pending sources init
        for(String sourceType : pendingSourceIds) {
            LogUtils.logi(logTag, StringDecoder.decode("") + sourceType);
            AdSource adSource = getAdSource(sourceType);
            // A real source already present is kept. A missing entry, a placeholder or a stub
            // triggers a fresh load attempt.
            if(adSource != null && !(adSource instanceof PlaceholderAdSource) && !(adSource instanceof StubAdSource)) {
                // source already created, not init
                if(TextUtils.isEmpty(sourceType)) {
                    LogUtils.loge(logTag, StringDecoder.decode(""));
                } else {
                    LogUtils.logw(logTag, StringDecoder.decode("") + sourceType + StringDecoder.decode(""));
                }
                continue;
            }
            // Keys come from params first and fall back to the config entry under the upper-cased
            // type. They only decide whether a load is tried; their values are not passed on.
            List<String> keys = params.getKeysByAdSource(sourceType);
            if (keys == null || keys.size() == 0) {
                // not configured? check source id config
                AdSourceIDConfig adSourceIDConfig = AdSourceConfigManager.getInstance().getConfigMap().get(sourceType.toUpperCase());
                if (adSourceIDConfig != null) {
                    keys = adSourceIDConfig.toList();
                }
            }
            if (keys != null && keys.size() > 0) {
                if (loadSource(sourceType)) {
                    loadedSourceIds.add(sourceType.toUpperCase());
                    LogUtils.logi(logTag, StringDecoder.decode("") + sourceType + StringDecoder.decode(""));
                } else {
                    LogUtils.logw(logTag, StringDecoder.decode("") + sourceType + StringDecoder.decode(""));
                }
            } else {
                LogUtils.loge(logTag, StringDecoder.decode("") + sourceType + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Returns false when there are no SDK params. With inner attribution it is true for users who
     * are not natural; otherwise it is true unless forceNatureUser is set. loadAdSources runs
     * initAdSources when this is true.
     */
    private boolean shouldDeferInit() {
        if (SceneAdSdk.getParams() == null) {
            return false;
        }
        if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
            return !AttributionManager.getInstance().isNatureUser();
        }
        return !SceneAdSdk.getParams().isForceNatureUser();
    }

    /**
     * Null or zero keys count as not empty; ("id", "") returns true because of the second key.
     */
    private boolean hasEmptyId(String... keys) {
        if (keys == null || keys.length == 0) {
            return false;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only debug builds compare versions, and an installed code lower than the required one
     * throws. In every other case it returns true.
     */
    private boolean checkVersion(String sourceId) {
        if (SceneAdSdk.isDebug()) {
            AdVersionChecker.AdVersion version = AdVersionChecker.getCurrentVersion(sourceId);
            AdVersionChecker.AdVersion requiredVersion = AdVersionChecker.getRequiredVersion(sourceId);
            if (version != null && version.getCode() < requiredVersion.getCode()) {
                throw new RuntimeException(StringDecoder.decode("") + sourceId + StringDecoder.decode("") + requiredVersion.getName());
            }
        }
        return true;
    }

    /**
     * Cannot create the instance itself because it has no params, so it throws if getInstance has
     * not run yet.
     */
    public static AdSourceManager requireInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    /**
     * Clears any existing entries so the map is rebuilt from the current params.
     */
    private void loadAdSources() {
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // The module-provided source is added only when a Tuia key is set. Exceptions from the
        // module lookup are swallowed so the other sources still load.
        try {
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                Object tuiaFoxSource = ModuleService.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                if (tuiaFoxSource instanceof AdSource) {
                    AdSource adSource = (AdSource) tuiaFoxSource;
                    adSources.put(adSource.getSourceType(), adSource);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receives, in call order, the ids that loaded as real sources; they are reported at the
        // end.
        List<String> loadedIds = new ArrayList<>();

        //GDT source
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getGdtAppId());

        //CSJ source
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getCsjAppId());

        //CSJ mediation source
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getCsjMediationAppId());

        //Mobvista source
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());

        // TongWan
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getTongWanAppKey());

        //AdTalk
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getAdTalkAppKey());

        // kuai shou
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getKuaiShouAppId());

        // sigmob
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());

        // Plb
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getPlbAppKey());

        // Vlove
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());

        // hong yi
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getHongYiAppId());

        // mercury media
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());

        // OneWay
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getOneWayAppId());

        // tuia
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getTuiaAppKey());

        // Baidu
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getBaiduAppId());

        // Wangmai
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());

        // klein
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getKleinAppId());

        // Mustang
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getMustangAppId());

        // Inmobi
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getInmobiAppId());

        // BingoMob
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getBingomobiAppId());

        // Iqiyi
        addSourceIfLoaded( loadedIds, StringDecoder.decode(""), params.getIqiyiAppId() );

        // Here the key is a constant rather than a value from params.
        addSourceIfLoaded( loadedIds, StringDecoder.decode(""),  StringDecoder.decode("") );

        // Um
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());

        // Built directly from LocalAdSource, bypassing the loader factory, and not added to
        // loadedIds, so it is missing from the statistics.
        registerSource(StringDecoder.decode(""), LocalAdSource.class);

        // MobTech
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        // OPPO
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getOppoAppId());

        // VIVO
        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), params.getVivoAppId());

        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), StringDecoder.decode(""));

        addSourceIfLoaded(loadedIds, StringDecoder.decode(""), StringDecoder.decode(""));

        // Statistics get only the real sources loaded by addSourceIfLoaded; the registered source
        // and the module-provided source are not included.
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doAdComponentContainStatistics(loadedIds);

        // Initialisation runs during construction only when shouldDeferInit is true; otherwise a
        // caller must call initAdSources.
        if (shouldDeferInit()) {
            initAdSources();
        }
    }

    /**
     * 注册广告源类
     */
    private void registerSource(String id, Class<? extends AdSource> sourceClass) {
        AdSource adSource = null;
        try {
            // A construction failure is swallowed and leaves nothing stored or recorded.
            adSource = sourceClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedSourceIds.add(id.toUpperCase());
        }
    }

    /**
     * 加载广告源，未能创建时保存占位广告源
     * @return 是否加载了真实的广告源
     */
    private boolean loadSource(String sourceId) {
        // The entry is stored under sourceId even on failure, so getAdSource returns a
        // placeholder, not null, for an id that was tried.
        AdSource adSource = createAdSource(sourceId);
        adSources.put(sourceId, adSource);
        return !( adSource instanceof PlaceholderAdSource );
    }

    /**
     * 加载配置中尚未加载的广告源
     */
    public void loadConfiguredSources() {
        // Ids already recorded as loaded, or with a null config, are skipped.
        Map<String, AdSourceIDConfig> configMap = AdSourceConfigManager.getInstance().getConfigMap();
        for (String id : configMap.keySet()) {
            AdSourceIDConfig config = configMap.get(id);
            if (loadedSourceIds.contains(id) || config == null) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + id + StringDecoder.decode(""));
                continue;
            }
            // Only non-empty appId, appKey and appSecret are added, in that order. hasEmptyId
            // therefore never fails here, and a config with all fields empty still goes ahead with
            // an empty array.
            List<String> keyList = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                keyList.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                keyList.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                keyList.add(config.appSecret);
            }
            String[] keys = keyList.toArray(new String[0]);
            if (SceneAdSdk.isDebug()) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + id + " " + config.toString());
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + id + " " + Arrays.toString(keys));
            }
            // Ids with a registered class go through createSource; every other id goes through the
            // loader factory via tryLoadSource.
            if (sourceClasses.containsKey(id)) {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                createSource(id, keys);
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                tryLoadSource(id, keys);
            }
        }
    }

    /**
     * 创建广告源，如果未创建，则返回占位广告源
     * @param sourceId 广告源id
     * @return AdSource 广告类型实例
     */
    public AdSource createAdSource(String sourceId) {
        // The factory may return null; a PlaceholderAdSource for the id then takes its place, so
        // the result is never null.
        AdSource adSource = AdComponentLoaderFactory.tryCreateAdSource(sourceId);
        if (adSource != null) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourceId);
        } else {
            LogUtils.loge(StringDecoder.decode(""),
                    StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceId + StringDecoder.decode("") + sourceId + StringDecoder.decode(""));
            adSource = new PlaceholderAdSource(sourceId);
        }
        return adSource;
    }

    /**
     * Returns null for ids that were never tried and a placeholder for ids that failed to load.
     */
    public AdSource getAdSource(String sourceId) {
        return adSources.get(sourceId);
    }

    public List<AdSource> getAllAdSources() {
        // Returns a new list, so callers can iterate it while the map changes.
        return new ArrayList<>(adSources.values());
    }

    /**
     * 设置广告内容个性化投放选择
     * @param enable true 开启广告个性化推荐; false 关闭广告个性化推荐
     */
    public void setPersonalEnable(boolean enable) {
        if (adSources == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // Placeholders receive the flag as well.
        for (AdSource adSource : adSources.values()) {
            adSource.personalEnable(enable);
        }
    }

    /**
     * Runs only once. initialized is set even when a source is missing, so sources added later are
     * not initialised by a second call.
     */
    public void initAdSources() {
        if (initialized) {
            return;
        }

        for (String id : initSourceIds) {
            AdSource adSource = getAdSource(id);
            if (adSource != null && !adSource.isReady()) {
                // Both threads lock the same array element, and isReady is checked again inside
                // the lock, so two callers cannot initialise the same source twice.
                synchronized (id) {
                    if (!adSource.isReady()) {
                        adSource.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }

        initialized = true;
    }

    /**
     * The list must not be null, because it is logged through toArray. It is stored and then
     * loaded at once.
     */
    public void setPendingSourceIds(List<String> pendingSourceIds) {
        this.pendingSourceIds = pendingSourceIds;
        LogUtils.logw(null, StringDecoder.decode("") + Arrays.toString(this.pendingSourceIds.toArray()));
        initPendingSources();
    }
}
