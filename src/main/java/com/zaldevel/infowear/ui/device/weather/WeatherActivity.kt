/*
 * Runs the weather settings screen: a switch turns weather on or off, the city row opens a city
 * search outside Chinese locales, and the unit row picks Celsius or Fahrenheit. Turning the switch
 * on calls checkNowStatus, which checks network, location service and location permission in that
 * order before startPositioning asks for a fix under a 30-second timeout. After a fix or a
 * returned city search, coordinates are read from preferences and DeviceModel is asked for current
 * weather. A single collector handles both requests, and isLocationGetCurrentWeather tells them
 * apart. Switch state, city name and coordinates live under SpUtils keys, and changes are pushed
 * with SendCmdUtils.setUserInformation.
 */
package com.zaldevel.infowear.ui.device.weather

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityWeatherBinding
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl.CurrentWeatherResult
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.expansion.hide
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.expansion.show
import com.zaldevel.infowear.ui.device.weather.utils.MapManagerUtils
import com.zaldevel.infowear.ui.device.weather.utils.WeatherManagerUtils
import com.zaldevel.infowear.ui.livedata.RefreshHealthyFragment
import com.zaldevel.infowear.ui.user.HelpCenterActivity
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SendCmdUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.utils.manager.AppTrackingManager
import com.zaldevel.infowear.view.wheelview.OptionPicker
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 *
 * 天气
 */
