/*
 * Checks a MAC reported by the Sifli DFU layer against the enabled bound device from
 * DeviceManager. On a match it posts an ACTION_SIFLI_OTA_MODE_DEVICE event that carries that
 * device.
 */
package com.zaldevel.infowear.viewmodel

import android.text.TextUtils

import com.zaldevel.ble.callback.SifliDfuDeviceCallBack
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.DeviceManager

import org.greenrobot.eventbus.EventBus

/**
 * Sifli OTA平台，返回MAC地址
 */
class SifliDfuMacCallback : SifliDfuDeviceCallBack {
    override fun onSifliDfuMac(mac: String?) {
        val bindDevice: BindListResponse.DeviceItem? = DeviceManager.getEnableDevice()
        // No enabled device means no event; TextUtils.equals also counts two null values as equal.
        if (bindDevice != null && TextUtils.equals(bindDevice.deviceMac, mac)) {
            EventBus.getDefault()
                .post(EventMessage("ACTION_SIFLI_OTA_MODE_DEVICE", bindDevice))
        }
    }
}
