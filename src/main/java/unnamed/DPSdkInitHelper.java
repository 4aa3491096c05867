/*
 * Initializes the content SDK once. It resolves a DPSdkConfig from the caller's object, an
 * optional config file, or both, checks the required fields, then copies the config into
 * GlobalSettings and starts AppLog, startup tasks and components. Values parsed from the file win
 * over the caller's fields when they are non-empty. After setup, a callback registered with
 * AppLogStateMonitor stores the device id when AppLog reports success, then runs post-init work
 * and a settings refresh in either case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.dp.DPSdkConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class DPSdkInitHelper {
    /**
     * Set only after all the checks below, so later calls return at once, while a call that does
     * not get past those checks leaves it false.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context, DPSdkConfig config) {
        initWithConfigFile(context, null, config);
    }

    public static void initWithConfigFile(Context context, String str, DPSdkConfig config) {
        if (initialized.get()) {
            return;
        }
        AppContext2.setContext(context);
        if (config != null) {
            // Applied before parsing, so the parse-result log below already follows the caller's
            // debug setting; applyConfigToGlobals sets it again later.
            AppLogger.debug = config.isDebug();
        }
        // With no file path, the caller's config is required; with a path, the file is parsed and
        // GlobalSettings.fileConfig must be present.
        if (TextUtils.isEmpty(str)) {
            ParamChecker.checkNotNull(config, "DPSdkConfig not be null 1");
        } else {
            ConfigFileParser.getInstance().parse(context, str);
            ParamChecker.checkNotNull(GlobalSettings.fileConfig, str + ": config file parser error");
            AppLogger.log("InitHelperBase", "config file parser success: " + GlobalSettings.fileConfig.toString());
        }
        if (config == null) {
            // When the caller passed null, the config is built only from the file's partner,
            // secureKey and appId.
            config = new DPSdkConfig.Builder().partner(GlobalSettings.fileConfig.partner).secureKey(GlobalSettings.fileConfig.secureKey).appId(GlobalSettings.fileConfig.appId).build();
        }
        FileConfig fileConfig = GlobalSettings.fileConfig;
        // Non-empty file values replace the caller's: a caller partner "a" with a file partner "b"
        // ends as "b", while an empty file partner keeps "a".
        if (fileConfig != null) {
            if (!TextUtils.isEmpty(fileConfig.partner)) {
                config.setPartner(GlobalSettings.fileConfig.partner);
            }
            if (!TextUtils.isEmpty(GlobalSettings.fileConfig.secureKey)) {
                config.setSecureKey(GlobalSettings.fileConfig.secureKey);
            }
            if (!TextUtils.isEmpty(GlobalSettings.fileConfig.appId)) {
                config.setAppId(GlobalSettings.fileConfig.appId);
            }
        }
        ParamChecker.checkNotNull(config, "DPSdkConfig not be null 2");
        ParamChecker.checkNotNull(config.getPartner(), "DPSdkConfig.partner not be null");
        ParamChecker.checkNotNull(config.getSecureKey(), "DPSdkConfig.secureKey not be null");
        ParamChecker.checkNotNull(config.getAppId(), "DPSdkConfig.appId not be null");
        checkLuckConfig(config);
        initialized.set(true);
        AppContext2.setContext(context);
        applyConfigToGlobals(config);
        initAppLog(context, config);
        StartupTaskManager.getInstance().start();
        ComponentInitializer.init(context, config);
        AppLogStateMonitor.getInstance().register(new AppLogStateMonitor.Callback() {
            @Override
            public void onResult(boolean success) {
                // The device id is stored only on success, but post-init and the settings refresh
                // run whatever the result.
                if (success) {
                    DeviceIdStore.setDid(AppLog.getDid());
                }
                PostInitTask.run();
                SettingsManager.getInstance().refresh();
            }
        });
    }

    /**
     * Luck settings are checked only when red params exist and are not empowered. A present but
     * disabled LuckConfig passes. A present and enabled one must have an application, three ad
     * code ids and a login callback. A null LuckConfig is not checked at all.
     */
    private static void checkLuckConfig(DPSdkConfig config) {
        boolean hasRedParams = RedParams.exists();
        AppLogger.log("InitHelperBase", "red params has: " + hasRedParams);
        if (!hasRedParams) {
            return;
        }
        boolean hasEmpower = RedParams.isEmpowered();
        AppLogger.log("InitHelperBase", "red params has empower: " + hasEmpower);
        if (hasEmpower) {
            return;
        }
        boolean hasLuckConfig = false;
        if (config.getLuckConfig() != null) {
            hasLuckConfig = true;
        }
        AppLogger.log("InitHelperBase", "LuckConfig is null: " + hasLuckConfig);
        if (hasLuckConfig) {
            if (config.getLuckConfig() != null && !config.getLuckConfig().mEnableLuck) {
                AppLogger.log("InitHelperBase", "red params enable: false");
                return;
            }
            DPSdkConfig.LuckConfig luckConfig = config.getLuckConfig();
            ParamChecker.checkNotNull(luckConfig, "LuckConfig not be null");
            ParamChecker.checkNotNull(luckConfig.mApplication, "LuckConfig.mApplication not be null");
            ParamChecker.checkNotNull(luckConfig.mAdCodeIdBox, "LuckConfig.mAdCodeIdBox not be null");
            ParamChecker.checkNotNull(luckConfig.mAdCodeIdMoney, "LuckConfig.mAdCodeIdMoney not be null");
            ParamChecker.checkNotNull(luckConfig.mAdCodeIdSignIn, "LuckConfig.mAdCodeIdSignIn not be null");
            ParamChecker.checkNotNull(luckConfig.mLoginCallback, "LuckConfig.mLoginCallback not be null");
        }
    }

    private static void initAppLog(Context context, DPSdkConfig config) {
        // When the developer initializes AppLog, this step is skipped and only logged; otherwise
        // AppLog starts with this config's app id, with automatic start and A/B testing enabled.
        if (!config.isNeedInitAppLog()) {
            AppLogger.log("InitHelperBase", "applog init by developer");
            return;
        }
        AppLogInitConfig appLogConfig = new AppLogInitConfig(config.getAppId(), "dpsdk");
        appLogConfig.setUriConfig(0);
        appLogConfig.setAutoStart(true);
        appLogConfig.setAbEnabled(true);
        AppLog.init(AppContext2.getContext(), appLogConfig);
    }

    private static void applyConfigToGlobals(DPSdkConfig config) {
        // Strings are copied here by reference, so later calls to setPartner or similar setters on
        // the config do not change these GlobalSettings fields.
        GlobalSettings.debug = config.isDebug();
        GlobalSettings.partner = config.getPartner();
        GlobalSettings.secureKey = config.getSecureKey();
        GlobalSettings.appId = config.getAppId();
        GlobalSettings.initListener = config.getInitListener();
        GlobalSettings.privacyController = config.getPrivacyController();
        GlobalSettings.imageCacheSize = config.getImageCacheSize();
        GlobalSettings.liveConfig = config.getLiveConfig();
        GlobalSettings.toastController = config.getToastController();
        GlobalSettings.oldPartner = config.getOldPartner();
        GlobalSettings.oldUUID = config.getOldUUID();
        GlobalSettings.contentUUID = config.getContentUUID();
        GlobalSettings.luckConfig = config.getLuckConfig();
        AppLogger.debug = config.isDebug();
    }
}
