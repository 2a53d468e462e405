/*
 * Handles the server's product-info reply for the connected device. A Success with a non-null
 * reply is posted to deviceModel._productInfo. Only code "0000" with non-null data goes on to
 * store capability groups, display shape, screen size and firmware platform in SpUtils and Global.
 * When isSave is true it also picks an Android MTU entry (exact phone model first, then the "通用"
 * entry), stores it and hands it to the repository, and sets the GPS type, protocol type and
 * command delay. The stored firmware platform then decides whether a SifliDfuMacCallback is
 * registered or the callback is cleared.
 */
package com.zaldevel.infowear.viewmodel

import android.text.TextUtils

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.SpUtils

import kotlinx.coroutines.flow.FlowCollector
import org.greenrobot.eventbus.EventBus

class ProductInfoCollector(private val deviceModel: DeviceModel, private val isSave: Boolean) :
    FlowCollector<UiStateResult<Response<ProductInfoResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<ProductInfoResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                // Posted before the code check, so observers also receive error replies even
                // though nothing below is stored for them.
                deviceModel._productInfo.postValue(result.result)
                val info = result.result
                if (info?.code == "0000") {
                    // Null data returns here and skips all storage and Global updates below.
                    val productInfo = info.data ?: return
                    // The product's capabilities, kept for the settings screens when
                    // the reply has them (a missing group reads as all off).
                    if (productInfo.dataRelated != null || productInfo.functionRelated != null ||
                        productInfo.reminderRelated != null || productInfo.settingsRelated != null
                    ) {
                        val settings = DeviceSettingBean()
                        productInfo.dataRelated?.let { settings.dataRelated = it }
                        productInfo.functionRelated?.let { settings.functionRelated = it }
                        productInfo.reminderRelated?.let { settings.reminderRelated = it }
                        productInfo.settingsRelated?.let { settings.settingsRelated = it }
                        SpUtils.setValue("DEVICE_SETTING", GsonUtils.toJson(settings))
                        EventBus.getDefault().post(EventMessage("EVENT_REF_DEVICE_SETTING"))
                    }
                    // 保存mtu设置
                    val mtuList = productInfo.mtuList
                    LogUtils.e(
                        deviceModel.TAG,
                        "产品设备信息 -> mtu info = ${mtuList?.toTypedArray()?.contentToString()}"
                    )
                    // These "0" defaults are what get stored when no entry matches, and an mtu of
                    // 0 keeps setMtu from being called.
                    var mtu = "0"
                    var maxValue = "0"
                    var minValue = "0"
                    var hasSetValue = false
                    if (isSave) {
                        if (!mtuList.isNullOrEmpty()) {
                            // The loop never breaks, so if several Android entries name this phone
                            // model, the last one wins.
                            for (i in mtuList.indices) {
                                if (mtuList[i].phoneSystem == "2") { // 安卓
                                    if (mtuList[i].phoneModel == DeviceUtils.getModel()) {
                                        mtu = mtuList[i].mtu.trim()
                                        maxValue = mtuList[i].maxValue.trim()
                                        minValue = mtuList[i].minValue.trim()
                                        hasSetValue = true
                                    }
                                }
                            }
                            // Falls back to the first Android entry whose phoneModel is "通用"; if
                            // there is none, the "0" defaults stay.
                            if (!hasSetValue) {
                                val index =
                                    mtuList.indexOfFirst { it.phoneSystem == "2" && it.phoneModel == "通用" }
                                if (index != -1) {
                                    mtu = mtuList[index].mtu.trim()
                                    maxValue = mtuList[index].maxValue.trim()
                                    minValue = mtuList[index].minValue.trim()
                                }
                            }

                            // Only reached for a non-empty list, so an empty or null list leaves
                            // the previously stored MTU values in place.
                            SpUtils.setValue("THE_SERVER_MTU_INFO_MTU", mtu)
                            SpUtils.setValue("THE_SERVER_MTU_INFO_MAX_VALUE", maxValue)
                            SpUtils.setValue("THE_SERVER_MTU_INFO_MIN_VALUE", minValue)
                            // All three strings must parse as integers here; for example mtu
                            // "247", max "512", min "23" leads to setMtu(247, 512, 23), while mtu
                            // "0" skips the call.
                            if(mtu.trim().toInt() > 0){
                                deviceModel.repository.setMtu(mtu.trim().toInt(), maxValue.trim().toInt(), minValue.trim().toInt())
                            }
                        }

                        // gps
                        if (TextUtils.equals(productInfo.gpsType, "01")) {
                            // Any gpsType other than "01", including null, is stored as "02".
                            SpUtils.getSPUtilsInstance().put("SERVER_GPS_TYPE", "01")
                        } else {
                            SpUtils.getSPUtilsInstance().put("SERVER_GPS_TYPE", "02")
                        }
                        val protocolVersion = productInfo.protocolVersion
                        // "V2" or "2" marks the trimmed deviceType as Berry; every other value,
                        // including null, marks it as Apricot.
                        when (protocolVersion) {
                            "V2", "2" -> {
                                SpUtils.setProtocolType(productInfo.deviceType.trim(), "Berry")
                            }
                            else -> {
                                SpUtils.setProtocolType(productInfo.deviceType.trim(), "Apricot")
                            }
                        }

                        val cmdDelayTime = productInfo.packSendTimeIntervalAndroid
                        // Only 0 to 200 is kept as given; for example -1 or 250 both become 5. The
                        // same value is stored and passed to the repository.
                        val time = if (cmdDelayTime < 0 || cmdDelayTime >= 201) 5 else cmdDelayTime
                        SpUtils.getSPUtilsInstance().put("SERVER_PACK_SEND_INTERVAL", time)
                        deviceModel.repository.setCmdDelayTime(time)
                    }

                    // 表盘方向
                    if (productInfo.dialRule.isEmpty()) {
                        Global.dialDirection = true
                    } else {
                        Global.dialDirection =
                            listOf(1, 4, 5, 8).contains(productInfo.dialRule.trim().toInt())
                    }

                    Global.dialShape = productInfo.shape

                    // Takes the classification of the first product in the list filled by
                    // ProductListCollector whose deviceType matches; with no match the previous
                    // classification stays.
                    for (i in 0 until Global.productList.size) {
                        if (Global.deviceType == Global.productList[i].deviceType) {
                            Global.productClassification =
                                Global.productList[i].productClassification
                            break
                        }
                    }

                    SpUtils.getSPUtilsInstance()
                        .put("CURRENT_FIRMWARE_PLATFORM", productInfo.firmwarePlatform)
                    // A null or empty width or height is stored as 0.
                    SpUtils.getSPUtilsInstance().put(
                        "SCREEN_WIDTH",
                        if (productInfo.screenWidth.isNullOrEmpty()) 0 else productInfo.screenWidth.toInt()
                    )
                    SpUtils.getSPUtilsInstance().put(
                        "SCREEN_HEIGHT",
                        if (productInfo.screenHeight.isNullOrEmpty()) 0 else productInfo.screenHeight.toInt()
                    )
                    SpUtils.getSPUtilsInstance().put("SHAPE", productInfo.shape)
                    // Reads back the platform just stored; a match registers a new
                    // SifliDfuMacCallback, and any other platform clears the callback with null.
                    if (TextUtils.equals(
                            SpUtils.getSPUtilsInstance().getString("CURRENT_FIRMWARE_PLATFORM", ""),
                            Global.FIRMWARE_PLATFORM_SIFLI
                        )
                    ) {
                        CallBackUtils.setSifliDfuDeviceCallBack(SifliDfuMacCallback())
                    } else {
                        CallBackUtils.setSifliDfuDeviceCallBack(null)
                    }
                }
            }
        }
    }
}
