/*
 * Measures a 100 by 200 view and runs a TranslateAlphaAnimator set to enter from the bottom: after
 * initialize the view sits 200 pixels down, its measured height; show brings it to 0 and full
 * alpha, and dismiss returns it to 200 and alpha 0. The animations run on Robolectric's main
 * looper clock, which the test advances by hand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.lxj.xpopup.enums.PopupAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The popup starts hidden below, shows by sliding in as it fades in and dismisses the other way. */
@RunWith(RobolectricTestRunner.class)
public class TranslateAlphaAnimatorTest {
    @Test
    public void showSlidesThePopupInAndDismissSlidesItOut() {
        View view = new View(ApplicationProvider.getApplicationContext());
        // Exact specs fix the measured height at 200, the offset the start and end positions are
        // checked against.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        TranslateAlphaAnimator animator = new TranslateAlphaAnimator(view, 300, PopupAnimation.TranslateAlphaFromBottom);
        animator.initialize();
        assertEquals(200f, view.getTranslationY(), 0f);
        animator.show();
        // 500 ms of looper time is more than the 300 given to the animator, so the animation has
        // ended when it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, view.getTranslationY(), 0f);
        assertEquals(1f, view.getAlpha(), 0f);
        animator.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(200f, view.getTranslationY(), 0f);
        assertEquals(0f, view.getAlpha(), 0f);
    }
}
