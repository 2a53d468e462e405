package com.zaldevel.infowear.ui.user.bean

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.TargetSettingResponse
import com.zaldevel.infowear.utils.SpUtils

/**
 * The user's daily goals and units, kept in the preferences as JSON. A new TargetBean is an empty
 * holder; data reads the stored goals (defaults until some are saved). Values are text: steps,
 * kcal, distance in the chosen unit (distanceTargetMi in miles), sleep in minutes; unit "0"
 * metric, "1" imperial; temperature "0" Celsius, "1" Fahrenheit, "" not chosen.
 */
class TargetBean {
    var sportTarget: String = "8000"
    var consumeTarget: String = "300"
    var distanceTarget: String = "5"
    var distanceTargetMi: String = "3"
    var sleepTarget: String = "480"
    var unit: String = "0"
    var temperature: String = ""

    @get:JvmName("dataValue")
    val data: TargetBean
        get() = getData()

    fun getData(): TargetBean {
        val json = SpUtils.getValue(KEY, "")
        if (json.isEmpty()) return TargetBean()
        return GsonUtils.fromJson(json, TargetBean::class.java) ?: TargetBean()
    }

    fun saveData(target: TargetBean) {
        SpUtils.setValue(KEY, GsonUtils.toJson(target))
    }

    /**
     * Stores the goals of a target reply; a goal the reply leaves empty keeps its stored value,
     * and the temperature unit (not in the reply) stays as stored.
     */
    fun saveData(response: Response<TargetSettingResponse>) {
        val reply = response.data ?: return
        val target = getData()
        if (reply.step.isNotEmpty()) target.sportTarget = reply.step
        if (reply.calorie.isNotEmpty()) target.consumeTarget = reply.calorie
        if (reply.distance.isNotEmpty()) target.distanceTarget = reply.distance
        if (reply.sleep.isNotEmpty()) target.sleepTarget = reply.sleep
        if (reply.unit.isNotEmpty()) target.unit = reply.unit
        saveData(target)
    }

    fun clearData() {
        SpUtils.remove(KEY)
    }

    private companion object {
        const val KEY = "USER_TARGET_DATA"
    }
}
