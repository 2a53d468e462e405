package com.zaldevel.infowear.ui.login

import android.text.method.PasswordTransformationMethod
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityFindPassWordBinding
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Resets a forgotten password: the server sends a verification code to the account, and the code
 * with a new password sets it. Then back to the login screen.
 */
@AndroidEntryPoint(BaseActivity::class)
class FindPassWordActivity : Hilt_FindPassWordActivity<ActivityFindPassWordBinding, UserModel>(ActivityFindPassWordBinding::inflate, UserModel::class.java), View.OnClickListener {

    override fun setTitleId(): Int = binding.layoutTitle.root.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.account_find_password_title)
        binding.etPhoneOrEmail.setHint(R.string.login_account_hint)
        binding.etCode.setHint(R.string.account_code_hint)
        binding.etPassWord.setHint(R.string.account_new_password_hint)
        binding.etPassWord.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.tvGetCode.setText(R.string.account_get_code)
        binding.btnConfirm.setText(R.string.dialog_confirm_btn)
        setViewsClickListener(this, binding.tvGetCode, binding.btnConfirm)
    }

    override fun initData() {
        super.initData()
        viewModel.getCodeResult.observe(this) { code ->
            ToastUtils.showToast(if (code == "0000") R.string.account_code_sent else R.string.operation_failed_tips)
        }
        viewModel.findPassWordResult.observe(this) { code ->
            when (code) {
                "0000" -> {
                    ToastUtils.showToast(R.string.account_password_changed)
                    finish()
                }
                "0004" -> ToastUtils.showToast(R.string.login_account_not_exist)
                // the server turns down a code it did not send to this account
                "0001" -> ToastUtils.showToast(R.string.account_code_error)
                else -> ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }

    override fun onClick(v: View) {
        val account = binding.etPhoneOrEmail.text.toString().trim()
        val code = binding.etCode.text.toString().trim()
        val password = binding.etPassWord.text.toString()
        when {
            account.isEmpty() -> ToastUtils.showToast(R.string.login_account_hint)
            v.id == binding.tvGetCode.id -> viewModel.getCode(account)
            code.isEmpty() -> ToastUtils.showToast(R.string.account_code_hint)
            password.isEmpty() -> ToastUtils.showToast(R.string.account_new_password_hint)
            else -> viewModel.findPassWord(account, password, code)
        }
    }
}
