/*
 * Robolectric tests drive LauncherActivity through the app options popup, the dock and drag to
 * reorder, then check both what the grid shows and what the stores keep. Each test installs apps
 * by label, and some seed DockStore, FolderStore or the custom tab stores before startLauncher, so
 * the launcher starts from that state. Drags always follow the same order: long press,
 * onDragStarted, onDragMoved, onDragEnded, with the drop point taken from the center of a bound
 * grid cell. Calls to idle() let a click's effects land before the next assertion reads them.
 */
package com.dalmevik.app

import android.provider.Settings
import android.view.View
import com.dalmevik.app.databinding.PopupAppOptionsBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.CustomTab
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.FolderInfo
import com.dalmevik.app.util.AppOrderStore
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.DockStore
import com.dalmevik.app.util.FolderStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** App options, the dock, and drag to reorder. */
@RunWith(RobolectricTestRunner::class)
class AppOptionsDockTest {

    /**
     * Long presses the cell with this label and binds the options popup's views; appPopup must be
     * showing after longPressAt, or the !! throws.
     */
    private fun LauncherActivity.longPress(label: String): PopupAppOptionsBinding {
        longPressAt(label)
        return PopupAppOptionsBinding.bind(appPopup!!.contentView)
    }

    /**
     * Gamma sorts last of the three, so seeing it at index 0 of All proves that pinning moved it.
     * That one cell becomes the locked head, and the popup's button text flips to Unpin.
     */
    @Test
    fun pinningPutsTheAppAtTheLockedHeadOfAll() {
        listOf("Alpha", "Beta", "Gamma").forEach { installApp(it) }
        val launcher = startLauncher()
        val popup = launcher.longPress("Gamma")
        assertEquals("Pin to dock", popup.popupPinDock.text)
        popup.popupPinDock.performClick()
        idle()
        assertEquals(listOf("org.example.gamma"), DockStore.load(app))
        assertEquals("Gamma", launcher.labels(AppCategory.ALL)[0])
        assertEquals(1, launcher.page(AppCategory.ALL).lockedHeadCount)
        assertEquals("Unpin from dock", launcher.longPress("Gamma").popupPinDock.text)
    }

    @Test
    fun withTheSheetCollapsedOnlyTheDockRowsShowAfterPinningOrUnpinning() {
        // Seven apps with Alpha already docked; only the first five cells are opaque, so with the
        // sheet collapsed just one dock row of five shows.
        listOf("Alpha", "Beta", "Gamma", "Delta", "Epsilon", "Zeta", "Eta").forEach { installApp(it) }
        DockStore.save(app, listOf("org.example.alpha"))
        val launcher = startLauncher()
        // Reads the alpha of the first seven cells; each holder must be bound, or the !! throws.
        fun alphas() = launcher.grid(AppCategory.ALL).let { rv -> (0..6).map { rv.findViewHolderForAdapterPosition(it)!!.itemView.alpha } }
        val shown = listOf(1f, 1f, 1f, 1f, 1f, 0f, 0f)
        assertEquals(shown, alphas())
        // Alpha is docked, so this click unpins it, and the next click pins Zeta; in both cases
        // the first five cells stay the only visible ones.
        launcher.longPress("Alpha").popupPinDock.performClick()
        idle()
        assertEquals(shown, alphas())
        launcher.longPress("Zeta").popupPinDock.performClick()
        idle()
        assertEquals(shown, alphas())
    }

    @Test
    fun dockHoldsColumnsTimesDockRows() {
        // installApp returns the package name. Five docked apps fill a dock of one row of five
        // columns, so pinning a sixth app is refused with the dock-full toast.
        val packages = (1..7).map { installApp("App $it") }
        DockStore.save(app, packages.take(5))
        val launcher = startLauncher()
        launcher.longPress("App 6").popupPinDock.performClick()
        assertEquals(app.getString(R.string.toast_dock_full), latestToast())
        assertEquals(5, DockStore.load(app).size)

        // commit() writes the setting at once, and after resumeLauncher the launcher uses it:
        // capacity becomes 5 columns × 2 rows = 10, so App 6 fits as the sixth app.
        settings().edit().putInt(SettingsActivity.KEY_DOCK_ROWS, 2).commit()
        resumeLauncher()
        launcher.longPress("App 6").popupPinDock.performClick()
        assertEquals(6, DockStore.load(app).size)
        assertEquals(10, launcher.dockCapacity())
    }

