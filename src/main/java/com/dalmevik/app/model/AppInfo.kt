/*
 * One launchable activity with its icon and owning user; the favourite flag and last launch time
 * can change.
 */
package com.dalmevik.app.model

import android.content.pm.ApplicationInfo

data class AppInfo(
    val label: String,
    val packageName: String,
    val activityName: String,
    val icon: android.graphics.drawable.Drawable,
    var isFavourite: Boolean = false,
    var lastLaunchTime: Long = 0L,
    val appCategory: Int = ApplicationInfo.CATEGORY_UNDEFINED,
    val user: android.os.UserHandle? = null
)
