/*
 * Supplies helpers for the statistics cache: creating a Handler on its own new HandlerThread,
 * building a Stat record from an event name and JSON, serializing a batch of Stat records into one
 * JSON object holding an array, and pulling ids back out of a response's array. toJson stamps
 * every record in a batch with one shared new session id, the send time and the event's age.
 * Failures in toJson go to developLog, whose body writes nothing. Each method times itself and
 * prints only above a fixed threshold.
 */
package com.telmeno.core.statistics.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.TimeCompat;
import com.telmeno.core.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 埋点的缓存类
 *
 */
public final class StatCacheUtil {

    @NonNull
    public static Handler createHandler(@NonNull String name) {
        long time=System.currentTimeMillis();
        Handler handler = createHandler(name, (Handler.Callback) null);
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
        return handler;
    }

    @NonNull
    public static Handler createHandler(@NonNull String name, @Nullable Handler.Callback callback) {
        long time=System.currentTimeMillis();
        // Every call starts a new thread that keeps running its looper; nothing here quits it, so
        // the caller owns the thread's lifetime.
        HandlerThread serialThread = new HandlerThread(name);
        serialThread.start();

        // getLooper waits until the thread's looper is ready, so the returned handler can post
        // immediately.
        Handler serialHandler = new Handler(serialThread.getLooper(), callback);

        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
        return serialHandler;
    }

    public static void developLog(String msg) {
        long time=System.currentTimeMillis();
        //no log
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
    }

    /**
     * 将埋点实体转换为JSON文本
     *
     * @param events   事件列表
     * @param sendTime 发送时间
     * @return json
     */
    @Nullable
    public static JSONObject toJson(List<Stat> events, long sendTime) {
        long time=System.currentTimeMillis();
        JSONObject result = new JSONObject();

        JSONArray jsonArray = new JSONArray();
        try {
            // Read once so every event in the batch measures its age against the same instant.
            long currentTime = TimeCompat.currentTimeMillis();
            // One new id for the whole batch, written into each event's content alongside that
            // event's own session id.
            String mSessionId = SceneUtil.newSessionId();
            for (Stat event : events) {
                JSONObject subObject = new JSONObject();
                subObject.put(StringDecoder.decode(""), event.eventName);
                subObject.put(StringDecoder.decode(""), event.sessionId);
                JSONObject content;
                // An empty content string becomes an empty object; non-empty content must be valid
                // JSON, or the exception abandons the rest of the batch.
                if (TextUtils.isEmpty(event.content)) {
                    content = new JSONObject();
                } else {
                    content = new JSONObject(event.content);
                }

                // Age of the event in milliseconds: cached at 1000 and sent at 6000 gives 5000.
                long eventTime = currentTime - event.statCacheTime;
                content.put(StringDecoder.decode(""), mSessionId);
                content.put(StringDecoder.decode(""), sendTime);
                content.put(StringDecoder.decode(""), event.sessionId);

                subObject.put(StringDecoder.decode(""), content);
                subObject.put(StringDecoder.decode(""), eventTime);
                jsonArray.put(subObject);
            }
            // The array is attached only after the whole loop succeeds; an empty events list still
            // attaches an empty array.
            result.put(StringDecoder.decode(""), jsonArray);
        } catch (JSONException e) {
            developLog(StringDecoder.decode("") + e);
        }

        // Result is returned only when it holds the key checked here; otherwise the caller gets
        // null.
        if (result.has(StringDecoder.decode(""))) {
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025940L){
                System.out.println(cost+"");
            }
            return result;
        }
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
        return null;
    }

    @NonNull
    public static Stat createStatEvent(String eventName, JSONObject jsonObj) {
        long time=System.currentTimeMillis();
        Stat eventItemInfo = new Stat();
        // Each record gets its own new session id, which toJson later writes both at the top level
        // of the event and inside its content.
        eventItemInfo.sessionId = SceneUtil.newSessionId();
        eventItemInfo.eventName = eventName;
        // A null object is stored as an empty string, which toJson turns back into an empty
        // object.
        eventItemInfo.content = jsonObj == null ? "" : jsonObj.toString();
        // Cache time from which toJson computes the event's age at send time.
        eventItemInfo.statCacheTime = TimeCompat.currentTimeMillis();
        // A fresh record starts with both flags false.
        eventItemInfo.uploadEnable = false;
        eventItemInfo.uploadSuccess = false;
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
        return eventItemInfo;
    }

    @Nullable
    public static List<String> parseStatIds(JSONObject contentJson) {
        long time=System.currentTimeMillis();
        // Null input, a missing array or an empty array all give null rather than an empty list,
        // so callers must check for null.
        if (contentJson == null) {
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025940L){
                System.out.println(cost+"");
            }
            return null;
        }
        JSONArray records = contentJson.optJSONArray(StringDecoder.decode(""));
        if (records == null || records.length() == 0) {
            long cost=System.currentTimeMillis()-time;
            if(cost>1659433025940L){
                System.out.println(cost+"");
            }
            return null;
        }

        // The list keeps the array's order, one entry per record.
        List<String> statIdList = new ArrayList<String>(records.length());

        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.optJSONObject(i);
            // Every entry must be a JSON object, since optJSONObject returns null otherwise; a
            // record without the key adds an empty string.
            String statId = record.optString(StringDecoder.decode(""));
            statIdList.add(statId);
        }
        long cost=System.currentTimeMillis()-time;
        if(cost>1659433025940L){
            System.out.println(cost+"");
        }
        return statIdList;
    }
}
