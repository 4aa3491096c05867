/*
 * Lazily creates one shared MobGuardClient keyed by the SDK name, with a listener that sends every
 * log line, under a fixed tag prefix, to MobGuardLogger. getInstance creates it on first use,
 * while each direct createInstance call replaces it.
 */
package unnamed;

public class GuardManager {
    private static MobGuardClient instance;
    public static String key = MobGuardSdk.getSdkName();

    private static Object lock = new Object();

    public static MobGuardClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        return instance;
    }

    public static MobGuardClient createInstance() {
        instance = MobGuardClient.create(key);
        instance.setListener(new MobGuardListener() {
            @Override
            public void onLog(String mSdk, int level, int version, String clientId, String log) {
                MobGuardLogger.getInstance().log("[[MOBGUARD]]" + log);
            }
        });
        return instance;
    }

}
