/*
 * Paints a rounded, vertically shaded rectangle behind one child of a RecyclerView, drawn in
 * onDraw so it sits under the item views. Colours start as a blue pair, and setHighlightColors
 * takes effect on the next draw.
 */
package com.dalmevik.app.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TrackpadHighlightDecoration : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val drawRect = RectF()
    var targetView: View? = null
    var cornerRadius: Float = 0f
    private var topColor = Color.parseColor("#088DEE")
    private var bottomColor = Color.parseColor("#0753B4")

    fun setHighlightColors(top: Int, bottom: Int) {
        topColor = top
        bottomColor = bottom
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val v = targetView ?: return
        // A target that is no longer a direct child of this list is dropped, so a detached view
        // stops being highlighted.
        if (v.parent !== parent) { targetView = null; return }
        val left = v.left.toFloat()
        val top = v.top.toFloat()
        val right = v.right.toFloat()
        val bottom = v.bottom.toFloat()
        // Rebuilt on every draw because the gradient's coordinates are fixed to the view's current
        // top and bottom, which move as the list scrolls.
        paint.shader = LinearGradient(
            0f, top, 0f, bottom,
            topColor, bottomColor, Shader.TileMode.CLAMP
        )
        drawRect.set(left, top, right, bottom)
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, paint)
    }
}
