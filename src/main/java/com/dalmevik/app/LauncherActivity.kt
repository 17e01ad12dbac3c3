package com.dalmevik.app

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalmevik.app.adapter.AppPagerAdapter
import com.dalmevik.app.databinding.ActivityLauncherBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.model.AppTab
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.FolderInfo
import com.dalmevik.app.model.TabCategory
import com.dalmevik.app.util.AccentColorManager
import com.dalmevik.app.util.AppOrderStore
import com.dalmevik.app.util.ClockFormatter
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.FavouritesStore
import com.dalmevik.app.util.FolderStore
import com.dalmevik.app.util.IconOverrideStore
import com.dalmevik.app.util.IconPackPreference
import com.dalmevik.app.util.LaunchTimeStore
import com.dalmevik.app.util.LauncherTheme
import com.dalmevik.app.work.WorkProfileManager
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The home screen: clock and widgets above, and a bottom sheet holding the tab strip
 * and one app grid page per tab ([AppPagerAdapter]).
 */
class LauncherActivity : AppCompatActivity(), AppDragHandler.Callbacks {

    lateinit var binding: ActivityLauncherBinding
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var dockChevronView: ImageView
    lateinit var pagerAdapter: AppPagerAdapter
    val edgeScrollHandler = Handler(Looper.getMainLooper())

    /** The app whose options popup is open. */
    var popupApp: AppInfo? = null
    var isDockMinimized = false
    var currentShowDrawerLabels = true
    override var isDragging = false

    private val iconPackManager by lazy { IconPackManager(this) }
    private val workProfileManager by lazy { WorkProfileManager(this) }
    private val prefs by lazy { getSharedPreferences(SettingsActivity.PREFS, MODE_PRIVATE) }

