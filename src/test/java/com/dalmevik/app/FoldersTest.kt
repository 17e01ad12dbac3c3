/*
 * Tests launcher folders under Robolectric: creating one from an app's long-press menu, opening it
 * as an inline layer over the grid, launching and removing apps inside it, swipe-dismissing it,
 * adding apps to it, and editing or deleting it. Most tests seed FolderStore or DockStore before
 * startLauncher. They then drive popups and dialogs and check both the saved FolderStore contents
 * and the labels the ALL grid shows. Dialogs are found through ShadowDialog.getLatestDialog, so
 * each lookup relies on the dialog just opened being the latest.
 */
package com.dalmevik.app

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.ListView
import com.dalmevik.app.databinding.PopupAppOptionsBinding
import com.dalmevik.app.databinding.PopupTabOptionsBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.FolderInfo
import com.dalmevik.app.util.DockStore
import com.dalmevik.app.util.FolderStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Folders. */
@RunWith(RobolectricTestRunner::class)
class FoldersTest {

    /**
     * The app options popup must be showing when this is called, or the !! on appPopup throws.
     */
    private fun LauncherActivity.options() = PopupAppOptionsBinding.bind(appPopup!!.contentView)

    /**
     * Searches whichever dialog opened last, such as the icon picker opened on top of the folder
     * dialog.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** Picks icon [index] in the folder dialog [folderDialog], then saves it. */
    private fun pickIconAndSave(folderDialog: Dialog, index: Int) {
        // Tapping the preview opens the icon picker as a second dialog. The grid is therefore
        // found through the latest dialog, while Save is still clicked on the folder dialog passed
        // in.
        folderDialog.findViewById<View>(R.id.folderIconPreview).performClick()
        val icons = dialogView(R.id.iconPickerGrid) as GridView
        // populateItems makes the shadow create the grid's item views, so the item click that
        // follows has a view to hit.
        shadowOf(icons).populateItems()
        icons.performItemClick(null, index, index.toLong())
        folderDialog.findViewById<View>(R.id.folderSaveBtn).performClick()
        idle()
    }

    private fun withFolder(vararg labels: String): LauncherActivity {
        labels.forEach { installApp(it) }
        // Package names follow the org.example. plus lowercased label form the tests expect from
        // installApp, so Alpha becomes org.example.alpha.
        FolderStore.save(app, listOf(FolderInfo("f1", "Tools", labels.map { "org.example." + it.lowercase() }.toMutableList())))
        return startLauncher()
    }

    @Test
    fun createFolderNeedsANameAndTakesTheAppsPlace() {
        listOf("Alpha", "Beta").forEach { installApp(it) }
        val launcher = startLauncher()
        launcher.longPressAt("Alpha")
        launcher.options().popupCreateFolder.performClick()
        val create = ShadowDialog.getLatestDialog()
        // Saving with an empty name must set an error on the name field and store no folder.
        create.findViewById<View>(R.id.folderSaveBtn).performClick()
        val name = create.findViewById<EditText>(R.id.folderNameEdit)
        assertEquals(app.getString(R.string.error_enter_a_name), name.error)
        assertTrue(FolderStore.load(app).isEmpty())

        name.setText("Work")
        // Picking icon index 1 is expected to save ic_folder_ripe_1846.
        pickIconAndSave(create, 1)
        val folder = FolderStore.load(app).single()
        assertEquals(listOf("org.example.alpha"), folder.appPackages)
        assertEquals("ic_folder_ripe_1846", folder.customIconResName)
        // The new folder takes first place in the ALL grid, and Alpha no longer shows there as its
        // own cell.
        assertEquals("Work", launcher.labels(AppCategory.ALL)[0])
        assertTrue("Alpha" !in launcher.labels(AppCategory.ALL))
    }

    @Test
    fun tappingAFolderOpensItAndAnAppInsideLaunchesAndCloses() {
        val launcher = withFolder("Alpha", "Beta")
        val rv = launcher.grid(AppCategory.ALL)
        // Position 0 is expected to hold the Tools folder in this grid.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(View.VISIBLE, launcher.binding.folderInlineLayer.visibility)
        assertEquals("Tools", launcher.binding.folderInlineTabName.text)
        val inside = launcher.binding.folderInlineRv
        // The inline list is measured and laid out by hand at 1000 by 1000 so it has child views.
        // Without a layout pass, getChildAt would return null.
        inside.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        inside.layout(0, 0, 1000, 1000)
        assertEquals(2, inside.adapter!!.itemCount)
        // Child 1 is Beta. Launching it must also hide the folder layer.
        inside.getChildAt(1).performClick()
        assertEquals("org.example.beta", shadowOf(launcher).nextStartedActivity.component!!.packageName)
        assertEquals(View.GONE, launcher.binding.folderInlineLayer.visibility)
    }

    @Test
    fun swipingDownFarEnoughClosesTheFolder() {
        val launcher = withFolder("Alpha")
        launcher.showFolderOverlay(launcher.folders[0])
        // A drag of 10 is too short, so the layer stays. A drag of 2000 dismisses it and clears
        // openFolder.
        launcher.completeFolderSwipeDismiss(10f)
        assertEquals(View.VISIBLE, launcher.binding.folderInlineLayer.visibility)
        launcher.completeFolderSwipeDismiss(2000f)
        assertNull(launcher.openFolder)
        assertEquals(View.GONE, launcher.binding.folderInlineLayer.visibility)
    }

