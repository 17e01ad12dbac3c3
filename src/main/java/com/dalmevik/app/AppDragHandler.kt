package com.dalmevik.app

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.adapter.AppGridAdapter
import com.dalmevik.app.model.AppInfo

/**
 * AppDragHandler
 *
 * Manejador de arrastre para AppGridAdapter.
 *
 * Un único OnItemTouchListener a nivel de RecyclerView con la lógica de
 * long-press + arrastre. onInterceptTouchEvent ve TODOS los eventos ANTES
 * de que lleguen al ViewHolder.
 *
 * Flujo:
 *   1. ACTION_DOWN → guarda coordenadas, arranca timer de long-press (timeout del sistema)
 *   2. Timer dispara → findChildViewUnder → notifica al Callback
 *   3. ACTION_MOVE con slop → si long-pressed → arranca arrastre
 *   4. ACTION_MOVE → onDragMoved
 *   5. ACTION_UP/CANCEL → onDragEnded
 */
class AppDragHandler(
    context: Context,
    private val callbacks: Callbacks
) : RecyclerView.OnItemTouchListener {

    interface Callbacks {
        /** true si hay un arrastre activo */
        val isDragging: Boolean
        /** Item largo-presionado en adaptador de grilla */
        fun onLongPress(app: AppInfo, rv: RecyclerView, adapterPos: Int, rawX: Float, rawY: Float)
        /** Long-press en espacio vacío del RecyclerView */
        fun onEmptySpaceLongPress(rv: RecyclerView, rawX: Float, rawY: Float)
        /** Arranca el modo arrastre */
        fun onDragStarted(rawX: Float, rawY: Float)
        /** Movimiento durante el arrastre */
        fun onDragMoved(rv: RecyclerView, rawX: Float, rawY: Float)
        /** Suelta el item */
        fun onDragEnded(rawX: Float, rawY: Float)
    }

    private val touchSlop    = ViewConfiguration.get(context).scaledTouchSlop
    private val longPressMs  = ViewConfiguration.getLongPressTimeout().toLong()
    /**
     * The runnable runs on the main thread, the same thread as touch dispatch, so the state fields
     * are not shared across threads.
     */
    private val handler      = Handler(Looper.getMainLooper())

    // Estado del gesto actual
    private var downX        = 0f
    private var downY        = 0f
    private var lastRawX     = 0f
    private var lastRawY     = 0f
    private var longPressActive = false
    private var dragActive      = false

    // RecyclerView que inició el gesto
    private var currentRv: RecyclerView? = null

    // Runnable que dispara el long-press
    private val longPressRunnable = Runnable {
        val rv = currentRv ?: return@Runnable
        // Once the long press fires, scrolling parents must stop intercepting, or a small move
        // would be taken as a scroll and cancel the gesture.
        rv.parent?.requestDisallowInterceptTouchEvent(true)

        // Hit-testing uses the view-local DOWN coordinates, while the callbacks get the latest raw
        // screen coordinates.
        val child = rv.findChildViewUnder(downX, downY)
        if (child == null) {
            // Long-press en espacio vacío
            longPressActive = true
            callbacks.onEmptySpaceLongPress(rv, lastRawX, lastRawY)
            return@Runnable
        }
        val adapterPos = rv.getChildAdapterPosition(child)
        // No long press is recorded here, so the gesture stays an ordinary touch.
        if (adapterPos == RecyclerView.NO_POSITION) return@Runnable
        val adapter = rv.adapter as? AppGridAdapter ?: return@Runnable
        val app = adapter.getItemAt(adapterPos) ?: return@Runnable

        // Long press reconocido — es una app específica
        longPressActive = true
        callbacks.onLongPress(app, rv, adapterPos, lastRawX, lastRawY)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Remembered so the delayed runnable acts on the RecyclerView that last received an event.
        currentRv = rv

        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                lastRawX = e.rawX
                lastRawY = e.rawY
                longPressActive = false
                dragActive = false
                handler.postDelayed(longPressRunnable, longPressMs)
                // If a drag is already running elsewhere, the gesture is claimed from the first
                // event.
                return callbacks.isDragging
            }

            MotionEvent.ACTION_MOVE -> {
                lastRawX = e.rawX
                lastRawY = e.rawY
                // Distance is measured from the DOWN point, not the previous move. For example, dx
                // 6 and dy 8 give 10 px, which starts a drag only if the slop is below 10.
                val dist = hypot(e.x - downX, e.y - downY)

                // ── Movimiento detectado antes de long-press: cancelar el timer ─
                if (!longPressActive && dist > touchSlop) {
                    // Moving past the slop before the timeout makes the touch a scroll, so the
                    // long press must not fire afterwards.
                    handler.removeCallbacks(longPressRunnable)
                }

                // ── Movimiento con long-press activo: arrancar arrastre ──────────
                if (longPressActive && !dragActive && dist > touchSlop) {
                    dragActive = true
                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                    callbacks.onDragStarted(e.rawX, e.rawY)
                    // Returning true routes the rest of the gesture to onTouchEvent, and the child
                    // view receives ACTION_CANCEL.
                    return true  // ← reclamar ahora
                }

                // ── Ya estamos arrastrando ───────────────────────────────────────
                if (dragActive) return true

                return callbacks.isDragging
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(longPressRunnable)
                val wasLongPressed = longPressActive
                longPressActive = false

                if (dragActive) {
                    dragActive = false
                    // Finalizar arrastre
                    callbacks.onDragEnded(e.rawX, e.rawY)
                    return true  // reclamar el evento
                }
                // Consumir el UP cuando hubo long-press, aunque no se haya arrastrado
                if (wasLongPressed) return true

                return callbacks.isDragging
            }

            else -> return callbacks.isDragging
        }
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // Eventos de movimiento del arrastre
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                callbacks.onDragMoved(rv, e.rawX, e.rawY)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                dragActive = false
                longPressActive = false
                callbacks.onDragEnded(e.rawX, e.rawY)
            }
        }
    }

    /**
     * Nothing needs to be done here, because all gesture state is reset at ACTION_DOWN.
     */
    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    private fun hypot(dx: Float, dy: Float) = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()

    /** Cancelar todo */
    fun cancelAll() {
        // No callback is invoked, so a drag cut short here never reports onDragEnded.
        handler.removeCallbacks(longPressRunnable)
        dragActive = false
        longPressActive = false
    }
}
