/*
 * Uses the accelerometer as the parent listener's sensor type and passes each reading's x, y and z
 * values, in m/s², to the parent's setGravity.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core.sensors.MySensorEventListener;

/** Offsets from the accelerometer, for devices without a rotation-vector sensor. */
public class AccelerometerSensorListener extends MySensorEventListener {

    public AccelerometerSensorListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context);
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_ACCELEROMETER;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // No filtering or scaling happens here, so each raw sample goes to setGravity unchanged.
        setGravity(event.values[0], event.values[1], event.values[2]);
    }
}
