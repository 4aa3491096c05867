/*
 * Singleton controller that asks a bidding server for an S2S bid token for one ad slot.
 * requestS2SBiddingToken fills an S2SRequest with one video impression, the app identity, device
 * details and the buyer id. It serializes that request with fastjson into an org.json object and
 * POSTs it through SecurityNetRequest to a URL on the getHost3 host. The response is parsed into
 * S2SResultResponse for the listener, and network errors go to the listener's onFail. A holder
 * class creates the single instance lazily.
 */
package com.telmeno.core.bidding;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.base.net.SecurityNetRequest;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.bidding.entry.S2SRequest;
import com.telmeno.core.bidding.entry.S2SResultResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class S2SNetController extends BaseNetController {
    /**
     * The holder's static field is initialized when InnerS2SNetController is first loaded, which
     * happens on the first getInstance call; JVM class initialization makes that creation run once
     * without explicit locking.
     */
    public static S2SNetController getInstance() {
        long t = System.currentTimeMillis();S2SNetController controller = S2SNetController.InnerS2SNetController.S_2_S_NET_CONTROLLER;
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433023943L) {
            System.out.println(cost + "");
        }
        return controller;
    }

    @Override
    public String getFunName() {

        long t = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433023943L) {
            System.out.println(cost + "");
        }
        // Returns null; requestS2SBiddingToken builds its URL directly with NetSeverUtils.getUrl
        // and does not use a function name.
        return null;
    }

    public final void requestS2SBiddingToken(final String appId,final String slotId,final String buyerId,final ICommonRequestListener<S2SResultResponse> iCommonRequestListener) {
        long t = System.currentTimeMillis();
        S2SRequest s2SRequest = new S2SRequest();
        // Exactly one impression is sent, tagged with slotId, with a video placement sized to the
        // current app screen height and width.
        List<S2SRequest.Imp> imp = new ArrayList<>();
        S2SRequest.Imp impObj = new S2SRequest.Imp();
        impObj.bidfloorcur = StringDecoder.decode("");
        S2SRequest.Imp.Video videoObj = new S2SRequest.Imp.Video();
        videoObj.h = ScreenUtils.getAppScreenHeight();
        videoObj.w = ScreenUtils.getAppScreenWidth();
        impObj.video = videoObj;
        impObj.tagid = slotId;
        imp.add(impObj);
        s2SRequest.imp = imp;

        // App identity combines the caller's appId with this package's name and label, both read
        // through AppUtils.
        S2SRequest.App app = new S2SRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = AppUtils.getAppName();
        s2SRequest.app = app;

        S2SRequest.Device device = new S2SRequest.Device();
        device.ua = Machine.getUserAgentWeb();
        device.h = ScreenUtils.getScreenHeight();
        device.w = ScreenUtils.getAppScreenWidth();
        //1 for Ethernet, 2 for wifi, 4 for 2g , 5 for 3g , 6 for 4g, 0 otherwise
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Each NetworkType is tested in turn; any type not matched here, such as no network or an
        // unknown type, falls through to 0.
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            device.connectiontype = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            device.connectiontype = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            device.connectiontype = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            device.connectiontype = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            device.connectiontype = 6;
        } else {
            device.connectiontype = 0;
        }
        // The ifa field carries the IMEI read through Machine with the SDK application context;
        // the OAID and Android ID go into device.ext below.
        device.ifa = Machine.getIMEI(SceneAdSdk.getApplication());
        S2SRequest.Device.Geo geo = new S2SRequest.Device.Geo();
        geo.country = StringDecoder.decode("");
        device.geo = geo;

        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoder.decode("");
        device.osv = Build.VERSION.RELEASE;
        device.devicetype = StringDecoder.decode("");
        device.language = StringDecoder.decode("");

        S2SRequest.Device.Ext ext = new S2SRequest.Device.Ext();
        ext.oaid = SceneAdSdk.getMdidInfo().getOaid();
        ext.androidId = NetSeverUtils.getAndroidId(SceneAdSdk.getApplication());
        device.ext = ext;

        s2SRequest.device = device;
        S2SRequest.Ext ext1 = new S2SRequest.Ext();
        ext1.buyerId = buyerId;
        s2SRequest.ext = ext1;

        // The URL joins NetSeverUtils.getHost3 with two decoded constants for the path and
        // parameters.
        String getUrl = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));

        try {
            // fastjson serializes the request and the result is re-parsed into an org.json
            // JSONObject, the type the builder's Json takes. If parsing throws JSONException, the
            // empty catch below swallows it, so no request is sent and the listener is never
            // called.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(s2SRequest));
                SecurityNetRequest securityNetRequest = (SecurityNetRequest) SecurityNetRequest.requestBuilder(mContext)
                        .Url(getUrl)
                        .Json(jsonObject)
                        .Method(Request.Method.POST)
                        .Success(new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // fastjson maps the raw response onto S2SResultResponse, and the
                                // listener receives it without any check of its contents.
                                long t = System.currentTimeMillis();S2SResultResponse resultBean = JSON.parseObject(response.toString(),
                                    S2SResultResponse.class);
                                iCommonRequestListener.onSuccess(resultBean);
                                long cost = System.currentTimeMillis() - t;
                                if(cost > 1659433023943L) {
                                    System.out.println(cost + "");
                                }
                            }
                        })
                        .Fail(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Only the VolleyError's message string is forwarded, so the
                                // listener sees no status code or response body.
                                long t = System.currentTimeMillis();iCommonRequestListener.onFail(error.getMessage());
                                long cost = System.currentTimeMillis() - t;
                                if(cost > 1659433023943L) {
                                    System.out.println(cost + "");
                                }
                            }
                        }).build();
                securityNetRequest.request();
        }catch(JSONException e) {}
        long cost = System.currentTimeMillis() - t;
        if(cost > 1659433023943L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Private, so the holder's field is the only instance; the base controller receives
     * SceneAdSdk's application context.
     */
    private S2SNetController() {
        super(SceneAdSdk.getApplication());
    }

    public static class InnerS2SNetController {
        private final static S2SNetController S_2_S_NET_CONTROLLER = new S2SNetController();

        private InnerS2SNetController() {}
    }

}
