/*
 * A JSON POST request for cached statistics that has two success listeners. On success the cache
 * listener runs first and the caller's listener second. Errors go only to the caller's error
 * listener.
 */
package com.telmeno.core.statistics.cache.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.AbstractNetRequest;
import com.telmeno.core.base.net.NetWorker;
import com.telmeno.core.base.net.StarbabaJsonObjectRequest;

import org.json.JSONObject;

/**
 * 上报缓存埋点的请求：成功时先把服务器的回答交给缓存（标记上报成功的埋点），再交给调用方
 */
public final class StatCacheRequest extends AbstractNetRequest<StatCacheRequest, JSONObject> {
    private final Response.Listener<JSONObject> mStatCacheListener;

    public StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder);
        mStatCacheListener = builder.mStatCacheListener;
    }

    @Override
    public Request<?> createRequest(String header, JSONObject body) {
        // The success code from the builder decides, inside StarbabaJsonObjectRequest, whether a
        // response counts as success.
        return new StarbabaJsonObjectRequest(mMethod, mRequestUrl, body, header, response -> {
            // The cache listener runs before the caller's listener, so the cache has handled the
            // response before the caller reacts.
            if (mStatCacheListener != null) {
                mStatCacheListener.onResponse(response);
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
        }, error -> {
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
        }, mSuccessCode);
    }

    /**
     * Builds the request on the shared NetWorker queue. statCacheListener is optional.
     */
    public static class StatCacheRequestBuilder extends AbstractNetRequestBuilder<StatCacheRequest, JSONObject> {
        private Response.Listener<JSONObject> mStatCacheListener;

        public StatCacheRequestBuilder(Context context) {
            super(context, NetWorker.getRequestQueue(context));
        }

        public StatCacheRequestBuilder statCacheListener(Response.Listener<JSONObject> listener) {
            mStatCacheListener = listener;
            return this;
        }

        @Override
        public StatCacheRequest build() {
            return new StatCacheRequest(this);
        }
    }
}
