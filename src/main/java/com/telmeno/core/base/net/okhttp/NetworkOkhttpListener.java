/*
 * Records OkHttp call-lifecycle events under each call's URL. The factory from get() builds a
 * fresh listener for each Call. callStart stores that call's request URL in mUrl. Most later
 * start/end hooks (DNS, connect, TLS, request headers and body, response headers and body, call
 * end or failure) pass mUrl to the matching NetWatchUtil save method after calling the superclass.
 * Because the URL lives in an instance field, one listener must serve exactly one call.
 * connectFailed, connectionAcquired and connectionReleased only call the superclass and record
 * nothing.
 */
package com.telmeno.core.base.net.okhttp;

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

/**
 * Holds per-call state in mUrl, so instances come only from the factory in get() and are never
 * shared between calls.
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * Full string form of this call's request URL. It is null until callStart runs; OkHttp fires
     * callStart before any other event of a call, so later hooks see it set.
     */
    private String mUrl;

    /**
     * Each call returns a new factory. The factory's create makes a new listener per Call, which
     * keeps concurrent calls from overwriting each other's mUrl. OkhttpNetRequest installs this
     * factory once on its shared client.
     */
    public static Factory get() {
    	long elapsedTime = System.currentTimeMillis();
        EventListener.Factory factory = new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
            	long elapsedTime = System.currentTimeMillis();
                // The Call argument is not used here; the URL is read later, in callStart.
                NetworkOkhttpListener listener = new NetworkOkhttpListener();
                
                elapsedTime = System.currentTimeMillis() - elapsedTime;
        	    if (elapsedTime > 1659433028218L) {
        	        System.out.println(elapsedTime + "ms)");
        	    }
        	    
                return listener;
            }
        };
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
	    
        return factory;
    }

    @Override
    public void callEnd(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.callEnd(call);
        NetWatchUtil.saveCallEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
    	long elapsedTime = System.currentTimeMillis();
        super.callFailed(call, ioe);
        NetWatchUtil.saveCallFail(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void callStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.callStart(call);
        // Captures the URL once per call. Every later save in this listener keys on this string,
        // so it must be set before any of them run.
        mUrl = call.request().url().toString();
        NetWatchUtil.saveCallStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    	long elapsedTime = System.currentTimeMillis();
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        NetWatchUtil.saveConnectEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
    	long elapsedTime = System.currentTimeMillis();
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    	long elapsedTime = System.currentTimeMillis();
        super.connectStart(call, inetSocketAddress, proxy);
        NetWatchUtil.saveConnectStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
    	long elapsedTime = System.currentTimeMillis();
        super.connectionAcquired(call, connection);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
    	long elapsedTime = System.currentTimeMillis();
        super.connectionReleased(call, connection);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    	long elapsedTime = System.currentTimeMillis();
        super.dnsEnd(call, domainName, inetAddressList);
        NetWatchUtil.saveDnsEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
    	long elapsedTime = System.currentTimeMillis();
        super.dnsStart(call, domainName);
        NetWatchUtil.saveDnsStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
    	long elapsedTime = System.currentTimeMillis();
        super.requestBodyEnd(call, byteCount);
        NetWatchUtil.saveRequestBodyEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void requestBodyStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.requestBodyStart(call);
        NetWatchUtil.saveRequestBodyStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
    	long elapsedTime = System.currentTimeMillis();
        super.requestHeadersEnd(call, request);
        NetWatchUtil.saveRequestHeadersEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void requestHeadersStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.requestHeadersStart(call);
        NetWatchUtil.saveRequestHeadersStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
    	long elapsedTime = System.currentTimeMillis();
        super.responseBodyEnd(call, byteCount);
        NetWatchUtil.saveResponseBodyEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void responseBodyStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.responseBodyStart(call);
        NetWatchUtil.saveResponseBodyStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
    	long elapsedTime = System.currentTimeMillis();
        super.responseHeadersEnd(call, response);
        NetWatchUtil.saveResponseHeadersEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void responseHeadersStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.responseHeadersStart(call);
        NetWatchUtil.saveResponseHeadersStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
    	long elapsedTime = System.currentTimeMillis();
        super.secureConnectEnd(call, handshake);
        NetWatchUtil.saveSecureConnectEnd(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }

    @Override
    public void secureConnectStart(Call call) {
    	long elapsedTime = System.currentTimeMillis();
        super.secureConnectStart(call);
        NetWatchUtil.saveSecureConnectStart(mUrl);
        
        elapsedTime = System.currentTimeMillis() - elapsedTime;
	    if (elapsedTime > 1659433028218L) {
	        System.out.println(elapsedTime + "ms)");
	    }
    }
}
