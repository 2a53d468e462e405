package com.zaldevel.infowear.utils

import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.ui.user.bean.UserBean

/**
 * Commands to the watch that screens send without waiting for the answer: connecting, and the
 * user's profile and goals with the units and the weather switch.
 */
object SendCmdUtils {
    private const val TAG = "SendCmdUtils"

    /** Connects to the watch by name and address, with the protocol the SDK finds. */
    fun connectDevice(name: String, mac: String) {
        LogUtils.d(TAG, "connectDevice $name $mac")
        ControlBleTools.getInstance().connect(name, mac)
    }

    /** Connects to the watch by name and address with a known protocol (Apricot or Berry). */
    fun connectDevice(name: String, mac: String, protocol: String) {
        LogUtils.d(TAG, "connectDevice $name $mac $protocol")
        ControlBleTools.getInstance().connect(name, mac, protocol)
    }

    /**
     * Sends the stored profile and goals: distance unit (0 metric), temperature unit (0 Celsius),
     * distance goal in metres, birthday as yyyyMMdd, and whether the app sends weather.
     */
    fun setUserInformation() {
        val user = UserBean().data
        val target = TargetBean().data
        val info = UserInfo()
        info.age = runCatching { TimeUtils.getAge(user.birthDate) }.getOrDefault(0)
        info.height = user.height.toFloatOrNull()?.toInt() ?: 0
        info.weight = user.weight.toFloatOrNull() ?: 0f
        info.sex = if (user.sex == "1") 1 else 0
        info.birthday = user.birthDate.replace("-", "").toIntOrNull() ?: 0
        info.stepGoal = target.sportTarget.trim().toIntOrNull() ?: 0
        info.distanceGoal = ((target.distanceTarget.trim().toFloatOrNull() ?: 0f) * 1000).toInt()
        info.calGoal = target.consumeTarget.trim().toIntOrNull() ?: 0
        info.goalSleepMinute = target.sleepTarget.trim().toIntOrNull() ?: 0
        info.appWeatherSwitch = SpUtils.getValue("WEATHER_SWITCH", "") == "true"
        val distanceUnit = target.unit.trim().toIntOrNull() ?: 0
        val temperatureUnit = target.temperature.trim().toIntOrNull() ?: 0
        ControlBleTools.getInstance().setUserInformation(distanceUnit, temperatureUnit, info,
            object : ParsingStateManager.SendCmdStateListener() {
                override fun onState(state: SendCmdState) {
                    LogUtils.d(TAG, "setUserInformation $state")
                }
            })
    }
}
