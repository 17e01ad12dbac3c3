/*
 * Timestamps are stored as Long values keyed by package name, so recording a package again
 * overwrites its earlier time. `loadAll` drops any entry whose value is not a Long before casting,
 * so the returned map holds only Long times.
 */
package com.dalmevik.app.util

import android.content.Context

/**
 * Persists a last-launch timestamp per package name to SharedPreferences.
 */
object LaunchTimeStore {

    private const val PREFS_NAME = "ripe_launch_times"

    fun record(context: Context, packageName: String, timeMs: Long) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(packageName, timeMs)
            .apply()
    }

    fun loadAll(context: Context): Map<String, Long> {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .all
            .filterValues { it is Long }
            .mapValues { it.value as Long }
    }

    fun clearAll(context: Context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()
    }
}
