package com.zaldevel.infowear.utils.manager.connectTracking

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.BatteryManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.db.model.track.connect.DayConnectTracking
import com.zaldevel.infowear.db.model.track.connect.DctLogData
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import org.litepal.LitePal

/**
 * @Description: 每日连接轨迹. The day's connection log: one DayConnectTracking row per user and day
 * whose logData (DctLogData as JSON) gathers a point for each step of binding and connecting,
 * with the state of the phone, the app and the watch at that moment.
 */
object DayTrackingManager {
    private const val TAG = "DayTrackingManager"
    private const val TIME_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS"

    /** The watch last reported by updateDeviceInfo. */
    private var deviceInfo: DctLogData.PointDataDeviceInfo? = null

    /** Adds a point saying what the app is doing now (e.g. "设备端绑定成功"). */
    fun setConnectDoing(doing: String) {
        addPoint(arrayListOf(doing))
    }

    /** Takes the watch's type, MAC and version; a point is added when they changed. */
    fun updateDeviceInfo(deviceType: String, deviceMac: String, deviceVer: String) {
        val info = DctLogData.PointDataDeviceInfo(deviceType, deviceVer, deviceMac)
        val changed = deviceInfo != info
        deviceInfo = info
        if (changed) addPoint(null)
    }

    @Synchronized
    private fun addPoint(nowDoing: ArrayList<String>?) {
        try {
            val userId = SpUtils.getValue("USER_ID", "")
            val date = TimeUtils.date2Str(java.util.Date(), "yyyy-MM-dd")
            val row = LitePal.where("userId = ? and date = ?", userId, date).findFirst(DayConnectTracking::class.java)
                ?: DayConnectTracking().apply {
                    this.userId = userId
                    this.date = date
                    appVer = AppUtils.getAppVersionName()
                    phoneType = AppUtils.getPhoneType()
                    systemVer = AppUtils.getOsVersion()
                }
            val log = GsonUtils.fromJson(row.logData, DctLogData::class.java) ?: DctLogData(
                TimeUtils.date2Str(java.util.Date(Global.appStartTimestamp), TIME_FORMAT),
                DctLogData.LogDataAppInfo(row.appVer, row.phoneType, row.systemVer),
                mutableListOf()
            )
            log.pointData.add(point(userId, nowDoing))
            deviceInfo?.let {
                row.deviceType = it.deviceType
                row.deviceMac = it.deviceMac
                row.deviceVer = it.deviceVer
            }
            row.logData = GsonUtils.toJson(log)
            row.isUpload = false
            row.saveUpdate()
        } catch (e: Exception) {
            LogUtils.e(TAG, "addPoint e = $e")
        }
    }

    private fun point(userId: String, nowDoing: ArrayList<String>?) = DctLogData.PointData().apply {
        val context = BaseApplication.mContext
        val now = TimeUtils.date2Str(java.util.Date(), TIME_FORMAT)
        this.userId = userId
        nowPage = ActivityUtils.getTopActivity()?.javaClass?.simpleName
        deviceInfo = this@DayTrackingManager.deviceInfo
        connectState = if (ControlBleTools.getInstance().isConnect) "1" else "0"
        bandState = if (Global.IS_BIND_DEVICE) "1" else "0"
        devicePower = DctLogData.DevicePower().apply {
            time = now
            power = Global.deviceCapacity.toString()
        }
        this.nowDoing = nowDoing
        phonePower = (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)?.toString()
        bluetoothSwitch = if (BluetoothAdapter.getDefaultAdapter()?.isEnabled == true) "1" else "0"
        isForeground = if (com.blankj.utilcode.util.AppUtils.isAppForeground()) "1" else "0"
    }
}
