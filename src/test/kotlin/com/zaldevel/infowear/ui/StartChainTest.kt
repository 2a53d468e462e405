/*
 * Walks the launch chain through activities built by Robolectric, with StandIns started once for
 * the class. WelcomeActivity asks for consent: refusing leads to PrivacyHomeActivity, accepting
 * stores PRIVACY_AGREED and leads to LoginHomeActivity. A logged-in first start goes to
 * GuidePageActivity, a later one to HomeActivity and its tabs. The last test makes the server's
 * tokens expire, so a data request brings up the offline dialog over Home. Dialogs are found
 * through ShadowDialog and their buttons by label, by walking each window's view tree.
 */
package com.zaldevel.infowear.ui

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.databinding.ItemHealthyFragmentBinding
import com.zaldevel.infowear.datasource.impl.EcgLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.datasource.impl.WearDataSourceImpl
import com.zaldevel.infowear.datasource.impl.WearLocalDataSourceImpl
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.guide.GuidePageActivity
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.login.LoginHomeActivity
import com.zaldevel.infowear.ui.login.privacy.PrivacyHomeActivity
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog

/**
 * The start chain from the launcher: consent, preview home, login, guide, Home with
 * its tabs, and the forced logout over the top screen, with the stand-in server running.
 */
@RunWith(RobolectricTestRunner::class)
class StartChainTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** A fresh install: the preferences and the screen stack outlive a test in this JVM. */
    @Before
    fun freshInstall() {
        SpUtils.getSPUtilsInstance().clear()
        ManageActivity.cancelAll()
    }

    @After
    fun tokenLifetime() {
        // The expiry test sets this to 0, so it is cleared whether that test passes or fails.
        System.clearProperty("standin.tokenLifetimeMillis")
    }

    @Test
    fun freshInstallAsksConsentRefusingShowsThePreviewAcceptingGoesToLogin() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        // The left button of the first consent dialog refuses; the preview screen must start next.
        click(latestDialog(), R.string.disagree_left_btn)
        assertEquals(PrivacyHomeActivity::class.java.name, nextStarted())

        // the preview home: any tap asks for consent, and its OK goes back to the launcher
        val preview = Robolectric.buildActivity(PrivacyHomeActivity::class.java).setup().get()
        // with its health cards
        val cards = preview.binding.healthyItemList
        // An empty Global list is mapped to null, so the check also fails when there are no cards
        // to compare.
        assertEquals(Global.healthyItemList.map { it.topTitleText }.ifEmpty { null },
            (0 until cards.childCount).map { ItemHealthyFragmentBinding.bind(cards.getChildAt(it)).tvHealthyItemTop.text.toString() })
        preview.binding.tvState.performClick()
        // Any tap on the preview must raise a consent dialog whose text names the app.
        assertTrue(texts(latestDialog()).any { it.contains("InfoWear") })
        click(latestDialog(), R.string.disagree_right_btn)
        // The right button here finishes the preview, which goes back to WelcomeActivity.
        assertTrue(preview.isFinishing)

        // Pausing and resuming Welcome, as when the user comes back to it, must show the consent
        // dialog again.
        welcome.pause().resume()
        assertTrue(texts(latestDialog()).contains(app.getString(R.string.welcome_privacy_content)))
        click(latestDialog(), R.string.disagree_right_btn)
        // Consent is stored as the string "1".
        assertEquals("1", SpUtils.getValue(WelcomeActivity.PRIVACY_AGREED, ""))
        assertEquals(LoginHomeActivity::class.java.name, nextStarted())
        assertTrue(welcome.get().isFinishing)
    }

    @Test
    fun firstStartAfterLoginShowsTheGuideThenHome() {
        // With consent and a session stored, Welcome goes straight to the guide.
        logIn("ann@example.test")
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        assertEquals(GuidePageActivity::class.java.name, nextStarted())

        val guide = Robolectric.buildActivity(GuidePageActivity::class.java).setup().get()
        // Opening the guide sets user_is_login to "1", the flag the next test sets by hand to skip
        // the guide.
        assertEquals("1", SpUtils.getValue("user_is_login", ""))
        guide.binding.btnFinish.performClick()
        assertEquals(HomeActivity::class.java.name, nextStarted())
    }

    @Test
    fun laterStartShowsHomeAndItsFourTabs() {
        logIn("bob@example.test")
        // Set by hand to play a start after the guide has been seen.
        SpUtils.setValue("user_is_login", "1")
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        assertEquals(HomeActivity::class.java.name, nextStarted())

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = linkedMapOf(
            home.binding.rbHealthy to HealthyFragment::class.java,
            home.binding.rbSport to NewSportFragment::class.java,
            home.binding.rbDevice to DeviceFragment::class.java,
            home.binding.rbMine to MineFragment::class.java
        )
        assertEquals(
            listOf(R.string.home_tab_healthy, R.string.home_tab_sport, R.string.home_tab_device, R.string.home_tab_mine).map { app.getString(it) },
            tabs.keys.map { it.text.toString() }
        )
        // Tabs are clicked from last to first, so every click switches to a tab other than the one
        // shown before it.
        for ((button, fragment) in tabs.entries.reversed()) {
            button.performClick()
            val visible = home.supportFragmentManager.fragments.filter { it.isVisible }
            // Exactly one fragment is visible after each click, and it has the tab's class.
            assertEquals(listOf(fragment), visible.map { it.javaClass })
        }
    }

    @Test
    fun anExpiredSessionShowsTheOfflineDialogOverHomeAndGoesToLogin() {
        logIn("cid@example.test")
        SpUtils.setValue("user_is_login", "1")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tokens now expire at once; the short sleep lets time pass after the lifetime is set to
        // zero.
        System.setProperty("standin.tokenLifetimeMillis", "0")
        Thread.sleep(5)

        // the health tab asks for today's data with the expired token: the server answers 0020
        val healthy = home.supportFragmentManager.fragments.filterIsInstance<HealthyFragment>().single()
        healthy.viewModel.getDataByDay("2024-06-01")
        // The reply comes on another thread, so latestDialog, which only idles once, could miss
        // it.
        val dialog = waitForDialog(app.getString(R.string.offline_tips))
        assertTrue(texts(dialog).contains(app.getString(R.string.login_info_expired)))
        // over the top screen: the dialog's window belongs to Home
        assertEquals(home, generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.first { it is Activity })

        // Logging in again ends the session: user id and token are emptied and Home finishes.
        click(dialog, R.string.repeat_login)
        assertEquals(LoginActivity::class.java.name, nextStarted())
        assertEquals("", SpUtils.getValue("USER_ID", ""))
        assertEquals("", SpUtils.getValue("AUTHORIZATION", ""))
        assertTrue(home.isFinishing)
    }

    /** Consent given, and an account registered and logged in on the stand-in server. */
    private fun logIn(account: String) = runBlocking {
        // Consent is stored first, so WelcomeActivity does not ask for it.
        SpUtils.setValue(WelcomeActivity.PRIVACY_AGREED, "1")
        val wearLocal = WearLocalDataSourceImpl(app)
        // The data source is built by hand with its own scope; only register and login are called
        // on it.
        val network = NetworkDataSourceImpl(app, CoroutineScope(SupervisorJob()), WearDataSourceImpl(wearLocal, app), wearLocal, EcgLocalDataSourceImpl())
        network.register(account, "secret")
        // Registers, then logs in with the same password; any code other than "0000" fails here
        // rather than later in the chain.
        assertEquals("0000", network.login(account, "secret"))
    }

    private fun nextStarted(): String? {
        // Idles the main looper so pending starts are queued, then takes the next started intent
        // off and returns its class, or null if nothing started.
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    private fun latestDialog(): Dialog {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Fails at once if the newest dialog has already been dismissed.
        assertTrue(dialog.isShowing)
        return dialog
    }

    /** Waits (30 s at most) for a dialog showing text, from a reply on another thread. */
    private fun waitForDialog(text: String): Dialog {
        // Each round advances the main clock 50 ms, checks the newest dialog, then sleeps 20 ms so
        // the other thread can reply.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            // the repository's flow waits 100 ms on the main thread around the call
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val dialog = ShadowDialog.getLatestDialog()
            if (dialog != null && dialog.isShowing && texts(dialog).contains(text)) return dialog
            Thread.sleep(20)
        }
        // On timeout the message lists the texts of whatever dialog came last, if any.
        throw AssertionError("no dialog with: $text; latest: ${ShadowDialog.getLatestDialog()?.let { texts(it) }}")
    }

    private fun click(dialog: Dialog, label: Int) {
        // single() requires exactly one button whose text equals the label's string; the looper is
        // idled after the click so its effects are in place.
        val button = views(dialog.window!!.decorView).filterIsInstance<Button>().single { it.text == app.getString(label) }
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(dialog: Dialog): List<String> =
        views(dialog.window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Returns the view and all of its descendants depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
