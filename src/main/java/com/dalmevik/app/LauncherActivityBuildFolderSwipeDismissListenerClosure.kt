/*
 * Lets a downward drag on a folder grid that is scrolled to its top pull the inline folder layer
 * down toward dismissal. The two AtomicReferences hold the touch-down Y and whether this gesture
 * is intercepted. Both the intercept and touch callbacks share them.
 */
package com.dalmevik.app

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

class LauncherActivityBuildFolderSwipeDismissListenerClosure internal constructor(
    private val startRawY: AtomicReference<Float?>,
    private val intercepting: AtomicReference<Boolean?>,
    private val touchSlop: Float,
    private val activity: LauncherActivity
) : RecyclerView.OnItemTouchListener {

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startRawY.set(e.rawY)
                intercepting.set(false)
            }
            MotionEvent.ACTION_MOVE -> {
                // Takes over only after the finger has moved more than touchSlop downward while
                // the list can't scroll further up; for example, with a slop of 8, a 10 px drop at
                // the top intercepts.
                if (intercepting.get() != true && (e.rawY - (startRawY.get() ?: 0f)) > touchSlop && !rv.canScrollVertically(-1)) {
                    intercepting.set(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                intercepting.set(false)
            }
        }
        return intercepting.get() == true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dy = max(e.rawY - (startRawY.get() ?: 0f), 0f)
                activity.binding.folderInlineLayer.translationY = dy
                // Pager alpha reaches 1 at 300 px of drag; for example, 150 px gives 0.5.
                activity.binding.appPager.alpha = (dy / 300f).coerceIn(0f, 1f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                intercepting.set(false)
                // Passes the signed total drag, which may be negative, so the activity decides
                // whether to dismiss or snap back.
                activity.completeFolderSwipeDismiss(e.rawY - (startRawY.get() ?: 0f))
            }
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
