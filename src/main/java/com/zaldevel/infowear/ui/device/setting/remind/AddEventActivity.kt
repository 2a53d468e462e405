/*
 * Collects a new event's description, date and time, with tvDate and tvTime as the only store. The
 * date is shown in ISO form and the time as "HH:mm". chosen() parses both for save and for the
 * time picker's default. Save serializes an EventInfoBean with Gson into the "data" extra and
 * closes with RESULT_OK.
 */
package com.zaldevel.infowear.ui.device.setting.remind

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.TimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityAddEventBinding
import com.zaldevel.infowear.view.wheelview.TimePicker
import com.zaldevel.infowear.view.wheelview.entity.TimeEntity
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * A new event (what, date and time), handed back as JSON in "data"; ClockEventReminderActivity
 * sends it.
 */
@AndroidEntryPoint(BaseActivity::class)
class AddEventActivity : Hilt_AddEventActivity<ActivityAddEventBinding, DeviceModel>(
    ActivityAddEventBinding::inflate, DeviceModel::class.java
) {
    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.event_add_title)
        // Tomorrow in ISO form, such as 2024-03-09, which LocalDate.parse reads back.
        binding.tvDate.text = LocalDate.now().plusDays(1).toString()
        setViewsClickListener({ v ->
            when (v.id) {
                binding.tvDate.id -> pickDate()
                binding.tvTime.id -> pickTime()
                else -> save()
            }
        }, binding.tvDate, binding.tvTime, binding.btSave)
    }

    private fun chosen(): LocalDateTime {
        // tvTime's text must be "HH:mm" style, such as "09:15", or toInt throws.
        val (hour, minute) = binding.tvTime.text.toString().split(":").map { it.trim().toInt() }
        return LocalDate.parse(binding.tvDate.text.toString().trim()).atTime(hour, minute)
    }

    private fun save() {
        val description = binding.etDescription.text.toString().trim()
        val at = chosen()
        // The month is 1-based, as LocalDateTime gives it, and the seconds are fixed at 0.
        val event = EventInfoBean(0, description, TimeBean(at.year, at.monthValue, at.dayOfMonth, at.hour, at.minute, 0), true)
        setResult(Activity.RESULT_OK, Intent().putExtra("data", GsonUtils.toJson(event)))
        finish()
    }

    private fun pickDate() {
        val date = LocalDate.parse(binding.tvDate.text.toString().trim())
        DatePickerDialog(this, { _, year, month, day ->
            binding.tvDate.text = LocalDate.of(year, month + 1, day).toString()
        }, date.year, date.monthValue - 1, date.dayOfMonth).show()
    }

    private fun pickTime() {
        val at = chosen()
        val picker = TimePicker(this).apply {
            setBackground(ContextCompat.getDrawable(this@AddEventActivity, R.drawable.dialog_bg))
            // Zero-padded, so 9 and 5 become "09:05", which chosen() parses back.
            setOnTimeMeridiemPickedListener { h, m, _, _ -> binding.tvTime.text = String.format("%02d:%02d", h, m) }
        }
        picker.wheelLayout.apply {
            setTimeMode(0)
            setTimeLabel(":", " ", "")
            setDefaultValue(TimeEntity.target(at.hour, at.minute, 0))
            setCyclicEnabled(true, true)
        }
        picker.show()
    }
}
