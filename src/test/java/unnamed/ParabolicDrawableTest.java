/*
 * Checks the bounds width a ParabolicDrawable gives at three points of its flight for a 100 by 100
 * drawable: 0 at the start, roughly half at 0.1 and the full 100 at 0.5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The thrown drawable grows in over the first fifth of its flight, then keeps its size. */
@RunWith(RobolectricTestRunner.class)
public class ParabolicDrawableTest {
    @Test
    public void theDrawableGrowsInThenKeepsItsSize() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(100, 100);
        ParabolicDrawable parabolic = new ParabolicDrawable(drawable, 500, 1000, new Rect(0, 0, 1000, 800), Math.PI / 4);
        assertEquals(0, parabolic.getBoundsAt(0).width());
        int halfway = parabolic.getBoundsAt(0.1f).width();
        // At 0.1, half way through the grow-in that ends at 0.2, the width is only held to 40–60
        // rather than pinned, and the failure message prints the width seen.
        assertTrue(String.valueOf(halfway), halfway > 40 && halfway < 60);
        assertEquals(100, parabolic.getBoundsAt(0.5f).width());
    }
}
