package com.dalmevik.app

import com.dalmevik.app.model.AppInfo

/** Descending last-launch-time comparator used by `displayApps`. */
class LauncherActivityDisplayAppsInlinedSortedByDescendingClosure : Comparator<AppInfo> {
    /**
     * Arguments are swapped so the most recently launched app comes first.
     */
    override fun compare(a: AppInfo, b: AppInfo): Int = b.lastLaunchTime.compareTo(a.lastLaunchTime)
}
