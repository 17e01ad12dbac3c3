/*
 * Tests the search field and its results, keyboard and trackpad navigation, shake to clear Recent,
 * and the empty-space menu under Robolectric. Helpers type into the search field and read the
 * SearchResultsAdapter by view type. Single rows are bound by hand, so their clicks can be tested
 * without a layout pass. A nested Contacts provider is registered under the contacts authority for
 * the contact tests, and keyboard tests send key events straight to the activity.
 */
package com.dalmevik.app

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.provider.ContactsContract
import android.view.KeyEvent
import android.view.View
import com.dalmevik.app.adapter.SearchResultsAdapter
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.ui.TrackpadHighlightDecoration
import com.dalmevik.app.util.LaunchTimeStore
import com.dalmevik.app.util.RecentSearchStore
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import java.time.Duration

/** Search, the keyboard, shake to clear Recent, and the home options. */
@RunWith(RobolectricTestRunner::class)
class SearchKeyboardTest {

    /** A contacts provider holding Anna and Bob. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Takes args[0] as a LIKE pattern and strips % from both ends, then keeps rows whose name
         * contains the rest, ignoring case. For example, %ann% keeps only Anna Berg. args must not
         * be null, and each row has four values, so the projection must have four columns or
         * addRow throws.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            val needle = args!![0].trim('%')
            listOf(arrayOf<Any?>(7L, "Anna Berg", "555 0101", null), arrayOf<Any?>(8L, "Bob", "555 0202", null))
                .filter { (it[1] as String).contains(needle, ignoreCase = true) }.forEach { cursor.addRow(it) }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * Each call replaces the whole field text rather than appending, and idles afterwards.
     */
    private fun LauncherActivity.type(text: String) {
        binding.searchEdit.requestFocus()
        binding.searchEdit.setText(text)
        idle()
    }

    private fun LauncherActivity.results(): SearchResultsAdapter = binding.searchResultsRv.adapter as SearchResultsAdapter

    /**
     * Reads only view types, so no row is bound.
     */
    private fun LauncherActivity.resultTypes() = (0 until results().itemCount).map { results().getItemViewType(it) }

    /** Binds result [position] and returns its view. */
    private fun LauncherActivity.result(position: Int): View {
        val rv = binding.searchResultsRv
        // Creates a holder of that position's view type and binds it, so clicks run the adapter's
        // listeners. The view is never attached to the list.
        return results().createViewHolder(rv, results().getItemViewType(position)).also { results().bindViewHolder(it, position) }.itemView
    }

    @Test
    fun typingFindsAppsAndOpeningOneRecordsARecentPick() {
        listOf("Alpha", "Alpine", "Beta").forEach { installApp(it) }
        val launcher = startLauncher()
        launcher.type("alp")
        assertEquals(View.VISIBLE, launcher.binding.searchResultsRv.visibility)
        // For alp the list holds a header, Alpha, Alpine and a contacts prompt, so position 2 is
        // Alpine.
        assertEquals(listOf(SearchResultsAdapter.TYPE_HEADER, SearchResultsAdapter.TYPE_APP, SearchResultsAdapter.TYPE_APP,
            SearchResultsAdapter.TYPE_CONTACTS_CTA), launcher.resultTypes())
        launcher.result(2).performClick()
        assertEquals("org.example.alpine", shadowOf(launcher).nextStartedActivity.component!!.packageName)
        // Opening a result records its package in RecentSearchStore and hides the results list.
        assertEquals(listOf("org.example.alpine"), RecentSearchStore.get(app))
        assertEquals(View.GONE, launcher.binding.searchResultsRv.visibility)

        launcher.type("beta")
        launcher.result(1).performClick()
        // An empty query lists recent picks newest first: Beta, then Alpine.
        launcher.type("")
        assertEquals(listOf(SearchResultsAdapter.TYPE_HEADER, SearchResultsAdapter.TYPE_APP, SearchResultsAdapter.TYPE_APP), launcher.resultTypes())
        assertEquals(listOf("org.example.beta", "org.example.alpine"), RecentSearchStore.get(app))
        assertEquals("Beta", launcher.result(1).findViewById<android.widget.TextView>(R.id.appLabel).text)
        launcher.binding.searchClear.performClick()
        assertEquals("", launcher.binding.searchEdit.text.toString())
        assertEquals(View.VISIBLE, launcher.binding.appPager.visibility)
    }

