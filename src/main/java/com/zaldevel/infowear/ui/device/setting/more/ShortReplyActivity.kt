/*
 * Edits the watch's quick-reply list without changing the local copy. replies holds what the watch
 * last reported and is shared with the adapter. Adding or deleting builds a new list from replies
 * and sends it all. replies changes only when the read-back after a successful send reaches the
 * observer.
 */
package com.zaldevel.infowear.ui.device.setting.more

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityShortReplyBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The quick replies the wearer can send from the watch: the watch's list, where a reply is added
 * or deleted; each change sends the whole list to the watch, which is then read back.
 */
@AndroidEntryPoint(BaseActivity::class)
class ShortReplyActivity : Hilt_ShortReplyActivity<ActivityShortReplyBinding, DeviceModel>(
    ActivityShortReplyBinding::inflate, DeviceModel::class.java
) {
    private lateinit var loadDialog: Dialog
    /**
     * The adapter holds this same list, so it is refilled in place.
     */
    private val replies = ArrayList<String>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_short_reply)
        loadDialog = DialogUtils.showLoad(this)
        binding.rvReply.layoutManager = LinearLayoutManager(this)
        binding.rvReply.adapter = SettingRowAdapter(replies, getString(R.string.short_reply_delete), { it }) { position ->
            send(ArrayList(replies).apply { removeAt(position) })
        }
        setViewsClickListener({
            val text = binding.etReply.text.toString().trim()
            // Blank or all-space input is ignored, and a text already in the list is added again.
            if (text.isEmpty()) return@setViewsClickListener
            send(ArrayList(replies).apply { add(text) })
        }, binding.btAdd)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.shortReplyList.observe(this) {
            if (it == null) return@observe
            replies.clear()
            replies.addAll(it)
            binding.rvReply.adapter?.notifyDataSetChanged()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getDeviceShortReplyState.collect { viewModel.generalSendCmdFlowHandling(this@ShortReplyActivity, loadDialog, it) }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.postDeviceShortReplyState.collect {
                viewModel.generalSendCmdFlowHandling(this@ShortReplyActivity, loadDialog, it, {
                    // The input is cleared only after the watch accepts the list, so a failed send
                    // keeps the typed text.
                    binding.etReply.setText("")
                    viewModel.getDeviceShortReply()
                })
            }
        }
        // Asked only with a verified connection.
        if (viewModel.isConnected() && Global.IS_DEVICE_VERIFY) viewModel.getDeviceShortReply()
    }

    private fun send(list: ArrayList<String>) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        viewModel.postDeviceShortReply(list)
    }
}
