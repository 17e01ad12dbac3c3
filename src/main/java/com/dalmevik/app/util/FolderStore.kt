/*
 * Persists folders one per line as id, encoded name, comma-joined packages and icon resource name
 * separated by "|". packageToFolderMap builds a package-to-folder lookup from a list already
 * loaded, and load returns a MutableList that callers can edit and hand back to save.
 */
package com.dalmevik.app.util

import android.content.Context
import android.net.Uri
import com.dalmevik.app.model.FolderInfo

object FolderStore {

    private const val PREFS_NAME = "ripe_folders"
    private const val KEY = "folders"
    private const val DEFAULT_ICON = "ic_folder_ripe"

    fun load(context: Context): MutableList<FolderInfo> {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val raw = prefs.getString(KEY, "") ?: ""
        // A blank or whitespace-only stored value means no folders.
        if (raw.isBlank()) return mutableListOf()

        return raw.lines()
            .filter { it.isNotBlank() }
            .mapNotNull { line ->
                val parts = line.split("|", limit = 4)
                // Lines with fewer than two fields are skipped; a line with only id and name gets
                // no apps and the default icon.
                if (parts.size < 2) return@mapNotNull null
                FolderInfo(
                    id = parts[0],
                    name = Uri.decode(parts[1]),
                    appPackages = if (parts.size >= 3 && parts[2].isNotBlank()) parts[2].split(",").toMutableList() else mutableListOf(),
                    customIconResName = if (parts.size == 4 && parts[3].isNotBlank()) parts[3] else DEFAULT_ICON,
                )
            }
            .toMutableList()
    }

    fun save(context: Context, folders: List<FolderInfo>) {
        val raw = folders.joinToString("\n") { f ->
            "${f.id}|${Uri.encode(f.name)}|${f.appPackages.joinToString(",")}|${f.customIconResName}"
        }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY, raw).apply()
    }

    fun packageToFolderMap(folders: List<FolderInfo>): Map<String, FolderInfo> {
        val map = mutableMapOf<String, FolderInfo>()
        for (folder in folders) {
            for (pkg in folder.appPackages) {
                // When a package sits in more than one folder, the later folder wins: with A[x]
                // then B[x], x maps to B.
                map[pkg] = folder
            }
        }
        return map
    }
}
