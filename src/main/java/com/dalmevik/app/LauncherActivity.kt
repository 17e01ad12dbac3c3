/*
 * Runs the launcher's home screen. It loads every launchable app into AppInfo items, arranges them
 * per tab (dock first on All, folders in place of their member apps, then any saved order) and
 * hands each page's list to the pager adapter. Every change to pins, favourites, folders, tabs or
 * order is written to its store first, then displayApps rebuilds the pages from the stores. The
 * bottom sheet's slide offset and the dock progress together drive the peek height, fades and
 * labels. onCreate must load the layout settings and folders before building pages, and must
 * create the bottom sheet before the pager. onResume re-applies all settings and refreshes the
 * home widgets, while receivers registered in onCreate keep the clock, battery, notification dots
 * and app lists current until onDestroy.
 */
package com.dalmevik.app

import android.Manifest
import android.animation.ValueAnimator
import android.app.AlarmManager
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.hardware.SensorManager
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserHandle
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalmevik.app.adapter.AppGridAdapter
import com.dalmevik.app.adapter.AppPagerAdapter
import com.dalmevik.app.adapter.SearchResultsAdapter
import com.dalmevik.app.databinding.ActivityLauncherBinding
import com.dalmevik.app.databinding.DialogAddToFolderBinding
import com.dalmevik.app.databinding.DialogAddToTabBinding
import com.dalmevik.app.databinding.DialogCreateFolderBinding
import com.dalmevik.app.databinding.DialogFolderDeleteConfirmBinding
import com.dalmevik.app.databinding.DialogFolderIconPickerBinding
import com.dalmevik.app.databinding.DialogSoundProfileBinding
import com.dalmevik.app.databinding.ItemFolderPickerBinding
import com.dalmevik.app.databinding.ItemTabPickerBinding
import com.dalmevik.app.databinding.PopupAppOptionsBinding
import com.dalmevik.app.databinding.PopupTabOptionsBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.AppInfo
import com.dalmevik.app.model.AppTab
import com.dalmevik.app.model.ContactInfo
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.FolderInfo
import com.dalmevik.app.model.TabCategory
import com.dalmevik.app.service.NotificationListenerService
import com.dalmevik.app.ui.FolderTabDrawable
import com.dalmevik.app.ui.TrackpadHighlightDecoration
import com.dalmevik.app.ui.TrackpadHighlightView
import com.dalmevik.app.ui.TrackpadNavigator
import com.dalmevik.app.util.AccentColorManager
import com.dalmevik.app.util.AppOrderStore
import com.dalmevik.app.util.ClockFormatter
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.DockStore
import com.dalmevik.app.util.FavouritesStore
import com.dalmevik.app.util.FolderStore
import com.dalmevik.app.util.IconOverrideStore
import com.dalmevik.app.util.IconPackPreference
import com.dalmevik.app.util.LaunchTimeStore
import com.dalmevik.app.util.LauncherTheme
import com.dalmevik.app.util.NotificationDotPreference
import com.dalmevik.app.util.RecentSearchStore
import com.dalmevik.app.util.ShakeDetector
import com.dalmevik.app.util.ThemeWallpaperLibrary
import com.dalmevik.app.util.WhatsNew
import com.dalmevik.app.weather.WeatherManager
import com.dalmevik.app.work.WorkProfileManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Date
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * The home screen: clock, widgets and hub strip above, and a bottom sheet holding the tab
 * strip and one app grid page per tab ([AppPagerAdapter]); the pinned dock apps lead the
 * All page and show while the sheet is collapsed.
 */
class LauncherActivity : AppCompatActivity(), AppDragHandler.Callbacks {

    companion object {
        /** Grid items standing for a folder carry this prefix and the folder id as package name. */
        const val FOLDER_PREFIX = "folder:"
        /**
         * Request codes pair each permission or activity request with its handler: the three
         * permission codes are matched in onRequestPermissionsResult, and REQUEST_EDIT_ICON in
         * onActivityResult.
         */
        private const val REQUEST_CONTACTS = 1
        internal const val REQUEST_LOCATION = 2
        internal const val REQUEST_CALENDAR = 3
        private const val REQUEST_EDIT_ICON = 4
    }

    /**
     * Set in onCreate before any setup step runs; every other member reads views through it, so
     * nothing may touch it earlier.
     */
    lateinit var binding: ActivityLauncherBinding
    /**
     * Assigned in setupBottomSheet. search, closeSearch, showFolderOverlay, toggleDock and
     * applySettings all read or drive it afterwards.
     */
    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var dockChevronView: ImageView
    lateinit var pagerAdapter: AppPagerAdapter
    lateinit var searchAdapter: SearchResultsAdapter
    /**
     * Main-looper handler for the edge-scroll runnables posted during a drag. onDestroy removes
     * all its callbacks, so no scroll step runs after the activity is gone.
     */
    val edgeScrollHandler = Handler(Looper.getMainLooper())

    /** The app whose options popup is open. */
    var popupApp: AppInfo? = null
    /**
     * The last popup shown, whether app, tab or folder options. showAppPopup dismisses it before
     * opening another, and onDragStarted dismisses it as soon as a drag begins.
     */
    var appPopup: PopupWindow? = null
        private set
    /**
     * Chooses which way toggleDock animates. It is set back to false when the restore animation
     * ends.
     */
    var isDockMinimized = false
    /**
     * Read from KEY_DRAWER_LABELS by readLayoutSettings. applySheetOffset fades the labels with
     * the sheet only while this is true and dock labels are turned off.
     */
    var currentShowDrawerLabels = true
    /**
     * True from a drag that onDragStarted accepted until onDragEnded. While it is false,
     * onDragMoved ignores every move and onDragEnded saves nothing.
     */
    override var isDragging = false

    private val iconPackManager by lazy { IconPackManager(this) }
    private val workProfileManager by lazy { WorkProfileManager(this) }
    private val prefs by lazy { getSharedPreferences(SettingsActivity.PREFS, MODE_PRIVATE) }
    /**
     * Lazy, so the sensor service is fetched on first use. It is started and stopped only through
     * updateShakeDetector, and a detected shake runs animateAndClearRecents.
     */
    private val shakeDetector by lazy {
        ShakeDetector(getSystemService(SENSOR_SERVICE) as SensorManager) { animateAndClearRecents() }
    }

    /** Every launchable app of the personal profile, alphabetical. */
    var allApps: List<AppInfo> = emptyList()
        private set
    var tabs: List<AppTab> = emptyList()
        private set
    /**
     * Edited in place by the folder dialogs, then written with saveFolders. applySettings replaces
     * it with a fresh load from FolderStore on every resume, so any change not yet saved would be
     * lost there.
     */
    var folders: MutableList<FolderInfo> = mutableListOf()
        private set
    /** The folder the inline folder layer shows, or null. */
    var openFolder: FolderInfo? = null
        private set
    /** True while the work bar has switched the All page to the work profile's apps. */
    var showingWork = false
        private set
    /**
     * Filled only when showingWork turns on, or when apps are reloaded while it is on. It is
     * emptied when showingWork turns off.
     */
    private var workApps: List<AppInfo> = emptyList()
    /**
     * Runs parallel to tabs: label i belongs to tabs[i]. buildTabStrip rebuilds it each time, and
     * highlightTab and the trackpad read it.
     */
    private var tabLabels: List<TextView> = emptyList()
    /**
     * Pixels, not dp: readLayoutSettings converts the dp setting. Cells, the folder grid and
     * dockPeekHeight all use this value.
     */
    private var iconSizePx = 0
    private var columns = 5
    private var dockRows = 1
    /**
     * 0 means the full dock shows under the tab strip and 1 means it is minimised to the strip
     * alone. dockPeekHeight interpolates between the two.
     */
    private var dockProgress = 0f
    /**
     * The last slide offset, kept within 0..1. applySettings re-applies it so the theme colours
     * and fades match where the sheet currently stands.
     */
    private var sheetOffset = 0f
    /**
     * The icon pack and overrides that the loaded icons were built with. applySettings compares it
     * with iconKey() and reloads apps only when the two differ.
     */
    private var appliedIconKey: Any? = null
    /** Whether the sheet was open when search began: closing search puts it back. */
    private var sheetOpenBeforeSearch: Boolean? = null
    /**
     * True between onResume and onPause. updateShakeDetector listens for shakes only while it is
     * true.
     */
    private var resumed = false
    /** The widget permissions asked for once already: a refusal is not asked again on the next resume or result. */
    private val askedPermissions = mutableSetOf<String>()

    // Drag state
    private var dragRv: RecyclerView? = null
    private var dragPos = RecyclerView.NO_POSITION
    /**
     * True when the finger last hovered a locked dock cell at the head of the grid. onDragEnded
     * warns the user when the drag ends in that state.
     */
    private var dragOverDock = false
    /**
     * The edge-scroll runnable currently posted. It is replaced on each move, so at most one is
     * pending at a time.
     */
    private var edgeScroll: Runnable? = null

    private lateinit var trackpad: TrackpadNavigator
    private lateinit var trackpadView: TrackpadHighlightView
    /**
     * One decoration instance, moved to whichever grid holds the highlighted cell.
     */
    private val trackpadDecoration = TrackpadHighlightDecoration()

