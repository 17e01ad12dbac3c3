/*
 * Paints its bounds with a horizontal linear gradient from colors and stops, rebuilt whenever the
 * bounds change. Alpha is kept apart from the paint and applied through an offscreen alpha layer,
 * so the shader is never touched.
 */
package com.dalmevik.app

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

/** A Drawable that paints a horizontal gradient using the given colors and stops.
 *  Alpha fades the gradient. */
class LauncherActivityBuildTabHighlightDrawableClosure internal constructor(
    private val colors: IntArray,
    private val stops: FloatArray
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var currentAlpha = 255

    override fun onBoundsChange(bounds: Rect) {
        // The gradient runs from the left edge to the right edge at y 0, and CLAMP extends the end
        // colors past the first and last stops.
        paint.shader = LinearGradient(
            bounds.left.toFloat(), 0f, bounds.right.toFloat(), 0f,
            colors, stops, Shader.TileMode.CLAMP
        )
    }
    override fun draw(canvas: Canvas) {
        if (currentAlpha == 0) return // invisible — don't draw at all
        // Full alpha draws straight onto the canvas and skips the cost of an offscreen layer.
        if (currentAlpha == 255) {
            canvas.drawRect(bounds, paint)
        } else {
            // Use saveLayerAlpha to fade the gradient without modifying the shader
            val count = canvas.saveLayerAlpha(
                bounds.left.toFloat(), bounds.top.toFloat(),
                bounds.right.toFloat(), bounds.bottom.toFloat(),
                currentAlpha
            )
            canvas.drawRect(bounds, paint)
            canvas.restoreToCount(count)
        }
    }
    /**
     * Invalidates so the new alpha shows on the next draw; the value is stored as given, without
     * clamping.
     */
    override fun setAlpha(alpha: Int) {
        currentAlpha = alpha
        invalidateSelf()
    }
    override fun getAlpha(): Int = currentAlpha
    override fun setColorFilter(cf: ColorFilter?) { paint.colorFilter = cf; invalidateSelf() }
    @Suppress("DEPRECATION") override fun getOpacity() = PixelFormat.TRANSLUCENT
}
