package com.zaldevel.infowear.ui.login

import android.content.Intent
import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityLoginHomeBinding
import com.zaldevel.infowear.ui.login.register.RegisterActivity
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The first screen of a user who is not logged in: log in or create an account.
 */
@AndroidEntryPoint(BaseActivity::class)
class LoginHomeActivity : Hilt_LoginHomeActivity<ActivityLoginHomeBinding, UserModel>(ActivityLoginHomeBinding::inflate, UserModel::class.java), View.OnClickListener {

    override fun initView() {
        super.initView()
        binding.btnLogin.setText(R.string.login_title)
        binding.btnRegister.setText(R.string.account_register)
        setViewsClickListener(this, binding.btnLogin, binding.btnRegister)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnLogin.id -> startActivity(Intent(this, LoginActivity::class.java))
            binding.btnRegister.id -> startActivity(Intent(this, RegisterActivity::class.java))
        }
    }
}
