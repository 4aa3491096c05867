/*
 * Adapts a java.net URLConnection to the Connection2 interface, with a nested factory that builds
 * one connection per URL from shared ConnectionOptions. The constructor opens but does not
 * connect: it uses the proxy from the options when one is set, turns off automatic redirects for
 * HTTP, and applies read and connect timeouts only when given. execute then connects, and headers
 * and the request method have to be set before that. Non-HTTP connections are tolerated: the
 * response code reads as 0 and setRequestMethod returns false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HttpUrlConnection implements Connection2 {
    /**
     * Opened by the constructor but not connected until execute or a stream or header read.
     */
    public URLConnection connection;

    public HttpUrlConnection(String path) throws IOException {
        this(path, null);
    }

    public HttpUrlConnection(String path, ConnectionOptions options) throws IOException {
        this(new URL(path), options);
    }

    public HttpUrlConnection(URL url, ConnectionOptions options) throws IOException {
        // Null options, or options without a proxy, open a direct connection.
        if (options != null && ConnectionOptions.getProxy(options) != null) {
            this.connection = url.openConnection(ConnectionOptions.getProxy(options));
        } else {
            this.connection = url.openConnection();
        }
        // Redirects are disabled on this instance, so 3xx responses reach the caller unchanged;
        // non-HTTP schemes skip this.
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).setInstanceFollowRedirects(false);
        }

        if (options != null) {
            // A null timeout means it was never set, so the URLConnection default stays in place.
            if (ConnectionOptions.getReadTimeout(options) != null) {
                this.connection.setReadTimeout(ConnectionOptions.getReadTimeout(options));
            }

            if (ConnectionOptions.getConnectTimeout(options) != null) {
                this.connection.setConnectTimeout(ConnectionOptions.getConnectTimeout(options));
            }
        }

    }

    @Override
    public int getResponseCode() throws IOException {
        // 0 is returned when the connection is not HTTP and so has no status code.
        return this.connection instanceof HttpURLConnection ? ((HttpURLConnection) this.connection).getResponseCode() : 0;
    }

    @Override
    public void addHeader(String field, String newValue) {
        // addRequestProperty appends, so repeated calls give one field several values.
        this.connection.addRequestProperty(field, newValue);
    }

    @Override
    public boolean setLongHeader(String name, long value) {
        // Adds no header and reports false.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public String getHeaderField(String name) {
        return this.connection.getHeaderField(name);
    }

    @Override
    public void close() {
        try {
            // Closing first fetches the input stream, then closes it; any IOException, including
            // one from fetching the stream after an error response, is swallowed.
            this.connection.getInputStream().close();
        } catch (IOException e) {
        }

    }

    @Override
    public void execute() throws IOException {
        this.connection.connect();
    }

    @Override
    public boolean setRequestMethod(String str) throws ProtocolException {
        // Non-HTTP connections return false instead of throwing.
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).setRequestMethod(str);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return this.connection.getRequestProperties();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return this.connection.getHeaderFields();
    }

    public static class HttpConnectionFactory implements ConnectionFactory {
        /**
         * Every connection made by this factory shares this options instance, which may be null.
         */
        private final ConnectionOptions options;

        public HttpConnectionFactory() {
            this(null);
        }

        public HttpConnectionFactory(ConnectionOptions options) {
            this.options = options;
        }

        @Override
        public Connection2 createConnection(String url) throws IOException {
            return new HttpUrlConnection(url, this.options);
        }

        public Connection2 createConnection(URL url) throws IOException {
            return new HttpUrlConnection(url, this.options);
        }
    }

    /**
     * Mutable settings whose setters return this for chaining; values never set stay null, and the
     * connection constructor skips them.
     */
    public static class ConnectionOptions {
        private Proxy proxy;
        private Integer readTimeout;
        private Integer connectTimeout;

        public ConnectionOptions() {
        }

        public static Proxy getProxy(ConnectionOptions opt) {
            return opt.proxy;
        }

        public static Integer getReadTimeout(ConnectionOptions opt) {
            return opt.readTimeout;
        }

        public static Integer getConnectTimeout(ConnectionOptions opt) {
            return opt.connectTimeout;
        }

        public ConnectionOptions setProxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public ConnectionOptions setReadTimeout(int timeoutMillis) {
            this.readTimeout = timeoutMillis;
            return this;
        }

        public ConnectionOptions setConnectTimeout(int timeoutMillis) {
            this.connectTimeout = timeoutMillis;
            return this;
        }
    }
}
