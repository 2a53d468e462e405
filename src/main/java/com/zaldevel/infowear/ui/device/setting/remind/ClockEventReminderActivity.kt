/*
 * Keeps two lists, clocks and events, and uses only the one isClock picks, which also backs the
 * adapter. The watch's answers arrive through deviceSettingLiveData and refill that list in place,
 * together with max. Add, toggle and delete never edit the shown list. Each builds a changed copy
 * and passes it to send, which hands it to the view model, and the screen changes only when the
 * watch reports the list back. The get and set command flows are collected while the screen is
 * started, and initData ends by asking the watch for the list.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityClockEventReminderBinding
import com.zaldevel.infowear.databinding.ItemClockEventBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The watch's alarms (extra "type" 12) or events (13): the list the watch holds, each with its
 * switch; a long press deletes one; adding opens AddAlarmClockActivity or AddEventActivity. Every
 * change sends the whole list to the watch, and the list shown is the one the watch reports back
 * (read again when the watch refuses a change).
 */
@AndroidEntryPoint(BaseActivity::class)
class ClockEventReminderActivity : Hilt_ClockEventReminderActivity<ActivityClockEventReminderBinding, DeviceModel>(
    ActivityClockEventReminderBinding::inflate, DeviceModel::class.java
) {
    /**
     * Any value other than 12, 13 included, selects events, and a missing extra selects alarms.
     * The value is read lazily because an activity's intent is not set yet while its properties
     * are first built.
     */
    private val isClock by lazy { intent.getIntExtra("type", TYPE_CLOCK) == TYPE_CLOCK }

    /**
     * Created in initView and handed to every generalSendCmdFlowHandling call below.
     */
    lateinit var loadDialog: Dialog
    private lateinit var addLauncher: ActivityResultLauncher<Intent>

    /**
     * Both lists are the adapter's own data, so they are only cleared and refilled, never
     * replaced. A new list object would leave the adapter showing the old one.
     */
    private val clocks = arrayListOf<ClockInfoBean>()
    private val events = arrayListOf<EventInfoBean>()

    /** How many the watch takes (it says so with its list). */
    private var max = 0

    /**
     * Count of the list in use: refresh shows the empty hint at 0, and add compares it with max.
     */
    private val size get() = if (isClock) clocks.size else events.size

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(if (isClock) R.string.device_remind_alarm_clock else R.string.device_remind_event)
        loadDialog = DialogUtils.showLoad(this)
        // Registered in initView, before the screen starts, as the activity result API needs. The
        // new entry gets the smallest free id from nextId and is appended to a copy. A cancelled
        // result, or one without data, sends nothing.
        addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val json = result.data?.getStringExtra("data")
            if (result.resultCode != Activity.RESULT_OK || json == null) return@registerForActivityResult
            if (isClock) {
                val clock = GsonUtils.fromJson(json, ClockInfoBean::class.java)
                clock.id = nextId(clocks.map { it.id })
                send(ArrayList(clocks).apply { add(clock) }, null)
            } else {
                val event = GsonUtils.fromJson(json, EventInfoBean::class.java)
                event.id = nextId(events.map { it.id })
                send(null, ArrayList(events).apply { add(event) })
            }
        }
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The adapter is typed Any so one binding code serves both bean types, and convert tells
        // them apart with is checks.
        binding.recycler.adapter = object : CommonAdapter<Any, ItemClockEventBinding>(if (isClock) clocks else events) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                ItemClockEventBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemClockEventBinding, t: Any, position: Int) {
                if (t is ClockInfoBean) {
                    v.tvName.text = t.clockName
                    v.tvTime.text = ReminderActivity.timeText(t.time)
                    v.scEnable.isChecked = t.isEnable
                } else if (t is EventInfoBean) {
                    v.tvName.text = t.description
                    v.tvTime.text = t.time?.let { String.format("%04d-%02d-%02d %02d:%02d", it.year, it.month, it.day, it.hour, it.minute) }
                    v.scEnable.isChecked = t.isEnable
                }
                // Listeners capture the position at bind time. refresh rebinds every row, so after
                // each report from the watch they match the list again.
                v.scEnable.setOnClickListener { toggle(position, v.scEnable.isChecked) }
                v.root.setOnLongClickListener {
                    delete(position)
                    true
                }
            }
        }
        setViewsClickListener({ add() }, binding.btAdd)
    }

    /**
     * The observers are registered before the first get, so the watch's answer has somewhere to
     * go. The reported pair holds the list first and the limit second.
     */
    override fun initData() {
        val settings = viewModel.deviceSettingLiveData
        if (isClock) {
            settings.clockInfo.observe(this) {
                if (it == null) return@observe
                clocks.clear()
                clocks.addAll(it.first)
                max = it.second
                refresh()
            }
            lifecycleScopeLaunchRepeatOnStarted {
                // The read's handling is handed finish() as its last handler.
                viewModel.getClockInfoList.collect { viewModel.generalSendCmdFlowHandling(this@ClockEventReminderActivity, loadDialog, it, null) { finish() } }
            }
            lifecycleScopeLaunchRepeatOnStarted {
                // Both handlers given for a write ask the watch for the list again, so after a
                // change the shown list comes from the watch's answer, not from the copy that was
                // sent.
                viewModel.setClockInfoList.collect { viewModel.generalSendCmdFlowHandling(this@ClockEventReminderActivity, loadDialog, it, { viewModel.getClockInfoList() }, "", { viewModel.getClockInfoList() }) }
            }
            viewModel.getClockInfoList()
        } else {
            settings.eventInfo.observe(this) {
                if (it == null) return@observe
                events.clear()
                events.addAll(it.first)
                max = it.second
                refresh()
            }
            lifecycleScopeLaunchRepeatOnStarted {
                viewModel.getEventInfoList.collect { viewModel.generalSendCmdFlowHandling(this@ClockEventReminderActivity, loadDialog, it, null) { finish() } }
            }
            lifecycleScopeLaunchRepeatOnStarted {
                viewModel.setEventInfoList.collect { viewModel.generalSendCmdFlowHandling(this@ClockEventReminderActivity, loadDialog, it, { viewModel.getEventInfoList() }, "", { viewModel.getEventInfoList() }) }
            }
            viewModel.getEventInfoList()
        }
    }

    private fun refresh() {
        binding.tvNoData.visibility = if (size == 0) View.VISIBLE else View.GONE
        binding.recycler.adapter?.notifyDataSetChanged()
    }

    private fun add() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // max stays 0 until the watch sends its list, so adding is refused before then (0 >= 0).
        // With max 5 and 5 entries it is refused as well.
        if (size >= max) {
            ToastUtils.showToast(getString(R.string.remind_max_tips, max))
            return
        }
        addLauncher.launch(Intent(this, if (isClock) AddAlarmClockActivity::class.java else AddEventActivity::class.java))
    }

    private fun toggle(position: Int, enable: Boolean) {
        // The bean is copied through a JSON round trip so the shown bean keeps its old isEnable.
        // If send refuses, refresh rebinds the row and the switch goes back to that old state.
        if (isClock) send(ArrayList(clocks).also { it[position] = GsonUtils.fromJson(GsonUtils.toJson(it[position]), ClockInfoBean::class.java).apply { isEnable = enable } }, null)
        else send(null, ArrayList(events).also { it[position] = GsonUtils.fromJson(GsonUtils.toJson(it[position]), EventInfoBean::class.java).apply { isEnable = enable } })
    }

    private fun delete(position: Int) {
        DialogUtils.showDialogTwoBtn(
            this, null, getString(R.string.remind_delete_tip),
            getString(R.string.dialog_cancel_btn), getString(R.string.dialog_confirm_btn),
            object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    // Removing from a copy leaves the shown list as it is until the watch reports
                    // back.
                    if (isClock) send(ArrayList(clocks).apply { removeAt(position) }, null)
                    else send(null, ArrayList(events).apply { removeAt(position) })
                }

                override fun OnCancel() {}
            }
        ).show()
    }

    /** Sends the whole list; the screen shows it once the watch reports it back. */
    private fun send(clockList: List<ClockInfoBean>?, eventList: List<EventInfoBean>?) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            // Rebinding resets any switch flipped by toggle, because the shown beans were never
            // changed.
            refresh()
            return
        }
        // Callers pass one list and null. If both are null, nothing is sent.
        if (clockList != null) viewModel.setClockInfoList(clockList) else if (eventList != null) viewModel.setEventInfoList(eventList)
    }

    /**
     * nextId counts up from 0 and stops at the first id not used: ids 0, 1 and 3 give 2, and an
     * empty list gives 0.
     */
    companion object {
        const val TYPE_CLOCK = 12
        const val TYPE_EVENT = 13

        /** The smallest id the list does not use. */
        fun nextId(used: List<Int>): Int = generateSequence(0) { it + 1 }.first { it !in used }
    }
}
