/*
 * Runs the launcher's settings screen: one scrolling main page plus sub-pages inside a shared
 * container, where only one is visible at a time. Every control reads its current value from the
 * shared preferences file when it is built and writes back on each change, so the launcher sees
 * the change the next time it reads the file. Lists that depend on stored state (tabs, languages,
 * wallpapers, calendars) are cleared and rebuilt from storage after each edit. Dialogs and bottom
 * sheets come from CustomTabDialogs.sheet; each saves its choice, refreshes the matching summary
 * on the main page and dismisses itself.
 */
package com.dalmevik.app

import android.Manifest
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.dalmevik.app.databinding.ActivitySettingsBinding
import com.dalmevik.app.databinding.BottomSheetIconPackBinding
import com.dalmevik.app.databinding.BottomSheetTypefaceBinding
import com.dalmevik.app.databinding.DialogAccentColorBinding
import com.dalmevik.app.databinding.DialogLauncherThemeBinding
import com.dalmevik.app.databinding.DialogNotificationDotBinding
import com.dalmevik.app.databinding.DialogWallpaperTargetBinding
import com.dalmevik.app.databinding.ItemIconPackBinding
import com.dalmevik.app.databinding.ItemLanguageBinding
import com.dalmevik.app.databinding.ItemTabPickerBinding
import com.dalmevik.app.databinding.ItemTypefaceBinding
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.model.AppTab
import com.dalmevik.app.util.AccentColorManager
import com.dalmevik.app.util.AppLanguages
import com.dalmevik.app.util.ClockFormatter
import com.dalmevik.app.util.CustomTabStore
import com.dalmevik.app.util.IconPackPreference
import com.dalmevik.app.util.LauncherTheme
import com.dalmevik.app.util.LegalLinks
import com.dalmevik.app.util.NotificationDotPreference
import com.dalmevik.app.util.PresetWallpaperLibrary
import com.dalmevik.app.util.ThemeWallpaperLibrary
import com.dalmevik.app.util.WhatsNew

/** The launcher's settings: a main page and sub-pages, each saved to [PREFS]. */
class SettingsActivity : AppCompatActivity() {

    companion object {
        /** The launcher's settings file, shared with AccentColorManager, WhatsNew and the wallpaper libraries. */
        const val PREFS = "ripe_launcher_prefs"
        /**
         * Intent extra holding a feature key; onCreate passes it to revealFeature, which opens the
         * page holding that feature and scrolls to it.
         */
        const val EXTRA_REVEAL = "com.dalmevik.app.extra.REVEAL"

        // Keys in PREFS, with their defaults; the launcher reads them on every resume.
        const val KEY_ICON_SIZE_DP = "icon_size_dp"          // Int, DEFAULT_ICON_SIZE_DP
        /**
         * Lies inside the icon size slider's 40 to 64 range set in onCreate.
         */
        const val DEFAULT_ICON_SIZE_DP = 52
        const val KEY_COLUMNS = "grid_columns"               // Int, 5 or 6; default 5
        const val KEY_DOCK_ROWS = "dock_rows"                // Int, 1 or 2; default 1
        const val KEY_DRAWER_LABELS = "drawer_labels"        // Boolean, default true
        const val KEY_DOCK_LABELS = "dock_labels"            // Boolean, default true
        const val KEY_HIDE_STATUS_BAR = "hide_status_bar"    // Boolean, default false
        const val KEY_TOP_PADDING = "top_padding"            // Boolean, default false
        const val KEY_TYPE_TO_SEARCH = "type_to_search"      // Boolean, default false
        const val KEY_KEYBOARD_TRACKPAD = "keyboard_trackpad" // Boolean, default false
        const val KEY_TELEMETRY = "telemetry"                // Boolean, default false
        const val KEY_TYPEFACE = "typeface"                  // String, one of TYPEFACES; default "default"
        const val KEY_CLOCK_24H = "clock_24h"                // Boolean, default DateFormat.is24HourFormat
        const val KEY_CLOCK_SIZE_SP = "clock_size_sp"        // Float, DEFAULT_CLOCK_SIZE_SP
        /**
         * Lies inside the clock size slider's 32 to 72 range set in onCreate.
         */
        const val DEFAULT_CLOCK_SIZE_SP = 48f
        const val KEY_WEATHER = "weather_enabled"            // Boolean, default false
        const val KEY_FAHRENHEIT = "temp_fahrenheit"         // Boolean, default false
        const val KEY_ALARM = "alarm_enabled"                // Boolean, default true
        const val KEY_CALENDAR = "calendar_enabled"          // Boolean, default false
        const val KEY_CALENDAR_IDS = "calendar_ids"          // Set<String> of calendar ids; empty = all
        const val KEY_NOW_PLAYING = "now_playing_enabled"    // Boolean, default false
        const val KEY_ALBUM_ART = "album_art"                // Boolean, default true
        const val KEY_BATTERY = "battery_on_home"            // Boolean, default true

        /** Typeface choices: the value saved under KEY_TYPEFACE, and its family name. */
        val TYPEFACES = listOf(
            "default" to "sans-serif", "condensed" to "sans-serif-condensed", "light" to "sans-serif-light",
            "thin" to "sans-serif-thin", "serif" to "serif", "monospace" to "monospace"
        )

        /** The label of each TYPEFACES entry, in the same order. */
        val TYPEFACE_NAMES = listOf(
            R.string.typeface_default, R.string.typeface_condensed, R.string.typeface_light,
            R.string.typeface_thin, R.string.typeface_serif, R.string.typeface_monospace
        )

        const val DISCORD_URL = "https://discord.com/"
        const val KOFI_URL = "https://ko-fi.com/"
        const val PRIVACY_URL = "https://ripe.example/privacy"
        const val TERMS_URL = "https://ripe.example/terms"
    }

