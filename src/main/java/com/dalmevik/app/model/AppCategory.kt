/*
 * Core tab kinds; each holds the string resource naming its tab.
 */
package com.dalmevik.app.model

import com.dalmevik.app.R

enum class AppCategory(val labelRes: Int) {
    ALL(R.string.tab_all),
    RECENT(R.string.tab_recent),
    FAVOURITES(R.string.tab_favourites)
}
