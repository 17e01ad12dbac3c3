/*
 * Drives SettingsActivity under Robolectric by clicking its rows, switches, chips, sliders and
 * dialogs. It then checks the resulting preferences, visible pages, started intents, toasts,
 * backgrounds and shadow wallpapers. Each test starts a fresh activity through start, which can
 * pass a reveal target in the intent. The helpers tap, dialogView and tapRow search whichever
 * dialog ShadowDialog reports as latest, so they must run after the click that opens that dialog.
 * Preferences are read from the same PREFS file the activity writes to, and the fake Calendars
 * provider feeds the calendar picker two rows.
 */
package com.dalmevik.app

import android.Manifest
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalmevik.app.SettingsActivity.Companion as S
import com.dalmevik.app.model.CustomTabType
import com.dalmevik.app.model.TabCategory
import com.dalmevik.app.util.AccentColorManager
import com.dalmevik.app.util.AppLanguages
import com.dalmevik.app.util.ClockFormatter
import com.dalmevik.app.util.CustomTabAppsStore
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.IconPackPreference
import com.dalmevik.app.util.LauncherTheme
import com.dalmevik.app.util.NotificationDotPreference
import com.dalmevik.app.util.PresetWallpaperLibrary
import com.dalmevik.app.util.ThemeWallpaperLibrary
import com.dalmevik.app.util.WhatsNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Mode 0 is Context.MODE_PRIVATE; it opens the same file as the activity, so reads right after
     * a click see what the click handler stored.
     */
    private val prefs = app.getSharedPreferences(S.PREFS, 0)

    /**
     * The EXTRA_REVEAL extra is put even when reveal is null. setup() runs create, start, resume
     * and visible. The controller is returned so tests can later send window focus changes.
     */
    private fun start(reveal: String? = null) = Robolectric.buildActivity(
        SettingsActivity::class.java, Intent(app, SettingsActivity::class.java).putExtra(S.EXTRA_REVEAL, reveal)
    ).setup()

    /** Clicks the view [id] of the dialog on top. */
    private fun tap(id: Int) = dialogView<View>(id).performClick()

    /**
     * getLatestDialog is the most recently shown dialog, so once a second dialog opens over the
     * first, this no longer reaches the first. The !! fails the test if the view is missing.
     */
    private fun <T : View> dialogView(id: Int): T = ShadowDialog.getLatestDialog().findViewById<T>(id)!!

    /** Clicks row [index] of the RecyclerView [id] in the dialog on top. */
    private fun tapRow(id: Int, index: Int) {
        // Runs posted main-looper work first so the RecyclerView has laid out its rows; before
        // that, getChildAt can find no child.
        idle()
        // getChildAt counts laid-out child views, not adapter positions; the two agree here only
        // because the list starts unscrolled.
        dialogView<RecyclerView>(id).getChildAt(index).performClick()
    }

    /**
     * Compares backgrounds by the drawable resource they were created from, since each view holds
     * its own drawable instance.
     */
    private fun resId(view: View) = shadowOf(view.background).createdFromResId

    /**
     * Fake calendar provider registered under CalendarContract.AUTHORITY. Every query, whatever
     * its uri or selection, returns two rows: id 7 named "Work" and id 9 with a null name. Inserts
     * return null and deletes or updates report 0 rows.
     */
    class Calendars : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_id", "calendar_displayName")).apply { addRow(arrayOf<Any?>(7, "Work")); addRow(arrayOf<Any?>(9, null)) }
        override fun getType(uri: Uri) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun navigationLinksSwitchesAndLanguage() {
        val controller = start()
        val a = controller.get()
        val b = a.binding
        // Maps each main-page row to its sub-page and that sub-page's back button. Opening a page
        // must hide the main scroll and the top bar, and back must restore both.
        mapOf(
            b.rowTabsPages to (b.pageTabsPages to b.tabsPagesBack), b.rowIconAppearance to (b.pageIconsAppearance to b.iconsAppearanceBack),
            b.rowClockTime to (b.pageClockTime to b.clockTimeBack), b.rowWallpaper to (b.pageWallpaper to b.wallpaperBack),
            b.rowWeather to (b.pageWeather to b.weatherSettingsBack), b.rowAlarm to (b.pageAlarm to b.alarmSettingsBack),
            b.rowCalendar to (b.pageCalendar to b.calendarSettingsBack), b.rowNowPlaying to (b.pageNowPlaying to b.nowPlayingSettingsBack),
            b.rowLanguage to (b.pageLanguage to b.languageBack)
        ).forEach { (row, pageAndBack) ->
            val (page, back) = pageAndBack
            row.performClick()
            assertTrue(page.isVisible && !b.settingsMainScroll.isVisible && !b.settingsTopBar.isVisible)
            back.performClick()
            assertTrue(!page.isVisible && b.settingsMainScroll.isVisible && b.settingsTopBar.isVisible)
        }
        b.rowAlarm.performClick()
        // System back while a sub-page is open returns to the main page instead of finishing the
        // activity.
        a.onBackPressedDispatcher.onBackPressed()
        assertTrue(b.settingsMainScroll.isVisible && !b.pageAlarm.isVisible && !a.isFinishing)

        b.rowFeedback.performClick()
        // nextStartedActivity takes the next intent from the shadow's queue, so each check sees
        // only the intent started by the click just before it.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        b.rowKofi.performClick()
        assertEquals(S.KOFI_URL, shadowOf(a).nextStartedActivity.dataString)
        // The telemetry note is the pageMain child right after the telemetry switch's row. Its
        // text carries two clickable spans, and the first one opens PRIVACY_URL.
        val note = b.pageMain.getChildAt(b.pageMain.indexOfChild(b.switchTelemetry.parent as View) + 1) as TextView
        val links = (note.text as Spanned).getSpans(0, note.text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        links[0].onClick(note)
        assertEquals(S.PRIVACY_URL, shadowOf(a).nextStartedActivity.dataString)
        // With checkActivities(true), starting an intent that nothing resolves throws. No browser
        // is installed, so the Discord row's start fails and the activity shows toast_no_browser
        // instead.
        shadowOf(app).checkActivities(true)
        b.rowDiscord.performClick()
        assertEquals(app.getString(R.string.toast_no_browser), latestToast())

        mapOf(
            b.switchTelemetry to S.KEY_TELEMETRY, b.switchHideStatusBar to S.KEY_HIDE_STATUS_BAR, b.switchTopPadding to S.KEY_TOP_PADDING,
            b.switchTypeToSearch to S.KEY_TYPE_TO_SEARCH, b.switchKeyboardTrackpad to S.KEY_KEYBOARD_TRACKPAD
        ).forEach { (switch, key) ->
            switch.performClick()
            // Each switch starts off (read with a false default) and one click stores true. The
            // key is the assertion message, so a failure names it.
            assertTrue(key, prefs.getBoolean(key, false))
        }

        controller.windowFocusChanged(true)
        // The What's New chip is refreshed on window focus, and at first it shows the unread
        // background.
        assertEquals(R.drawable.bg_whats_new_chip_unread, resId(b.settingsWhatsNewLabel))
        b.settingsWhatsNew.performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        tap(R.id.whatsNewGotItBtn)
        // Losing and regaining focus after "Got it" runs the refresh again, so the chip can switch
        // to the read background.
        controller.windowFocusChanged(false).windowFocusChanged(true)
        assertFalse(WhatsNew.isUnread(a))
        assertEquals(R.drawable.bg_whats_new_chip_read, resId(b.settingsWhatsNewLabel))

        b.rowLanguage.performClick()
        // The language list has one extra child before the tags, so tag i sits at child i + 1; for
        // example, if "fr" is tag 3, its row is child 4.
        assertEquals(AppLanguages.TAGS.size + 1, b.languageListContainer.childCount)
        b.languageListContainer.getChildAt(AppLanguages.TAGS.indexOf("fr") + 1).performClick()
        assertEquals("fr", AppLanguages.current())
        b.settingsBack.performClick()
        // The top back button finishes the activity rather than switching pages.
        assertTrue(a.isFinishing)
    }

    @Test
    fun appearanceDialogsAndIconsPage() {
        val pm = shadowOf(app.packageManager)
        val pack = ComponentName("org.example.pack", "org.example.pack.Main")
        // Registers one activity that answers the "org.adw.launcher.THEMES" action, so the icon
        // pack list finds exactly one installed pack.
        pm.addActivityIfNotPresent(pack)
        pm.addIntentFilterForActivity(pack, IntentFilter("org.adw.launcher.THEMES"))
        val a = start().get()
        val b = a.binding

        b.pageMain.findViewWithTag<View>("theme").performClick()
        val options = dialogView<ViewGroup>(R.id.themeOptionsContainer)
        // The theme options stay hidden until the custom colour toggle is tapped.
        assertFalse(options.isVisible)
        tap(R.id.rowCustomColorToggle)
        // The toggle shows PRESETS.size - 1 options, and the first one applies PRESETS[1], so
        // PRESETS[0] has no button of its own here.
        assertEquals(LauncherTheme.PRESETS.size - 1, options.childCount)
        options.getChildAt(0).performClick()
        assertEquals(LauncherTheme.PRESETS[1].id, LauncherTheme.loadId(a))
        assertEquals(app.getString(R.string.toast_theme_applied), latestToast())

        b.rowNotificationDot.performClick()
        tap(R.id.rowNotifBlue)
        assertEquals(NotificationDotPreference.STYLE_BLUE, NotificationDotPreference.getStyle(a))
        // Choosing blue both stores STYLE_BLUE and updates the row subtitle without reopening the
        // page.
        assertEquals(app.getString(R.string.notif_dot_blue), b.tvNotificationDotSubtitle.text)

        b.rowIconPack.performClick()
        tapRow(R.id.iconPackList, 2) // download entry, default, then the installed pack
        assertEquals("org.example.pack", IconPackPreference.load(a))
        assertEquals(app.getString(R.string.toast_icon_pack_applied), latestToast())
        b.rowIconPack.performClick()
        tapRow(R.id.iconPackList, 1)
        // Row 1 (default) stores an empty string rather than null.
        assertEquals("", IconPackPreference.load(a))
        assertEquals(app.getString(R.string.toast_using_default_icons), latestToast())

        b.rowTypeface.performClick()
        tapRow(R.id.typefaceList, 4)
        // Row 4 of the typeface list is serif; the choice is stored under KEY_TYPEFACE and shown
        // in the row label.
        assertEquals("serif", prefs.getString(S.KEY_TYPEFACE, null))
        assertEquals(app.getString(R.string.typeface_serif), b.typefaceCurrentLabel.text)

        // Setting the value programmatically fires the slider listener. The size is stored as
        // whole dp, and the first preview icon gets 60 × density px, truncated; for example, at
        // density 2.0 it is 120 px.
        b.sliderIconSize.value = 60f
        assertEquals(60, prefs.getInt(S.KEY_ICON_SIZE_DP, 0))
        assertEquals((60 * a.resources.displayMetrics.density).toInt(), b.iconSizePreviewRow.getChildAt(0).layoutParams.width)
        b.chip6.performClick()
        b.chipDock2.performClick()
        assertEquals(6, prefs.getInt(S.KEY_COLUMNS, 0))
        assertEquals(2, prefs.getInt(S.KEY_DOCK_ROWS, 0))
        // Column and dock chips behave as single-choice groups: selecting chip6 clears chip5.
        assertTrue(b.chip6.isSelected && !b.chip5.isSelected && b.chipDock2.isSelected)
        // The label switches sit in a collapsed panel that the header row expands.
        b.rowLabelsHeader.performClick()
        assertTrue(b.labelsExpandPanel.isVisible)
        b.switchDrawerLabels.performClick()
        b.switchDockLabels.performClick()
        // Both label keys are read with a true default, so each switch starts on and one click
        // stores false.
        assertFalse(prefs.getBoolean(S.KEY_DRAWER_LABELS, true) || prefs.getBoolean(S.KEY_DOCK_LABELS, true))
    }

    @Test
    fun widgetPagesSaveAndAskForPermissions() {
        // Registers the fake calendars and grants READ_CALENDAR, so the picker can query without
        // asking for permission.
        Robolectric.setupContentProvider(Calendars::class.java, CalendarContract.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        val a = start().get()
        val b = a.binding

        b.switchWeather.performClick()
        assertTrue(prefs.getBoolean(S.KEY_WEATHER, false))
        // Coarse location is not granted in this test, so turning weather on requests exactly that
        // one permission.
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), shadowOf(a).lastRequestedPermission.requestedPermissions.toList())
        b.switchTempUnit.performClick()
        assertTrue(prefs.getBoolean(S.KEY_FAHRENHEIT, false))

        b.switchNowPlaying.performClick()
        // The now-playing switch sends the user to notification listener settings and shows the
        // album art row and its divider.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertTrue(b.rowAlbumArt.isVisible && b.dividerAlbumArt.isVisible)
        listOf(b.switchAlbumArt to S.KEY_ALBUM_ART, b.switchAlarm to S.KEY_ALARM, b.switchShowBatteryHome to S.KEY_BATTERY)
            .forEach { (switch, key) -> switch.performClick(); assertFalse(key, prefs.getBoolean(key, true)) }

        b.switchCalendar.performClick()
        // Turning the calendar widget on shows the picker with one CheckBox per provider row, in
        // cursor order.
        assertTrue(prefs.getBoolean(S.KEY_CALENDAR, false) && b.calendarPickerContainer.isVisible)
        val calendars = (0 until b.calendarPickerContainer.childCount).map { b.calendarPickerContainer.getChildAt(it) as CheckBox }
        // The calendar with a null display name is labelled with settings_calendar_fallback_name.
        assertEquals(listOf("Work", app.getString(R.string.settings_calendar_fallback_name)), calendars.map { it.text })
        calendars[1].performClick()
        // Ids are stored as strings: checking calendar 9 stores {"9"}.
        assertEquals(setOf("9"), prefs.getStringSet(S.KEY_CALENDAR_IDS, null))
        calendars[1].performClick()
        // Unchecking it keeps the key as an empty set rather than removing it.
        assertEquals(emptySet<String>(), prefs.getStringSet(S.KEY_CALENDAR_IDS, null))
    }

    @Test
    fun wallpaperPresetsThemesAndGallery() {
        val a = start().get()
        val b = a.binding
        // The shadow WallpaperManager keeps the last bitmap set for each flag, so home and lock
        // can be checked separately.
        val wallpapers = shadowOf(WallpaperManager.getInstance(a))
        b.rowWallpaper.performClick()
        assertEquals(PresetWallpaperLibrary.ALL.size, b.presetWallpaperGrid.childCount)
        assertEquals(ThemeWallpaperLibrary.ALL.size, b.themesCarouselContent.childCount)

        b.presetWallpaperGrid.getChildAt(1).performClick()
        // The preset tile opens a target dialog. Home sets only FLAG_SYSTEM, leaves the lock
        // bitmap null, and records the preset as applied.
        tap(R.id.rowWallpaperHome)
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(app.getString(R.string.toast_wallpaper_home_updated), latestToast())
        assertEquals(PresetWallpaperLibrary.ALL[1].id, PresetWallpaperLibrary.loadAppliedId(a))
        assertEquals(R.drawable.bg_wallpaper_card_selected, resId(b.presetWallpaperGrid.getChildAt(1)))

        // A theme wallpaper set to Both also fills the lock bitmap and applies the theme's
        // recommended launcher theme. It also clears the applied preset id, so that preset card
        // falls back to the plain background.
        b.themesCarouselContent.getChildAt(2).performClick()
        tap(R.id.rowWallpaperBoth)
        val theme = ThemeWallpaperLibrary.ALL[2]
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(app.getString(R.string.toast_wallpaper_updated), latestToast())
        assertEquals(theme.id, ThemeWallpaperLibrary.loadLastSetId(a))
        assertEquals(theme.recommendedThemeId, LauncherTheme.loadId(a))
        assertNull(PresetWallpaperLibrary.loadAppliedId(a))
        assertEquals(R.drawable.bg_wallpaper_card_selected, resId(b.themesCarouselContent.getChildAt(2)))
        assertEquals(R.drawable.bg_wallpaper_card, resId(b.presetWallpaperGrid.getChildAt(1)))

        b.rowWallpaperGallery.performClick()
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT to "image/*", pick.action to pick.type)
        val image = Uri.parse("content://media/picked/1")
        // A real 4x4 PNG is registered as the picked uri's stream so the image decodes, and
        // receiveResult delivers it as if the picker had returned it.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(a.contentResolver).registerInputStream(image, png.toByteArray().inputStream())
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(image))
        tap(R.id.rowWallpaperLock)
        assertEquals(app.getString(R.string.toast_wallpaper_lock_updated), latestToast())
        // A gallery image set to lock also clears the remembered theme wallpaper id.
        assertNull(ThemeWallpaperLibrary.loadLastSetId(a))
        // The second pick's stream throws FileNotFoundException, so choosing Home shows
        // toast_wallpaper_load_failed instead of setting a bitmap.
        shadowOf(a.contentResolver).registerInputStreamSupplier(image) { throw java.io.FileNotFoundException() }
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, Intent().setData(image))
        tap(R.id.rowWallpaperHome)
        assertEquals(app.getString(R.string.toast_wallpaper_load_failed), latestToast())
    }

    @Test
    fun tabsPageCoreAndCustomTabs() {
        val a = start().get()
        val b = a.binding
        b.rowTabsPages.performClick()
        // There are three core tab rows. In each row, child 1 is the default-tab radio and child 2
        // is the hide toggle. Stored ids take the form "core_" plus the category name.
        assertEquals(3, b.systemTabsContainer.childCount)
        (b.systemTabsContainer.getChildAt(1) as ViewGroup).getChildAt(1).performClick() // Recent's default radio
        (b.systemTabsContainer.getChildAt(2) as ViewGroup).getChildAt(2).performClick() // Favourites' eye
        assertEquals("core_RECENT", CustomTabStore.loadDefaultTabId(a))
        assertEquals(setOf("core_FAVOURITES"), CustomTabStore.loadHiddenCoreTabIds(a))

        b.btnAddCustomTab.performClick()
        // The tab dialog is kept here because the category picker becomes the latest dialog, and
        // later lookups on the tab dialog must go through this reference.
        val dialog = ShadowDialog.getLatestDialog()
        tap(R.id.tabDialogAddBtn)
        // Add with an empty name only shows toast_tab_name_required.
        assertEquals(app.getString(R.string.toast_tab_name_required), latestToast())
        dialogView<TextView>(R.id.editTabName).text = "Fun"
        tap(R.id.rowTypeByCategory)
        val categories = dialogView<ListView>(R.id.categoryPickerList)
        // Category list rows follow TabCategory declaration order, so the ordinal is the position.
        categories.performItemClick(null, TabCategory.GAMES.ordinal, 0)
        assertEquals(app.getString(R.string.category_games), dialog.findViewById<TextView>(R.id.tvSelectedCategory).text)
        dialog.findViewById<View>(R.id.tabDialogAddBtn).performClick()
        val tab = CustomTabStore.loadTabs(a).single()
        assertEquals(listOf("Fun", CustomTabType.CATEGORIZED, TabCategory.GAMES), listOf(tab.name, tab.type, tab.tabCategory))
        val row = b.customTabsListContainer.getChildAt(0) as ViewGroup

        // Tapping a tab row reopens the dialog for that tab. Saving keeps the same id and replaces
        // the name, type and category, and ALL clears the category to null.
        row.performClick()
        dialogView<TextView>(R.id.editTabName).text = "Play"
        tap(R.id.rowTypeAllApps)
        tap(R.id.tabDialogAddBtn)
        assertEquals(tab.copy(name = "Play", type = CustomTabType.ALL, tabCategory = null), CustomTabStore.loadTabs(a).single())
        val edited = b.customTabsListContainer.getChildAt(0) as ViewGroup
        // Child 1 of a custom tab row toggles whether the tab is hidden.
        edited.getChildAt(1).performClick()
        assertTrue(CustomTabStore.loadTabs(a).single().hidden)

        // Apps are stored for the tab first so the delete step can be checked to remove them as
        // well. Child 2 of the row asks for confirmation before deleting.
        CustomTabAppsStore.save(a, tab.id, listOf("org.example.app"))
        (b.customTabsListContainer.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        assertEquals(app.getString(R.string.dialog_delete_tab_message), dialogView<TextView>(R.id.confirmDeleteMessage).text)
        tap(R.id.confirmDeleteBtn)
        assertTrue(CustomTabStore.loadTabs(a).isEmpty() && CustomTabAppsStore.loadApps(a, tab.id).isEmpty())
        assertEquals(0, b.customTabsListContainer.childCount)
    }

    @Test
    fun revealOpensThePageOfEachTargetAndHighlightsIt() {
        // "dock_rows" opens the icons and appearance page. The reveal runs through posted work,
        // hence the idle before checking.
        val a = start("dock_rows").get()
        val b = a.binding
        idle()
        assertTrue(b.pageIconsAppearance.isVisible && !b.settingsMainScroll.isVisible)
        // The revealed row is highlighted with a ColorDrawable background, which is cleared to
        // null once two seconds of looper time pass.
        assertTrue(b.rowDockHeight.background is ColorDrawable)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertNull(b.rowDockHeight.background)

        a.revealFeature("type_to_search")
        idle()
        assertTrue(b.settingsMainScroll.isVisible && !b.pageIconsAppearance.isVisible)
        // A target on the main page switches back to it and scrolls down to the row, so scrollY is
        // above 0.
        assertTrue(b.settingsMainScroll.scrollY > 0 && b.rowTypeToSearch.background is ColorDrawable)
        mapOf("calendar" to b.pageCalendar, "language" to b.pageLanguage).forEach { (target, page) ->
            a.revealFeature(target)
            assertTrue(target, page.isVisible && !b.settingsMainScroll.isVisible)
        }
        // An unknown target changes nothing: the language page opened by the previous reveal stays
        // visible.
        a.revealFeature("unknown")
        assertTrue(b.pageLanguage.isVisible)
    }

    @Test
    fun accentModesDefaultSystemAndCustom() {
        val b = start().get().binding
        assertEquals(app.getString(R.string.settings_value_default), b.tvAccentColorSubtitle.text)
        b.rowAccentColor.performClick()
        // The accent dialog's system row stores MODE_SYSTEM and updates the subtitle.
        tap(R.id.rowAccentSystem)
        assertEquals(AccentColorManager.MODE_SYSTEM, AccentColorManager.getMode(app))
        assertEquals(app.getString(R.string.accent_mode_system), b.tvAccentColorSubtitle.text)
        b.rowAccentColor.performClick()
        val swatches = dialogView<ViewGroup>(R.id.swatchGrid)
        // The swatch grid has one child per preset colour.
        assertEquals(AccentColorManager.PRESET_COLORS.size, swatches.childCount)
        // Child 14 is "#E53935": picking it stores MODE_CUSTOM with that hex and paints the dot
        // opaque 0xFFE53935.
        swatches.getChildAt(14).performClick()
        assertEquals(AccentColorManager.MODE_CUSTOM to "#E53935", AccentColorManager.getMode(app) to AccentColorManager.getCustomHex(app))
        assertEquals(app.getString(R.string.accent_mode_custom), b.tvAccentColorSubtitle.text)
        assertEquals(0xFFE53935.toInt(), (b.accentColorDot.background as GradientDrawable).color!!.defaultColor)
        b.rowAccentColor.performClick()
        tap(R.id.rowAccentDefault)
        assertEquals(AccentColorManager.MODE_DEFAULT, AccentColorManager.getMode(app))
        // Default mode paints the dot with the current theme's default accent.
        assertEquals(AccentColorManager.defaultColorForTheme(app), (b.accentColorDot.background as GradientDrawable).color!!.defaultColor)
    }

    @Test
    fun clockPreviewFollows12And24HourChoiceAndSize() {
        val a = start().get()
        val b = a.binding
        b.chipClock24h.performClick()
        // The 12h and 24h chips act as a pair: one click stores the flag and selects only the
        // clicked chip.
        assertTrue(prefs.getBoolean(S.KEY_CLOCK_24H, false) && b.chipClock24h.isSelected && !b.chipClock12h.isSelected)
        assertEquals(ClockFormatter.preview(a, true).time, b.clockPreviewTime.text)
        // The 24-hour preview hides the AM/PM label, and the 12-hour preview shows it with
        // ClockFormatter's text.
        assertFalse(b.clockPreviewAmPm.isVisible)
        b.chipClock12h.performClick()
        assertFalse(prefs.getBoolean(S.KEY_CLOCK_24H, true))
        assertEquals(ClockFormatter.preview(a, false).time, b.clockPreviewTime.text)
        assertTrue(b.clockPreviewAmPm.isVisible && b.clockPreviewAmPm.text == ClockFormatter.preview(a, false).amPm)
        b.sliderClockSize.value = 60f
        assertEquals(60f, prefs.getFloat(S.KEY_CLOCK_SIZE_SP, 0f))
        // The size is stored as a float in sp, and the preview text size is 60 × scaledDensity px.
        assertEquals(60 * a.resources.displayMetrics.scaledDensity, b.clockPreviewTime.textSize)
    }

    @Test
    fun widgetTagsReadActiveWhileTheirSwitchIsOn() {
        // Location is granted up front, so turning weather on needs no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val a = start().get()
        val b = a.binding
        val active = app.getString(R.string.settings_tag_active)
        val inactive = app.getString(R.string.settings_tag_inactive)
        // Only the alarm tag starts active, matching the alarm key's default of on.
        assertEquals(listOf(inactive, active, inactive, inactive), listOf(b.tagWeather, b.tagAlarm, b.tagCalendar, b.tagNowPlaying).map { it.text })
        b.switchAlarm.performClick()
        b.switchWeather.performClick()
        assertEquals(listOf(active, inactive), listOf(b.tagWeather, b.tagAlarm).map { it.text })
        assertNull(shadowOf(a).lastRequestedPermission)
        // A new activity reads the stored weather flag, so its tag opens as active.
        assertEquals(active, start().get().binding.tagWeather.text)
    }
}
