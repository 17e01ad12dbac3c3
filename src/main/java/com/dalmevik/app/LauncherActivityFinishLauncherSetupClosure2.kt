/*
 * Wraps the activity's collectTrackpadFocusables as a no-argument function that returns views.
 */
package com.dalmevik.app

import android.view.View

/** Function reference to [LauncherActivity.collectTrackpadFocusables]. */
internal class LauncherActivityFinishLauncherSetupClosure2(private val activity: LauncherActivity) : Function0<List<View>> {
    override fun invoke(): List<View> = activity.collectTrackpadFocusables()
}
