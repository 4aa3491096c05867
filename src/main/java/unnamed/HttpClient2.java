/*
 * Each call chain builds one request: a factory fixes the method and URL, addParam fills the body,
 * and execute puts it on one shared Volley queue. On an answer, deliver parses the data value into
 * the callback's type argument, found by reflection. On an error, fail turns the Volley error into
 * a code and a message. Either path ends in exactly one onSuccess or onFailure call.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.network.volley.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The wallpaper server's client: a request with its parameters as a JSON body and the device-info
 * header (ExtendedJsonRequest); the answer's "data" is parsed into the callback's type.
 */
public final class HttpClient2 {
    private static final String DATA = "data";
    private static RequestQueue sQueue;

    private final int method;
    private final String url;
    private final JSONObject params = new JSONObject();

    private HttpClient2(int method, String url) {
        this.method = method;
        this.url = url;
    }

    /**
     * request and newRequest build the same POST client.
     */
    public static HttpClient2 request(String url) {
        return new HttpClient2(Request.Method.POST, url);
    }

    public static HttpClient2 newRequest(String url) {
        return new HttpClient2(Request.Method.POST, url);
    }

    /** A report: a GET whose values are in the URL. */
    public static HttpClient2 report(String url) {
        return new HttpClient2(Request.Method.GET, url);
    }

    public HttpClient2 addParam(String key, Object value) {
        try {
            // JSONObject.put rejects some input, such as a non-finite number, with a checked
            // exception; it is rethrown unchecked so the calls can stay chained.
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    /** Queues the request; the callback runs on the main thread. */
    public <T> void enqueue(IResponse<T> callback) {
        execute(callback);
    }

    public <T> void execute(IResponse<T> callback) {
        // A GET sends no body, so any addParam values are dropped.
        JSONObject body = method == Request.Method.GET ? null : params;
        queue().add(new ExtendedJsonRequest(method, url, body, null,
                response -> deliver(response, callback), error -> fail(error, callback)));
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(JSONObject response, IResponse<T> callback) {
        // A missing key gives null and an explicit JSON null gives JSONObject.NULL; both reach the
        // callback as null.
        Object data = response.opt(DATA);
        if (data == JSONObject.NULL) {
            data = null;
        }
        Type type = responseType(callback);
        T result;
        try {
            // With Object.class the raw org.json value is handed over; otherwise the data is
            // printed back to JSON text and parsed by Gson, e.g. {"id":3} into the callback's
            // bean. onSuccess sits outside the try, so an exception it throws is not reported as a
            // failure.
            result = (T) (data == null || type == Object.class ? data : new Gson().fromJson(data.toString(), type));
        } catch (RuntimeException e) {
            callback.onFailure("-1", String.valueOf(e.getMessage()));
            return;
        }
        callback.onSuccess(result);
    }

    private static void fail(VolleyError error, IResponse<?> callback) {
        if (error instanceof CommonServerError) {
            CommonServerError serverError = (CommonServerError) error;
            callback.onFailure(String.valueOf(serverError.getErrorCode()), serverError.getToastMsg());
        } else {
            // When no HTTP response arrived the code is -1; otherwise it is the status, e.g. 500.
            String code = error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "-1";
            callback.onFailure(code, String.valueOf(error));
        }
    }

    /** T of the callback's IResponse<T>; Object where the class does not say. */
    private static Type responseType(IResponse<?> callback) {
        // Only the interfaces that each class in the superclass chain names itself are checked, so
        // a lambda callback yields Object.class.
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == IResponse.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    // A type variable or wildcard cannot be parsed into, so Object is used.
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
                }
            }
        }
        return Object.class;
    }

    private static synchronized RequestQueue queue() {
        if (sQueue == null) {
            // Cached answers go to a volley folder in the app's cache directory; the queue is
            // started here once.
            sQueue = new RequestQueue(new DiskBasedCache(new File(Utils.getApp().getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }
}
