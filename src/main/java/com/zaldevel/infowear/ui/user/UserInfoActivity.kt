/*
 * Shows the stored profile on every onResume, then asks the server for a fresh one. The
 * getUserInfo observer ignores its value and redraws from UserBean again. Returning from
 * PersonalInfoActivity therefore shows the stored copy at once and the server's version after the
 * reply.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import com.bumptech.glide.Glide
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityUserInfoBinding
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The profile: avatar, nickname, sex, birthday, height and weight as the server holds them
 * (ffit/userInfo/getUserInfo, kept in UserBean). Editing opens PersonalInfoActivity.
 */
@AndroidEntryPoint(BaseActivity::class)
class UserInfoActivity : Hilt_UserInfoActivity<ActivityUserInfoBinding, UserModel>(
    ActivityUserInfoBinding::inflate, UserModel::class.java
) {

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.mine_tab_personal_info)
        setViewsClickListener({ startActivity(Intent(this, PersonalInfoActivity::class.java)) }, binding.btnEdit)
    }

    override fun initData() {
        viewModel.getUserInfo.observe(this) { showUser() }
    }

    override fun onResume() {
        super.onResume()
        // The stored copy is drawn before the request, so the screen is never empty while waiting.
        showUser()
        viewModel.getUserInfo()
    }

    private fun showUser() {
        val user = UserBean().data
        binding.tvNickname.text = user.nickname
        // Any sex value other than "1" is shown as female.
        binding.tvSex.text = getString(if (user.sex == "1") R.string.user_info_male else R.string.user_info_female)
        binding.tvBirthday.text = user.birthDate
        binding.tvHeight.text = getString(R.string.user_info_height_value, user.height)
        binding.tvWeight.text = getString(R.string.user_info_weight_value, user.weight)
        // An empty avatar address leaves whatever image the view already has.
        if (user.head.isNotEmpty()) Glide.with(this).load(user.head).into(binding.ivAvatar)
    }
}
