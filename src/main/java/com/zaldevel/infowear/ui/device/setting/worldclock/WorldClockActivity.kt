/*
 * Holds the watch's cities as WorldClockItems in items, which the adapter reads through its label
 * function. Adding and removing both go through send with a changed copy, so items changes only
 * when deviceSettingLiveData.worldClock delivers the watch's list. A confirmed post starts a fresh
 * read. The language list is requested together with the clock list so that send can pass the
 * selected language id.
 */
package com.zaldevel.infowear.ui.device.setting.worldclock

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWorldClockBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.TextLineAdapter
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The cities of the watch's world clock: the list the watch holds (getWorldClockList); adding
 * opens AddWorldClockActivity, a tap on a city removes it; each change sends the whole list in the
 * watch's language (postWorldClockToDevice) and shows what the watch reports back.
 */
@AndroidEntryPoint(BaseActivity::class)
class WorldClockActivity : Hilt_WorldClockActivity<ActivityWorldClockBinding, DeviceModel>(
    ActivityWorldClockBinding::inflate, DeviceModel::class.java
) {
    lateinit var loadDialog: Dialog
    private lateinit var addLauncher: ActivityResultLauncher<Intent>

    /**
     * Refilled in place on each report. The adapter's label lambda maps it again on each call.
     */
    private val items = arrayListOf<WorldClockItem>()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.dev_set_world_clock)
        loadDialog = DialogUtils.showLoad(this)
        addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("data")
            if (result.resultCode != Activity.RESULT_OK || json == null) return@registerForActivityResult
            // The chosen city is appended after the current ones in a copy. A cancelled result, or
            // one without data, sends nothing.
            send(ArrayList(items).apply { add(GsonUtils.fromJson(json, WorldClockItem::class.java)) })
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // A row reads as the name plus the offset, for example "UTC+5:30" for offset 22.
        binding.recycler.adapter = TextLineAdapter({ items.map { "${it.cityName}  ${offsetText(it.offset)}" } }) { position ->
            DialogUtils.showDialogTwoBtn(
                this, null, getString(R.string.world_clock_delete_tip, items[position].cityName),
                getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
                object : DialogUtils.DialogClickListener {
                    override fun OnOK() {
                        // The copy loses the tapped city, and the shown list waits for the watch's
                        // answer.
                        send(ArrayList(items).apply { removeAt(position) })
                    }

                    override fun OnCancel() {}
                }
            ).show()
        }
        setViewsClickListener({ add() }, binding.btAdd)
    }

    override fun initData() {
        viewModel.deviceSettingLiveData.worldClock.observe(this) { list: ArrayList<WorldClockBean>? ->
            if (list == null) return@observe
            items.clear()
            // Each WorldClockBean is rebuilt as an item from its id, name, offset, latitude and
            // longitude.
            list.forEach { items.add(WorldClockItem(it.cityId, it.cityName, it.offset, it.latitude, it.longitude)) }
            binding.tvNoData.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.recycler.adapter?.notifyDataSetChanged()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getWorldClockList.collect {
                viewModel.generalSendCmdFlowHandling(this@WorldClockActivity, loadDialog, it, null) { finish() }
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.postWorldClockToDevice.collect {
                // After a confirmed post the list is read again, so the screen shows what the
                // watch stored.
                viewModel.generalSendCmdFlowHandling(this@WorldClockActivity, loadDialog, it, { viewModel.getWorldClockList() })
            }
        }
        // The watch's language names the cities sent to it.
        viewModel.getLanguageList()
        viewModel.getWorldClockList()
    }

    private fun add() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // The current items go along so AddWorldClockActivity leaves those cities out.
        addLauncher.launch(
            Intent(this, AddWorldClockActivity::class.java).putExtra("data", GsonUtils.toJson(items))
        )
    }

    private fun send(list: MutableList<WorldClockItem>) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // If the language list has not arrived yet, language id 0 is sent.
        val languageId = viewModel.deviceSettingLiveData.languageList.value?.selectLanguageId ?: 0
        viewModel.postWorldClockToDevice(list, languageId)
    }

    companion object {
        /** The offset, in quarter hours, as UTC±h:mm. */
        fun offsetText(offset: Int): String {
            // The sign comes from offset and the size from its absolute value: -14 gives 210
            // minutes, "UTC-3:30", and 0 gives "UTC+0:00".
            val minutes = Math.abs(offset) * 15
            return String.format("UTC%s%d:%02d", if (offset < 0) "-" else "+", minutes / 60, minutes % 60)
        }
    }
}
