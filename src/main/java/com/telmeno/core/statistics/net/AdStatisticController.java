/*
 * Builds ad event records and hands them to a third-party statistics uploader. The public ad*
 * methods each pass a fixed action code (0 show, 1 click, 2 install, 3 video, 4 download, 5
 * pre-download) to sendData. sendData assembles a JSONObject from the scene, unit, fill and
 * request fields, the caller's extras, a nested custom object carrying the city, and the stored
 * show and click counts. uploadAdEventToYingzhong then maps the action to an event id, flattens
 * the nested object into the top level and uploads. Error stats take a separate path through
 * AdStatisticNetController.
 */
package com.telmeno.core.statistics.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.services.ISdkConfigService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdStatisticController {
    private Context mContext;
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile AdStatisticController sIns;
    private AdStatisticNetController mAdStatisticNetController;

    private AdStatisticController(Context context) {
        this.mContext = context.getApplicationContext();
        mAdStatisticNetController = new AdStatisticNetController(context.getApplicationContext());

    }

    /**
     * Double-checked locking creates one shared instance; only the first caller's application
     * context is kept, and later contexts are ignored.
     */
    public static AdStatisticController getInstance(Context context) {
        if (sIns == null) {
            synchronized (AdStatisticController.class) {
                if (sIns == null) {
                    sIns = new AdStatisticController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * Overload for callers without custom extras; passing null makes sendData create a fresh map
     * for the city entry.
     */
    private void sendData(String mSceneId, String unit_id, String fill_source,int fill_order, int action, SceneAdRequest request, Map<String, Object> extras) {
        sendData(mSceneId,unit_id,fill_source,fill_order,action,request,extras, null);
    }

    public void adClicked(SceneAdRequest request, String unit_id, String fill_source,int fill_order, Map<String, Object> extras){
        sendData(request.getSceneAdIdInt(), unit_id,  fill_source, fill_order,1,request, extras);
    }

    public void adDownload(String mSceneId, String unit_id, String fill_source,int fill_order, Map<String, Object> extras) {
        sendData( mSceneId,unit_id,  fill_source,fill_order,4,null, extras);
    }

    /**
     * Forwards the error fields to the net controller with listeners that only log the outcome,
     * appending the Volley error message on failure.
     */
    public void adErrorStat(int sceneId, String ad_unit_id, String ad_platform, String err_no, String err_msg){
        mAdStatisticNetController.postAdErrorStat(sceneId, ad_unit_id, ad_platform, err_no, err_msg,
                jsonObject -> {
                    LogUtils.logd(null, StringDecoder.decode(""));
                }, volleyError -> {
                    LogUtils.loge(null, StringDecoder.decode("") + volleyError.getMessage());
                });
    }

    public void adInstall(String mSceneId, String unit_id, String fill_source, int fill_order, Map<String, Object> extras){
        sendData(mSceneId, unit_id,  fill_source,fill_order,2,null, extras);
    }

    public void adPreDownload(String mSceneId, String fill_source,int fill_order, Map<String, Object> extras) {
        sendData( mSceneId, StringDecoder.decode(""), fill_source,fill_order,5,null, extras);
    }

    public void adShowed(SceneAdRequest request, String unit_id, String fill_source,int fill_order, Map<String, Object> extras) {
        sendData( request.getSceneAdIdInt(), unit_id, fill_source,fill_order,0,request, extras);
    }

    public void adVideo(String mSceneId,String unit_id,  String fill_source,int fill_order, Map<String, Object> extras) {
        sendData(mSceneId, unit_id,  fill_source,fill_order,3,null,  extras);
    }

    /**
     * Runs after sendData has built dataJson, and mutates it in place before the upload.
     */
    private void uploadAdEventToYingzhong(@NonNull JSONObject dataJson, int action) {
        String eventId = null;
        // install events (action 2) have no event id and are not uploaded
        switch (action){
            case 0:
                eventId = StringDecoder.decode("");
                break;
            case 1:
                eventId = StringDecoder.decode("");
                break;
            case 4:
                eventId = StringDecoder.decode("");
                break;
            case 3:
                eventId = StringDecoder.decode("");
                break;
            case 5:
                eventId = StringDecoder.decode("");
                break;
            default:
                break;
        }
        // Any action without a non-empty event id, including unknown codes, ends here without an
        // upload.
        if (TextUtils.isEmpty(eventId)){
            return;
        }
        // The nested object is removed and its entries copied to the top level, so a nested key
        // overwrites a top-level key of the same name.
        JSONObject extras = dataJson.optJSONObject(StringDecoder.decode(""));
        if (extras != null){
            dataJson.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = extras.keys();
                while(keys.hasNext()) {
                    String key = keys.next();
                    dataJson.put(key, extras.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyFactory.getStatistics().execUpload(mContext, eventId, dataJson);
    }

    /**
     * Each JSONException stops the remaining puts, but the partly filled object is still passed on
     * for upload.
     */
    private void sendData(String mSceneId, String unit_id, String fill_source,int fill_order, int action, SceneAdRequest request, Map<String, Object> extras, Map<String, Object> customExtras) {

        JSONObject dataJson = new JSONObject();
        // A scene id that is null or not numeric, for example "abc", leaves sceneId at -1 instead
        // of failing the event.
        int sceneId = -1;
        try {
            sceneId = Integer.parseInt(mSceneId);
        } catch (Exception ignore){
        }

        try {
            dataJson.put(StringDecoder.decode(""), sceneId);
            dataJson.put(StringDecoder.decode(""), unit_id);
            dataJson.put(StringDecoder.decode(""), action);
            dataJson.put(StringDecoder.decode(""), fill_source);
            // Non-positive orders are sent as an empty string; for example 3 gives "3" and 0 gives
            // "".
            String str_fill_order = fill_order > 0 ? String.valueOf(fill_order) : "";
            dataJson.put(StringDecoder.decode(""), str_fill_order);
            // The unit type depends only on whether unit_id equals one fixed value.
            String str_unit_type = StringDecoder.decode(TextUtils.equals(unit_id, StringDecoder.decode("")) ? "" : "");
            dataJson.put(StringDecoder.decode(""), str_unit_type);
            // Only the show and click paths pass a request, so the other actions never carry the
            // activity entrance and source fields.
            if (request != null) {
                dataJson.put(StringDecoder.decode(""), request.getActivityEntrance());
                dataJson.put(StringDecoder.decode(""), request.getActivitySource());
            }

            // Caller extras are written after the fixed fields, so an extra with the same key
            // replaces that field.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    // 遍历一遍　
                    dataJson.put(entry.getKey(), entry.getValue());
                }
            }

            // A caller-supplied map is written to directly, so it keeps the city entry after this
            // call returns.
            if (customExtras == null){
                customExtras = new HashMap<>();
            }
            String city = ModuleService.getService(ISdkConfigService.class).getCity();
            customExtras.put(StringDecoder.decode(""), city);
            JSONObject jsonCustomObj = new JSONObject(customExtras);
            dataJson.put(StringDecoder.decode(""), jsonCustomObj);

            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = configService.getAdShowTimes(mContext);
            // Counts are added only when positive, so zero or negative counts leave their keys out
            // of the event.
            if (showTimes >0) {
                dataJson.put(StringDecoder.decode(""), showTimes);
            }
            int clickTimes = configService.getAdClickTimes(mContext);
            if (clickTimes > 0) {
                dataJson.put(StringDecoder.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The upload runs even after a JSON error, with whatever fields were set.
        uploadAdEventToYingzhong(dataJson, action);
    }

    public void adClicked(SceneAdRequest request, String unit_id, String fill_source, int fill_order, Map<String, Object> extras, Map<String, Object> customExtras){
        sendData(request.getSceneAdIdInt(), unit_id, fill_source, fill_order, 1, request, extras, customExtras);
    }

    public void adShowed(SceneAdRequest request, String unit_id, String fill_source, int fill_order, Map<String, Object> extras, Map<String, Object> customExtras) {
        sendData(request.getSceneAdIdInt(), unit_id, fill_source, fill_order, 0, request, extras, customExtras);
    }
}
