/*
 * Sends configuration requests to the server through the request builder inherited from
 * BaseNetController. There are three calls: a POST that sends an app id, a channel and an optional
 * second id; a GET with an empty JSON body; and a PUT that always sends all three values. Each
 * endpoint URL is built by getUrl from a decoded function name. Results reach the caller only
 * through the success and error listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

public class ConfigNetController extends BaseNetController {


    private final String tag = getClass().getSimpleName();

    public ConfigNetController(Context context){
        super(context);
    }

    /**
     * If building the JSON or sending the request throws, the exception is logged and swallowed,
     * and neither listener is called.
     */
    public void postWithParams(int appId , int id, String channel,Response.Listener<JSONObject> success , Response.ErrorListener error){
        String funName = StringDecoder.decode("");
        String requestUrl = getUrl(funName);

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), appId);
            // the second value is only sent when positive
            if (id > 0) {
                object.put(StringDecoder.decode(""), id);
            }
            object.put(StringDecoder.decode(""), channel);

            requestBuilder().Url(requestUrl)
                    .Json(object).Success(success).Fail(error).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * The JSON object stays empty, so the request carries no parameters from the caller.
     */
    public void fetchData(Response.Listener<JSONObject> success , Response.ErrorListener error){
        String funName = StringDecoder.decode("");
        String requestUrl = getUrl(funName);

        try {
            JSONObject object = new JSONObject();

            requestBuilder().Url(requestUrl).Json(object).Success(success)
                    .Fail(error).Method(Request.Method.GET).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike postWithParams, the id is always included, even when it is zero or negative.
     */
    public void updateRequest(int appId , int id, String channel,Response.Listener<JSONObject> success , Response.ErrorListener error){
        String funName = StringDecoder.decode("");
        String requestUrl = getUrl(funName);

        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode(""), appId);
            object.put(StringDecoder.decode(""), id);
            object.put(StringDecoder.decode(""), channel);

            requestBuilder().Url(requestUrl)
                    .Json(object).Success(success).Fail(error).Method(Request.Method.PUT).build().request();
        } catch (Exception e) {
            LogUtils.loge(tag, e);
            e.printStackTrace();
        }
    }


    /**
     * Overrides the base class's function name with its own decoded value.
     */
    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }
}