    @Test
    fun longPressInsideRemovesTheAppFromTheFolder() {
        val launcher = withFolder("Alpha", "Beta")
        launcher.showFolderOverlay(launcher.folders[0])
        val inside = launcher.binding.folderInlineRv
        // The holder for position 0 (Alpha) is created and bound directly, without a layout, which
        // is enough for its long-press listener to run.
        val holder = inside.adapter!!.createViewHolder(inside, 0)
        inside.adapter!!.bindViewHolder(holder, 0)
        holder.itemView.performLongClick()
        val remove = launcher.options().popupRemoveFromTab
        // Inside a folder, the popup's remove entry reads as removing from the folder.
        assertEquals(app.getString(R.string.menu_remove_from_folder), remove.text)
        remove.performClick()
        idle()
        assertEquals(listOf("org.example.beta"), FolderStore.load(app)[0].appPackages)
        // Removing Alpha from the folder brings it back to the ALL grid as its own cell.
        assertTrue("Alpha" in launcher.labels(AppCategory.ALL))
    }

    @Test
    fun everyFolderShowsAlsoWithNoUnpinnedAppToStandFor() {
        installApp("Gamma")
        // Gamma is pinned to the dock, so the folder made from it below has no unpinned app whose
        // place it could take.
        DockStore.save(app, listOf("org.example.gamma"))
        val launcher = withFolder("Alpha")
        launcher.longPressAt("Gamma")
        launcher.options().popupCreateFolder.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.folderNameEdit).setText("Pinned")
        // No icon is picked, so this folder is saved with a name only.
        dialogView(R.id.folderSaveBtn).performClick()
        idle()
        assertTrue("Pinned" in launcher.labels(AppCategory.ALL))

        launcher.showFolderOverlay(launcher.folders[0])
        val inside = launcher.binding.folderInlineRv
        // Long-presses Alpha, the only app in Tools, and removes it, which leaves Tools empty.
        inside.adapter!!.createViewHolder(inside, 0).also { inside.adapter!!.bindViewHolder(it, 0) }.itemView.performLongClick()
        launcher.options().popupRemoveFromTab.performClick()
        launcher.dismissFolderOverlay()
        idle()
        // Both folders stay in the grid although Tools is now empty and Pinned came from a docked
        // app. Gamma leads, then Alpha and Ripe, then the folders in creation order.
        assertEquals(listOf("Gamma", "Alpha", "Ripe", "Tools", "Pinned"), launcher.labels(AppCategory.ALL))
        // Position 3 is the now empty Tools folder, so opening it shows the empty view.
        launcher.grid(AppCategory.ALL).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(View.VISIBLE, launcher.binding.folderInlineEmptyView.visibility)
    }

    @Test
    fun addToFolderOffersOnlyFoldersWithoutTheApp() {
        installApp("Gamma")
        val launcher = withFolder("Alpha")
        launcher.longPressAt("Gamma")
        launcher.options().popupAddToFolder.performClick()
        // The picker lists only folders that lack Gamma. Tools is item 0, and picking it appends
        // Gamma after Alpha.
        val list = dialogView(R.id.folderPickerList) as ListView
        shadowOf(list).populateItems()
        shadowOf(list).performItemClick(0)
        idle()
        assertEquals(listOf("org.example.alpha", "org.example.gamma"), FolderStore.load(app)[0].appPackages)

        launcher.showFolderOverlay(launcher.folders[0])
        launcher.dismissFolderOverlay()
        // With every folder deleted and the launcher resumed, Add to folder has nothing to offer
        // and answers with a toast instead.
        FolderStore.save(app, emptyList())
        resumeLauncher()
        launcher.longPressAt("Alpha")
        launcher.options().popupAddToFolder.performClick()
        assertEquals(app.getString(R.string.toast_create_folder_first), latestToast())
    }

    @Test
    fun longPressOnAFolderEditsItsIconOrDeletesIt() {
        val launcher = withFolder("Alpha", "Beta")
        launcher.longPressAt("Tools")
        // A long-press on a folder opens the tab options popup, so it is bound with the tab
        // binding rather than the app one.
        PopupTabOptionsBinding.bind(launcher.appPopup!!.contentView).popupTabEdit.performClick()
        // Picking icon index 2 is expected to save ic_folder_ripe_1847.
        pickIconAndSave(ShadowDialog.getLatestDialog(), 2)
        assertEquals("ic_folder_ripe_1847", FolderStore.load(app)[0].customIconResName)
        // The grid cell's icon must be created from the same drawable the saved resource name
        // points to.
        assertEquals(R.drawable.ic_folder_ripe_1847, shadowOf(launcher.cellIcon("Tools")).createdFromResId)

        launcher.longPressAt("Tools")
        val options = PopupTabOptionsBinding.bind(launcher.appPopup!!.contentView)
        assertEquals(app.getString(R.string.menu_delete_folder), options.popupTabDelete.text)
        options.popupTabDelete.performClick()
        // Deleting goes through a confirm dialog. Afterwards both apps are back as cells, and the
        // Ripe cell is filtered out before the comparison.
        dialogView(R.id.deleteFolderConfirmBtn).performClick()
        idle()
        assertTrue(FolderStore.load(app).isEmpty())
        assertEquals(listOf("Alpha", "Beta"), launcher.labels(AppCategory.ALL).filter { it != "Ripe" })
    }
}
