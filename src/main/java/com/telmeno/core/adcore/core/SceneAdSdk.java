/*
 * Serves as the single static entry point of the ad SDK. The host calls preInit and/or init with
 * an Application and a SceneAdParams; these are kept in static fields and then used to set up
 * storage, module services, statistics, the risk and device-ID SDKs, ad sources and remote config.
 * Most other methods pass straight through to singleton managers or module services and read
 * params or sApplication directly, so preInit or init must run first. verifyInstance throws unless
 * a full init finished, while many other methods only log a warning and return when neither init
 * path has run. A two-slot latch joins the account login and the ShuMeng device-ID callback, so
 * that a background task can send a changed cdid to the user service.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.shuzilm.core.Main;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.ad.cache.AdCacheManager;
import com.telmeno.core.adcore.ad.controller.AccountController;
import com.telmeno.core.adcore.ad.controller.UploadShenceController;
import com.telmeno.core.adcore.ad.installstatistics.ADClickInstallStatistics;
import com.telmeno.core.adcore.ad.loader.AdPreLoader;
import com.telmeno.core.adcore.ad.loader.config.AdConfigCenter;
import com.telmeno.core.adcore.ad.loader.user.UserManagement;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.component.IPartIniter;
import com.telmeno.core.adcore.config.SdkConfigController;
import com.telmeno.core.adcore.core.aurp.ARPUCenter;
import com.telmeno.core.adcore.core.event.UserIdChangeEvent;
import com.telmeno.core.adcore.core.launch.LaunchUtils;
import com.telmeno.core.adcore.core.listeners.IShumengInitListener;
import com.telmeno.core.adcore.core.riskManagement.ShumeiManager;
import com.telmeno.core.adcore.global.IProcess;
import com.telmeno.core.adcore.logout.LogoutHintActivity;
import com.telmeno.core.adcore.oaid.OaidHelper;
import com.telmeno.core.adcore.utils.ap.ParamUtils;
import com.telmeno.core.adcore.utils.ap.SignatureCheckUtil;
import com.telmeno.core.adcore.utils.channel.ChannelUtils;
import com.telmeno.core.adcore.utils.common.CountDownTypeLatch;
import com.telmeno.core.adcore.web.SceneWebFragment;
import com.telmeno.core.adcore.web.event.WebMessageBean;
import com.telmeno.core.adcore.web.event.WebMessageEvent;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.BaseFragment;
import com.telmeno.core.base.beans.GeneralWinningDialogBean;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.sign.SignInDialogBean;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.common.ad.SceneAdPath;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogManagement;
import com.telmeno.core.base.logout.LogoutUiStyle;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecureVerifier;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.services.IAliLoginService;
import com.telmeno.core.base.services.IInnerBuyService;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.IWeChatService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;
import com.telmeno.core.base.utils.thread.CommonCachedExecutors;
import com.telmeno.core.base.utils.thread.ThreadUtils;
import com.telmeno.core.base.wx.IWxLoginCallback;
import com.telmeno.core.debug.ADLogPageDebug;
import com.telmeno.core.debug.DebugPage;
import com.telmeno.core.debug.TestCommonUseProperties;
import com.telmeno.core.debug.check.CheckImpl;
import com.telmeno.core.deviceActivate.DeviceActivateManagement;
import com.telmeno.core.deviceActivate.IDeviceAttributionCallback;
import com.telmeno.core.deviceActivate.IPrejudgeNatureCallback;
import com.telmeno.core.deviceActivate.PrivacyManager;
import com.telmeno.core.deviceActivate.operation.AppOperationController;
import com.telmeno.core.deviceActivate.operation.AppOperationStatusCallBack;
import com.telmeno.core.encode.AESUtils;
import com.telmeno.core.encode.EncodeUtils;
import com.telmeno.core.heartbeat.HeartbeatUtil;
import com.telmeno.core.privacyAgreement.IPrivacyAgreementCallback;
import com.telmeno.core.sensorsdata.SensorsDataLifecycleCallbacks;
import com.telmeno.core.sensorsdata.StatisticsDataAUtils;
import com.telmeno.core.sensorsdata.StatisticsDataApi;
import com.telmeno.core.standard.CheckMarketStandardUtil;
import com.telmeno.core.standard.StandardPermissions;
import com.telmeno.core.statistics.StatisticsManager;
import com.telmeno.core.statistics.sa.SaStatisticsUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CsjUroiUtils;
import unnamed.CsjUroiSdk;
import unnamed.StringDecoder;
import unnamed.AppInitHelper;
import unnamed.DebugFlags;
import unnamed.CsjUroiConfig;

/**
 * SDK 所有方法的对外门面，所有逻辑都应该放到具体功能的类里面实现，而不是在这里。
 */
public class SceneAdSdk {

    /**
     * Type passed to loginLatch.countDown when the ad-header account login succeeds. It is one of
     * the two events the latch waits for.
     */
    private static final int TYPE_LOGIN = 0x01;
    /**
     * Type passed to loginLatch.countDown when the ShuMeng query-ID callback has returned, whether
     * or not its device ID was accepted.
     */
    private static final int TYPE_GET_CDID = 0x02;

    /**
     * Set by init, preInit, checkAndroidIdInner and disableAndroidId, so the methods that need a
     * context can work even before a full init. getApplication falls back to Utils.getApp while
     * this is still null.
     */
    private static Application sApplication;
    /**
     * The host's configuration. It stays null until preInit, init or setParams runs, and several
     * getters such as getUserIdentify, getWxAppId and isLogin dereference it without a null check.
     */
    private static SceneAdParams params;

    /**
     * Filled lazily by getCurrentProcessName(Context) and reused after the first non-empty result,
     * even when a later call passes a different context.
     */
    private static String sCurrentProcessName;
    /**
     * Becomes true only at the end of a full init in a process that passes checkNeedInit.
     * verifyInstance, innerBuy, preLoadAd and updateActivityChannel all gate on this flag.
     */
    private static boolean sIsInit = false;
    // 仅调用过 preInit 时为 true
    private static boolean sIsOnlyPreInit = false;
    /**
     * Created lazily in init and reused afterwards. Callers such as accountLogin and getAidUuid
     * check it for null because preInit never creates it.
     */
    private static SceneInnerImplRiskManager sRiskManager;
    /**
     * Set only by initCsjUroiSdk and never reset.
     */
    private static boolean sHasCsjUroiSdkInit;
    /**
     * Makes registerInstallReceiver register its receiver at most once per process.
     */
    private static boolean sIsRegisterInstallReceiver;
    private static String sStartFrom;

