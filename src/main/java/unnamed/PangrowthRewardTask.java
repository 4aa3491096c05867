/*
 * Abstract base for reward tasks: subclasses handle reward requests and video ad requests keyed by
 * a unique id. The shared helper builds the JSON string that carries a user id as an external uid
 * entry.
 */
package unnamed;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PangrowthRewardTask {
  public PangrowthRewardTask(String userId) {
  }
  public abstract void onRewardRequest(String uniqueId, Context context);
  public abstract void onVideoRequest(String uniqueId, AdLoadCallback callback, IExcitingVideoAdCallback iAdCallback);
  /**
   * A valid id such as 42 gives [{"name":"external_uid","value":"42"}]; an id the red package
   * manager rejects still yields an array holding one empty object, [{}]. Any exception while
   * building returns the empty string instead.
   */
  public String buildExternalUidJson(long userId){
    try {
      JSONArray extraJsonArr = new JSONArray();
      JSONObject externalUidJson = new JSONObject();
      if (RedPackageManager.getInstance().isValidUserId(userId)) {
        externalUidJson.put("name", "external_uid");
        externalUidJson.put("value", String.valueOf(userId));
      }
      extraJsonArr.put(externalUidJson);
      return extraJsonArr.toString();
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }
}
