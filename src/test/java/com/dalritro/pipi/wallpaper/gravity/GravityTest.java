/*
 * Checks the gravity wallpaper from list to motion. The presenter fetches the first page,
 * GravityLoader downloads a wallpaper's layer images and records its theme id, and RenderHelper
 * builds one layer per image with a fixed movement factor. Sensor events then shift those layers.
 * The renderer's surface and frame callbacks are called directly, since its view is never attached
 * to a window. The sensor service gets its context by reflection, since it is created with new
 * rather than started. Host is the context every piece asks for services, and its latch tells the
 * tests when a load has finished.
 */
package com.dalritro.pipi.wallpaper.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dalritro.pipi.wallpaper.gravity.core.objects.RenderObject;
import com.dalritro.pipi.wallpaper.gravity.core.objects.ThemesListObject;
import com.dalritro.pipi.wallpaper.gravity.core.preview.GLSurfaceView4D;
import com.dalritro.pipi.wallpaper.gravity.core.sensors.SensorsForeground;
import com.dalritro.pipi.wallpaper.home.HomePresenter;
import com.dalritro.pipi.wallpaper.home.bean.GravityBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AccelerometerSensorListener;
import unnamed.DialogManager;
import unnamed.GravityLoader;
import unnamed.GravityView;
import unnamed.RenderHelper;
import unnamed.SceneRenderer;
import unnamed.SensorActions;
import unnamed.ViewHost;
import wallpaperserver.ServerTest;

/**
 * The gravity wallpaper: its list and layers from the server stand-in, the scene built from them,
 * and the sensors moving it. The code asks for the sensor service under a blanked name; the
 * contexts here answer that name with Robolectric's sensor manager.
 */
@RunWith(RobolectricTestRunner.class)
public class GravityTest extends ServerTest {
    /** A host context that hands out the sensor manager for the blanked service name. */
    private static class Host extends ContextWrapper implements ViewHost {
        /**
         * Counted down once by onPreviewReady. Tests wait on it with a 10 second limit after
         * starting a load.
         */
        final CountDownLatch ready = new CountDownLatch(1);

        Host(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            return super.getSystemService(name.isEmpty() ? Context.SENSOR_SERVICE : name);
        }

        @Override
        public void onPreviewReady() {
            ready.countDown();
        }
    }

    /**
     * Package-visible so the preview and fragment tests can reuse the same first page. It blocks
     * until the presenter hands over a list.
     */
    static ArrayList<GravityBean> firstPage() throws InterruptedException {
        AtomicReference<ArrayList<GravityBean>> list = new AtomicReference<>();
        HomePresenter presenter = new HomePresenter(null);
        presenter.attachView(new GravityView() {
            @Override
            public void showList(ArrayList<GravityBean> page) {
                list.set(page);
            }

            @Override
            public void showError(int errorCode) {
                // A failed load is turned into an AssertionError rather than being ignored.
                throw new AssertionError("error " + errorCode);
            }
        });
        presenter.loadGravity(1, 10);
        await(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void loaderFetchesTheLayersAndTheSceneTakesThemInOrder() throws Exception {
        ArrayList<GravityBean> list = firstPage();
        assertEquals(4, list.size());
        GravityBean bean = list.get(1);
        assertEquals(302, bean.getId());
        assertEquals(3, bean.getImageGroup().size());

        Host host = new Host(RuntimeEnvironment.getApplication());
        // load reports completion through the host's onPreviewReady, which the latch wait below
        // observes. By then DialogManager's theme id is the bean's id, 302.
        new GravityLoader(host).load(bean);
        assertTrue(host.ready.await(10, TimeUnit.SECONDS));
        assertEquals(302, DialogManager.INSTANCE.getThemeId());

        // The theme is rebuilt from the recorded id with an empty JSON object, so the layers can
        // only come from what the loader left behind for that id.
        ThemesListObject theme = new ThemesListObject(DialogManager.INSTANCE.getThemeId(), new JSONObject());
        List<RenderHelper.Layer> layers = RenderHelper.Builder.build(new RenderObject(), theme).getLayers(host);
        assertEquals(3, layers.size());
        // Factors fall with the layer index: layer 0 moves by 0.4 of the tilt offset, layer 1 by
        // 0.2 and layer 2 by 0.05.
        float[] factors = {0.4f, 0.2f, 0.05f};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, layers.get(i).index);
            assertEquals(factors[i], layers.get(i).factor, 0f);
            assertTrue(layers.get(i).image.length() > 0);
        }
    }

