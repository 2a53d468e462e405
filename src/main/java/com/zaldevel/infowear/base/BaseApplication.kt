package com.zaldevel.infowear.base

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.zaldevel.infowear.R
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.di.AppModule
import com.zaldevel.infowear.receiver.TimeUpdateReceiver
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.AppCoroutine
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

/**
 * The application. Hilt builds its object graph here; the companion holds the instance for code
 * that has no Context of its own. On start it opens the database and starts the watch's SDK.
 */
@HiltAndroidApp(Application::class)
class BaseApplication : Hilt_BaseApplication() {

    @Inject
    lateinit var deviceRepository: DeviceRepository

    @Inject
    lateinit var msgNotifyRepository: MsgNotifyRepository

    @Inject
    lateinit var appCoroutine: AppCoroutine

    override fun onCreate() {
        // utilcode's own start, before the injected objects use it (on a phone its merged
        // manifest's provider runs it before this)
        Utils.init(this)
        super.onCreate()
        application = this
        mContext = this
        // the theme chosen on ChanceThemeActivity, which relaunches the app (1 light, 2 dark, else the system's)
        AppCompatDelegate.setDefaultNightMode(
            when (SpUtils.getValue("DEVICE_THEME_ID", "-1")) {
                "1" -> AppCompatDelegate.MODE_NIGHT_NO
                "2" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        LitePal.initialize(this)
        GlobalEventManager.init()
        // The minute tick and clock changes reach only receivers registered in code (TIME_CHANGED).
        ContextCompat.registerReceiver(
            this, TimeUpdateReceiver(),
            IntentFilter(Intent.ACTION_TIME_TICK).apply { addAction(Intent.ACTION_TIME_CHANGED) },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // The SDK's service shows this notification while it keeps the watch connected; the
        // screens follow the watch's link through DEVICE_BLE_STATUS_CHANGE (arg: the SDK's state).
        appCoroutine.launchGlobal(Dispatchers.Main) {
            deviceRepository.initSDK(
                this@BaseApplication,
                getString(R.string.app_name),
                getString(R.string.ble_notify_text),
                applicationInfo.icon
            ).collect {
                LogUtils.d("BaseApplication", "SDK $it")
                if (it is SDKInitConnectState.ConnectState) {
                    // a link that went down while Home was away is checked again when Home shows
                    if (it.state == 0) Global.IS_DEVICE_VERIFY = false
                    EventBus.getDefault().post(EventMessage("DEVICE_BLE_STATUS_CHANGE").apply { arg = it.state })
                }
                // the watch's firmware log is heard from now on (its request needs the SDK)
                if (it is SDKInitConnectState.InitComplete) GlobalEventManager.startFirmwareLog()
                // A logged-in user's bound watch in use (kept under DEVICE_LIST_CACHE) is connected
                // again once the SDK is up; the Device tab checks it as after any connection.
                if (it is SDKInitConnectState.InitComplete && SpUtils.getValue("USER_ID", "").isNotEmpty()) {
                    DeviceManager.loadSqlDeviceList()
                    DeviceManager.getEnableDevice()?.let { device ->
                        Global.deviceType = device.deviceType
                        deviceRepository.connect(device.deviceName, device.deviceMac, SpUtils.getValue(device.deviceType.trim(), "Apricot"))
                    }
                }
            }
        }
    }

    companion object {
        lateinit var mContext: Context

        @get:JvmName("application")
        lateinit var application: BaseApplication

        val gson: Gson = AppModule.provideFieldsWithoutExposeGson()

        @JvmStatic
        fun getApplication(): BaseApplication = application
    }
}
