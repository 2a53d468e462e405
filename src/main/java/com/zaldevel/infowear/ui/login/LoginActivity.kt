package com.zaldevel.infowear.ui.login

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.LoginActivityBinding
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Login with an e-mail address or phone number and a password. A successful login stores the
 * session (NetworkDataSourceImpl.login) and starts over at the launcher, which routes on from it.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<LoginActivityBinding, UserModel>(LoginActivityBinding::inflate, UserModel::class.java), View.OnClickListener {

    override fun setTitleId(): Int = binding.layoutTitle.root.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.login_title)
        binding.etPhoneOrEmail.setHint(R.string.login_account_hint)
        binding.etPassWord.setHint(R.string.login_password_hint)
        binding.btnLogin.setText(R.string.login_title)
        binding.tvPrivacyAuthority.setText(R.string.login_privacy_authority)
        binding.etPassWord.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.chHidePsw.setOnCheckedChangeListener { _, show ->
            binding.etPassWord.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        setViewsClickListener(this, binding.btnLogin)
    }

    override fun initData() {
        super.initData()
        viewModel.loginResult.observe(this) { code ->
            when (code) {
                "0000" -> {
                    startActivity(Intent(this, WelcomeActivity::class.java))
                    finish()
                }
                "0002" -> ToastUtils.showToast(R.string.login_password_error)
                "0004" -> ToastUtils.showToast(R.string.login_account_not_exist)
                else -> ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id != binding.btnLogin.id) return
        val account = binding.etPhoneOrEmail.text.toString().trim()
        val password = binding.etPassWord.text.toString()
        when {
            account.isEmpty() -> ToastUtils.showToast(R.string.login_account_hint)
            password.isEmpty() -> ToastUtils.showToast(R.string.login_password_hint)
            !binding.chbPrivacyAuthority.isChecked -> ToastUtils.showToast(R.string.login_privacy_authority)
            else -> viewModel.login(account, password)
        }
    }
}
