/*
 * A debug screen for one watch-face item, which arrives as JSON in the launching intent; the
 * screen shows the item's name and preview image, then sends language, time, goal and weather
 * settings to the connected device through DeviceModel. For language, the device's reported
 * language ids are turned into names from languageArr and shown in a spinner, and the chosen
 * spinner position is mapped back to an id. Time controls share one Calendar and the is12 flag,
 * and each change sends setTime. Goals come from text fields divided by seek-bar percentages, and
 * weather is built from two typed integers. Each handler shows a toast when no device is
 * connected.
 */
package com.zaldevel.infowear.ui.debug

import android.annotation.SuppressLint
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugNewDialTestBinding
import com.zaldevel.infowear.ui.debug.bean.DebugItemDial
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlin.math.ceil

/**
 * Because BaseActivity is named in the annotation, Hilt generates Hilt_DebugNewDialTestActivity
 * extending it; the binding inflater and the DeviceModel class are passed up so that binding and
 * viewModel can be used below.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugNewDialTestActivity :
    Hilt_DebugNewDialTestActivity<ActivityDebugNewDialTestBinding, DeviceModel>(ActivityDebugNewDialTestBinding::inflate, DeviceModel::class.java) {
    /**
     * Stays null until initView parses the intent JSON, and is read only to show the name and
     * preview.
     */
    var dial: DebugItemDial? = null

    /**
     * Gives the base class the id of the included title bar root.
     */
    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("新云表盘工具")
        val json = intent.getStringExtra("json")
        // With no JSON the screen closes, and the return skips all four init calls, so no
        // listeners or observers are ever set up.
        if (json.isNullOrEmpty()) {
            finish()
            return
        }
        dial = GsonUtils.fromJson(json, DebugItemDial::class.java)
        binding.tvName.text = dial?.name
        // Loads the preview from the local file path held in dial, scaled to fit inside ivItem.
        GlideApp.with(this).load(FileUtils.getFileByPath(dial?.effPath))
            .centerInside()
            .into(binding.ivItem)
        initLanguage()
        initTime()
        initTarget()
        initWeather()
    }

    private var languageListBean: LanguageListBean? = null
    /**
     * The order here is the lookup table: an id's hex digits are read as a decimal number, and 1
     * is subtracted to get the index, so inserting or removing an entry shifts every mapping after
     * it.
     */
    private var languageArr = arrayOf(
        "阿尔巴尼亚语", "阿拉伯语", "阿姆哈拉语", "爱尔兰语", "奥利亚语", "巴斯克语", "白俄罗斯语", "保加利亚语", "波兰语"
        , "波斯语", "布尔语", "丹麦语", "德语", "俄语", "法语", "菲律宾语", "芬兰语", "高棉语", "格鲁吉亚语", "古吉拉特语", "哈萨克语", "海地克里奥尔语", "韩语"
        , "荷兰语", "加利西亚语", "加泰罗尼亚语", "捷克语", "卡纳达语", "克罗地亚语", "库尔德语", "拉丁语", "老挝语", "卢旺达语", "罗马尼亚语", "马尔加什语"
        , "马拉地语", "马拉雅拉姆语", "马来语", "蒙古语", "孟加拉语", "缅甸语", "苗语", "南非祖鲁语", "尼泊尔语", "挪威语", "葡萄牙语"
        , "日语", "瑞典语", "塞尔维亚语", "僧伽罗语", "斯洛伐克语", "索马里语", "塔吉克语", "泰卢固语", "泰米尔语", "泰语", "土耳其语", "乌尔都语", "乌克兰语"
        , "乌兹别克语", "西班牙语", "希腊语", "匈牙利语", "伊博语", "意大利语", "印地语", "印尼语", "英语", "越南语", "繁体中文", "简体中文", "希伯来语"
    )
    /**
     * Filled from languageArr once, at the start of initLanguage.
     */
    private var languageList = mutableListOf<String>()
    /**
     * Names for the device-reported ids, kept in the same order as languageListBean.languageList
     * so that a spinner position is also an index into that id list.
     */
    private var devList = mutableListOf<String>()

    private fun initLanguage() {
        languageArr.forEach {
            languageList.add(it)
        }
        // Each emission rebuilds the spinner from scratch and stores the bean that btnSetLanguage
        // later reads.
        viewModel.deviceSettingLiveData.languageList.observe(this) {
            try {
                languageListBean = it
                // language ids are hex-encoded, e.g. 0x68 -> "68" -> index 67
                val defaultLanguage =
                    languageList[ConvertUtils.int2HexString(languageListBean!!.selectLanguageId)
                        .toInt() - 1]
                LogUtils.d("默认语言 $defaultLanguage")
                // devList is cleared and refilled only when the device sends a non-empty list; an
                // empty or null list leaves the previous names in place.
                if (languageListBean!!.languageList != null && languageListBean!!.languageList.isNotEmpty()) {
                    devList.clear()
                    languageListBean!!.languageList.forEach {
                        devList.add(
                            languageList[ConvertUtils.int2HexString(it)
                                .toInt() - 1]
                        )
                    }
                }
                LogUtils.d("语言列表：${GsonUtils.toJson(devList)}")
                val adapter =
                    ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, devList)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinnerLan.adapter = adapter
                // If the default language is not among the device's languages, indexOf gives -1.
                binding.spinnerLan.setSelection(devList.indexOf(defaultLanguage))
                // Setting stays disabled until one language list has been mapped without an
                // exception.
                binding.btnSetLanguage.isEnabled = true
            } catch (e: Exception) {
                ToastUtils.showToast("获取语言异常")
            }
        }
        ClickUtils.applySingleDebouncing(binding.btnGetLanguage) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            viewModel.getLanguageList()
        }
        ClickUtils.applySingleDebouncing(binding.btnSetLanguage) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            languageListBean?.let {
                // getOrNull means nothing is sent when the spinner position has no matching id,
                // for example when devList is left over from an earlier list.
                it.languageList?.getOrNull(binding.spinnerLan.selectedItemPosition)?.let { id ->
                    viewModel.setLanguage(id)
                }
            }
        }
        ClickUtils.applySingleDebouncing(binding.btnLzh) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            // Through the same hex-digit lookup, 0x71 corresponds to index 70 of languageArr and
            // 0x68 to index 67.
            viewModel.setLanguage(0x71)
        }
        ClickUtils.applySingleDebouncing(binding.btnLen) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            viewModel.setLanguage(0x68)
        }
    }

    /**
     * The last chosen 12/24-hour format, which every later setTime call resends and which also
     * decides the picker's 24-hour view.
     */
    private var is12 = false

    @SuppressLint("SetTextI18n")
    private fun initTime() {
        ClickUtils.applySingleDebouncing(binding.btnTime12) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            // Sends the current system time, not cal, so only the format changes on the device.
            viewModel.setTime(System.currentTimeMillis(), true)
            is12 = true
            binding.pickerTime.setIs24HourView(!is12)
        }
        ClickUtils.applySingleDebouncing(binding.btnTime24) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            viewModel.setTime(System.currentTimeMillis(), false)
            is12 = false
            binding.pickerTime.setIs24HourView(!is12)
        }
        ClickUtils.applySingleDebouncing(binding.btnTime8) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            // Changes only the hour; the date and minute keep whatever cal last held from the
            // pickers or the weekday buttons.
            cal.set(Calendar.HOUR_OF_DAY, 8)
            binding.pickerTime.currentHour = cal.get(Calendar.HOUR_OF_DAY)
            viewModel.setTime(cal.timeInMillis, is12)
        }
        ClickUtils.applySingleDebouncing(binding.btnTime16) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            cal.set(Calendar.HOUR_OF_DAY, 16)
            binding.pickerTime.currentHour = cal.get(Calendar.HOUR_OF_DAY)
            viewModel.setTime(cal.timeInMillis, is12)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek1) {
            setWeek(cal, 1)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek2) {
            setWeek(cal, 2)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek3) {
            setWeek(cal, 3)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek4) {
            setWeek(cal, 4)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek5) {
            setWeek(cal, 5)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek6) {
            setWeek(cal, 6)
        }
        ClickUtils.applySingleDebouncing(binding.btnTimeWeek7) {
            setWeek(cal, 7)
        }
        //设置当前时间
        cal.timeInMillis = System.currentTimeMillis()
        // cal was set to now just before this, so the date picker opens on today; both Calendar
        // and DatePicker count months from zero, so no offset is needed.
        binding.pickerDate.init(
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH),
            cal.get(Calendar.DAY_OF_MONTH)
        ) { _, year, monthOfYear, dayOfMonth ->
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, monthOfYear)
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            viewModel.setTime(cal.timeInMillis, is12)
        }
        // The hour and minute are assigned before the listener is attached, so these starting
        // values are not sent to the device.
        binding.pickerTime.setIs24HourView(!is12)
        binding.pickerTime.currentHour = cal.get(Calendar.HOUR_OF_DAY)
        binding.pickerTime.currentMinute = 12
        // Both hour and minute are copied into cal, so the date part chosen earlier is kept in the
        // timestamp that is sent.
        binding.pickerTime.setOnTimeChangedListener { timePicker, h, m ->
            cal.set(Calendar.HOUR_OF_DAY, h)
            cal.set(Calendar.MINUTE, m)
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            viewModel.setTime(cal.timeInMillis, is12)
        }
    }

    @SuppressLint("WrongConstant")
    private fun setWeek(c: Calendar, week: Int) {
        if (!viewModel.isConnected()) {
            ToastUtils.showToast(R.string.device_no_connection)
        }
        // Values 1 to 6 map Monday to Saturday, and 7 or any other number falls through to Sunday.
        val day = when (week) {
            1 -> Calendar.MONDAY
            2 -> Calendar.TUESDAY
            3 -> Calendar.WEDNESDAY
            4 -> Calendar.THURSDAY
            5 -> Calendar.FRIDAY
            6 -> Calendar.SATURDAY
            else -> Calendar.SUNDAY
        }
        // Field 7 is Calendar.DAY_OF_WEEK; the date is resolved from cal's other fields, so the
        // date picker is refreshed afterwards from the result rather than from the button's
        // number.
        c.set(7, day)
        viewModel.setTime(c.timeInMillis, is12)
        binding.pickerDate.updateDate(
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * A property initializer runs at construction, before initView, so cal is ready when initTime
     * uses it even though it is declared later.
     */
    private val cal = Calendar.getInstance()

    private fun initTarget() {
        // The four seek bars only update their percentage labels; their progress is read when
        // btnSetTarget is pressed.
        binding.sbStep.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.sbStepPro.text = "$progress %"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        binding.sbDis.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.sbDisPro.text = "$progress %"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        binding.sbCal.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.sbCalPro.text = "$progress %"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        binding.sbSleep.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.sbSleepPro.text = "$progress %"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
        ClickUtils.applySingleDebouncing(binding.btnSetTarget) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            try {
                val step = binding.etStep.text.toString().trim()
                val distance = binding.etDistance.text.toString().trim()
                val kal = binding.etCalorie.text.toString().trim()
                val sleep = binding.etSleep.text.toString().trim()
                // An empty field or 0 falls back to the default (500, 100, 50, 50), while text
                // that is not an integer throws and ends up in the catch, and nothing is sent.
                val stepVal = if (step.isNotEmpty() && step.toInt() != 0) {
                    step.toInt()
                } else {
                    500
                }
                val distanceVal = if (distance.isNotEmpty() && distance.toInt() != 0) {
                    distance.toInt()
                } else {
                    100
                }
                val kalVal = if (kal.isNotEmpty() && kal.toInt() != 0) {
                    kal.toInt()
                } else {
                    50
                }
                val sleepVal = if (sleep.isNotEmpty() && sleep.toInt() != 0) {
                    sleep.toInt()
                } else {
                    50
                }
                // For example, 500 steps with sbStep at 30 gives 500 / 30 × 100 = 1666.67, which
                // ceil rounds to 1667. Progress 0 is treated as 1, so the same 500 gives 50000.
                // Multiplying by 1.0 keeps the division from being integer division.
                val targetVal = UserInfo()
                // goal = current value / progress percentage
                targetVal.stepGoal =
                    ceil(1.0 * stepVal / (if (binding.sbStep.progress == 0) 1 else binding.sbStep.progress) * 100).toInt()
                targetVal.distanceGoal =
                    ceil(1.0 * distanceVal / (if (binding.sbDis.progress == 0) 1 else binding.sbDis.progress) * 100).toInt()
                targetVal.calGoal =
                    ceil(1.0 * kalVal / (if (binding.sbCal.progress == 0) 1 else binding.sbCal.progress) * 100).toInt()
                targetVal.goalSleepMinute =
                    ceil(1.0 * sleepVal / (if (binding.sbSleep.progress == 0) 1 else binding.sbSleep.progress) * 100).toInt()
                // These fixed profile values go out in the same UserInfo as the goals.
                targetVal.age = 20
                targetVal.height = 170
                targetVal.birthday = 0
                targetVal.sex = 1
                targetVal.weight = 150f

                // The toast shows the computed goals before setUserProfile is called.
                ToastUtils.showToast("设置目标：步数：" + targetVal.stepGoal + ",距离：" + targetVal.distanceGoal + ",卡路里：" + targetVal.calGoal + ",睡眠时长：" + targetVal.goalSleepMinute)
                viewModel.setUserProfile(targetVal)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast("填入数据有误，请填入有效整数值")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initWeather() {
        ClickUtils.applySingleDebouncing(binding.btnSetWeather) {
            if (!viewModel.isConnected()) {
                ToastUtils.showToast(R.string.device_no_connection)
            }
            try {
                val weatherDayBean = WeatherDayBean()
                val calendar = Calendar.getInstance()
                // The time is sent before the fields are parsed, so it reaches the device even
                // when parsing later fails.
                viewModel.setTime(calendar.timeInMillis, is12)
                calendar.timeInMillis = System.currentTimeMillis()
                weatherDayBean.year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH is zero-based, so 1 is added to give a month from 1 to 12; the
                // hourly bean does the same.
                weatherDayBean.month = calendar.get(Calendar.MONTH) + 1
                weatherDayBean.day = calendar.get(Calendar.DAY_OF_MONTH)
                weatherDayBean.hour = calendar.get(Calendar.HOUR_OF_DAY)
                weatherDayBean.minute = calendar.get(Calendar.MINUTE)
                weatherDayBean.second = calendar.get(Calendar.SECOND)
                weatherDayBean.cityName = "ShenZhen"
                weatherDayBean.locationName = "CN"
                // A non-integer in either field jumps to the catch before any weather is sent.
                val curTemp = binding.etCurTemp.text.toString().trim().toInt()
                val weatherId = binding.etWeatherId.text.toString().trim().toInt()
                // Four identical daily entries, each with low and high set 2 degrees either side
                // of the typed temperature; for example, 25 gives 23 and 27.
                for (i in 0 until 4) {
                    val data = WeatherDayBean.Data()
                    data.aqi = 80
                    data.now_temperature = curTemp
                    data.low_temperature = curTemp - 2
                    data.high_temperature = curTemp + 2
                    data.humidity = 70
                    data.weather_id = weatherId
                    data.weather_name = "Clouds"
                    data.Wind_speed = 2
                    data.wind_info = 252
                    data.Probability_of_rainfall = 4
                    data.sun_rise = "1568958164"
                    data.sun_set = "1569002733"
                    weatherDayBean.list.add(data)
                }
                // The daily forecast is sent before the hourly one is built, so a failure while
                // building the hourly bean does not undo it.
                viewModel.sendWeatherDailyForecast(weatherDayBean)
                //逐小时天气
                val weatherPerHourBean = WeatherPerHourBean()
                calendar.timeInMillis = System.currentTimeMillis()
                weatherPerHourBean.year = calendar.get(Calendar.YEAR)
                weatherPerHourBean.month = calendar.get(Calendar.MONTH) + 1
                weatherPerHourBean.day = calendar.get(Calendar.DAY_OF_MONTH)
                weatherPerHourBean.hour = calendar.get(Calendar.HOUR_OF_DAY)
                weatherPerHourBean.minute = calendar.get(Calendar.MINUTE)
                weatherPerHourBean.second = calendar.get(Calendar.SECOND)
                weatherPerHourBean.cityName = "ShenZhen"
                weatherPerHourBean.locationName = "CN"
                // 96 hourly entries, whose values climb with i; the last entry has humidity 155,
                // wind speed 97, wind_info 347 and rainfall probability 99.
                for (i in 0 until 96) {
                    val data = WeatherPerHourBean.Data()
                    data.now_temperature = curTemp
                    data.humidity = 60 + i
                    data.weather_id = weatherId
                    data.Wind_speed = 2 + i
                    data.wind_info = 252 + i
                    data.Probability_of_rainfall = 4 + i
                    weatherPerHourBean.list.add(data)
                }
                // Sent last, after the time and the daily forecast.
                viewModel.sendWeatherPreHour(weatherPerHourBean)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast("填入数据有误，请填入有效整数值")
            }
        }
    }
}
