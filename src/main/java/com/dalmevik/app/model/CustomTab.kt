package com.dalmevik.app.model

/**
 * id here is the value AppTab.Custom exposes as its id.
 */
data class CustomTab(
    val id: String,
    val name: String,
    val type: CustomTabType,
    val tabCategory: TabCategory? = null,
    // When true, the tab is hidden.
    val hidden: Boolean = false
)
