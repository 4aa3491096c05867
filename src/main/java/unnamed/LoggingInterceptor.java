/*
 * OkHttp interceptor that adjusts the Authorization header of signed requests and, when
 * ContentLog.isDebug is true, logs each request and its response. intercept parses the header as
 * JSON, builds a rewritten request only when needed, sends it down the chain, and logs around the
 * call. The logged request is always the original, so the logs show the header before any device
 * id is removed. The response body is read from a cloned buffer so logging leaves it readable for
 * the caller.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.obraren.content.ContentLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoggingInterceptor implements Interceptor {

    /**
     * Writes the body into a fresh buffer and decodes it with the content type's charset, falling
     * back to UTF-8. If writing fails, the error is logged and whatever was written so far is
     * returned.
     */
    private String bodyToString(@Nullable RequestBody body) {
        if (body == null) {
            return "";
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }
        MediaType mediaType = body.contentType();
        Charset charset = null;
        if (mediaType != null) {
            charset = mediaType.charset(StandardCharsets.UTF_8);
        }
        charset = charset == null ? StandardCharsets.UTF_8 : charset;
        return buffer.readString(charset);
    }

    private String responseBodyToString(@Nullable ResponseBody responseBody) {
        if (responseBody == null) {
            return "";
        }
        BufferedSource source = responseBody.source();
        long contentLength = responseBody.contentLength();
        try {
            // Requesting Long.MAX_VALUE bytes buffers the whole body, and reading from a clone of
            // that buffer leaves the source intact for the caller. A read failure is ignored, and
            // only the bytes buffered so far are logged.
            source.request(Long.MAX_VALUE);
        } catch (IOException ignore) {
        }
        Buffer buffer = source.getBuffer();

        MediaType mediaType = responseBody.contentType();
        Charset charset = null;
        if (mediaType != null) {
            charset = mediaType.charset(StandardCharsets.UTF_8);
        }
        charset = charset == null ? StandardCharsets.UTF_8 : charset;

        // A declared length of 0 logs nothing, while an unknown length of -1 still logs the
        // buffered text.
        if (contentLength != 0) {
            return buffer.clone().readString(charset);
        }

        return "";
    }

    private void logRequest(Request request) {
        if (!ContentLog.isDebug()) {
            return;
        }
        HttpUrl url = request.url();
        String header = request.header("Authorization");
        String method = request.method();
        String dataObj = bodyToString(request.body());
        ContentLog.d("NetRequest_OkHttp", " \n============================\n     \u53d1\u8d77\u8bf7\u6c42\n     Method:" + method + "\n" +
                " RequestUrl:" + url + "\n     " +
                "Hearer:" + header + "\n" + "RequestData:" + dataObj + "");
    }

    private void logResponse(Request request, Response response) {
        if (!ContentLog.isDebug()) {
            return;
        }
        HttpUrl url = request.url();
        String header = request.header("Authorization");
        String method = request.method();
        String dataObj = bodyToString(request.body());

        String responseString = responseBodyToString(response.body());
        ContentLog.d("NetRequest_OkHttp", " \n============================\n     \u8bf7\u6c42\u7ed3\u679c\n     Method:" + method + "\n" +
                " RequestUrl:" + url + "\n     " +
                "Hearer:" + header + "\n" + "RequestData:" + dataObj + "\n" +
                "   Response:" + responseString + "");
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Headers headers = original.headers();
        String header = headers.get("Authorization");
        Request newRequest = null;
        try {
            // A missing or empty header is treated as "{}", which parses cleanly and lacks the
            // signature key, so the original request is sent unchanged. A header that is not JSON
            // is logged as an error and also leaves the request unchanged.
            header = header == null || header.isEmpty() ? "{}" : header;

            JSONObject jsonObject = new JSONObject(header);

            // Signed requests are sent without the device id in the authorization header
            if (jsonObject.has("signatureD")) {
                jsonObject.remove("deviceId");
                headers = headers.newBuilder().set("Authorization", jsonObject.toString()).build();
                newRequest = original.newBuilder().headers(headers).build();
            }
        } catch (JSONException e) {
            ContentLog.e("NetRequest_OkHttp", e);
        }
        if (newRequest == null) {
            newRequest = original;
        }
        logRequest(original);

        // The response is returned unchanged after logging; the request body is serialized again
        // for the response log.
        Response response = chain.proceed(newRequest);
        logResponse(original, response);

        return response;
    }
}
