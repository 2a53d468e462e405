/*
 * Sends bean to the device and feeds each send result to SendPhoneSportDataCollector, which logs
 * the ref's current element rather than bean itself.
 */
package com.zaldevel.infowear.utils.manager

import com.zaldevel.ble.bean.PhoneSportDataBean
import kotlin.jvm.internal.Ref

/**
 * 发送手机运动数据到设备
 */
internal suspend fun sendPhoneLocationData(
    bean: PhoneSportDataBean,
    phoneSportDataBean: Ref.ObjectRef<PhoneSportDataBean>
) {
    DevSportManager.app.deviceRepository.sendPhoneSportData(bean).collect(
        SendPhoneSportDataCollector(phoneSportDataBean)
    )
}
