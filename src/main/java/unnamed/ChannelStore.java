package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** What the debug tools saved: a server host, an H5 host and a channel that replace the build's own. */
public final class ChannelStore {
    private static final String FILE = "debug_channel_store";
    private static final String KEY_HOST = "h5_server_host";
    private static final String KEY_ALT_HOST = "server_host";
    private static final String KEY_CHANNEL = "channel";

    private ChannelStore() {
    }

    public static String getHost() {
        return SPUtils.getInstance(FILE).getString(KEY_HOST, "");
    }

    public static String getAltHost() {
        return SPUtils.getInstance(FILE).getString(KEY_ALT_HOST, "");
    }

    public static String getDebugChannel() {
        return SPUtils.getInstance(FILE).getString(KEY_CHANNEL, "");
    }
}
