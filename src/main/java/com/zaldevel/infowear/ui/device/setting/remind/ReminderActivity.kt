/*
 * Reads the chosen reminder once in initData through a Commands bundle, picked by type, which
 * gives the matching live data, the get and set calls, and their flows. The watch's answer
 * replaces bean and sets the switch. RemindSetActivity edits a JSON copy of bean, and that copy
 * replaces it on return. save copies the switch into bean and sends it. Nothing reaches the watch
 * before Save, and a confirmed save shows a toast and closes the screen.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.databinding.ActivityReminderBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.SharedFlow

/**
 * One of the watch's periodic reminders, chosen by the extra "type": 9 sedentary, 10 drink water,
 * 11 take pills, 14 hand washing. Its switch, and its period and interval (edited on
 * RemindSetActivity), are read from the watch and saved back to it.
 */
@AndroidEntryPoint(BaseActivity::class)
class ReminderActivity : Hilt_ReminderActivity<ActivityReminderBinding, DeviceModel>(
    ActivityReminderBinding::inflate, DeviceModel::class.java
) {
    /**
     * A missing or unknown type falls to sedentary, both here and in the two when blocks below.
     */
    private val type by lazy { intent.getIntExtra("type", TYPE_SEDENTARY) }

    lateinit var loadDialog: Dialog
    private lateinit var setLauncher: ActivityResultLauncher<Intent>

    /**
     * The values showPeriod shows before the watch answers, and the ones kept if the watch reports
     * no interval.
     */
    private var bean = CommonReminderBean(false, SettingTimeBean(8, 0), SettingTimeBean(22, 0), 60, false, 0)

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(
            when (type) {
                TYPE_DRINK_WATER -> R.string.device_remind_drink_water
                TYPE_TAKE_PILLS -> R.string.device_remind_take_pills
                TYPE_HAND_WASHING -> R.string.device_remind_hand_washing
                else -> R.string.device_remind_sedentary
            }
        )
        loadDialog = DialogUtils.showLoad(this)
        // The edited reminder replaces bean on screen only; the watch gets it on Save. Its on
        // state is overwritten from the switch at that time.
        setLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            result.data?.getStringExtra("data")?.let {
                bean = GsonUtils.fromJson(it, CommonReminderBean::class.java)
                showPeriod()
            }
        }
        // Only two views are registered, so any click that is not Save came from the period text.
        setViewsClickListener({ v ->
            if (v.id == binding.btSave.id) save()
            else setLauncher.launch(Intent(this, RemindSetActivity::class.java).putExtra("data", GsonUtils.toJson(bean)))
        }, binding.btSave, binding.tvPeriod)
        showPeriod()
    }

    /** The live data, get and set of this screen's reminder. */
    private class Commands(
        val liveData: MutableLiveData<CommonReminderBean>,
        val get: () -> Unit, val getFlow: SharedFlow<UiStateResult<SendCmdState>>,
        val set: (CommonReminderBean) -> Unit, val setFlow: SharedFlow<UiStateResult<SendCmdState>>,
    )

    /**
     * Lazy because viewModel is first used here from initData, after the activity is set up.
     * Inside with, ::getX is bound to viewModel, while the bare getX is its flow property of the
     * same name.
     */
    private val commands by lazy {
        val settings = viewModel.deviceSettingLiveData
        with(viewModel) {
            when (type) {
                TYPE_DRINK_WATER -> Commands(settings.drinkWaterReminder, ::getDrinkWaterReminder, getDrinkWaterReminder, ::setDrinkWaterReminder, setDrinkWaterReminder)
                TYPE_TAKE_PILLS -> Commands(settings.medicationReminder, ::getMedicationReminder, getMedicationReminder, ::setMedicationReminder, setMedicationReminder)
                TYPE_HAND_WASHING -> Commands(settings.washHandReminder, ::getWashHandReminder, getWashHandReminder, ::setWashHandReminder, setWashHandReminder)
                else -> Commands(settings.sedentaryReminder, ::getSedentaryReminder, getSedentaryReminder, ::setSedentaryReminder, setSedentaryReminder)
            }
        }
    }

    override fun initData() {
        commands.liveData.observe(this) {
            if (it == null) return@observe
            // A watch that never had this reminder set reports no interval: the default period stays.
            if (it.frequency > 0) bean = it
            // The switch follows the watch even when bean is kept because the reported interval is
            // 0.
            binding.scReminder.isChecked = it.isOn
            showPeriod()
        }
        lifecycleScopeLaunchRepeatOnStarted {
            commands.getFlow.collect {
                // The read's handling is handed finish() as its last handler.
                viewModel.generalSendCmdFlowHandling(this@ReminderActivity, loadDialog, it, null) { finish() }
            }
        }
        lifecycleScopeLaunchRepeatOnStarted {
            commands.setFlow.collect {
                // A confirmed save only shows a toast and closes the screen; the watch is not read
                // again.
                viewModel.generalSendCmdFlowHandling(this@ReminderActivity, loadDialog, it, {
                    ToastUtils.showToast(R.string.save_success)
                    finish()
                })
            }
        }
        // Sent after the observer is registered, so the watch's answer is shown when it arrives.
        commands.get()
    }

    private fun showPeriod() {
        // The start, end and interval fill the three arguments of R.string.remind_period in that
        // order, for example "08:00", "22:00" and 60.
        binding.tvPeriod.text = getString(
            R.string.remind_period, timeText(bean.startTime), timeText(bean.endTime), bean.frequency
        )
    }

    private fun save() {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
            return
        }
        // The switch is the only source of isOn, since RemindSetActivity edits just the times and
        // the interval.
        bean.isOn = binding.scReminder.isChecked
        commands.set(bean)
    }

    companion object {
        const val TYPE_SEDENTARY = 9
        const val TYPE_DRINK_WATER = 10
        const val TYPE_TAKE_PILLS = 11
        const val TYPE_HAND_WASHING = 14

        /**
         * A null time prints as "00:00", and SettingTimeBean(8, 5) gives "08:05".
         * ClockEventReminderActivity and RemindSetActivity use it too.
         */
        fun timeText(time: SettingTimeBean?) = String.format("%02d:%02d", time?.hour ?: 0, time?.minute ?: 0)
    }
}
