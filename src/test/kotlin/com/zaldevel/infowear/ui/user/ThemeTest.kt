/*
 * Checks the theme screen reached from Home's Me tab against the servers StandIns starts. A chosen
 * theme lands in three places: the preferences under DEVICE_THEME_ID, AppCompat's default night
 * mode, and the server as the type 13 value. A confirmation dialog stands between the tap and all
 * three. Both the preference and the night mode live in static state, so the @After resets them
 * and each test starts from following the system. Dialog buttons are found by their text in the
 * dialog's view tree, because the tests hold no reference to them.
 */
package com.zaldevel.infowear.ui.user

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app's theme from Home's Me tab: the choice is kept, sent to the server and applied on the relaunch. */
@RunWith(RobolectricTestRunner::class)
class ThemeTest {

    /**
     * Runs once before the first test, so both tests share the started servers.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** The utilities' application is this test's (it is held statically from the first test on), as the relaunch goes through it. */
    @Before
    fun utilitiesOfThisApplication() = Utils.init(RuntimeEnvironment.getApplication())

    /** The choice outlives the test otherwise (the preferences and the night mode are held statically). */
    @After
    fun followTheSystemAgain() {
        SpUtils.remove("DEVICE_THEME_ID")
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * A fixed 1080 by 1920 measure and layout makes the RecyclerView create its line views; the
     * same view is returned so the call can be chained.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Searches depth first, children in index order, for the first Button whose text equals the
     * given one. It gives null when nothing matches, which the callers turn into a failure with
     * !!.
     */
    private fun View.button(text: String): Button? = when {
        this is Button && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    /** The theme value last sent to the server (goalSetting/bulk, type 13). */
    private fun sentTheme(): String? = askServer("ffit/userInfo/getUserInfo").getAsJsonObject("data").getAsJsonArray("dataList")
        ?.firstOrNull { it.asJsonObject.get("type").asString == "13" }?.asJsonObject?.get("value")?.asString

    @Test
    fun darkThemeIsKeptAndApplied() {
        val home = AppGraph.signUp("theme@example.test").get()
        home.binding.rbMine.performClick()
        idleMain()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine.layOut()
        // The fourth line is checked to be the theme line before it is tapped, so a reordered list
        // fails here instead of opening another screen.
        assertEquals(home.getString(R.string.mine_tab_theme), (lines.getChildAt(3) as TextView).text.toString())
        lines.getChildAt(3)!!.performClick()
        // The screen is built from the intent Home started, as the tap would have launched it.
        val screen = Robolectric.buildActivity(ChanceThemeActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertTrue(screen.binding.cbAutoTheme.isChecked)
        // Before any choice the auto box is checked, and the server's type 13 value is expected to
        // read "0".
        awaitMain("auto sent") { sentTheme() == "0" }

        // The tap checks the dark box at once, but nothing is stored until the dialog's confirm
        // button is pressed.
        screen.binding.layoutDarkTheme.performClick()
        assertTrue(screen.binding.cbDarkTheme.isChecked)
        ShadowDialog.getLatestDialog().window!!.decorView.button(screen.getString(R.string.dialog_confirm_btn))!!.performClick()
        // Dark is kept locally as "2" but reaches the server as "1", so the local and server codes
        // differ.
        assertEquals("2", SpUtils.getValue("DEVICE_THEME_ID", "-1"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        awaitMain("dark sent") { sentTheme() == "1" }
        // the app starts again from its launcher, its screens dark
        val relaunch = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(home.packageName)!!.component, relaunch.component)
    }

    /** A cancelled choice puts the boxes back and keeps the theme. */
    @Test
    fun cancelledChoiceIsNotKept() {
        // Built with no intent and no sign-in, since only the screen's own boxes and the local
        // state are checked.
        val screen = Robolectric.buildActivity(ChanceThemeActivity::class.java).setup().get()
        screen.binding.layoutLightTheme.performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.button(screen.getString(R.string.dialog_cancel_btn))!!.performClick()
        assertTrue(screen.binding.cbAutoTheme.isChecked)
        assertFalse(screen.binding.cbLightTheme.isChecked)
        assertEquals("-1", SpUtils.getValue("DEVICE_THEME_ID", "-1"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
    }
}
