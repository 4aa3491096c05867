/*
 * Stream handler that answers every openConnection call with a new HttpURLConnections for that
 * URL.
 */
package unnamed;

import java.net.HttpURLConnections;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * 功能：网络连接处理器
 */

public class HttpUrlStreamHandler extends URLStreamHandler {
    @Override
    public URLConnection openConnection(URL url) {
        return new HttpURLConnections(url);
    }
}
