/*
 * Deletes the account after the password is entered. An empty password is refused locally, and any
 * other is sent through serverLogout. The serverLogout observer branches on the reply code. "0000"
 * goes on to userLogout, "0002" reports a wrong password, and any other code shows a general
 * failure.
 */
package com.zaldevel.infowear.ui.user

import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWriteOffBinding
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Deleting the account: the server (infowear/user/logOut with the password) ends it, then the
 * session is cleared and the login opens. A wrong password is refused.
 */
@AndroidEntryPoint(BaseActivity::class)
class WriteOffActivity : Hilt_WriteOffActivity<ActivityWriteOffBinding, UserModel>(
    ActivityWriteOffBinding::inflate, UserModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.write_off_title)
        setViewsClickListener({
            // The password is sent untrimmed, exactly as typed.
            val password = binding.etPassword.text.toString()
            if (password.isEmpty()) ToastUtils.showToast(R.string.write_off_password)
            else viewModel.serverLogout(password)
        }, binding.btnWriteOff)
    }

    override fun initData() {
        viewModel.serverLogout.observe(this) {
            // Only "0000" continues to userLogout; every other code keeps the screen open with a
            // toast.
            when (it) {
                "0000" -> viewModel.userLogout()
                "0002" -> ToastUtils.showToast(R.string.write_off_wrong_password)
                else -> ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }
}
