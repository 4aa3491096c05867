/*
 * Keeps DeviceSwitchStore's two switch values in step. Reads and writes use the first value, and
 * SwitchNotifier is called whenever that value differs from the second.
 */
package unnamed;

public class FlagSync implements SwitchModule {
    public static boolean getSyncedFlag() {
        // 两个开关状态不一致时，按 isDeviceSwitch() 的值同步
        if (DeviceSwitchStore.isDeviceSwitch() !=
                DeviceSwitchStore.isDeviceSwitch2()) {
            SwitchNotifier.notifyChanged(DeviceSwitchStore.isDeviceSwitch());
        }
        return DeviceSwitchStore.isDeviceSwitch();
    }

    /**
     * Notifies before storing.
     */
    public static void setSyncedFlag(boolean syncedFlag) {
        if (syncedFlag != DeviceSwitchStore.isDeviceSwitch2()) {
            SwitchNotifier.notifyChanged(syncedFlag);
        }
        DeviceSwitchStore.setDeviceSwitch(syncedFlag);
    }
}