    /**
     * One receiver for all six actions registered in onCreate. Ringer and next-alarm changes go to
     * their widgets, and every other action (tick, time, time zone, locale) redraws the clock.
     */
    private val clockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = when (intent.action) {
            AudioManager.RINGER_MODE_CHANGED_ACTION -> updateVolumeIcon()
            AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED -> updateAlarm()
            else -> updateClock()
        }
    }
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateBattery(intent)
    }
    /**
     * Counts map package names to notification counts. An extra that is missing or not a HashMap
     * counts as empty, which clears every dot and hub icon.
     */
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val counts = intent.getSerializableExtra(NotificationListenerService.EXTRA_COUNTS) as? HashMap<String, Int>
            showNotifications(counts ?: emptyMap())
            updateNowPlaying() // sent for media notifications too, as the track changes
        }
    }
    /**
     * Every package event, for any user, reloads the whole app list and rebinds every page.
     */
    private val launcherAppsCallback = object : LauncherApps.Callback() {
        override fun onPackageRemoved(packageName: String, user: UserHandle) = refreshApps()
        override fun onPackageAdded(packageName: String, user: UserHandle) = refreshApps()
        override fun onPackageChanged(packageName: String, user: UserHandle) = refreshApps()
        override fun onPackagesAvailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = refreshApps()
        override fun onPackagesUnavailable(packageNames: Array<out String>, user: UserHandle, replacing: Boolean) = refreshApps()
        override fun onPackagesSuspended(packageNames: Array<out String>, user: UserHandle) = refreshApps()
        override fun onPackagesUnsuspended(packageNames: Array<out String>, user: UserHandle) = refreshApps()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate with transparent dark bars, so the home screen draws behind
        // both system bars.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.dark(Color.TRANSPARENT)
        )
        super.onCreate(savedInstanceState)
        binding = ActivityLauncherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order here matters. Columns, icon size and dock rows must be read, and folders
        // loaded, before any page is built. setupBottomSheet must run before setupPager, because
        // buildTabStrip adds the dockChevronView that setupBottomSheet creates.
        readLayoutSettings()
        folders = FolderStore.load(this)
        loadApps()
        setupBottomSheet()
        setupPager()
        setupSearch()
        setupHome()
        finishLauncherSetup()
        // Records the icon state loadApps just used, so the first onResume does not reload every
        // icon again.
        appliedIconKey = iconKey()

        // Time, locale, ringer and alarm broadcasts come from the system, so this receiver is
        // exported. The notification receiver below only takes the app's own listener broadcast
        // and is not exported.
        ContextCompat.registerReceiver(this, clockReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
            addAction(Intent.ACTION_TIME_CHANGED)
            addAction(Intent.ACTION_TIMEZONE_CHANGED)
            addAction(Intent.ACTION_LOCALE_CHANGED)
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
            addAction(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED)
        }, ContextCompat.RECEIVER_EXPORTED)
        ContextCompat.registerReceiver(
            this, notificationReceiver, IntentFilter(NotificationListenerService.ACTION_NOTIFICATION_UPDATE),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // ACTION_BATTERY_CHANGED is sticky, so the current battery state reaches the receiver
        // right after registering.
        ContextCompat.registerReceiver(this, batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED), ContextCompat.RECEIVER_EXPORTED)
        workProfileManager.registerCallback(launcherAppsCallback)

        // Shown at most once per launch of the activity, and only when WhatsNew.shouldShow agrees.
        if (WhatsNew.shouldShow(this)) WhatsNew.show(this)
    }

    override fun onResume() {
        super.onResume()
        // Set before updateShakeDetector, which starts the detector only while resumed and on the
        // Recent page.
        resumed = true
        applySettings()
        NotificationListenerService.requestRebindIfNeeded(this)
        NotificationListenerService.requestUpdate()
        // Without listener access, showNotifications is called directly with empty counts. This
        // clears the dots and puts the access prompt in the hub.
        if (!hasNotificationAccess()) showNotifications(emptyMap())
        updateShakeDetector()
    }

    override fun onPause() {
        super.onPause()
        // Cleared before updateShakeDetector so the detector stops while the activity is in the
        // background.
        resumed = false
        updateShakeDetector()
    }

    override fun onDestroy() {
        unregisterReceiver(clockReceiver)
        unregisterReceiver(notificationReceiver)
        unregisterReceiver(batteryReceiver)
        workProfileManager.unregisterCallback(launcherAppsCallback)
        // Passing null removes every pending edge-scroll runnable on this handler.
        edgeScrollHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // ── Apps ────────────────────────────────────────────────────────────────

    /** Queries every MAIN/LAUNCHER activity, with its label, icon (icon pack and override applied) and category. */
    fun loadApps() {
        // Builds allApps from scratch on each call. Favourites and launch times are read once per
        // call and copied into each AppInfo.
        val pm = packageManager
        val activePack = IconPackPreference.load(this)
        val favourites = FavouritesStore.load(this)
        val launchTimes = LaunchTimeStore.loadAll(this)
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // queryIntentActivities with flags 0 lists the MAIN/LAUNCHER activities of the current
        // user. A package with two launcher activities yields two items with the same packageName.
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
        // When the active pack is the RIPE pack, icons from anywhere else are passed through
        // createMaskedIcon so they match the pack's look.
        val ripePack = activePack == RIPE_ICON_PACK_APK
        // An override whose drawable no longer resolves is skipped, and the code falls through to
        // the active pack's icon.
        IconOverrideStore.load(this, pkg)?.let { (pack, name) ->
            iconPackManager.resolveIconByDrawableName(pack, name)?.let {
                // An override taken from the RIPE pack itself is returned as it is. One from
                // another pack is masked only while RIPE is active.
                return if (ripePack && pack != RIPE_ICON_PACK_APK) iconPackManager.createMaskedIcon(it) else it
            }
        }
        // default() runs only when the active pack has no icon for this activity, so the app's own
        // icon is loaded only when needed.
        return iconPackManager.resolveIcon(pkg, activity, activePack)
            ?: if (ripePack) iconPackManager.createMaskedIcon(default()) else default()
    }

    /** Reloads the apps, their icons with them, and rebinds every cell. */
    private fun refreshApps() {
        loadApps()
        // Work apps are reloaded only while they are shown; otherwise workApps stays empty.
        if (showingWork) workApps = workProfileManager.loadWorkApps(resources.displayMetrics.densityDpi)
        // true rebinds every cell with the reloaded items instead of diffing, so reloaded icons
        // and labels are redrawn.
        displayApps(true)
    }

    /** Fills every page from [allApps]; [rebuildAll] rebinds instead of diffing. */
    fun displayApps(rebuildAll: Boolean = false) {
        // Page i gets appsFor(tabs[i]). Each call rereads the dock, order, tab and folder stores.
        tabs.forEachIndexed { i, tab -> pagerAdapter.updatePage(i, appsFor(tab), rebuildAll) }
        // The dock items lead the All page and are locked against dragging and dropping. The work
        // list has no dock, so its count is 0. The adapter is null-safe when no All page exists.
        pagerAdapter.getAdapterForCategory(AppCategory.ALL)?.lockedHeadCount = if (showingWork) 0 else dockApps().size
        updateWorkBar()
    }

    /** The pinned apps, in dock order. */
    fun dockApps(): List<AppInfo> {
        // Dock entries whose package is no longer in allApps are dropped, and store order is kept.
        // When two activities share a package, associateBy keeps the last one.
        val byPackage = allApps.associateBy { it.packageName }
        return DockStore.load(this).mapNotNull { byPackage[it] }
    }

    /** How many apps the dock holds: the columns times the dock rows, at most [DockStore.MAX_DOCK_SIZE]. */
    fun dockCapacity(): Int = (columns * dockRows).coerceAtMost(DockStore.MAX_DOCK_SIZE)

    private fun appsFor(tab: AppTab): List<AppInfo> = when (tab) {
        is AppTab.Core -> when (tab.category) {
            // While the work bar is on, the All page shows only workApps: no dock, no folders, no
            // saved order.
            AppCategory.ALL -> if (showingWork) workApps else {
                val dock = dockApps()
                // Every folder shows here, also one whose apps are all removed, uninstalled or pinned.
                dock + arranged(allApps - dock.toSet(), AppOrderStore.loadOrder(this, AppCategory.ALL), folders.map { folderItem(it) })
            }
            // Only apps launched at least once appear. Clearing launch times empties this page.
            AppCategory.RECENT -> allApps.filter { it.lastLaunchTime > 0 }
                .sortedWith(LauncherActivityDisplayAppsInlinedSortedByDescendingClosure())
            // No folderItems are passed, so a folder shows here only when it holds a favourite.
            AppCategory.FAVOURITES ->
                arranged(allApps.filter { it.isFavourite }, AppOrderStore.loadOrder(this, AppCategory.FAVOURITES))
        }
        is AppTab.Custom -> when (tab.tab.type) {
            // The tab's stored list decides both membership and order. Packages no longer
            // installed are dropped, and members of a folder are folded into its item.
            CustomTabType.ALL -> {
                val byPackage = allApps.associateBy { it.packageName }
                withFolders(CustomTabAppsStore.loadApps(this, tab.id).mapNotNull { byPackage[it] })
            }
            // Membership comes from the resolved TabCategory of each app. The empty order leaves
            // these pages in sorted order with folders substituted.
            CustomTabType.CATEGORIZED -> arranged(
                allApps.filter { TabCategory.resolveForApp(it.packageName, it.appCategory) == tab.tab.tabCategory },
                emptyList()
            )
        }
    }

    /**
     * Alphabetical with folders in place of their apps, then the [folderItems] not placed yet,
     * then moved into the saved order (unnamed items last).
     */
    private fun arranged(apps: List<AppInfo>, order: List<String>, folderItems: List<AppInfo> = emptyList()): List<AppInfo> {
        // For example, apps sorted as Alpha, Beta, Camera, where Alpha and Beta sit in folder F,
        // with folderItems F and G, become F, Camera, G once distinctBy drops the second F.
        val items = (withFolders(apps.sortedWith(LauncherActivityDisplayAppsLambdaInlinedSortedByClosure68x1())) + folderItems)
            .distinctBy { it.packageName }
        // Without a saved order, the sorted list with folders is the result.
        if (order.isEmpty()) return items
        val rank = order.withIndex().associate { it.value to it.index }
        // For example, order ["folder:G", "folder:F"] turns F, Camera, G into G, F, Camera.
        // sortedBy is stable, so unnamed items keep their relative order at the end.
        return items.sortedBy { rank[it.packageName] ?: Int.MAX_VALUE }
    }

    /** Replaces each app that sits in a folder by that folder's item, where its first app stands. */
    private fun withFolders(apps: List<AppInfo>): List<AppInfo> {
        // Maps each member package to its folder, so every app is replaced by its folder's item.
        val inFolder = FolderStore.packageToFolderMap(folders)
        return apps.map { app -> inFolder[app.packageName]?.let { folderItem(it) } ?: app }
            .distinctBy { it.packageName }
    }

    /**
     * The item carries the folder id behind FOLDER_PREFIX and an empty activity name. onAppClick
     * and onLongPress detect it through folderOf and never launch it. Each call builds a new item
     * and icon.
     */
    private fun folderItem(folder: FolderInfo) = AppInfo(
        label = folder.name,
        packageName = FOLDER_PREFIX + folder.id,
        activityName = "",
        icon = folderIcon(folder)
    )

    private fun folderIcon(folder: FolderInfo): Drawable {
        // getIdentifier returns 0 when no drawable has that name, and then the default folder icon
        // is used.
        val id = resources.getIdentifier(folder.customIconResName, "drawable", packageName)
        return ContextCompat.getDrawable(this, if (id != 0) id else R.drawable.ic_folder_ripe)!!
    }

    private fun folderOf(item: AppInfo): FolderInfo? =
        if (item.packageName.startsWith(FOLDER_PREFIX)) folders.find { FOLDER_PREFIX + it.id == item.packageName } else null

    private fun onAppClick(app: AppInfo) {
        val folder = folderOf(app)
        if (folder != null) showFolderOverlay(folder) else launchApp(app)
    }

    /** Starts [app] (work apps inside their profile) and records the launch for the Recent tab. */
    fun launchApp(app: AppInfo) {
        if (app.user != null) {
            // Work apps start through the work profile. A false return means nothing started, so
            // no launch is recorded.
            if (!workProfileManager.launch(app, Rect())) return
        } else {
            try {
                // Personal apps start by explicit component in a new task. RESET_TASK_IF_NEEDED
                // brings an existing task back to its root state.
                startActivity(
                    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(ComponentName(app.packageName, app.activityName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                )
            } catch (e: ActivityNotFoundException) {
                // If the component cannot be found, nothing is recorded and the pages are left as
                // they are.
                return
            }
        }
        val now = System.currentTimeMillis()
        // Records the time in the store and in every in-memory item of that package. Recent then
        // reorders on displayApps without reloading apps.
        LaunchTimeStore.record(this, app.packageName, now)
        allApps.filter { it.packageName == app.packageName }.forEach { it.lastLaunchTime = now }
        displayApps()
    }

    // ── Tabs and pager ──────────────────────────────────────────────────────

    /** Core tabs less the hidden ones, then the visible custom tabs. */
    private fun buildTabs(): List<AppTab> {
        val hidden = CustomTabStore.loadHiddenCoreTabIds(this)
        // For example, when the Recent core tab's id is in the hidden set, only All and Favourites
        // remain, followed by the non-hidden custom tabs.
        return (AppCategory.entries.map { AppTab.Core(it) }.filter { it.id !in hidden } +
            CustomTabStore.loadTabs(this).filter { !it.hidden }.map { AppTab.Custom(it) })
            .ifEmpty { listOf(AppTab.Core(AppCategory.ALL)) }
    }

    private fun setupPager() {
        tabs = buildTabs()
        pagerAdapter = AppPagerAdapter(tabs, ::onAppClick, this, iconSizePx)
        // Columns and dock capacity must be set before the adapter is attached, so the first bind
        // already lays out the dock rows.
        pagerAdapter.setSpanCount(columns)
        pagerAdapter.enableBelowDockFade()
        pagerAdapter.setDockRowSize(dockCapacity())
        binding.appPager.adapter = pagerAdapter
        binding.appPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The pager loops, so positions run past the tab count. With 3 tabs, position 1000
                // is tab 1. The shake detector follows, because it runs only on Recent.
                highlightTab(position % tabs.size)
                updateShakeDetector()
            }
        })
        buildTabStrip()
        // A default tab id that no longer exists gives an index below 0, which falls back to the
        // first tab.
        val start = pagerAdapter.indexOfTabById(CustomTabStore.loadDefaultTabId(this)).coerceAtLeast(0)
        // false jumps straight to the start page without a scroll animation.
        binding.appPager.setCurrentItem(pagerAdapter.startPageFor(start), false)
        highlightTab(start)
    }

    /** Rebuilds the tab list after tabs were added, edited, hidden or deleted, staying on the same tab. */
    fun rebuildTabs() {
        val newTabs = buildTabs()
        // applySettings calls this on every resume, so an unchanged tab list returns here without
        // rebuilding the strip or pages.
        if (newTabs == tabs) return
        // The current tab's id is taken before tabs is replaced, because the index is computed
        // against the old list.
        val currentId = tabs.getOrNull(currentTabIndex())?.id
        tabs = newTabs
        pagerAdapter.updateTabs(newTabs)
        buildTabStrip()
        displayApps(true)
        // If the current tab was deleted or hidden, the index is -1 and falls back to tab 0.
        val index = newTabs.indexOfFirst { it.id == currentId }.coerceAtLeast(0)
        binding.appPager.setCurrentItem(pagerAdapter.startPageFor(index), false)
        highlightTab(index)
    }

    /** One label per tab in the tab strip; a tap turns the pager to it, a long-press on a custom tab edits it. */
    private fun buildTabStrip() {
        val row = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
        // removeAllViews also detaches dockChevronView from the previous build. Adding a view that
        // still has a parent throws.
        binding.tabStrip.removeAllViews()
        binding.tabStrip.addView(
            HorizontalScrollView(this).apply { isHorizontalScrollBarEnabled = false; addView(row) },
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
        // The chevron is laid over the right end of the scroll row at 40dp square, so it stays in
        // place while the labels scroll.
        binding.tabStrip.addView(dockChevronView, FrameLayout.LayoutParams(dp(40), dp(40), Gravity.END or Gravity.CENTER_VERTICAL))
        tabLabels = tabs.mapIndexed { index, tab ->
            TextView(this).apply {
                text = tab.displayName(this@LauncherActivity)
                gravity = Gravity.CENTER
                setPadding(dp(16), 0, dp(16), 0)
                // Each label keeps its own index, so a tap turns the pager to that tab within the
                // current loop.
                setOnClickListener { selectTab(index) }
                if (tab is AppTab.Custom) setOnLongClickListener { showTabOptions(tab, it); true }
                row.addView(this, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
        }
        // The labels are new views, so the chosen typeface has to be set on them again.
        applyTypeface()
    }

    /** Turns the looping pager to the tab at [index] within the current loop. */
    fun selectTab(index: Int) {
        val current = binding.appPager.currentItem
        // For example, with 4 tabs and current item 10 (tab 2), selecting tab 0 gives 10 - 2 + 0 =
        // 8. The pager scrolls animated to a page in the same loop instead of jumping across
        // loops.
        binding.appPager.currentItem = current - current % tabs.size + index
    }

    /** The tab index the pager shows. */
    fun currentTabIndex(): Int = binding.appPager.currentItem % tabs.size

    private fun currentTab(): AppTab = tabs[currentTabIndex()]

    private fun highlightTab(index: Int) {
        val theme = LauncherTheme.current(this)
        val accent = AccentColorManager.resolveAccentColor(this)
        tabLabels.forEachIndexed { i, label ->
            label.isSelected = i == index
            label.setTextColor(if (i == index) theme.onSurfacePrimary else theme.onSurfaceSecondary)
            // Only the selected label gets a background, built from the accent colour with stops
            // 0, 0.2, 0.8 and 1. An accent of 0 means no accent, so the label has no background.
            label.background = if (i == index && accent != 0) {
                LauncherActivityBuildTabHighlightDrawableClosure(
                    intArrayOf(Color.TRANSPARENT, accent, accent, Color.TRANSPARENT),
                    floatArrayOf(0f, 0.2f, 0.8f, 1f)
                )
            } else null
        }
    }

    private fun showTabOptions(tab: AppTab.Custom, anchor: View) {
        val popup = PopupTabOptionsBinding.inflate(layoutInflater)
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.popupTabEdit.setOnClickListener {
            window.dismiss()
            // Both actions rebuild the tabs once the dialog reports back, so the strip and pages
            // follow the edited or deleted tab.
            CustomTabDialogs.showEdit(this, tab.tab) { rebuildTabs() }
        }
        popup.popupTabDelete.setOnClickListener {
            window.dismiss()
            CustomTabDialogs.confirmDelete(this, tab.tab) { rebuildTabs() }
        }
        // Kept so a later popup or a drag can dismiss it.
        appPopup = window
        window.showAsDropDown(anchor)
    }

    // ── Bottom sheet and dock ───────────────────────────────────────────────

    private fun setupBottomSheet() {
        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        // Hideable, so a downward swipe from collapsed can reach STATE_HIDDEN. The callback below
        // turns that state into minimising the dock.
        sheetBehavior.isHideable = true
        sheetBehavior.peekHeight = dockPeekHeight()
        // The sheet starts collapsed: tab strip and dock rows at the bottom of the home screen.
        sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        dockChevronView = ImageView(this).apply {
            setImageResource(R.drawable.ic_chevron_up)
            rotation = 180f
            scaleType = ImageView.ScaleType.CENTER
            setOnClickListener { toggleDock() }
        }
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(sheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // Swiping the dock away minimises it to the tab strip instead of hiding the sheet.
                    dockProgress = 1f
                    sheetBehavior.peekHeight = dockPeekHeight()
                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.bottomSheet.post(LauncherActivitySetupBottomSheetOnStateChangedClosure3x1(this@LauncherActivity))
                    dockChevronView.rotation = 0f
                }
                // Collapsing scrolls every page to its top, so the collapsed sheet shows the head
                // rows where the dock items sit.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) pagerAdapter.scrollAllToTop()
            }

            override fun onSlide(sheet: View, slideOffset: Float) = applySheetOffset(slideOffset)
        })
        // The open sheet stops below the search field, so what is typed stays in sight.
        binding.topOverlay.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val height = binding.coordinator.height - binding.topOverlay.top - (binding.searchBar.parent as View).bottom
            // The change is posted and made only when the height differs. Setting maxHeight and
            // requesting layout from inside this layout callback would otherwise start another
            // pass on every layout.
            if (height != sheetBehavior.maxHeight) binding.bottomSheet.post { sheetBehavior.maxHeight = height; binding.bottomSheet.requestLayout() }
        }
    }

    /** The collapsed sheet: the tab strip plus the dock rows, less the part minimised away. */
    private fun dockPeekHeight(): Int = dp(50) + ((1f - dockProgress) * (dp(8) + dockRows * (iconSizePx + dp(40)))).toInt()

    /** Collapsed (0) shows the dock rows only; the rows below, the labels and empty states come in as it opens (1). */
    private fun applySheetOffset(offset: Float) {
        // Between collapsed and hidden the sheet reports negative offsets. Clamping treats that
        // whole range as collapsed.
        sheetOffset = offset.coerceIn(0f, 1f)
        val theme = LauncherTheme.current(this)
        binding.bottomSheet.setBackgroundColor(theme.surfaceColor(sheetOffset))
        pagerAdapter.setBelowDockAlpha(sheetOffset)
        pagerAdapter.setEmptyStateSlideProgress(sheetOffset)
        // Labels fade in with the sheet only when dock labels are off and drawer labels are on.
        // Otherwise their state is left as it is.
        if (!prefs.getBoolean(SettingsActivity.KEY_DOCK_LABELS, true) && currentShowDrawerLabels) {
            // The lift is (1 - offset) * 4dp: 4dp collapsed, 2dp half open, 0 when open, where
            // null is passed instead of the offset.
            pagerAdapter.setLabelVisualState(if (sheetOffset >= 1f) null else sheetOffset, (1f - sheetOffset) * dp(4))
        }
    }

    /** The chevron minimises the dock to the tab strip, or brings it back. */
    fun toggleDock() {
        // The chevron stays unclickable while an animation runs, so taps cannot start overlapping
        // animators. The restore path makes it clickable again when it ends.
        dockChevronView.isClickable = false
        if (isDockMinimized) {
            animateDockProgress(0f) {
                isDockMinimized = false
                // Dragging the sheet is turned back on here once the dock is restored.
                sheetBehavior.isDraggable = true
                dockChevronView.isClickable = true
                dockChevronView.rotation = 180f
            }
        } else {
            dockChevronView.rotation = 0f
            animateDockProgress(1f, LauncherActivitySetupBottomSheetOnStateChangedClosure3x1(this))
        }
    }

    private fun animateDockProgress(target: Float, onEnd: (() -> Unit)?) {
        // The animation starts from the current progress, so a reversal starts where the dock
        // stands. Each frame recomputes the peek height from the new progress.
        ValueAnimator.ofFloat(dockProgress, target).apply {
            duration = 220
            addUpdateListener {
                dockProgress = it.animatedValue as Float
                sheetBehavior.peekHeight = dockPeekHeight()
            }
            // onEnd, when given, is handed to the end listener.
            addListener(LauncherActivityAnimateDockProgressClosure1x2(onEnd))
            start()
        }
    }

    /** Pins [app] to the dock or unpins it; a full dock refuses. */
    private fun togglePin(app: AppInfo) {
        val dock = DockStore.load(this).toMutableList()
        when {
            // remove returns true when the app was pinned, so the same call both detects and
            // unpins it.
            dock.remove(app.packageName) -> toast(R.string.toast_unpinned_from_dock)
            // For example, with a capacity of 5 and 5 pinned, the pin is refused. Returning here
            // skips both the save and the redisplay.
            dock.size >= dockCapacity() -> return toast(R.string.toast_dock_full)
            else -> {
                dock.add(app.packageName)
                toast(R.string.toast_pinned_to_dock)
            }
        }
        DockStore.save(this, dock)
        // Cells cross the dock rows' edge: rebinding gives each the fade of its new place.
        displayApps(true)
    }

    // ── App options ─────────────────────────────────────────────────────────

    /**
     * The options popup near ([x], [y]). [onRemove], when given, is the page's own removal
     * (from a folder or a tab) behind the Remove item.
     */
    fun showAppPopup(app: AppInfo, x: Float, y: Float, onRemove: (() -> Unit)? = null) {
        // Recorded before the popup is built. The previous popup is dismissed, so only one options
        // popup is open at a time.
        popupApp = app
        appPopup?.dismiss()
        val popup = PopupAppOptionsBinding.inflate(layoutInflater)
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Ties each row's divider to the row's visibility. A click dismisses the popup before
        // running the action, so dialogs opened by the action are not covered.
        fun item(view: TextView, divider: View?, shown: Boolean, action: () -> Unit) {
            view.visibility = if (shown) View.VISIBLE else View.GONE
            divider?.visibility = view.visibility
            view.setOnClickListener {
                window.dismiss()
                action()
            }
        }
        val pinned = app.packageName in DockStore.load(this)
        // Work apps (user set) keep only Remove, when the page offers it, and App info. Pinning,
        // folders, tabs and icon edits are offered for personal apps only.
        val personal = app.user == null
        popup.popupPinDock.setText(if (pinned) R.string.menu_unpin_from_dock else R.string.menu_pin_to_dock)
        item(popup.popupPinDock, popup.dividerPinDock, personal) { togglePin(app) }
        // Folder actions are hidden while the folder layer is open.
        item(popup.popupAddToFolder, popup.dividerAddToFolder, personal && openFolder == null) { showAddToFolderDialog(app) }
        item(popup.popupCreateFolder, popup.dividerCreateFolder, personal && openFolder == null) { showCreateFolderDialog(app, null) }
        item(popup.popupAddToTab, popup.dividerAddToTab, personal) { showAddToTabDialog(app) }
        popup.popupRemoveFromTab.text = when {
            // With a folder open, the Remove row names the folder; otherwise it names the current
            // tab.
            openFolder != null -> getString(R.string.menu_remove_from_folder)
            else -> getString(R.string.menu_remove_from_tab, currentTab().displayName(this))
        }
        item(popup.popupRemoveFromTab, popup.dividerRemoveFromTab, onRemove != null) { onRemove?.invoke() }
        item(popup.popupEditIcon, popup.dividerEditIcon, personal) {
            // The result comes back in onActivityResult under REQUEST_EDIT_ICON, where the icons
            // are reloaded.
            @Suppress("DEPRECATION")
            startActivityForResult(
                Intent(this, EditIconActivity::class.java)
                    .putExtra(EditIconActivity.EXTRA_PACKAGE_NAME, app.packageName)
                    .putExtra(EditIconActivity.EXTRA_ACTIVITY_NAME, app.activityName)
                    .putExtra(EditIconActivity.EXTRA_APP_LABEL, app.label),
                REQUEST_EDIT_ICON
            )
        }
        item(popup.popupAppInfo, null, true) {
            // Work apps open their details page through the work profile. Personal apps use the
            // package URI with the system details settings.
            if (app.user != null) workProfileManager.openAppDetails(app, Rect())
            else startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null)))
        }
        appPopup = window
        // The raw touch coordinates are used as offsets from the top-start of the root window.
        window.showAtLocation(binding.root, Gravity.TOP or Gravity.START, x.toInt(), y.toInt())
    }

    /** The removal a page offers: Favourites and hand-picked custom tabs hold their own apps. */
    private fun removeFromCurrentTab(app: AppInfo): (() -> Unit)? = when (val tab = currentTab()) {
        is AppTab.Core -> if (tab.category != AppCategory.FAVOURITES) null else {
            {
                // The favourite set is saved first, then the in-memory flags are cleared, so
                // displayApps drops the app from the page without reloading apps.
                FavouritesStore.save(this, FavouritesStore.load(this) - app.packageName)
                allApps.filter { it.packageName == app.packageName }.forEach { it.isFavourite = false }
                toast(R.string.toast_removed_from_favourites)
                displayApps()
            }
        }
        is AppTab.Custom -> if (tab.tab.type != CustomTabType.ALL) null else {
            {
                // Removes the package from the tab's stored list. displayApps rebuilds that page
                // from the store.
                CustomTabAppsStore.removeApp(this, tab.id, app.packageName)
                displayApps()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_EDIT_ICON && resultCode == RESULT_OK) {
            // The icon cache is cleared so the new override resolves fresh. appliedIconKey is
            // updated so the next onResume does not reload a second time.
            iconPackManager.clearCache()
            refreshApps()
            appliedIconKey = iconKey()
        }
    }

    /** Add to tab: Favourites first, then the hand-picked custom tabs that don't hold the app yet. */
    private fun showAddToTabDialog(app: AppInfo) {
        // Each choice holds a display name, a subtitle string resource and the action that adds
        // the app.
        val choices = mutableListOf<Triple<String, Int, () -> Unit>>()
        if (app.packageName !in FavouritesStore.load(this)) {
            // Favourites is offered only when the app is not already a favourite. Its action saves
            // the set and flips the in-memory flags.
            choices += Triple(getString(R.string.tab_favourites), R.string.tab_kind_system) {
                FavouritesStore.save(this, FavouritesStore.load(this) + app.packageName)
                allApps.filter { it.packageName == app.packageName }.forEach { it.isFavourite = true }
                toast(R.string.toast_added_to_favourites)
            }
        }
        CustomTabStore.loadTabs(this).filter {
            // Only custom tabs of type ALL hold chosen apps, so only they are offered, and only
            // when they don't hold this package yet.
            it.type == CustomTabType.ALL && app.packageName !in CustomTabAppsStore.loadApps(this, it.id)
        }.forEach { tab -> choices += Triple(tab.name, R.string.tab_kind_custom) { CustomTabAppsStore.addApp(this, tab.id, app.packageName) } }
        // An app that is already in every possible tab gets a toast instead of an empty dialog.
        if (choices.isEmpty()) return toast(R.string.toast_app_in_all_tabs)

        val dialogBinding = DialogAddToTabBinding.inflate(layoutInflater)
        val dialog = folderStyleDialog(dialogBinding.root)
        dialogBinding.tabPickerCloseBtn.setOnClickListener { dialog.dismiss() }
        dialogBinding.tabPickerList.adapter = rows(choices.size) { i, parent ->
            ItemTabPickerBinding.inflate(layoutInflater, parent, false).apply {
                tabPickerName.text = choices[i].first
                tabPickerSubtitle.setText(choices[i].second)
            }.root
        }
        dialogBinding.tabPickerList.setOnItemClickListener { _, _, i, _ ->
            dialog.dismiss()
            choices[i].third()
            // displayApps runs after the action, so the page that gained the app shows it at once.
            displayApps()
        }
        dialog.show()
    }

    // ── Folders ─────────────────────────────────────────────────────────────

    fun saveFolders() = FolderStore.save(this, folders)

    /** Create folder (with [app] in it), or edit [existing]'s name and icon. */
    fun showCreateFolderDialog(app: AppInfo?, existing: FolderInfo?) {
        val dialogBinding = DialogCreateFolderBinding.inflate(layoutInflater)
        val dialog = folderStyleDialog(dialogBinding.root)
        // A mutable box shared with the icon chooser. It starts at the folder's current icon, or
        // null for a new folder.
        val iconName = AtomicReference<String?>(existing?.customIconResName)
        val chooseIcon = LauncherActivityShowCreateFolderDialogClosure1x1(iconName, this, dialogBinding.folderIconPreview)
        // The preview first shows the folder's icon, or the default folder icon for a new one.
        chooseIcon(existing?.customIconResName ?: "ic_folder_ripe")
        existing?.let { dialogBinding.folderNameEdit.setText(it.name) }
        dialogBinding.folderIconPreview.setOnClickListener { showFolderIconPicker(chooseIcon) }
        dialogBinding.folderCancelBtn.setOnClickListener { dialog.dismiss() }
        dialogBinding.folderSaveBtn.setOnClickListener {
            val name = dialogBinding.folderNameEdit.text.toString().trim()
            // A blank or whitespace-only name shows an error on the field and leaves the dialog
            // open.
            if (name.isEmpty()) {
                dialogBinding.folderNameEdit.error = getString(R.string.error_enter_a_name)
                return@setOnClickListener
            }
            val icon = iconName.get() ?: "ic_folder_ripe"
            // Editing changes the FolderInfo in place. The same object sits in folders and, when
            // open, in openFolder, so both see the change.
            if (existing != null) {
                existing.name = name
                existing.customIconResName = icon
            } else {
                // Creating requires app to be non-null. The app is first taken out of every other
                // folder, so it sits in at most one. The new folder gets a random UUID id.
                folders.forEach { it.appPackages.remove(app!!.packageName) }
                folders.add(FolderInfo(UUID.randomUUID().toString(), name, mutableListOf(app!!.packageName), icon))
            }
            saveFolders()
            displayApps(true)
            // Refreshes the open folder layer so a renamed or re-iconed folder shows its new name
            // and icon.
            openFolder?.let { refreshFolderGrid(it, this) }
            dialog.dismiss()
        }
        dialog.show()
    }

    /** The ic_folder_ripe* drawables in a grid; a tap hands the name to [onChosen]. */
    private fun showFolderIconPicker(onChosen: (String) -> Unit) {
        // Lists the R.drawable field names starting with ic_folder_ripe, in name order. Adding
        // such a drawable adds it to the picker.
        val names = R.drawable::class.java.fields.map { it.name }.filter { it.startsWith("ic_folder_ripe") }.sorted()
        val pickerBinding = DialogFolderIconPickerBinding.inflate(layoutInflater)
        val dialog = folderStyleDialog(pickerBinding.root)
        pickerBinding.iconPickerCloseBtn.setOnClickListener { dialog.dismiss() }
        pickerBinding.iconPickerGrid.adapter = rows(names.size) { i, _ ->
            ImageView(this).apply {
                layoutParams = ViewGroup.LayoutParams(dp(56), dp(56))
                setPadding(dp(8), dp(8), dp(8), dp(8))
                // Each name is turned back into a resource id by lookup, in the same order as
                // names, so position i always matches names[i].
                setImageResource(resources.getIdentifier(names[i], "drawable", packageName))
            }
        }
        pickerBinding.iconPickerGrid.setOnItemClickListener { _, _, i, _ ->
            onChosen(names[i])
            dialog.dismiss()
        }
        dialog.show()
    }

    /** Add to folder: the folders that don't hold [app] yet. */
    private fun showAddToFolderDialog(app: AppInfo) {
        // With no folders at all, the user is told to create one first rather than shown an empty
        // list.
        if (folders.isEmpty()) return toast(R.string.toast_create_folder_first)
        val choices = folders.filter { app.packageName !in it.appPackages }
        if (choices.isEmpty()) return toast(R.string.toast_app_in_all_folders)
        val dialogBinding = DialogAddToFolderBinding.inflate(layoutInflater)
        val dialog = folderStyleDialog(dialogBinding.root)
        dialogBinding.folderPickerCloseBtn.setOnClickListener { dialog.dismiss() }
        dialogBinding.folderPickerList.adapter = rows(choices.size) { i, parent ->
            ItemFolderPickerBinding.inflate(layoutInflater, parent, false).apply {
                folderPickerName.text = choices[i].name
                folderPickerIcon.setImageDrawable(folderIcon(choices[i]))
            }.root
        }
        dialogBinding.folderPickerList.setOnItemClickListener { _, _, i, _ ->
            folders.forEach { it.appPackages.remove(app.packageName) }
            choices[i].appPackages.add(app.packageName)
            saveFolders()
            displayApps()
            dialog.dismiss()
        }
        dialog.show()
    }

    /** Long-press on a folder: edit it, or delete it after confirming (its apps return to the grid). */
    private fun showFolderOptions(folder: FolderInfo, x: Float, y: Float) {
        // Reuses the tab options layout with folder labels.
        val popup = PopupTabOptionsBinding.inflate(layoutInflater)
        val window = PopupWindow(popup.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popup.popupTabEdit.setText(R.string.menu_edit_folder)
        popup.popupTabDelete.setText(R.string.menu_delete_folder)
        popup.popupTabEdit.setOnClickListener {
            window.dismiss()
            showCreateFolderDialog(null, folder)
        }
        popup.popupTabDelete.setOnClickListener {
            window.dismiss()
            val confirm = DialogFolderDeleteConfirmBinding.inflate(layoutInflater)
            val dialog = folderStyleDialog(confirm.root)
            confirm.deleteFolderCancelBtn.setOnClickListener { dialog.dismiss() }
            confirm.deleteFolderConfirmBtn.setOnClickListener {
                // Only the folder is removed. Its apps, no longer in any folder, show again as
                // single items on the next displayApps.
                folders.remove(folder)
                saveFolders()
                displayApps()
                dialog.dismiss()
            }
            dialog.show()
        }
        appPopup = window
        window.showAtLocation(binding.root, Gravity.TOP or Gravity.START, x.toInt(), y.toInt())
    }

    /** Opens the inline folder layer over the grid. */
    fun showFolderOverlay(folder: FolderInfo) {
        openFolder = folder
        val theme = LauncherTheme.current(this)
        val surface = theme.surfaceColor(1f)
        binding.folderInlineTab.background = FolderTabDrawable(surface, dp(16).toFloat(), dp(12).toFloat(), dp(8).toFloat())
        binding.folderInlineBody.setBackgroundColor(surface)
        binding.folderInlineTabName.setTextColor(theme.onSurfacePrimary)
        // A new layout manager on each opening picks up a changed column count.
        binding.folderInlineRv.layoutManager = GridLayoutManager(this, columns)
        // The tag marks that the swipe listener is attached. Without it, each opening would add
        // another listener to the same RecyclerView.
        if (binding.folderInlineRv.tag == null) {
            binding.folderInlineRv.tag = true
            binding.folderInlineRv.addOnItemTouchListener(
                LauncherActivityBuildFolderSwipeDismissListenerClosure(
                    AtomicReference(null), AtomicReference(false), ViewConfiguration.get(this).scaledTouchSlop.toFloat(), this
                )
            )
        }
        refreshFolderGrid(folder, this)
        // Resets any offset left over from an earlier swipe.
        binding.folderInlineLayer.translationY = 0f
        binding.folderInlineLayer.visibility = View.VISIBLE
        // At alpha 0 the pager stays laid out but unseen. collectTrackpadFocusables skips views
        // with a fully transparent ancestor, so its cells leave the trackpad too.
        binding.appPager.alpha = 0f
        // The sheet is expanded so the layer has the full sheet height.
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun refreshFolderGrid(folder: FolderInfo, activity: LauncherActivity) {
        val byPackage = allApps.associateBy { it.packageName }
        // Members are shown in the folder's stored order. Packages no longer installed are dropped
        // but stay in the folder's list.
        val apps = folder.appPackages.mapNotNull { byPackage[it] }.toMutableList()
        activity.binding.folderInlineTabName.text = folder.name
        activity.binding.folderInlineIcon.setImageDrawable(folderIcon(folder))
        // A new adapter on every refresh. It is handed a closure over the same folder and
        // activity, so changes made inside the layer can refresh it again.
        activity.binding.folderInlineRv.adapter = LauncherActivityBuildFolderAdapterClosure(
            apps, activity, iconSizePx, folder, LauncherActivityShowFolderOverlayInternalRefreshFolderGridClosure(folder, activity)
        )
        activity.binding.folderInlineEmptyView.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
    }

    fun dismissFolderOverlay() {
        openFolder = null
        binding.folderInlineLayer.visibility = View.GONE
        binding.appPager.alpha = 1f
    }

    /** Ends a downward swipe on the folder layer: far enough closes it, else it springs back. */
    fun completeFolderSwipeDismiss(dy: Float) {
        // For example, a 200dp swipe closes the layer and an 80dp swipe springs it back. Either
        // way the layer animates back to 0 over 150ms.
        if (dy > dp(120)) dismissFolderOverlay()
        binding.folderInlineLayer.animate().translationY(0f).setDuration(150).start()
        // Keeps the pager hidden whenever the layer stays open.
        if (openFolder != null) binding.appPager.alpha = 0f
    }

    // ── Drag to reorder (AppDragHandler.Callbacks) ──────────────────────────

    override fun onLongPress(app: AppInfo, rv: RecyclerView, adapterPos: Int, rawX: Float, rawY: Float) {
        // Recorded on every long-press, so a drag that follows knows which grid and position it
        // began from.
        dragRv = rv
        dragPos = adapterPos
        val folder = folderOf(app)
        // Folder items get the edit and delete popup. Apps get the options popup with the removal
        // the current page offers.
        if (folder != null) showFolderOptions(folder, rawX, rawY)
        else showAppPopup(app, rawX, rawY, removeFromCurrentTab(app))
    }

    override fun onEmptySpaceLongPress(rv: RecyclerView, rawX: Float, rawY: Float) {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.bottom_sheet_home_options, null)
        view.findViewById<View>(R.id.optionSettings).setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        dialog.setContentView(view)
        dialog.show()
    }

    override fun onDragStarted(rawX: Float, rawY: Float) {
        appPopup?.dismiss()
        val adapter = dragRv?.adapter as? AppGridAdapter ?: return
        // For example, with 3 locked dock items, a long-press at position 2 shows a toast instead
        // of starting a drag.
        if (dragPos < adapter.lockedHeadCount) return toast(R.string.toast_unpin_to_move)
        // On pages that cannot be reordered, isDragging stays false, so later moves and the end
        // are ignored.
        if (!reorderable()) return
        isDragging = true
        dragOverDock = false
        // Marks the dragged position so the grid can show a placeholder there.
        adapter.startDragPlaceholder(dragPos)
    }

    override fun onDragMoved(rv: RecyclerView, rawX: Float, rawY: Float) {
        if (!isDragging) return
        val adapter = rv.adapter as? AppGridAdapter ?: return
        val at = IntArray(2)
        rv.getLocationOnScreen(at)
        val x = rawX - at[0]
        // Raw screen coordinates are made relative to the RecyclerView before hit-testing its
        // children.
        val y = rawY - at[1]
        val target = rv.findChildViewUnder(x, y)?.let { rv.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        if (target != RecyclerView.NO_POSITION) {
            // Hovering a dock cell marks dragOverDock and moves nothing. Otherwise a successful
            // move updates dragPos, so the next move starts from the item's new place.
            dragOverDock = target < adapter.lockedHeadCount
            if (!dragOverDock && adapter.moveItem(dragPos, target)) dragPos = target
        }
        val edge = dp(48)
        // Within 48dp of the grid's top or bottom, the grid scrolls 12dp per step. For example,
        // with a 1000px grid at density 1, y = 980 is past 952 and scrolls down.
        val dy = when {
            y < edge -> -dp(12)
            y > rv.height - edge -> dp(12)
            else -> 0
        }
        // The previous step is cancelled before a new one is posted, so only one scroll runnable
        // is pending.
        edgeScroll?.let { edgeScrollHandler.removeCallbacks(it) }
        edgeScroll = if (dy == 0) null else LauncherActivityCheckEdgeScrollRClosure(rv, dy, this).also { edgeScrollHandler.post(it) }
    }

    override fun onDragEnded(rawX: Float, rawY: Float) {
        // Edge scrolling is stopped even when no drag was accepted.
        edgeScroll?.let { edgeScrollHandler.removeCallbacks(it) }
        edgeScroll = null
        if (!isDragging) return
        isDragging = false
        val adapter = dragRv?.adapter as? AppGridAdapter ?: return
        adapter.clearDragPlaceholder()
        if (dragOverDock) toast(R.string.toast_unpin_before_drop)
        // The dock head is left out, so the saved order holds only the items after the dock.
        val items = adapter.getCurrentList().drop(adapter.lockedHeadCount)
        when (val tab = currentTab()) {
            is AppTab.Core -> AppOrderStore.saveOrder(this, tab.category, items.map { it.packageName })
            is AppTab.Custom -> {
                // The tab holds apps: a folder's item stands for those of its apps the tab holds.
                val held = CustomTabAppsStore.loadApps(this, tab.id)
                CustomTabAppsStore.save(this, tab.id, items.flatMap { item ->
                    folderOf(item)?.appPackages?.filter { it in held } ?: listOf(item.packageName)
                })
            }
        }
        // Pages are rebuilt from the saved order, so the grid matches what was stored.
        displayApps()
    }

    /** Recent is ordered by launch time and category tabs alphabetically; the other pages keep a saved order. */
    private fun reorderable(): Boolean = when (val tab = currentTab()) {
        is AppTab.Core -> tab.category != AppCategory.RECENT && !showingWork
        is AppTab.Custom -> tab.tab.type == CustomTabType.ALL
    }

    // ── Search ──────────────────────────────────────────────────────────────

    private fun setupSearch() {
        searchAdapter = SearchResultsAdapter(
            onAppClick = { app ->
                RecentSearchStore.add(this, app.packageName)
                closeSearch()
                launchApp(app)
            },
            onCallClick = { contact ->
                val granted = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                open(Intent(if (granted) Intent.ACTION_CALL else Intent.ACTION_DIAL, Uri.fromParts("tel", contact.phone, null)))
            },
            onMessageClick = { open(Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", it.phone, null))) },
            onContactClick = { open(Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, it.id))) },
            onDialClick = { open(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", it, null))) },
            onContactsPermissionClick = {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), REQUEST_CONTACTS)
            }
        )
        binding.searchResultsRv.layoutManager = GridLayoutManager(this, SearchResultsAdapter.SPAN_COUNT).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Each result row sets its own span width within the grid.
                override fun getSpanSize(position: Int) = searchAdapter.spanSizeFor(position)
            }
        }
        binding.searchResultsRv.adapter = searchAdapter
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Results are only shown while the field is focused or holds text. An empty text
                // change while unfocused does not open search.
                if (binding.searchEdit.hasFocus() || !s.isNullOrEmpty()) search(s.toString().trim())
            }
        })
        // Focusing the empty field shows the recent picks right away.
        binding.searchEdit.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) search(binding.searchEdit.text.toString().trim()) }
        binding.searchClear.setOnClickListener { closeSearch() }
        binding.searchBar.setOnClickListener { binding.searchEdit.requestFocus() }
    }

    /** Shows the results for [query]: dial row, recent picks (empty query), apps, contacts or the contacts CTA. */
    fun search(query: String) {
        val contactsGranted =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        if (query.isEmpty()) {
            val byPackage = allApps.associateBy { it.packageName }
            // An empty query shows only recent picks, in stored order. Packages no longer
            // installed are dropped.
            searchAdapter.submitResults(emptyList(), emptyList(), recentApps = RecentSearchStore.get(this).mapNotNull { byPackage[it] })
        } else {
            searchAdapter.submitResults(
                apps = allApps.filter { it.label.contains(query, ignoreCase = true) },
                contacts = if (contactsGranted) findContacts(query) else emptyList(),
                dialNumber = query.takeIf { isPhoneNumber(it) },
                showContactsCta = !contactsGranted
            )
        }
        binding.searchResultsRv.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the pager laid out under the results.
        binding.appPager.visibility = View.INVISIBLE
        binding.searchClear.visibility = View.VISIBLE
        searchClearWord.visibility = View.VISIBLE
        binding.emptyView.setText(R.string.search_no_results)
        // "No results" shows only for a non-empty query. The recent-picks view never shows it.
        binding.emptyView.visibility = if (query.isNotEmpty() && searchAdapter.isEmpty()) View.VISIBLE else View.GONE
        // The sheet state is recorded only on the first search of a session, so later keystrokes
        // don't overwrite it with the expanded state.
        if (sheetOpenBeforeSearch == null) sheetOpenBeforeSearch = sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Digits with the usual phone punctuation, at least three digits. */
    fun isPhoneNumber(query: String): Boolean =
        query.matches(Regex("\\+?[0-9 ()\\-]+")) && query.count { it.isDigit() } >= 3

    private fun findContacts(query: String): List<ContactInfo> {
        val phone = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        val columns = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_URI
        )
        val found = mutableListOf<ContactInfo>()
        runCatching {
            // Matches display names containing the query, sorted by name. A % or _ typed in the
            // query acts as a LIKE wildcard.
            contentResolver.query(phone, columns, "${columns[1]} LIKE ?", arrayOf("%$query%"), "${columns[1]} ASC")?.use { c ->
                while (c.moveToNext()) {
                    val id = c.getLong(0)
                    // Phone rows repeat per number, so only the first row of each contact id is
                    // kept, with that row's number.
                    if (found.none { it.id == id }) found += ContactInfo(id, c.getString(1) ?: "", c.getString(2) ?: "", c.getString(3))
                }
            }
        }
        return found
    }

    /** The word that the layout sets before the clear button; it shows and hides with the button. */
    private val searchClearWord: View get() = binding.searchBar.getChildAt(binding.searchBar.indexOfChild(binding.searchClear) - 1)

    fun closeSearch() {
        binding.searchEdit.setText("")
        binding.searchEdit.clearFocus()
        // Key focus moves to the anchor, so typed keys and arrows reach onKeyDown instead of the
        // search field.
        binding.keyFocusAnchor.requestFocus()
        binding.searchResultsRv.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.searchClear.visibility = View.GONE
        searchClearWord.visibility = View.GONE
        binding.appPager.visibility = View.VISIBLE
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.searchEdit.windowToken, 0)
        // The sheet collapses only when it was closed before search began. If it was open, or no
        // search was running, its state is left as it is.
        if (sheetOpenBeforeSearch == false) sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        sheetOpenBeforeSearch = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each handler runs again whatever the result. askedPermissions keeps a refusal from being
        // asked again right away.
        when (requestCode) {
            REQUEST_CONTACTS -> search(binding.searchEdit.text.toString().trim())
            REQUEST_LOCATION -> updateWeather()
            REQUEST_CALENDAR -> updateCalendar()
        }
    }

    // ── Keyboard: type to search and trackpad ───────────────────────────────

    private fun finishLauncherSetup() {
        trackpadView = TrackpadHighlightView(this)
        // The highlight view covers the whole drag layer and draws highlights for views outside
        // the grids.
        binding.dragLayer.addView(trackpadView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        trackpad = TrackpadNavigator(LauncherActivityFinishLauncherSetupClosure2(this), LauncherActivityFinishLauncherSetupClosure3(this))
        // The anchor takes key focus from the start, so key presses reach onKeyDown.
        binding.keyFocusAnchor.requestFocus()
    }

    /** What the arrow keys move over: the search bar, the hub, the tab names and the current page's cells, where they show on screen. */
    fun collectTrackpadFocusables(): List<View> {
        val grid = pagerAdapter.getViewForCurrentPage(binding.appPager.currentItem)
        // No cells are offered while search results cover the pager.
        val cells = if (grid == null || binding.appPager.visibility != View.VISIBLE) emptyList()
        else (0 until grid.childCount).map { grid.getChildAt(it) }
        return (listOf(binding.searchBar, binding.volumeIcon) + tabLabels + cells).filter { view ->
            view.isShown && view.getGlobalVisibleRect(Rect()) && generateSequence(view) { it.parent as? View }.all { it.alpha > 0f }
        }
    }

    /** Draws the highlight: grid cells through their RecyclerView's decoration, other views in the drag layer. */
    fun onTrackpadHighlight(view: View, rect: Rect) {
        // An accent of 0 means none is set, so the default accent colour is used.
        val accent = AccentColorManager.resolveAccentColor(this).takeIf { it != 0 } ?: AccentColorManager.DEFAULT_COLOR
        val edge = LauncherTheme.current(this).accentEdgeColor
        trackpadDecoration.setHighlightColors(accent, edge)
        trackpadView.setHighlightColors(accent, edge)
        val grid = view.parent as? RecyclerView
        // The grid that held the previous highlight is redrawn, so the old highlight disappears.
        trackpadDecoration.targetView?.let { (it.parent as? RecyclerView)?.invalidate() }
        if (grid != null) {
            trackpadView.targetBounds = null
            // Removing before adding keeps the single decoration from being attached twice, and
            // puts it first in the grid's list.
            grid.removeItemDecoration(trackpadDecoration)
            grid.addItemDecoration(trackpadDecoration, 0)
            trackpadDecoration.cornerRadius = dp(12).toFloat()
            trackpadDecoration.targetView = view
            grid.invalidate()
        } else {
            trackpadDecoration.targetView = null
            val at = IntArray(2)
            binding.dragLayer.getLocationOnScreen(at)
            // For example, a screen rect at (300, 800) with the drag layer at (0, 100) is drawn at
            // (300, 700) in the layer.
            trackpadView.targetBounds = Rect(rect).apply { offset(-at[0], -at[1]) }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the search field has focus, keys go to it unchanged.
        if (binding.searchEdit.hasFocus()) return super.onKeyDown(keyCode, event)
        if (prefs.getBoolean(SettingsActivity.KEY_KEYBOARD_TRACKPAD, false)) {
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> return true.also { trackpad.move(-1, 0) }
                KeyEvent.KEYCODE_DPAD_RIGHT -> return true.also { trackpad.move(1, 0) }
                KeyEvent.KEYCODE_DPAD_UP -> return true.also { trackpad.move(0, -1) }
                KeyEvent.KEYCODE_DPAD_DOWN -> return true.also { trackpad.move(0, 1) }
                // Enter is consumed on press only when a view is highlighted. The click itself
                // happens in onKeyUp.
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> if (trackpad.current != null) return true
            }
        }
        val char = event.unicodeChar
        // With type-to-search on, any printable, non-space key starts a search. Pressing g fills
        // the field with "g", and the watcher runs the search because the field now has focus.
        if (prefs.getBoolean(SettingsActivity.KEY_TYPE_TO_SEARCH, false) && char != 0 && !Character.isISOControl(char) && !Character.isWhitespace(char)) {
            binding.searchEdit.requestFocus()
            // toChars also handles code points above the 16-bit range.
            binding.searchEdit.setText(String(Character.toChars(char)))
            binding.searchEdit.setSelection(binding.searchEdit.text.length)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /** Enter clicks the highlighted view on its release, as Android's views do, so the release can't reach a view it focused. */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val confirm = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        // A release is consumed only when trackpad.click() reports a click. Otherwise the key goes
        // on to the default handling.
        if (confirm && !binding.searchEdit.hasFocus() && prefs.getBoolean(SettingsActivity.KEY_KEYBOARD_TRACKPAD, false) && trackpad.click()) return true
        return super.onKeyUp(keyCode, event)
    }

    // ── Shake to clear Recent ───────────────────────────────────────────────

    private fun updateShakeDetector() {
        // Called on resume, pause and page change, so the detector runs only while resumed on the
        // Recent page.
        val onRecent = (tabs.getOrNull(currentTabIndex()) as? AppTab.Core)?.category == AppCategory.RECENT
        if (resumed && onRecent) shakeDetector.start() else shakeDetector.stop()
    }

    /** The Recent page's cells leave one after another, then the launch history is cleared. */
    fun animateAndClearRecents() {
        val rv = pagerAdapter.getViewForCategory(AppCategory.RECENT)
        val cells = if (rv == null) emptyList()
        else (0 until rv.childCount).map { rv.getChildAt(it) }.sortedWith(LauncherActivityAnimateAndClearRecentsInlinedSortedByClosure(rv))
        cells.forEachIndexed { i, cell ->
            cell.animate().alpha(0f).translationY(dp(24).toFloat()).setStartDelay(i * 30L).setDuration(150).start()
        }
        // The clear runs after cells × 30 + 150 ms, 300ms for 5 cells, once the last cell has
        // faded.
        binding.root.postDelayed({
            // The views are restored before the rebuild, because the grid reuses them for other
            // items.
            cells.forEach { it.alpha = 1f; it.translationY = 0f }
            LaunchTimeStore.clearAll(this)
            allApps.forEach { it.lastLaunchTime = 0L }
            displayApps()
            toast(R.string.toast_recents_cleared)
        }, cells.size * 30L + 150)
    }

    // ── Home screen: clock, widgets, hub ────────────────────────────────────

    private fun setupHome() {
        binding.volumeIcon.setOnClickListener { showSoundProfileDialog() }
        binding.workBar.setOnClickListener { onWorkBarClick() }
    }

    private fun updateClock() {
        // The 24-hour choice defaults to the system setting until the user sets it. The clock size
        // comes from settings too.
        val time = ClockFormatter.time(this, prefs.getBoolean(SettingsActivity.KEY_CLOCK_24H, DateFormat.is24HourFormat(this)))
        binding.statusTime.text = time.time
        binding.statusTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, prefs.getFloat(SettingsActivity.KEY_CLOCK_SIZE_SP, SettingsActivity.DEFAULT_CLOCK_SIZE_SP))
        binding.statusAmPm.text = time.amPm
        // amPm is null in 24-hour format, and then its view is hidden.
        binding.statusAmPm.visibility = if (time.amPm == null) View.GONE else View.VISIBLE
        binding.statusDate.text = ClockFormatter.date(this)
    }

    private fun updateBattery(battery: Intent?) {
        val show = prefs.getBoolean(SettingsActivity.KEY_BATTERY, true) && battery != null
        binding.batteryWidget.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) return
        // For example, level 45 at scale 100 gives 45, and level 3 at scale 5 gives 60. A scale of
        // 0 is raised to 1 so the division cannot fail, and integer division drops fractions.
        val level = battery!!.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
        // A full battery on the charger counts as charging too.
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        binding.batteryText.text = "$level%"
        binding.batteryIcon.setImageResource(batteryIconFor(level, charging))
    }

    /** The battery icon for a level in percent. */
    fun batteryIconFor(level: Int, charging: Boolean): Int = when {
        // Charging overrides the level. Otherwise, for example, 95 gives full, 59 gives medium and
        // 9 gives empty.
        charging -> R.drawable.ic_battery_charging
        level >= 90 -> R.drawable.ic_battery_full
        level >= 60 -> R.drawable.ic_battery_high
        level >= 30 -> R.drawable.ic_battery_medium
        level >= 10 -> R.drawable.ic_battery_low
        else -> R.drawable.ic_battery_empty
    }

    private fun updateWeather() {
        val on = prefs.getBoolean(SettingsActivity.KEY_WEATHER, false)
        binding.weatherWidget.visibility = if (on) View.VISIBLE else View.GONE
        if (!on) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            binding.weatherText.setText(R.string.home_weather_unavailable)
            // add returns true only the first time, so the location permission is asked at most
            // once per activity. The rerun after the answer sees it already asked and stops there.
            if (askedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION))
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_LOCATION)
            return
        }
        binding.weatherText.setText(R.string.home_weather_fetching)
        // The text reads "fetching" until the callback runs. A null result shows "unavailable".
        WeatherManager.fetch(this) { result ->
            binding.weatherText.text = if (result == null) getString(R.string.home_weather_unavailable) else {
                val fahrenheit = prefs.getBoolean(SettingsActivity.KEY_FAHRENHEIT, false)
                val temp = if (fahrenheit) getString(R.string.home_weather_fahrenheit, toFahrenheit(result.tempC).toString())
                else getString(R.string.home_weather_celsius, result.tempC.toString())
                getString(R.string.home_weather_temp_condition, temp, getString(result.descriptionRes))
            }
        }
    }

    /** Whole degrees Fahrenheit, rounded. */
    fun toFahrenheit(celsius: Int): Int = Math.round(celsius * 9 / 5f + 32)

    private fun updateAlarm() {
        val on = prefs.getBoolean(SettingsActivity.KEY_ALARM, true)
        binding.alarmWidget.visibility = if (on) View.VISIBLE else View.GONE
        // The text is computed even when the widget is hidden. nextAlarmClock is null when no
        // alarm is set.
        val next = (getSystemService(ALARM_SERVICE) as AlarmManager).nextAlarmClock
        binding.alarmText.text = if (next == null) getString(R.string.home_no_alarm) else ClockFormatter.weekdayTime(this, Date(next.triggerTime))
    }

    private fun updateCalendar() {
        val on = prefs.getBoolean(SettingsActivity.KEY_CALENDAR, false)
        binding.calendarWidget.visibility = if (on) View.VISIBLE else View.GONE
        if (!on) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            binding.calendarEventText.setText(R.string.home_no_events)
            binding.calendarEventText2.visibility = View.GONE
            if (askedPermissions.add(Manifest.permission.READ_CALENDAR))
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CALENDAR), REQUEST_CALENDAR)
            return
        }
        val now = System.currentTimeMillis()
        // The Instances URI needs a begin and an end time appended. Here the window runs from now
        // to 7 days ahead (604,800,000 ms).
        val uri = CalendarContract.Instances.CONTENT_URI.buildUpon().also {
            ContentUris.appendId(it, now)
            ContentUris.appendId(it, now + 7 * 24 * 3600_000L)
        }.build()
        // Ids that are not numbers are dropped before they are joined into the IN clause. An empty
        // selection means every calendar.
        val ids = prefs.getStringSet(SettingsActivity.KEY_CALENDAR_IDS, emptySet())!!.filter { it.toLongOrNull() != null }
        val events = mutableListOf<String>()
        runCatching {
            contentResolver.query(
                uri, arrayOf(CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN),
                if (ids.isEmpty()) null else "${CalendarContract.Instances.CALENDAR_ID} IN (${ids.joinToString(",")})",
                null, "${CalendarContract.Instances.BEGIN} ASC"
            )?.use { c ->
                while (c.moveToNext() && events.size < 2) {
                    // Instances that began before now, including ones still running, are skipped.
                    if (c.getLong(1) < now) continue
                    events += getString(R.string.home_calendar_event_time, ClockFormatter.shortTime(this, Date(c.getLong(1))), c.getString(0) ?: "")
                }
            }
        }
        binding.calendarEventText.text = events.getOrNull(0) ?: getString(R.string.home_no_events)
        binding.calendarEventText2.text = events.getOrNull(1)
        binding.calendarEventText2.visibility = if (events.size > 1) View.VISIBLE else View.GONE
    }

    private fun updateNowPlaying() {
        // With the setting off, no session is queried and the widget hides. Reading sessions needs
        // the notification listener's access, so a refusal is caught and also hides it.
        val controller = if (!prefs.getBoolean(SettingsActivity.KEY_NOW_PLAYING, false)) null else runCatching {
            (getSystemService(MEDIA_SESSION_SERVICE) as MediaSessionManager)
                .getActiveSessions(ComponentName(this, NotificationListenerService::class.java))
                .firstOrNull { it.playbackState?.state == PlaybackState.STATE_PLAYING }
        }.getOrNull()
        val metadata = controller?.metadata
        binding.nowPlayingWidget.visibility = if (metadata == null) View.GONE else View.VISIBLE
        if (metadata == null) return
        binding.nowPlayingText.text = getString(
            R.string.home_now_playing_title_artist,
            metadata.getString(MediaMetadata.METADATA_KEY_TITLE) ?: "",
            metadata.getString(MediaMetadata.METADATA_KEY_ARTIST) ?: ""
        )
        // Album art is dropped when its setting is off. The foreground icon then takes its place.
        val art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART)
            .takeIf { prefs.getBoolean(SettingsActivity.KEY_ALBUM_ART, true) }
        binding.nowPlayingAlbumArt.setImageBitmap(art)
        binding.nowPlayingAlbumArt.visibility = if (art == null) View.GONE else View.VISIBLE
        binding.nowPlayingIconFg.visibility = if (art == null) View.VISIBLE else View.GONE
    }

    private fun hasNotificationAccess(): Boolean = packageName in NotificationManagerCompat.getEnabledListenerPackages(this)

    /** Dots on the grid, and the icons of apps with notifications in the hub (or the access prompt). */
    private fun showNotifications(counts: Map<String, Int>) {
        // Dots are updated even without access, in that case with empty counts.
        pagerAdapter.updateNotifications(counts)
        val icons = binding.notificationIcons
        icons.removeAllViews()
        if (!hasNotificationAccess()) {
            icons.addView(TextView(this).apply {
                setText(R.string.home_allow_notification_access)
                textSize = 11f
                maxWidth = dp(110)
                maxLines = 3
                setTextColor(LauncherTheme.current(this@LauncherActivity).onSurfaceSecondary)
                setOnClickListener { open(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)) }
            })
            return
        }
        val byPackage = allApps.associateBy { it.packageName }
        // Up to 5 apps with a count above 0, in the map's iteration order. Packages not in allApps
        // are skipped.
        counts.filterValues { it > 0 }.keys.mapNotNull { byPackage[it] }.take(5).forEach { app ->
            icons.addView(ImageView(this).apply { setImageDrawable(app.icon) }, LinearLayout.LayoutParams(dp(20), dp(20)).apply { marginEnd = dp(4) })
        }
    }

    private fun showSoundProfileDialog() {
        val audio = getSystemService(AUDIO_SERVICE) as AudioManager
        val dialogBinding = DialogSoundProfileBinding.inflate(layoutInflater)
        val dialog = folderStyleDialog(dialogBinding.root)
        fun showChecks() {
            dialogBinding.checkNormal.visibility = if (audio.ringerMode == AudioManager.RINGER_MODE_NORMAL) View.VISIBLE else View.INVISIBLE
            dialogBinding.checkVibrate.visibility = if (audio.ringerMode == AudioManager.RINGER_MODE_VIBRATE) View.VISIBLE else View.INVISIBLE
            dialogBinding.checkSilent.visibility = if (audio.ringerMode == AudioManager.RINGER_MODE_SILENT) View.VISIBLE else View.INVISIBLE
        }
        fun set(mode: Int) {
            val nm = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Setting silent mode needs Do Not Disturb access. Without it, the access settings
            // open instead and the mode is left as it is.
            if (mode == AudioManager.RINGER_MODE_SILENT && !nm.isNotificationPolicyAccessGranted) {
                open(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                return
            }
            audio.ringerMode = mode
            // The checks and the hub icon are redrawn at once, without waiting for the ringer
            // broadcast.
            showChecks()
            updateVolumeIcon()
        }
        dialogBinding.rowNormal.setOnClickListener { set(AudioManager.RINGER_MODE_NORMAL) }
        dialogBinding.rowVibrate.setOnClickListener { set(AudioManager.RINGER_MODE_VIBRATE) }
        dialogBinding.rowSilent.setOnClickListener { set(AudioManager.RINGER_MODE_SILENT) }
        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnSoundSettings.setOnClickListener {
            dialog.dismiss()
            open(Intent(Settings.ACTION_SOUND_SETTINGS))
        }
        showChecks()
        dialog.show()
    }

    private fun updateVolumeIcon() {
        binding.volumeIcon.setImageResource(
            when ((getSystemService(AUDIO_SERVICE) as AudioManager).ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> R.drawable.sound_silent_white
                AudioManager.RINGER_MODE_VIBRATE -> R.drawable.sound_vibrate_white
                else -> R.drawable.sound_loud_white
            }
        )
    }

    // ── Work profile ────────────────────────────────────────────────────────

    private fun updateWorkBar() {
        val hasWork = workProfileManager.hasWorkProfile()
        binding.workBar.visibility = if (hasWork) View.VISIBLE else View.GONE
        if (!hasWork) return
        binding.workBarLabel.setText(
            when {
                // Order matters: a paused profile's hint wins over the no-apps message, which wins
                // over the plain switch label.
                showingWork && workProfileManager.isPaused() -> R.string.work_mode_off_hint
                showingWork && workApps.isEmpty() -> R.string.work_no_apps
                showingWork -> R.string.work_bar_to_personal
                else -> R.string.work_bar_to_work
            }
        )
    }

    /** Switches the All page between personal and work apps; a paused profile is asked to resume. */
    private fun onWorkBarClick() {
        // Tapping while showing a paused work profile only asks to resume it. The view stays on
        // work apps.
        if (showingWork && workProfileManager.isPaused()) {
            workProfileManager.requestUnpause()
            return
        }
        showingWork = !showingWork
        workApps = if (showingWork) workProfileManager.loadWorkApps(resources.displayMetrics.densityDpi) else emptyList()
        // The pager turns to All when that tab is visible, so the switched page is the one on
        // screen.
        pagerAdapter.indexOfTabById(AppTab.Core(AppCategory.ALL).id).takeIf { it >= 0 }?.let { selectTab(it) }
        // true rebinds every cell, because the All page now holds a different set of items.
        displayApps(true)
    }

    // ── Settings ────────────────────────────────────────────────────────────

    private fun readLayoutSettings() {
        // The icon size setting is in dp and converted to pixels here.
        iconSizePx = dp(prefs.getInt(SettingsActivity.KEY_ICON_SIZE_DP, SettingsActivity.DEFAULT_ICON_SIZE_DP))
        columns = prefs.getInt(SettingsActivity.KEY_COLUMNS, 5)
        dockRows = prefs.getInt(SettingsActivity.KEY_DOCK_ROWS, 1)
        currentShowDrawerLabels = prefs.getBoolean(SettingsActivity.KEY_DRAWER_LABELS, true)
    }

    /**
     * The pair compares by value, so a changed pack or any added, changed or removed override
     * makes the key differ.
     */
    private fun iconKey(): Any = IconPackPreference.load(this) to IconOverrideStore.loadAll(this)

    /** Applies every setting the settings screen may have changed, then refreshes the home widgets. */
    private fun applySettings() {
        readLayoutSettings()
        val theme = LauncherTheme.current(this)
        pagerAdapter.applyTheme(theme)
        searchAdapter.setThemeColors(theme)
        pagerAdapter.setIconSize(iconSizePx)
        searchAdapter.setIconSize(iconSizePx)
        pagerAdapter.setSpanCount(columns)
        pagerAdapter.setShowLabels(currentShowDrawerLabels)
        pagerAdapter.setDockRowSize(dockCapacity())
        pagerAdapter.setNotificationDot(NotificationDotPreference.resolveDrawable(this))
        // The peek height is recomputed because dock rows, columns and icon size may have changed.
        sheetBehavior.peekHeight = dockPeekHeight()
        // Re-applying the current offset recolours the sheet with the new theme at its present
        // position.
        applySheetOffset(sheetOffset)
        // Icons are reloaded only when the pack or overrides changed since they were last built.
        val iconsChanged = iconKey() != appliedIconKey
        if (iconsChanged) {
            appliedIconKey = iconKey()
            iconPackManager.clearCache()
            loadApps()
        }
        // Folders are reloaded from the store, so edits made elsewhere show. Changes made here
        // were already saved.
        folders = FolderStore.load(this)
        rebuildTabs()
        // Cells are fully rebound only when icons changed; otherwise the pages diff.
        displayApps(iconsChanged)
        highlightTab(currentTabIndex())

        // The chrome colour comes from the theme's wallpaper, white when none is given.
        val chrome = ThemeWallpaperLibrary.resolveHomeChromeColor(this) ?: Color.WHITE
        listOf(binding.statusTime, binding.statusAmPm, binding.statusDate, binding.weatherText, binding.batteryText,
            binding.alarmText, binding.calendarEventText, binding.calendarEventText2, binding.nowPlayingText,
            (binding.volumeIcon.parent as ViewGroup).getChildAt(2) as TextView // the volume button's word
        ).forEach { it.setTextColor(chrome) }
        binding.topBar.setBackgroundColor(theme.topBarColor)
        binding.tabSection.setBackgroundColor(theme.tabStripColor)
        binding.appDrawerDivider.background =
            LauncherActivityBlendedDividerDrawableClosure(theme.dividerBackingColor, theme.dividerColor, android.graphics.PorterDuff.Mode.SRC_OVER)
        applyTypeface()

        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (prefs.getBoolean(SettingsActivity.KEY_HIDE_STATUS_BAR, false)) controller.hide(WindowInsetsCompat.Type.statusBars())
        else controller.show(WindowInsetsCompat.Type.statusBars())
        // The grid's top padding is 24dp when the setting is on and 8dp otherwise.
        pagerAdapter.setGridTopPad(dp(if (prefs.getBoolean(SettingsActivity.KEY_TOP_PADDING, false)) 24 else 8))

        updateClock()
        // registerReceiver with a null receiver registers nothing. It only returns the current
        // sticky battery intent.
        updateBattery(registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)))
        updateWeather()
        updateAlarm()
        updateCalendar()
        updateNowPlaying()
        updateVolumeIcon()
    }

    private fun applyTypeface() {
        val value = prefs.getString(SettingsActivity.KEY_TYPEFACE, "default")
        // An unknown or missing typeface setting falls back to sans-serif.
        val family = SettingsActivity.TYPEFACES.firstOrNull { it.first == value }?.second ?: "sans-serif"
        val typeface = Typeface.create(family, Typeface.NORMAL)
        (tabLabels + listOf(binding.statusTime, binding.statusDate)).forEach { it.typeface = typeface }
    }

    // ── Helpers ─────────────────────────────────────────────────────────────

    /** A dialog in the folder dialogs' style holding [content]. */
    private fun folderStyleDialog(content: View) = Dialog(this).apply {
        setContentView(content)
        // A transparent window background lets the content's own shape and corners show.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.windowAnimations = R.style.FolderDialogAnim
    }

    /** A list adapter of [count] rows made by [make]. */
    private fun rows(count: Int, make: (Int, ViewGroup) -> View) = object : BaseAdapter() {
        override fun getCount() = count
        override fun getItem(position: Int) = position
        override fun getItemId(position: Int) = position.toLong()
        // Ignores convertView and builds a fresh row on every call.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup) = make(position, parent)
    }

    private fun open(intent: Intent) {
        // Any failure to start, such as no activity for the intent, is ignored.
        runCatching { startActivity(intent) }
    }

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()

    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
}
