/*
 * Declares the app-facing contract to a wearable reached through a Bluetooth SDK: SDK setup and
 * release, scanning, connection and binding, device settings, notifications, weather, contacts,
 * watch faces, file uploads and data callbacks. One-shot commands are suspend functions returning
 * SendCmdState, and those that also read data back return a Pair whose first element is that
 * SendCmdState. Continuous results, such as scan progress, upload progress and measurement or log
 * callbacks, come back as Flow, and most register methods have a matching unregister method that
 * returns nothing. Protocol-specific variants carry Berry or Apricot in their names, next to
 * isApricotProtocol and isBerryProtocol for checking a protocol string.
 */
package com.zaldevel.infowear.datasource.abstraction

import android.content.Context
import android.graphics.Bitmap

import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.ClassicBluetoothStateBean
import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.bean.NotificationSettingsBean
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.bean.ScreenSettingBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.TrackingLogBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.bean.WeatherDayBean
import com.zaldevel.ble.bean.WeatherPerHourBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.datasource.bean.SportData
import com.zaldevel.infowear.datasource.bean.SportProgressData
import com.zaldevel.infowear.ui.device.bean.WorldClockItem

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

interface WearDataSource {

    //初始化蓝牙SDK
    fun initSDK(context: Context)

    /**
     * SDK初始化
     */
    suspend fun initSDK(
        context: Context,
        notifyTittle: String,
        notifyText: String,
        appIconRes: Int
    ): Flow<SDKInitConnectState>

    //关闭SDK
    fun releaseSDK()

    /**
     * A release step separate from releaseSDK; it takes no arguments and returns nothing, so
     * callers get no result to check.
     */
    fun userLogoutRelease()

    //搜索到的设备
    suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int>

    /**
     * Non-suspending counterpart to startScanDevice, which takes a mutable ArrayList of
     * ScanDeviceBean from the caller and emits Int values as a Flow, so the caller keeps the list
     * reference while collecting.
     */
    fun stopScanDevice()

    //手表当前的连接状态
    fun isConnected(): Boolean

    //手表是否正在连接
    fun isConnecting(): Boolean

    /**
     * Synchronous check next to isConnected and isConnecting; the suspend initSDK overload reports
     * progress as a Flow of SDKInitConnectState, while initSDK(Context) returns nothing, so this
     * is the way to query state after the latter.
     */
    fun isSDKInit(): Boolean

    //获取已连接设备的mac地址
    fun getCurrentDeviceMac(): String

    //获取已连接设备的名字
    fun getCurrentDeviceName(): String

    //获取已连接设备协议名字
    fun getCurrentProtocol(): String

    /**
     * 通知栏响应回调
     */
    fun setNotificationClickCallBack(block: () -> Unit)

    /**
     * Takes no title, text or icon; only the suspend initSDK overload receives notifyTittle,
     * notifyText and appIconRes.
     */
    fun startForegroundNotification()

    //SDK服务是否在运行
    fun isSdkServiceRunning(context: Context): Boolean

    //连接与绑定设备
    suspend fun bindConnect(name: String, address: String, protocolType: String)

    //连接设备
    fun connect(name: String, address: String, deviceProtocol: String)

    //断开连接
    fun disconnect()

    //点击解绑
    suspend fun unbindDevice(): SendCmdState

    //重启设备
    suspend fun rebootDevice(): SendCmdState

    //设置mtu
    fun setMtu(mtu: Int, maxValue: Int, minValue: Int)

    /**
     * Takes the protocol as a String parameter, the same type getCurrentProtocol returns, rather
     * than reading it itself.
     */
    fun isApricotProtocol(protocol: String): Boolean

    /**
     * Berry counterpart of isApricotProtocol, taking the same protocol string form.
     */
    fun isBerryProtocol(protocol: String): Boolean

    /**
     * Unlike the two protocol checks above, takes no protocol argument.
     */
    fun isBerrySupportCloudWatchFaceStyle(): Boolean

    /**
     * Returns a plain Int with no SendCmdState, so no command result is reported with it.
     */
    fun getBerryAlbumRadius(): Int

    fun setCmdDelayTime(cmdDelayTime: Int)

