/*
 * Handles the choice of an icon from a pack's icon list. It records the pack and drawable name as
 * pending on the activity, shows the icon in the preview after any mask is applied, and then
 * closes the sheet.
 */
package com.dalmevik.app

import android.graphics.drawable.Drawable
import com.google.android.material.bottomsheet.BottomSheetDialog

class EditIconActivityShowIconListClosure2x1x1(
    private val activity: EditIconActivity,
    private val packPackage: String,
    private val activePack: String,
    private val dialog: BottomSheetDialog
) : Function2<String, Drawable, kotlin.Unit> {
    override fun invoke(name: String, drawable: Drawable) {
        activity.pendingPackage = packPackage
        activity.pendingDrawableName = name
        // The raw drawable goes through applyRipeMaskIfNeeded with both the active pack and the
        // chosen pack, so the preview can differ from the drawable passed in.
        val displayed = activity.applyRipeMaskIfNeeded(drawable, activePack, packPackage)
        activity.binding.previewIcon.setImageDrawable(displayed)
        dialog.dismiss()
    }
}
