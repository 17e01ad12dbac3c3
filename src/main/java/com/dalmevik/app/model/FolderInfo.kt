package com.dalmevik.app.model

/**
 * copy() is shallow, so a copied folder shares the same appPackages list.
 */
data class FolderInfo(
    val id: String,          // Unique ID of the folder
    var name: String,        // Display name of the folder
    val appPackages: MutableList<String> = mutableListOf(), // Packages of apps inside the folder
    var customIconResName: String = "ic_folder_ripe" // Name of the drawable resource for the default or custom icon
)
