/*
 * Lists the theme wallpapers, each tied to a recommended theme id, records which wallpaper id was
 * last set, and derives a home chrome color from that record. resolveHomeChromeColor reads the
 * saved id through loadLastSetId and looks it up in HOME_CHROME_OVERRIDES, so it returns a color
 * only after saveLastSetId has stored an id with an entry there.
 */
package com.dalmevik.app.util

import android.content.Context
import com.dalmevik.app.R

/**
 * Theme wallpaper set and the id of the last one set.
 */
object ThemeWallpaperLibrary {

    private const val PREF_FILE = "ripe_launcher_prefs"
    private const val KEY_LAST_WALLPAPER_ID = "last_theme_wallpaper_id"

    data class ThemeWallpaper(
        val id: String,
        val displayNameRes: Int,
        val drawableRes: Int,
        val recommendedThemeId: String?,
    )

    /**
     * The first entry reuses a preset wallpaper drawable under the default label; in every entry
     * the id equals recommendedThemeId.
     */
    val ALL: List<ThemeWallpaper> = listOf(
        ThemeWallpaper(
            id = "transparent_default",
            displayNameRes = R.string.settings_value_default,
            drawableRes = R.drawable.preset_cool_breeze,
            recommendedThemeId = "transparent_default",
        ),
        ThemeWallpaper("white_cream", R.string.theme_white_cream, R.drawable.wallpaper_white_cream, "white_cream"),
        ThemeWallpaper("soft_cream_blue", R.string.theme_soft_cream_blue, R.drawable.wallpaper_soft_cream_blue, "soft_cream_blue"),
        ThemeWallpaper("cream_pink", R.string.theme_cream_pink, R.drawable.wallpaper_cream_pink, "cream_pink"),
        ThemeWallpaper("cream_green", R.string.theme_cream_green, R.drawable.wallpaper_cream_green, "cream_green"),
        ThemeWallpaper("slate_grey", R.string.theme_slate_grey, R.drawable.wallpaper_slate_grey, "slate_grey"),
        ThemeWallpaper("cargo_flat_green", R.string.theme_cargo_flat_green, R.drawable.wallpaper_cargo_flat_green, "cargo_flat_green"),
    )

    /** Home chrome colors (ARGB) for the theme wallpapers that override it. */
    private val HOME_CHROME_OVERRIDES: Map<String, Int> = mapOf(
        "white_cream" to 0xFF666560.toInt(),
        "soft_cream_blue" to 0xFF586875.toInt(),
        "cream_pink" to 0xFF735956.toInt(),
        "cream_green" to 0xFF636B58.toInt(),
    )

    /** Home chrome color for the last set theme wallpaper, if it has an override. */
    fun resolveHomeChromeColor(ctx: Context): Int? =
        loadLastSetId(ctx)?.let { HOME_CHROME_OVERRIDES[it] }

    /**
     * Returns null when nothing is saved or after a null id cleared the key;
     * resolveHomeChromeColor then returns null too.
     */
    fun loadLastSetId(ctx: Context): String? =
        ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .getString(KEY_LAST_WALLPAPER_ID, null)

    fun saveLastSetId(ctx: Context, id: String?) {
        ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit()
            .apply {
                // Null removes the key instead of storing null. Saving "slate_grey" stores it, but
                // resolveHomeChromeColor still gives null because that id has no override.
                if (id == null) remove(KEY_LAST_WALLPAPER_ID) else putString(KEY_LAST_WALLPAPER_ID, id)
            }
            .apply()
    }
}
