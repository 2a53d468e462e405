package com.zaldevel.infowear.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zaldevel.infowear.R
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.guide.GuidePageActivity
import com.zaldevel.infowear.ui.login.LoginHomeActivity
import com.zaldevel.infowear.ui.login.privacy.PrivacyHomeActivity
import com.zaldevel.infowear.utils.SpUtils

/**
 * The launcher. It shows the app's name while it decides where the user goes next: until the
 * privacy policy is agreed to, it asks for that (refusing opens the preview home, and coming back
 * from there asks again); then to login when there is no session, to the guide on the first start
 * after a login (user_is_login not "1"), else to Home.
 */
class WelcomeActivity : AppCompatActivity() {

    private var privacyDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
    }

    override fun onResume() {
        super.onResume()
        if (SpUtils.getValue(PRIVACY_AGREED, "") == "1") {
            route()
        } else if (privacyDialog?.isShowing != true) {
            privacyDialog = DialogUtils.dialogShowContentAndTwoBtn(
                this,
                getString(R.string.welcome_privacy_content),
                getString(R.string.disagree_left_btn),
                getString(R.string.disagree_right_btn),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        SpUtils.setValue(PRIVACY_AGREED, "1")
                        route()
                    }

                    override fun OnCancel() {
                        startActivity(Intent(this@WelcomeActivity, PrivacyHomeActivity::class.java))
                    }
                })
            privacyDialog?.setCancelable(false)
        }
    }

    private fun route() {
        val loggedIn = SpUtils.getValue("USER_ID", "").isNotEmpty() &&
            SpUtils.getValue("AUTHORIZATION", "").isNotEmpty()
        val next = when {
            !loggedIn -> LoginHomeActivity::class.java
            SpUtils.getValue("user_is_login", "") != "1" -> GuidePageActivity::class.java
            else -> HomeActivity::class.java
        }
        startActivity(Intent(this, next))
        finish()
    }

    companion object {
        /** "1" once the user has agreed to the privacy policy. */
        const val PRIVACY_AGREED = "PRIVACY_AGREED"
    }
}
