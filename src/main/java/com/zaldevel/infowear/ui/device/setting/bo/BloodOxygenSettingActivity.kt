/*
 * Shows and edits the watch's continuous blood-oxygen setting: an on/off switch and a start and
 * end time, each kept as an "HH:mm" label. On start it asks the view model for the current
 * setting, and the observer fills the switch and both labels from the result. Tapping a time row
 * opens a wheel picker that rewrites its label; Save builds a settings bean from the switch and
 * both labels and sends it only while a device is connected. One loading dialog is shared by the
 * read observer and both command flows. A successful save shows a toast and closes the screen.
 */
package com.zaldevel.infowear.ui.device.setting.bo

import android.app.Dialog
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityBloodOxygenSettingBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.view.wheelview.TimePicker
import com.zaldevel.infowear.view.wheelview.entity.TimeEntity
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class BloodOxygenSettingActivity :
    Hilt_BloodOxygenSettingActivity<ActivityBloodOxygenSettingBinding, DeviceModel>(
        ActivityBloodOxygenSettingBinding::inflate, DeviceModel::class.java
    ), View.OnClickListener {
    /**
     * Assigned in initView and used by the observer and both flows, so touching it before initView
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: Dialog

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == binding.btSave.id) {
            // Nothing is sent while disconnected; the user only gets a toast, and the labels keep
            // their edits.
            if (viewModel.isConnected){
                // Switch on is sent as mode 0, with the window the labels show
                viewModel.setContinuousBloodOxygenSettings(
                    ContinuousBloodOxygenSettingsBean(
                        if (!binding.switchBo.isChecked) 1 else 0,0,
                        settingTime(binding.tvStartTime.text),
                        settingTime(binding.tvEndTime.text)
                    )
                )
            }else ToastUtils.showToast(R.string.device_no_connection)
        } else if (id == binding.llStartTime.id) {
            // A label such as "07:30" opens the picker at hour 7, minute 30; a label with no colon
            // opens it at 00:00.
            if (binding.tvStartTime.text.toString().trim().contains(":")) {
                val hour: List<String> =
                    binding.tvStartTime.text.trim().split(":")
                createTimeDialog(hour[0].toInt(), hour[1].toInt(), true)
            } else {
                createTimeDialog(0, 0, true)
            }
        } else if (id == binding.llEndTime.id) {
            if (binding.tvEndTime.text.toString().trim().contains(":")) {
                val hour: List<String> =
                    binding.tvEndTime.text.trim().split(":")
                createTimeDialog(hour[0].toInt(), hour[1].toInt(), false)
            } else {
                createTimeDialog(0, 0, false)
            }
        }
    }

    override fun initView() {
        super.initView()
        setTvTitle(getString(R.string.device_set_blood_oxygen))
        setViewsClickListener(this, binding.btSave, binding.llStartTime, binding.llEndTime)

        loadingDialog = DialogUtils.showLoad(this@BloodOxygenSettingActivity)
        loadingDialog.setCanceledOnTouchOutside(false)

        binding.switchBo.setOnCheckedChangeListener { _, _ ->

        }
    }

    override fun initData() {
        super.initData()
        viewModel.deviceSettingLiveData.continuousBloodOxygenSetting.observe(this) {
            DialogUtils.dismissDialog(loadingDialog)
            Log.i("BloodOxygenSettingActivity","getContinuousBloodOxygenSetting json = ${GsonUtils.toJson(it)}", null)

            // Mode 0 means on, matching the save path, which sends 1 when the switch is off.
            binding.switchBo.isChecked = it.mode == 0
            // A null time shows as "00:00", and hour 9 with minute 5 shows as "09:05", so
            // settingTime can parse the label back.
            binding.tvStartTime.text = timeText(it.startTime)
            binding.tvEndTime.text = timeText(it.endTime)
        }

        // Runs the shared send-result handling for the save command; its success action toasts and
        // closes the screen.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.setContinuousBloodOxygenSettings.collect{ state->
                viewModel.generalSendCmdFlowHandling(this@BloodOxygenSettingActivity, loadingDialog, state, {
                    ToastUtils.showToast(R.string.save_success)
                    finish()
                })
            }
        }

        lifecycleScopeLaunchRepeatOnStarted {
            // No success action is given here because the observer above fills the views; the
            // trailing action closes the screen.
            viewModel.getContinuousBloodOxygenSettings.collect{ state->
                viewModel.generalSendCmdFlowHandling(this@BloodOxygenSettingActivity, loadingDialog, state, null){
                    finish()
                }
            }
        }

        // Sent after the observer and flow collectors are registered, so the reply has somewhere
        // to go.
        viewModel.getContinuousBloodOxygenSettings()
    }

    private fun timeText(time: SettingTimeBean?) = String.format("%02d:%02d", time?.hour ?: 0, time?.minute ?: 0)

    /** A label's "HH:mm" as the watch's time; a label without one is 00:00. */
    private fun settingTime(text: CharSequence): SettingTimeBean {
        // "21:45" becomes SettingTimeBean(21, 45); the split is on the colon only.
        val parts = text.trim().split(":")
        return if (parts.size < 2) SettingTimeBean(0, 0) else SettingTimeBean(parts[0].toInt(), parts[1].toInt())
    }

    private fun createTimeDialog(inHour: Int, inMinute: Int, isStart: Boolean) {
        val picker = TimePicker(this).apply {
            setBackground(ContextCompat.getDrawable(this@BloodOxygenSettingActivity, R.drawable.dialog_bg))
            // Seconds and meridiem are ignored; hour 8, minute 5 writes "08:05" to the chosen
            // label and enables Save.
            setOnTimeMeridiemPickedListener { hour, minute, second, meridiem ->
                val str1 = String.format("%02d", hour)
                val str2 = String.format("%02d", minute)
                val str3 = "$str1:$str2"
                if (isStart) {
                    binding.tvStartTime.text = str3
                } else {
                    binding.tvEndTime.text = str3
                }
                binding.btSave.isEnabled = true
            }
        }
        picker.wheelLayout.apply {
            setTimeMode(0)
            setTimeLabel(":", " ", "")
            // Preselects the hour and minute read from the label, with seconds fixed at 0.
            setDefaultValue(TimeEntity.target(inHour, inMinute, 0))
            setCyclicEnabled(true,true)
        }
        picker.show()
    }
}
