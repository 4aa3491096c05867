/*
 * GLSurfaceView that draws a SceneRenderer only on request. A java.util.Timer calls requestRender
 * at a fixed period taken from FrameSettings, so that timer sets the frame rate. At construction
 * it starts a sensor listener, preferring a rotation sensor and falling back to the accelerometer,
 * and hands it to the renderer. Pausing, becoming invisible, a surface change, surface destruction
 * and detaching all cancel the timer. In this class, only onResumeRendering starts it again.
 */
package com.dalritro.pipi.wallpaper.gravity.core.preview;

import android.content.Context;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;

import com.dalritro.pipi.wallpaper.gravity.core.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core.sensors.MySensorEventListener;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.FrameSettings;
import unnamed.RotationSensorListener;
import unnamed.AccelerometerSensorListener;
import unnamed.RenderHelper;
import unnamed.SceneRenderer;
import unnamed.SensorAvailability;
import unnamed.StringDecoder;

public class GLSurfaceView4D extends GLSurfaceView implements SceneRenderer.Listener {


    private final SceneRenderer renderer;
    private MySensorEventListener sensorListener = null;

    /**
     * Replaced each time rendering is scheduled, and null while stopped.
     */
    public Timer renderTimer;
    public GLSurfaceView4D(Context context, ThemesListObject themeObject, RenderHelper.Callback callback) {
        super(context);
        // The GLES 2 context must be requested before setRenderer, and setRenderMode needs the
        // renderer already set. Reordering these three calls makes GLSurfaceView throw.
        setEGLContextClientVersion(2);
        renderer = new SceneRenderer(context,callback);
        renderer.setView(this);
        setRenderer(renderer);
        // With WHEN_DIRTY, no frame is drawn until requestRender is called, so nothing animates
        // until the timer runs.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        resetSensors();
    }

    @Override
    public void onResumeRendering() {
        scheduleRendering(0);
    }


    // 1 stops the render timer, any other value (re)starts it
    private void scheduleRendering(int state) {
        // The old timer is cancelled first, so two timers never request frames at the same time.
        if (renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }



        if (state == 1) {
            return;
        }
        renderTimer = new Timer();

        // Starts with no delay, and the period is in milliseconds. requestRender may be called
        // from the timer thread. A period of zero or less makes scheduleAtFixedRate throw
        // IllegalArgumentException.
        renderTimer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                requestRender();
            }
        }, 0, FrameSettings.settings.getFrameCost());
    }

    /**
     * Stops and detaches any previous listener before picking a new one. Failures while stopping
     * are ignored.
     */
    private void resetSensors() {
        if (sensorListener != null) {
            try {
                sensorListener.stop();
                sensorListener = null;
            } catch (Exception e) {}
        }

        try {
            if (renderer != null) {
                renderer.setSensorListener(null);
            }
        } catch (Exception e) {}


        SensorAvailability sensorCheck = new SensorAvailability((SensorManager) getContext().getSystemService(StringDecoder.decode("")));
        // If neither sensor exists, sensorListener stays null and the renderer gets no listener.
        if (sensorCheck.hasRotationSensor()) {
            sensorListener = new RotationSensorListener((SensorManager) getContext().getSystemService(StringDecoder.decode("")),getContext());
            if (sensorListener != null && renderer != null) {
                // If start throws, the renderer is not given the listener, but the field still
                // holds it, so onDetachedFromWindow will still call stop on it.
                try {
                    sensorListener.start();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else if (sensorCheck.hasAccelerometer()) {
            sensorListener = new AccelerometerSensorListener((SensorManager) getContext().getSystemService(StringDecoder.decode("")),getContext());
            if (sensorListener != null && renderer != null) {
                try {
                    sensorListener.start();
                    renderer.setSensorListener(sensorListener);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer is cancelled before the sensors stop, so no frame is requested after the
        // listener is gone.
        scheduleRendering(1);
        if (sensorListener != null) {
            sensorListener.stop();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void onPause() {
        // onResume does not restart the timer. Rendering resumes only after onResumeRendering is
        // called.
        scheduleRendering(1);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // Becoming VISIBLE again does not restart the timer.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            scheduleRendering(1);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Frames stop while the surface is being resized, until onResumeRendering schedules them
        // again.
        scheduleRendering(1);
        super.surfaceChanged(holder, format, w, h);
        String plus = StringDecoder.decode("") + w + StringDecoder.decode("") + h;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The renderer is released while the surface still exists, before GLSurfaceView tears it
        // down.
        scheduleRendering(1);
        if (renderer != null) {
            renderer.release();
        }
        super.surfaceDestroyed(holder);
    }
}
