package com.zaldevel.infowear

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldevel.infowear.base.BaseApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): starts the application from the manifest and then its launcher
 * activity, as Android would, with the stand-ins running, and writes what the screen shows to
 * target/start/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {

    companion object {
        /** The stand-in servers run before the application starts. */
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** The simulated watch advertises, ready to be found and bound (per test: Robolectric resets Bluetooth). */
    @Before
    fun startWatch() {
        StandIns.startWatch()
    }

    @Test
    fun startsApplicationAndLauncher() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        assertEquals(app, BaseApplication.mContext)

        // -Dstart.activity=<class> starts that activity of the manifest instead (as `adb shell am start -n`)
        val launch = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(app.packageName, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(
            Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java),
            Intent(launch)
        ).setup().get()

        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        // a dialog over the screen (on a fresh install: the consent to the privacy policy)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        val dialogTexts = mutableListOf<String>()
        if (dialog != null) collectTexts(dialog, dialogTexts)
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.txt").writeText(
            "activity: ${activity.javaClass.name}\n" + texts.joinToString("\n") + "\n" +
                (if (dialog != null) "dialog:\n" + dialogTexts.joinToString("\n") + "\n" else "")
        )
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        if (dialog != null) {
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        if (System.getProperty("start.activity").isNullOrBlank()) {
            assertTrue(texts.contains(app.getString(R.string.app_name)))
        }
    }

    private fun collectTexts(view: View, into: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), into)
    }
}
