/*
 * Sends four kinds of POST request to a commerce service through the base controller's request
 * builder, each with caller-supplied Volley success and error listeners. Every URL comes from
 * getNewUrl, which combines the commerce host, the function name from getFunName and one of four
 * path constants. All field names and paths are produced by StringDecoder.decode. submitInfo posts
 * four strings as one JSON object, uploadEntries posts a map as an array of key/value objects, and
 * the two fetch methods pass a null JSON body.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommerceNetController2 extends BaseNetController {

    /**
     * Decoded once when the class loads, so every instance shares these paths.
     */
    private static final String submitPath = StringDecoder.decode("");
    private static final String fetchPath = StringDecoder.decode("");
    private static final String queryPath = StringDecoder.decode("");
    private static final String uploadPath = StringDecoder.decode("");

    public CommerceNetController2(Context context) {
        super(context);
    }

    public void submitInfo(String v, String w, String x, String y, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject orderObj = new JSONObject();
        // A failing put is only printed, and the request is still sent with whatever fields were
        // set.
        try {
            orderObj.put(StringDecoder.decode(""), v);
            orderObj.put(StringDecoder.decode(""), w);
            orderObj.put(StringDecoder.decode(""), x);
            orderObj.put(StringDecoder.decode(""), y);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.requestBuilder()
                .Url(this.getNewUrl(submitPath))
                .Json(orderObj)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * Both fetch methods send POST with a null JSON body and differ only in the path they use.
     */
    public void fetchQuery(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.requestBuilder()
                .Url(this.getNewUrl(queryPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void fetchSettings(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.requestBuilder()
                .Url(this.getNewUrl(fetchPath))
                .Json(null)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    public void uploadEntries(Map<String, String> entries, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONArray array = new JSONArray();
        // Each map entry becomes its own object, so an empty map posts an empty array, and the
        // array order follows the map's entrySet order.
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), entry.getKey());
                object.put(StringDecoder.decode(""), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(object);
        }
        this.requestBuilder()
                .Url(this.getNewUrl(uploadPath))
                .JsonArray(array)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getNewUrl(String path) {
        // A subclass that overrides getFunName changes the middle URL segment for every request
        // made here.
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), this.getFunName(), path);
    }
}
