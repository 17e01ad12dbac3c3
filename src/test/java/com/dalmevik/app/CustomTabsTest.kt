/*
 * Robolectric tests check that custom tabs and Favourites in LauncherActivity follow the options
 * popup, the tab picker dialog, long presses on tab names, and settings changed in
 * SettingsActivity. Tabs and their apps are seeded through CustomTabStore and CustomTabAppsStore
 * before startLauncher, and each test checks the launcher's lists and the stores together. Dialog
 * steps go through ShadowDialog.getLatestDialog, so each one acts on the dialog shown most
 * recently.
 */
package com.dalmevik.app

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.databinding.PopupAppOptionsBinding
import com.dalmevik.app.databinding.PopupTabOptionsBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.CustomTab
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.TabCategory
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.FavouritesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Custom tabs and Favourites in the launcher, and settings the launcher applies on resume. */
@RunWith(RobolectricTestRunner::class)
class CustomTabsTest {

    /**
     * A hand-picked tab of type ALL, id t1; its apps are kept in CustomTabAppsStore under that id.
     */
    private val picked = CustomTab("t1", "Picked", CustomTabType.ALL)

    /**
     * Long presses the cell with this label on that category's page; the label must be shown
     * there, since indexOf gives -1 otherwise.
     */
    private fun LauncherActivity.options(category: AppCategory, label: String): PopupAppOptionsBinding {
        val rv = grid(category)
        val pos = labels(category).indexOf(label)
        onLongPress(page(category).getItemAt(pos)!!, rv, pos, 0f, 0f)
        return PopupAppOptionsBinding.bind(appPopup!!.contentView)
    }

    /**
     * Finds the tab by id in launcher.tabs, not by position, and returns the labels its adapter
     * currently lists.
     */
    private fun LauncherActivity.customLabels(id: String) =
        pagerAdapter.getAdapterAt(tabs.indexOfFirst { it.id == id })!!.getCurrentList().map { it.label }