    /**
     * Assigned in onCreate; every other member that touches views relies on onCreate having run
     * first.
     */
    lateinit var binding: ActivitySettingsBinding
    /**
     * Lazy because the Context cannot yet read preferences while the activity is being
     * constructed.
     */
    private val prefs by lazy { getSharedPreferences(PREFS, MODE_PRIVATE) }
    private val iconPackManager by lazy { IconPackManager(this) }
    /**
     * Each direct child of the pages container counts as one sub-page; lazy so the list is read
     * only after binding exists.
     */
    private val pages by lazy { binding.settingsPagesContainer.children.toList() }
    /**
     * Starts disabled; show() enables it only while a sub-page is open, so system Back returns to
     * the main page there and closes the activity otherwise.
     */
    private val backToMain = onBackPressedDispatcher.addCallback(this, false) { show(null) }

    // A widget switch whose permission was refused is turned back off.
    private val askPermission = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        // The result maps each requested permission to granted or not; comparing with false leaves
        // a switch alone when its permission was not part of this request. Setting isChecked fires
        // the bindSwitch listener, which saves false and refreshes the status tags.
        if (it[Manifest.permission.ACCESS_COARSE_LOCATION] == false) binding.switchWeather.isChecked = false
        if (it[Manifest.permission.READ_CALENDAR] == false) binding.switchCalendar.isChecked = false
        // Rebuilds the calendar list, which stays empty until READ_CALENDAR is granted.
        showCalendars()
    }
    /**
     * GetContent yields null when the picker is cancelled, and then nothing happens.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) setWallpaper({ contentResolver.openInputStream(uri)?.use(BitmapFactory::decodeStream) }) {
            // A gallery image is neither a preset nor a theme wallpaper, so both recorded ids are
            // cleared and no card shows as selected.
            recordWallpaper(null, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val b = binding
        b.settingsBack.setOnClickListener { finish() }
        // Each main-page row opens the sub-page it is paired with here.
        mapOf(
            b.rowTabsPages to b.pageTabsPages, b.rowIconAppearance to b.pageIconsAppearance,
            b.rowClockTime to b.pageClockTime, b.rowWallpaper to b.pageWallpaper, b.rowWeather to b.pageWeather,
            b.rowAlarm to b.pageAlarm, b.rowCalendar to b.pageCalendar, b.rowNowPlaying to b.pageNowPlaying,
            b.rowLanguage to b.pageLanguage
        ).forEach { (row, page) -> row.setOnClickListener { show(page) } }
        // Every sub-page back arrow returns to the main page rather than finishing the activity.
        listOf(
            b.tabsPagesBack, b.iconsAppearanceBack, b.clockTimeBack, b.wallpaperBack, b.weatherSettingsBack,
            b.alarmSettingsBack, b.calendarSettingsBack, b.nowPlayingSettingsBack, b.languageBack
        ).forEach { it.setOnClickListener { show(null) } }

        b.settingsWhatsNew.setOnClickListener { WhatsNew.show(this) }
        b.rowFeedback.setOnClickListener { startActivity(Intent(this, FeedbackActivity::class.java)) }
        b.rowDiscord.setOnClickListener { openUrl(DISCORD_URL) }
        b.rowKofi.setOnClickListener { openUrl(KOFI_URL) }
        // The telemetry footnote is the text below the telemetry row.
        val note = b.pageMain.getChildAt(b.pageMain.indexOfChild(b.switchTelemetry.parent as View) + 1) as TextView
        val privacy = getString(R.string.legal_privacy_policy)
        val terms = getString(R.string.legal_terms_of_service)
        // Appends the two legal link words to the footnote's text; each word becomes a span that
        // opens its URL.
        note.text = LegalLinks.linkify(
            "${note.text} $privacy · $terms", privacy to { openUrl(PRIVACY_URL) }, terms to { openUrl(TERMS_URL) }
        )
        // Without LinkMovementMethod the clickable spans would ignore taps.
        note.movementMethod = LinkMovementMethod.getInstance()

        bindSwitch(b.switchTelemetry, KEY_TELEMETRY, false)
        bindSwitch(b.switchHideStatusBar, KEY_HIDE_STATUS_BAR, false)
        bindSwitch(b.switchTopPadding, KEY_TOP_PADDING, false)
        bindSwitch(b.switchTypeToSearch, KEY_TYPE_TO_SEARCH, false)
        bindSwitch(b.switchKeyboardTrackpad, KEY_KEYBOARD_TRACKPAD, false)
        bindSwitch(b.switchDrawerLabels, KEY_DRAWER_LABELS, true)
        bindSwitch(b.switchDockLabels, KEY_DOCK_LABELS, true)
        bindSwitch(b.switchTempUnit, KEY_FAHRENHEIT, false)
        bindSwitch(b.switchAlarm, KEY_ALARM, true)
        bindSwitch(b.switchAlbumArt, KEY_ALBUM_ART, true)
        bindSwitch(b.switchShowBatteryHome, KEY_BATTERY, true)
        // Turning the switch on asks for location only if it is not yet granted; a refusal turns
        // it back off through askPermission.
        bindSwitch(b.switchWeather, KEY_WEATHER, false) { if (it) ask(Manifest.permission.ACCESS_COARSE_LOCATION) }
        bindSwitch(b.switchCalendar, KEY_CALENDAR, false) { if (it) ask(Manifest.permission.READ_CALENDAR) }
        bindSwitch(b.switchNowPlaying, KEY_NOW_PLAYING, false) {
            // If this app is not yet an enabled notification listener, the system listener
            // settings open; the switch stays on either way.
            if (it && packageName !in NotificationManagerCompat.getEnabledListenerPackages(this)) {
                startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }
        }
        // Sets the Active or Inactive tags and the dependent rows from the switch states just
        // loaded.
        showWidgets()
        showCalendars()

        // Each chip stores whether it means 24-hour time, then showClock updates both chips'
        // selection and the preview.
        listOf(b.chipClock12h to false, b.chipClock24h to true).forEach { (chip, is24h) ->
            chip.setOnClickListener { prefs.edit().putBoolean(KEY_CLOCK_24H, is24h).apply(); showClock() }
        }
        // The range is set before the stored value so the value is checked against these bounds,
        // not the slider's layout defaults.
        b.sliderClockSize.apply { valueFrom = 32f; valueTo = 72f; stepSize = 1f }
        b.sliderClockSize.value = prefs.getFloat(KEY_CLOCK_SIZE_SP, DEFAULT_CLOCK_SIZE_SP)
        // Each slider step saves the size at once, so the launcher gets the latest value without a
        // separate confirm.
        b.sliderClockSize.addOnChangeListener { _, value, _ ->
            prefs.edit().putFloat(KEY_CLOCK_SIZE_SP, value).apply()
            showClock()
        }
        showClock()

        b.sliderIconSize.apply { valueFrom = 40f; valueTo = 64f; stepSize = 1f }
        b.sliderIconSize.value = prefs.getInt(KEY_ICON_SIZE_DP, DEFAULT_ICON_SIZE_DP).toFloat()
        // Four copies of the launcher icon act as the live size preview; showIconSize resizes
        // them.
        repeat(4) { b.iconSizePreviewRow.addView(ImageView(this).apply { setImageResource(R.mipmap.ic_launcher) }) }
        b.sliderIconSize.addOnChangeListener { _, value, _ ->
            prefs.edit().putInt(KEY_ICON_SIZE_DP, value.toInt()).apply()
            showIconSize()
        }
        showIconSize()
        intChips(KEY_COLUMNS, 5, b.chip5 to 5, b.chip6 to 6)
        intChips(KEY_DOCK_ROWS, 1, b.chipDock1 to 1, b.chipDock2 to 2)
        // Shows or hides the labels panel and flips the chevron, 180 degrees when open; nothing is
        // saved.
        b.rowLabelsHeader.setOnClickListener {
            b.labelsExpandPanel.isVisible = !b.labelsExpandPanel.isVisible
            b.labelsChevron.rotation = if (b.labelsExpandPanel.isVisible) 180f else 0f
        }

        // The theme row is found by its view tag "theme" rather than a binding field.
        b.pageMain.findViewWithTag<View>("theme").setOnClickListener { showThemeDialog() }
        b.rowAccentColor.setOnClickListener { showAccentDialog() }
        b.rowNotificationDot.setOnClickListener { showDotDialog() }
        b.rowIconPack.setOnClickListener { showIconPackSheet() }
        b.rowTypeface.setOnClickListener { showTypefaceSheet() }
        showAccent()
        showDot()
        showTypeface()

        b.rowWallpaperGallery.setOnClickListener { pickImage.launch("image/*") }
        // Passing null opens the editor for a new tab; the callback rebuilds the tab lists after
        // saving.
        b.btnAddCustomTab.setOnClickListener { CustomTabDialogs.showEdit(this, null) { showTabs() } }
        showTabs()
        showLanguages()
        // Runs last, after every page has been filled, so the target view already has its content.
        intent.getStringExtra(EXTRA_REVEAL)?.let { revealFeature(it) }
    }

    /**
     * Refreshes the What's New chip whenever the window regains focus, for example after the
     * What's New sheet closes.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Back from the What's New sheet (or another screen): its unread mark may have changed.
        if (hasFocus) binding.settingsWhatsNewLabel.setBackgroundResource(
            if (WhatsNew.isUnread(this)) R.drawable.bg_whats_new_chip_unread else R.drawable.bg_whats_new_chip_read
        )
    }

    /** Opens the page that holds [target] and scrolls to it. */
    fun revealFeature(target: String) {
        // Any key not listed returns without changing the visible page.
        val view = when (target) {
            "dock_rows" -> binding.rowDockHeight
            "calendar" -> binding.pageCalendar
            "type_to_search" -> binding.rowTypeToSearch
            "language" -> binding.pageLanguage
            else -> return
        }
        // Walks up from the view through its parents and shows the first ancestor that is a page;
        // with none, show(null) leaves the main page visible.
        show(generateSequence<View>(view) { it.parent as? View }.firstOrNull { it in pages })
        // When the target is itself a page, opening it is enough, so it gets no scroll or
        // highlight.
        if (view in pages) return
        // Waits for layout so width and height are real before scrolling; if layout has already
        // finished the block runs at once.
        view.doOnLayout {
            // The true flag asks the scrolling parent to jump immediately rather than animate.
            it.requestRectangleOnScreen(Rect(0, 0, it.width, it.height), true)
            it.setBackgroundColor(getColor(R.color.ripe_search_bg))
            // The highlight lasts 1500 ms, then the background is cleared.
            it.postDelayed({ it.background = null }, 1500)
        }
    }

    /** Shows [page], or the main page when null. */
    private fun show(page: View?) {
        // Exactly one page is visible when page is one of pages; with null all of them are hidden.
        pages.forEach { it.isVisible = it == page }
        binding.settingsMainScroll.isVisible = page == null
        binding.settingsTopBar.isVisible = page == null
        backToMain.isEnabled = page != null
        // The wallpaper page is rebuilt on every opening so its selection marks match what was
        // last recorded.
        if (page == binding.pageWallpaper) showWallpapers()
    }

    private fun toast(res: Int) = Toast.makeText(this, res, Toast.LENGTH_SHORT).show()

    /**
     * Converts dp to pixels and truncates, e.g. 6 dp at density 1.5 gives 9 px and 52 dp at
     * density 2.0 gives 104 px.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * A 16 dp filled circle, used as the colour swatch in rows and dialogs.
     */
    private fun dot(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        setSize(dp(16), dp(16))
    }

    private fun openUrl(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            toast(R.string.toast_no_browser)
        }
    }

    private fun ask(permission: String) {
        // Asks only when the permission is missing, so the result callback runs only after a real
        // request.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            askPermission.launch(arrayOf(permission))
        }
    }

    private fun bindSwitch(switch: MaterialSwitch, key: String, default: Boolean, onChange: (Boolean) -> Unit = {}) {
        // The stored value is set before the listener is attached, so loading it does not write it
        // back or run onChange.
        switch.isChecked = prefs.getBoolean(key, default)
        switch.setOnCheckedChangeListener { _, on ->
            prefs.edit().putBoolean(key, on).apply()
            // onChange runs after the save, so any permission or settings screen it starts sees
            // the new value already stored.
            onChange(on)
            // Each toggle refreshes the tags, since any switch may be a widget switch.
            showWidgets()
        }
    }

    private fun intChips(key: String, default: Int, vararg chips: Pair<TextView, Int>) {
        // Selects only the chip whose number equals value; a stored number matching no chip leaves
        // all unselected. For example, KEY_COLUMNS holding 6 selects chip6 and clears chip5.
        fun mark(value: Int) = chips.forEach { (chip, n) -> chip.isSelected = n == value }
        mark(prefs.getInt(key, default))
        // A tap saves that chip's number and re-marks the group without rereading preferences.
        chips.forEach { (chip, n) -> chip.setOnClickListener { prefs.edit().putInt(key, n).apply(); mark(n) } }
    }

    /**
     * Derives status text and visibility from the switches' current checked states, not from
     * preferences.
     */
    private fun showWidgets() = with(binding) {
        mapOf(tagWeather to switchWeather, tagAlarm to switchAlarm, tagCalendar to switchCalendar, tagNowPlaying to switchNowPlaying)
            .forEach { (tag, switch) ->
                tag.setText(if (switch.isChecked) R.string.settings_tag_active else R.string.settings_tag_inactive)
            }
        // The album art row and its divider show only while Now Playing is on.
        rowAlbumArt.isVisible = switchNowPlaying.isChecked
        dividerAlbumArt.isVisible = switchNowPlaying.isChecked
        // The calendar picker shows only while the calendar switch is on; its contents come from
        // showCalendars.
        calendarPickerContainer.isVisible = switchCalendar.isChecked
    }

    /** Lists the device's calendars with a check each; no check means all. */
    private fun showCalendars() {
        val box = binding.calendarPickerContainer
        // Cleared first, so repeated calls never duplicate rows.
        box.removeAllViews()
        // Without calendar permission the list stays empty.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) return
        val columns = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
        contentResolver.query(CalendarContract.Calendars.CONTENT_URI, columns, null, null, null)?.use { c ->
            while (c.moveToNext()) {
                // Column 0 is _ID and column 1 the display name, in the order of the projection
                // array.
                val id = c.getString(0)
                box.addView(CheckBox(this).apply {
                    // A calendar with no display name gets a fallback label.
                    text = c.getString(1) ?: getString(R.string.settings_calendar_fallback_name)
                    // The check is set before the listener exists, so loading it writes nothing.
                    isChecked = id in prefs.getStringSet(KEY_CALENDAR_IDS, emptySet())!!
                    setOnCheckedChangeListener { _, on ->
                        val ids = prefs.getStringSet(KEY_CALENDAR_IDS, emptySet())!!.toMutableSet()
                        if (on) ids += id else ids -= id
                        prefs.edit().putStringSet(KEY_CALENDAR_IDS, ids).apply()
                    }
                })
            }
        }
    }

    private fun showClock() = with(binding) {
        // With no saved choice, the system's 12/24-hour setting decides.
        val is24h = prefs.getBoolean(KEY_CLOCK_24H, DateFormat.is24HourFormat(this@SettingsActivity))
        chipClock12h.isSelected = !is24h
        chipClock24h.isSelected = is24h
        val time = ClockFormatter.preview(this@SettingsActivity, is24h)
        clockPreviewTime.text = time.time
        // setTextSize with a float is in sp, matching the slider's sp value.
        clockPreviewTime.textSize = sliderClockSize.value
        clockPreviewAmPm.text = time.amPm
        // The AM/PM label hides when the formatter returns no marker, as in 24-hour mode.
        clockPreviewAmPm.isVisible = time.amPm != null
    }

    private fun showIconSize() {
        // The slider value is in dp, e.g. 52 at density 2.0 gives 104 px icons.
        val size = dp(binding.sliderIconSize.value.toInt())
        binding.iconSizePreviewRow.children.forEach {
            // New layout params replace the old ones on every call, with 6 dp margins on each side
            // of every icon.
            it.layoutParams = LinearLayout.LayoutParams(size, size).apply { setMargins(dp(6), 0, dp(6), 0) }
        }
    }

    /**
     * Theme picker: the default theme has its own fixed row, while every other preset is added as
     * a radio button under a show/hide switch.
     */
    private fun showThemeDialog() {
        val t = DialogLauncherThemeBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, t.root)
        val current = LauncherTheme.loadId(this)
        // Saves the theme, confirms with a toast and closes the sheet; nothing on this screen
        // needs refreshing.
        fun choose(id: String) {
            LauncherTheme.saveId(this, id)
            toast(R.string.toast_theme_applied)
            dialog.dismiss()
        }
        t.radioThemeDefault.isChecked = current == LauncherTheme.ID_TRANSPARENT_DEFAULT
        t.dotThemeDefault.background = dot(LauncherTheme.byId(LauncherTheme.ID_TRANSPARENT_DEFAULT).swatchColor)
        t.rowThemeDefault.setOnClickListener { choose(LauncherTheme.ID_TRANSPARENT_DEFAULT) }
        // The default theme is filtered out here because it already has its own row above.
        LauncherTheme.PRESETS.filter { it.id != LauncherTheme.ID_TRANSPARENT_DEFAULT }.forEach { theme ->
            t.themeOptionsContainer.addView(RadioButton(this).apply {
                text = getString(theme.displayNameRes)
                isChecked = theme.id == current
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot(theme.swatchColor), null)
                setOnClickListener { choose(theme.id) }
            })
        }
        // The preset list starts expanded whenever the saved theme is not the default one.
        t.switchCustomColor.isChecked = !t.radioThemeDefault.isChecked
        t.themeOptionsContainer.isVisible = t.switchCustomColor.isChecked
        // The switch only shows or hides the list; it saves nothing, and the theme changes only
        // when a row is chosen.
        t.switchCustomColor.setOnCheckedChangeListener { _, on -> t.themeOptionsContainer.isVisible = on }
        // Tapping the whole row toggles the switch, whose listener then updates the list's
        // visibility.
        t.rowCustomColorToggle.setOnClickListener { t.switchCustomColor.toggle() }
    }

    private fun showAccentDialog() {
        val a = DialogAccentColorBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, a.root)
        val mode = AccentColorManager.getMode(this)
        // Saves the mode, refreshes the main-page accent summary and closes the sheet.
        fun choose(mode: String) {
            AccentColorManager.setMode(this, mode)
            showAccent()
            dialog.dismiss()
        }
        a.radioDefault.isChecked = mode == AccentColorManager.MODE_DEFAULT
        a.radioSystem.isChecked = mode == AccentColorManager.MODE_SYSTEM
        a.radioCustom.isChecked = mode == AccentColorManager.MODE_CUSTOM
        a.dotDefault.background = dot(AccentColorManager.defaultColorForTheme(this))
        a.dotSystem.background = dot(AccentColorManager.resolveSystemColor(this))
        // The custom dot is drawn from the stored hex string, parsed into a colour.
        a.dotCustom.background = dot(Color.parseColor(AccentColorManager.getCustomHex(this)))
        a.rowAccentDefault.setOnClickListener { choose(AccentColorManager.MODE_DEFAULT) }
        a.rowAccentSystem.setOnClickListener { choose(AccentColorManager.MODE_SYSTEM) }
        a.rowAccentCustom.setOnClickListener { choose(AccentColorManager.MODE_CUSTOM) }
        // Each preset colour becomes a 52 dp swatch: a 16 dp circle inset by 6 dp inside its cell.
        AccentColorManager.PRESET_COLORS.forEach { color ->
            a.swatchGrid.addView(View(this).apply {
                background = InsetDrawable(dot(color), dp(6))
                setOnClickListener {
                    // Masking with 0xFFFFFF drops alpha before formatting, e.g. 0xFF3366CC becomes
                    // "#3366CC".
                    AccentColorManager.setCustomHex(this@SettingsActivity, String.format("#%06X", color and 0xFFFFFF))
                    // Picking a swatch also switches the mode to custom, so the new hex takes
                    // effect at once.
                    choose(AccentColorManager.MODE_CUSTOM)
                }
            }, dp(52), dp(52))
        }
    }

    private fun showAccent() {
        // MODE_DEFAULT and any mode not listed fall to the default label.
        binding.tvAccentColorSubtitle.setText(when (AccentColorManager.getMode(this)) {
            AccentColorManager.MODE_SYSTEM -> R.string.accent_mode_system
            AccentColorManager.MODE_CUSTOM -> R.string.accent_mode_custom
            AccentColorManager.MODE_NONE -> R.string.accent_mode_clear
            else -> R.string.settings_value_default
        })
        // The dot shows the colour the accent resolves to under the current mode.
        binding.accentColorDot.background = dot(AccentColorManager.resolveAccentColor(this))
    }

    /**
     * Notification dot picker: three rows, each pairing a radio with a style; a tap saves the
     * style, refreshes the preview and closes.
     */
    private fun showDotDialog() {
        val d = DialogNotificationDotBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, d.root)
        val current = NotificationDotPreference.getStyle(this)
        listOf(
            Triple(d.rowNotifRed, d.radioNotifRed, NotificationDotPreference.STYLE_RED),
            Triple(d.rowNotifBlue, d.radioNotifBlue, NotificationDotPreference.STYLE_BLUE),
            Triple(d.rowNotifYellow, d.radioNotifYellow, NotificationDotPreference.STYLE_YELLOW)
        ).forEach { (row, radio, style) ->
            radio.isChecked = style == current
            row.setOnClickListener {
                NotificationDotPreference.setStyle(this, style)
                showDot()
                dialog.dismiss()
            }
        }
    }

    private fun showDot() {
        // The preview image and subtitle both come from the saved style, so they always agree.
        val style = NotificationDotPreference.getStyle(this)
        binding.notificationDotPreview.setImageResource(NotificationDotPreference.drawableFor(style))
        binding.tvNotificationDotSubtitle.setText(NotificationDotPreference.labelResFor(style))
    }

    private fun showIconPackSheet() {
        val sheet = BottomSheetIconPackBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, sheet.root)
        val active = IconPackPreference.load(this)
        // A built-in default entry comes first, ahead of every installed pack.
        val packs = listOf(IconPackInfo(getString(R.string.settings_value_default), "", null)) +
            iconPackManager.getInstalledIconPacks()
        // Without the Ripe icon pack installed, a download entry heads the list
        val download = IconPackInfo(
            getString(R.string.settings_get_ripe_icon_pack), "__download__",
            ContextCompat.getDrawable(this, R.drawable.ic_ripe_badge)
        )
        // The download entry is added only when no listed pack has the RIPE_ICON_PACK_APK package
        // name.
        val entries = if (packs.any { it.packageName == RIPE_ICON_PACK_APK }) packs else listOf(download) + packs
        sheet.iconPackList.layoutManager = LinearLayoutManager(this)
        sheet.iconPackList.adapter = RowAdapter(entries, ItemIconPackBinding::inflate) { item, pack ->
            item.packIcon.setImageDrawable(pack.icon)
            item.packLabel.text = pack.label
            // The tick shows on whichever entry's package name equals the saved one.
            item.packCheck.isVisible = pack.packageName == active
            item.root.setOnClickListener {
                // The sheet closes before anything else, for both the download and the apply path.
                dialog.dismiss()
                // The download entry opens its link and saves nothing.
                if (pack == download) return@setOnClickListener openUrl(RIPE_ICON_PACK_DOWNLOAD_URL)
                IconPackPreference.save(this, pack.packageName)
                // The cache is cleared after saving so icons load again from the newly chosen
                // pack.
                iconPackManager.clearCache()
                toast(if (pack.packageName.isEmpty()) R.string.toast_using_default_icons else R.string.toast_icon_pack_applied)
            }
        }
    }

    private fun showTypefaceSheet() {
        val sheet = BottomSheetTypefaceBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, sheet.root)
        // With no saved typeface the "default" key is assumed, matching the first TYPEFACES entry.
        val current = prefs.getString(KEY_TYPEFACE, "default")
        sheet.typefaceList.layoutManager = LinearLayoutManager(this)
        // zip pairs each TYPEFACES entry with its label by position; the lambda splits the pair
        // into the key and family pair and the label resource.
        sheet.typefaceList.adapter = RowAdapter(TYPEFACES.zip(TYPEFACE_NAMES), ItemTypefaceBinding::inflate) { item, (face, name) ->
            item.typefacePreview.typeface = Typeface.create(face.second, Typeface.NORMAL)
            item.typefaceLabel.setText(name)
            item.typefaceCheck.isVisible = face.first == current
            item.root.setOnClickListener {
                // The stored value is the key, the first element of the pair, not the family name.
                prefs.edit().putString(KEY_TYPEFACE, face.first).apply()
                showTypeface()
                dialog.dismiss()
            }
        }
    }

    private fun showTypeface() {
        // A stored key that matches no entry gives -1, which coerceAtLeast turns into 0, so the
        // default label shows.
        val index = TYPEFACES.indexOfFirst { it.first == prefs.getString(KEY_TYPEFACE, "default") }
        binding.typefaceCurrentLabel.setText(TYPEFACE_NAMES[index.coerceAtLeast(0)])
    }

    /**
     * Rebuilds both wallpaper lists and marks the cards whose ids match the recorded preset and
     * theme ids.
     */
    private fun showWallpapers() = with(binding) {
        presetWallpaperGrid.removeAllViews()
        themesCarouselContent.removeAllViews()
        val preset = PresetWallpaperLibrary.loadAppliedId(this@SettingsActivity)
        PresetWallpaperLibrary.ALL.forEach {
            // A preset card records its id and clears the theme id, so at most one card across
            // both lists is marked as selected.
            wallpaperCard(presetWallpaperGrid, it.drawableRes, it.displayNameRes, it.id == preset) { recordWallpaper(it.id, null) }
        }
        val theme = ThemeWallpaperLibrary.loadLastSetId(this@SettingsActivity)
        ThemeWallpaperLibrary.ALL.forEach {
            wallpaperCard(themesCarouselContent, it.drawableRes, it.displayNameRes, it.id == theme) {
                recordWallpaper(null, it.id)
                // A theme wallpaper with a recommended launcher theme also saves that theme.
                it.recommendedThemeId?.let { id -> LauncherTheme.saveId(this@SettingsActivity, id) }
            }
        }
    }

    /**
     * A tappable card with a cropped 88 by 140 dp image above its centred name; a tap goes through
     * setWallpaper, which calls onSet only on success.
     */
    private fun wallpaperCard(parent: ViewGroup, image: Int, name: Int, selected: Boolean, onSet: () -> Unit) {
        val card = LinearLayout(this)
        card.orientation = LinearLayout.VERTICAL
        card.setPadding(dp(4), dp(4), dp(4), dp(4))
        card.setBackgroundResource(if (selected) R.drawable.bg_wallpaper_card_selected else R.drawable.bg_wallpaper_card)
        card.addView(ImageView(this).apply {
            setImageResource(image)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }, dp(88), dp(140))
        card.addView(TextView(this).apply { setText(name); gravity = Gravity.CENTER })
        card.setOnClickListener { setWallpaper({ BitmapFactory.decodeResource(resources, image) }, onSet) }
        parent.addView(card)
    }

    /** Asks home, lock or both, then sets the wallpaper from [load] and calls [onSet]. */
    private fun setWallpaper(load: () -> Bitmap?, onSet: () -> Unit) {
        val t = DialogWallpaperTargetBinding.inflate(layoutInflater)
        val dialog = CustomTabDialogs.sheet(this, t.root)
        listOf(
            Triple(t.rowWallpaperHome, WallpaperManager.FLAG_SYSTEM, R.string.toast_wallpaper_home_updated),
            Triple(t.rowWallpaperLock, WallpaperManager.FLAG_LOCK, R.string.toast_wallpaper_lock_updated),
            Triple(t.rowWallpaperBoth, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK, R.string.toast_wallpaper_updated)
        ).forEach { (row, which, done) ->
            row.setOnClickListener {
                // The sheet closes first, so failure toasts appear with no dialog left open.
                dialog.dismiss()
                // A throwing loader and one returning null both end in the load-failed toast.
                val bitmap = runCatching(load).getOrNull()
                    ?: return@setOnClickListener toast(R.string.toast_wallpaper_load_failed)
                try {
                    // Passing null as the crop uses the whole bitmap; true allows the wallpaper to
                    // be backed up.
                    WallpaperManager.getInstance(this).setBitmap(bitmap, null, true, which)
                } catch (e: Exception) {
                    // On failure onSet is skipped, so the recorded wallpaper ids stay unchanged.
                    return@setOnClickListener toast(R.string.toast_wallpaper_set_failed)
                }
                onSet()
                // Rebuilt after onSet so the selection marks follow the newly recorded ids.
                showWallpapers()
                toast(done)
            }
        }
    }

    /** Records which preset or theme wallpaper is now set (null for neither). */
    private fun recordWallpaper(presetId: String?, themeId: String?) {
        // Both ids are written on every call, so recording one kind clears the other.
        PresetWallpaperLibrary.saveAppliedId(this, presetId)
        ThemeWallpaperLibrary.saveLastSetId(this, themeId)
    }

    /**
     * Rebuilds both tab lists from the store; every edit below saves first and then calls this
     * again.
     */
    private fun showTabs(): Unit = with(binding) {
        systemTabsContainer.removeAllViews()
        customTabsListContainer.removeAllViews()
        val ctx = this@SettingsActivity
        val hidden = CustomTabStore.loadHiddenCoreTabIds(ctx)
        val default = CustomTabStore.loadDefaultTabId(ctx)
        val subtitles = mapOf(
            AppCategory.ALL to R.string.settings_core_tab_all_subtitle,
            AppCategory.RECENT to R.string.settings_core_tab_recent_subtitle,
            AppCategory.FAVOURITES to R.string.settings_core_tab_favourites_subtitle
        )
        subtitles.forEach { (category, subtitle) ->
            val id = AppTab.Core(category).id
            tabRow(systemTabsContainer, getString(category.labelRes), getString(subtitle), null,
                RadioButton(ctx).apply {
                    isChecked = id == default
                    contentDescription = getString(R.string.settings_default_tab_radio)
                    // The radio saves this tab as default and rebuilds, which unchecks the others.
                    setOnClickListener { CustomTabStore.saveDefaultTabId(ctx, id); showTabs() }
                },
                icon(if (id in hidden) R.drawable.ic_eye_off else R.drawable.ic_eye) {
                    // Toggles membership in the hidden set: removes the id if present, adds it
                    // otherwise.
                    CustomTabStore.saveHiddenCoreTabIds(ctx, if (id in hidden) hidden - id else hidden + id)
                    showTabs()
                })
        }
        // Custom tabs get an edit action on row tap plus hide and delete buttons, while core tabs
        // get a default radio and a hide button.
        CustomTabStore.loadTabs(ctx).forEach { tab ->
            tabRow(customTabsListContainer, tab.name, getString(tab.tabCategory?.labelRes ?: tab.type.labelRes),
                { CustomTabDialogs.showEdit(ctx, tab) { showTabs() } },
                icon(if (tab.hidden) R.drawable.ic_eye_off else R.drawable.ic_eye) {
                    // Reloads the saved list and flips hidden only on the tab with the same id, so
                    // other tabs keep their current stored values.
                    CustomTabStore.saveTabs(ctx, CustomTabStore.loadTabs(ctx).map { if (it.id == tab.id) it.copy(hidden = !it.hidden) else it })
                    showTabs()
                },
                icon(R.drawable.ic_clear, R.string.action_delete) { CustomTabDialogs.confirmDelete(ctx, tab) { showTabs() } })
        }
    }

    /** A tab row: name and subtitle, then [ends]; a tap on the row calls [onClick]. */
    private fun tabRow(parent: LinearLayout, name: String, subtitle: String, onClick: (() -> Unit)?, vararg ends: View) {
        val item = ItemTabPickerBinding.inflate(layoutInflater)
        item.tabPickerName.text = name
        item.tabPickerSubtitle.text = subtitle
        val row = LinearLayout(this)
        row.gravity = Gravity.CENTER_VERTICAL
        // Zero width with weight 1 makes the text fill the space left over, keeping the end views
        // at the row's end.
        row.addView(item.root, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        ends.forEach { row.addView(it) }
        // Rows with no onClick get no listener and so do not respond to taps.
        if (onClick != null) row.setOnClickListener { onClick() }
        parent.addView(row)
    }

    /** An icon button; a [word], where the strings give one, shows before the icon. */
    private fun icon(res: Int, word: Int = 0, onClick: () -> Unit) = TextView(this).apply {
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, res, 0)
        // A word of 0 means none; it is skipped because 0 is not a valid string resource.
        if (word != 0) setText(word)
        compoundDrawablePadding = dp(8)
        gravity = Gravity.CENTER_VERTICAL
        setPadding(dp(12), dp(12), dp(12), dp(12))
        setOnClickListener { onClick() }
    }

    private fun showLanguages() {
        val current = AppLanguages.current()
        val box = binding.languageListContainer
        box.removeAllViews()
        (listOf("") + AppLanguages.TAGS).forEach { tag ->
            val item = ItemLanguageBinding.inflate(layoutInflater, box, true)
            item.languageNative.text =
                if (tag.isEmpty()) getString(R.string.settings_language_system_default) else AppLanguages.endonym(tag)
            // The system-default row has no English name line.
            item.languageEnglish.text = if (tag.isEmpty()) "" else AppLanguages.englishName(tag)
            item.languageCheck.isVisible = tag == current
            item.root.setOnClickListener {
                // Applies the chosen language, then rebuilds the list so the tick moves.
                AppLanguages.apply(tag)
                showLanguages()
            }
        }
        // The main-page summary shows the system-default label when no app language is set.
        binding.languageCurrentLabel.text =
            if (current.isEmpty()) getString(R.string.settings_language_system_default) else AppLanguages.endonym(current)
    }

    /** A RecyclerView adapter over [items], one [inflate]d binding per row filled by [bind]. */
    private class RowAdapter<T, B : ViewBinding>(
        private val items: List<T>,
        private val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
        private val bind: (B, T) -> Unit
    ) : RecyclerView.Adapter<RowAdapter.Holder<B>>() {
        /**
         * Keeps the row's binding so onBindViewHolder can fill its views without lookups.
         */
        class Holder<B : ViewBinding>(val item: B) : RecyclerView.ViewHolder(item.root)

        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(inflate(LayoutInflater.from(parent.context), parent, false))
        override fun onBindViewHolder(holder: Holder<B>, position: Int) = bind(holder.item, items[position])
    }
}
