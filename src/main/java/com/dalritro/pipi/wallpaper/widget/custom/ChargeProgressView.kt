/*
 * Draws a horizontal bar of ten equal segments in fillColor, then paints the first progress
 * segments over them in progressColor. Setting progress turns it into a segment count and
 * invalidates the view. onDraw then runs both passes over the same segment geometry.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.StringDecoder

class ChargeProgressView: FrameLayout {

    private var fillColor = 0

    private var progressColor = 0

    // Stored as the number of filled segments (one per ten units)
    var progress = 0
        set(value) {
            // Integer division: 57 gives 5 filled segments, and 9 gives none.
            field = value/10
            invalidate()
        }

    private var paint: Paint? = null

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(context, attrs, defStyleAttr, defStyleRes) {
        initAttrs(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Ten segments, each separated by a gap of a third of a segment's width
        val itemWidthBg = width/13f
        val gapSize = itemWidthBg/3f
        paint!!.color = fillColor
        paint!!.isAntiAlias = true
        for (i in 0..9) {
            canvas.drawRect(i*gapSize+i*itemWidthBg, 0f, (i+1)*itemWidthBg+i*gapSize, height.toFloat(), paint!!)
        }
        paint!!.color = progressColor
        // A negative count makes this range empty, so no segment is filled.
        for (i in 0 until progress) {
            canvas.drawRect(i*gapSize+i*itemWidthBg, 0f, (i+1)*itemWidthBg+i*gapSize, height.toFloat(), paint!!)
        }
    }

    /**
     * Every constructor reaches this method, so paint is set before onDraw dereferences it. Index
     * 0 of the styleable gives fillColor and index 1 gives progressColor, each falling back to a
     * parsed color string.
     */
    fun initAttrs(attrs: AttributeSet?) {
        // A FrameLayout skips onDraw unless told otherwise.
        setWillNotDraw(false)
        paint = Paint()
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChargeProgressView)
        fillColor = typedArray.getColor(0, Color.parseColor(StringDecoder.decode("")))
        progressColor = typedArray.getColor(1, Color.parseColor(StringDecoder.decode("")))
    }
}
