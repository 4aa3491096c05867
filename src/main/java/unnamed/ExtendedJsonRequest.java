/*
 * Extends a Volley JSON request so the server's success flag is checked before delivery. Failed
 * replies are turned into a CommonServerError, and a merged parameter set is sent as a single
 * JSON-valued header. The constructor fixes the retry policy. deliverResponse either forwards to
 * the listener or routes through deliverError, which also debug-logs the URL and custom headers.
 * getHeaders, which Volley calls when it sends the request, can itself fail the request.
 */
package unnamed;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.blankj.utilcode.util.Utils;
import com.obraren.tool.network.volley.CommonServerError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendedJsonRequest extends JsonObjectRequest {

  private String url;
  private JSONObject body;
  private final HashMap<String, String> headers;

  public ExtendedJsonRequest(int method,
                             String url,
                             JSONObject requestBody,
                             HashMap<String, String> header,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
    super(method, url, requestBody, listener, errorListener);
    this.headers = header;
    this.url = url;
    this.body = requestBody;

    // Sets a 10-second timeout, no retries and zero backoff, replacing the policy the superclass
    // set.
    setDefaultRetryPolicy();
  }

  private void setDefaultRetryPolicy() {
    setRetryPolicy(new DefaultRetryPolicy(10_000,
        0,
        0));
  }

  @Override
  public void deliverResponse(JSONObject response) {
    if (Debug2.isEnabled()) {
      DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + this.url);

      if (this.body != null) {
        DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + this.body.toString());
      }

      DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + response.toString());
    }

    // A missing flag reads as false, so any reply without it is treated as a failure.
    boolean isSuccess = response.optBoolean(StringDecoder.decode(""), false);
    if (isSuccess) {
      super.deliverResponse(response);
    } else {
      int code = response.optInt(StringDecoder.decode(""));
      int errorCode = response.optInt(StringDecoder.decode(""));
      String toastMsg = response.optString(StringDecoder.decode(""));

      CommonServerError commonServerError = new CommonServerError(response.toString());
      commonServerError.setCode(code);
      // errorCode falls back to code when it is absent or 0. For example, code 401 with no
      // errorCode gives errorCode 401.
      commonServerError.setErrorCode(errorCode == 0 ? code : errorCode);
      commonServerError.setToastMsg(toastMsg);

      deliverError(commonServerError);
    }
  }

  @Override
  public void cancel() {
    super.cancel();
  }

  @Override
  public void deliverError(VolleyError error) {
    super.deliverError(error);
    if (Debug2.isEnabled()) {
      String msg = String.format(StringDecoder.decode(""),
          this.url, this.headers, error.toString());
      DebugLog.debugTag(StringDecoder.decode(""), msg);
    }
  }

  @Override
  public Map<String, String> getHeaders() {
    // 构建统一参数
    JSONObject allParams = ReportParams.buildExtraParams(Utils.getApp());
    // If the common parameters cannot be built, the request is failed and cancelled, and an empty
    // map is returned instead of throwing.
    if (allParams == null) {
      deliverError(new VolleyError(StringDecoder.decode("")));
      cancel();
      return new HashMap<>();
    }

    // 合入自定义header
    if (this.headers != null) {
      for (String key : headers.keySet()) {
        try {
          // A custom header overwrites a common parameter that has the same key. A key that put
          // rejects is printed and skipped.
          allParams.put(key, headers.get(key));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    HashMap<String, String> ret = new HashMap<>();
    String headerJson = allParams.toString();
    if (Debug2.isEnabled()) {
      DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + headerJson);
    }

    // Every parameter travels inside one header whose value is the JSON text, not as separate
    // headers.
    ret.put(StringDecoder.decode(""), headerJson);

    return ret;
  }
}