    /**
     * populateItems makes the ListView build its rows, so performItemClick has a row to click;
     * idle lets the choice apply.
     */
    private fun pick(row: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.tabPickerList)
        shadowOf(list).populateItems()
        shadowOf(list).performItemClick(row)
        idle()
    }

    /**
     * The Games tab is categorised, not hand-picked: after Favourites and Picked both hold Alpha,
     * the third tap gives the all-tabs toast.
     */
    @Test
    fun addToTabOffersFavouritesThenHandPickedTabs() {
        installApp("Alpha")
        CustomTabStore.saveTabs(app, listOf(picked, CustomTab("t2", "Games", CustomTabType.CATEGORIZED, TabCategory.GAMES)))
        val launcher = startLauncher()
        launcher.options(AppCategory.ALL, "Alpha").popupAddToTab.performClick()
        // Row 0 is Favourites at first; once Alpha is a favourite, row 0 is the Picked tab, so the
        // picker lists only tabs that don't hold the app yet.
        pick(0)
        assertEquals(app.getString(R.string.toast_added_to_favourites), latestToast())
        assertEquals(setOf("org.example.alpha"), FavouritesStore.load(app))
        assertEquals(listOf("Alpha"), launcher.labels(AppCategory.FAVOURITES))

        launcher.options(AppCategory.ALL, "Alpha").popupAddToTab.performClick()
        pick(0)
        assertEquals(listOf("org.example.alpha"), CustomTabAppsStore.loadApps(app, "t1"))
        assertEquals(listOf("Alpha"), launcher.customLabels("t1"))

        launcher.options(AppCategory.ALL, "Alpha").popupAddToTab.performClick()
        assertEquals(app.getString(R.string.toast_app_in_all_tabs), latestToast())
    }

    @Test
    fun removeFromTabTakesTheAppOffTheShownTab() {
        installApp("Alpha")
        FavouritesStore.save(app, setOf("org.example.alpha"))
        val launcher = startLauncher()
        // Remove is hidden on the All page; on Favourites it names the tab, and clicking it
        // empties both the store and the page.
        assertEquals(View.GONE, launcher.options(AppCategory.ALL, "Alpha").popupRemoveFromTab.visibility)
        val remove = launcher.options(AppCategory.FAVOURITES, "Alpha").popupRemoveFromTab
        assertEquals("Remove from Favourites", remove.text)
        remove.performClick()
        assertTrue(FavouritesStore.load(app).isEmpty())
        assertTrue(launcher.labels(AppCategory.FAVOURITES).isEmpty())
    }

    @Test
    fun categoryTabsHoldTheAppsOfTheirCategory() {
        installApp("Chess", ApplicationInfo.CATEGORY_GAME)
        installApp("Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY)
        installApp("Radio", ApplicationInfo.CATEGORY_AUDIO)
        // One CATEGORIZED tab per TabCategory entry, with the entry name as id and name, so
        // customLabels can find each tab; CATEGORY_AUDIO lands in MEDIA_ENTERTAINMENT.
        CustomTabStore.saveTabs(app, TabCategory.entries.map { CustomTab(it.name, it.name, CustomTabType.CATEGORIZED, it) })
        val launcher = startLauncher()
        assertEquals(listOf("Chess"), launcher.customLabels("GAMES"))
        assertEquals(listOf("Notes"), launcher.customLabels("PRODUCTIVITY"))
        assertEquals(listOf("Radio"), launcher.customLabels("MEDIA_ENTERTAINMENT"))
        // For this package, resolveForApp gives SOCIAL_COMMUNICATION even though the flag passed
        // is CATEGORY_GAME.
        assertEquals(TabCategory.SOCIAL_COMMUNICATION, TabCategory.resolveForApp("com.whatsapp", ApplicationInfo.CATEGORY_GAME))
    }

    @Test
    fun longPressOnATabNameEditsOrDeletesIt() {
        CustomTabStore.saveTabs(app, listOf(picked))
        CustomTabAppsStore.save(app, "t1", listOf("org.example.alpha"))
        val launcher = startLauncher()
        // first throws if no TextView in the tab strip has this text.
        val label = texts(launcher.binding.tabStrip).first { it.text == "Picked" }
        label.performLongClick()
        PopupTabOptionsBinding.bind(launcher.appPopup!!.contentView).popupTabEdit.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.editTabName).setText("Work | Play")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tabDialogAddBtn).performClick()
        idle()
        // The renamed tab stays after the three fixed tabs, and a name with a pipe character is
        // stored and shown as typed.
        assertEquals(listOf("All", "Recent", "Favourites", "Work | Play"), launcher.tabs.map { it.displayName(launcher) })
        assertEquals(listOf("Work | Play"), CustomTabStore.loadTabs(app).map { it.name })

        texts(launcher.binding.tabStrip).first { it.text == "Work | Play" }.performLongClick()
        PopupTabOptionsBinding.bind(launcher.appPopup!!.contentView).popupTabDelete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmDeleteBtn).performClick()
        idle()
        // Deleting leaves only the three fixed tabs and also clears the apps saved under t1.
        assertEquals(3, launcher.tabs.size)
        assertTrue(CustomTabAppsStore.loadApps(app, "t1").isEmpty())
    }

    @Test
    fun settingsChangedInSettingsShowInTheLauncher() {
        installApp("Alpha")
        val ripePack = ComponentName(RIPE_ICON_PACK_APK, "$RIPE_ICON_PACK_APK.Main")
        // An activity with the org.adw.launcher.THEMES filter makes RIPE_ICON_PACK_APK show up as
        // an icon pack in the settings list.
        shadowOf(app.packageManager).addActivityIfNotPresent(ripePack)
        shadowOf(app.packageManager).addIntentFilterForActivity(ripePack, IntentFilter("org.adw.launcher.THEMES"))
        val launcher = startLauncher()
        val settingsScreen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settingsScreen.binding.rowIconPack.performClick()
        idle()
        ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.iconPackList).getChildAt(1).performClick()
        resumeLauncher()
        // After choosing the list's second row and resuming, the cell shows the very drawable
        // object kept in allApps for Alpha.
        assertSame(launcher.allApps.single { it.label == "Alpha" }.icon, launcher.cellIcon("Alpha"))

        // Each click writes a setting, and resumeLauncher makes the launcher apply them: 6 spans,
        // INVISIBLE labels that still keep their space, and a dock of 6 columns × 2 rows = 12.
        settingsScreen.binding.chip6.performClick()
        settingsScreen.binding.switchDrawerLabels.performClick()
        settingsScreen.binding.chipDock2.performClick()
        resumeLauncher()
        val rv = launcher.grid(AppCategory.ALL)
        assertEquals(6, (rv.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById<View>(R.id.appLabel).visibility)
        assertEquals(12, launcher.dockCapacity())
    }
}
