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

        const val KEY_ICON_SIZE_DP = "icon_size_dp"
        const val DEFAULT_ICON_SIZE_DP = 52
        const val KEY_COLUMNS = "grid_columns"
        const val KEY_DOCK_ROWS = "dock_rows"
        const val KEY_DRAWER_LABELS = "drawer_labels"
        const val KEY_CLOCK_24H = "clock_24h"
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
