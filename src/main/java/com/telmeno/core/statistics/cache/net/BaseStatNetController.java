/*
 * Sends statistics events to a network endpoint through a StatCacheImpl. doStatistics and flush
 * hand work to the cache, which is built with this controller passed in, and request posts a JSON
 * body to the subclass's getUrl with a StatCacheRequest. The builder from cacheRequestBuilder
 * carries a listener that passes every response JSON to the cache through updateCacheEvent. Most
 * methods time themselves and print the elapsed milliseconds only when that time exceeds a fixed
 * threshold.
 */
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.statistics.cache.StatCachePlugin;
import com.telmeno.core.statistics.cache.StatNetPlugin;
import com.telmeno.core.statistics.cache.impl.StatCacheImpl;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BaseStatNetController extends BaseNetController implements StatNetPlugin,StatCachePlugin {
    /**
     * Created once in the constructor and shared by doStatistics, flush and the response listener
     * set in cacheRequestBuilder, so all three work on the same cache.
     */
    private final StatCacheImpl mStatCache;
    public BaseStatNetController(Context context) {
        super(context);
        mStatCache = new StatCacheImpl(this);
    }

    /**
     * Endpoint that request posts to. Each subclass supplies its own.
     */
    public abstract String getUrl();

    /**
     * Returns a new builder bound to mContext whose statCacheListener feeds each response into
     * mStatCache.updateCacheEvent. Callers chain Url, Json, Method and listeners before build.
     * Being final, subclasses cannot remove this cache hook.
     */
    public final StatCacheRequest.StatCacheRequestBuilder cacheRequestBuilder(){
        long cacheRequestBuilder$startTime = System.currentTimeMillis();
        try {
            return new StatCacheRequest.StatCacheRequestBuilder(mContext)
                    .statCacheListener(new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            long onResponse$startTime = System.currentTimeMillis();
                            try {
                                mStatCache.updateCacheEvent(response);
                            } finally {
                                long onResponse$endTime = System.currentTimeMillis();
                                // The elapsed time is printed only past the fixed threshold. The
                                // finally block never changes the returned builder or any
                                // exception thrown.
                                if (onResponse$endTime-onResponse$startTime>1659433025942L) {
                                    System.out.println(onResponse$endTime-onResponse$startTime+"");
                                }
                            }
                        }
                    });
        } finally {
            long cacheRequestBuilder$endTime = System.currentTimeMillis();
            if (cacheRequestBuilder$endTime-cacheRequestBuilder$startTime>1659433025942L) {
                System.out.println(cacheRequestBuilder$endTime-cacheRequestBuilder$startTime+"");
            }
        }
    }

    /**
     * Delegates the session id and event content straight to the cache. It is final, so every
     * subclass records events through the same path.
     */
    @Override
    public final void doStatistics(String sessionId, JSONObject content) {
        long doStatistics$startTime = System.currentTimeMillis();
        try {
            mStatCache.doStatistics(sessionId,content);
        } finally {
            long doStatistics$endTime = System.currentTimeMillis();
            if (doStatistics$endTime-doStatistics$startTime>1659433025942L) {
                System.out.println(doStatistics$endTime-doStatistics$startTime+"");
            }
        }
    }

    /**
     * Not final, so a subclass may override it. This version only asks the cache to flush.
     */
    @Override
    public void flush() {
        long flush$startTime = System.currentTimeMillis();
        try {
            mStatCache.flush();
        } finally {
            long flush$endTime = System.currentTimeMillis();
            if (flush$endTime-flush$startTime>1659433025942L) {
                System.out.println(flush$endTime-flush$startTime+"");
            }
        }
    }

    /**
     * Returns a fixed decoded string. The timing wrapper does not alter the value.
     */
    @Override
    public final String getFunName() {
        long getFunName$startTime = System.currentTimeMillis();
        try {
            return StringDecoder.decode("");
        } finally {
            long getFunName$endTime = System.currentTimeMillis();
            if (getFunName$endTime-getFunName$startTime>1659433025942L) {
                System.out.println(getFunName$endTime-getFunName$startTime+"");
            }
        }
    }


    /**
     * Chains a POST of the given JSON to getUrl() onto a cache-aware builder, with success and
     * failure listeners that only log. Nothing is sent until build().request() at the end of the
     * chain.
     */
    @Override
    public void request(JSONObject jsonObject) {
        long request$startTime = System.currentTimeMillis();
        try {
            cacheRequestBuilder().Url(getUrl()).Json(jsonObject).Method(Request.Method.POST).Success(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    long onResponse$startTime = System.currentTimeMillis();
                    try {
                        LogUtils.logd(StringDecoder.decode(""),StringDecoder.decode(""));
                    } finally {
                        long onResponse$endTime = System.currentTimeMillis();
                        if (onResponse$endTime-onResponse$startTime>1659433025942L) {
                            System.out.println(onResponse$endTime-onResponse$startTime+"");
                        }
                    }
                }
            }).Fail(new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    long onErrorResponse$startTime = System.currentTimeMillis();
                    try {
                        // If the Volley error has no message, string concatenation appends the
                        // text null to the log.
                        LogUtils.logd(StringDecoder.decode(""),StringDecoder.decode("") + error.getMessage());
                    } finally {
                        long onErrorResponse$endTime = System.currentTimeMillis();
                        if (onErrorResponse$endTime-onErrorResponse$startTime>1659433025942L) {
                            System.out.println(onErrorResponse$endTime-onErrorResponse$startTime+"");
                        }
                    }
                }
            }).build().request();
        } finally {
            long request$endTime = System.currentTimeMillis();
            if (request$endTime-request$startTime>1659433025942L) {
                System.out.println(request$endTime-request$startTime+"");
            }
        }
    }


}
