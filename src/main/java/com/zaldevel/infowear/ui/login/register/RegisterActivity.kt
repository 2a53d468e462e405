package com.zaldevel.infowear.ui.login.register

import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityRegisterBinding
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.ui.login.privacy.showPrivacyLinks
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Creates an account with an e-mail address or phone number and a password, then logs it in and
 * starts over at the launcher, as the login screen does.
 */
@AndroidEntryPoint(BaseActivity::class)
class RegisterActivity : Hilt_RegisterActivity<ActivityRegisterBinding, UserModel>(ActivityRegisterBinding::inflate, UserModel::class.java), View.OnClickListener {

    private var account = ""
    private var password = ""

    override fun setTitleId(): Int = binding.layoutTitle.root.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.account_register_title)
        binding.etPhoneOrEmail.setHint(R.string.login_account_hint)
        binding.etPassWord.setHint(R.string.login_password_hint)
        binding.etPassWord.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.btnRegister.setText(R.string.account_register)
        binding.tvPrivacyAuthority.showPrivacyLinks()
        setViewsClickListener(this, binding.btnRegister)
    }

    override fun initData() {
        super.initData()
        viewModel.registerResult.observe(this) { code ->
            when (code) {
                "0000" -> viewModel.login(account, password)
                "0003" -> ToastUtils.showToast(R.string.account_exists)
                else -> ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
        viewModel.loginResult.observe(this) { code ->
            if (code == "0000") {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
            } else {
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id != binding.btnRegister.id) return
        account = binding.etPhoneOrEmail.text.toString().trim()
        password = binding.etPassWord.text.toString()
        when {
            account.isEmpty() -> ToastUtils.showToast(R.string.login_account_hint)
            password.isEmpty() -> ToastUtils.showToast(R.string.login_password_hint)
            !binding.chbPrivacyAuthority.isChecked -> ToastUtils.showToast(R.string.login_privacy_authority)
            else -> viewModel.register(account, password)
        }
    }
}
