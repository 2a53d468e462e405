package com.zaldevel.infowear.ui.login.privacy

import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.PrivacyPolicyActivityBinding
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The privacy policy, a page of the app's assets.
 */
@AndroidEntryPoint(BaseActivity::class)
class PrivacyPolicyActivity : Hilt_PrivacyPolicyActivity<PrivacyPolicyActivityBinding, UserModel>(PrivacyPolicyActivityBinding::inflate, UserModel::class.java) {

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.account_privacy_policy_title)
        binding.clSolved.visibility = View.GONE
        binding.wbView.loadUrl("file:///android_asset/privacy_policy.html")
    }
}
