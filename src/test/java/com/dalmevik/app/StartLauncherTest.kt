/*
 * Installs seven launchable apps with installApp and starts the launcher with startLauncher. It
 * prints the tab names and All-page labels, then lays out and draws the whole window into a bitmap
 * saved as a PNG. Nothing is asserted, so the test passes unless a step throws.
 */
package com.dalmevik.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.dalmevik.app.model.AppCategory
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Starts the launcher on a 1080x2340 shadow phone with a few apps, prints what it shows, saves target/launcher.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class StartLauncherTest {

    @Test
    fun start() {
        listOf("Camera", "Calendar", "Maps", "Messages", "Phone", "Clock", "Music").forEach {
            installApp(it)
        }
        val a = startLauncher()
        println("Tabs: " + a.tabs.map { it.displayName(a) })
        println("Apps: " + a.labels(AppCategory.ALL))
        val root = a.window.decorView
        // The decor view is measured and laid out by hand at exactly 1080x2340 px, so the drawing
        // fills the bitmap whatever size the shadow window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2340)
        val bitmap = Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(40, 48, 56)) // the window is see-through: a plain wallpaper behind it
        root.draw(Canvas(bitmap))
        File("target/launcher.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/launcher.png")
    }
}
