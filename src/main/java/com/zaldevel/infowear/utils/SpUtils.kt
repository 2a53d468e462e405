package com.zaldevel.infowear.utils

import com.blankj.utilcode.util.SPUtils
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.user.bean.TargetBean

/**
 * The app's SharedPreferences. String values go through getValue/setValue; other types through
 * the SPUtils instance. Everything lives in one preferences file.
 */
object SpUtils {
    private const val SP_NAME = "infowear"

    fun getSPUtilsInstance(): SPUtils = SPUtils.getInstance(SP_NAME)

    fun getValue(key: String, defValue: String): String =
        getSPUtilsInstance().getString(key, defValue) ?: defValue

    fun setValue(key: String, value: String) {
        getSPUtilsInstance().put(key, value)
    }

    /** Written at once (commit), for values read again right after. */
    fun putValue(key: String, value: String) {
        getSPUtilsInstance().put(key, value, true)
    }

    fun remove(key: String) {
        getSPUtilsInstance().remove(key)
    }

    /** "Berry" or "Apricot", stored per device type from the product info. */
    fun setProtocolType(deviceType: String, protocolType: String) {
        setValue(deviceType, protocolType)
    }

    /** The protocol of the current device type; "Apricot" until the product info says otherwise. */
    fun getProtocolType(): String = getValue(Global.deviceType.trim(), "Apricot")

    @get:JvmName("protocolTypeValue")
    val protocolType: String
        get() = getProtocolType()

    /** Distance unit of the user's goals: "0" metric, "1" imperial. */
    fun getUnit(): String = TargetBean().data.unit

    /** Whether the user has linked Strava. */
    fun getStravaSwitch(): Boolean = getSPUtilsInstance().getBoolean("STRAVA_SWITCH", false)

    /** Whether data are written to Health Connect. */
    val healthConnectSwitch: Boolean
        get() = getSPUtilsInstance().getBoolean("HEALTH_CONNECT_SWITCH", false)

    /** The classic-Bluetooth (headset) MAC of a watch, keyed by its BLE MAC. */
    fun saveHeadsetMac(deviceMac: String, headsetMac: String) {
        setValue("HEADSET_MAC_$deviceMac", headsetMac)
    }

    fun getHeadsetMac(deviceMac: String): String = getValue("HEADSET_MAC_$deviceMac", "")

    /** The classic-Bluetooth name the headset shows, keyed by the watch's BLE MAC. */
    fun saveHeadsetName(deviceMac: String, headsetName: String) {
        setValue("HEADSET_NAME_$deviceMac", headsetName)
    }
}
