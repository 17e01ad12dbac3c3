/*
 * Saves a per-category app order as a comma-joined string of package names, keyed by category.name
 * in its own preferences file. A missing or empty entry loads as an empty list.
 */
package com.dalmevik.app.util

import android.content.Context
import com.dalmevik.app.model.AppCategory

object AppOrderStore {
    private const val PREFS_NAME = "ripe_app_order"

    fun loadOrder(context: Context, category: AppCategory): List<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val saved = prefs.getString(category.name, "") ?: ""
        if (saved.isEmpty()) return emptyList()
        // For example, "a,b,c" loads as [a, b, c]; saving an empty list stores "", which loads
        // back as an empty list.
        return saved.split(",")
    }

    fun saveOrder(context: Context, category: AppCategory, packages: List<String>) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(category.name, packages.joinToString(","))
            .apply()
    }

    fun clearOrder(context: Context, category: AppCategory) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .remove(category.name)
            .apply()
    }
}
