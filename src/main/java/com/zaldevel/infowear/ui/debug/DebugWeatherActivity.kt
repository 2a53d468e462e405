/*
 * Builds a one-day weather record from the current time, the typed temperature and the kind chosen
 * in the spinner, and sends it with DeviceModel.sendWeatherDailyForecast. The outcome comes back
 * on the flow of the same name. initData collects that flow and hands each value to
 * generalSendCmdFlowHandling, which here only adds a toast on success. The spinner is filled from
 * kinds, so its positions index that list directly.
 */
package com.zaldevel.infowear.ui.debug

import android.view.View
import android.widget.ArrayAdapter
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugWeatherBinding
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.debug.bean.WeatherSpinnerItem
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/** Weather test: sends today's weather of the chosen kind and temperature to the watch. */
@AndroidEntryPoint(BaseActivity::class)
class DebugWeatherActivity : Hilt_DebugWeatherActivity<ActivityDebugWeatherBinding, DeviceModel>(
    ActivityDebugWeatherBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /** The watch's weather kinds, by the ids the weather sync sends. */
    private val kinds = listOf("Clear", "Cloudy", "Overcast", "Rain", "Snow", "Thunderstorm", "Fog")
        .mapIndexed { i, name -> WeatherSpinnerItem(name, "$i") }

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("Weather test")
        // The entries follow the order of kinds, so spinner position i maps to kinds[i].
        binding.spinnerWeather.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, kinds.map { it.weatherName })
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        setViewsClickListener(this, binding.btnSend)
    }

    override fun initData() {
        super.initData()
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.sendWeatherDailyForecast.collect {
                // Only the success block is given here; every other outcome is left to
                // generalSendCmdFlowHandling.
                viewModel.generalSendCmdFlowHandling(this@DebugWeatherActivity, null, it, successBlock = {
                    ToastUtils.showToast("Weather sent")
                })
            }
        }
    }

    override fun onClick(v: View) {
        // Any integer is accepted, negative ones included; a blank or non-numeric field stops
        // here.
        val temp = binding.etTemp.text.toString().trim().toIntOrNull()
        if (temp == null) {
            ToastUtils.showToast("参数异常，重新填写")
            return
        }
        if (!viewModel.isConnected) {
            ToastUtils.showToast("未连接")
            return
        }
        // The position is clamped to 0, so with no selection the first kind is sent.
        val kind = kinds[binding.spinnerWeather.selectedItemPosition.coerceAtLeast(0)]
        val now = Calendar.getInstance()
        val bean = WeatherDayBean().apply {
            year = now.get(Calendar.YEAR)
            // Calendar counts months from 0, so one is added: January is sent as 1.
            month = now.get(Calendar.MONTH) + 1
            day = now.get(Calendar.DAY_OF_MONTH)
            hour = now.get(Calendar.HOUR_OF_DAY)
            minute = now.get(Calendar.MINUTE)
            second = now.get(Calendar.SECOND)
            cityName = "Debug"
            locationName = "Debug"
            list.add(WeatherDayBean.Data().apply {
                now_temperature = temp
                // Low and high are set 2 degrees either side of the typed value: 20 gives 18 and
                // 22.
                low_temperature = temp - 2
                high_temperature = temp + 2
                // The id is the kind's index in kinds, stored as text and parsed back here: "Rain"
                // gives 3.
                weather_id = kind.id.toInt()
                weather_name = kind.weatherName
                // Sunrise is the current time in seconds since the epoch, written as text, and
                // sunset is given the same value.
                sun_rise = "${now.timeInMillis / 1000}"
                sun_set = sun_rise
            })
        }
        viewModel.sendWeatherDailyForecast(bean)
    }
}
