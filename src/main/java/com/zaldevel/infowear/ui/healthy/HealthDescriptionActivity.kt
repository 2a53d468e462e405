/*
 * Shows an explanatory screen for one health metric, chosen by the caller through the "Activity"
 * string extra on the launching intent. initData matches that extra against fixed screen names,
 * sets the heading and fills the shared data list with title and description entries read from
 * string resources. initView then hands that list to a SimpleAdapter that renders each entry in
 * rcyDes. The list must be filled before the adapter reads it, since nothing here tells the
 * adapter about later additions. An extra that matches no name leaves the heading unchanged and
 * the list empty.
 */
package com.zaldevel.infowear.ui.healthy

import android.view.View
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.databinding.ActivityHealthDescriptionBinding
import com.zaldevel.infowear.databinding.ItemHealthDescriptionBinding
import com.zaldevel.infowear.ui.adapter.SimpleAdapter
import com.zaldevel.infowear.ui.healthy.bean.HealthDescriptionBean

/**
 * @description 详情描述
 */
class HealthDescriptionActivity : BaseActivity<ActivityHealthDescriptionBinding, BaseViewModel>(
    ActivityHealthDescriptionBinding::inflate,
    BaseViewModel::class.java
) {
    /**
     * Entries in display order. Only initData writes to this list, and only the adapter created in
     * initView reads it.
     */
    var data: MutableList<HealthDescriptionBean> = ArrayList()
    /**
     * Calls setDarkFont(false) before returning the id of the title bar layout included in this
     * screen's binding.
     */
    override fun setTitleId(): Int {
        setDarkFont(false)
        return binding.title.layoutTitle.id
    }

    override fun initData() {
        // This may be null when the extra is absent. Kotlin's == compares by content and is
        // null-safe, so a null value falls through every branch without error.
        val activity: String? = intent.getStringExtra("Activity")
        // Each branch appends its entries in the order they should appear. For example, the sleep
        // branch yields seven rows, running from sleep time to sleep advice.
        if (activity == "SleepHistoryActivity") {
            binding.title.tvTitle.text = getString(R.string.title_sleep)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.sleep_time), getString(
                        R.string.sleep_time_des
                    )
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.sleep_structure),
                    getString(R.string.sleep_structure_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.deep_sleep),
                    getString(R.string.deep_sleep_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.light_sleep),
                    getString(R.string.light_sleep_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.rapid_eye_movement),
                    getString(R.string.rapid_eye_movement_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.sleep_awake_tips),
                    getString(R.string.sober_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.sleep_advice),
                    getString(R.string.sleep_advice_des)
                )
            )
        } else if (activity == "OfflineBloodOxygenActivity" || activity == "ContinuousBloodOxygenActivity") {
            // Both the offline and the continuous blood oxygen screens get this same text. The
            // hypoxemia row is the only one in this branch built with a third string.
            binding.title.tvTitle.text = getString(R.string.title_blood_oxygen)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.blood_oxygen_saturation),
                    getString(R.string.blood_oxygen_saturation_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.hypoxemia),
                    getString(R.string.hypoxemia_des),
                    getString(R.string.hypoxemia_sug)
                )
            )
        } else if (activity == "HeartRateActivity") {
            // Three rows follow: heart rate, resting heart rate and the heart rate advice entry.
            binding.title.tvTitle.text = getString(R.string.title_heart_rate)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.healthy_sports_list_heart),
                    getString(R.string.heart_rate_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.resting_heart_rate),
                    getString(R.string.resting_heart_rate_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.heart_rate_sug),
                    getString(R.string.heart_rate_sug_des)
                )
            )
        } else if (activity == "DailyDataDetailsActivity") {
            // The calorie text is tied to the daily details screen name. The active calorie row is
            // the only one here built with a third string.
            binding.title.tvTitle.text = getString(R.string.title_calories)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.healthy_sports_list_calories),
                    getString(R.string.calorie_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.resting_calorie),
                    getString(R.string.resting_calorie_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.active_calorie),
                    getString(R.string.active_calorie_des),
                    getString(R.string.active_calorie_sug)
                )
            )
        } else if (activity == "OfflineStressActivity" || activity == "ContinuousStressActivity") {
            // The offline and continuous stress screens share the same two rows: stress and the
            // principle of pressure detection.
            binding.title.tvTitle.text = getString(R.string.title_pressure)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.healthy_pressure_title),
                    getString(R.string.stress_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.principle_of_pressure_detection),
                    getString(R.string.principle_of_pressure_detection_des)
                )
            )
        } else if (activity == "EffectiveStandActivity") {
            // The last recognised name. Any other value, including null, adds nothing and sets no
            // title.
            binding.title.tvTitle.text = getString(R.string.title_stand)
            data.add(
                HealthDescriptionBean(
                    getString(R.string.the_benefits_of_standing),
                    getString(R.string.the_benefits_of_standing_des)
                )
            )
            data.add(
                HealthDescriptionBean(
                    getString(R.string.standing_advice),
                    getString(R.string.standing_advice_des)
                )
            )
        }
    }

    /**
     * Builds an anonymous SimpleAdapter over data with the item binding inflater. onBindingData
     * then fills one row per bean at the given position.
     */
    override fun initView() {
        binding.rcyDes.adapter =
            object : SimpleAdapter<HealthDescriptionBean, ItemHealthDescriptionBinding>(
                data,
                ItemHealthDescriptionBinding::inflate
            ) {

                override fun onBindingData(
                    binding: ItemHealthDescriptionBinding,
                    t: HealthDescriptionBean, position: Int
                ) {
                    binding?.tvTitle?.text = t.title
                    binding?.tvDescription?.text = t.description
                    // A suggestion is shown only when it differs from the empty string. Both
                    // branches set visibility explicitly, so a row's result never depends on what
                    // that view showed before.
                    if (t.suggestion != "") {
                        binding?.tvSuggestion?.let {
                            it.visibility = View.VISIBLE
                            // Writes the text through the outer binding, which refers to the same
                            // view as it.
                            binding.tvSuggestion?.text = t.suggestion
                        }
                    } else {
                        binding?.tvSuggestion?.let {
                            it.visibility = View.GONE
                        }


                    }
                }

            }
    }

}
