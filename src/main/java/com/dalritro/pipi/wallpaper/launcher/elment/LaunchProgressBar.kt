/*
 * Draws a capsule-shaped progress bar and animates it from 0 to 95 percent. onMeasure sets
 * viewWidth and barHeight, setCurProgress turns a percentage into progressWidth and redraws, and
 * onDraw paints the full track and then the filled part over it. startProgress drives
 * setCurProgress from a ValueAnimator and calls the listener at the end value.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ConvertUtils

class LaunchProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Fallback sizes in pixels, used only until onMeasure replaces them.
     */
    private var viewWidth = ConvertUtils.dp2px(218f)
    private var barHeight = ConvertUtils.dp2px(10f)


    //进度条背景画笔
    private val trackPaint: Paint = Paint()


    //进度条进度画笔
    private val progressPaint: Paint = Paint()


    //进度条进度宽度
    private var progressWidth: Float = 0.toFloat()


    init {
        //进度背景色
        trackPaint.color = Color.parseColor("#E2C319")
        //进度条颜色
        progressPaint.color = Color.parseColor("#1F1D16")
    }




    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The track is a left cap, a rectangle between the cap centres and a right cap, each cap
        // of radius barHeight/2.
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, trackPaint)
        canvas?.drawRect(barHeight / 2f, 0f, (viewWidth - barHeight / 2).toFloat(), barHeight.toFloat(), trackPaint)
        canvas?.drawCircle(viewWidth - barHeight / 2f, barHeight / 2f, barHeight / 2f, trackPaint)

        // The fill has the same shape with its right cap centred at barHeight/2 + progressWidth,
        // so at 0% only the left cap shows.
        canvas?.drawCircle(barHeight / 2f, barHeight / 2f, barHeight / 2f, progressPaint)
        canvas?.drawRect(barHeight / 2f, 0f, barHeight / 2f + progressWidth, barHeight.toFloat(), progressPaint)
        canvas?.drawCircle(barHeight / 2f + progressWidth, barHeight / 2f, barHeight / 2f, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        barHeight = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(viewWidth, barHeight)
    }


    /**
     * 设置当前进度百分比
     */
    fun setCurProgress(progress: Float) {
        // Length runs between the cap centres: viewWidth 200, barHeight 10 and progress 50 give
        // (200-10)*0.5 = 95, so the fill cap centre sits at 100.
        progressWidth = (viewWidth - barHeight) * (progress / 100)
        invalidate()
    }


    fun startProgress(listener: OnCompleteListener) {

        // Ends at 95, so the fill never reaches the right cap; the run takes 1500 ms.
        val animator = ValueAnimator.ofFloat(0f, 95f)
        animator.addUpdateListener { animation->
            val animatedValue = animation.animatedValue as Float
            setCurProgress(animatedValue)
            // Fires only on a frame whose value is exactly 95f, which is normally the last frame,
            // where the fraction is 1.
            if (animatedValue == 95f) {
                listener.onComplete()
            }
        }
        //动画时长
        animator.duration = 1500L
        animator.start()
    }


    interface OnCompleteListener {
        fun onComplete()
    }
}
