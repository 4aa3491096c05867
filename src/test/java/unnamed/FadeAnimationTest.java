/*
 * Drives FadeAnimation on a plain View, setting targetView before initialize, and advances the
 * main looper clock 500 ms after show and again after dismiss so each animation reaches its end
 * alpha, checked with zero tolerance.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The fade starts hidden, shows by fading in and dismisses by fading out. */
@RunWith(RobolectricTestRunner.class)
public class FadeAnimationTest {
    @Test
    public void showFadesTheViewInAndDismissFadesItOut() {
        View view = new View(ApplicationProvider.getApplicationContext());
        FadeAnimation fade = new FadeAnimation();
        fade.targetView = view;
        fade.initialize();
        assertEquals(0f, view.getAlpha(), 0f);
        fade.show();
        // Alpha must be exactly 1 after this, so 500 ms has to cover the whole fade-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1f, view.getAlpha(), 0f);
        fade.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