    @Test
    fun editIconAndAppInfoStartTheirScreens() {
        installApp("Alpha")
        val launcher = startLauncher()
        launcher.longPress("Alpha").popupEditIcon.performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the later call sees only
        // the App info intent.
        val edit = shadowOf(launcher).nextStartedActivity
        assertEquals(EditIconActivity::class.java.name, edit.component!!.className)
        assertEquals("org.example.alpha", edit.getStringExtra(EditIconActivity.EXTRA_PACKAGE_NAME))
        assertEquals("Alpha", edit.getStringExtra(EditIconActivity.EXTRA_APP_LABEL))

        launcher.longPress("Alpha").popupAppInfo.performClick()
        val info = shadowOf(launcher).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.action)
        assertEquals("package:org.example.alpha", info.dataString)
    }

    @Test
    fun dragMovesTheCellAndSavesTheOrder() {
        listOf("Alpha", "Beta", "Gamma", "Delta").forEach { installApp(it) }
        val launcher = startLauncher()
        val rv = launcher.grid(AppCategory.ALL)
        // The launcher also lists its own Ripe entry; without it, the four installed apps start in
        // alphabetical order, with Alpha at index 0.
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), launcher.labels(AppCategory.ALL).filter { it != "Ripe" })
        launcher.longPress("Alpha")
        launcher.onDragStarted(0f, 0f)
        assertTrue(launcher.isDragging)
        // Dropping on the center of the cell at position 2 moves Alpha from 0 to 2, both in the
        // grid and in the order saved for ALL.
        val (x, y) = center(rv.findViewHolderForAdapterPosition(2)!!.itemView)
        launcher.onDragMoved(rv, x, y)
        launcher.onDragEnded(x, y)
        assertFalse(launcher.isDragging)
        assertEquals("Alpha", launcher.labels(AppCategory.ALL)[2])
        assertEquals("org.example.alpha", AppOrderStore.loadOrder(app, AppCategory.ALL)[2])
    }

    @Test
    fun aRefreshDuringADragLeavesNoGhostCell() {
        listOf("Alpha", "Beta").forEach { installApp(it) }
        val launcher = startLauncher()
        val rv = launcher.grid(AppCategory.ALL)
        launcher.longPress("Alpha")
        launcher.onDragStarted(0f, 0f)
        idle()
        // displayApps rebuilds the list while a drag is still live; the first cell's icon must
        // then be fully opaque, so no cell stays faded from the drag.
        launcher.displayApps()
        idle()
        val icon = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.appIcon)
        assertEquals(1f, icon.alpha)
    }

    @Test
    fun dragOnACustomTabKeepsItsFolderAndApps() {
        // On a hand-picked tab, the folder Money, which holds Bank, shows after Atlas Maps at
        // first.
        listOf("Atlas Maps", "Bank").forEach { installApp(it) }
        CustomTabStore.saveTabs(app, listOf(CustomTab("t1", "Picked", CustomTabType.ALL)))
        CustomTabAppsStore.save(app, "t1", listOf("org.example.atlasmaps", "org.example.bank"))
        FolderStore.save(app, listOf(FolderInfo("money", "Money", mutableListOf("org.example.bank"))))
        var launcher = startLauncher()
        val tab = launcher.tabs.indexOfFirst { it.id == "t1" }
        fun labels() = launcher.pagerAdapter.getAdapterAt(tab)!!.getCurrentList().map { it.label }
        launcher.selectTab(tab)
        idle()
        assertEquals(listOf("Atlas Maps", "Money"), labels())
        // The page view is fetched for the pager's current item after selectTab and idle, so the
        // cell positions belong to the tab on screen.
        val rv = launcher.pagerAdapter.getViewForCurrentPage(launcher.binding.appPager.currentItem)!!
        val (x, y) = center(rv.findViewHolderForAdapterPosition(1)!!.itemView)
        // The long press is made directly on this tab's adapter item at position 0, with this
        // tab's grid, before the drag steps.
        launcher.onLongPress(launcher.pagerAdapter.getAdapterAt(tab)!!.getItemAt(0)!!, rv, 0, 0f, 0f)
        launcher.onDragStarted(0f, 0f)
        launcher.onDragMoved(rv, x, y)
        launcher.onDragEnded(x, y)
        assertEquals(listOf("Money", "Atlas Maps"), labels())
        // The saved list puts org.example.bank where Money now stands, so the folder's place is
        // kept through the package it holds.
        assertEquals(listOf("org.example.bank", "org.example.atlasmaps"), CustomTabAppsStore.loadApps(app, "t1"))
        // labels() reads the var launcher, so after this reassignment it checks the new launcher,
        // which rebuilt the tab from the stores.
        launcher = startLauncher()
        assertEquals(listOf("Money", "Atlas Maps"), labels())
    }

    @Test
    fun pinnedAppsNeitherMoveNorGetDisplaced() {
        // Gamma is docked, so it is pinned at index 0, and onDragStarted refuses to drag it,
        // leaving isDragging false and showing the unpin-to-move toast.
        listOf("Alpha", "Beta", "Gamma").forEach { installApp(it) }
        DockStore.save(app, listOf("org.example.gamma"))
        val launcher = startLauncher()
        val rv = launcher.grid(AppCategory.ALL)
        launcher.longPress("Gamma")
        launcher.onDragStarted(0f, 0f)
        assertFalse(launcher.isDragging)
        assertEquals(app.getString(R.string.toast_unpin_to_move), latestToast())

        launcher.longPress("Beta")
        launcher.onDragStarted(0f, 0f)
        // Beta can be dragged, but dropping it on the pinned cell at index 0 is refused with a
        // different toast, and Gamma keeps its place.
        val (x, y) = center(rv.findViewHolderForAdapterPosition(0)!!.itemView)
        launcher.onDragMoved(rv, x, y)
        launcher.onDragEnded(x, y)
        assertEquals(app.getString(R.string.toast_unpin_before_drop), latestToast())
        assertEquals("Gamma", launcher.labels(AppCategory.ALL)[0])
    }

    @Test
    fun chevronMinimisesTheDockAndBringsItBack() {
        installApp("Alpha")
        val launcher = startLauncher()
        // Keeps the full peek height, so the test can check that minimising lowers it and
        // restoring brings back exactly this value.
        val full = launcher.sheetBehavior.peekHeight
        // While minimised, the sheet also can't be dragged; a second click on the chevron undoes
        // both changes.
        launcher.dockChevronView.performClick()
        idle()
        assertTrue(launcher.isDockMinimized)
        assertFalse(launcher.sheetBehavior.isDraggable)
        assertTrue(launcher.sheetBehavior.peekHeight < full)
        launcher.dockChevronView.performClick()
        idle()
        assertFalse(launcher.isDockMinimized)
        assertEquals(full, launcher.sheetBehavior.peekHeight)
    }
}
