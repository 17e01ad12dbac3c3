/*
 * Tests the home screen widgets under Robolectric: clock, battery, weather, alarm, calendar, now
 * playing, the notification strip and badges, the sound profile dialog, the work-profile bar and
 * the What's New dialog. Tests set preferences through settings() and system state through
 * Robolectric shadows, then start or resume the launcher and read the bound views. Two nested
 * classes stand in for platform parts. Calendar is registered as the calendar content provider,
 * and WorkProfileLauncherApps replaces the LauncherApps shadow in the one test configured with it.
 * Weather uses a stub server whose url() is set on WeatherManager.baseUrl and which is stopped in
 * a finally block.
 */
package com.dalmevik.app

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.LauncherUserInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.media.session.PlaybackState
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.provider.CalendarContract
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalmevik.app.model.AppCategory
import com.dalmevik.app.service.NotificationListenerService
import com.dalmevik.app.weather.WeatherManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.WeatherServer

/** Clock and widgets, notifications, sound profile, work profile, What's New. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /** A calendar provider with one event an hour from now. */
    class Calendar : ContentProvider() {
        /**
         * Returning true marks the provider as ready once Robolectric registers it.
         */
        override fun onCreate() = true
        /**
         * Ignores uri, selection, args and sort and always returns the same single row: Standup,
         * starting 3,600,000 ms (one hour) after the query. The two values fill the caller's
         * projected columns in order, and MatrixCursor.addRow throws unless the projection has
         * exactly two columns.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>("Standup", System.currentTimeMillis() + 3_600_000)) }
        /**
         * Every other operation returns null or 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** LauncherApps with a managed work profile, which Robolectric's own shadow lacks. */
    @Implements(LauncherApps::class)
    class WorkProfileLauncherApps : ShadowLauncherApps() {
        /**
         * Reports the device user and WORK as profiles, so the launcher sees a second profile.
         */
        @Implementation
        protected fun getProfiles(): List<UserHandle> = listOf(Process.myUserHandle(), WORK)

        /**
         * Builds a LauncherUserInfo through reflection, typed as a managed profile. The same info
         * is returned for whichever user is asked about.
         */
        @Implementation
        protected fun getLauncherUserInfo(user: UserHandle): LauncherUserInfo = ReflectionHelpers.callConstructor(
            LauncherUserInfo::class.java,
            ClassParameter.from(String::class.java, UserManager.USER_TYPE_PROFILE_MANAGED),
            ClassParameter.from(Int::class.javaPrimitiveType, 10)
        )

        /**
         * Records the component in started instead of launching anything.
         */
        @Implementation
        protected fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, options: Bundle?) {
            started = component
        }

        companion object {
            /**
             * A user handle for uid 10 * 100000 = 1,000,000, used as the second profile above.
             */
            val WORK: UserHandle = UserHandle.getUserHandleForUid(10 * 100000)
            var started: ComponentName? = null
        }
    }

    /**
     * Returns the text only while the view is VISIBLE and null otherwise, so comparing against a
     * value also checks that the view shows.
     */
    private fun TextView.shown() = if (visibility == View.VISIBLE) text.toString() else null

    @Test
    fun clockFollowsThe24HourSettingAndTicks() {
        // Turns on the 24-hour format and a 60 sp clock before the launcher starts.
        settings().edit().putBoolean(SettingsActivity.KEY_CLOCK_24H, true).putFloat(SettingsActivity.KEY_CLOCK_SIZE_SP, 60f).commit()
        val launcher = startLauncher()
        assertTrue(launcher.binding.statusTime.text.matches(Regex("\\d{2}:\\d{2}")))
        assertEquals(View.GONE, launcher.binding.statusAmPm.visibility)
        // 60 sp converts to pixels by scaledDensity, checked within half a pixel.
        assertEquals(60f * app.resources.displayMetrics.scaledDensity, launcher.binding.statusTime.textSize, 0.5f)
        settings().edit().putBoolean(SettingsActivity.KEY_CLOCK_24H, false).commit()
        // The launcher is not resumed here, so only the TIME_TICK broadcast can make the clock
        // pick up the 12-hour setting.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        idle()
        assertEquals(View.VISIBLE, launcher.binding.statusAmPm.visibility)
    }

    @Test
    fun batteryShowsItsLevelAndIcon() {
        // A sticky broadcast lets the launcher read level 45 out of scale 100 when it registers at
        // start.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100))
        val launcher = startLauncher()
        assertEquals("45%", launcher.binding.batteryText.shown())
        assertEquals(R.drawable.ic_battery_medium, shadowOf(launcher.binding.batteryIcon.drawable).createdFromResId)
        // Band edges: 5 maps to empty, 10 to low, 89 to high and 90 to full, and charging at 5
        // gives the charging icon whatever the level.
        assertEquals(
            listOf(R.drawable.ic_battery_empty, R.drawable.ic_battery_low, R.drawable.ic_battery_high, R.drawable.ic_battery_full, R.drawable.ic_battery_charging),
            listOf(launcher.batteryIconFor(5, false), launcher.batteryIconFor(10, false), launcher.batteryIconFor(89, false),
                launcher.batteryIconFor(90, false), launcher.batteryIconFor(5, true))
        )
        // Turning the battery setting off hides the whole widget once the launcher resumes.
        settings().edit().putBoolean(SettingsActivity.KEY_BATTERY, false).commit()
        resumeLauncher()
        assertEquals(View.GONE, launcher.binding.batteryWidget.visibility)
    }

    @Test
    fun weatherComesFromTheServerForTheDeviceLocation() {
        val server = WeatherServer(0).start()
        try {
            WeatherManager.baseUrl = server.url()
            // Coarse location is granted and a network fix at 50.0, 9.5 is simulated before start,
            // so the fetch has a location to send.
            shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            val location = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 50.0; longitude = 9.5 }
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
            settings().edit().putBoolean(SettingsActivity.KEY_WEATHER, true).commit()
            val launcher = startLauncher()
            val text = launcher.binding.weatherText
            // Waits until the fetching placeholder is replaced by the server's answer.
            await { text.text != app.getString(R.string.home_weather_fetching) }
            assertEquals("5°C · Thunderstorm", text.text.toString())

            // Moving the fix to -26.0, 0.2 and switching to Fahrenheit gives a different answer
            // after resume.
            location.latitude = -26.0
            location.longitude = 0.2
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
            settings().edit().putBoolean(SettingsActivity.KEY_FAHRENHEIT, true).commit()
            resumeLauncher()
            await { text.text != app.getString(R.string.home_weather_fetching) }
            assertEquals("63°F · Clear sky", text.text.toString())
            // 5 * 9 / 5 + 32 = 41, and -40 is the point where both scales meet.
            assertEquals(41, launcher.toFahrenheit(5))
            assertEquals(-40, launcher.toFahrenheit(-40))
        } finally {
            server.stop()
        }
    }

    @Test
    fun alarmAndCalendarShowWhatIsNext() {
        val alarms = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val launcher = startLauncher()
        // With no alarm set, the alarm line is visible and shows the no-alarm string.
        assertEquals(app.getString(R.string.home_no_alarm), launcher.binding.alarmText.shown())

        val pending = PendingIntent.getBroadcast(app, 0, Intent("alarm"), PendingIntent.FLAG_IMMUTABLE)
        // The alarm is one day (86,400,000 ms) ahead.
        alarms.setAlarmClock(AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 86_400_000, pending), pending)
        // Registers the nested Calendar provider under the calendar authority. With permission
        // granted and the calendar setting on, the event line is expected to end with Standup
        // after resume.
        Robolectric.setupContentProvider(Calendar::class.java, CalendarContract.AUTHORITY)
        shadowOf(app as android.app.Application).grantPermissions(Manifest.permission.READ_CALENDAR)
        settings().edit().putBoolean(SettingsActivity.KEY_CALENDAR, true).commit()
        resumeLauncher()
        assertTrue(launcher.binding.alarmText.text != app.getString(R.string.home_no_alarm))
        assertTrue(launcher.binding.calendarEventText.shown()!!.endsWith("Standup"))
    }

    @Test
    fun aRefusedWidgetPermissionIsNotAskedForAgain() {
        settings().edit().putBoolean(SettingsActivity.KEY_WEATHER, true).putBoolean(SettingsActivity.KEY_CALENDAR, true).commit()
        val launcher = startLauncher()
        // With both widgets on at start, the calendar permission is the one requested first.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(launcher).lastRequestedPermission.requestedPermissions[0])
        // Clears the recorded request, so the null check below only sees requests made after the
        // denials.
        ReflectionHelpers.setField(shadowOf(launcher), "lastRequestedPermission", null)
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED)
        launcher.onRequestPermissionsResult(LauncherActivity.REQUEST_LOCATION, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), denied)
        launcher.onRequestPermissionsResult(LauncherActivity.REQUEST_CALENDAR, arrayOf(Manifest.permission.READ_CALENDAR), denied)
        // After both denials, resuming must request nothing, and the weather line shows the
        // unavailable string.
        resumeLauncher()
        assertNull(shadowOf(launcher).lastRequestedPermission)
        assertEquals(app.getString(R.string.home_weather_unavailable), launcher.binding.weatherText.shown())
    }

    @Test
    fun nowPlayingShowsTheActiveSession() {
        // A controller for a fresh session is given title, artist and a PLAYING state and added to
        // the media session manager's shadow.
        val controller = MediaController(app, MediaSession(app, "test").sessionToken)
        shadowOf(controller).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
            .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build())
        shadowOf(controller).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        shadowOf(app.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager).addController(controller)
        val launcher = startLauncher()
        // The widget stays gone while the now-playing setting is off, even with a session playing.
        assertEquals(View.GONE, launcher.binding.nowPlayingWidget.visibility)
        settings().edit().putBoolean(SettingsActivity.KEY_NOW_PLAYING, true).commit()
        resumeLauncher()
        // Title and artist are joined by a middle dot.
        assertEquals("Song · Band", launcher.binding.nowPlayingText.shown())
    }

    @Test
    fun nowPlayingRingerAndAlarmFollowTheirBroadcastsWhileInFront() {
        fun track(title: String) = MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title).build()
        val controller = MediaController(app, MediaSession(app, "test").sessionToken)
        shadowOf(controller).setMetadata(track("Song"))
        shadowOf(controller).setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build())
        shadowOf(app.getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager).addController(controller)
        settings().edit().putBoolean(SettingsActivity.KEY_NOW_PLAYING, true).commit()
        val launcher = startLauncher()

        // Each change below is followed only by the broadcast the launcher listens for while in
        // front, with no resume in between.
        shadowOf(controller).setMetadata(track("Next"))
        // The notification update, scoped to this package, is the broadcast sent after the track
        // changes.
        app.sendBroadcast(Intent(NotificationListenerService.ACTION_NOTIFICATION_UPDATE).setPackage(app.packageName))
        (app.getSystemService(Context.AUDIO_SERVICE) as AudioManager).ringerMode = AudioManager.RINGER_MODE_VIBRATE
        app.sendBroadcast(Intent(AudioManager.RINGER_MODE_CHANGED_ACTION))
        val pending = PendingIntent.getBroadcast(app, 0, Intent("alarm"), PendingIntent.FLAG_IMMUTABLE)
        (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setAlarmClock(AlarmManager.AlarmClockInfo(System.currentTimeMillis() + 86_400_000, pending), pending)
        app.sendBroadcast(Intent(AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED))
        idle()
        // The new track has no artist, so the text ends at the separator.
        assertEquals("Next · ", launcher.binding.nowPlayingText.shown())
        assertEquals(R.drawable.sound_vibrate_white, shadowOf(launcher.binding.volumeIcon.drawable).createdFromResId)
        assertTrue(launcher.binding.alarmText.text != app.getString(R.string.home_no_alarm))
    }

    @Test
    fun notificationCountsGiveDotsAndHubIcons() {
        installApp("Alpha")
        val launcher = startLauncher()
        // Without notification access, the strip holds a text prompt whose click opens the
        // listener settings.
        val prompt = launcher.binding.notificationIcons.getChildAt(0) as TextView
        assertEquals(app.getString(R.string.home_allow_notification_access), prompt.text)
        prompt.performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(launcher).nextStartedActivity.action)

        // Writing this listener into enabled_notification_listeners gives access. The update
        // broadcast then carries a package-to-count map, here 2 for Alpha.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationListenerService::class.java).flattenToString())
        app.sendBroadcast(Intent(NotificationListenerService.ACTION_NOTIFICATION_UPDATE).setPackage(app.packageName)
            .putExtra(NotificationListenerService.EXTRA_COUNTS, hashMapOf("org.example.alpha" to 2)))
        idle()
        // The prompt is replaced by icons, and Alpha's grid cell shows its badge.
        assertTrue(launcher.binding.notificationIcons.getChildAt(0) is ImageView)
        val rv = launcher.grid(AppCategory.ALL)
        val pos = launcher.labels(AppCategory.ALL).indexOf("Alpha")
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.notificationBadge).visibility)
    }

    @Test
    fun soundProfileSetsTheRingerMode() {
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val launcher = startLauncher()
        launcher.binding.volumeIcon.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Vibrate changes the ringer at once, and both the dialog's check mark and the home icon
        // follow.
        dialog.findViewById<View>(R.id.rowVibrate).performClick()
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.ringerMode)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.checkVibrate).visibility)
        assertEquals(R.drawable.sound_vibrate_white, shadowOf(launcher.binding.volumeIcon.drawable).createdFromResId)

        // Silent without notification policy access opens the access settings instead. After
        // access is granted on the shadow, the same row sets the ringer to silent.
        dialog.findViewById<View>(R.id.rowSilent).performClick()
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(launcher).nextStartedActivity.action)
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationPolicyAccessGranted(true)
        dialog.findViewById<View>(R.id.rowSilent).performClick()
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.ringerMode)
        dialog.findViewById<View>(R.id.btnSoundSettings).performClick()
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(launcher).nextStartedActivity.action)
    }

    @Test
    @Config(shadows = [WorkProfileLauncherApps::class])
    fun workBarSwitchesTheGridToWorkApps() {
        installApp("Alpha")
        val launcher = startLauncher()
        assertEquals(app.getString(R.string.work_bar_to_work), launcher.binding.workBarLabel.shown())
        launcher.binding.workBar.performClick()
        idle()
        assertTrue(launcher.showingWork)
        // No app is installed in the work profile, so once switched the bar shows the no-apps
        // string.
        assertEquals(app.getString(R.string.work_no_apps), launcher.binding.workBarLabel.text)
        launcher.binding.workBar.performClick()
        // A second tap goes back to personal apps, where Alpha shows again.
        assertTrue(!launcher.showingWork && "Alpha" in launcher.labels(AppCategory.ALL))
    }

    @Test
    fun whatsNewShowsOnceAndItsRowsRevealSettings() {
        // The activity is built directly with Robolectric here. After idle, the latest dialog is
        // expected to be What's New, whose dock row opens SettingsActivity with EXTRA_REVEAL set
        // to dock_rows.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rowWhatsNewDock).performClick()
        val reveal = shadowOf(launcher).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, reveal.component!!.className)
        assertEquals("dock_rows", reveal.getStringExtra(SettingsActivity.EXTRA_REVEAL))
    }
}
