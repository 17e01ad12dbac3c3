/*
 * Persists the selected icon pack's package name under one fixed key. `load` returns the empty
 * string when nothing has been saved.
 */
package com.dalmevik.app.util

import android.content.Context

object IconPackPreference {

    private const val PREF_FILE = "icon_pack_prefs"
    private const val KEY_PACK = "selected_icon_pack"

    fun save(context: Context, packageName: String) {
        context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .edit().putString(KEY_PACK, packageName).apply()
    }

    fun load(context: Context): String {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE)
            .getString(KEY_PACK, "") ?: ""
    }
}
