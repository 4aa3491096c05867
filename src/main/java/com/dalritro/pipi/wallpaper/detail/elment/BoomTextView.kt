/*
 * A text view that pulses its size, looping its scale between 1.0 and 1.05 every 1.5 seconds until
 * it is detached from the window.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet

class BoomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
    }

    var anim: ValueAnimator? = null
    fun startAnim() {
        // Cancelling the previous animator stops repeated calls from running two loops. The values
        // 100, 105, 100 divided by 100 give scales of 1.0, 1.05 and 1.0.
        anim?.cancel()
        anim = ValueAnimator.ofFloat(100f, 105f, 100f)
        // 在 1.0 与 1.05 倍之间循环缩放
        anim?.addUpdateListener {
            val progress = (it.animatedValue as Float) / 100
            scaleX = progress
            scaleY = progress
        }
        anim?.duration = 1500
        // -1 equals ValueAnimator.INFINITE, so only cancel stops the loop.
        anim?.repeatCount = -1
        anim?.start()
    }
}
