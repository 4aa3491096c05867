package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.dalritro.pipi.wallpaper.gravity.core.sensors.MySensorEventListener;

import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of a gravity scene. It takes the scene's layers when its surface is created and, each
 * frame, moves every layer by the sensor's offsets times the layer's factor. Uploading the pictures
 * and drawing them are OpenGL calls, which are not part of this build: the renderer stops before them.
 */
public class SceneRenderer implements GLSurfaceView.Renderer {

    /** The view, told when frames should be requested again. */
    public interface Listener {
        void onResumeRendering();
    }

    private final Context context;
    private final RenderHelper.Callback callback;
    private Listener view;
    private volatile MySensorEventListener sensorListener;
    private List<RenderHelper.Layer> layers = Collections.emptyList();
    private float[] offsets = new float[0];

    public SceneRenderer(Context context, RenderHelper.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setView(Listener view) {
        this.view = view;
    }

    public void setSensorListener(MySensorEventListener sensorListener) {
        this.sensorListener = sensorListener;
    }

    public void release() {
        layers = Collections.emptyList();
        offsets = new float[0];
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        layers = callback.getLayers(context);
        offsets = new float[layers.size() * 2];
        if (view != null) {
            view.onResumeRendering();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        updateOffsets();
    }

    /** x and y offset of each layer, back to front, as the last frame placed them. */
    public float[] getOffsets() {
        return offsets.clone();
    }

    public List<RenderHelper.Layer> getLayers() {
        return layers;
    }

    private void updateOffsets() {
        MySensorEventListener listener = sensorListener;
        float x = listener == null ? 0f : listener.getOffsetX();
        float y = listener == null ? 0f : listener.getOffsetY();
        float[] next = new float[layers.size() * 2];
        for (int i = 0; i < layers.size(); i++) {
            next[2 * i] = x * layers.get(i).factor;
            next[2 * i + 1] = y * layers.get(i).factor;
        }
        offsets = next;
    }
}
