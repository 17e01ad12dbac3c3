/*
 * Orders a RecyclerView's child views by adapter position, ascending.
 */
package com.dalmevik.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LauncherActivityAnimateAndClearRecentsInlinedSortedByClosure(private val rv: RecyclerView) : Comparator<View> {
    override fun compare(a: View, b: View): Int {
        // Negative positions become Int.MAX_VALUE, so such views sort last and tie with each
        // other.
        val posA = rv.getChildAdapterPosition(a).takeIf { it >= 0 } ?: Int.MAX_VALUE
        val posB = rv.getChildAdapterPosition(b).takeIf { it >= 0 } ?: Int.MAX_VALUE
        return posA.compareTo(posB)
    }
}