    @Test
    public void rotationVectorMovesEachLayerByItsFactor() throws Exception {
        Host host = new Host(RuntimeEnvironment.getApplication());
        SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        // Only a rotation-vector sensor is registered, so that is the sensor the renderer can find
        // and listen to.
        shadowOf(sensors).addSensor(rotation);
        GravityBean bean = firstPage().get(0);
        new GravityLoader(host).load(bean);
        assertTrue(host.ready.await(10, TimeUnit.SECONDS));

        ThemesListObject theme = new ThemesListObject(bean.getId(), new JSONObject());
        GLSurfaceView4D view = new GLSurfaceView4D(host, theme, RenderHelper.Builder.build(new RenderObject(), theme));
        // The renderer sits in a private field named renderer, read by reflection so the test can
        // call its callbacks. The view is never attached to a window, so nothing else would call
        // them.
        Field field = GLSurfaceView4D.class.getDeclaredField("renderer");
        field.setAccessible(true);
        SceneRenderer renderer = (SceneRenderer) field.get(view);
        renderer.onSurfaceCreated(null, null);

        // Turned 30 degrees about the x axis: the y offset is sin(30°) = 0.5.
        float half = (float) Math.sin(Math.toRadians(15));
        // A rotation vector holds sin(θ/2) times the rotation axis, so 30° about x gives x = sin
        // 15° ≈ 0.2588, with y and z zero.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(rotation).setValues(new float[]{half, 0f, 0f}).setTimestamp(1L).build());
        renderer.onDrawFrame(null);
        float[] offsets = renderer.getOffsets();
        // Each layer has two values, x then y, so 3 layers give 6: layer i's x is at 2i and its y
        // at 2i+1.
        assertEquals(6, offsets.length);
        float[] factors = {0.4f, 0.2f, 0.05f};
        for (int i = 0; i < 3; i++) {
            assertEquals(0f, offsets[2 * i], 1e-5f);
            // The y offset is 0.5 times the layer's factor, giving 0.2, 0.1 and 0.025 for the
            // three layers, while every x stays 0.
            assertEquals(0.5f * factors[i], offsets[2 * i + 1], 1e-4f);
        }
        // Once the view leaves its window the sensor is let go.
        view.onDetachedFromWindow();
        // Calling onDetachedFromWindow directly, as removal from a window would, must unregister
        // the renderer's sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void serviceFallsBackToTheAccelerometerAndBroadcastsItsState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host host = new Host(app);
        SensorManager sensors = (SensorManager) host.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        // Built with new rather than started, so it has no base context until attachBaseContext,
        // which is protected in ContextWrapper, is invoked by reflection with the host.
        SensorsForeground service = new SensorsForeground();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(service, host);
        // Only an accelerometer is registered, so restartSensors is expected to fall back to the
        // accelerometer listener.
        service.restartSensors();

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(SensorActions.ACTION_STATE, sent.get(sent.size() - 1).getAction());
        assertTrue(service.getSensorListener() instanceof AccelerometerSensorListener);

        // Tilted to the left: gravity along -x at 30 degrees from the screen's normal.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{-4.905f, 0f, 8.496f}).setTimestamp(1L).build());
        // The readings split gravity 9.81 into 4.905 = 9.81 × sin 30° along -x and 8.496 ≈ 9.81 ×
        // cos 30° along z. The asserted offset is 4.905 / 9.81 = 0.5, positive for the negative x
        // reading.
        assertEquals(0.5f, service.getSensorListener().getOffsetX(), 1e-3f);
        assertEquals(0f, service.getSensorListener().getOffsetY(), 1e-5f);

        service.stopListening();
        assertEquals(null, service.getSensorListener());
    }
}
