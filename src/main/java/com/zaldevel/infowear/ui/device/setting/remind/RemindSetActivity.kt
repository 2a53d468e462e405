/*
 * Decodes one CommonReminderBean from the intent, shows its times and interval, and writes the
 * edits into that bean only in confirm. The two time texts are both display and storage: pickTime
 * writes "HH:mm" into them, and confirm parses them back with parse. Leaving the screen any other
 * way sets no OK result, so the caller keeps its reminder.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityRemindSetBinding
import com.zaldevel.infowear.view.wheelview.TimePicker
import com.zaldevel.infowear.view.wheelview.entity.TimeEntity
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * A reminder's period (start and end time) and interval in minutes. Gets the reminder as JSON in
 * "data" and hands the edited one back the same way; ReminderActivity saves it to the watch.
 */
@AndroidEntryPoint(BaseActivity::class)
class RemindSetActivity : Hilt_RemindSetActivity<ActivityRemindSetBinding, DeviceModel>(
    ActivityRemindSetBinding::inflate, DeviceModel::class.java
) {
    private lateinit var bean: CommonReminderBean

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.remind_set_title)
        bean = GsonUtils.fromJson(intent.getStringExtra("data"), CommonReminderBean::class.java)
        // Both times pass through ReminderActivity.timeText, so the texts start in the two-digit
        // "HH:mm" form that parse expects.
        binding.tvStartTime.text = ReminderActivity.timeText(bean.startTime)
        binding.tvEndTime.text = ReminderActivity.timeText(bean.endTime)
        binding.etFrequency.setText(bean.frequency.toString())
        setViewsClickListener({ v ->
            when (v.id) {
                binding.tvStartTime.id -> pickTime(binding.tvStartTime)
                binding.tvEndTime.id -> pickTime(binding.tvEndTime)
                binding.btConfirm.id -> confirm()
            }
        }, binding.tvStartTime, binding.tvEndTime, binding.btConfirm)
    }

    private fun confirm() {
        bean.startTime = parse(binding.tvStartTime.text.toString())
        bean.endTime = parse(binding.tvEndTime.text.toString())
        // An empty or non-numeric interval keeps the bean's earlier frequency.
        binding.etFrequency.text.toString().trim().toIntOrNull()?.let { bean.frequency = it }
        setResult(Activity.RESULT_OK, Intent().putExtra("data", GsonUtils.toJson(bean)))
        finish()
    }

    private fun parse(text: String): SettingTimeBean {
        // Splits on the colon, so "08:30" gives hour 8 and minute 30.
        val parts = text.trim().split(":")
        return SettingTimeBean(parts[0].toInt(), parts[1].toInt())
    }

    private fun pickTime(target: TextView) {
        // The picker opens at the time shown now. A picked time is written back in the same
        // "%02d:%02d" form, so confirm can parse it again.
        val now = parse(target.text.toString())
        val picker = TimePicker(this).apply {
            setBackground(ContextCompat.getDrawable(this@RemindSetActivity, R.drawable.dialog_bg))
            setOnTimeMeridiemPickedListener { hour, minute, _, _ -> target.text = String.format("%02d:%02d", hour, minute) }
        }
        picker.wheelLayout.apply {
            setTimeMode(0)
            setTimeLabel(":", " ", "")
            setDefaultValue(TimeEntity.target(now.hour, now.minute, 0))
            setCyclicEnabled(true, true)
        }
        picker.show()
    }
}
