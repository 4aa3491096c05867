/*
 * Builds a slide-in animation that moves a view from one root-view width to the right back to its
 * laid-out position.
 */
package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideInAnimatorFactory : AnimatorFactory {
    /**
     * 创建一个动画
     * @return 这个View关联的动画。
     */
    override fun createAnimators(view: View): Array<Animator> {
        val rootView = view.rootView
        val screenWidth = rootView.width

        // With a 1080-pixel root, translationX runs from 1080 to 0 over 400 ms and slows toward
        // the end.
        return arrayOf(ObjectAnimator.ofFloat(view, "translationX", screenWidth.toFloat(), 0f)
                .apply {
                    duration = 400
                    interpolator = DecelerateInterpolator(1.8f)
                })
    }
}
