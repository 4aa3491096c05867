package unnamed;

/** Whether the charge animation and the lock-screen page are showing, as ChargeManager reports them. */
public class AdSdk {
    private static boolean chargeShowing;
    private static boolean lockScreenShowing;

    public static void setChargeShowing(boolean showing) {
        chargeShowing = showing;
    }

    public static void setLockScreenShowing(boolean showing) {
        lockScreenShowing = showing;
    }
}
