/*
 * Network controller that sends two requests to a commerce host address, one GET and one POST.
 * Each hands the JSON reply or the failure to the caller's listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

public class CommerceNetController3 extends BaseNetController{

    private final String path = StringDecoder.decode("");

    public CommerceNetController3(Context context) {
        super(context);
    }

    /**
     * GET 请求
     */
    public void fetchCommerce(Response.Listener<JSONObject> callback, Response.ErrorListener failback) {
        // The full address comes from the base class's host helper applied to a decoded path. The
        // builder is given only the address, the two listeners and the method.
        String url = getHostCommerceNew(StringDecoder.decode(""));
        requestBuilder()
                .Url(url)
                .Success(callback)
                .Fail(failback)
                .Method(Request.Method.GET)
                .build()
                .request();
    }

  /**
   * POST 请求
   */
  public void submitCommerce(Response.Listener<JSONObject> successListener, Response.ErrorListener failedListener) {
    // Builds the address the same way as the GET request; only the HTTP method differs.
    String url = getHostCommerceNew(StringDecoder.decode(""));
    requestBuilder()
            .Url(url)
            .Success(successListener)
            .Fail(failedListener)
            .Method(Request.Method.POST)
            .build()
            .request();
  }

    /**
     * Supplies the decoded name that the base class reads through this override.
     */
    @Override
    public String getFunName() {
        return StringDecoder.decode("");
    }
}
