package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core.sensors.MySensorEventListener;

/** Offsets from the rotation-vector sensor: the world's vertical axis seen in the device's axes. */
public class RotationSensorListener extends MySensorEventListener {

    private final float[] rotation = new float[9];

    public RotationSensorListener(SensorManager sensorManager, Context context) {
        super(sensorManager, context);
    }

    @Override
    protected int getSensorType() {
        return Sensor.TYPE_ROTATION_VECTOR;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // The last row of the device-to-world matrix is the world's z axis in device coordinates.
        setGravity(rotation[6], rotation[7], rotation[8]);
    }
}
