package com.dalmevik.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.FavouritesStore
import com.dalmevik.app.util.LaunchTimeStore
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Puts a launchable app [pkg]/.Main labelled [label], with a one-colour icon, on the shadow device. */
fun install(pkg: String, label: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    val component = ComponentName(pkg, "$pkg.Main")
    pm.addActivityIfNotPresent(component)
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    pm.getInternalMutablePackageInfo(pkg).applicationInfo!!.nonLocalizedLabel = label
    pm.getInternalMutablePackageInfo(pkg).activities!!.forEach { it.nonLocalizedLabel = label }
    pm.setApplicationIcon(pkg, ColorDrawable(label.hashCode() or 0xFF000000.toInt()))
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (a background thread has answered), for at most 10 s. */
fun await(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
}

/** Every TextView under [v]. */
fun texts(v: View): List<TextView> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

fun LauncherActivity.labels(c: AppCategory) = pagerAdapter.getAdapterForCategory(c)!!.getCurrentList().map { it.label }

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private fun start(): LauncherActivity {
        install("org.example.zebra", "Zebra")
        install("org.example.apple", "apple")
        return Robolectric.buildActivity(LauncherActivity::class.java).setup().get().also { idle() }
    }

    @Test
    fun startShowsTabsAndAppsAlphabeticallyOnAllTab() {
        val a = start()
        assertEquals(listOf("All", "Recent", "Favourites"), texts(a.binding.tabStrip).map { it.text.toString() })
        assertEquals(0, a.currentTabIndex())
        assertEquals(listOf("apple", "Ripe", "Zebra"), a.labels(AppCategory.ALL))
        assertEquals(emptyList<String>(), a.labels(AppCategory.RECENT))
    }

    @Test
    fun hiddenCoreTabsAreLeftOutAndDefaultTabIsTheStartPage() {
        val ctx = RuntimeEnvironment.getApplication()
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
        LaunchTimeStore.record(RuntimeEnvironment.getApplication(), "org.example.apple", 1000L)
        val a = start()
        val grid = a.pagerAdapter.getViewForCategory(AppCategory.ALL)!!
        grid.findViewHolderForAdapterPosition(a.labels(AppCategory.ALL).indexOf("Zebra"))!!.itemView.performClick()
        assertEquals(ComponentName("org.example.zebra", "org.example.zebra.Main"), shadowOf(a).nextStartedActivity.component)
        assertEquals(listOf("Zebra", "apple"), a.labels(AppCategory.RECENT))
    }

    @Test
    fun tappingATabNameTurnsThePager() {
        val a = start()
        val favourites = texts(a.binding.tabStrip).first { it.text == "Favourites" }
        favourites.performClick()
        idle()
        assertEquals(2, a.currentTabIndex())
        assertTrue(favourites.isSelected)
    }
}
