package com.dalritro.pipi.wallpaper.gravity.core.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to one motion sensor and turns its events into the scene's offsets: the tilt of the
 * device on its x and y axes, each from -1 to 1 (0 when the device lies flat).
 */
public abstract class MySensorEventListener implements SensorEventListener {

    protected final SensorManager sensorManager;
    protected final Context context;
    private volatile float offsetX;
    private volatile float offsetY;

    public MySensorEventListener(SensorManager sensorManager, Context context) {
        this.sensorManager = sensorManager;
        this.context = context;
    }

    /** The sensor this listener reads. */
    protected abstract int getSensorType();

    public void start() {
        Sensor sensor = sensorManager.getDefaultSensor(getSensorType());
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /** Takes the direction of gravity in the device's axes (any length) as the new offsets. */
    protected void setGravity(float x, float y, float z) {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length == 0f) {
            return;
        }
        offsetX = -x / length;
        offsetY = y / length;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
