/*
 * Draws a circular progress ring with four parts: a full circle as the track, a clockwise arc from
 * the top whose length follows progress, a round cap at the arc's end, and optional centred text.
 * Setting progress or text stores the value and invalidates the view. Setting progress also
 * updates sweepAngle, which onDraw reads for both the arc and the cap.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class CircleProgressView: FrameLayout {

    private var progressColor = 0
    private var trackColor = 0
    private var arcColor = 0
    private var paint: Paint? = null

    var progress = 0
        set(value) {
            // Values above MAX_PROGRESS are clamped to a full circle. Otherwise integer math
            // applies, so 37 gives 37 * 360 / 100 = 133 degrees.
            if (value > MAX_PROGRESS) {
                field = MAX_PROGRESS
                sweepAngle = 360
            } else {
                field = value
                sweepAngle = value * 360 / MAX_PROGRESS
            }
            invalidate()
        }

    var text: String? = null
        set(value) {
            field = value
            invalidate()
        }
    private var bold = false
    private var textSize = 0f
    private var textColor = 0
    private var strokeWidth = 0
    private var sweepAngle = 0
    private var startColor = 0

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        initAttrs(attrs)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both centre coordinates come from width, so the ring sits in the top square of the view.
        val startX = width/2
        val startY = width/2
        // Pulling the radius in by half the stroke keeps the outer edge inside the view. Width 200
        // and stroke 12 give centre 100 and radius 94, so the outer edge lands at 100.
        val radius = startX-strokeWidth/2
        paint!!.color = progressColor
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        canvas.drawCircle(startX.toFloat(), startY.toFloat(), radius.toFloat(), paint!!)
        paint!!.color = arcColor
        val rect = RectF((startX - radius).toFloat(), (startX - radius).toFloat(), (startX + radius).toFloat(), (startX + radius).toFloat())
        canvas.drawArc(rect, -90f, sweepAngle.toFloat(), false, paint!!)

        // Rounded cap at the end of the arc
        canvas.save()
        paint!!.style = Paint.Style.FILL
        canvas.translate(startX.toFloat(), startY.toFloat())
        // With the origin at the centre, rotating by sweepAngle - 90 points the x axis at the
        // arc's end, and the next translate moves onto that end. At progress 0 the cap shows as a
        // dot at the top.
        canvas.rotate((sweepAngle-90).toFloat())
        canvas.translate(radius.toFloat(), 0f)
        val roundRadius = strokeWidth/2f
        canvas.drawCircle(0f, 0f, roundRadius, paint!!)
        canvas.restore()

        // This translate is not undone, so the text below is positioned relative to the centre.
        canvas.translate(startX.toFloat(), startY.toFloat())
        paint!!.strokeWidth = 0f
        paint!!.color = textColor
        if (bold) {
            paint!!.typeface = Typeface.DEFAULT_BOLD
        }
        // isEmpty is also true for null, so the non-null assertions below only run on text with at
        // least one character.
        if (!TextUtils.isEmpty(text)) {
            // Font size shrinks as the text gets longer: radius 94 and "75%" give about 31.3 px.
            // The x of minus half the measured width centres the text horizontally, and a baseline
            // at half the size roughly centres it vertically.
            textSize = radius.toFloat() / text!!.length
            paint!!.textSize = textSize
            canvas.drawText(
                text!!,
                -paint!!.measureText(text) / 2,
                textSize / 2,
                paint!!
            )
        }
    }

    fun initAttrs(attrs: AttributeSet?) {
        setWillNotDraw(false)
        paint = Paint()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        progressColor = typedArray.getColor(2, Color.parseColor(StringDecoder.decode("")))
        trackColor = typedArray.getColor(0, this.resources.getColor(R.color.blue))
        arcColor = typedArray.getColor(3, Color.parseColor(StringDecoder.decode("")))
        bold = typedArray.getBoolean(4, false)
        textColor = typedArray.getColor(5, Color.BLACK)
        strokeWidth = typedArray.getDimensionPixelOffset(
            1,
            ConvertUtils.dp2px(4f)
        )
        typedArray.recycle()
    }

    companion object {
        private const val MAX_PROGRESS = 100
    }
}
