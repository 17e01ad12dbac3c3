package com.dalmevik.app.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

// Draws a folder tab: full vertical left edge,
// rounded top-left corner, top edge inset on the right for slant,
// rounded top-right corner, diagonal segment down to the bottom-right corner.
class FolderTabDrawable(
    color: Int,
    private val slantPx: Float,      // top of the right edge is inset inward by this many px
    private val topLeftRadiusPx: Float,
    private val topRightRadiusPx: Float
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    /**
     * The path is reused and reset on every draw, so nothing from earlier bounds carries over.
     */
    private val path = Path()

    override fun draw(canvas: Canvas) {
        val l = bounds.left.toFloat()
        val t = bounds.top.toFloat()
        val r = bounds.right.toFloat()
        val b = bounds.bottom.toFloat()

        // Example: r=200, slantPx=20, rtr=8. The top edge ends at x=172, the corner curves to
        // (188, t+8), and the diagonal runs to (200, b).
        val rEdge = r - slantPx
        val rtl = topLeftRadiusPx
        val rtr = topRightRadiusPx

        path.reset()
        // Start at bottom-left, go straight up the left edge
        path.moveTo(l, b)
        // The left edge stops rtl below the top so the quad corner can start there.
        path.lineTo(l, t + rtl)
        // Top-left corner
        path.quadTo(l, t, l + rtl, t)
        // Top edge to top-right corner
        path.lineTo(rEdge - rtr, t)
        // Top-right corner
        path.quadTo(rEdge, t, rEdge + rtr, t + rtr)
        // Diagonal down to bottom-right
        path.lineTo(r, b)
        path.close()

        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) { paint.alpha = alpha; invalidateSelf() }
    override fun setColorFilter(cf: ColorFilter?) { paint.colorFilter = cf; invalidateSelf() }
    /**
     * Translucent because the rounded and slanted corners leave pixels uncovered.
     */
    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
