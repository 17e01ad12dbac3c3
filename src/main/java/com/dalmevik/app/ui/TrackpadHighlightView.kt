/*
 * A standalone overlay that draws a rounded rectangle with a top-to-bottom gradient at whatever
 * rectangle is assigned to targetBounds. Assigning bounds rebuilds the gradient for them and shows
 * the view; assigning null hides it with GONE. Changing colours rebuilds the shader only while
 * bounds are set; otherwise the new colours wait for the next bounds.
 */
package com.dalmevik.app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View

class TrackpadHighlightView(context: Context) : View(context) {

    /**
     * Corner radius of 8dp in pixels; for example, at density 2.0 it is 16 px.
     */
    private val radius: Float = 8f * context.resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val drawRect = RectF()
    private var topColor = Color.parseColor("#088DEE")
    private var bottomColor = Color.parseColor("#0753B4")

    fun setHighlightColors(top: Int, bottom: Int) {
        topColor = top
        bottomColor = bottom
        targetBounds?.let { rebuildShader(it) }
        invalidate()
    }

    private fun rebuildShader(bounds: Rect) {
        fillPaint.shader = LinearGradient(
            0f, bounds.top.toFloat(),
            0f, bounds.bottom.toFloat(),
            topColor, bottomColor,
            Shader.TileMode.CLAMP
        )
    }

    var targetBounds: Rect? = null
        set(value) {
            field = value
            if (value != null) rebuildShader(value)
            visibility = if (value != null) VISIBLE else GONE
            invalidate()
        }

    init {
        visibility = GONE
        // Neither clickable nor focusable, so it does not take focus or click handling from the
        // views it overlays.
        isClickable = false
        isFocusable = false
    }

    override fun onDraw(canvas: Canvas) {
        val b = targetBounds ?: return
        drawRect.set(b.left.toFloat(), b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat())
        canvas.drawRoundRect(drawRect, radius, radius, fillPaint)
    }
}
