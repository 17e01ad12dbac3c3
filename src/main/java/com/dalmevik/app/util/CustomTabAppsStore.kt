/*
 * Keeps, for each tab id, a list of package names in a private SharedPreferences file, stored as
 * one comma-joined string under the tab id as key. addApp and removeApp read the list through
 * loadApps, change it and write it back through save, so each is a read-modify-write with nothing
 * tying the two steps together.
 */
package com.dalmevik.app.util

import android.content.Context

/**
 * Stores which app packages belong to each custom tab.
 * Key: tabId, Value: comma-separated list of package names.
 */
object CustomTabAppsStore {

    private const val PREFS_NAME = "ripe_custom_tab_apps"

    fun loadApps(context: Context, tabId: String): List<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A missing key reads as "", which returns an empty list.
        val raw = prefs.getString(tabId, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        // Empty segments are dropped, so "a,,b" gives [a, b].
        return raw.split(",").filter { it.isNotEmpty() }
    }

    fun save(context: Context, tabId: String, apps: List<String>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(tabId, apps.joinToString(",")).apply()
    }

    fun addApp(context: Context, tabId: String, pkg: String) {
        val current = loadApps(context, tabId).toMutableList()
        // Adding a package already in the list changes nothing and skips the write.
        if (pkg !in current) {
            current.add(pkg)
            save(context, tabId, current)
        }
    }

    fun removeApp(context: Context, tabId: String, pkg: String) {
        val current = loadApps(context, tabId).toMutableList()
        // remove returns false when pkg is absent, so nothing is written; it removes only the
        // first match.
        if (current.remove(pkg)) {
            save(context, tabId, current)
        }
    }

    /**
     * Deleting the key makes loadApps return an empty list for this tab afterwards.
     */
    fun clear(context: Context, tabId: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().remove(tabId).apply()
    }
}
