package com.zaldevel.infowear.ui.login.privacy

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.utils.AppUtils

/**
 * The consent line of the login and register forms: the name of each document opens its screen
 * (the privacy statement in Chinese on a Chinese phone).
 */
fun TextView.showPrivacyLinks() {
    val agreement = context.getString(R.string.account_user_agreement)
    val policy = context.getString(R.string.account_privacy_policy)
    val statement = context.getString(R.string.account_privacy_statement)
    val line = SpannableString(context.getString(R.string.account_privacy_authority, agreement, policy, statement))
    fun link(name: String, screen: Class<*>) {
        val start = line.indexOf(name)
        line.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(Intent(widget.context, screen))
            }
        }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    link(agreement, UseAgreementActivity::class.java)
    link(policy, PrivacyPolicyActivity::class.java)
    link(statement, if (AppUtils.isZh(context)) PrivacyStatementByZhActivity::class.java else PrivacyStatementActivity::class.java)
    text = line
    movementMethod = LinkMovementMethod.getInstance()
}
