/*
 * Keeps one icon override per app in a private SharedPreferences file, keyed by the app's package
 * name, with the value packed as "packPackage:drawableName". `load` splits that value at its first
 * colon, so any later colon stays in the drawable name. Writes go through `apply`, which commits
 * them to disk asynchronously.
 */
package com.dalmevik.app.util

import android.content.Context

object IconOverrideStore {

    private const val PREF_FILE = "icon_overrides"

    fun save(context: Context, packageName: String, packPackage: String, drawableName: String) {
        context
            .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit()
            .putString(packageName, "$packPackage:$drawableName")
            .apply()
    }

    /** Returns Pair(packPackage, drawableName), or null if no override saved. */
    fun load(context: Context, packageName: String): Pair<String, String>? {
        val stored = context
            .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .getString(packageName, null) ?: return null
        // A stored value with no colon returns null rather than a partial pair. For example,
        // "com.pack:ic_mail" becomes ("com.pack", "ic_mail").
        val colon = stored.indexOf(':').takeIf { it >= 0 } ?: return null
        return stored.substring(0, colon) to stored.substring(colon + 1)
    }

    /** Removes any custom override for [packageName]. */
    fun reset(context: Context, packageName: String) {
        context
            .getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit()
            .remove(packageName)
            .apply()
    }

    /**
     * Values come back still packed as "pack:drawable" strings, not split into pairs.
     */
    fun loadAll(context: Context): Map<String, String> {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .all.mapValues { it.value as String }
    }

    fun clearAll(context: Context) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit().clear().apply()
    }
}
