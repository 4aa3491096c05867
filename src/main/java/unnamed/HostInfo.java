/*
 * Pairs a URL with the IP address its host resolved to when the object was built.
 */
package unnamed;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URL;

public final class HostInfo{

    private String url;
    private String ip;

    public HostInfo(final String url) {
        this.url = url;
        // The lookup runs synchronously in the constructor, so creating a HostInfo can block on
        // DNS. A null or empty URL skips the lookup and keeps ip empty.
        this.ip = resolveHostAddress(url);
    }

    private String resolveHostAddress(String url) {
        String ip = "";

        if (!TextUtils.isEmpty(url)) {
            try {
                URL host = new URL(url);
                InetAddress addr = InetAddress.getByName(host.getHost());
                ip = addr.getHostAddress();
            } catch (Exception e) {
                // 仅获取ip，不影响后续痕迹，因此有异常直接忽略即可，ip使用空串代替
            }
        }

        return ip;
    }

    public String getUrl() {
        return url;
    }

    public String getIp() {
        return ip;
    }

}
