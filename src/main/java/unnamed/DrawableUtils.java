/*
 * Builds GradientDrawables with equal rounded corners, drawn either as a solid fill or as a
 * transparent outline.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {

    public static GradientDrawable createRoundedDrawable(int cornerRadius, int colorAndStrokeColor, boolean fill, int strokeLinewidth) {
        float radius = (float) cornerRadius;
        // Eight entries because GradientDrawable takes an x and a y radius for each of the four
        // corners.
        float[] outerRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(outerRadii);
        // With fill, the stroke width is 0, so the color appears only as fill. Otherwise color 0
        // leaves the inside transparent; for example, (8, c, false, 2) gives a 2-pixel outline in
        // c.
        if(fill) {
            drawable.setColor(colorAndStrokeColor);
            drawable.setStroke(0, colorAndStrokeColor);
        } else {
            drawable.setColor(0);
            drawable.setStroke(strokeLinewidth, colorAndStrokeColor);
        }
        return drawable;
    }

}
