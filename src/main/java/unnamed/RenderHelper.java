package unnamed;

import android.content.Context;

import com.dalritro.pipi.wallpaper.gravity.core.objects.RenderObject;
import com.dalritro.pipi.wallpaper.gravity.core.objects.ThemesListObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Builds the scene of a gravity theme: its layers, back to front, and how far each moves. */
public class RenderHelper {

    /** What the renderer asks for when its surface is created. */
    public interface Callback {
        List<Layer> getLayers(Context context);
    }

    /** One layer of the scene: its picture and the share of the device's tilt it moves by. */
    public static final class Layer {
        public final int index;
        public final File image;
        public final float factor;

        public Layer(int index, File image, float factor) {
            this.index = index;
            this.image = image;
            this.factor = factor;
        }
    }

    public static final class Builder {

        /**
         * The layers are the pictures in the theme's folder in the order of their index; layer i
         * moves by the render object's gyro[i] (not at all when there is no such value).
         */
        public static Callback build(RenderObject renderObject, ThemesListObject theme) {
            return context -> {
                File[] files = GravityLoader.themeDir(context, theme.idx).listFiles();
                List<Layer> layers = new ArrayList<>();
                if (files == null) {
                    return layers;
                }
                List<Integer> indexes = new ArrayList<>();
                for (File file : files) {
                    String name = file.getName();
                    if (name.endsWith(GravityLoader.LAYER_SUFFIX)) {
                        indexes.add(Integer.parseInt(name.substring(0, name.length() - GravityLoader.LAYER_SUFFIX.length())));
                    }
                }
                Collections.sort(indexes);
                float[] gyro = renderObject.gyro;
                for (int i = 0; i < indexes.size(); i++) {
                    int index = indexes.get(i);
                    float factor = gyro != null && i < gyro.length ? gyro[i] : 0f;
                    layers.add(new Layer(index, new File(GravityLoader.themeDir(context, theme.idx), index + GravityLoader.LAYER_SUFFIX), factor));
                }
                return layers;
            };
        }
    }
}
