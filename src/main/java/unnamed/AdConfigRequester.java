/*
 * Sends configuration POST requests through ApiRequest to URLs on NetSeverUtils' third host, and
 * each result or error reaches the caller only through the listeners passed in. Every method
 * builds one request, sends it at once and returns nothing. The methods differ only in path
 * segment and body. Several choose between two function segments by SceneAdSdk's
 * support-group-packages flag, then join host, getFunName() and that segment through getNewUrl.
 * All share one retry policy: a 30 s first timeout, up to 3 retries and a backoff multiplier of 1.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigRequester extends BaseNetController {


    private static final String endpointKey = StringDecoder.decode("");

    public AdConfigRequester(Context context) {
        super(context);
    }

    public void requestBaseUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)  {
        // Volley's DefaultRetryPolicy adds timeout × multiplier to the timeout on each retry, so
        // with 30000 ms and 1f the four attempts wait 30 s, 60 s, 120 s and 240 s before the error
        // listener is called.
        ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                .url(NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode("")))
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    public void requestNewUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)  {
        // The path comes from getNewUrl, so it includes the getFunName() segment, and the body is
        // passed as null rather than as an empty object.
        ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                .url(getNewUrl(StringDecoder.decode("")))
                .json(null)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    public void requestWithParams(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), StringDecoder.decode(""), StringDecoder.decode(""));

        JSONObject params = null;
        // If either put throws JSONException, the exception is dropped and the request below still
        // goes out with whatever keys were added before it; the first key holds the group-packages
        // flag, the second the ExtraParamProvider value.
        try {
            params = new JSONObject();
            params.put(StringDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
            params.put(StringDecoder.decode(""), ExtraParamProvider.getInstance().getParam());
        } catch (JSONException e) {
        }

        ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(params)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    public void requestNewUrlEmpty(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // isSupportGroupPackages() is read on every call, so a change to that flag between calls
        // changes where the next request goes.
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(StringDecoder.decode("")) :
              getNewUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(params)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    public void requestNewUrlEmptyAlt(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Builds the same request as requestNewUrlEmpty: an empty JSON body posted to a path
        // picked by the group-packages flag.
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(StringDecoder.decode("")) :
               getNewUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                .url(url)
                .json(params)
                .success(listener)
                .fail(errorListener)
                .method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                .build();
        request.request();
    }

    @Override
    public String getFunName() {
        // Fixed segment that getNewUrl places between the host and the function segment.
        return StringDecoder.decode("");
    }

    @Override
    public String getNewUrl(String function) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), function);
    }

    public void requestWithTypeFlag(String type,Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(StringDecoder.decode("")) :
                getNewUrl(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), type);
            params.put(StringDecoder.decode(""), ExtraParamProvider.getInstance().getParam());
            // The extra true flag is added only when a version is found and its code is at least
            // 220: 219 leaves it out, 220 adds it, and no version found leaves it out.
            AdVersionChecker.AdVersion version = AdVersionChecker.findVersion(StringDecoder.decode(""));
            if (version!=null&&version.versionCode>=220) {
                params.put(StringDecoder.decode(""),true);
            }
            ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(params)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
    }

    public void requestWithDeviceId(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = SceneAdSdk.getParams().isSupportGroupPackages() ? getNewUrl(StringDecoder.decode("")) :
              getNewUrl(StringDecoder.decode(""));
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), ExtraParamProvider.getInstance().getParam());
            ApiRequest request = (ApiRequest) ApiRequest.builder(SceneAdSdk.getApplication())
                    .url(url)
                    .json(params)
                    .success(listener)
                    .fail(errorListener)
                    .method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30 * 1000, 3, 1f))
                    .build();
            request.request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
        }

}
