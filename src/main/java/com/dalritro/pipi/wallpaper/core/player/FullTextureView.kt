/*
 * Provides a TextureView that scales video to fill its bounds without distortion, cropping the
 * overflow around the centre. scaleToFill is called with the video size and sets a transform
 * matrix on top of TextureView's default stretch. A small map also caches lookups by id.
 */
package com.dalritro.pipi.wallpaper.core.player

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView
import android.view.View

import java.util.LinkedHashMap

import kotlin.math.max

class FullTextureView : TextureView {
    /**
     * The !! makes a null context throw a NullPointerException.
     */
    constructor(context: Context?) : super(context!!) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
    }

    fun scaleToFill(videoWidth: Int, videoHeight: Int) {
        val viewWidth: Int = getWidth()
        val viewHeight: Int = getHeight()

        val matrix = Matrix()

        // sx is the larger of the two fit ratios, so the video covers the whole view in both
        // directions.
        val sx =
            max(
                (viewWidth * 1.0f / videoWidth).toDouble(),
                (viewHeight * 1.0f / videoHeight).toDouble()
            )
        // Each axis is scaled by sx over its own ratio to undo the default stretch. Example: a
        // 1080x1920 view with 1920x1080 video gives ratios 0.5625 and 1.778, so sx is 1.778,
        // scaleX is 3.16 and scaleY is 1: the content becomes about 3413x1920, keeping the video's
        // 16:9 shape with the sides cropped.
        val scaleX = (sx / (viewWidth * 1.0f / videoWidth).toDouble()).toFloat()
        val scaleY = (sx / (viewHeight * 1.0f / videoHeight).toDouble()).toFloat()
        matrix.setScale(scaleX, scaleY, (viewWidth / 2).toFloat(), (viewHeight / 2).toFloat())
        setTransform(matrix)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // Only found views are stored, so an id that is missing is looked up again on every call.
        var view: View? = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object {
        private const val TAG = "FullTextureView"
    }
}
