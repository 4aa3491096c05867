/*
 * HttpResponse built from a map. "code" gives the status. "body", a String defaulting to "{}",
 * feeds both the body stream and the error stream. "headers" gives the headers, with String values
 * wrapped in one-element lists. An "apc" header holding apcFlag is always added first, so an "apc"
 * key in the raw headers replaces it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockHttpResponse implements HttpResponse {
    private HashMap<String, Object> data;
    private boolean apcFlag;

    public MockHttpResponse(HashMap<String, Object> data) {
        this.data = data;
        this.apcFlag = false;
    }

    public MockHttpResponse(HashMap<String, Object> data, boolean apcFlag) {
        this.data = data;
        this.apcFlag = apcFlag;
    }
    
    private byte[] bodyBytes() {
        String body = "{}";
        // If "body" is present but maps to null, getBytes throws NullPointerException. A
        // non-String value throws ClassCastException. The bytes use the platform default charset.
        if (data != null && data.containsKey("body")) {
            body = (String) data.get("body");
        }

        return body.getBytes();
    }

    @Override
    public int getStatusCode() throws IOException {
        // A null map gives -1. A map without "code" unboxes null and throws NullPointerException.
        if (data != null) {
            return (int) data.get("code");
        }
        return -1;
    }

    @Override
    public InputStream getBodyStream() throws IOException {
        // Each call builds a new stream over fresh bytes, so the body can be read more than once.
        return new ByteArrayInputStream(bodyBytes());
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        return new ByteArrayInputStream(bodyBytes());
    }

    @Override
    public Map<String, List<String>> getHeaders() throws IOException {
        HashMap<String, List<String>> headers = new HashMap<>();

        // inject apc flag header
        String apcValue = String.valueOf(apcFlag);
        List<String> apcValueList = new ArrayList<>();
        apcValueList.add(apcValue);
        headers.put("apc", apcValueList);

        if (data != null && data.containsKey("headers")) {
            HashMap<String, Object> rawHeaders = (HashMap<String, Object>) data.get("headers");
            if (rawHeaders != null) {
                for (Map.Entry<String, Object> it : rawHeaders.entrySet()) {
                    if (it.getValue() instanceof String) {
                        ArrayList<String> values = new ArrayList<>();
                        values.add((String) it.getValue());
                        headers.put(it.getKey(), values);
                    } else if (it.getValue() instanceof List) {
                        headers.put(it.getKey(), (List<String>) it.getValue());
                    }
                }
            }

        }
        return headers;
    }

    public HashMap<String, Object> getData() {
        return data;
    }
}