    //向设备请求绑定状态
    suspend fun requestDeviceBindState(): Pair<SendCmdState, Boolean>

    //手机绑定结果
    suspend fun sendAppBindResult(userId: String): SendCmdState

    //设置用户个人信息
    suspend fun setUserProfile(userInfo: UserInfo): SendCmdState

    //验证用户Id
    suspend fun setUserIdByBerryProtocol(
        userId: String,
        phoneName: String,
        systemVersion: String
    ): Pair<SendCmdState, BerryDeviceInfoBean>
    /**
     * Returns SendCmdState with an Int reply; the Berry variant setUserIdByBerry above also sends
     * phoneName and systemVersion and returns a BerryDeviceInfoBean instead.
     */
    suspend fun verifyUserId(userId: String): Pair<SendCmdState, Int>

    //关闭查找手机
    suspend fun sendCloseFindPhone(): SendCmdState

    //查找手表
    suspend fun sendFindWear(): SendCmdState

    suspend fun setWristScreen(bean: WristScreenBean): SendCmdState

    /**
     * Returns only SendCmdState, like the other parameterless get methods here, so values read
     * from the device are not carried in this return type; compare getters such as getContactList
     * that return a Pair.
     */
    suspend fun getWristScreen(): SendCmdState

    //删除设备中某个表盘
    suspend fun deleteDeviceWatchFromId(id: String): SendCmdState

    //切换手表中的某个表盘
    suspend fun setDeviceWatchFromId(id: String): SendCmdState

