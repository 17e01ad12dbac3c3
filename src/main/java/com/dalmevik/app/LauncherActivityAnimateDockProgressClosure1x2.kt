package com.dalmevik.app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** AnimatorListenerAdapter that fires onEnd after the dock progress animation finishes. */
class LauncherActivityAnimateDockProgressClosure1x2 internal constructor(private val onEnd: (() -> Unit)?) : AnimatorListenerAdapter() {
    /**
     * A null onEnd makes this a no-op. A cancelled animation also reaches onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) { onEnd?.invoke() }
}