    /** Every launchable app, alphabetical. */
    var allApps: List<AppInfo> = emptyList()
        private set
    var tabs: List<AppTab> = emptyList()
        private set
    private var folders: MutableList<FolderInfo> = mutableListOf()
    private var tabLabels: List<TextView> = emptyList()
    private var iconSizePx = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        iconSizePx = dp(prefs.getInt(SettingsActivity.KEY_ICON_SIZE_DP, SettingsActivity.DEFAULT_ICON_SIZE_DP))
        currentShowDrawerLabels = prefs.getBoolean(SettingsActivity.KEY_DRAWER_LABELS, true)
        folders = FolderStore.load(this)
        loadApps()
        setupBottomSheet()
        setupPager()
        displayApps(true)
        updateClock()
    }

    // ── Apps ────────────────────────────────────────────────────────────────

    /** Queries every MAIN/LAUNCHER activity, with its label, icon (icon pack and override applied) and category. */
    fun loadApps() {
        val pm = packageManager
        val activePack = IconPackPreference.load(this)
        val favourites = FavouritesStore.load(this)
        val launchTimes = LaunchTimeStore.loadAll(this)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        allApps = pm.queryIntentActivities(intent, 0).map { info ->
            val pkg = info.activityInfo.packageName
            AppInfo(
                label = info.loadLabel(pm).toString(),
                packageName = pkg,
                activityName = info.activityInfo.name,
                icon = loadIcon(pkg, info.activityInfo.name, activePack) { info.loadIcon(pm) },
                isFavourite = pkg in favourites,
                lastLaunchTime = launchTimes[pkg] ?: 0L,
                appCategory = info.activityInfo.applicationInfo.category
            )
        }.sortedWith(LauncherActivityLoadAppsLambdaInlinedSortedByClosure51x1())
    }

    /** The user's override from EditIconActivity, else the active icon pack's icon, else the app's own. */
    private fun loadIcon(pkg: String, activity: String, activePack: String, default: () -> Drawable): Drawable {
        val ripePack = activePack == RIPE_ICON_PACK_APK
        IconOverrideStore.load(this, pkg)?.let { (pack, name) ->
            iconPackManager.resolveIconByDrawableName(pack, name)?.let {
                return if (ripePack && pack != RIPE_ICON_PACK_APK) iconPackManager.createMaskedIcon(it) else it
            }
        }
        return iconPackManager.resolveIcon(pkg, activity, activePack)
            ?: if (ripePack) iconPackManager.createMaskedIcon(default()) else default()
    }

    /** Fills every page from [allApps]; [rebuildAll] rebinds instead of diffing. */
    fun displayApps(rebuildAll: Boolean = false) {
        tabs.forEachIndexed { i, tab -> pagerAdapter.updatePage(i, appsFor(tab), rebuildAll) }
    }

    private fun appsFor(tab: AppTab): List<AppInfo> = when (tab) {
        is AppTab.Core -> when (tab.category) {
            AppCategory.ALL -> inSavedOrder(allApps, AppOrderStore.loadOrder(this, AppCategory.ALL))
            AppCategory.RECENT -> allApps.filter { it.lastLaunchTime > 0 }
                .sortedWith(LauncherActivityDisplayAppsInlinedSortedByDescendingClosure())
            AppCategory.FAVOURITES ->
                inSavedOrder(allApps.filter { it.isFavourite }, AppOrderStore.loadOrder(this, AppCategory.FAVOURITES))
        }
        is AppTab.Custom -> when (tab.tab.type) {
            CustomTabType.ALL -> {
                val byPackage = allApps.associateBy { it.packageName }
                CustomTabAppsStore.loadApps(this, tab.id).mapNotNull { byPackage[it] }
            }
            CustomTabType.CATEGORIZED -> allApps.filter {
                TabCategory.resolveForApp(it.packageName, it.appCategory) == tab.tab.tabCategory
            }
        }
    }

    /** Alphabetical, then moved into the user's saved order; apps the order doesn't name stay last. */
    private fun inSavedOrder(apps: List<AppInfo>, order: List<String>): List<AppInfo> {
        val alphabetical = apps.sortedWith(LauncherActivityDisplayAppsLambdaInlinedSortedByClosure68x1())
        if (order.isEmpty()) return alphabetical
        val rank = order.withIndex().associate { it.value to it.index }
        return alphabetical.sortedBy { rank[it.packageName] ?: Int.MAX_VALUE }
    }

    private fun onAppClick(app: AppInfo) = launchApp(app)

    /** Starts [app] (work apps inside their profile) and records the launch for the Recent tab. */
    fun launchApp(app: AppInfo) {
        if (app.user != null) {
            if (!workProfileManager.launch(app, Rect())) return
        } else {
            try {
                startActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(ComponentName(app.packageName, app.activityName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                )
            } catch (e: ActivityNotFoundException) {
                return
            }
        }
        val now = System.currentTimeMillis()
        LaunchTimeStore.record(this, app.packageName, now)
        allApps.filter { it.packageName == app.packageName }.forEach { it.lastLaunchTime = now }
        displayApps()
    }

    // ── Tabs and pager ──────────────────────────────────────────────────────

    /** Core tabs less the hidden ones, then the visible custom tabs. */
    private fun buildTabs(): List<AppTab> {
        val hidden = CustomTabStore.loadHiddenCoreTabIds(this)
        return AppCategory.entries.map { AppTab.Core(it) }.filter { it.id !in hidden } +
            CustomTabStore.loadTabs(this).filter { !it.hidden }.map { AppTab.Custom(it) }
    }

    private fun setupPager() {
        tabs = buildTabs()
        pagerAdapter = AppPagerAdapter(tabs, ::onAppClick, this, iconSizePx)
        pagerAdapter.setSpanCount(prefs.getInt(SettingsActivity.KEY_COLUMNS, 5))
        pagerAdapter.setShowLabels(currentShowDrawerLabels)
        pagerAdapter.applyTheme(LauncherTheme.current(this))
        binding.appPager.adapter = pagerAdapter
        binding.appPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = highlightTab(position % tabs.size)
        })
        buildTabStrip()
        val start = pagerAdapter.indexOfTabById(CustomTabStore.loadDefaultTabId(this)).coerceAtLeast(0)
        binding.appPager.setCurrentItem(pagerAdapter.startPageFor(start), false)
        highlightTab(start)
    }

    /** One label per tab in [ActivityLauncherBinding.tabStrip]; a tap turns the pager to it. */
    private fun buildTabStrip() {
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        binding.tabStrip.removeAllViews()
        binding.tabStrip.addView(
            HorizontalScrollView(this).apply { isHorizontalScrollBarEnabled = false; addView(row) },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        tabLabels = tabs.mapIndexed { index, tab ->
            TextView(this).apply {
                text = tab.displayName(this@LauncherActivity)
                gravity = Gravity.CENTER
                setPadding(dp(16), 0, dp(16), 0)
                setOnClickListener { selectTab(index) }
                row.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /** Turns the looping pager the shortest way to the tab at [index]. */
    fun selectTab(index: Int) {
        val current = binding.appPager.currentItem
        binding.appPager.currentItem = current - current % tabs.size + index
    }

    /** The tab index the pager shows. */
    fun currentTabIndex(): Int = binding.appPager.currentItem % tabs.size

    private fun highlightTab(index: Int) {
        val theme = LauncherTheme.current(this)
        val accent = AccentColorManager.resolveAccentColor(this)
        tabLabels.forEachIndexed { i, label ->
            label.isSelected = i == index
            label.setTextColor(if (i == index) theme.onSurfacePrimary else theme.onSurfaceSecondary)
            label.background = if (i == index && accent != 0) {
                LauncherActivityBuildTabHighlightDrawableClosure(
                    intArrayOf(Color.TRANSPARENT, accent, accent, Color.TRANSPARENT),
                    floatArrayOf(0f, 0.2f, 0.8f, 1f)
                )
            } else null
        }
    }

    // ── Bottom sheet ────────────────────────────────────────────────────────

    private fun setupBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        val dockRows = prefs.getInt(SettingsActivity.KEY_DOCK_ROWS, 1)
        sheetBehavior.peekHeight = dp(58) + dockRows * (iconSizePx + dp(40))
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        dockChevronView = ImageView(this).apply { setImageResource(R.drawable.ic_chevron_up) }
    }

    // ── Home chrome ─────────────────────────────────────────────────────────

    private fun updateClock() {
        val time = ClockFormatter.time(this, prefs.getBoolean(SettingsActivity.KEY_CLOCK_24H, DateFormat.is24HourFormat(this)))
        binding.statusTime.text = time.time
        binding.statusAmPm.text = time.amPm
        binding.statusAmPm.visibility = if (time.amPm == null) View.GONE else View.VISIBLE
        binding.statusDate.text = ClockFormatter.date(this)
    }

    // ── Folders ─────────────────────────────────────────────────────────────

    fun saveFolders() = FolderStore.save(this, folders)

    fun dismissFolderOverlay() {
        binding.folderInlineLayer.visibility = View.GONE
    }

    fun completeFolderSwipeDismiss(dy: Float) {
        binding.folderInlineLayer.translationY = 0f
        binding.appPager.alpha = 1f
        if (dy > dp(80)) dismissFolderOverlay()
    }

    fun refreshFolderGrid(folder: FolderInfo, activity: LauncherActivity) {
        activity.binding.folderInlineTabName.text = folder.name
    }

    // ── App options ─────────────────────────────────────────────────────────

    fun showAppPopup(app: AppInfo, x: Float, y: Float, onRemove: (() -> Unit)? = null) {
        popupApp = app
    }

    // ── Keyboard trackpad ───────────────────────────────────────────────────

    fun collectTrackpadFocusables(): List<View> = emptyList()

    fun onTrackpadHighlight(view: View, rect: Rect) {}

    // ── Drag (AppDragHandler.Callbacks) ─────────────────────────────────────

    override fun onLongPress(app: AppInfo, rv: RecyclerView, adapterPos: Int, rawX: Float, rawY: Float) {
        popupApp = app
    }

    override fun onEmptySpaceLongPress(rv: RecyclerView, rawX: Float, rawY: Float) {}

    override fun onDragStarted(rawX: Float, rawY: Float) {}

    override fun onDragMoved(rv: RecyclerView, rawX: Float, rawY: Float) {}

    override fun onDragEnded(rawX: Float, rawY: Float) {}

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
