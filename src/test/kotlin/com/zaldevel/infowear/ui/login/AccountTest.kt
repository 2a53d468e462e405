/*
 * Exercises the screens before login by filling their fields and clicking, then checks the toasts,
 * the next started activity and the session values kept in SpUtils. Network requests answer
 * asynchronously, so waitFor polls a result while advancing the main looper. toastOf and
 * waitForStart build on it to catch a click's toast or a screen's next started activity. Tests
 * seed or read accounts and reset codes directly through StandInServer's maps. Each test begins
 * logged out, since the session values persist across tests.
 */
package com.zaldevel.infowear.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.ui.login.privacy.UseAgreementActivity
import com.zaldevel.infowear.ui.login.register.RegisterActivity
import com.zaldevel.infowear.ui.region.SelectRegionActivity
import com.zaldevel.infowear.utils.SpUtils
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast
import standin.http.StandInServer

/**
 * Account: the screens before login, clicked as a user would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * A getter rather than a stored value, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** No session left from another test. */
    @Before
    fun loggedOut() {
        // Empties the session keys that registration and login fill, so no test starts logged in.
        SpUtils.setValue("USER_ID", "")
        SpUtils.setValue("AUTHORIZATION", "")
    }

    @Test
    fun aNewAccountIsLoggedInAndStartsOverAtTheLauncher() {
        // Registration with the privacy box ticked should log the new account in and start the
        // launcher.
        val screen = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val form = screen.binding
        form.etPhoneOrEmail.setText("ivy@example.test")
        form.etPassWord.setText("secret")
        form.chbPrivacyAuthority.isChecked = true
        form.btnRegister.performClick()

        val next = waitForStart(screen)
        assertEquals(WelcomeActivity::class.java.name, next.component!!.className)
        // The server's account, keyed by email. Its userId and token must equal what the app
        // stored as the session.
        val account = StandInServer.accounts.getValue("ivy@example.test")
        assertEquals(account.userId.toString(), SpUtils.getValue("USER_ID", ""))
        assertEquals(account.token, SpUtils.getValue("AUTHORIZATION", ""))

        // the same name again
        val again = Robolectric.buildActivity(RegisterActivity::class.java).setup().get().binding
        again.etPhoneOrEmail.setText("ivy@example.test")
        again.etPassWord.setText("other")
        again.chbPrivacyAuthority.isChecked = true
        // A second registration under the same email must be refused with the account-exists
        // toast.
        assertEquals(app.getString(R.string.account_exists), toastOf(again.btnRegister))
    }

    @Test
    fun aRefusedLoginSaysWhyAndKeepsNoSession() {
        // Seeds the account straight into the server's map, so only the login screen is under
        // test.
        StandInServer.accounts["jo@example.test"] = StandInServer.Account(1, "jo@example.test", "secret", "1", "")
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val form = screen.binding
        form.chbPrivacyAuthority.isChecked = true

        form.etPhoneOrEmail.setText("jo@example.test")
        // Privacy is ticked but the password is still empty, so the missing-password hint is the
        // toast that answers.
        assertEquals(app.getString(R.string.login_password_hint), toastOf(form.btnLogin))

        form.etPassWord.setText("wrong")
        assertEquals(app.getString(R.string.login_password_error), toastOf(form.btnLogin))

        form.etPhoneOrEmail.setText("nobody@example.test")
        // An unknown email gets its own message, distinct from the wrong-password one.
        assertEquals(app.getString(R.string.login_account_not_exist), toastOf(form.btnLogin))

        assertEquals("", SpUtils.getValue("AUTHORIZATION", ""))
        // All three refusals must leave no token and start no activity.
        assertEquals(null, shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSentCode() {
        StandInServer.accounts["kit@example.test"] = StandInServer.Account(2, "kit@example.test", "old", "1", "")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.ivForgetPassword.performClick()
        // The forgotten-password icon starts the reset screen. Its intent is taken here and used
        // to build that screen.
        val next = shadowOf(login).nextStartedActivity
        val screen = Robolectric.buildActivity(FindPassWordActivity::class.java, next).setup().get()
        val form = screen.binding

        form.etPhoneOrEmail.setText("kit@example.test")
        assertEquals(app.getString(R.string.account_code_sent), toastOf(form.tvGetCode))
        form.etPassWord.setText("new")
        // Confirming without a code is refused before any check of the code itself.
        assertEquals(app.getString(R.string.account_code_hint), toastOf(form.btnConfirm))
        form.etCode.setText("0")
        assertEquals(app.getString(R.string.account_code_error), toastOf(form.btnConfirm))
        form.etCode.setText(StandInServer.codes.getValue("kit@example.test"))
        // The correct code changes the password, shows the confirmation and finishes the reset
        // screen.
        assertEquals(app.getString(R.string.account_password_changed), toastOf(form.btnConfirm))
        assertTrue(screen.isFinishing)

        login.binding.apply {
            etPhoneOrEmail.setText("kit@example.test")
            etPassWord.setText("new")
            chbPrivacyAuthority.isChecked = true
            btnLogin.performClick()
        }
        // The login that was left open earlier now succeeds with the new password.
        assertEquals(WelcomeActivity::class.java.name, waitForStart(login).component!!.className)
        assertTrue(SpUtils.getValue("AUTHORIZATION", "").isNotEmpty())
    }

    @Test
    fun theLoginScreenChoosesTheRegionAndOpensTheDocuments() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val form = login.get().binding
        form.tvSelectLocale.performClick()
        val region = Robolectric.buildActivity(SelectRegionActivity::class.java, shadowOf(login.get()).nextStartedActivity).setup().get()
        val list = region.binding.lvRegion
        // Clicks the fourth region row, at position and id 3. The assertions below expect the
        // country code DE and service address "2".
        list.performItemClick(list.getChildAt(3), 3, 3)
        // Germany: its code, and the server abroad
        assertEquals("DE", SpUtils.getValue("service_region_country_code", ""))
        assertEquals("2", SpUtils.getValue("service_address", ""))
        // The label is checked after a pause and resume, which gives the screen the chance to show
        // the newly stored region.
        login.pause().resume()
        assertEquals(app.getString(R.string.account_select_region, "Germany"), form.tvSelectLocale.text.toString())

        val line = form.tvPrivacyAuthority.text as Spanned
        // Fires the first clickable span in the privacy line, which should open the use agreement.
        line.getSpans(0, line.length, ClickableSpan::class.java).first().onClick(form.tvPrivacyAuthority)
        val next = shadowOf(login.get()).nextStartedActivity
        assertEquals(UseAgreementActivity::class.java.name, next.component!!.className)
        val document = Robolectric.buildActivity(UseAgreementActivity::class.java, next).setup().get()
        assertEquals(app.getString(R.string.account_user_agreement_title), document.binding.title.tvTitle.text)
        // The agreement is loaded from a local HTML asset rather than from the network.
        assertEquals("file:///android_asset/use_agreement.html", shadowOf(document.binding.wbView).lastLoadedUrl)
    }

    /** The screen's requests run on the IO threads and answer on the main thread. */
    private fun <T> waitFor(result: () -> T?): T {
        // Polls for up to 10 seconds. Each round advances the main looper by 100 ms, so posted
        // answers run, and sleeps 20 ms of real time so IO threads can finish. If nothing arrives,
        // the !! below throws.
        val deadline = System.currentTimeMillis() + 10_000
        var value = result()
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
            value = result()
        }
        return value!!
    }

    /**
     * Waits until the screen has started another activity and returns that intent.
     */
    private fun waitForStart(screen: Activity): Intent = waitFor { shadowOf(screen).nextStartedActivity }

    /** Clicks the view and returns the text of the toast that answers. */
    private fun toastOf(view: View): String {
        // Clears earlier toasts first, so the result is the toast this click produced.
        ShadowToast.reset()
        view.performClick()
        return waitFor { ShadowToast.getTextOfLatestToast() }
    }
}
