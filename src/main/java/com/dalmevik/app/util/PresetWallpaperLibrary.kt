/*
 * Holds the fixed list of bundled wallpaper presets and persists which preset id was last applied,
 * in the same preferences file the other launcher settings objects use. Callers pick a preset from
 * ALL, record its id with saveAppliedId and read it back later with loadAppliedId.
 */
package com.dalmevik.app.util

import android.content.Context
import com.dalmevik.app.R

/**
 * Bundled wallpaper presets and the id of the last applied one.
 */
object PresetWallpaperLibrary {

    private const val PREF_FILE = "ripe_launcher_prefs"
    private const val KEY_LAST_PRESET_ID = "last_preset_wallpaper_id"

    data class PresetWallpaper(
        val id: String,
        val displayNameRes: Int,
        val drawableRes: Int,
    )

    val ALL: List<PresetWallpaper> = listOf(
        PresetWallpaper("blur", R.string.wallpaper_blur, R.drawable.preset_blur),
        PresetWallpaper("bubbles", R.string.wallpaper_bubbles, R.drawable.preset_bubbles),
        PresetWallpaper("cool_breeze", R.string.wallpaper_cool_breeze, R.drawable.preset_cool_breeze),
        PresetWallpaper("deep_sea", R.string.wallpaper_deep_sea, R.drawable.preset_deep_sea),
        PresetWallpaper("fabric", R.string.wallpaper_fabric, R.drawable.preset_fabric),
        PresetWallpaper("greenery", R.string.wallpaper_greenery, R.drawable.preset_greenery),
        PresetWallpaper("headlights", R.string.wallpaper_headlights, R.drawable.preset_headlights),
        PresetWallpaper("polen", R.string.wallpaper_polen, R.drawable.preset_polen),
        PresetWallpaper("taillights", R.string.wallpaper_taillights, R.drawable.preset_taillights),
    )

    /**
     * Returns null when no preset id has been saved, or after saveAppliedId(ctx, null) removed it.
     */
    fun loadAppliedId(ctx: Context): String? =
        ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .getString(KEY_LAST_PRESET_ID, null)

    fun saveAppliedId(ctx: Context, id: String?) {
        ctx.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit()
            .apply {
                // A null id deletes the key rather than storing null, so loadAppliedId then finds
                // no entry; the outer apply() writes asynchronously.
                if (id == null) remove(KEY_LAST_PRESET_ID) else putString(KEY_LAST_PRESET_ID, id)
            }
            .apply()
    }
}
