/*
 * A bound and started Android service that owns at most one sensor listener at a time and gives
 * local clients direct access to itself through a binder. startListening gets a SensorManager,
 * checks it with SensorAvailability, and starts a rotation listener when that sensor exists,
 * otherwise an accelerometer listener, otherwise none. restartSensors stops the current listener,
 * starts a new one and then broadcasts a state intent. stopListening and onDestroy both stop the
 * listener before clearing the field.
 */
package com.dalritro.pipi.wallpaper.gravity.core.sensors;

import android.app.Service;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;

import unnamed.AccelerometerSensorListener;
import unnamed.RotationSensorListener;
import unnamed.SensorActions;
import unnamed.SensorAvailability;
import unnamed.StringDecoder;

public final class SensorsForeground extends Service {
    /**
     * Clients in the same process cast the IBinder from onBind to LocalBinder and call getService
     * to reach this instance directly.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * The listener currently started, or null when none runs; stopListening and onDestroy stop it
     * before setting it to null.
     */
    private MySensorEventListener sensorListener;

    private final void sendStateBroadcast() {
        // The intent carries only the action and no extras, so receivers learn only that the
        // sensors were restarted.
        Intent intent = new Intent(SensorActions.ACTION_STATE);
        getApplicationContext().sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        MySensorEventListener mySensorEventListener = this.sensorListener;
        if (mySensorEventListener != null) {
            mySensorEventListener.stop();
        }
        this.sensorListener = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, delivering a null
        // intent.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public final void restartSensors() {
        // Stopping first unregisters the old listener before the field is replaced; the broadcast
        // comes last so receivers that call getSensorListener see the new one.
        this.stopListening();
        this.startListening();
        this.sendStateBroadcast();
    }

    public void startListening() {
        try {
            SensorManager sm = (SensorManager) getSystemService(StringDecoder.decode(""));
            SensorAvailability sensorAvailability = new SensorAvailability(sm);
            // Prefer the rotation sensor, fall back to the accelerometer
            if (sensorAvailability.hasRotationSensor()) {
                sensorListener = new RotationSensorListener(sm, this);
                if (sensorListener != null) {
                    sensorListener.start();
                }
            } else if (sensorAvailability.hasAccelerometer()) {
                // When neither sensor exists no listener is created, so after restartSensors the
                // field stays null.
                sensorListener = new AccelerometerSensorListener(sm, this);
                if (sensorListener != null) {
                    sensorListener.start();
                }
            }
        } catch (Exception ex) {

        }
    }

    public final void stopListening() {
        try {
            MySensorEventListener mySensorEventListener = this.sensorListener;
            if (mySensorEventListener != null) {
                mySensorEventListener.stop();
            }
            this.sensorListener = null;
        } catch (Exception ex) {

        }
    }

    /**
     * May return null when no sensor was available or listening has stopped.
     */
    public final MySensorEventListener getSensorListener() {
        return this.sensorListener;
    }

    public final class LocalBinder extends Binder {
        public final SensorsForeground getService() {
            return SensorsForeground.this;
        }
    }
}
