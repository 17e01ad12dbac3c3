package com.dalmevik.app.model

import android.content.Context

/**
 * Represents a single navigable tab. Sealed so the compiler forces every
 * subclass to be handled in [when] expressions.
 */
sealed class AppTab {
    /** Stable identifier of the tab. */
    // `id` is computed on Custom (no separate field that could drift from tab.id).
    // `displayName` is computed on Core (the string resource is re-resolved at call time
    // so locale changes reflect without losing the reference).
    abstract val id: String
    abstract fun displayName(context: Context): String

    /**
     * Equality follows category alone, so two Core tabs with the same category are equal.
     */
    data class Core(val category: AppCategory) : AppTab() {
        /**
         * Example: AppCategory.ALL gives "core_ALL"; renaming the enum constant changes this id.
         */
        override val id: String get() = "core_${category.name}"
        override fun displayName(context: Context): String =
            context.getString(category.labelRes)
    }

    data class Custom(val tab: CustomTab) : AppTab() {
        override val id: String get() = tab.id
        /**
         * Custom tabs show the stored name as is, without resource lookup.
         */
        override fun displayName(context: Context): String = tab.name
    }
}
