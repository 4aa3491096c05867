/*
 * Sends report data to the commerce host. postInfo packs four strings into a JSON object and
 * passes it to the request builder inherited from BaseNetController, using the URL from getUrl.
 * getUrl joins the commerce host from NetSeverUtils with a path and a function name, and
 * getFunName supplies that name.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 商业化网络控制器
 */
public class CommerceNetController extends BaseNetController {

    private static final String URL_PATH = StringDecoder.decode("");

    public CommerceNetController(Context context) {
        super(context);
    }

    /**
     * 以POST方式上报四个字段
     *
     * @param listener  成功监听
     * @param errListener 失败监听
     */
    public void postInfo(String advId, String posId, String data,
                         String extra,Response.Listener<JSONObject> listener, Response.ErrorListener errListener) {
        JSONObject json = new JSONObject();
        // If a put throws, the trace is printed and the request is still sent with the fields
        // added before it.
        try {
            json.put(StringDecoder.decode(""), advId);
            json.put(StringDecoder.decode(""), posId);
            json.put(StringDecoder.decode(""), data);
            json.put(StringDecoder.decode(""), extra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Method 1 is the value Volley's Request.Method uses for POST.
        requestBuilder()
                .Url(getUrl(URL_PATH))
                .Json(json)
                .Success(listener)
                .Fail(errListener)
                .Method(1)
                .build().request();
    }


    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }

    @Override
    public String getUrl(String path, String funName) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), path, funName);
    }

}
