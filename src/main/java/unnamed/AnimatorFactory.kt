package unnamed

import android.animation.Animator
import android.view.View

/** Makes the animators that show a view: FadeInAnimator, SlideInAnimatorFactory, TranslateUpAnimatorFactory. */
interface AnimatorFactory {
    fun createAnimators(view: View): Array<Animator>
}
