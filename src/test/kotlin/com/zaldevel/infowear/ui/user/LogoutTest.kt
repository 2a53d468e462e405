/*
 * Signs up an account, opens Home's Me tab and drives its logout row through the confirmation
 * dialog, cancelling first and then confirming. After confirming, it waits for LoginActivity to
 * start and checks that the stored user id is empty. It then calls the server with the token saved
 * before logout to show that the session no longer works there. The dialog's buttons are found by
 * their label text through a recursive view search.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Logging out from Home's Me tab: the server ends the session, the app clears it and opens the login. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * Uses a 3000-pixel height rather than 1920 so that rows lower in the list, the logout row
     * among them, are also created as views.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 3000)
    }

    /**
     * Depth-first search for the first Button whose text equals the label. It returns null when
     * none matches, so the !! in answer fails the test if the dialog lacks that button.
     */
    private fun View.button(text: String): Button? = when {
        this is Button && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    /**
     * Finds the button on the most recent dialog by the text of the given string resource and
     * presses it.
     */
    private fun answer(button: Int) =
        ShadowDialog.getLatestDialog().window!!.decorView.button(RuntimeEnvironment.getApplication().getString(button))!!.performClick()

    @Test
    fun logoutEndsTheSessionAndOpensTheLogin() {
        val home = AppGraph.signUp("logout@example.test").get()
        // The token and user id are read before logging out, because the user id is checked for
        // clearing and the token is needed afterwards to call the server.
        val token = SpUtils.getValue("AUTHORIZATION", "")
        val userId = SpUtils.getValue("USER_ID", "")
        home.binding.rbMine.performClick()
        idleMain()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine.layOut()
        val logout = (0 until lines.childCount).map { lines.getChildAt(it) as TextView }.single { it.text == home.getString(R.string.mine_tab_logout) }
        assertEquals(home.getString(R.string.mine_tab_logout), logout.text.toString())

        // asked first: cancelling keeps the session
        logout.performClick()
        answer(R.string.dialog_cancel_btn)
        assertEquals(userId, SpUtils.getValue("USER_ID", ""))

        logout.performClick()
        answer(R.string.dialog_confirm_btn)
        var login: Intent? = null
        // Each poll takes one intent off the application's started queue, which may hold others
        // first, and the loop keeps the first LoginActivity intent once it is seen.
        awaitMain("login") {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (started?.component?.className == LoginActivity::class.java.name) login = started
            login != null
        }
        assertEquals("", SpUtils.getValue("USER_ID", ""))
        // the server no longer takes the session
        assertEquals("0020", askServer("ffit/userInfo/getUserInfo", token = token).get("code").asString)
    }
}
