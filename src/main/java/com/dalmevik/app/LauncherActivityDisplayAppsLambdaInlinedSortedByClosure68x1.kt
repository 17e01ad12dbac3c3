package com.dalmevik.app

import com.dalmevik.app.model.AppInfo

/** Alphabetical (case-insensitive) label comparator used by `displayApps`. */
class LauncherActivityDisplayAppsLambdaInlinedSortedByClosure68x1 : Comparator<AppInfo> {
    /**
     * Uses default-locale lowercase. Labels that differ only in case compare as equal.
     */
    override fun compare(a: AppInfo, b: AppInfo): Int = a.label.lowercase().compareTo(b.label.lowercase())
}
