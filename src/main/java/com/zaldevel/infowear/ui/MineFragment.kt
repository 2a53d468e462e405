/*
 * Shows the account from the saved sign-in and a list of page lines, and rebuilds both on every
 * resume so that a sign-in or logout done elsewhere shows on return. initView sets up the list in
 * its signed-out form and watches two UserModel results: the unread-reply count, which marks the
 * messages line, and the server's logout answer, which ends the session. showUser reads USER_ID,
 * swaps the sign-in line for the name and id, rebuilds the list with the account lines and asks
 * for the reply count. A tap goes through openItem, which picks the page by the line's string
 * resource, not by its position.
 */
package com.zaldevel.infowear.ui

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseFragment
import com.zaldevel.infowear.databinding.FragmentMineBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.user.ChanceThemeActivity
import com.zaldevel.infowear.ui.user.HelpAndFeedbackMainActivity
import com.zaldevel.infowear.ui.user.MsgCenterActivity
import com.zaldevel.infowear.ui.user.QAActivity
import com.zaldevel.infowear.ui.user.TargetSettingActivity
import com.zaldevel.infowear.ui.user.UnitSettingActivity
import com.zaldevel.infowear.ui.user.UserInfoActivity
import com.zaldevel.infowear.ui.user.WriteOffActivity
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Home's "me" tab: the signed-in account (avatar, name, id) or a way to sign in, and the list
 * of the user's pages.
 */