    @Test
    fun theFieldStaysInSightWhileSearchingAndClosingPutsTheSheetBack() {
        installApp("Alpha")
        val launcher = startLauncher()
        // Returns the view's y position on screen.
        fun top(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }[1]
        launcher.type("alp")
        // One second passes, which lets the sheet settle before positions are measured.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val clear = launcher.binding.searchClear
        // The clear button must be showing and lie fully above the bottom sheet's top edge.
        assertTrue(clear.isShown && top(clear) + clear.height <= top(launcher.binding.bottomSheet))
        // The clear button's word label shows while searching and hides once the sheet is
        // collapsed again.
        val word = texts(launcher.binding.searchBar).single { it.text == app.getString(R.string.cd_clear_search) }
        assertTrue(word.isShown)
        clear.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, launcher.sheetBehavior.state)
        assertFalse(word.isShown)
    }

    @Test
    fun contactsComeFromTheProviderOnceAllowed() {
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val launcher = startLauncher()
        launcher.type("ann")
        // Before permission, the only result is a prompt, and clicking it requests READ_CONTACTS.
        launcher.result(0).performClick()
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(launcher).lastRequestedPermission.requestedPermissions[0])

        shadowOf(launcher.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        launcher.type("ann")
        // Once permission is granted, ann yields a header and Anna's row.
        assertEquals(listOf(SearchResultsAdapter.TYPE_HEADER, SearchResultsAdapter.TYPE_CONTACT), launcher.resultTypes())
        launcher.result(1).findViewById<View>(R.id.contactPhone).performClick()
        val call = shadowOf(launcher).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The space in the number is percent-encoded in the tel: URI.
        assertEquals("tel:555%200101", call.dataString)
        launcher.result(1).findViewById<View>(R.id.contactMessage).performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(launcher).nextStartedActivity.action)

        launcher.type("zzz")
        // zzz matches no contact and no app, so the empty view shows.
        assertEquals(View.VISIBLE, launcher.binding.emptyView.visibility)
    }

    @Test
    fun phoneLikeInputOffersTheDialRow() {
        val launcher = startLauncher()
        // Digits with a plus sign, spaces, brackets and dashes count as a number. Too few digits,
        // or letters mixed in, do not.
        assertTrue(launcher.isPhoneNumber("+44 (20) 7946-0958"))
        assertFalse(launcher.isPhoneNumber("12"))
        assertFalse(launcher.isPhoneNumber("call 555"))
        launcher.type("5550101")
        // A number-like query puts the dial row first, and clicking it dials the typed digits.
        assertEquals(SearchResultsAdapter.TYPE_DIAL, launcher.resultTypes()[0])
        launcher.result(0).performClick()
        assertEquals("tel:5550101", shadowOf(launcher).nextStartedActivity.dataString)
    }

    @Test
    fun aTypedLetterOpensSearchWhenTypeToSearchIsOn() {
        installApp("Alpha")
        val launcher = startLauncher()
        // With type-to-search off, a letter key leaves the field empty.
        launcher.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        assertEquals("", launcher.binding.searchEdit.text.toString())
        settings().edit().putBoolean(SettingsActivity.KEY_TYPE_TO_SEARCH, true).commit()
        launcher.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A))
        idle()
        assertEquals("a", launcher.binding.searchEdit.text.toString())
        assertEquals(View.VISIBLE, launcher.binding.searchResultsRv.visibility)
    }

    @Test
    fun arrowKeysMoveTheTrackpadOverWhatShowsAndEnterClicksItAfterASearchToo() {
        // Maps each label to the package that installApp returns, so the launched package can be
        // checked from a cell's label at the end.
        val packages = (1..7).associate { "App $it" to installApp("App $it") }
        settings().edit().putBoolean(SettingsActivity.KEY_KEYBOARD_TRACKPAD, true).commit()
        val launcher = startLauncher()
        // Each code is sent as a key down then a key up, with idle after each pair.
        fun press(vararg codes: Int) = codes.forEach { code ->
            launcher.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            launcher.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            idle()
        }
        val rv = launcher.grid(AppCategory.ALL)
        val dockRow = (0..4).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
        // The trackpad's targets inside the grid are the first five cells, in adapter order.
        assertEquals(dockRow, launcher.collectTrackpadFocusables().filter { it.parent == rv })
        // After Down, Enter and Q, the search field is expected to have focus and hold q.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_Q)
        assertTrue(launcher.binding.searchEdit.hasFocus())
        assertEquals("q", launcher.binding.searchEdit.text.toString())
        assertEquals(View.VISIBLE, launcher.binding.searchResultsRv.visibility)

        launcher.binding.searchClear.performClick()
        // From the cleared field, Up then Enter is expected to open the sound dialog, which is
        // recognised by its silent row.
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER)
        assertTrue(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rowSilent) != null)
        ShadowDialog.getLatestDialog().dismiss()

        settings().edit().putBoolean(SettingsActivity.KEY_TYPE_TO_SEARCH, true).commit()
        press(KeyEvent.KEYCODE_Q)
        launcher.binding.searchClear.performClick()
        // With type-to-search on and the field cleared, three Downs move the highlight onto a grid
        // cell.
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)
        // The highlighted cell is read from the grid's first item decoration before Enter. Enter
        // must then launch the app whose label that cell shows.
        val cell = (rv.getItemDecorationAt(0) as TrackpadHighlightDecoration).targetView!!
        press(KeyEvent.KEYCODE_ENTER)
        val label = cell.findViewById<android.widget.TextView>(R.id.appLabel).text.toString()
        assertEquals(packages[label], shadowOf(launcher).nextStartedActivity?.component?.packageName)
    }

    @Test
    fun shakingOnRecentClearsTheLaunchHistory() {
        val sensors = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Registers an accelerometer on the sensor manager's shadow, so the launcher has a sensor
        // to listen to.
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        installApp("Alpha")
        LaunchTimeStore.record(app, "org.example.alpha", 1000L)
        val launcher = startLauncher()
        launcher.grid(AppCategory.RECENT)
        assertEquals(listOf("Alpha"), launcher.labels(AppCategory.RECENT))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Three readings of 40 on the x axis are sent. Afterwards the launch history and the
        // Recent grid must be empty, and a toast confirms.
        repeat(3) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(40f, 0f, 0f)).build())
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(LaunchTimeStore.loadAll(app).isEmpty())
        assertTrue(launcher.labels(AppCategory.RECENT).isEmpty())
        assertEquals(app.getString(R.string.toast_recents_cleared), latestToast())
    }

    @Test
    fun longPressOnEmptySpaceOffersSettings() {
        val launcher = startLauncher()
        // A long-press at 0, 0 on the ALL grid opens the home options dialog, whose settings row
        // starts SettingsActivity.
        launcher.onEmptySpaceLongPress(launcher.grid(AppCategory.ALL), 0f, 0f)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.optionSettings).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}
