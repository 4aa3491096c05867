/*
 * Opens MMKV stores under ids that carry a per-process prefix, so processes matching a marker in
 * their name get separate stores. The prefix is worked out once, on the first openStore call, and
 * cached in a static field for every later call.
 */
package unnamed;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

public class MmkvFactory {

    private static String processPrefix;

    /**
     * When the process name lacks the marker, the prefix is empty and store ids are used
     * unchanged. Otherwise a regex replacement on the process name, plus a suffix, gives the
     * prefix.
     */
    private static void initPrefix() {
        if (processPrefix != null) {
            return;
        }
        String processName = ProcessUtils.getCurrentProcessName();
        if (!processName.contains(StringDecoder.decode(""))) {
            processPrefix = "";
            return;
        }
        processPrefix = processName.replaceAll(
                StringDecoder.decode(""),
                StringDecoder.decode("")
        ) + StringDecoder.decode("");
    }

    public static MMKV openStore(String storeId) {
        initPrefix();
        return MMKV.mmkvWithID(processPrefix + storeId);
    }

}
