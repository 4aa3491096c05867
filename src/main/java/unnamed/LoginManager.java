/*
 * Keeps the SDK user's login state, meaning the token, user id and restore payload, both in memory
 * and in PrefsStore, and performs three HTTP flows: guest login, auth login and a once-a-day token
 * refresh. autoLogin chooses auth login when getTrulyRestorePayload finds a payload and guest
 * login otherwise. setRestorePayloadAndInit accepts a payload from the host app either before or
 * after game config has loaded. Successful login responses go through applyLoginInfo into
 * updateLoginInfo, which stores the data and notifies RestorePayloadCallback and
 * AccountStateHelper. Getters read the in-memory UserInfoBean first and fall back to the
 * preference cache, so state persists across restarts. Every request signs its JSON body through
 * the native library loaded in the constructor.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.gm.commonlib.gpvm;
import com.google.gson.Gson;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * 用户登录管理单例
 */
public class LoginManager {
    /**
     * Holds a payload received before game config loaded, in memory only; getTrulyRestorePayload
     * later copies it into the cache.
     */
    private String tmpRestorePayLoad;
    private UserInfoBean userInfo;
    /**
     * Guards reads and writes of the userInfo reference and the whole store sequence in
     * updateLoginInfo.
     */
    private final Object lock = new Object();

    public static final class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance() call, and JVM class
         * initialisation creates exactly one instance.
         */
        private static final LoginManager instance = new LoginManager();

