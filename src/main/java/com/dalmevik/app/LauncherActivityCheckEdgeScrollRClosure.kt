package com.dalmevik.app

import androidx.recyclerview.widget.RecyclerView

/** Scrolls the RecyclerView by newDy pixels, then re-posts itself after 16 ms. */
class LauncherActivityCheckEdgeScrollRClosure internal constructor(
    private val rv: RecyclerView,
    private val newDy: Int,
    private val activity: LauncherActivity
) : Runnable {
    override fun run() {
        rv.scrollBy(0, newDy)
        // Re-posts itself every 16 ms until it is removed from edgeScrollHandler. Nothing here
        // stops it.
        activity.edgeScrollHandler.postDelayed(this, 16)
    }
}
