/*
 * Rebuilds the device settings on each call by parsing, with fastjson, the JSON stored under
 * DEVICE_SETTING in shared preferences.
 */
package com.zaldevel.infowear.ui.device.theme

import com.alibaba.fastjson.JSON
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.utils.SpUtils

internal object DeviceSettingBeanLoader : () -> DeviceSettingBean {

    override fun invoke(): DeviceSettingBean = JSON.parseObject(
        SpUtils.getValue("DEVICE_SETTING", ""),
        DeviceSettingBean::class.java,
    )
}
