package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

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

    public static void saveH5ServerHost(Context context, String host) {
        SPUtils.getInstance(FILE).put(KEY_HOST, host == null ? "" : host);
    }

    public static void saveServerHost(Context context, String host) {
        SPUtils.getInstance(FILE).put(KEY_ALT_HOST, host == null ? "" : host);
    }

    public static void saveChannel(Context context, String channel) {
        SPUtils.getInstance(FILE).put(KEY_CHANNEL, channel);
    }

    /** The device id without its last character: a test device id is this and a new tail. */
    public static String getPrefix() {
        String deviceId = AppContext.getDeviceId(Utils.getApp());
        return deviceId.isEmpty() ? "" : deviceId.substring(0, deviceId.length() - 1);
    }
}
