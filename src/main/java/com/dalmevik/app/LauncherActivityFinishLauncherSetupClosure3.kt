/*
 * Wraps the activity's onTrackpadHighlight as a two-argument function that takes a view and a
 * rectangle.
 */
package com.dalmevik.app

import android.graphics.Rect
import android.view.View

/** Function reference to [LauncherActivity.onTrackpadHighlight]. */
internal class LauncherActivityFinishLauncherSetupClosure3(private val activity: LauncherActivity) : Function2<View, Rect, Unit> {
    override fun invoke(v: View, r: Rect) = activity.onTrackpadHighlight(v, r)
}
