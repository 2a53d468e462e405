package com.zaldevel.infowear.ui

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentMineBinding
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.user.HelpAndFeedbackMainActivity
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's "me" tab: the signed-in account (avatar, name, id) or a way to sign in, and the list
 * of the user's pages.
 */
@AndroidEntryPoint(BaseFragment::class)
class MineFragment : Hilt_MineFragment<FragmentMineBinding, UserModel>(FragmentMineBinding::inflate, UserModel::class.java),
    View.OnClickListener {

    override fun initView() {
        binding.title.setText(R.string.mine_tab_title)
        binding.rcvMine.layoutManager = LinearLayoutManager(requireContext())
        val items = listOf(R.string.mine_tab_personal_info, R.string.mine_tab_messages, R.string.mine_tab_help_feedback, R.string.mine_tab_theme)
        val lines = items.map { getString(it) }
        binding.rcvMine.adapter = TextLineAdapter({ lines }) { openItem(items[it]) }
        setViewsClickListener(this, binding.tvLogin)
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    /** The account from the saved sign-in: name and id, or the sign-in line when there is none. */
    private fun showUser() {
        val userId = SpUtils.getValue("USER_ID", "")
        val loggedIn = userId.isNotEmpty()
        binding.tvLogin.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.tvMineName.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.tvMineId.visibility = if (loggedIn) View.VISIBLE else View.GONE
        if (!loggedIn) return
        val user = UserBean().data
        binding.tvMineName.text = user.nickname.ifEmpty { SpUtils.getValue("USER_NAME", "") }
        binding.tvMineId.text = getString(R.string.mine_tab_id, userId)
        if (user.head.isNotEmpty()) Glide.with(this).load(user.head).into(binding.ivMineAvatar)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            binding.tvLogin.id -> startActivity(Intent(requireContext(), LoginActivity::class.java))
        }
    }

    /** The page of a tapped line. */
    private fun openItem(item: Int) {
        when (item) {
            R.string.mine_tab_help_feedback -> startActivity(Intent(requireContext(), HelpAndFeedbackMainActivity::class.java))
        }
    }
}
