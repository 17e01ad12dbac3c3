package com.dalmevik.app

import com.dalmevik.app.model.FolderInfo

/** Zero-arg wrapper that refreshes the grid of [folder]. */
internal class LauncherActivityShowFolderOverlayInternalRefreshFolderGridClosure(
    private val folder: FolderInfo,
    private val activity: LauncherActivity
) : Function0<Unit> {
    /**
     * Lets callers refresh this folder's grid without holding the folder or the activity.
     */
    override fun invoke() { activity.refreshFolderGrid(folder, activity) }
}