    /**
     * Takes the file both as a path and as its bytes, plus an explicit fileSize Int and isReplace;
     * the result is a DeviceLargeFileState rather than SendCmdState, shared with the other
     * large-file checks below.
     */
    suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ): DeviceLargeFileState

    /**
     * General large-file check keyed by version and md5 strings, with isForce as a flag, returning
     * the same DeviceLargeFileState type.
     */
    suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ): DeviceLargeFileState

    /**
     * Berry variant taking fileType, deviceType and firmwareVersion strings in place of version,
     * md5 and isForce.
     */
    suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String,
    ): DeviceLargeFileState

    suspend fun requestUploadLogFileByBerry(
        isStart: Boolean,
        type: Int,
        size: Int
    ): SendCmdState

    /**
     * The optional-prefixed parameters are non-null Strings, so callers must pass a String for
     * each; the types do not allow null.
     */
    suspend fun requestLogFileStatusByBerry(
        type: Int,
        optionalUserId: String,
        optionalPhoneType: String,
        optionalAppVer: String,
        optionalDeviceType: String
    ): SendCmdState

    suspend fun setScreenSetting(bean: ScreenSettingBean): SendCmdState

    suspend fun getScreenSetting(): SendCmdState

    suspend fun setScreenDisplay(bean: ScreenDisplayBean): SendCmdState

    suspend fun getScreenDisplay(): SendCmdState

    suspend fun getSimpleSetting(): SendCmdState

    suspend fun setPowerSaving(isOpen: Boolean): SendCmdState

    suspend fun getPowerSaving(): SendCmdState

    /**
     * Sends distanceUnit and temperatureUnit as Int codes together with the same UserInfo type
     * that setUserProfile takes alone.
     */
    suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo
    ): SendCmdState

    suspend fun setOverlayScreen(isOpen: Boolean): SendCmdState

    suspend fun getOverlayScreen(): SendCmdState

    /**
     * time is a Long and is12 a Boolean, both sent in one call.
     */
    suspend fun setTime(time: Long, is12: Boolean): SendCmdState

    /**
     * The drinking-water, sedentary, medication and hand-washing reminders here all share
     * CommonReminderBean for their setters, each with a parameterless getter returning only
     * SendCmdState.
     */
    suspend fun setDrinkWaterReminder(bean: CommonReminderBean): SendCmdState

    suspend fun getDrinkWaterReminder(): SendCmdState

    suspend fun setSedentaryReminder(bean: CommonReminderBean): SendCmdState

    suspend fun getSedentaryReminder(): SendCmdState

    suspend fun setMedicationReminder(bean: CommonReminderBean): SendCmdState

    suspend fun getMedicationReminder(): SendCmdState

    suspend fun setWashHandReminder(bean: CommonReminderBean): SendCmdState

    suspend fun getWashHandReminder(): SendCmdState

    suspend fun getDeviceVibrationIntensity(): SendCmdState

    suspend fun setDeviceVibrationIntensity(mode: Int): SendCmdState

    /**
     * Unlike most getters, returns a DeviceInfoBean in its Pair, the same bean type getDeviceInfo
     * returns inside its Triple.
     */
    suspend fun getDisconnectReason(): Pair<SendCmdState, DeviceInfoBean>

    suspend fun sendPhoneSportData(bean: PhoneSportDataBean): SendCmdState

    suspend fun getFitnessSportIdsData(): SendCmdState

    /**
     * The Pair carries a Triple whose first element is DeviceInfoBean and whose second and third
     * are unnamed Int values.
     */
    suspend fun getDeviceInfo(): Pair<SendCmdState, Triple<DeviceInfoBean, Int, Int>>

    suspend fun getFirmwareTrackingLog(): Pair<SendCmdState, TrackingLogBean>

    suspend fun sendPhonePhotogragh(mode: Int): SendCmdState

    suspend fun getLanguageList(): SendCmdState

    suspend fun setLanguage(languageId: Int): SendCmdState

    suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean): SendCmdState

    /**
     * Takes the same List of WidgetBean as setSportWidgetSortList and setWidgetList.
     */
    suspend fun setApplicationList(list: List<WidgetBean>): SendCmdState

    suspend fun getApplicationList(): SendCmdState

    /**
     * All six values are non-null Strings and type is an Int, unlike sendAppNotification, whose
     * text fields accept null.
     */
    suspend fun sendSystemNotification(
        type: Int,
        sysName: String,
        sysPageName: String,
        phoneNumber: String,
        contactsInfo: String,
        messageText: String
    ): SendCmdState

    suspend fun getWorldClockList(): SendCmdState

    suspend fun setRapidEyeMovement(isOpen: Boolean): SendCmdState

    suspend fun getRapidEyeMovement(): SendCmdState

    /**
     * Only appName is non-null; pageName, title, text and tickerText may each be null.
     */
    suspend fun sendAppNotification(
        appName: String, pageName: String?, title: String?, text: String?,
        tickerText: String?,
    ): SendCmdState

    suspend fun getDailyHistoryData(): SendCmdState

    /**
     * One of the few suspend methods here with no return value; silenceInterval is a Long.
     */
    suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long)

    suspend fun getNotificationSettings(): SendCmdState

    suspend fun setNotificationSettings(bean: NotificationSettingsBean): SendCmdState

    suspend fun getPressureMode(): SendCmdState

    suspend fun setPressureMode(bean: PressureModeBean): SendCmdState

    suspend fun getEventInfoList(): SendCmdState

    suspend fun setEventInfoList(list: List<EventInfoBean>): SendCmdState

    suspend fun getHeartRateMonitor(): SendCmdState

    suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): SendCmdState

    suspend fun getClockInfoList(): SendCmdState

    suspend fun setClockInfoList(list: List<ClockInfoBean>): SendCmdState

    suspend fun getDoNotDisturbMode(): SendCmdState

    suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean): SendCmdState

    suspend fun getSportStatus(): SendCmdState

    suspend fun getContinuousBloodOxygenSettings(): SendCmdState

    suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): SendCmdState

    suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): SendCmdState

    /**
     * Takes the same ActiveMeasureParamsBean type as activeMeasurementStart, so a stop call
     * carries parameters rather than being parameterless.
     */
    suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): SendCmdState

    /**
     * Returns the contacts as a List of ContactBean inside the Pair, the same element type
     * setContactList takes.
     */
    suspend fun getContactList(): Pair<SendCmdState, List<ContactBean>>

    suspend fun setContactList(list: List<ContactBean>): SendCmdState

    suspend fun getEmergencyContacts(): SendCmdState

    /**
     * Takes a single ContactLotBean, not a List, and getContactLotList returns that bean type in
     * its Pair.
     */
    suspend fun setContactLotList(bean: ContactLotBean): SendCmdState

    suspend fun getContactLotList(): Pair<SendCmdState, ContactLotBean>

    /**
     * Takes one EmergencyContactBean, while getEmergencyContacts returns only SendCmdState.
     */
    suspend fun setEmergencyContacts(emBean: EmergencyContactBean): SendCmdState

    suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean): SendCmdState

    /**
     * Returns the PhysiologicalCycleBean in the Pair, the type setPhysiologicalCycle takes.
     */
    suspend fun getPhysiologicalCycle(): Pair<SendCmdState, PhysiologicalCycleBean>

    suspend fun getSportWidgetSortList(): SendCmdState

    suspend fun setSportWidgetSortList(list: List<WidgetBean>): SendCmdState

    suspend fun replyDevSportRequest(sportResponseBean: SportResponseBean): SendCmdState

    suspend fun setWidgetList(list: List<WidgetBean>): SendCmdState

    suspend fun getWidgetList(): SendCmdState

    /**
     * Emits pairs of a Bitmap and a String as a Flow; getNewDiyDialData below takes the same
     * NewDiyParamsBean and emits DiyDialData instead.
     */
    suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean): Flow<Pair<Bitmap, String>>

    //附带数据的预览图
    suspend fun getNewDiyDialData(bean: NewDiyParamsBean): Flow<DiyDialData>


    /**
     * Reads a config by diyWatchId; the returned DiyWatchFaceConfigBean is the type that
     * setDiyWatchFaceConfig and getDeviceDiyWatchFace take.
     */
    suspend fun getDiyWatchFaceConfig(diyWatchId: String): Pair<SendCmdState, DiyWatchFaceConfigBean>

    suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean): SendCmdState

    /**
     * Non-suspending and returns the bean with no SendCmdState; jsonStr may be null.
     */
    fun getDefDiyWatchFaceConfig(jsonStr: String?): DiyWatchFaceConfigBean

    /**
     * Returns a plain List with no SendCmdState, so by type alone a failed command cannot be told
     * apart from an empty list.
     */
    suspend fun getWatchFaceList(): List<WatchFaceListBean>

    /**
     * Combines raw watch face bytes, a replace flag and a config bean, and returns
     * DeviceLargeFileState like the large-file checks above.
     */
    suspend fun getDeviceDiyWatchFace(
        watchFaceId: String,
        data: ByteArray,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean
    ): DeviceLargeFileState

    /**
     * Takes source bytes, Int values r, g and b, bgBmp and textBmp Bitmaps and an isPositive flag,
     * and returns a ByteArray with no SendCmdState.
     */
    suspend fun newCustomClockDialData(
        src: ByteArray,
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean,
    ): ByteArray


    /**
     * startUploadBigData and startUploadBigDataUseSpp take the same parameters, including
     * resumable; all upload methods here report progress as a Flow of DeviceUploadState.
     */
    suspend fun startUploadBigData(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ): Flow<DeviceUploadState>

    /**
     * The Berry variant has no resumable flag.
     */
    suspend fun startUploadBigDataByBerry(
        type: String,
        fileByte: ByteArray
    ): Flow<DeviceUploadState>

    suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ): Flow<DeviceUploadState>

    /**
     * fileByte, background and requestBean may each be passed as null; only isAlbum is required.
     */
    suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray?,
        background: Bitmap?,
        requestBean: BerryAlbumWatchFaceEditRequestBean?
    ): Flow<DeviceUploadState>

    /**
     * albumBitmap is nullable, like the background of startUploadDialBigDataByBerry.
     */
    suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap?
    ): Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>

    suspend fun sendCallState(state: Int): SendCmdState
    /**
     * Emits EcgData as a Flow; requestEcgMeasurement and stopEcgMeasurement are separate commands,
     * and unregisterEcgCallBackData is the matching removal.
     */
    suspend fun registerEcgCallBackData(): Flow<EcgData>

    suspend fun requestEcgMeasurement(): SendCmdState

    suspend fun stopEcgMeasurement(): SendCmdState

    suspend fun unregisterEcgCallBackData()

    /**
     * Takes the reply texts as a mutable ArrayList of String; getDeviceShortReply returns only
     * SendCmdState.
     */
    suspend fun postDeviceShortReply(datas: ArrayList<String>): SendCmdState

    suspend fun getDeviceShortReply(): SendCmdState

    /**
     * Emits FitnessData as a Flow, with unRegisterFitnessDataCallBack as the matching removal.
     */
    suspend fun registerFitnessDataCallBack(): Flow<FitnessData>

    suspend fun unRegisterFitnessDataCallBack()

    /**
     * Sends WorldClockItem entries with a languageId Int, the same Int form setLanguage takes;
     * getWorldClockList returns only SendCmdState.
     */
    suspend fun postWorldClockToDevice(items: List<WorldClockItem>, languageId: Int): SendCmdState

    //注册实时数据回调
    suspend fun registerRealTimeDataCallback(): Flow<RealTimeBean>

    //注销实时数据回调
    suspend fun unregisterRealTimeDataCallback()

    /**
     * A command with isOpen, separate from collecting the Flow from registerRealTimeDataCallback.
     */
    suspend fun realTimeDataSwitch(isOpen: Boolean): SendCmdState

    //注册运动回调
    suspend fun registerSportCallBack(): Flow<SportData>

    //注册运动进度回调
    suspend fun registerSportProgressCallBack(): Flow<SportProgressData>

    //注销运动进度回调
    suspend fun unRegisterSportProgressCallBack()

    /**
     * Berry firmware log stream with a matching unRegister method; registerSportCallBack,
     * registerSDKLogCallBack and getFirmwareLog have no matching removal method here.
     */
    suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog>

    suspend fun unRegisterBerryFirmwareLogCallBack()

    suspend fun registerSDKLogCallBack(): Flow<SDKLog>

    suspend fun getFirmwareLog(): Flow<FirmwareLog>

    /**
     * Emits a Pair of two Booleans, while registerWatchFaceInstallCallBack below emits a
     * WatchFaceInstallResultBean.
     */
    suspend fun registerWatchFaceCallBack(): Flow<Pair<Boolean, Boolean>>

    suspend fun unregisterWatchFaceCallBack()

    suspend fun registerWatchFaceInstallCallBack(): Flow<WatchFaceInstallResultBean>

    suspend fun unregisterWatchFaceInstallCallBack()

    suspend fun updateBerryContactInfo(name: String, phoneNumber: String): SendCmdState

    /**
     * Sets both call flags at once; the two methods below each set one of them alone.
     */
    suspend fun setBerryCallNotificationSwitch(isCallOpen: Boolean, isMissCallOpen: Boolean): SendCmdState

    suspend fun setBerryIncomingCallNotificationSwitch(isOpen: Boolean): SendCmdState

    suspend fun setBerryMissCallNotificationSwitch(isOpen: Boolean): SendCmdState

    suspend fun bindDeviceSucByBerry(isSuc: Boolean): SendCmdState

    /**
     * Binding by code returns one reply in a Pair, while bindDeviceByBerry takes no code and
     * reports BerryBindEvent values over a Flow; bindDeviceSucByBerry above sends a Boolean
     * outcome.
     */
    suspend fun bindDevice(code: String): Pair<SendCmdState, BindDeviceBean>

    suspend fun bindDeviceByBerry(): Flow<BerryBindEvent>

    suspend fun requestAgpsState(): Pair<SendCmdState, AgpsInfoBean>

    /**
     * Berry weather uses BerryForecastWeatherBean and BerryLatestWeatherBean, both pressure
     * senders take a Float, and the other weather calls use WeatherDayBean and WeatherPerHourBean.
     */
    suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean): SendCmdState
    suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean): SendCmdState
    suspend fun sendBerryPressureByWeather(pressure: Float): SendCmdState
    suspend fun sendPressureByWeather(pressure: Float): SendCmdState
    suspend fun sendWeatherDailyForecast(bean: WeatherDayBean): SendCmdState
    suspend fun sendWeatherPreHour(bean: WeatherPerHourBean): SendCmdState

    /**
     * Takes a ClassicBluetoothStateBean, while the getter below returns only SendCmdState.
     */
    suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): SendCmdState
    suspend fun getClassicBluetoothState(): SendCmdState

}
