/*
 * Persists custom tabs, the default tab id and a set of hidden core tab ids in one
 * SharedPreferences file. Tabs are stored one per line as pipe-separated fields, so serializeTab
 * and parseTab must agree on field order: id, encoded name, type name, category name or empty,
 * hidden flag.
 */
package com.dalmevik.app.util

import android.content.Context
import android.net.Uri
import com.dalmevik.app.model.CustomTab
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.TabCategory
import java.util.UUID

object CustomTabStore {

    private const val PREFS_NAME = "ripe_custom_tabs"
    private const val KEY_TABS = "custom_tabs"
    private const val KEY_DEFAULT_TAB = "default_tab_id"
    private const val KEY_HIDDEN_CORE = "hidden_core_tabs"

    fun loadTabs(context: Context): List<CustomTab> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_TABS, "") ?: ""
        if (raw.isEmpty()) return emptyList()
        // A line that fails to parse is dropped on its own instead of failing the whole load.
        return raw.split("\n").mapNotNull { line -> parseTab(line) }
    }

    fun saveTabs(context: Context, tabs: List<CustomTab>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = tabs.joinToString("\n") { serializeTab(it) }
        prefs.edit().putString(KEY_TABS, raw).apply()
    }

    fun loadDefaultTabId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Returns "core_ALL" until a default has been saved.
        return prefs.getString(KEY_DEFAULT_TAB, "core_ALL") ?: "core_ALL"
    }

    fun saveDefaultTabId(context: Context, id: String) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY_DEFAULT_TAB, id).apply()
    }

    fun loadHiddenCoreTabIds(context: Context): Set<String> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY_HIDDEN_CORE, "") ?: ""
        if (raw.isEmpty()) return emptySet()
        // Empty segments are kept here, so "a,,b" gives {"a", "", "b"}.
        return raw.split(",").toSet()
    }

    fun saveHiddenCoreTabIds(context: Context, ids: Set<String>) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY_HIDDEN_CORE, ids.joinToString(",")).apply()
    }

    /**
     * A random UUID string holds only hex digits and hyphens, so it never contains the "|" or
     * newline separators.
     */
    fun generateId(): String = UUID.randomUUID().toString()

    private fun serializeTab(tab: CustomTab): String {
        // Uri.encode turns "|" and newline in the name into escapes, e.g. "Work|Play" becomes
        // "Work%7CPlay", so the name cannot break the line format; the id is written unencoded.
        return "${tab.id}|${Uri.encode(tab.name)}|${tab.type.name}|${tab.tabCategory?.name ?: ""}|${tab.hidden}"
    }

    private fun parseTab(raw: String): CustomTab? {
        // With limit 5, anything after the fourth pipe stays inside the fifth field.
        val parts = raw.split("|", limit = 5)
        // Four fields are enough; when the hidden field is missing it reads as false below.
        if (parts.size < 4) return null
        // An unknown type name rejects the whole line.
        val type = CustomTabType.entries.find { it.name == parts[2] } ?: return null
        val tabCategory = if (parts[3].isNotEmpty()) {
            // An unknown category name only yields a null category; the tab is still kept.
            TabCategory.entries.find { it.name == parts[3] }
        } else null
        // Only the exact strings "true" and "false" are accepted; anything else becomes false.
        val hidden = parts.getOrNull(4)?.toBooleanStrictOrNull() ?: false
        return CustomTab(
            id = parts[0],
            name = Uri.decode(parts[1]),
            type = type,
            tabCategory = tabCategory,
            hidden = hidden
        )
    }
}
