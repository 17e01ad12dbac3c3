/*
 * Custom tab kinds, each paired with a string resource label.
 */
package com.dalmevik.app.model

import com.dalmevik.app.R

enum class CustomTabType(val labelRes: Int) {
    ALL(R.string.custom_tab_type_all),
    CATEGORIZED(R.string.custom_tab_type_categorized)
}
