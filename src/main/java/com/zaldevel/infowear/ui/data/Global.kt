package com.zaldevel.infowear.ui.data

import com.alibaba.fastjson.JSON
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.ui.device.bean.DeviceSettingBean
import com.zaldevel.infowear.ui.healthy.bean.HealthyItemBean
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import java.io.File

/**
 * App-wide state of the running app: the bound watch, sync flags and shared paths. Nothing here
 * is stored; cleanData resets the device part on logout.
 */
object Global {

    /** The span a history screen shows. */
    enum class DateType { TODAY, WEEK, MONTH, YEAR }

    /** Firmware platforms named by the product info (firmwarePlatform). */
    const val FIRMWARE_PLATFORM_SIFLI = "SIFLI"
    const val FIRMWARE_PLATFORM_ZKBLX = "ZKBLX"

    /** Id of the Strava message on the sport data screen. */
    const val MESSAGE_ID_STRAVA_SHARE = 1

    /** When this process first used the app state, in milliseconds. */
    val appStartTimestamp: Long = System.currentTimeMillis()

    // The bound watch
    var deviceType: String = ""
    @get:JvmName("deviceMacValue")
    var deviceMac: String = ""
    @get:JvmName("deviceNameValue")
    var deviceName: String = ""
    var deviceSn: String = ""
    var deviceVersion: String = ""
    /** Battery level in percent as last reported. */
    var deviceCapacity: Int = 0
    /** The watch can take large files over SPP. */
    var sppSupportFlat: Boolean = false
    var deviceLanguageList: DeviceLanguageListResponse? = null
    /** Watch-face orientation and shape from the product info ("2" is round). */
    var dialDirection: Boolean = true
    var dialShape: String = ""
    @get:JvmName("productClassificationValue")
    var productClassification: String = ""

    /** The products the server offers (product list, cached as PRODUCT_LIST). */
    @get:JvmName("productListValue")
    val productList: MutableList<ProductListResponse.Data> = mutableListOf()

    fun getProductList(): MutableList<ProductListResponse.Data> = productList

    /**
     * What the bound watch supports, read from the DEVICE_SETTING preference on each access; all
     * off while none is stored.
     */
    @get:JvmName("deviceSettingBeanValue")
    val deviceSettingBean: DeviceSettingBean
        get() {
            val json = SpUtils.getValue("DEVICE_SETTING", "")
            if (json.isEmpty()) return DeviceSettingBean()
            return try {
                JSON.parseObject(json, DeviceSettingBean::class.java) ?: DeviceSettingBean()
            } catch (e: Exception) {
                DeviceSettingBean()
            }
        }

    fun getDeviceSettingBean(): DeviceSettingBean = deviceSettingBean

    /** The workout record the sport screens show. */
    @get:JvmName("sportRecordValue")
    @set:JvmName("sportRecordValue")
    var sportRecord: SportModleInfo? = null

    fun getSportRecord(): SportModleInfo? = sportRecord

    fun setSportRecord(info: SportModleInfo?) {
        sportRecord = info
    }

    /** The women's-health cycle last read from the watch. */
    var physiologicalCycleBean: PhysiologicalCycleBean? = null

    /** The cards of the health list, filled by fillListData. */
    val healthyItemList: MutableList<HealthyItemBean> = mutableListOf()

    /** Fills the health list with its cards, in display order, each without a value yet. */
    fun fillListData() {
        val context = BaseApplication.mContext
        healthyItemList.clear()
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_sleep, context.getString(R.string.healthy_sports_list_sleep)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_heart, context.getString(R.string.healthy_sports_list_heart)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_oxygen, context.getString(R.string.healthy_sports_list_blood_oxygen)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_pressure, context.getString(R.string.healthy_pressure_title)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_stand, context.getString(R.string.healthy_sports_list_effective_stand)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_women, context.getString(R.string.healthy_sports_list_women_health)))
        healthyItemList.add(HealthyItemBean(R.drawable.ic_healthy_ecg, context.getString(R.string.healthy_ecg_title)))
    }

    fun getDeviceMac(): String = deviceMac
    fun getDeviceName(): String = deviceName
    fun getProductClassification(): String = productClassification

    // Flags
    var IS_BIND_DEVICE = false
    var IS_DEVICE_VERIFY = false
    var IS_LOGIN_CONFLICT = false
    var GET_DEVICE_LIST_ERROR = false
    /** Cleared by any failed step of a daily-data sync. */
    var SYNC_DAILY_DATA_NO_ERROR = true
    var SYNC_SPORT_DATA_NO_ERROR = true
    var agpsUpdateTip = false
    var alreadyInHealthHistoryUI = false

    // Women's health: which phase today is in, the next phase and days of the safe period
    var womenHealthOneType = false
    var womenHealthTwoType = false
    var womenHealthThreeType = false
    var womenHealthFourType = false
    var womenHealthNextType: String = ""
    var womenHealthSumSafetyPeriod: Int = 0

    /** Where compressed photos and the album watch-face backgrounds are kept. */
    val LUBAN_CACHE_DIR: String
        get() = BaseApplication.mContext.cacheDir.path + File.separator + "luban"
    val PHOTO_ALBUM_SAVE_CACHE_DIR: String
        get() = BaseApplication.mContext.filesDir.path + File.separator + "photo_album"

    /** Help pages live on the app server, chosen like the other clients by service_address. */
    val helpBaseUrl: String
        get() {
            val address = SpUtils.getValue("service_address", "0")
            val key = if (address == "0" || address == "1") "com.zaldevel.infowear.serverUrl"
            else "com.zaldevel.infowear.foreignServerUrl"
            return (AppUtils.getMetaDataByKey(key) ?: "") + "help/"
        }

    val helpLanguage: String
        get() = if (AppUtils.isZh(BaseApplication.mContext)) "zh" else "en"

    /** Forgets the bound watch and the sync state. */
    fun cleanData() {
        deviceType = ""
        deviceMac = ""
        deviceName = ""
        deviceSn = ""
        deviceVersion = ""
        deviceCapacity = 0
        sppSupportFlat = false
        deviceLanguageList = null
        dialDirection = true
        dialShape = ""
        productClassification = ""
        IS_BIND_DEVICE = false
        IS_DEVICE_VERIFY = false
        IS_LOGIN_CONFLICT = false
        GET_DEVICE_LIST_ERROR = false
        SYNC_DAILY_DATA_NO_ERROR = true
        SYNC_SPORT_DATA_NO_ERROR = true
        agpsUpdateTip = false
        womenHealthOneType = false
        womenHealthTwoType = false
        womenHealthThreeType = false
        womenHealthFourType = false
        womenHealthNextType = ""
        womenHealthSumSafetyPeriod = 0
        physiologicalCycleBean = null
    }
}
