package com.zaldevel.infowear.ui.login

import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.LoginActivityBinding
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.ui.login.privacy.showPrivacyLinks
import com.zaldevel.infowear.ui.login.register.RegisterActivity
import com.zaldevel.infowear.ui.region.SelectRegionActivity
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Login with an e-mail address or phone number and a password. A successful login stores the
 * session (NetworkDataSourceImpl.login) and starts over at the launcher, which routes on from it.
 * From here: register, reset a forgotten password, choose the region, read the privacy documents.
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
        binding.tvPrivacyAuthority.showPrivacyLinks()
        binding.ivRegister.setText(R.string.account_register)
        binding.ivForgetPassword.setText(R.string.account_forget_password)
        binding.etPassWord.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.chHidePsw.setOnCheckedChangeListener { _, show ->
            binding.etPassWord.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
        setViewsClickListener(
            this, binding.btnLogin, binding.ivRegister, binding.ivForgetPassword, binding.ivSelectLocale, binding.tvSelectLocale
        )
    }

    override fun onResume() {
        super.onResume()
        // the region chosen on SelectRegionActivity
        val codes = resources.getStringArray(R.array.account_region_codes)
        val region = codes.indexOf(SpUtils.getValue("service_region_country_code", ""))
        binding.tvSelectLocale.text = if (region < 0) getString(R.string.account_select_region_title)
        else getString(R.string.account_select_region, resources.getStringArray(R.array.account_region_names)[region])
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
        when (v.id) {
            binding.btnLogin.id -> login()
            binding.ivRegister.id -> startActivity(Intent(this, RegisterActivity::class.java))
            binding.ivForgetPassword.id -> startActivity(Intent(this, FindPassWordActivity::class.java))
            binding.ivSelectLocale.id, binding.tvSelectLocale.id -> startActivity(Intent(this, SelectRegionActivity::class.java))
        }
    }

    private fun login() {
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
