package com.zaldevel.infowear.https.response

import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean

/**
 * 产品详情 (reply data, read with Gson)
 */
class ProductInfoResponse {
    var deviceType: String = ""
    var productName: String = ""
    var homeLogo: String = ""
    var btBleName: String = ""
    var supportBt: Int = 0
    var firmwarePlatform: String = ""
    var mtuList: MutableList<MtuInfo>? = null
    var gpsType: String? = null
    var protocolVersion: String? = null
    var packSendTimeIntervalAndroid: Int = 0
    var dialRule: String = ""
    var shape: String = ""
    val screenWidth: String? = null
    val screenHeight: String? = null
    /** The quick-setup items offered after a first bind: "1" language, "2" notifications, "3" weather. */
    var guidePageData: String? = null
    /** What the product supports, in the groups stored under DEVICE_SETTING; null when the reply has none. */
    var dataRelated: DeviceSettingBean.DataRelated? = null
    var functionRelated: DeviceSettingBean.FunctionRelated? = null
    var reminderRelated: DeviceSettingBean.ReminderRelated? = null
    var settingsRelated: DeviceSettingBean.SettingsRelated? = null

    /** MTU for one phone model (phoneSystem "2" is Android; phoneModel "通用" is any model) */
    class MtuInfo {
        var phoneSystem: String = ""
        var phoneModel: String = ""
        var mtu: String = "0"
        var maxValue: String = "0"
        var minValue: String = "0"
    }
}
