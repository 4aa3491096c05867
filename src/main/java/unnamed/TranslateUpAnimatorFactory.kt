/*
 * Creates one 400 ms animator that slides a view up from one measured height below its place to
 * translationY 0, slowing as it ends. The view must already be measured, because a measuredHeight
 * of 0 leaves nothing to move.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class TranslateUpAnimatorFactory : AnimatorFactory {
    override fun createAnimators(view: View): Array<Animator> {
        val itemW = view.measuredHeight.toFloat()
        val animator = ObjectAnimator.ofFloat(view, "translationY", itemW, 0f).apply {
            duration = 400L
            interpolator = DecelerateInterpolator(1.3f)
        }

        return arrayOf(animator)
    }
}