@AndroidEntryPoint(BaseActivity::class)
class WeatherActivity : Hilt_WeatherActivity<ActivityWeatherBinding, DeviceModel>(
    ActivityWeatherBinding::inflate, DeviceModel::class.java
), View.OnClickListener {


    /**
     * Replaced from TargetBean().data each time chanceUI runs with the switch on; the unit row is
     * visible only then, so onClick reads it only after it is set.
     */
    private lateinit var mTargetBean: TargetBean

    private lateinit var loadDialog: Dialog
    /**
     * Launcher for the city search screen, registered in initData; its callback treats RESULT_OK
     * as the city having been chosen.
     */
    private lateinit var registerForActivityResult: ActivityResultLauncher<Intent>
    /**
     * Set true by getNowLocationWeather and false by the city search callback, so the shared
     * weather collector knows which request its result answers.
     */
    private var isLocationGetCurrentWeather = false
    val tag = "WeatherActivity"

    override fun setTitleId(): Int {
        return binding.title.layoutTitle.id
    }

    /**
     * Clicks arrive only from the three views registered in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.layoutCityName.id -> {
                // City search opens only outside Chinese locales, matching initView, which removes
                // the row's arrow drawable for Chinese.
                if (!AppUtils.isZh(this)) {
                    this.registerForActivityResult.launch(
                        Intent(
                            this, WeatherCitySearchActivity::class.java
                        )
                    )
                }
            }

            // An empty stored temperature counts as unit 0, so the picker starts on Celsius.
            binding.layoutUnit.id -> {
                if (mTargetBean.temperature.isEmpty()) {
                    showTemperature(0)
                } else {
                    showTemperature(mTargetBean.temperature.trim().toInt())
                }
            }
            binding.tvHelp.id -> {
                this.startActivity(
                    Intent(
                        this, HelpCenterActivity::class.java
                    )
                )
            }
        }
    }


    /**
     * Restores the switch, unit row and city name from preferences without starting a location
     * request, because chanceUI is called here with its default false.
     */
    override fun initView() {
        super.initView()
        setTvTitle(R.string.weather_title)
        setViewsClickListener(this, binding.layoutCityName, binding.layoutUnit, binding.tvHelp)
        loadDialog = DialogUtils.showLoad(this)
        loadDialog.setCanceledOnTouchOutside(false)
        binding.tvHelp.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // In Chinese locales the city text has no drawable, since tapping the row does nothing
        // there.
        if (AppUtils.isZh(this)) {
            binding.tvCityName.setCompoundDrawables(null, null, null, null)
        }
        // In right-to-left layouts the arrow goes on the left side of both rows, with 4 px
        // padding.
        if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val rightArrow = ContextCompat.getDrawable(this, R.mipmap.img_right_arrow)
            binding.tvCityName.setCompoundDrawablesWithIntrinsicBounds(rightArrow, null, null, null)
            binding.tvCityName.compoundDrawablePadding = 4
            binding.tvUnit.setCompoundDrawablesWithIntrinsicBounds(rightArrow, null, null, null)
            binding.tvUnit.compoundDrawablePadding = 4
        }
        // Both values are strings; the switch state is stored as "true" or "false".
        val isOpen = SpUtils.getValue("WEATHER_SWITCH", "") as String
        val lastCity = SpUtils.getValue("WEATHER_CITY_NAME", "") as String
        // With no stored switch state and no stored city the switch starts off; otherwise the
        // stored text decides, so a stored city with an empty switch value gives "".toBoolean(),
        // which is false.
        if (isOpen.isEmpty() && lastCity.isEmpty()) {
            binding.switchWeather.isChecked = false
        } else {
            binding.switchWeather.isChecked = isOpen.trim().toBoolean()
        }
        chanceUI()
        binding.tvCityName.text = SpUtils.getValue("WEATHER_CITY_NAME", "") as String
    }


    /**
     * Wires the unit-upload observer, the switch listener, the city search launcher and the
     * weather collector.
     */
    override fun initData() {
        super.initData()
        initTargetInfoObserve()
        // CompoundButton also fires this listener when code changes isChecked to a new state, so
        // every isChecked assignment elsewhere in this class runs it as well.
        binding.switchWeather.setOnCheckedChangeListener { _, isChecked ->
            chanceUI(true)
            // Turning weather off clears the stored city, marks the switch off and pushes the new
            // settings.
            if (!isChecked) {
                SpUtils.setValue("WEATHER_CITY_NAME", "")
                SpUtils.setValue("WEATHER_SWITCH", "false")
                SendCmdUtils.setUserInformation()
            }
        }
        // Registered here because activity result launchers must be registered before the activity
        // is started.
        this.registerForActivityResult = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                loadDialog.show()
                SendCmdUtils.setUserInformation()
                SpUtils.setValue("WEATHER_SWITCH", "true")
                // If the coordinates are missing or not a two-part comma-separated pair, the
                // callback stops early and the loading dialog stays shown.
                val lastStoredString = SpUtils.getValue(
                    "WEATHER_LONGITUDE_LATITUDE", ""
                ) as String
                if (lastStoredString.isEmpty()) return@registerForActivityResult
                if (!lastStoredString.contains(",")) return@registerForActivityResult
                // Example: "113.9,22.5" splits into two parts and is passed as 22.5 then 113.9,
                // the same order getNowLocationWeather uses for lat and lng.
                val stringArray =
                    (SpUtils.getValue(
                        "WEATHER_LONGITUDE_LATITUDE", ""
                    ) as String).trim()
                        .split(",")
                if (stringArray.isEmpty()) return@registerForActivityResult
                if (stringArray.size != 2) return@registerForActivityResult
                // The switch is set only after the stored coordinates pass the checks.
                binding.switchWeather.isChecked = true
                chanceUI()
                binding.tvCityName.text =
                    SpUtils.getValue("WEATHER_CITY_NAME", "") as String
                // Marks the next weather result as coming from the city search, so it goes to the
                // branch that does not log or track.
                isLocationGetCurrentWeather = false
                viewModel.getCurrentWeather(
                    true, true, stringArray[1].toDouble(), stringArray[0].toDouble()
                )
            }
        }
        // Collection runs while the activity is started and restarts on each return to the started
        // state.
        this.lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getCurrentWeather.collect { result: CurrentWeatherResult? ->
                if (result == null) return@collect
                // Location results refresh the city name from preferences and cancel the timeout
                // on error; city search results go to the simpler branch below.
                if (isLocationGetCurrentWeather) {
                    when (result) {
                        is CurrentWeatherResult.Success -> {
                            LogUtils.i(tag, "getNowLocationWeather success; cityName = ${result.cityName}")
                            runOnUiThread {
                                binding.tvCityName.text = SpUtils.getValue(
                                    "WEATHER_CITY_NAME", ""
                                ) as String
                                dismissDialog()
                                WeatherManagerUtils.sendWeatherDay()
                            }

                        }
                        is CurrentWeatherResult.Error -> {
                            LogUtils.i(tag, "getNowLocationWeather failure; error info = ${result.error}")
                            // Stops the 30-second timeout runnable so it does not run again after
                            // the error has already turned the switch off.
                            locationTimeOutHandler.removeCallbacksAndMessages(null)
                            runOnUiThread {
                                dismissDialog()
                                binding.switchWeather.isChecked = false
                                chanceUI()
                            }
                            //埋点
                            if (result.error.contains("GPS close")) {
                                // A tracking event is recorded only when the error text contains
                                // "GPS close".
                                val appTypeTrack = TrackingLog.getAppTypeTrack("定位服务不可用")
                                appTypeTrack.log = " 定位服务不可用"
                                appTypeTrack.keywords = "定位服务不可用"
                                AppTrackingManager.trackingModule(16, appTypeTrack, "1610", true)
                            }

                        }
                    }
                } else {
                    // On success the loading dialog closes and WeatherManagerUtils.sendWeatherDay
                    // runs; on error the switch is turned off.
                    when (result) {
                        is CurrentWeatherResult.Success -> {
                            dismissDialog()
                            WeatherManagerUtils.sendWeatherDay()
                        }
                        is CurrentWeatherResult.Error -> {
                            dismissDialog()
                            binding.switchWeather.isChecked = false
                            chanceUI()
                        }
                    }
                }
            }
        }

    }


    /**
     * Shows or hides the city and unit rows to match the switch; when isPositioningRequired is
     * true and the switch is on, it also starts the location checks.
     */
    private fun chanceUI(isPositioningRequired: Boolean = false) {
        if (binding.switchWeather.isChecked) {
            binding.layoutCityName.show()
            binding.layoutUnit.show()
            // Reloads the bean so the unit label follows the last saved value.
            mTargetBean = TargetBean().data
            // A temperature of "" or "0" shows Celsius, and any other number shows Fahrenheit; the
            // picker stores "0" or "1".
            if (mTargetBean.temperature.isEmpty() || mTargetBean.temperature.trim().toInt() == 0) {
                binding.tvUnit.text =
                    "${getString(R.string.celsius_name)}(${getString(R.string.celsius)})"
            } else {
                binding.tvUnit.text =
                    "${getString(R.string.fahrenheit_name)}(${getString(R.string.fahrenheit)})"
            }
            // Only the switch listener passes true, so the redraws elsewhere do not start a new
            // location request.
            if (isPositioningRequired) {
                checkNowStatus()
            }
        } else {//关不请求天气
            binding.tvCityName.text = ""
            binding.layoutCityName.hide()
            binding.layoutUnit.hide()
        }
    }


    /**
     * Checks network first, then the location service, then permission; each failed check returns
     * before any location request starts.
     */
    private fun checkNowStatus() {
        // The switch is turned off and the preferences cleared after 500 ms rather than at once,
        // while the toast or the GPS dialog is shown right away.
        if (!NetworkUtils.isConnected()) {
            ThreadUtils.runOnUiThreadDelayed({
                binding.switchWeather.isChecked = false
                chanceUI()
                SpUtils.setValue("WEATHER_CITY_NAME", "")
                SpUtils.setValue("WEATHER_SWITCH", "false")
                SendCmdUtils.setUserInformation()
            }, 500)
            ToastUtils.showToast(R.string.not_network_tips)
            return
        } else if (!AppUtils.isGPSOpen(this)) {
            ThreadUtils.runOnUiThreadDelayed({
                binding.switchWeather.isChecked = false
                chanceUI()
                SpUtils.setValue("WEATHER_CITY_NAME", "")
                SpUtils.setValue("WEATHER_SWITCH", "false")
                SendCmdUtils.setUserInformation()
            }, 500)
            AppUtils.showGpsOpenDialog()
            return
        }
        //user chance click
        SpUtils.getSPUtilsInstance().put("WEATHER_BY_USER_CHOICE", false)
        AppTrackingManager.trackingModule(16, TrackingLog.getStartTypeTrack("天气"),null, false, true)
        // Only fine location permission is checked here, and permission is requested through
        // PermissionUtils with the location group.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            LogUtils.i(tag, "定位权限-未授权")
            // The switch stays off while permission is asked for; the grant callback turns it back
            // on and starts positioning.
            binding.switchWeather.isChecked = false
            chanceUI()
            PermissionUtils.checkRequestPermissions(
                lifecycle,
                getString(R.string.permission_location),
                PermissionUtils.PERMISSION_GROUP_LOCATION
            ) {
                LogUtils.i(tag, "定位权限-已授权")
                binding.switchWeather.isChecked = true
                chanceUI()
                startPositioning()
            }
        } else {
            LogUtils.i(tag, "定位权限-已授权")
            startPositioning()
        }
    }

    /**
     * 最长定位时间，超过30秒直接提示定位失败
     */
    private val locationTimeOutHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Runs 30 seconds after startPositioning if no fix or failure arrives first; it turns the
     * switch off, closes the dialog, stops GPS, shows a toast and stores the switch as off.
     */
    private val locationTimeOutRunnable = Runnable {
        binding.switchWeather.isChecked = false
        chanceUI()
        DialogUtils.dismissDialog(loadDialog)
        MapManagerUtils.stopGps()
        ToastUtils.showToast(R.string.locate_failure_tips)
        SpUtils.setValue("WEATHER_SWITCH", "false")
        SendCmdUtils.setUserInformation()
    }

    /**
     * Shows the loading dialog and marks weather on before any fix arrives; the success, failure
     * or timeout path then closes it.
     */
    private fun startPositioning() {
        loadDialog.show()
        // Any earlier timeout is cleared first, so at most one timeout runnable is pending.
        locationTimeOutHandler.removeCallbacksAndMessages(null)
        locationTimeOutHandler.postDelayed(locationTimeOutRunnable, 30 * 1000)
        SpUtils.setValue("WEATHER_SWITCH", "true")
        SendCmdUtils.setUserInformation()
        //埋点
        AppTrackingManager.saveOnlyBehaviorTracking("7", "12")
        AppTrackingManager.trackingModule(16, TrackingLog.getAppTypeTrack("开始定位"))
        // Each callback stops GPS and cancels the timeout first, so only one outcome is handled.
        MapManagerUtils.getLatLon(object : MapManagerUtils.LocationListener {
            override fun onLocationChanged(gpsInfo: MapManagerUtils.GpsInfo) {
                LogUtils.i(tag, "startPositioning success")
                MapManagerUtils.stopGps()
                locationTimeOutHandler.removeCallbacksAndMessages(null)
                val llString = getString(R.string.locate_success_tips)
                ToastUtils.showToast(llString)
                // Coordinates are read from preferences, not from gpsInfo.
                val lastStoredString =
                    SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "") as String
                if (lastStoredString.isEmpty()) {
                    return
                }
                if (!lastStoredString.contains(",")) {
                    return
                }
                // Example: "113.9,22.5" gives two parts; a string with two commas gives three
                // parts and only closes the dialog.
                val stringArray = lastStoredString.trim().split(",")
                if (stringArray.isEmpty() || stringArray.size != 2) {
                    LogUtils.i(tag, "startPositioning success; GPS info is bad")
                    dismissDialog()
                    return
                }
                LogUtils.i(tag, "startPositioning success; GPS info is ok")
                // The second part is passed as lat and the first as lng.
                getNowLocationWeather(stringArray[1].toDouble(), stringArray[0].toDouble())
            }

            // Undoes what startPositioning set: the switch goes off, the dialog closes and the
            // stored switch becomes "false".
            override fun onFailure(msg: String) {
                LogUtils.i(tag, "startPositioning failure")
                MapManagerUtils.stopGps()
                locationTimeOutHandler.removeCallbacksAndMessages(null)
                binding.switchWeather.isChecked = false
                chanceUI()
                dismissDialog()
                SpUtils.setValue("WEATHER_SWITCH", "false")
                SendCmdUtils.setUserInformation()
                // The failure is tracked only when viewModel.isConnected() is true.
                if (viewModel.isConnected()) {
                    AppTrackingManager.trackingModule(16, TrackingLog.getAppTypeTrack("定位超时/失败"), "1612", true)
                }
                // Only the exact message "close" offers a dialog that opens the system location
                // settings.
                if (msg == "close") {
                    LogUtils.i(tag, "startPositioning failure; are you need open location?")
                    DialogUtils.showDialogContentAndTwoBtn(
                        this@WeatherActivity,
                        getString(R.string.locate_tips1),
                        getString(R.string.dialog_cancel_btn),
                        getString(R.string.dialog_confirm_btn),
                        object : DialogUtils.DialogClickListener {
                            override fun OnCancel() {

                            }

                            override fun OnOK() {
                                startActivity(
                                    Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                )
                            }
                        }).show()
                }
            }
        }, true)
    }

    /**
     * Must set the flag before the request so the collector takes the location branch for the
     * result.
     */
    private fun getNowLocationWeather(lat: Double, lng: Double) {
        isLocationGetCurrentWeather = true
        viewModel.getCurrentWeather(true, true, lat, lng)
    }


    fun dismissDialog() {
        DialogUtils.dismissDialog(loadDialog)
    }

    /**
     * Clears the pending timeout and stops GPS before destruction, so the timeout runnable cannot
     * touch the views afterwards.
     */
    override fun onDestroy() {
        locationTimeOutHandler.removeCallbacksAndMessages(null)
        MapManagerUtils.stopGps()
        super.onDestroy()
    }

    /**
     * Opens a two-item picker, Celsius at position 0 and Fahrenheit at 1; choosing one stores "0"
     * or "1" in mTargetBean and uploads it behind the loading dialog.
     */
    private fun showTemperature(defaultUnit: Int) {
        val mOptionPicker = OptionPicker(this)
        val values = ArrayList<String>()
        values.add("${getString(R.string.celsius_name)}(${getString(R.string.celsius)})")
        values.add("${getString(R.string.fahrenheit_name)}(${getString(R.string.fahrenheit)})")
        var reselect = 0
        // Unit 0 preselects Celsius; any other value preselects Fahrenheit.
        if (defaultUnit != 0) {
            reselect = 1
        }
        // The choice is only held in mTargetBean until the upload result comes back; the bean is
        // saved locally only on code "0000".
        mOptionPicker.setOnOptionPickedListener { position, _ ->
            mTargetBean.temperature = if (position == 0) "0" else "1"
            loadDialog.show()
            viewModel.uploadTargetInfo(mTargetBean)
        }

        mOptionPicker.setBackground(ContextCompat.getDrawable(this, R.drawable.dialog_bg))
        mOptionPicker.setData(values)
        mOptionPicker.setDefaultPosition(if (reselect != -1) reselect else 0)
        mOptionPicker.show()
    }

    /**
     * Handles the unit upload result; any non-empty code closes the loading dialog, and codes
     * other than the three listed do nothing else.
     */
    private fun initTargetInfoObserve() {
        viewModel.uploadTargetInfo.observe(this) {
            if (!TextUtils.isEmpty(it)) {
                dismissDialog()
                when (it) {
                    "0000" -> {
                        // After a "0000" result the bean is saved, pushed, the healthy view is
                        // told to refresh, and chanceUI reloads the bean and updates the unit
                        // label.
                        TargetBean().saveData(mTargetBean)
                        SendCmdUtils.setUserInformation()
                        RefreshHealthyFragment.postValue(true)
                        chanceUI()
                    }
                    "0001" -> {
                        val string = getString(R.string.operation_failed_tips)
                        ToastUtils.showToast(string)
                    }
                    "0010" -> {
                        val string = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(string)
                    }

                }
            }
        }
    }

}
