/*
 * Wraps a risk-control engine that yields a device UUID, and links that UUID to the signed-in
 * user. initAidSdk must run first: it starts the engine with an OAID supplier and, only on return
 * code 0, calls updateAidUuid, which calls getAidUuid to request the UUID asynchronously. Each
 * engine callback stores the UUID in mAidUuid, tells the caller's listener only when the result
 * changed, and then calls bindingUuid. bindingUuid sends the UUID to the user service unless it
 * matches a value cached in MMKV.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.listeners.IAidListener;
import com.telmeno.core.base.utils.MMKVUtils;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneInnerImplRiskManager {

    private static final String TAG = StringDecoder.decode("");
    /**
     * Latest UUID from the engine callback, null until the first callback arrives; getAidUuid()
     * returns it and bindingUuid reads it.
     */
    private String mAidUuid;
    /**
     * State from the last result passed to the listener, kept with mAidReturnUuid to skip repeat
     * notifications.
     */
    private int mAidReturnType;

    private String mAidReturnUuid;
    private static final String KEY_UUID = StringDecoder.decode("");

    private int nativeInitAidSdk(Context context) {

        // The OAID is fetched from SceneAdSdk each time the engine asks for it, not captured once
        // at init.
        IDParams idParams = new IDParams() {

            @Override
            public String getOaid() {

                return SceneAdSdk.getMdidInfo().getOaid();
            }
        };
        AIDParams aidParams = new AIDParams();
        aidParams.setIDParams(idParams);
        // The engine's return code is passed back unchanged; initAidSdk treats only 0 as success.
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * Returns false for an empty uuid, for a missing user service or WeChat user, or when the MMKV
     * value equals uuid; for example, cached "abc" and uuid "abc" give false.
     */
    private boolean needBindingUuid(String uuid) {

        if (TextUtils.isEmpty(uuid)) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            return false;
        }
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null || userService.getWxUserInfo() == null) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            return false;
        }
        // The default is null, so when nothing is cached any non-empty uuid differs and binding
        // goes ahead.
        String cacheUuid = MMKVUtils.mmkvWithID(StringDecoder.decode("")).getString(KEY_UUID, null);
        if (TextUtils.equals(cacheUuid, uuid)) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            return false;
        }
        return true;
    }

    public void bindingUuid() {

        // Before the first engine callback this is null, so needBindingUuid stops the call here.
        final String uuid = mAidUuid;
        if (!needBindingUuid(uuid)) {
            return;
        }
        LogUtils.logd(TAG, StringDecoder.decode(""));
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }
        // The success handler stores the uuid captured above, not mAidUuid, which a later callback
        // may already have replaced.
        userService.bindUuidFormAid(uuid, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                MMKVUtils.mmkvWithID(StringDecoder.decode(""))
                        .putString(StringDecoder.decode(""), uuid);
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + uuid);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // error may be null, so a fixed text stands in for its message.
                LogUtils.loge(StringDecoder.decode(""), StringDecoder.decode("") +
                        ((error == null) ? StringDecoder.decode("") : error.getMessage()));
            }
        });
    }

    public String getAidUuid() {

        return mAidUuid;
    }

    public void initAidSdk(Context context, SceneAdParams adParams) {

        if (context == null) {
            return;
        }
        if (null == adParams || !adParams.isEnableAidRiskManagement()) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            return;
        }
        // The UUID is requested only after a successful init, so a failed init leaves mAidUuid
        // null.
        int ret = nativeInitAidSdk(context);
        if (0 == ret) {
            LogUtils.logd(TAG, StringDecoder.decode(""));
            updateAidUuid(adParams);
        } else {
            LogUtils.loge(TAG, StringDecoder.decode(""));
        }
    }

    /**
     * Public, so it can be called again to refresh the UUID once init has succeeded; it repeats
     * the enable check.
     */
    public void updateAidUuid(SceneAdParams adParams) {

        if (null == adParams || !adParams.isEnableAidRiskManagement()) {
            LogUtils.loge(TAG, StringDecoder.decode(""));
            return;
        }
        // ret only reports whether the request started; the UUID arrives later in onFinish, and
        // ret feeds only the log labels for 0, 1, -1 and -2.
        int ret = getAidUuid(adParams);
        if (LogUtils.isLogEnable()) {
            String str = StringDecoder.decode("");
            if (ret == 0) {
                str = StringDecoder.decode("");
            } else if (ret == 1) {
                str = StringDecoder.decode("");
            } else if (ret == -1) {
                str = StringDecoder.decode("");
            } else if (ret == -2) {
                str = StringDecoder.decode("");
            }
            LogUtils.logd(TAG, StringDecoder.decode("") + str);
        }
    }

    private int getAidUuid(final SceneAdParams adParams) {

        int ret = RiskControlEngine.getUUID(new AIDCallBack() {

            @Override
            public void onFinish(String uuid, int aidVerifyStateV2) {

                IAidListener aidListener = (adParams == null) ? null : adParams.getAidListener();
                // Only notify the listener when the returned uuid or state has changed
                if (aidListener != null &&
                        (TextUtils.isEmpty(mAidReturnUuid) || !TextUtils.equals(mAidReturnUuid, uuid) ||
                                mAidReturnType != aidVerifyStateV2)) {
                    // Both fields are updated before onResult, so an identical later result with a
                    // non-empty uuid is not reported again.
                    mAidReturnType = aidVerifyStateV2;
                    mAidReturnUuid = uuid;
                    aidListener.onResult(aidVerifyStateV2, uuid);
                }
                // mAidUuid is set on every callback, with or without a listener, so that
                // bindingUuid sees the new value.
                mAidUuid = uuid;
                bindingUuid();
                if (LogUtils.isLogEnable()) {
                    // States 2 and 1 get their own labels, and any other state shares one; the
                    // label is used only for logging.
                    String str = StringDecoder.decode(aidVerifyStateV2 == 2 ? ""
                            : aidVerifyStateV2 == 1 ? "" : "");
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + uuid + StringDecoder.decode("") + str);
                }
            }
        });
        return ret;
    }

}
