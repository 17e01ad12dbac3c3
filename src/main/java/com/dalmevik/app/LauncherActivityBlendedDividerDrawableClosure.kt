package com.dalmevik.app

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable

/**
 * A custom Drawable that draws a background color and a line color with a specific blend mode.
 */
class LauncherActivityBlendedDividerDrawableClosure internal constructor(
    backingColor: Int,
    lineColor: Int,
    mode: PorterDuff.Mode
) : Drawable() {
    private val backingPaint = Paint().apply { this.color = backingColor }
    /**
     * Only linePaint carries the blend mode, so the line composites onto the backing rect instead
     * of replacing it. Draw order matters.
     */
    private val linePaint = Paint().apply {
        this.color = lineColor
        this.xfermode = PorterDuffXfermode(mode)
    }

    override fun draw(canvas: Canvas) {
        // Use a saveLayer to ensure the backing and line colors are scoped together,
        // allowing them to blend cleanly in isolation.
        val cnt = canvas.saveLayer(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat(), null)
        
        // Draw the background/backing color
        canvas.drawRect(bounds, backingPaint)
        
        // Draw the line using the desired blend mode and color tint
        canvas.drawRect(bounds, linePaint)
        
        // Restoring to cnt pops the layer and composites the blended result onto the canvas in one
        // step.
        canvas.restoreToCount(cnt)
    }

    /**
     * Both paints take the alpha so the blended result fades as a whole.
     */
    override fun setAlpha(alpha: Int) {
        backingPaint.alpha = alpha
        linePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backingPaint.colorFilter = colorFilter
        linePaint.colorFilter = colorFilter
    }

    /**
     * Always reported as translucent because either color may carry alpha.
     */
    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
