/*
 * Collects a new alarm's name and time without talking to the watch. The time lives only in
 * tvTime's text: the picker writes it as "HH:mm", and both save and the picker's default parse it
 * back. Save serializes a ClockInfoBean with Gson into the "data" extra and closes with RESULT_OK.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAddAlarmClockBinding
import com.zaldevel.infowear.view.wheelview.TimePicker
import com.zaldevel.infowear.view.wheelview.entity.TimeEntity
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/** A new alarm (name and time), handed back as JSON in "data"; ClockEventReminderActivity sends it. */
@AndroidEntryPoint(BaseActivity::class)
class AddAlarmClockActivity : Hilt_AddAlarmClockActivity<ActivityAddAlarmClockBinding, DeviceModel>(
    ActivityAddAlarmClockBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.alarm_add_title)
        // One listener serves both views, told apart by view id.
        setViewsClickListener({ v ->
            if (v.id == binding.tvTime.id) pickTime() else save()
        }, binding.tvTime, binding.btSave)
    }

    private fun save() {
        val name = binding.etName.text.toString().trim()
        // The text must be two integers split by a colon, such as "07:30", or toInt throws. The
        // name may be empty.
        val (hour, minute) = binding.tvTime.text.toString().split(":").map { it.trim().toInt() }
        val clock = ClockInfoBean(0, true, SettingTimeBean(hour, minute), 0, name)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", GsonUtils.toJson(clock)))
        finish()
    }

    private fun pickTime() {
        val (hour, minute) = binding.tvTime.text.toString().split(":").map { it.trim().toInt() }
        val picker = TimePicker(this).apply {
            setBackground(ContextCompat.getDrawable(this@AddAlarmClockActivity, R.drawable.dialog_bg))
            // Zero-padded, so 7 and 5 become "07:05", which the split above reads back.
            setOnTimeMeridiemPickedListener { h, m, _, _ -> binding.tvTime.text = String.format("%02d:%02d", h, m) }
        }
        picker.wheelLayout.apply {
            setTimeMode(0)
            setTimeLabel(":", " ", "")
            // The wheel starts at the time now shown, with seconds set to 0.
            setDefaultValue(TimeEntity.target(hour, minute, 0))
            setCyclicEnabled(true, true)
        }
        picker.show()
    }
}
