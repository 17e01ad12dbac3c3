/*
 * Keeps favourited package names as a string set in its own SharedPreferences file, so order and
 * duplicates are not kept.
 */
package com.dalmevik.app.util

import android.content.Context

/**
 * Stores the set of favourited package names.
 */
object FavouritesStore {

    private const val PREFS_NAME = "ripe_favourites"
    private const val KEY_PACKAGES = "fav_packages"

    fun load(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // An absent key reads as an empty set.
        return prefs.getStringSet(KEY_PACKAGES, emptySet()) ?: emptySet()
    }

    fun save(context: Context, packages: Set<String>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The stored set is replaced as a whole.
        prefs.edit().putStringSet(KEY_PACKAGES, packages).apply()
    }
}
