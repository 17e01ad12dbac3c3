/*
 * Keeps up to MAX_RECENTS package names as one comma-joined string, newest first; re-adding a name
 * moves it to the front.
 */
package com.dalmevik.app.util

import android.content.Context

/**
 * Persisted store for recently selected app packages, newest first.
 */
object RecentSearchStore {
    private const val PREFS_NAME = "ripe_recent_searches"
    private const val KEY_RECENTS = "recent_packages"
    private const val MAX_RECENTS = 8

    fun get(context: Context): List<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val list = prefs.getString(KEY_RECENTS, "")?.split(",") ?: emptyList()
        // A missing key reads as "", which split turns into one empty element, returned here as an
        // empty list.
        return if (list.isEmpty() || (list.size == 1 && list[0].isEmpty())) emptyList() else list
    }

    fun add(context: Context, packageName: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val current = get(context).toMutableList()
        current.remove(packageName) // Move to top
        current.add(0, packageName)
        // Only one entry was added, so dropping the last one keeps the list at MAX_RECENTS at
        // most.
        if (current.size > MAX_RECENTS) {
            current.removeAt(current.size - 1)
        }
        prefs.edit().putString(KEY_RECENTS, current.joinToString(",")).apply()
    }
}
