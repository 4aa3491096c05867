/*
 * Stores two boolean switches in a key-value store that is opened on first use. Both switches read
 * as true until they are set. Every accessor is synchronized, and ContextHolder must already hold
 * a context when the first call is made.
 */
package unnamed;

public class DeviceSwitchStore {

    private static KeyValueStore prefs;

    private static void initPrefs() {
        if (prefs == null) {
            prefs = new KeyValueStore(ContextHolder.getContext().getApplicationContext());
            prefs.open("gu", 0);
        }
    }

    public static synchronized void setDeviceSwitch(boolean on) {initPrefs(); prefs.putBoolean("device_switch", on);}

    public static synchronized void setDeviceSwitch2(boolean on) {initPrefs(); prefs.putBoolean("device_switch2", on);}

    public static synchronized boolean isDeviceSwitch() {initPrefs(); return prefs.getBoolean("device_switch", true);}

    public static synchronized boolean isDeviceSwitch2() {initPrefs(); return prefs.getBoolean("device_switch2", true);}
}
