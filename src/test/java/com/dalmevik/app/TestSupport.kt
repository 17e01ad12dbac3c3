package com.dalmevik.app

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.adapter.AppGridAdapter
import com.dalmevik.app.model.AppCategory
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Shared steps of the tests: installed apps on the shadow device, a started launcher, the main looper. */
val app: Context get() = RuntimeEnvironment.getApplication()

/** Installs a launchable app "org.example.<label lower-case>" labelled [label], with a one-colour icon; returns its package. */
fun installApp(label: String, category: Int = -1): String {
    // Spaces are dropped and letters lower-cased: "Play Store" gives "org.example.playstore".
    val pkg = "org.example." + label.lowercase().replace(" ", "")
    val pm = shadowOf(app.packageManager)
    val component = ComponentName(pkg, "$pkg.Main")
    pm.addActivityIfNotPresent(component)
    // MAIN with CATEGORY_LAUNCHER is what makes the activity count as launchable.
    pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    val info = pm.getInternalMutablePackageInfo(pkg)
    // The category goes on the package's ApplicationInfo and on each activity's, so both read the
    // same. -1 is ApplicationInfo.CATEGORY_UNDEFINED.
    info.applicationInfo!!.category = category
    info.activities!!.forEach { it.nonLocalizedLabel = label; it.applicationInfo.category = category }
    // The alpha is forced to 0xFF so the icon is opaque, and the label's hash gives each app its
    // own stable colour.
    pm.setApplicationIcon(pkg, ColorDrawable(label.hashCode() or 0xFF000000.toInt()))
    return pkg
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until [done] holds (a background thread has answered), for at most 10 s. */
fun await(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    // Gives up silently after 10 s; the caller's own assertion then reports the failure.
    while (!done() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
}

/** Every TextView under [v]. */
fun texts(v: View): List<TextView> =
    if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull(v as? TextView)

fun settings() = app.getSharedPreferences(SettingsActivity.PREFS, Context.MODE_PRIVATE)

lateinit var launcherController: ActivityController<LauncherActivity>

/** Starts the launcher (What's New already read) and lets it lay out. */
fun startLauncher(): LauncherActivity {
    // commit() writes before the activity is built, so the launcher reads both release markers as
    // 1 on its first start.
    settings().edit().putInt("whats_new_last_seen_release", 1).putInt("whats_new_last_read_release", 1).commit()
    launcherController = Robolectric.buildActivity(LauncherActivity::class.java).setup()
    idle()
    return launcherController.get()
}

/** The launcher leaves and comes back, as after the settings screen. */
fun resumeLauncher() {
    launcherController.pause().resume()
    idle()
}

fun LauncherActivity.page(category: AppCategory): AppGridAdapter = pagerAdapter.getAdapterForCategory(category)!!

fun LauncherActivity.labels(category: AppCategory) = page(category).getCurrentList().map { it.label }

/** The laid-out grid of [category]'s page (the pager shows that tab first). */
fun LauncherActivity.grid(category: AppCategory): RecyclerView {
    // A hidden core tab gives index -1 here.
    selectTab(tabs.indexOfFirst { it.id == "core_${category.name}" })
    idle()
    return pagerAdapter.getViewForCategory(category)!!
}

/** Long-presses [label]'s cell on the All page, as AppDragHandler does. */
fun LauncherActivity.longPressAt(label: String) {
    val rv = grid(AppCategory.ALL)
    val pos = labels(AppCategory.ALL).indexOf(label)
    val (x, y) = center(rv.findViewHolderForAdapterPosition(pos)!!.itemView)
    // The press point is the cell's centre in screen coordinates.
    onLongPress(page(AppCategory.ALL).getItemAt(pos)!!, rv, pos, x, y)
}

/** The icon that [label]'s cell on the All page draws. */
fun LauncherActivity.cellIcon(label: String): Drawable =
    grid(AppCategory.ALL).findViewHolderForAdapterPosition(labels(AppCategory.ALL).indexOf(label))!!
        .itemView.findViewById<ImageView>(R.id.appIcon).drawable

/** The centre of [view] on screen. */
fun center(view: View): Pair<Float, Float> {
    val at = IntArray(2)
    view.getLocationOnScreen(at)
    return at[0] + view.width / 2f to at[1] + view.height / 2f
}

fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
