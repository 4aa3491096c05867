/*
 * Works out the app's channel string and memoises it in static fields. getChannel checks, in
 * order: its memo, a debug override, a value from MetaDataReader, the name of an APK zip entry
 * starting with entryPrefix, and finally the configured default. getCachedChannel follows a
 * similar path with a different meta-data key and no default. Both zip scans store the found entry
 * name in a static field, or "" if none matched, so the APK is opened at most once per field once
 * a scan has completed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    /**
     * APK文件中渠道信息的开头
     */
    private static final String entryPrefix = StringDecoder.decode("");
    /**
     * APK文件中渠道信息和事件ID之间的分隔符
     */
    private static final String keySeparator = StringDecoder.decode("");

    /**
     * 渠道号ID
     */
    private static String channelId;
    /**
     * Memo for getCachedChannel; an empty or null result is not treated as cached, so the lookup
     * repeats on the next call.
     */
    private static String cachedChannel;
    /**
     * Null means the APK has not been scanned yet; "" means it was scanned and no entry matched.
     */
    private static String channelEntryName;
    private static String fallbackEntryName;
    /**
     * Read once when the class initialises, so ModuleHub's config must be ready before this class
     * is first touched.
     */
    private static String defaultChannel = ModuleHub.getInstance().getConfig().getDefaultChannel();
    private static int noValue = -1;

    public ApkChannelReader() {
        // default constructor
    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }

        // The debug value is returned without being stored in channelId, so turning debug off
        // later still leads to a normal lookup.
        if (Debug2.isEnabled()) {
            String str = ChannelStore.getDebugChannel();
            if (!TextUtils.isEmpty(str)) {
                DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + str);
                return str;
            }
        }

        channelId = MetaDataReader.getChannel(context);
        DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + channelId);

        if (TextUtils.isEmpty(channelId)) {
            if (channelEntryName == null) {
                loadChannelEntryName(context);
            }
            // split takes a regex and, with limit 2, keeps everything after the first separator,
            // so a name like P_S_a_b with separator _ gives the channel S_a_b; a name without the
            // separator, including "", gives one part and no channel.
            String[] splitStr = channelEntryName.split(keySeparator, 2);
            if (splitStr.length >= 2) {
                channelId = splitStr[1];
            }
            // Reached when the entry is missing or has nothing after the separator; the default is
            // then memoised like a real value.
            if (TextUtils.isEmpty(channelId)) {
                channelId = defaultChannel;
            }

            DebugLog.debugTag(StringDecoder.decode(""), StringDecoder.decode("") + channelId);
        }

        return channelId;
    }

    public static String getCachedChannel(Context context) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }

        cachedChannel = MetaDataReader.getString(context, StringDecoder.decode(""));
        if (TextUtils.isEmpty(cachedChannel)) {
            if (fallbackEntryName == null) {
                loadFallbackEntryName(context);
            }
            // No default is applied here, so cachedChannel can stay empty when neither meta-data
            // nor the entry supplies one.
            try {
                String[] splitStr = fallbackEntryName.split(keySeparator, 2);
                if (splitStr.length >= 2) {
                    cachedChannel = splitStr[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                cachedChannel = StringDecoder.decode("");
            }

        }

        return cachedChannel;
    }

    /**
     * Scans every entry without stopping early, so when several names match the prefix, the last
     * one in the zip order wins.
     */
    private static synchronized void loadChannelEntryName(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        String prefix = entryPrefix;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(path);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when opening the zip fails, so the caller's split never sees null.
            if (channelEntryName == null) {
                channelEntryName = "";
            }
        }
    }

    /**
     * Public, so any caller can trigger a rescan; it overwrites fallbackEntryName only when an
     * entry matches and returns the stored name.
     */
    public static String loadFallbackEntryName(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        String systemPrefix = entryPrefix;
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(path);

            Enumeration<?> entries;
            for (entries = apkZip.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();

                if (entryName.startsWith(systemPrefix)) {
                    fallbackEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fallbackEntryName == null) {
                fallbackEntryName = "";
            }
        }

        return fallbackEntryName;
    }
}
