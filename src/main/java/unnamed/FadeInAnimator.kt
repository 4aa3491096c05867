/*
 * Supplies one 300 ms linear alpha animation that runs from a chosen start value up to fully
 * opaque.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * JvmOverloads also gives Java callers a no-argument constructor, which starts the fade from alpha
 * 0.
 */
class FadeInAnimator @JvmOverloads constructor(private val mFrom: Float = DEFAULT_FROM_ALPHA) : AnimatorFactory {

    override fun createAnimators(view: View): Array<Animator> {
        return arrayOf(ObjectAnimator.ofFloat(view, "alpha", mFrom, 1.0f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        })
    }

    companion object {
        private const val DEFAULT_FROM_ALPHA = 0.0f
    }
}
