/*
 * Answers whether the device has a rotation vector sensor or an accelerometer by asking the given
 * SensorManager for the default sensor of each type.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Which motion sensors the device has. */
public class SensorAvailability {

    private final SensorManager sensorManager;

    public SensorAvailability(SensorManager sensorManager) {
        this.sensorManager = sensorManager;
    }

    public boolean hasRotationSensor() {
        // No default sensor of that type gives false.
        return sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) != null;
    }

    public boolean hasAccelerometer() {
        return sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
