package com.dalmevik.app.ui

import android.graphics.Rect
import android.view.View

/**
 * Moves a highlight over [focusables] with the arrow keys: each move goes to the nearest
 * view in that direction, on screen. [onHighlight] gets the view and its screen bounds.
 */
class TrackpadNavigator(
    private val focusables: () -> List<View>,
    private val onHighlight: (View, Rect) -> Unit
) {
    var current: View? = null
        private set

    /** Moves one step by ([dx], [dy]), each -1, 0 or 1; the first move highlights the first view. */
    fun move(dx: Int, dy: Int) {
        val views = focusables()
        val from = current?.takeIf { it in views }
        val next = if (from == null) views.firstOrNull() else {
            val origin = bounds(from)
            views.filter { it !== from }.map { it to bounds(it) }.filter { (_, r) ->
                val x = r.centerX() - origin.centerX()
                val y = r.centerY() - origin.centerY()
                if (dx != 0) x * dx > 0 else y * dy > 0
            }.minByOrNull { (_, r) ->
                val x = (r.centerX() - origin.centerX()).toLong()
                val y = (r.centerY() - origin.centerY()).toLong()
                if (dx != 0) x * x + 4 * y * y else 4 * x * x + y * y
            }?.first
        } ?: return
        current = next
        onHighlight(next, bounds(next))
    }

    /** Clicks the highlighted view; false when none is highlighted. */
    fun click(): Boolean = current?.performClick() ?: false

    fun clear() {
        current = null
    }

    private fun bounds(v: View): Rect {
        val at = IntArray(2)
        v.getLocationOnScreen(at)
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }
}
