package unnamed;

/** Broadcast actions of the gravity wallpaper's sensor service. */
public final class SensorActions {

    /** Sent when the sensor service has restarted its sensors. */
    public static final String ACTION_STATE = "com.dalritro.pipi.wallpaper.gravity.SENSORS_STATE";

    private SensorActions() {
    }
}
