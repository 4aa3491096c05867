/*
 * Reports the stages of each OkHttp call to NetworkEventTracker, using the request URL as the key.
 * get() supplies a factory that builds a fresh logger per call, so the url field belongs to
 * exactly one call. callStart captures the URL; each later stage, covering DNS, connect, TLS,
 * request and response headers and bodies, and the final end or failure, first calls the base
 * listener and then the matching tracker method. Connect failures and connection acquire and
 * release only call the base listener and record nothing in the tracker.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEventLogger extends EventListener {
    /**
     * Filled by callStart, which OkHttp fires before any other event of a call, so every later
     * event passes the URL instead of null.
     */
    private String url;

    /**
     * Install the returned factory with OkHttpClient.Builder.eventListenerFactory; because create
     * builds a new logger for each Call, concurrent calls never overwrite each other's url.
     */
    public static Factory get() {
        Factory factory = new Factory() {
            @Override
            public EventListener create(Call call) {
                return new OkHttpEventLogger();
            }
        };
        return factory;
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // OkHttp ends a call with either this event or callFailed, so exactly one of the two
        // tracker end methods sees each started URL.
        NetworkEventTracker.onCallEnd(url);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        NetworkEventTracker.onCallFailed(url);
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        // HttpUrl.toString gives the full URL, including any query string, so two requests to the
        // same path with different queries are tracked separately.
        this.url = call.request().url().toString();
        NetworkEventTracker.onCallStart(this.url);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        // A call that reuses a pooled connection skips the DNS, connect and TLS events, so the
        // tracker may see none of them for that URL.
        NetworkEventTracker.onConnectEnd(url);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Only forwards to the base listener; a failed attempt reaches the tracker only if the
        // whole call then fails through callFailed.
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        NetworkEventTracker.onConnectStart(url);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        NetworkEventTracker.onDnsEnd(url);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        NetworkEventTracker.onDnsStart(url);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        NetworkEventTracker.onRequestBodyEnd(url);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        // OkHttp fires the request body events only for requests that carry a body, so a GET
        // normally produces neither of them.
        NetworkEventTracker.onRequestBodyStart(url);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        NetworkEventTracker.onRequestHeadersEnd(url);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        NetworkEventTracker.onRequestHeadersStart(url);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        NetworkEventTracker.onResponseBodyEnd(url);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        NetworkEventTracker.onResponseBodyStart(url);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        NetworkEventTracker.onResponseHeadersEnd(url);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        NetworkEventTracker.onResponseHeadersStart(url);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        NetworkEventTracker.onSecureConnectEnd(url);
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        // Fires only when OkHttp sets up a TLS connection, such as for an https URL.
        NetworkEventTracker.onSecureConnectStart(url);
    }
}
