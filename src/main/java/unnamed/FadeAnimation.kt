/*
 * Fades the target view in and out over 300 ms by animating alpha; initialize has to run first so
 * that show starts from a fully transparent view.
 */
package unnamed

/**
 * 渐变动画
 */
class FadeAnimation : BasePopup() {

    private var duration = 300L

    /**
     * 淡入目标视图
     */
    override fun show() {
        // While animating is set, show returns without starting another fade.
        if (animating) {
            return
        }

        targetView
                .animate()
                .alpha(1f)
                .setDuration(duration)
                .withLayer()
                .let(::trackViewAnimator)
                .start()
    }

    /**
     * 淡出目标视图
     */
    override fun dismiss() {
        targetView
                .animate()
                .alpha(0f)
                .setDuration(duration)
                .withLayer()
                .start()
    }

    /**
     * 初始化
     */
    override fun initialize() {
        targetView.alpha = 0f
    }
}
