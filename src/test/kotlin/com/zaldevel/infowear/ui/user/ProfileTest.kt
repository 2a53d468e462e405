/*
 * Drives the Me tab's screens with Robolectric against the servers StandIns starts once for the
 * class, then checks both the local beans and what the server stored. Each test signs up its own
 * address through AppGraph, so no two tests share a user. It reaches a screen by tapping a line of
 * the Me tab's list, then follows the started intent by hand with next, because Robolectric
 * records started activities without launching them. awaitMain waits out the asynchronous server
 * round trips, and askServer queries the server directly with an endpoint path and an optional
 * JSON body.
 */
package com.zaldevel.infowear.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.HomeStartReport
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.ui.device.devicecontrol.AppScoreFragment
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Me tab's profile, units and account deletion, and Home's rating prompt, with the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * Runs once before the first test, so every test of the class talks to the same started
     * servers.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A signed-in user's Me tab: Home, the tab, the tapped line's screen. */
    private inline fun <reified T : Activity> fromMeTab(user: String, line: Int): T {
        // Home is built signed in, and tapping the Me button swaps in MineFragment, which idleMain
        // lets settle before the fragment is looked up.
        val home = AppGraph.signUp(user).get()
        home.binding.rbMine.performClick()
        idleMain()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine.apply {
            // A RecyclerView creates no child views until it is measured and laid out, so without
            // this childCount is zero and the single below throws; the 3000 px height leaves room
            // for every line.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 3000)
        }
        (0 until lines.childCount).map { lines.getChildAt(it) as TextView }.single { it.text == app.getString(line) }.performClick()
        // The tapped line started the screen's intent from Home, so Home is where next looks for
        // it.
        return next(home)
    }

    /**
     * next takes the intent the given activity last started, checks that it names T, and builds T
     * with it through create, start and resume. Reading nextStartedActivity removes that intent
     * from the queue, so a second call sees the one after it. If nothing was started, the intent
     * is null and the call fails on component.
     */
    private inline fun <reified T : Activity> next(from: Activity): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun theEditedProfileAndAvatarComeBackFromTheServer() {
        val info = fromMeTab<UserInfoActivity>("profile@example.test", R.string.mine_tab_personal_info)
        info.binding.btnEdit.performClick()
        val edit = next<PersonalInfoActivity>(info)
        edit.binding.etNickname.setText("Robin")
        edit.binding.rgSex.check(R.id.rbFemale)
        // An empty height is refused with the invalid-info toast and the screen stays open; the
        // valid 181 entered next then lets the save go through.
        edit.binding.etHeight.setText("")
        edit.binding.btnSave.performClick()
        assertEquals(app.getString(R.string.user_info_invalid), ShadowToast.getTextOfLatestToast())
        edit.binding.etHeight.setText("181")
        edit.binding.btnSave.performClick()
        // The edit screen finishing is what the test takes as the save being done.
        awaitMain("saved") { edit.isFinishing }

        // a picture from the files: compressed and sent, its address comes back with the profile
        edit.binding.ivAvatar.performClick()
        // The avatar tap starts a picker for a result. receiveResult answers it with a file Uri to
        // a 64 by 64 PNG written into the cache directory, as a picker would.
        val pick = shadowOf(edit).nextStartedActivityForResult
        val picture = File(app.cacheDir, "picked.png")
        picture.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // head turns non-empty once the uploaded picture's address has come back and been kept in
        // UserBean.
        awaitMain("the avatar's address") { UserBean().data.head.isNotEmpty() }

        // With the local user data cleared, the new UserInfoActivity can show Robin only after
        // loading the profile from the server, so these checks read server state, not the cache.
        UserBean().clearData()
        val shown = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        awaitMain("the profile from the server") { shown.binding.tvNickname.text == "Robin" }
        assertEquals(app.getString(R.string.user_info_female), shown.binding.tvSex.text.toString())
        assertTrue(UserBean().data.head.contains("/files/avatar/"))
    }

    @Test
    fun unitsAreSavedOnTheServer() {
        val units = fromMeTab<UnitSettingActivity>("units@example.test", R.string.mine_tab_units)
        // Imperial and Fahrenheit are both expected back as "1", locally in TargetBean and in the
        // server's calibration record.
        units.binding.rgUnit.check(R.id.rbImperial)
        units.binding.rgTemperature.check(R.id.rbFahrenheit)
        units.binding.btnSave.performClick()
        awaitMain("saved") { units.isFinishing }
        assertEquals("1", TargetBean().data.unit)
        val stored = askServer("ffit/calibration/queryByUserID").getAsJsonObject("data")
        assertEquals("1", stored.get("unit").asString)
        assertEquals("1", stored.get("temperature").asString)
    }

    @Test
    fun aDeletedAccountCannotLogInAgain() {
        val writeOff = fromMeTab<WriteOffActivity>("leaving@example.test", R.string.mine_tab_write_off)
        writeOff.binding.etPassword.setText("wrong")
        writeOff.binding.btnWriteOff.performClick()
        // The wrong password is answered by a toast and nothing else, so the same screen is used
        // again with the right one.
        awaitMain("refused") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.write_off_wrong_password) }
        writeOff.binding.etPassword.setText("secret")
        writeOff.binding.btnWriteOff.performClick()
        // The login screen is started through the application context, not the write-off screen,
        // so the application's shadow is the one asked.
        awaitMain("the login") { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertEquals("", SpUtils.getValue("USER_ID", ""))
        // The same name and password sent to the login endpoint must now come back with code
        // "0004" and not sign in, and USER_ID is already emptied locally.
        assertEquals("0004", askServer("ffit/user/login", "{\"loginName\":\"leaving@example.test\",\"password\":\"secret\"}").get("code").asString)
    }

    @Test
    fun homeAsksForARatingOnceAndItsStoreStepOpensTheStorePage() {
        // The static flag is set false before Home is built, so this test does not depend on what
        // an earlier test left in it.
        HomeStartReport.reported = false
        val home = AppGraph.signUp("rating@example.test").get()
        var score: AppScoreFragment? = null
        // The fragment is looked up by its tag on every poll until it is resumed, and score keeps
        // the last lookup for the steps below.
        awaitMain("the rating prompt") { score = home.supportFragmentManager.findFragmentByTag("AppScoreFragment") as AppScoreFragment?; score?.isResumed == true }
        val view = score!!.requireView()
        val time = SystemClock.uptimeMillis()
        // A lone up event at x 10000, past the bar's right end, picks its highest value before OK
        // is pressed.
        view.findViewById<View>(R.id.ratingbar)!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10_000f, 10f, 0))
        view.findViewById<View>(R.id.btOk)!!.performClick()
        awaitMain("the store page") { shadowOf(home).nextStartedActivity?.data?.toString() == "market://details?id=" + home.packageName }
        awaitMain("the rating kept") { askServer("infowear/rating/limit").getAsJsonObject("data").get("isRating").asInt == 0 }
    }
}