@AndroidEntryPoint(BaseFragment::class)
class MineFragment : Hilt_MineFragment<FragmentMineBinding, UserModel>(FragmentMineBinding::inflate, UserModel::class.java),
    View.OnClickListener {

    /**
     * The base lines in display order. Each entry is a string resource that both labels the line
     * and picks its page in openItem, so a new entry needs a matching branch there or tapping it
     * does nothing.
     */
    private val lines = listOf(R.string.mine_tab_personal_info, R.string.mine_tab_messages, R.string.mine_tab_help_feedback, R.string.mine_tab_theme,
        R.string.mine_tab_targets, R.string.mine_tab_units, R.string.mine_tab_faq)

    override fun initView() {
        binding.title.setText(R.string.mine_tab_title)
        binding.rcvMine.layoutManager = LinearLayoutManager(requireContext())
        // A signed-out adapter is set before the observers below are added, so the adapter cast in
        // the reply observer never finds the list empty of an adapter.
        showLines(false)
        setViewsClickListener(this, binding.tvLogin, binding.clMedal)
        // the messages line is marked while a reply to the user's feedback is unread
        viewModel.feedbackMsgNuwReply.observe(viewLifecycleOwner) {
            // showLines replaces the adapter on each resume, so the mark goes on whichever adapter
            // is current; a newly built adapter starts unmarked (-1) until showUser's request
            // brings the next count.
            val adapter = binding.rcvMine.adapter as MineItemAdapter
            // Example: msgNum "2" gives 2 > 0, so marked becomes 1, the index of the messages
            // line; null, "0" or a non-number gives 0 and clears the mark.
            adapter.marked = if ((it?.msgNum?.toIntOrNull() ?: 0) > 0) lines.indexOf(R.string.mine_tab_messages) else -1
            adapter.notifyDataSetChanged()
        }
        // the server let the account go: the session is cleared and the login opens
        viewModel.serverLogout.observe(viewLifecycleOwner) {
            // "0000" is the only answer taken as success; any other value, null included, shows
            // the failure toast and keeps the session.
            if (it == "0000") viewModel.userLogout() else ToastUtils.showToast(R.string.operation_failed_tips)
        }
    }

    /** The user's pages; a signed-in user may also log out. */
    private fun showLines(loggedIn: Boolean) {
        // Signed in, the seven base lines get logout and write-off appended, making nine, with the
        // two account lines always last.
        val items = if (loggedIn) lines + R.string.mine_tab_logout + R.string.mine_tab_write_off else lines
        // The adapter hands back a position, which is mapped through items to the string resource
        // that openItem switches on; the labels are read with getString when the adapter is built.
        binding.rcvMine.adapter = MineItemAdapter(items.map { getString(it) }) { openItem(items[it]) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume of this fragment, so the account block and the list follow the
        // current sign-in state.
        showUser()
    }

    /** The account from the saved sign-in: name and id, or the sign-in line when there is none. */
    private fun showUser() {
        // An empty USER_ID is the only sign of being signed out here; WelcomeActivity also needs
        // AUTHORIZATION before it counts a session.
        val userId = SpUtils.getValue("USER_ID", "")
        val loggedIn = userId.isNotEmpty()
        binding.tvLogin.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.tvMineName.visibility = if (loggedIn) View.VISIBLE else View.GONE
        binding.tvMineId.visibility = if (loggedIn) View.VISIBLE else View.GONE
        showLines(loggedIn)
        if (!loggedIn) return
        val user = UserBean().data
        // An empty nickname falls back to the saved USER_NAME.
        binding.tvMineName.text = user.nickname.ifEmpty { SpUtils.getValue("USER_NAME", "") }
        binding.tvMineId.text = getString(R.string.mine_tab_id, userId)
        // The unread-reply count is asked for only when signed in, so when signed out the messages
        // line stays unmarked.
        viewModel.feedbackMsgNuwReply()
        // With no head address, the avatar view is left as it is.
        if (user.head.isNotEmpty()) Glide.with(this).load(user.head).into(binding.ivMineAvatar)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The medal page opens whether or not a user is signed in.
            binding.tvLogin.id -> startActivity(Intent(requireContext(), LoginActivity::class.java))
            binding.clMedal.id -> startActivity(Intent(requireContext(), com.zaldevel.infowear.ui.user.MedalActivity::class.java))
        }
    }

    /** The page of a tapped line. */
    private fun openItem(item: Int) {
        when (item) {
            R.string.mine_tab_personal_info -> startActivity(Intent(requireContext(), UserInfoActivity::class.java))
            R.string.mine_tab_targets -> startActivity(Intent(requireContext(), TargetSettingActivity::class.java))
            R.string.mine_tab_units -> startActivity(Intent(requireContext(), UnitSettingActivity::class.java))
            R.string.mine_tab_write_off -> startActivity(Intent(requireContext(), WriteOffActivity::class.java))
            R.string.mine_tab_messages -> startActivity(Intent(requireContext(), MsgCenterActivity::class.java))
            R.string.mine_tab_help_feedback -> startActivity(Intent(requireContext(), HelpAndFeedbackMainActivity::class.java))
            R.string.mine_tab_theme -> startActivity(Intent(requireContext(), ChanceThemeActivity::class.java))
            R.string.mine_tab_faq -> startActivity(Intent(requireContext(), QAActivity::class.java))
            // Logout asks first. Only the confirm button sends the server logout, and its answer
            // is handled by the serverLogout observer in initView.
            R.string.mine_tab_logout -> DialogUtils.showDialogTwoBtn(
                requireActivity(), null, getString(R.string.logout_hint),
                getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        viewModel.serverLogout("")
                    }

                    override fun OnCancel() {}
                }
            ).show()
        }
    }

    /** One line per user page; a tap hands on its position. The marked line (-1: none) shows the new-reply mark. */
    private class MineItemAdapter(private val items: List<String>, private val onClick: (Int) -> Unit) :
        RecyclerView.Adapter<MineItemAdapter.Holder>() {
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        /**
         * Index of the line that shows the new-reply icon, or -1 for none. Setting it does not
         * redraw, so the caller follows it with notifyDataSetChanged.
         */
        var marked = -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val text = TextView(parent.context)
            text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16dp in pixels: at density 2.0 this is 32 px on each side.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(padding, padding, padding, padding)
            return Holder(text)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = items[position]
            // The end drawable is set to 0 on unmarked lines so that a recycled holder does not
            // keep the icon.
            holder.text.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (position == marked) R.mipmap.icon_msg_new else 0, 0)
            // The position is read when the tap happens, not captured from the bind, so it follows
            // the line if the list changes.
            holder.text.setOnClickListener { onClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount() = items.size
    }
}
