package com.dalmevik.app

import android.app.Activity
import android.content.Intent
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

    private fun edit(): EditIconActivity {
        installApp("App")
        val intent = Intent(ctx, EditIconActivity::class.java)
            .putExtra(EditIconActivity.EXTRA_PACKAGE_NAME, "org.example.app")
            .putExtra(EditIconActivity.EXTRA_ACTIVITY_NAME, "org.example.app.Main")
            .putExtra(EditIconActivity.EXTRA_APP_LABEL, "Example")
        return Robolectric.buildActivity(EditIconActivity::class.java, intent).setup().get()
            .also { a -> await { a.binding.previewIcon.drawable != null } }
    }

    @Test
    fun savedIconShowsInTheLauncher() {
        // No icon pack can be installed here: this app's own drawables stand in for one.
        val a = edit()
        val icon = ctx.getDrawable(R.drawable.ic_folder)!!
        EditIconActivityShowIconListClosure2x1x1(a, ctx.packageName, "", BottomSheetDialog(a)).invoke("ic_folder", icon)
        a.binding.btnSaveIcon.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertEquals(ctx.packageName to "ic_folder", IconOverrideStore.load(ctx, "org.example.app"))
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val shown = launcher.allApps.first { it.packageName == "org.example.app" }.icon
        assertEquals(R.drawable.ic_folder, shadowOf(shown).createdFromResId)
    }

    @Test
    fun resetRemovesTheOverride() {
        IconOverrideStore.save(ctx, "org.example.app", ctx.packageName, "ic_folder")
        val a = edit()
        a.binding.rowResetIcon.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertNull(IconOverrideStore.load(ctx, "org.example.app"))
    }
}
