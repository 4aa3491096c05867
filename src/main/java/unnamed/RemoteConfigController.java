/*
 * Fetches a remote guide configuration with a Volley GET request, turns the JSON reply into a
 * GuideConfig, and passes it to the listener given to requestConfig. Errors are only logged, and a
 * null reply is ignored, so in both cases the listener is never called. Missing keys fall back to
 * fixed defaults, and an info array, if present, becomes a list of InsideGuideInfo entries.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfigController extends BaseNetController {

  private static final String TAG = StringDecoder.a("");

  /**
   * Kept in a field, so a second request replaces it, and an earlier pending reply is delivered to
   * the newest listener.
   */
  private Response.Listener<GuideConfig> listener;

  public RemoteConfigController(Context context) {
    super(context);
  }

  @Override
  public String getFunName() {
    return StringDecoder.a("");
  }

  public void requestConfig(Response.Listener<GuideConfig> listener) {
    String url = getUrl(StringDecoder.a(""));
    JSONObject json = new JSONObject();

    this.listener = listener;
    LogUtils.logd(TAG, url);
    requestBuilder()
      .Url(url)
      .Json(json)
      .Success(new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject jsonObject) {
          // A null reply drops the result silently, with no call to the listener.
          if (jsonObject == null) {
            return;
          }
          GuideConfig config = parseConfig(jsonObject);

          if (RemoteConfigController.this.listener != null) {
            RemoteConfigController.this.listener.onResponse(config);
          }
        }
      })
      .Fail(new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          // The failure path only logs, and the listener receives nothing.
          String errorMsg = error.getMessage();
          LogUtils.loge(StringDecoder.a(""), errorMsg);
        }
      })
      .Method(Request.Method.GET)
      .build()
      .request();
  }

  @NonNull
  public GuideConfig parseConfig(@NonNull JSONObject jsonObject) {
    String configJsonString = jsonObject.toString();
    LogUtils.logd(TAG, configJsonString);

    GuideConfig guideConfig = new GuideConfig();
    // Defaults for keys that are absent: false for the flags, 30 and 3600 for the two second
    // values, and 5 retries.
    guideConfig.enabled = jsonObject.optBoolean(StringDecoder.a(""), false);
    guideConfig.timeoutSeconds = jsonObject.optInt(StringDecoder.a(""), 30);
    guideConfig.intervalSeconds = jsonObject.optInt(StringDecoder.a(""), 60 * 60);
    guideConfig.retryCount = jsonObject.optInt(StringDecoder.a(""), 5);
    guideConfig.showGuide = jsonObject.optBoolean(StringDecoder.a(""), false);
    guideConfig.showBanner = jsonObject.optBoolean(StringDecoder.a(""), false);
    guideConfig.showIcon = jsonObject.optBoolean(StringDecoder.a(""), false);
    guideConfig.showDescription = jsonObject.optBoolean(StringDecoder.a(""), false);
    guideConfig.showVersion = jsonObject.optBoolean(StringDecoder.a(""), false);

    // isNull is true both for a missing key and for a JSON null, and either case returns the
    // config without guideInfos set.
    if (jsonObject.isNull(StringDecoder.a(""))) {
      return guideConfig;
    }

    JSONArray infoArray = jsonObject.optJSONArray(StringDecoder.a(""));
    if (infoArray == null || infoArray.length() == 0) {
      return guideConfig;
    }

    ArrayList<InsideGuideInfo> infoList = new ArrayList<>(infoArray.length());

    for (int ix = 0; ix < infoArray.length(); ix++) {
      InsideGuideInfo info = new InsideGuideInfo();
      JSONObject infoObj = infoArray.optJSONObject(ix);
      // optString without a fallback gives an empty string for the first four fields; the last
      // three fall back to null.
      info.setPackageName(infoObj.optString(StringDecoder.a("")));
      info.setAppName(infoObj.optString(StringDecoder.a("")));
      info.setUrl(infoObj.optString(StringDecoder.a("")));
      info.setBannerUrl(infoObj.optString(StringDecoder.a("")));
      info.setIconUrl(infoObj.optString(StringDecoder.a(""), null));
      info.setDescription(infoObj.optString(StringDecoder.a(""), null));
      info.setVersion(infoObj.optString(StringDecoder.a(""), null));

      infoList.add(info);
    }

    guideConfig.guideInfos = infoList;
    return guideConfig;
  }
}
