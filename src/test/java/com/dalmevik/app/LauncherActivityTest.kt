/*
 * Tests the launcher's tab strip, pager and category grids under Robolectric, with Zebra and a
 * lowercase apple installed so the sort order is checked across case. Tests seed CustomTabStore,
 * FavouritesStore or LaunchTimeStore before start(). They then compare tab names, the current tab
 * index and the labels each category grid shows, or tap a grid cell or tab and check what follows.
 */
package com.dalmevik.app

import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.adapter.AppPagerAdapter
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.FavouritesStore
import com.dalmevik.app.util.LaunchTimeStore
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private fun start(): LauncherActivity {
        installApp("Zebra")
        installApp("apple")
        return startLauncher()
    }

    @Test
    fun startShowsTabsAndAppsAlphabeticallyOnAllTab() {
        val a = start()
        assertEquals(listOf("All", "Recent", "Favourites"), texts(a.binding.tabStrip).map { it.text.toString() })
        assertEquals(0, a.currentTabIndex())
        // apple sorting ahead of Ripe and Zebra shows the order ignores case. Ripe appears
        // although the test never installs it.
        assertEquals(listOf("apple", "Ripe", "Zebra"), a.labels(AppCategory.ALL))
        assertEquals(emptyList<String>(), a.labels(AppCategory.RECENT))
    }

    @Test
    fun hiddenCoreTabsAreLeftOutAndDefaultTabIsTheStartPage() {
        val ctx = RuntimeEnvironment.getApplication()
        // Hidden and default tabs are keyed as core_ plus the category name. Hiding RECENT leaves
        // two tabs, and making Favourites the default starts the pager at index 1.
        CustomTabStore.saveHiddenCoreTabIds(ctx, setOf("core_RECENT"))
        CustomTabStore.saveDefaultTabId(ctx, "core_FAVOURITES")
        val a = start()
        assertEquals(listOf("All", "Favourites"), a.tabs.map { it.displayName(a) })
        assertEquals(1, a.currentTabIndex())
    }

    @Test
    fun favouritesTabShowsFavouritesStoreApps() {
        FavouritesStore.save(RuntimeEnvironment.getApplication(), setOf("org.example.zebra"))
        assertEquals(listOf("Zebra"), start().labels(AppCategory.FAVOURITES))
    }

    @Test
    fun tappingAnAppStartsItAndRecentListsItFirst() {
        // apple already has a launch recorded at time 1000, so after Zebra is tapped, Recent lists
        // Zebra first.
        LaunchTimeStore.record(RuntimeEnvironment.getApplication(), "org.example.apple", 1000L)
        val a = start()
        val grid = a.pagerAdapter.getViewForCategory(AppCategory.ALL)!!
        grid.findViewHolderForAdapterPosition(a.labels(AppCategory.ALL).indexOf("Zebra"))!!.itemView.performClick()
        assertEquals(ComponentName("org.example.zebra", "org.example.zebra.Main"), shadowOf(a).nextStartedActivity.component)
        assertEquals(listOf("Zebra", "apple"), a.labels(AppCategory.RECENT))
    }

    @Test
    fun aPagerWithNoTabsShowsAnEmptyPage() {
        val a = start()
        // Swaps in an adapter built from an empty tab list. The pager still shows one page, whose
        // grid is empty and whose second child is gone.
        a.binding.appPager.adapter = AppPagerAdapter(emptyList(), {}, a, 100)
        idle()
        // The pager's first child is a RecyclerView that holds the page views.
        val page = (a.binding.appPager.getChildAt(0) as RecyclerView).getChildAt(0) as ViewGroup
        assertEquals(0, (page.getChildAt(0) as RecyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, page.getChildAt(1).visibility)
    }

    @Test
    fun tappingATabNameTurnsThePager() {
        val a = start()
        val favourites = texts(a.binding.tabStrip).first { it.text == "Favourites" }
        // Tapping the tab's name turns the pager to index 2 and marks that tab as selected.
        favourites.performClick()
        idle()
        assertEquals(2, a.currentTabIndex())
        assertTrue(favourites.isSelected)
    }
}
