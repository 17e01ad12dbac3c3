/*
 * Handles a tap on an icon pack in the pack picker sheet. The download placeholder entry starts a
 * view intent and returns early without dismissing the sheet. A real pack closes the sheet and
 * opens that pack's icon list.
 */
package com.dalmevik.app

import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomsheet.BottomSheetDialog

class EditIconActivityShowPackPickerClosure2x1x1(
    private val activity: EditIconActivity,
    private val dialog: BottomSheetDialog
) : Function1<IconPackInfo, Unit> {
    override fun invoke(pack: IconPackInfo) {
        // Placeholder entry that opens the icon pack download instead of a pack's icon list.
        if (pack.packageName == "__download__") {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://downloads.example/pack.apk")
                )
            )
            return
        }
        // The picker closes before showIconList receives the pack's package name and label.
        dialog.dismiss()
        activity.showIconList(pack.packageName, pack.label)
    }
}
