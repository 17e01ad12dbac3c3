package com.dalmevik.app

import android.widget.ImageView
import java.util.concurrent.atomic.AtomicReference

/** Folder-icon-chosen action inside [LauncherActivity.showCreateFolderDialog]. Stores the
 *  selected icon resource name and shows it in the preview. */
internal class LauncherActivityShowCreateFolderDialogClosure1x1(
    private val selectedIconResName: AtomicReference<String?>,
    private val activity: LauncherActivity,
    private val iconPreview: ImageView
) : Function1<String, Unit> {
    override fun invoke(resName: String) {
        // The name is stored even when no drawable matches it. The preview changes only when
        // getIdentifier returns a non-zero id.
        selectedIconResName.set(resName)
        val resId = activity.resources.getIdentifier(resName, "drawable", activity.packageName)
        if (resId != 0) iconPreview.setImageResource(resId)
    }
}
