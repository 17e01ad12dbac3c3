/*
 * Stores and reads the chosen notification dot style as a string in a shared preferences file, and
 * maps a style string to its drawable and label resource ids. Both resource lookups fall back to
 * the red variants for any unrecognized string, so an unexpected stored value still resolves to a
 * resource.
 */
package com.dalmevik.app.util

import android.content.Context
import com.dalmevik.app.R

/**
 * User preference for the style of the notification dot, stored in
 * SharedPreferences.
 */
object NotificationDotPreference {

    private const val PREFS = "ripe_launcher_prefs"
    const val PREF_STYLE = "notification_dot_style"

    const val STYLE_RED = "red"
    const val STYLE_BLUE = "blue"
    const val STYLE_YELLOW = "yellow"

    val STYLES = listOf(STYLE_RED, STYLE_BLUE, STYLE_YELLOW)

    /**
     * Returns STYLE_RED when nothing is saved; the elvis operator also covers a null result from
     * getString.
     */
    fun getStyle(ctx: Context): String {
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(PREF_STYLE, STYLE_RED) ?: STYLE_RED
    }

    fun setStyle(ctx: Context, style: String) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(PREF_STYLE, style)
            .apply()
    }

    fun drawableFor(style: String): Int = when (style) {
        STYLE_BLUE -> R.drawable.notif_blue
        STYLE_YELLOW -> R.drawable.notif_yellow
        else -> R.drawable.notif_red
    }

    /** Resolved drawable for the currently saved style. */
    fun resolveDrawable(ctx: Context): Int = drawableFor(getStyle(ctx))

    fun labelResFor(style: String): Int = when (style) {
        STYLE_BLUE -> R.string.notif_dot_blue
        STYLE_YELLOW -> R.string.notif_dot_yellow
        else -> R.string.notif_dot_red
    }
}
