package com.dalmevik.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dalmevik.app.databinding.ActivitySettingsBinding

/** The launcher's settings: a main page and sub-pages, each saved to [PREFS]. */
class SettingsActivity : AppCompatActivity() {

    companion object {
        /** The launcher's settings file, shared with AccentColorManager, WhatsNew and the wallpaper libraries. */
        const val PREFS = "ripe_launcher_prefs"
        const val EXTRA_REVEAL = "com.dalmevik.app.extra.REVEAL"

        // Keys in PREFS, with their defaults; the launcher reads them on every resume.
        const val KEY_ICON_SIZE_DP = "icon_size_dp"          // Int, DEFAULT_ICON_SIZE_DP
        const val DEFAULT_ICON_SIZE_DP = 52
        const val KEY_COLUMNS = "grid_columns"               // Int, 5 or 6; default 5
        const val KEY_DOCK_ROWS = "dock_rows"                // Int, 1 or 2; default 1
        const val KEY_DRAWER_LABELS = "drawer_labels"        // Boolean, default true
        const val KEY_DOCK_LABELS = "dock_labels"            // Boolean, default true
        const val KEY_HIDE_STATUS_BAR = "hide_status_bar"    // Boolean, default false
        const val KEY_TOP_PADDING = "top_padding"            // Boolean, default false
        const val KEY_TYPE_TO_SEARCH = "type_to_search"      // Boolean, default false
        const val KEY_KEYBOARD_TRACKPAD = "keyboard_trackpad" // Boolean, default false
        const val KEY_TELEMETRY = "telemetry"                // Boolean, default false
        const val KEY_TYPEFACE = "typeface"                  // String, one of TYPEFACES; default "default"
        const val KEY_CLOCK_24H = "clock_24h"                // Boolean, default DateFormat.is24HourFormat
        const val KEY_CLOCK_SIZE_SP = "clock_size_sp"        // Float, DEFAULT_CLOCK_SIZE_SP
        const val DEFAULT_CLOCK_SIZE_SP = 48f
        const val KEY_WEATHER = "weather_enabled"            // Boolean, default false
        const val KEY_FAHRENHEIT = "temp_fahrenheit"         // Boolean, default false
        const val KEY_ALARM = "alarm_enabled"                // Boolean, default true
        const val KEY_CALENDAR = "calendar_enabled"          // Boolean, default false
        const val KEY_CALENDAR_IDS = "calendar_ids"          // Set<String> of calendar ids; empty = all
        const val KEY_NOW_PLAYING = "now_playing_enabled"    // Boolean, default false
        const val KEY_ALBUM_ART = "album_art"                // Boolean, default true
        const val KEY_BATTERY = "battery_on_home"            // Boolean, default true

        /** Typeface choices: the value saved under KEY_TYPEFACE, and its family name. */
        val TYPEFACES = listOf(
            "default" to "sans-serif", "condensed" to "sans-serif-condensed", "light" to "sans-serif-light",
            "thin" to "sans-serif-thin", "serif" to "serif", "monospace" to "monospace"
        )
    }

    lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.settingsBack.setOnClickListener { finish() }
        intent.getStringExtra(EXTRA_REVEAL)?.let { revealFeature(it) }
    }

    /** Opens the page that holds [target] and scrolls to it. */
    fun revealFeature(target: String) {
    }
}