    // 设备标识信息（oaid、cdid 等）
    private static MdidInfo sMdidInfo = new MdidInfo();

    /**
     * Created lazily by registerFacade. It is a plain ArrayList with no synchronization, so
     * register and unregister are expected to run on one thread.
     */
    private static List<SceneAdFacade> sceneAdFacadList;

    /**
     * 快手回调参数
     */
    private static KuaiShouCallbackInfo sKuaiShouCallbackInfo;

    /**
     * 微信登陆 回调
     */
    private static IWxLoginCallback sWxLoginCallback;

    // 初始化完成前设置的渠道号，在 postInit 中补设置
    private static String sActivityChannelCache = null;

    /**
     * All members are static, so the class is never instantiated.
     */
    private SceneAdSdk() {
    }

    /**
     * 通过广告请求头登录账户，禁用 AndroidId 时跳过
     */
    private static void accountLogin() {
        if (PrivacyManager.getInstance().isDisableAndroidId()){
            return;
        }
        // On success the web WeChat callback gets the result, the risk manager binds its uuid, and
        // the TYPE_LOGIN slot of loginLatch is released.
        ModuleService.getService(IUserService.class).loginByAdHead(new Response.Listener<WxUserLoginResult>() {
            @Override
            public void onResponse(WxUserLoginResult response) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
                if (sWxCallback != null) {
                    sWxCallback.loginCallback(response);
                }
                if (sRiskManager != null) {
                    sRiskManager.bindingUuid();
                }
                loginLatch.countDown(TYPE_LOGIN);
            }
        }, new Response.ErrorListener() {
            // On error the callback receives null, and the latch is not counted down, so the cdid
            // waiter in initShuMengSDK can only leave through its 20 second timeout.
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                if (sWxCallback != null) {
                    sWxCallback.loginCallback(null);
                }
            }
        });
    }


    /**
     * 用户广告行为日志统计
     */
    public static void addOperationCount() {
        UserManagement.getInstance().addOperationCount();
    }

    public static void applicationCreate(Context application) {
    }


    /**
     * Counts two typed events, TYPE_LOGIN and TYPE_GET_CDID. The waiter in initShuMengSDK
     * continues once both have fired or after 20 seconds, whichever comes first.
     */
    private static final CountDownTypeLatch loginLatch = new CountDownTypeLatch(2);

    /**
     * Runs on the global worker thread and is started only by init in the main process. It
     * requests SDK config, fetches OAID and IMEI only when their flags are set (both getters throw
     * otherwise), logs in, starts Shumei when an app id is present, and finally starts the
     * heartbeat.
     */
    private static void asyncInit(final Application application) {
        ThreadUtils.runInGlobalWorkThread(() -> {
            SdkConfigController.getInstance(application).requestConfig(null);
            if (params != null && params.isNeedInitOaid()) {
                autoGetOAID();
            }
            if (params != null && params.isNeedRequestIMEI()){
                autoGetIMEI();
            }
            if (params != null) {
                accountLogin();
            }

            if (params != null && !TextUtils.isEmpty(params.getShumeiAppId())) {
                ShumeiManager.getInstance().init(application, params.getShumeiAppId());
            }

            HeartbeatUtil.startHeartbeat();
        });
    }

    /**
     * Needs params to be set. It throws IllegalStateException when the host has not turned on the
     * IMEI flag, so callers must check isNeedRequestIMEI first, as asyncInit does.
     */
    public static void autoGetIMEI() {
        if (params.isNeedRequestIMEI()){
            //只有当开发者显式注明授权才获取，否则抛出异常
            StandardPermissions.getInstance().requestImei(sApplication);
        }else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * Needs params to be set and throws IllegalStateException when the OAID flag is off. Once
     * OaidHelper has finished, the runnable refreshes the risk manager's aid uuid, if the manager
     * exists, so it uses the new OAID.
     */
    public static void autoGetOAID() {
        if (params.isNeedInitOaid()) {
            OaidHelper.getInstance(sApplication).getOaid(sApplication, new Runnable() {
                @Override
                public void run() {
                    if (sRiskManager != null) {
                        sRiskManager.updateAidUuid(params);
                    }
                }
            });
        } else {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
    }

    /**
     * 隐私政策交互操作
     *
     * @param activity 当前页面
     */
    public static void backPrivacyAgreementAuthorize(Activity activity) {
        PrivacyManager.getInstance().backPrivacyAgreementAuthorize(activity);
    }

    /**
     * 调用支付宝授权登陆接口
     *
     * @param callback
     */
    public static void callAliLoginAuthorization(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliLoginService.class).callAliLoginAuthorize(activity,callback);
    }

    public static void callWxLoginAuthorization(final Context context, IWxCallback callback) {
        ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(context, 1,callback);
    }

    /**
     * 设置 cdid
     *
     * @param cdId
     * @return
     */
    public static MdidInfo cdId(String cdId) {
        sMdidInfo.setCdid(cdId);
        return sMdidInfo;
    }

    /**
     * 记录 Application 并检测 androidId
     */
    public static void checkAndroidIdInner(Application application) {
        // Storing the application here lets later calls such as checkApkSignature use sApplication
        // before init has run.
        sApplication = application;
        PrivacyManager.getInstance().checkAndroidIdInner();
    }
    /**
     * 校验APK签名的准确性
     *
     * @param signStr 期望的签名信息
     * @return
     */
    public static boolean checkApkSignature(String signStr) {
        // Uses sApplication, so one of the methods that set it must have run first.
        return SignatureCheckUtil.checkApkSignature(sApplication,signStr);
    }


    /**
     * 在线判断应用是否可用
     *
     * @param context （离线判断使用方法{@link #checkAppUnusableOffline()}）
     */
    public static void checkAppUnusable(Activity context, AppOperationStatusCallBack appOperationStatusCallBack) {
        // Unlike checkAppUnusableOffline, this only logs when the SDK is not initialised and still
        // goes on with the online status request.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
        }
        CheckMarketStandardUtil.hasUsed(0);
        AppOperationController.getInstance().appOperationStatus(appOperationStatusCallBack);
    }

    /**
     * 本地离线判断应用是否不可用
     *
     * @return 未初始化时返回 false
     */
    public static boolean checkAppUnusableOffline() {
        // Before preInit or init this returns false, meaning "usable", instead of asking the
        // controller.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return false;
        }
        AppOperationController appOperationController = AppOperationController.getInstance();
        return appOperationController.checkAppUnusableOffline();
    }

    /**
     * 按当前进程名判断该进程是否需要初始化
     *
     * @return 是否需要初始化
     */
    private static boolean checkNeedInit(Application context) {
        // Starts as true, so a null process name or any exception means the process is
        // initialised.
        boolean need = true;
        try {
            String processName = getCurrentProcessName();
            if (processName != null) {
                // replaceAll treats its first argument as a regular expression. The stripped name
                // is then checked against IProcess.DONE_INIT_PROCESS, and a match means that
                // process skips initialisation.
                processName = processName.replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
                if (IProcess.DONE_INIT_PROCESS.contains(processName)) {
                    need = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return need;
    }

    /**
     * 预判隐私协议授权
     *
     * @param iPrivacyAgreementCallback
     */
    public static void checkPrivacyAgreement(Activity activity, IPrivacyAgreementCallback iPrivacyAgreementCallback) {
        PrivacyManager.getInstance().prejudgePrivacyAgreement(activity, iPrivacyAgreementCallback);
    }

    /**
     * 检查隐私政策版本号是否发生变化
     */
    public static void checkPrivacyAgreementVChange(Activity activity) {
        PrivacyManager.getInstance().checkPrivacyAgreementVChange(activity);
    }


    /**
     * 检查用户是否已注销；未开启内部归因时只做注销检查
     *
     * @param activity
     */
    @Deprecated
    public static void checkUserLogout(Activity activity) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // Without inner attribution only the logout check runs, and the hint activity opens when
        // the account is logged out. Otherwise the account controller checks the status itself.
        if (!getParams().isEnableInnerAttribution()) {
            onlyCheckUserLogout(activity);
            return;
        }
        AccountController.getInstance(activity).accountCheckStatus(activity);
    }

    /**
     * 本地判断用户是否已注销
     *
     * @return
     */
    @Deprecated
    public static boolean checkUserLogoutOffline() {
        // Returns false before any init instead of asking the account controller.
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return false;
        }
        return AccountController.getInstance(sApplication).checkAccountIsLogout();
    }

    /**
     * Android 9 及以上通过反射关闭系统弹窗
     */
    private static void closeAndroidPDialog() {
        // Below API 28 nothing is done.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Makes a constructor that takes one String, on a class found by name, accessible. Any
            // failure is printed and ignored.
            Class.forName(StringDecoder.decode("")).getDeclaredConstructor(String.class).setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Calls a static no-argument method on a class found by name, then sets a boolean
            // field to true on the object it returns. Any reflection failure is printed and
            // swallowed, so init carries on either way.
            Class<?> cls = Class.forName(StringDecoder.decode(""));
            Method declaredMethod = cls.getDeclaredMethod(StringDecoder.decode(""));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            Field declaredField = cls.getDeclaredField(StringDecoder.decode(""));
            declaredField.setAccessible(true);
            declaredField.setBoolean(invoke, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs in only when the user module exists and has no cached user info, so calling this again
     * after a successful login does nothing.
     */
    public static void createAccount() {
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService == null) {
            return;
        }
        WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
        if (wxUserInfo != null) {
            return;
        }
        accountLogin();
    }

    public static String createRequestHeaderStr(Context context) {
        JSONObject head = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is put into the header before generateSign runs, so the signature
            // covers it. The sign field has to be added after every other field, or the signature
            // would not match the header that is sent.
            long timestamp = System.currentTimeMillis();
            head.put(StringDecoder.decode(""), timestamp);
            String sign = EncodeUtils.generateSign(head);
            head.put(StringDecoder.decode(""), sign);

            // The verifier works on the finished, signed header. A JSONException is swallowed and
            // the header is returned in whatever state it had reached.
            SecureVerifier.SecureVerifyAdHead(head);
        } catch (JSONException e) {
        }
        return head.toString();
    }


    /**
     * 设备激活
     */
    public static void deviceActivate(int deviceActivate) {
        DeviceActivateManagement.getInstance().deviceActivate(deviceActivate);
    }


    /**
     * 设置 deviceId
     */
    public static MdidInfo deviceId(String deviceId) {
        sMdidInfo.setDeviceid(deviceId);
        return sMdidInfo;
    }

    /**
     * 设置是否禁用 AndroidId
     *
     * @param isDisable
     */
    public static void disableAndroidId(Application application, boolean isDisable) {
        disableAndroidId(application, isDisable, true);
    }

    /**
     * 获取奖励积分页面
     *
     * @return
     */
    public static BaseFragment generateIntegralWallFragment() {
        // A new fragment each call, whose URL is the second host plus a fixed path.
        SceneWebFragment result = SceneWebFragment.newInstance();
        result.setUrl(NetSeverUtils.getHost2() + StringDecoder.decode(""));
        return result;
    }


    /**
     * 获取支付宝用户id
     *
     * @return
     */
    public static String getALiUserId() {
        // Reads the Alipay user id from the cached WeChat user info and returns null when the
        // module or the info is missing.
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService != null && iUserService.getWxUserInfo() != null) {
            return iUserService.getWxUserInfo().getAliUserId();
        }
        return null;
    }

    public static BigDecimal getAccumulativeARPU() {
        return ARPUCenter.getInstance().getAccumulativeARPU();
    }

    public static String getActivityChannel() {

        // An empty string when params is unset.
        return params != null ? params.getActivityChannel() : "";
    }

    @Nullable
    public static String getAidUuid() {
        // Null before init has created the risk manager.
        if (sRiskManager == null) {
            return null;
        }
        return sRiskManager.getAidUuid();
    }

    public static String getAppVersion() {
        // Throws before a full init. preInit alone is not enough.
        verifyInstance();
        return params.getAppVersion();
    }

    public static int getAppVersionCode() {
        // Throws before a full init, like getAppVersion.
        verifyInstance();
        return params.getAppVersionCode();
    }

    public static Application getApplication() {
        // Falls back to the utilcode application when nothing has stored one yet.
        if (sApplication == null) {
            return Utils.getApp();
        }
        return sApplication;
    }

    public static String getCurChannel() {
        // Passes sApplication, which may still be null, so the APK-channel fallback in
        // getCurChannel(Context) is skipped before any init.
        return getCurChannel(sApplication);
    }

    public static String getCurrentProcessName() {
        return getCurrentProcessName(sApplication);
    }

    public static String getDeviceId(Context context) {
        // Uses the device id the host set through deviceId() first, and the Android ID only when
        // that is empty.
        MdidInfo mdidInfo = getMdidInfo();
        String deviceId = mdidInfo.getDeviceid();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Machine.getAndroidId(context);
        }
        return deviceId;
    }

    /***
     * 获取神策统计distinctId的前缀
     * */
    public static String getDistinctIdPrefix(String userId) {
        return SaStatisticsUtil.getDistinctIdPrefix(userId);
    }

    /***
     * 快手广告回调参数 获取
     * */
    public static KuaiShouCallbackInfo getKuaiShouCallbackInfo() {

        return sKuaiShouCallbackInfo;
    }

    /**
     * 获取注销时的 UI 样式：{@link LogoutUiStyle}
     *
     * @return
     */
    public static LogoutUiStyle getLogoutUiStyle() {
        //未接入登录模块时使用清除信息的样式
        return (params != null && !params.isExistsLoginModule()) ? LogoutUiStyle.InfoClear : LogoutUiStyle.Default;
    }

    public static MdidInfo getMdidInfo() {
        return sMdidInfo;
    }

    public static int getMustangUserNum() {
        // Returns 0 when the user module or its cached user info is missing.
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService != null) {
            WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getMustangUserNum();
            }
        }
        return 0;

    }

    public static SceneAdParams getParams() {
        return params;
    }

    public static String getPrdid() {
        // An empty string when params is unset.
        return params != null ? params.getPrdid() : "";
    }

    /**
     * 请求头 header，请求时需要携带的公共参数
     *
     * @return
     */
    public static JSONObject getRequestHeader() {
        // When the host supplies a header handler, the two encrypted Android ID fields are put
        // into the object the handler returned, and only when that object lacks them, so host
        // values win.
        if (params != null && params.getRequestHeaderHandler() != null){
            JSONObject header = params.getRequestHeaderHandler().getRequestHeader();
            String androidId = Machine.getAndroidId(sApplication);
            try {
                if (!header.has(StringDecoder.decode(""))){
                    // An empty Android ID gives an empty string here instead of an encrypted
                    // value. Encryption errors are printed and the header is returned as it is.
                    String androidIdEn = !TextUtils.isEmpty(androidId)?EncodeUtils.encryptAesWeb(androidId):"";
                    header.put(StringDecoder.decode(""), androidIdEn);
                }

                if (!header.has(StringDecoder.decode(""))) {
                    String randoIdEn = !TextUtils.isEmpty(androidId)?AESUtils.encrypt(androidId):"";
                    header.put(StringDecoder.decode(""),randoIdEn);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return header;
        }else {
            // Without a handler a fresh header is built from prdid, a fixed value and both
            // encrypted forms of the Android ID. This branch reads prdid from params.
            JSONObject header = new JSONObject();
            try {
                String androidId = Machine.getAndroidId(sApplication);
                header.put(StringDecoder.decode(""), SceneAdSdk.getParams().getPrdid());
                header.put(StringDecoder.decode(""), StringDecoder.decode(""));

                String androidIdEn = "";
                try {
                    androidIdEn = !TextUtils.isEmpty(androidId)?AESUtils.encrypt(androidId):"";
                    header.put(StringDecoder.decode(""), androidIdEn);

                    String axAndroidIdEn =  !TextUtils.isEmpty(androidId)?EncodeUtils.encryptAesWeb(androidId):"";
                    header.put(StringDecoder.decode(""), axAndroidIdEn);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return header;
        }
    }

    /**
     * 获取sdk 版本号
     *
     * @return
     */
    public static int getSDKVersionCode() {
        IModuleSceneAdService iModuleCsjUroiService = ModuleService.getService(IModuleSceneAdService.class);
        // Returns 0 when the scene-ad module service is not registered.
        if (iModuleCsjUroiService != null) {
            return iModuleCsjUroiService.getSDKVersionCode();
        }
        return 0;
    }

    /**
     * 获取sdk 版本
     *
     * @return
     */
    public static String getSDKVersionName() {
        IModuleSceneAdService iModuleCsjUroiService = ModuleService.getService(IModuleSceneAdService.class);
        // Returns an empty string when the module service is not registered.
        if (iModuleCsjUroiService != null) {
            return iModuleCsjUroiService.getSDKVersionName();
        }
        return "";
    }

    /**
     * 获取 活动来源
     *
     * @return
     */
    public static String getStartFrom() {
        return sStartFrom;
    }

    /**
     * 获取当前栈顶的Activity
     */
    public static Activity getTopActivity() {
        // Comes from the lifecycle callback that initOnlyOnceTime registers only in the main
        // process.
        return SceneInnerImplActivityLifecycle.getTopActivity();
    }

    public static String getUserId() {
        // Returns null when there is no user module or no logged-in user info.
        IUserService iUserService = ModuleService.getService(IUserService.class);
        if (iUserService != null) {
            WxUserLoginResult wxUserInfo = iUserService.getWxUserInfo();
            if (wxUserInfo != null) {
                return wxUserInfo.getUserId();
            }
        }
        return null;
    }

    // 获取用户的唯一凭证
    public static String getUserIdentify() {
        return params.getUserIdentify();
    }

    public static String getWxAppId() {
        // Dereferences params directly, so it needs preInit, init or setParams first.
        return params.getWxAppId();
    }

    /**
     * 获取 web 端微信登录回调
     *
     * @return
     */
    public static IWxLoginCallback getWxLoginCallback() {
        return sWxLoginCallback;
    }

    /**
     * 去登陆页面
     */
    public static void gotoLogin() {
        // Throws before init. It then calls the host's IGotoLoginHandler from params.
        verifyInstance();
        params.getGotoLoginHandler().gotoLogin();
    }


    /**
     * 是否初始化过CsjUroi
     *
     * @return
     */
    public static boolean hasCsjUroiSdkInit() {
        return sHasCsjUroiSdkInit;
    }

    /**
     * 是否注册快手回调参数
     *
     * @return
     */
    public static boolean hasInitKuaiShouCallbackSdk() {
        // Requires a registered callback info object with a non-empty callback URL.
        return sKuaiShouCallbackInfo != null && !TextUtils.isEmpty(sKuaiShouCallbackInfo.getCallbackUrl());
    }

    public static boolean hasSdkInit() {
        return sIsInit;
    }


    /**
     * 初始化
     *
     * @param application
     * @param csjGameParams
     */
    @MainThread
    public static void init(Application application, SceneAdParams csjGameParams) {

        // Only a completed full init returns early here. After preInit, init still runs.
        if (sIsInit) {
            return;
        }
        if (csjGameParams.isDebug()) {
            String channel = csjGameParams.getChannel(); // 调试模式下校验渠道号为数字
            if (!TextUtils.isEmpty(channel)) {
                // In debug builds a non-numeric channel makes parseInt throw
                // NumberFormatException, which stops init early. For example "1001" passes and
                // "abc" throws.
                Integer.parseInt(channel);
            }
        }
        // Utils is set up first so that later helpers, and the getApplication fallback, have an
        // application.
        Utils.init(application);
        sApplication = application;
        LogUtils.setDebug(csjGameParams.isDebug());
        params = csjGameParams;

        BaseApplicationProxy.init(application);
        ParamUtils.saveFirstOpenAppTime(application);
        SystemClock.currentThreadTimeMillis();
        // ShuMeng starts before the process check, so it runs in every process, including those
        // that checkNeedInit excludes.
        initShuMengSDK(sApplication, csjGameParams);
        // An excluded process leaves here with sIsInit still false, so later verifyInstance calls
        // in that process throw.
        if (!checkNeedInit(application)) {
            return;
        }
        closeAndroidPDialog();
        DeviceActivateManagement.getInstance().init();
        // initOnlyOnceTime is skipped when preInit has already run it, which stops MMKV, module
        // services and the lifecycle callbacks from being set up twice.
        if (!sIsOnlyPreInit) {
            initOnlyOnceTime();
        }

        AdConfigCenter.getInstance().loadConfigGlobalConfig();

        // An existing risk manager is reused.
        if (sRiskManager == null) {
            sRiskManager = new SceneInnerImplRiskManager();
        }
        sRiskManager.initAidSdk(sApplication, csjGameParams);
        ImageOptionUtils.initImageLoaderConfig(sApplication);
        SourceManager.buildInstance(csjGameParams);
        // The full-init flag goes up and the preInit-only flag is cleared, so the guards now use
        // hasSdkInit.
        sIsInit = true;
        sIsOnlyPreInit = false;
        // Launch statistics and the background work in asyncInit happen only in the main process.
        if (isMainProcess(sApplication)) {
            StatisticsManager.getIns(application).doLaunchStatistics();
            asyncInit(application);
        }

        // A negative value keeps the cache manager's default. Zero and any positive minute count
        // are passed on.
        if (csjGameParams.getMaxAdCacheMinute() >= 0) {
            AdCacheManager.getDefault().setMaxCacheTime(csjGameParams.getMaxAdCacheMinute());
        }
        if (!TextUtils.isEmpty(csjGameParams.getCsjGameAppId())) {
            initCSJGameSdk();
        } else {
            LogUtils.logw(null, StringDecoder.decode(""));
        }
        // Runs after sIsInit is true, so a channel cached by updateActivityChannel before init is
        // now applied for real.
        postInit();
        ADClickInstallStatistics.getInstance().autoScan();
        if (isDebug()){
            // The debug check runs only when params marks the build as debug.
            CheckImpl.create().checkCatch(application);
        }

    }

    private static void initCSJGameSdk() {
        StringDecoder.decode("");
        // The package name is used as the main-process name. A process counts as the app's own
        // when its name equals the package name or starts with the package name plus a decoded
        // suffix.
        String processName = sApplication.getPackageName();
        String str = processName + StringDecoder.decode("");
        String curProcessName = getCurrentProcessName();
        boolean isMainProcess;
        if (!curProcessName.equals(processName) && !curProcessName.startsWith(str)) {
            isMainProcess = false;
        } else {
            isMainProcess = true;
        }
        if (!isMainProcess) {
            // 只在本应用的进程中执行初始化操作
            LogUtils.logw(null, StringDecoder.decode("") + curProcessName);
            return;
        }
        LogUtils.logi(null, StringDecoder.decode("") + curProcessName);
        // The initializer class is loaded by name and must implement IPartIniter. If loading or
        // the cast fails, an error is logged and the game SDK is not set up.
        String initClass = StringDecoder.decode("");

        IPartIniter supperApi = null;
        try {
            supperApi = (IPartIniter) (Class.forName(initClass).newInstance());
        } catch (Exception e) {
            LogUtils.loge(null, StringDecoder.decode(""));
        }
        if (supperApi != null) {
            supperApi.init(sApplication);
        }
    }

    public static void initCsjUroiSdk(String appId, @Nullable String channel) {
        // A null or empty channel is replaced by a default value before the config is built.
        if (channel == null || channel.length() == 0) {
            channel = StringDecoder.decode("");
        }
        CsjUroiConfig csjUroiConfig = new CsjUroiConfig(appId, channel);
        CsjUroiSdk.init(getApplication(),csjUroiConfig);
        CsjUroiUtils.setAppId(getApplication(), appId);
        // Reads params, so it needs params to be set. The flag below is raised only after both SDK
        // calls have returned.
        CsjUroiUtils.setDebug(params.isDebug());
        sHasCsjUroiSdkInit = true;
    }

    /**
     * 注册快手回调参数
     */
    public static void initKuaiShouCallbackSdk(String callbackUrl, long conversionBizType) {
        // Replaces any earlier info. An empty URL makes hasInitKuaiShouCallbackSdk report false.
        sKuaiShouCallbackInfo = new KuaiShouCallbackInfo(callbackUrl, conversionBizType);
    }

    /**
     * 初始化一些只需要执行一次的流程
     */
    private static void initOnlyOnceTime() {
        // MMKV and then ModuleService are set up before anything that persists values or looks up
        // module services.
        MMKV.initialize(sApplication);
        if (isDebug()) {
            MMKV.setLogLevel(MMKVLogLevel.LevelDebug);
        }
        ModuleService.init(sApplication);
        LogConfigE[] logConfig = params.getLogConfig();
        // When the host gives no log config, the one cached by the debug log page is used.
        if (logConfig == null) {
            logConfig = ADLogPageDebug.getCacheEnableLog();
        }
        LogManagement.getInstance().initEnableLog(logConfig);

        // The activity lifecycle tracker, and therefore getTopActivity, exist only in the main
        // process.
        boolean mainProcess = isMainProcess(sApplication);
        if (mainProcess) {
            SceneInnerImplActivityLifecycle lifecycle = new SceneInnerImplActivityLifecycle(params);
            sApplication.registerActivityLifecycleCallbacks(lifecycle);
        }
        StatisticsManager.getIns(sApplication).init();
        // SensorsData lifecycle tracking and user and super properties are set up only in the main
        // process and only when inner tracking is enabled.
        if (mainProcess && params != null && params.isEnableInnerTrack()) {
            sApplication.registerActivityLifecycleCallbacks(new SensorsDataLifecycleCallbacks());
            StatisticsDataAUtils.initUserProperties();
            StatisticsDataAUtils.registerSuperProperties();
        }

        if (params != null) {
            DebugFlags.isDebug =  params.isDebug();
            SceneInnerImpl.getInstance().setFlags(params.getFlags());
        }
        AppInitHelper.init(sApplication);
        Machine.initUserAgent(sApplication);

        AdConfigCenter.getInstance().initConfig();
    }

    private static void initShuMengSDK(Application context, SceneAdParams params) {

        // With no app key the listener is told the result failed with a null cdid, and the method
        // returns before the latch waiter starts.
        String shuMengAppKey = params.getShuMengAppKey();

        if (TextUtils.isEmpty(shuMengAppKey)) {
            IShumengInitListener shumengInitListener = params.getShumengInitListener();
            if (shumengInitListener != null) shumengInitListener.onShumengResult(false, null);
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }

        // The cdid saved by the last successful upload is read before the query, so the waiter
        // below can tell whether it changed.
        String cdIdOld = new SharePrefenceUtils(context, StringDecoder.decode("")).getString(StringDecoder.decode(""));
        Main.init(context, shuMengAppKey);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        Main.getQueryID(
                context,
                params.getActivityChannel(),
                null,
                1,
                deviceId -> {
                    // 全为 0 的 id 视为无效
                    boolean result;
                    // The id is trimmed before the check, and an empty id is rejected straight
                    // away.
                    if (!TextUtils.isEmpty(deviceId)) {
                        boolean zero = true;
                        for (char c : deviceId.trim().toCharArray()) {
                            if (c != '0') {
                                zero = false;
                                break;
                            }
                        }
                        result = !zero;
                    } else {
                        result = false;
                    }
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + deviceId);
                    // A rejected id clears the shared cdid. An accepted one is stored and triggers
                    // the package upload.
                    if (!result) {
                        LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                        cdId(null);
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        cdId(deviceId);
                        StatisticsManager.getIns(context).uploadPackages();
                    }
                    // Counted down on both branches, so the waiter does not have to wait for the
                    // timeout because of a bad id.
                    loginLatch.countDown(TYPE_GET_CDID);
                    IShumengInitListener shumengInitListener = params.getShumengInitListener();
                    if (shumengInitListener != null)
                        shumengInitListener.onShumengResult(result, getMdidInfo().getCdid());

                });
        CommonCachedExecutors.runInThread(() -> {
            try {
                // The result of await is ignored, so a timeout and a full count-down lead to the
                // same check. Interruption is only logged.
                loginLatch.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            if (sMdidInfo == null || TextUtils.isEmpty(sMdidInfo.getCdid())) {
                LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                String cdId = sMdidInfo.getCdid();
                // The cdid is sent only when it differs from the stored one. The stored value is
                // updated only in the success callback, so a failed upload is tried again on a
                // later launch.
                if (!cdId.equals(cdIdOld)) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    IUserService iUserService = ModuleService.getService(IUserService.class);
                    iUserService.updateUserCdid(cdId, response -> {
                        new SharePrefenceUtils(context, StringDecoder.decode("")).putString(StringDecoder.decode(""), cdId);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }, error -> {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + error.networkResponse);
                    });
                } else {
                    LogUtils.logw(StringDecoder.decode(""), StringDecoder.decode(""));
                }

            }
        });

    }

    /**
     * 内购
     *
     * @return
     */
    public static FunctionInnerBuy innerBuy() {
        // Before init, or when the module is missing, callers get an EmptyService instead of null.
        if (sIsInit) {
            IInnerBuyService innerBuyService = ModuleService.getService(IInnerBuyService.class);
            if (innerBuyService != null) {
                return innerBuyService;
            }
        }
        return new IInnerBuyService.EmptyService();
    }

    public static boolean isDebug() {
        if (params == null) {
            return false;
        }
        return params.isDebug();
    }

    public static boolean isDisableAndroidId() {
        return PrivacyManager.getInstance().isDisableAndroidId();
    }

    /**
     * 是否处于审核模式
     *
     * @return true: 处于审核模式
     */
    public static boolean isInAuditMode() {
        return SceneInnerImpl.getInstance().isAuditMode();
    }

    public static boolean isLogin() {
        // True when the user identify in params is non-empty. It needs params to be set.
        return !TextUtils.isEmpty(params.getUserIdentify());
    }

    public static boolean isMainProcess(Context context) {
        // Matches the package name exactly, so unlike the rule in initCSJGameSdk, sub-processes
        // whose names start with the package name are not main.
        return TextUtils.equals(getCurrentProcessName(), context.getPackageName());
    }

    public static boolean isOnlyPreInit() {
        return sIsOnlyPreInit;
    }

    /**
     * 判断当前环境是否是测试环境
     */
    public static boolean isTest() {
        // Any net mode other than 1 counts as test. With no params netMode returns 1, so this is
        // false.
        return netMode() != 1;
    }

    public static void launch(Context context, String args) {
        LaunchUtils.launch(context, args);
    }

    /**
     * 未设置参数时返回 1
     *
     * @return
     */
    public static int netMode() {
        return params == null ? 1 : params.getNetMode();
    }

    public static void notifyWebPageMessage(String methodName, String msgContent) {
        // Posts on the default EventBus with event type 0 for web pages that listen for it.
        EventBus.getDefault().post(new WebMessageEvent(0, new WebMessageBean(methodName, msgContent)));
    }

    /**
     * 设置 oaid
     *
     * @param oaid
     * @return
     */
    public static MdidInfo oaid(String oaid) {
        sMdidInfo.setOaid(oaid);
        return sMdidInfo;
    }

    public static void onActivityStart(Activity activity) {
        // Throws before init. Otherwise every ad source gets the started activity, in list order.
        verifyInstance();
        List<AdSource> adSourceList = SourceManager.getInstance().getAdSourceList();
        for (int i = 0; i < adSourceList.size(); i++) {
            adSourceList.get(i).initWhenActivityStart(activity);
        }
    }

    @Deprecated
    public static void onlyCheckUserLogout(Activity activity) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        // Opens the logout hint activity only when the status callback reports true.
        AccountController.getInstance(activity).accountCheckStatus(status -> {
            if (status) {
                LogoutHintActivity.start(activity);
            }
        });
    }

    public static void openDebugPage(Activity activity) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        new DebugPage(activity).show();
    }

    /**
     * 跳转注销页面
     *
     * @param context
     */
    public static void openLogoutPage(Activity context) {

        // Needs a full init. preInit alone only logs a warning here.
        if (!hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        try {
            // Builds the launch JSON: a type field plus nested params holding the second host, a
            // path and the app name as the URL, and a boolean flag. LaunchUtils then opens it, and
            // any exception is printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            JSONObject par = new JSONObject();
            par.put(StringDecoder.decode(""), NetSeverUtils.getHost2() + StringDecoder.decode("") + AppUtils.getAppName());
            par.put(StringDecoder.decode(""), true);
            jsonObject.put(StringDecoder.decode(""), par);
            LaunchUtils.launch(context, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void pageHideStatistic(String path, long showTime) {
        StatisticsManager.getIns(sApplication).doPageHideStatistics(path, showTime);
    }

    /**
     * 埋点统计
     */
    public static void pageShowStatistic(String path) {
        StatisticsManager.getIns(sApplication).doPageShowStatistics(path);
    }

    /**
     * 个性化推广开关，true = 开启，false = 关闭
     *
     * @param enable
     */
    public static void personalEnable(boolean enable) {
        // Does nothing before params is set.
        if (params == null) {
            return;
        }
        SourceManager.buildInstance(params).personalEnable(enable);
    }

    private static void postInit() {
        // Applies the cached channel only once, then clears it so a later init does not apply it
        // again.
        if (!TextUtils.isEmpty(sActivityChannelCache)) {
            updateActivityChannel(sActivityChannelCache);
            sActivityChannelCache = null;
        }
    }

    /**
     * 预初始化
     *
     * @param application
     * @param csjGameParams
     */
    @MainThread
    public static void preInit(Application application, SceneAdParams csjGameParams) {
        // The application is stored before the process check, while params is stored only in
        // processes that need init.
        sApplication = application;
        if (!checkNeedInit(application)) {
            return;
        }
        params = csjGameParams;
        LogUtils.setDebug(csjGameParams.isDebug());
        BaseApplicationProxy.init(application);
        DeviceActivateManagement.getInstance().init();
        // Marks preInit-only mode and runs the one-time setup, unless a full init has already done
        // it.
        if (!sIsInit) {
            sIsOnlyPreInit = true;
            initOnlyOnceTime();
        }
        // In the main process OAID is fetched right away and the account login starts without
        // waiting for init. Config, Shumei and the heartbeat are left for init's asyncInit.
        if (isMainProcess(sApplication)) {
            if (csjGameParams.isNeedInitOaid()) {
                autoGetOAID();
            }
            accountLogin();
        }
    }


    /**
     * 手动预加载广告
     */
    public static void preLoadAd() {
        // Needs a full init.
        if (!hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        AdPreLoader.getInstance().preLoadAd();
    }

    public static void prejudgeNatureChannel(IPrejudgeNatureCallback prejudgeNatureCallback) {
        DeviceActivateManagement.getInstance().prejudgeNatureChannel(prejudgeNatureCallback, false);
    }

    public static void profileSet(JSONObject property) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        StatisticsDataApi.getInstance().profileSet(property);
    }

    public static void profileSetOnce(JSONObject property) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        StatisticsDataApi.getInstance().profileSetOnce(property);
    }

    /**
     * 创建并登记一个 {@link SceneAdFacade}
     *
     * @param observer
     * @return
     */
    public static SceneAdFacade registerFacade(Context context, ISceneAdObserver observer) {
        // Throws before init. The facade stays in the list until unRegisterFacade removes it.
        verifyInstance();
        if (sceneAdFacadList == null) {
            sceneAdFacadList = new ArrayList<>();
        }
        SceneAdFacade adFacade = new SceneAdFacade(context, observer);
        sceneAdFacadList.add(adFacade);
        return adFacade;
    }


    /**
     * 注册应用安装广播接收器，只注册一次
     */
    public static void registerInstallReceiver() {
        // The receiver is registered on sApplication with priority 1000, and the flag stops it
        // from being registered again.
        if (!sIsRegisterInstallReceiver) {
            AppInstallReceiver appInstallReceiver = new AppInstallReceiver();
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(StringDecoder.decode(""));
            myIntentFilter.addDataScheme(StringDecoder.decode(""));
            myIntentFilter.setPriority(1000);
            sApplication.registerReceiver(appInstallReceiver, myIntentFilter);
            sIsRegisterInstallReceiver = true;
        }
    }

    public static void registerSuperProperties(JSONObject property) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        StatisticsDataApi.getInstance().registerSuperProperties(property);
    }

    /**
     * 注册web端微信登录回调监听
     *
     * @param iWxLoginCallback
     */
    public static void registerWxWebLoginCallback(IWxLoginCallback iWxLoginCallback) {
        // Replaces any earlier callback. Only one web login callback is kept.
        sWxLoginCallback = iWxLoginCallback;
    }

    /**
     * 在线恢复已注销账户
     *
     * @param context
     */
    public static void restoreAccount(Context context) {
        // Needs a full init.
        if (!hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        AccountController.getInstance(context).restoreAccount(null, null);
    }

    public static void roaConfig() {
        // Uses getApplication, so it can fall back to the utilcode application before init.
        SdkConfigController.getInstance(SceneAdSdk.getApplication()).requestConfig(null);
    }


    /**
     * 设置审核模式
     *
     * @param enableAuditMode true: 允许审核模式 false: 不允许审核模式
     */
    public static void setAuditMode(boolean enableAuditMode) {
        SceneInnerImpl.getInstance().setAuditMode(enableAuditMode);
    }

    public static void setParams(SceneAdParams params) {
        // Replaces params without running any init step again.
        SceneAdSdk.params = params;
    }

    /**
     * 设置 活动来源
     *
     * @param stratFrom
     */
    public static void setStartFrom(String stratFrom) {
        sStartFrom = stratFrom;
    }


    /**
     * Set by setWebAuthorizeListener and called from both accountLogin result paths.
     */
    private static IWxCallback sWxCallback;

    public static void setWebAuthorizeListener(IWxCallback iWxCallback) {
        // The same callback is stored here for ad-header login results and handed to the WeChat
        // module for web logins.
        sWxCallback = iWxCallback;
        ModuleService.getService(IWeChatService.class).setWebWxLoginCallback(iWxCallback);
    }

    /**
     * @param code             阶梯奖励标识code
     * @param dialogSceneCode  弹窗场景
     */
    public static void showGeneralWinningDialog(String code, @NonNull SceneAdPath dialogSceneCode) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(code, dialogSceneCode);
    }

    /**
     * @param generalWinningDialogBean 阶梯广告参数。
     * @param dialogSceneCode          弹窗场景
     */
    public static void showGeneralWinningDialog2(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath dialogSceneCode) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog2(generalWinningDialogBean, dialogSceneCode);
    }

    public static void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showSignInDialog(signInDialogBean,path);
    }

    /**
     * 获取请求数据的签名
     *
     * @param requestBody 请求数据体
     * @return
     */
    public static String signRequestBody(@NonNull String requestBody) {
        return EncodeUtils.signRequestBody(requestBody);
    }


    /**
     * 跟踪统计分析事件接口
     *
     * @param eventName 事件 ID
     * @param data      事件包含的属性
     */
    public static void track(String eventName, JSONObject data) {
        if (!isOnlyPreInit() && !hasSdkInit()) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        StatisticsDataApi.getInstance().track(eventName, data);
    }

    /**
     * 上报行为
     */
    @Deprecated
    public static void triggerBehavior() {
        DeviceActivateManagement.getInstance().requestBehavior(6);
    }

    public static MdidInfo udid(String udid) {
        sMdidInfo.setUdid(udid);
        return sMdidInfo;
    }

    /**
     * 移除已登记的 facade
     *
     * @param facade
     */
    public static void unRegisterFacade(SceneAdFacade facade) {
        verifyInstance();
        // Throws before init. An unknown facade, or a list that was never created, is ignored.
        if (sceneAdFacadList != null && sceneAdFacadList.contains(facade)) {
            sceneAdFacadList.remove(facade);
        }
    }

    /**
     * 绑定渠道，初始化前调用时先缓存，初始化完成后再设置
     *
     * @param channelCode
     */
    public static void updateActivityChannel(String channelCode) {
        // Before init only the latest code is kept, and each call overwrites the one before.
        // postInit applies it after init.
        if (!sIsInit) {
            sActivityChannelCache = channelCode;
            return;
        }
        verifyInstance();
        // After init an empty code is ignored. A value like "ch01" updates params and is then sent
        // to the statistics controller.
        if (TextUtils.isEmpty(channelCode)) {
            return;
        }
        if (params != null) {
            params.setActivityChannel(channelCode);
        }
        UploadShenceController.getInstance(sApplication).updateUserActivityChannel(channelCode);
    }

    public static void updateUserIdentify(String userIdentify) {
        verifyInstance();
        // The old value is read first so that UserIdChangeEvent is posted only on a real change.
        // For example null to "u1" posts, while "u1" to "u1" does not.
        String mUserIdentify = params.getUserIdentify();
        params.setUserIdentify(userIdentify);
        if (!TextUtils.equals(mUserIdentify, userIdentify)) {
            EventBus.getDefault().post(new UserIdChangeEvent(1, userIdentify));
        }
    }

    /**
     * 上传启动app事件
     */
    public static void uploadAppStartEvent() {
        StatisticsManager.getIns(sApplication).doAppStartStatistics();
    }

    public static MdidInfo vaid(String vaid) {
        sMdidInfo.setVaid(vaid);
        return sMdidInfo;
    }

    private static void verifyInstance() {
        // Passes only after a full init. preInit alone does not satisfy it.
        if (!sIsInit) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
    }

    public static String getCurChannel(Context context) {
        // The order is: the channel from params, then in debug the test property (which wins even
        // over a non-empty params channel), then the APK channel when still empty, then a default
        // value.
        String channel = null;
        if (params != null) {
            channel = params.getChannel();
        }
        // A null context skips both the debug override and the APK lookup.
        if (context != null) {
            if (isDebug()) {
                String testChannel = TestCommonUseProperties.getInstance().getProperties(StringDecoder.decode(""), null);
                if (testChannel != null) {
                    channel = testChannel;
                }
            }
            if (TextUtils.isEmpty(channel)) {
                channel = ChannelUtils.getChannelFromApk(context);
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = StringDecoder.decode("");
        }
        return channel;
    }

    public static String getCurrentProcessName(Context context) {
        // Looks up the name only while the cache is empty, so a null or empty result is looked up
        // again on the next call.
        if (TextUtils.isEmpty(sCurrentProcessName)) {
            sCurrentProcessName = com.telmeno.core.base.utils.device.AppUtils.getCurProcessName(context);
        }
        return sCurrentProcessName;
    }

    /**
     * 设备激活
     */
    public static void deviceActivate() {
        DeviceActivateManagement.getInstance().deviceActivate();
    }

    public static void disableAndroidId(Application application, boolean isDisable, boolean disableAirPaste) {
        // Stores the application so later calls can use it before init, then hands both flags to
        // the privacy manager.
        sApplication = application;
        PrivacyManager.getInstance().setDisableAndroidId(isDisable, disableAirPaste);
    }

    /**
     * @param generalWinningDialogBean 阶梯广告参数。
     * @param dialogSceneCode          弹窗场景
     */
    public static void showGeneralWinningDialog(GeneralWinningDialogBean generalWinningDialogBean, @NonNull SceneAdPath dialogSceneCode) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(generalWinningDialogBean, dialogSceneCode);
    }

    /**
     * 触发行为类型，部分类型不允许手动触发
     *
     * @param type 行为类型
     * @param channel 上报渠道
     */
    public static void triggerBehavior(int type, String channel) {
        // These behavior types are dropped without notice. Every other type is sent with the given
        // channel.
        if (type == 5
                || type == 6
                || type == 7
                || type == 10
                || type == 10029
                || type == 10030) {
            return;
        }
        DeviceActivateManagement.getInstance().requestCommonBehavior(type,channel);
    }

    /**
     * Implemented by the host and provided through params. gotoLogin calls it after
     * verifyInstance.
     */
    public interface IGotoLoginHandler {
        void gotoLogin();
    }

    /**
     * 设备激活，并回调归因结果
     */
    public static void deviceActivate(int deviceActivate, IDeviceAttributionCallback deviceAttributionCallback) {
        DeviceActivateManagement.getInstance().deviceActivate(deviceActivate, deviceAttributionCallback);
    }

}
