/*
 * String helpers for building CSS: a selector that matches a class and all of its descendants, and
 * an rgba() color string made from an Android color int.
 */
package unnamed;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public final class CssUtils {

    private CssUtils() {
    }

    /**
     * For the tag "note" this gives ".note,.note *".
     */
    public static String buildSelector(String tag) {
        return String.format("%s,%s", "." + tag, "." + tag + " *");
    }

    public static String colorToRgba(@ColorInt int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Alpha is scaled from 0–255 to 0–1; for example, 128 becomes about 0.502 and is written
        // with three decimals.
        double alpha = Color.alpha(color) / 255.0;
        return TextFormatter.format("rgba(%d,%d,%d,%.3f)", red, green, blue, alpha);
    }

}
