/*
 * Stores the dock's ordered package list as one comma-joined string, cut to MAX_DOCK_SIZE entries
 * whenever it is saved.
 */
package com.dalmevik.app.util

import android.content.Context

object DockStore {
    private const val PREFS_NAME = "ripe_dock"
    private const val KEY_PACKAGES = "dock_packages"
    const val MAX_DOCK_SIZE = 12

    @Deprecated("Use the column-aware capacity from LauncherActivity instead.")
    const val DOCK_SIZE = 12

    fun load(context: Context): List<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_PACKAGES, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        // Order is kept as saved.
        return raw.split(",")
    }

    fun save(context: Context, packages: List<String>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Only the first MAX_DOCK_SIZE entries are written: saving 15 packages stores the first 12
        // and drops the last 3.
        val trimmed = packages.take(MAX_DOCK_SIZE)
        prefs.edit().putString(KEY_PACKAGES, trimmed.joinToString(",")).apply()
    }
}
