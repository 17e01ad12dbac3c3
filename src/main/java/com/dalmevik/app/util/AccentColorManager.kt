/*
 * Works out the launcher's accent colour from a mode string and a custom hex, both kept in private
 * shared preferences. resolveAccentColor picks by mode: none gives 0, system reads the wallpaper's
 * primary colour, custom parses the saved hex, and any other stored value uses the theme default
 * from LauncherTheme. An unparseable hex or a missing wallpaper colour also ends at the theme
 * default. Setters write asynchronously with apply.
 */
package com.dalmevik.app.util

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Color
import android.os.Build

/**
 * AccentColorManager
 * - MODE_DEFAULT: default accent of the current theme
 * - MODE_SYSTEM: WallpaperColors.primaryColor
 * - MODE_CUSTOM: user-chosen hex
 * - MODE_NONE: no accent
 */
object AccentColorManager {

    private const val PREFS = "ripe_launcher_prefs"
    const val PREF_ACCENT_MODE = "accent_mode"
    const val PREF_ACCENT_HEX  = "accent_custom_hex"

    const val MODE_DEFAULT = "default"
    const val MODE_SYSTEM  = "system"
    const val MODE_CUSTOM  = "custom"
    const val MODE_NONE    = "none"

    /**
     * Same value as the hex that getCustomHex returns when none is saved; resolveAccentColor never
     * reads this constant and falls back to the theme default instead.
     */
    val DEFAULT_COLOR: Int = Color.parseColor("#008FF2")

    val PRESET_COLORS = intArrayOf(
        Color.parseColor("#008FF2"),
        Color.parseColor("#03A9F4"),
        Color.parseColor("#00BCD4"),
        Color.parseColor("#009688"),
        Color.parseColor("#00BFA5"),
        Color.parseColor("#2E7D32"),
        Color.parseColor("#4B5320"),
        Color.parseColor("#607D8B"),
        Color.parseColor("#8A9E8A"),
        Color.parseColor("#9E9E9E"),
        Color.parseColor("#FDD835"),
        Color.parseColor("#FF9800"),
        Color.parseColor("#9C27B0"),
        Color.parseColor("#795548"),
        Color.parseColor("#E53935"),
        Color.parseColor("#E91E63")
    )

    fun getMode(ctx: Context): String =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(PREF_ACCENT_MODE, MODE_DEFAULT) ?: MODE_DEFAULT

    fun getCustomHex(ctx: Context): String =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(PREF_ACCENT_HEX, "#008FF2") ?: "#008FF2"

    fun setMode(ctx: Context, mode: String) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(PREF_ACCENT_MODE, mode).apply()
    }

    fun setCustomHex(ctx: Context, hex: String) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(PREF_ACCENT_HEX, hex).apply()
    }

    /** Returns the default accent for the current theme.
     *  Delegates to [LauncherTheme]. */
    fun defaultColorForTheme(ctx: Context): Int = LauncherTheme.current(ctx).defaultAccent

    fun resolveAccentColor(ctx: Context): Int {
        return when (getMode(ctx)) {
            // 0 serves as the no-accent value; as ARGB it is fully transparent black.
            MODE_NONE -> 0
            MODE_SYSTEM -> resolveSystemColor(ctx)
            MODE_CUSTOM -> {
                // Color.parseColor throws on a malformed string such as "#12345", and runCatching
                // turns that into the theme default.
                runCatching { Color.parseColor(getCustomHex(ctx)) }
                    .getOrDefault(defaultColorForTheme(ctx))
            }
            else -> defaultColorForTheme(ctx)
        }
    }

    /** Wallpaper color regardless of the active mode, falling back to the theme default. */
    fun resolveSystemColor(ctx: Context): Int {
        return getWallpaperAccent(ctx) ?: defaultColorForTheme(ctx)
    }

    private fun getWallpaperAccent(ctx: Context): Int? {
        // getWallpaperColors is only available from API 27 (O_MR1), so older devices get null here
        // and callers fall back to the theme default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) return null
        // A missing colour set gives null through the safe calls, and any exception also gives
        // null.
        return runCatching {
            WallpaperManager.getInstance(ctx)
                .getWallpaperColors(WallpaperManager.FLAG_SYSTEM)
                ?.primaryColor
                ?.toArgb()
        }.getOrNull()
    }
}
