/*
 * Builds a health-monitoring menu that reveals sleep, stress, blood oxygen and heart rate entries
 * according to flags in the global device settings bean, and opens the matching settings screen
 * when an entry is tapped. initView registers the activity as the click listener on all four entry
 * roots and then reads the bean. onClick matches the tapped view's id against each root id to
 * choose the screen.
 */
package com.zaldevel.infowear.ui.device

import android.content.Intent
import android.view.View

import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityHealthMoniterBinding
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.device.setting.bo.BloodOxygenSettingActivity
import com.zaldevel.infowear.ui.device.setting.heartrate.HeartRateSettingActivity
import com.zaldevel.infowear.ui.device.setting.sleep.SleepSettingActivity
import com.zaldevel.infowear.ui.device.setting.stress.StressSetActivity
import com.zaldevel.infowear.viewmodel.DeviceModel

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseTitleActivity::class)
class HealthMonitorActivity : Hilt_HealthMonitorActivity<ActivityHealthMoniterBinding, DeviceModel>(ActivityHealthMoniterBinding::inflate,DeviceModel::class.java), View.OnClickListener {

    /**
     * Gives the base class the id of the included title layout rather than a fixed resource id.
     */
    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.health_monitoring)
        // Listeners go on all four roots before the bean check, so any entry made visible below is
        // already clickable.
        setViewsClickListener(this,binding.setSleep.root,binding.setHeart.root
        ,binding.setBloodOxygen.root,binding.setStress.root)
        // Only show the entries the connected device supports
        val bean: DeviceSettingBean? = Global.getDeviceSettingBean()
        // With a null bean none of the blocks run, so every entry keeps the visibility set in its
        // layout.
        if (bean != null) {
            if (bean.settingsRelated.sleep_rapid_eye_movement_switch) {
                binding.setSleep.root.visibility = View.VISIBLE
                binding.setSleep.tvName.text = getString(R.string.device_fragment_set_sleep)
                // All four entries share the same row layout: each gets its own label and has its
                // icon hidden.
                binding.setSleep.icon.visibility = View.GONE
            }
            // Unlike the other three checks, the stress entry reads a flag from dataRelated rather
            // than settingsRelated.
            if (bean.dataRelated.continuous_pressure) {
                binding.setStress.root.visibility = View.VISIBLE
                binding.setStress.tvName.text = getString(R.string.device_set_pressure)
                binding.setStress.icon.visibility = View.GONE
            }
            if (bean.settingsRelated.continuous_blood_oxygen_switch) {
                binding.setBloodOxygen.root.visibility = View.VISIBLE
                binding.setBloodOxygen.tvName.text = getString(R.string.device_set_blood_oxygen)
                binding.setBloodOxygen.icon.visibility = View.GONE
            }
            // Either flag is enough: a device with heart_rate_warning true but
            // continuous_heart_rate_switch false still shows this entry.
            if (bean.settingsRelated.continuous_heart_rate_switch || bean.reminderRelated.heart_rate_warning) {
                binding.setHeart.root.visibility = View.VISIBLE
                binding.setHeart.tvName.text = getString(R.string.device_set_heart)
                binding.setHeart.icon.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so no screen is started.
        val id: Int? = v?.id
        if (id == binding.setSleep.root.id) {
            startActivity(Intent(this, SleepSettingActivity::class.java))
        } else if (id == binding.setHeart.root.id) {
            startActivity(Intent(this, HeartRateSettingActivity::class.java))
        } else if (id == binding.setBloodOxygen.root.id) {
            startActivity(Intent(this, BloodOxygenSettingActivity::class.java))
        } else if (id == binding.setStress.root.id) {
            startActivity(Intent(this, StressSetActivity::class.java))
        }
    }

}