        public static LoginManager get() {
            return instance;
        }
    }

    public static LoginManager getInstance() {
        return SingletonHolder.get();
    }

    private LoginManager() {
        // The native library must be loaded before buildHeaders calls gpvm.stringFromJNI, and
        // creating the singleton guarantees this.
        System.loadLibrary("native-gamesdk");
    }


    /**
     * 更新模型
     */
    private void updateLoginInfo(LoginInfoBean loginInfo) {
        synchronized (lock) {
            UserInfoBean info = loginInfo.getUserInfo();

            // getToken() is called without a null check, so the bean must return a non-null token
            // string here; an empty token is rejected under report group 1.
            if (info == null || info.getToken().isEmpty()) {
                Log.e("gamesdk_Request", "更新用户数据，token为空");
                new LoginErrorReporter().report(1, 2, "请求到的数据为空");
                return;
            }

            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: " + mask(info.getRestorePayLoad()));

            // Memory is updated before the preference cache, and the login flag is written last of
            // the cached values.
            setUserInfo(info);
            PrefsStore.putString("key_biz_token_cache", info.getToken());
            PrefsStore.putLong("key_user_id_cache", info.getUid());
            PrefsStore.putString("key_restore_payload_cache", info.getRestorePayLoad());
            PrefsStore.putBoolean("key_account_is_login", true);

            //同步最新的payload数据给上层应用
            RestorePayloadCallback payloadListener = SdkConfig.getRestorePayloadCallback();
            // The host app is told about the payload only when it is non-empty and a callback is
            // registered.
            if (!TextUtils.isEmpty(info.getRestorePayLoad()) && payloadListener != null) {
                payloadListener.onRestorePayloadUpdated(info.getRestorePayLoad());
            }

            // AccountStateHelper is notified after all state has been stored, so anything it reads
            // is already current.
            AccountStateHelper.onLoginUpdated();
        }
    }

    private void setUserInfo(UserInfoBean info) {
        synchronized (lock) {
            this.userInfo = info;
        }
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    /**
     * If no bean is in memory, only the cache is updated; getToken2 will then read the cache.
     */
    private void setToken2(String token) {
        if (getUserInfo() != null) {
            getUserInfo().setToken(token);
        }
        PrefsStore.putString("key_biz_token_cache", token);
    }

    /**
     * Memory wins over the cache whenever a bean is present. The empty-string default means no
     * token.
     */
    public String getToken2() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        }
        return PrefsStore.getString("key_biz_token_cache", "");
    }

    private void setRestorePayLoad2(String restorePayLoad) {
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayLoad);
        }
        PrefsStore.putString("key_restore_payload_cache", restorePayLoad);
    }

    public String getRestorePayLoad2() {
        if (getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        }
        return PrefsStore.getString("key_restore_payload_cache", "");
    }

    public long getUserId() {
        if (getUserInfo() != null) {
            return getUserInfo().getUid();
        }
        return PrefsStore.getLong("key_user_id_cache", 0L);
    }

    /**
     * Login state comes only from a non-empty token; the key_account_is_login flag is written but
     * not consulted here.
     */
    public boolean isLoggedIn() {
        String token = getToken2();
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        return true;
    }

    /**
     * 未登录时进行登录：有PayLoad时进行AuthLogin，否则进行游客登录
     */
    public void autoLogin() {
        if (!getInstance().isLoggedIn()) {
            // Example: on a fresh install with no cached or temporary payload, this returns an
            // empty string and guestLogin runs.
            String payload = getTrulyRestorePayload();
            if (!TextUtils.isEmpty(payload)) {
                performAuthLogin();
            } else {
                getInstance().guestLogin();
            }
        }
    }

    /**
     * 获取真正的PayLoad，如果多个来源，有着不同的取值优先级
     */
    private String getTrulyRestorePayload() {
        String restorePayLoad = getRestorePayLoad2();

        Log.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + mask(restorePayLoad) + " tmpRestorePayLoad: " + mask(tmpRestorePayLoad));

        // The cached payload takes priority over the temporary one. Copying tmpRestorePayLoad into
        // the cache means the next call finds it in the first branch.
        if (!TextUtils.isEmpty(restorePayLoad)) {
            //优先从当前缓存中获取PayLoad：为登录后的缓存
            return restorePayLoad;
        } else if (!TextUtils.isEmpty(tmpRestorePayLoad)) {
            //从临时缓存中获取
            setRestorePayLoad2(tmpRestorePayLoad);
            return tmpRestorePayLoad;
        }

        return "";
    }

    /**
     * 设置上层传递过来的PayLoad
     */
    public void setRestorePayloadAndInit(Boolean gameCfgLoaded, String newRestorePayLoad) {
        // An empty payload is ignored. Before config loads, the old data is wiped and the payload
        // is only stashed, with no request sent. After config loads, the payload is compared with
        // the cached value read straight from preferences, and only a different value triggers the
        // wipe, store and auth login. Example: passing the same payload twice makes the second
        // call a no-op.
        if (!TextUtils.isEmpty(newRestorePayLoad)) {
            Log.i("gamesdk_Request", "setRestorePayload initedSDk: " + gameCfgLoaded + " restorePayload: " + mask(newRestorePayLoad));
            if (!gameCfgLoaded) {
                //清空本地缓存和登录数据，然后暂存最新的payload
                LocalDataCleaner.clear();
                clearLoginCache();
                tmpRestorePayLoad = newRestorePayLoad;
            } else {
                String oldRestorePayLoad = PrefsStore.getString("key_restore_payload_cache", "");
                Log.i("gamesdk_Request", "setRestorePayload initedSDk: true savedRestorePayLoad: " + mask(oldRestorePayLoad));

                if (!newRestorePayLoad.equals(oldRestorePayLoad)) {
                    //最新的payload和本地缓存的payload不一致，进行AuthLogin请求
                    LocalDataCleaner.clear();
                    clearLoginCache();
                    // This must come after clearLoginCache, which would otherwise erase the new
                    // payload. userInfo is null at this point, so only the cache is written.
                    setRestorePayLoad2(newRestorePayLoad);
                    performAuthLogin();
                }
            }
        }
    }

    /**
     * 清空存档缓存和登录数据
     */
    public void clearLoginCache() {
        //清空缓存
        userInfo = null;
        // After these writes getToken2 falls back to an empty cache, so isLoggedIn returns false
        // until a new login succeeds.
        PrefsStore.putString("key_biz_token_cache", "");
        PrefsStore.putLong("key_user_id_cache", 0L);
        PrefsStore.putString("key_restore_payload_cache", "");
        PrefsStore.putBoolean("key_account_is_login", false);
        PrefsStore.putString("cmcp", "");
        PrefsStore.putLong("cmcp-expire-time", -1L);
    }

    /**
     * 进行刷新token请求
     */
    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }
        //是否需要刷新
        long lastUpdateTime = PrefsStore.getLong("key_last_refresh_token", 0L);
        if (lastUpdateTime > 0 && DateUtils2.isToday(lastUpdateTime)) {
            Log.i("gamesdk_Request", "今天刷新token已完成");
            return;
        }

        Log.i("gamesdk_Request", "开始刷新token");
        String url = ApiUrls.refreshTokenUrl;
        // Only absolute http: or https: URLs are used; anything else skips the request after
        // logging.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }

        String bodyStr = buildRequestBody();
        Headers headers = buildHeaders(bodyStr);
        // The response arrives asynchronously. The daily timestamp is written only after a
        // non-empty refresh token is applied, so any failure lets the next call try again.
        HttpClient.post(url, headers,
                RequestBody.create(HttpClient.MEDIA_TYPE_JSON, bodyStr), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The first report argument groups errors by flow: 1 for guest login and
                        // stored-login updates, 2 for refresh and 4 for auth login.
                        RefreshTokenBean tokenBean = new Gson().fromJson(s, RefreshTokenBean.class);
                        if (tokenBean.getRespCommon() != null) {
                            int ret = tokenBean.getRespCommon().getRet();
                            if (ret == 0) {
                                if (!TextUtils.isEmpty(tokenBean.getRefreshToken())) {
                                    Log.i("gamesdk_Request", "刷新token成功");
                                    //更新请求Token
                                    applyRefreshToken(LoginManager.this, tokenBean.getRefreshToken());
                                    //标记当前刷新完成
                                    PrefsStore.putLong("key_last_refresh_token", System.currentTimeMillis());
                                    //如果获取到payload，那么更新下
                                    if (!TextUtils.isEmpty(tokenBean.getRestorePayload())) {
                                        applyRestorePayload(LoginManager.this, tokenBean.getRestorePayload());
                                        //同步最新的payload数据给上层应用
                                        RestorePayloadCallback payloadListener = SdkConfig.getRestorePayloadCallback();
                                        if (payloadListener != null) {
                                            payloadListener.onRestorePayloadUpdated(tokenBean.getRestorePayload());
                                        }
                                    }
                                } else {
                                    new LoginErrorReporter().report(2, 2, "请求到的数据为空");
                                }
                            } else {
                                Log.e("gamesdk_Request", "刷新token失败，ret：" + ret);
                                new LoginErrorReporter().report(2, 3, "请求异常");
                            }
                        } else {
                            Log.e("gamesdk_Request", "刷新token数据异常");
                            new LoginErrorReporter().report(2, 1, "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("gamesdk_Request", "请求刷新token接口异常了：", throwable);
                        new LoginErrorReporter().report(2, 3, "请求异常");
                    }
                });
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        Log.d("gamesdk_Request", "get tourist account");
        String url = ApiUrls.guestLoginUrl;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "guestLogin error and url: " + url);
            return;
        }

        String bodyStr = buildRequestBody();
        Headers headers = buildHeaders(bodyStr);
        HttpClient.post(url, headers,
                RequestBody.create(HttpClient.MEDIA_TYPE_JSON, bodyStr), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LoginInfoBean loginInfo = new Gson().fromJson(s, LoginInfoBean.class);
                        if (loginInfo.getRespCommon() != null) {
                            int ret = loginInfo.getRespCommon().getRet();
                            if (ret == 0) {
                                Log.i("gamesdk_Request", "游客登录成功");
                                // Guest login does not check the token here; updateLoginInfo
                                // rejects an empty token and reports it under group 1.
                                applyLoginInfo(LoginManager.this, loginInfo);

                            } else {
                                Log.e("gamesdk_Request", "游客登录失败，ret：" + ret);
                                new LoginErrorReporter().report(1, 1, "请求失败");
                            }
                        } else {
                            Log.e("gamesdk_Request", "游客登录数据异常");
                            new LoginErrorReporter().report(1, 3, "请求异常");
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("gamesdk_Request", "游客登录失败", throwable);
                        new LoginErrorReporter().report(1, 3, "请求异常");
                    }
                });
    }

    private void performAuthLogin() {
        Log.i("gamesdk_Request", "开始AuthLogin");
        String url = ApiUrls.authLoginUrl;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performAuthLogin error and url: " + url);
            return;
        }

        String bodyStr = buildRequestBody();
        Headers headers = buildHeaders(bodyStr);
        HttpClient.post(url, headers,
                RequestBody.create(HttpClient.MEDIA_TYPE_JSON, bodyStr), new HttpClient.HttpCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LoginInfoBean loginInfo = new Gson().fromJson(s, LoginInfoBean.class);
                        if (loginInfo.getRespCommon() != null) {
                            int ret = loginInfo.getRespCommon().getRet();
                            if (ret == 0) {
                                Log.i("gamesdk_Request", "AuthLogin成功");
                                // Auth login checks the token itself before applying, so an empty
                                // token is reported under group 4 instead of 1.
                                if (loginInfo.getUserInfo() == null || loginInfo.getUserInfo().getToken().isEmpty()) {
                                    Log.i("gamesdk_Request", "performAuthLogin，token为空");
                                    new LoginErrorReporter().report(4, 2, "请求到的数据为空");
                                    return;
                                }
                                applyLoginInfo(LoginManager.this, loginInfo);
                            } else {
                                Log.e("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                                new LoginErrorReporter().report(4, 1, "请求失败");
                            }

                        } else {
                            Log.e("gamesdk_Request", "AuthLogin数据异常");
                            new LoginErrorReporter().report(4, 3, "请求异常");

                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Log.e("gamesdk_Request", "请求AuthLogin接口异常了：", throwable);
                        new LoginErrorReporter().report(4, 3, "请求异常");
                    }
                });
    }

    /**
     * 构建网络请求的Body
     */
    private String buildRequestBody() {
        CommonParamsBuilder builder = new CommonParamsBuilder();
        String common = builder.buildParams();
        // The request body is a JSON object with the common parameters nested under the "common"
        // key.
        return "{\"common\":" + common + "}";

    }

    private Headers buildHeaders(String body) {
        Headers.Builder builder = new Headers.Builder();
        //生成md5
        String sign = gpvm.stringFromJNI(body, body.length());
        String headerSign = SdkConfig.getAppId() + ":YOUR_ACCESS_KEY";
        builder.add("X-Md5-Secret", sign);
        builder.add("X-Access-Key", headerSign);
        builder.add("X-Ts", timestamp());
        builder.add("X-Cf-Appid", SdkConfig.getAppId());
        builder.add("X-Cf-Uid", Long.toString(SdkConfig.getCfUid()));
        return builder.build();
    }

    private String timestamp() {
        // The X-Ts header is in whole seconds, not milliseconds.
        long time = System.currentTimeMillis() / 1000L;
        return Long.toString(time);
    }

    // 日志中不输出PayLoad明文
    private static String mask(String value) {
        // Any non-empty value is logged as "***" and an empty or null value as "".
        return TextUtils.isEmpty(value) ? "" : "***";
    }

    /**
     * These static wrappers take the instance explicitly, which lets the HTTP callbacks reach the
     * private setters.
     */
    public static void applyRestorePayload(LoginManager inst, String payload) {
        inst.setRestorePayLoad2(payload);
    }

    public static void applyRefreshToken(LoginManager inst, String token) {
        inst.setToken2(token);
    }

    public static void applyLoginInfo(LoginManager inst, LoginInfoBean info) {
        inst.updateLoginInfo(info);
    }

    public void releaseResources() {
        // Only AccountStateHelper is released; the in-memory and cached login data stay untouched.
        AccountStateHelper.release();
    }
}
