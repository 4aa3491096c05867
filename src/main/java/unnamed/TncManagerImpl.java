package unnamed;

import android.text.TextUtils;

import java.net.URL;

import org.json.JSONObject;

public class TncManagerImpl implements TncManager {

    private ReportRequest reportRequest;

    private TncConfigManager configManager;

    private TncEventSource eventSource;

    private TncDnsManager dnsManager;

    private TncProbeManager probeManager;

    private TncReportManager reportManager;

    private TncIpManager ipManager;

    private TncFallbackManager fallbackManager;

    public static TncDnsManager getDnsManager(TncManagerImpl manager) {
        return manager.dnsManager;
    }

    @Override
    public TncManager init(ReportRequest request) {
        reportRequest = request;
        configManager = new TncConfigManager(reportRequest);
        configManager.load();
        eventSource = new TncEventSource(reportRequest);
        eventSource.setCallback(new JsonCallback2() {

            @Override
            public void onJsonResult(JSONObject jsonObject) {
                if (getConfigManager(TncManagerImpl.this) != null) {
                    getConfigManager(TncManagerImpl.this).updateConfig(jsonObject);
                }
                if (getDnsManager(TncManagerImpl.this) != null) {
                    getDnsManager(TncManagerImpl.this).refresh();
                }
            }
        });
        dnsManager = new TncDnsManager();
        TncStateListener listener = new TncStateListener() {

            @Override
            public void onStateChanged(boolean state) {
                if (getEventManager(TncManagerImpl.this) != null) {
                    getEventManager(TncManagerImpl.this).onStateChanged(state);
                }
            }
        };
        probeManager = new TncProbeManager(reportRequest);
        probeManager.setListener(listener);
        reportManager = new TncReportManager(reportRequest);
        reportManager.setListener(listener);
        ipManager = new TncIpManager(reportRequest);
        ipManager.setListener(listener);
        fallbackManager = new TncFallbackManager(reportRequest);
        fallbackManager.setListener(listener);
        return this;
    }

    @Override
    public String resolveUrl(String url) {
        return dnsManager.resolveUrl(url, configManager.getConfig());
    }

    @Override
    public void onError(HostInfo host, Throwable t) {
        if (host == null) {
            return;
        }
        if (!ProcessUtils2.isNetworkConnected(reportRequest.getContext())) {
            TncLog.log("MainProcessTNCManager", "onError", "no internet connection");
            return;
        }
        TncConfig config = configManager.getConfig();
        if (config == null) {
            return;
        }
        URL netURL = null;
        try {
            netURL = new URL(host.getUrl());
        } catch (Exception e) {
            TncLog.logError("MainProcessTNCManager", "onError", "new URL exception", e);
        }
        if (netURL == null) {
            return;
        }
        String scheme = netURL.getProtocol();
        String domain = netURL.getHost();
        String path = netURL.getPath();
        String ip = host.getIp();
        TncLog.logValue("MainProcessTNCManager", "onError", "new URL ", netURL);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            TncLog.logValue("MainProcessTNCManager", "onError", "scheme is error", scheme);
            return;
        }
        if (config.localEnabled) {
            TncLog.log("MainProcessTNCManager", "onError", "local enable");
            reportManager.handleError(path, ip, configManager.getConfig());
        } else {
            TncLog.log("MainProcessTNCManager", "onError", "local disable");
        }
        dnsManager.onHostError(domain, configManager.getConfig());
    }

    @Override
    public void onResponse(HostInfo host, TncResponse resp) {
        if (host == null || resp == null) {
            return;
        }
        TncConfig config = configManager.getConfig();
        if (config == null) {
            return;
        }
        URL netURL = null;
        try {
            netURL = new URL(host.getUrl());
        } catch (Exception e) {
            TncLog.logError("MainProcessTNCManager", "onResponse", "new URL exception", e);
        }
        if (netURL == null) {
            return;
        }
        String scheme = netURL.getProtocol();
        String domain = netURL.getHost();
        String path = netURL.getPath();
        String ip = host.getIp();
        int statusCode = resp.getStatusCode();
        TncLog.logResponse("MainProcessTNCManager", "onResponse", netURL, ip, statusCode);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            TncLog.logValue("MainProcessTNCManager", "onResponse", "scheme is error", scheme);
            return;
        }
        if (TextUtils.isEmpty(ip)) {
            TncLog.log("MainProcessTNCManager", "onResponse", "ip is empty");
            return;
        }
        if (config.probeEnabled) {
            TncLog.log("MainProcessTNCManager", "onResponse", "probe Enable");
            probeManager.handleResponse(resp, config);
        } else {
            TncLog.log("MainProcessTNCManager", "onResponse", "probe disable");
        }
        if (config.localEnabled) {
            TncLog.log("MainProcessTNCManager", "onResponse", "local Enable ");
            reportManager.handleResponse(statusCode, path, ip, config);
        } else {
            TncLog.log("MainProcessTNCManager", "onResponse", "local disable");
        }
        dnsManager.onHostSuccess(domain);
    }

    public static TncConfigManager getConfigManager(TncManagerImpl manager) {
        return manager.configManager;
    }

    public static TncEventSource getEventManager(TncManagerImpl manager) {
        return manager.eventSource;
    }
}
