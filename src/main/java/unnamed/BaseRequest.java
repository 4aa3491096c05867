/*
 * Base for Volley requests that are set up through a generic builder. The subclass's build()
 * passes the builder to the constructor, which copies each setting. send() builds a header JSON
 * string and a parameter object, passes both to the subclass's createRequest, and adds the
 * returned request to the queue. T is the concrete request type that each builder produces, and U
 * is the response type given to the listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.telmeno.core.base.net.NetSeverUtils;
import com.telmeno.core.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest<T extends BaseRequest<T, U>, U> {


    public Context context;

    public JSONObject jsonParams;

    public JSONArray arrayParams;

    public RequestQueue requestQueue;

    public int timeout;

    public int retryCount;

    public DefaultRetryPolicy retryPolicy;

    @NonNull
    public String url;

    public Response.Listener<U> listener;

    public Response.ErrorListener errorListener;

    public static final String sessionKeyName = StringDecoder.decode("");


    /**
     * Fields are assigned by reference, so a JSON object that is changed on the builder after
     * build() is also changed here.
     */
    public BaseRequest(Builder<T, U> builder) {
        this.jsonParams = builder.params;
        this.arrayParams = builder.arrayParams;
        this.url = builder.url;
        this.listener = builder.listener;
        this.errorListener = builder.errorListener;
        this.context = builder.context;
        this.retryPolicy = builder.retryPolicy;
        this.requestQueue = builder.requestQueue;
        this.timeout = builder.timeout;
        this.retryCount = builder.retryCount;
    }


    /**
     * If building the header or the parameters throws a JSONException, the exception is printed
     * and swallowed, and no request is queued.
     */
    public final void send() {
        try {
            // send always passes false, so the header here always takes the EncodeUtils.e branch.
            Request<?> request = createRequest(buildHeadJson(false), buildParams());
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts from the shared header JSON for the context, adds the current time, computes sign
     * from that header, stores sign in it, runs PheadHelper.process, then serializes the result.
     */
    public String buildHeadJson(boolean isMadeKey) throws JSONException {

        JSONObject jsonHead = NetSeverUtils.getPheadJson(context);
        // The time is added before sign is computed, so the object passed to EncodeUtils already
        // holds it.
        jsonHead.put(StringDecoder.decode(""), DateUtils.getCurrentTime());

        String sign;

        if (isMadeKey) {
            sign = EncodeUtils.d(jsonHead);
        } else {
            sign = EncodeUtils.e(jsonHead);
        }
        jsonHead.put(StringDecoder.decode(""), sign);
        // process runs after sign is stored, so any change it makes is not part of the input to
        // sign.
        PheadHelper.process(jsonHead);
        return jsonHead.toString();
    }


    /**
     * A non-empty array takes priority. A null or empty array falls back to jsonParams, so
     * setArrayParams(new JSONArray()) together with setParams(obj) sends obj.
     */
    public JSONObject buildParams() {

        if (arrayParams != null && (arrayParams.length() > 0)) {
            return NetSeverUtils.getParamJsonArray(arrayParams);
        } else {
            return NetSeverUtils.getParamJsonObject(jsonParams);
        }
    }


    public abstract Request<?> createRequest(String headJson, JSONObject params);


    public abstract static class Builder<T extends BaseRequest<T, U>, U> {


        public JSONObject params;

        public JSONArray arrayParams;

        public Response.Listener<U> listener;

        public Response.ErrorListener errorListener;

        public String url;

        public Context context;

        public RequestQueue requestQueue;

        public DefaultRetryPolicy retryPolicy;

        public int timeout;

        /**
         * Defaults to 1 unless setRetryCount is called, while timeout defaults to 0.
         */
        public int retryCount = 1;


        /**
         * Only the context and the queue are required up front, and url stays null until setUrl is
         * called.
         */
        public Builder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public Builder<T, U> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T, U> setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder<T, U> setArrayParams(JSONArray arrayParams) {
            this.arrayParams = arrayParams;
            return this;
        }

        public Builder<T, U> setRetryCount(int leftRetryCount) {
            this.retryCount = leftRetryCount;
            return this;
        }

        public Builder<T, U> setListener(Response.Listener<U> listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The setters return Builder<T, U> rather than the subclass type, so a chain ends with
         * build() to get T.
         */
        public abstract T build();

        public Builder<T, U> setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder<T, U> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T, U> setRetryPolicy(
                DefaultRetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }
    }

}
