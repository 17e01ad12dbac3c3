/*
 * Robolectric tests follow Edit icon from the launcher's options popup into EditIconActivity and
 * back, checking that saving or resetting an icon updates IconOverrideStore and the launcher's
 * cell. edit() must run first: it installs the app, starts the launcher, takes the intent that the
 * popup starts, builds the activity from it, and waits until the preview has a drawable.
 * backToLauncher then gives the launcher the activity's result code under that same request and
 * resumes it, which is when the cell shows the change.
 */
package com.dalmevik.app

import android.app.Activity
import android.content.Intent
import com.dalmevik.app.databinding.PopupAppOptionsBinding
import com.dalmevik.app.util.IconOverrideStore
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditIconActivityTest {

    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * launcher and request are set only in edit(); backToLauncher reads both, so it must run after
     * edit.
     */
    private lateinit var launcher: LauncherActivity
    private lateinit var request: Intent

    /** Opens Edit icon for "App" from its options in the launcher, as the user does. */
    private fun edit(): EditIconActivity {
        installApp("App")
        launcher = startLauncher()
        launcher.longPressAt("App")
        PopupAppOptionsBinding.bind(launcher.appPopup!!.contentView).popupEditIcon.performClick()
        request = shadowOf(launcher).nextStartedActivity
        return Robolectric.buildActivity(EditIconActivity::class.java, request).setup().get()
            .also { a -> await { a.binding.previewIcon.drawable != null } }
    }

    /** Edit icon's result reaches the launcher, which comes back to the front. */
    private fun backToLauncher(a: EditIconActivity) {
        // receiveResult needs the exact intent the launcher started; the result data is null,
        // because only the result code is passed.
        shadowOf(launcher).receiveResult(request, shadowOf(a).resultCode, null)
        resumeLauncher()
    }

    @Test
    fun savedIconShowsInTheLauncher() {
        // No icon pack can be installed here: this app's own drawables stand in for one.
        val a = edit()
        val icon = ctx.getDrawable(R.drawable.ic_folder)!!
        // The closure gets this app's package and a new dialog, then is called with ic_folder and
        // its drawable. After Save, the store holds the package and name pair, and the cell is
        // built from that resource.
        EditIconActivityShowIconListClosure2x1x1(a, ctx.packageName, "", BottomSheetDialog(a)).invoke("ic_folder", icon)
        a.binding.btnSaveIcon.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(ctx.packageName to "ic_folder", IconOverrideStore.load(ctx, "org.example.app"))
        backToLauncher(a)
        assertEquals(R.drawable.ic_folder, shadowOf(launcher.cellIcon("App")).createdFromResId)
    }

    @Test
    fun resetBringsBackTheAppsOwnIcon() {
        // Seeding the override before edit means the launcher starts with ic_folder. After reset
        // and the result, the cell falls back to the platform default app icon.
        IconOverrideStore.save(ctx, "org.example.app", ctx.packageName, "ic_folder")
        val a = edit()
        assertEquals(R.drawable.ic_folder, shadowOf(launcher.cellIcon("App")).createdFromResId)
        a.binding.rowResetIcon.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertNull(IconOverrideStore.load(ctx, "org.example.app"))
        backToLauncher(a)
        assertEquals(android.R.drawable.sym_def_app_icon, shadowOf(launcher.cellIcon("App")).createdFromResId)
    }
}
