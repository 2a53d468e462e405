/*
 * Declares the single contract through which the app talks to a paired wearable and to its backing
 * server. Almost every operation is a suspend function that returns a Flow, and the caller reads
 * the outcome by collecting that flow. Device commands usually yield a UiStateResult wrapping a
 * SendCmdState, sometimes in a Pair with a decoded bean. Server calls wrap a Response body or a
 * Pair whose first element is a String. Callback streams come from register members, and several
 * have a matching unregister call; a small set of plain functions handle connection state, tuning
 * and lookups.
 */
package com.zaldevel.infowear.repository.abstraction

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
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.bean.berry.BerryDeviceInfoBean
import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.bean.berry.weather.BerryForecastWeatherBean
import com.zaldevel.ble.bean.berry.weather.BerryLatestWeatherBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.datasource.bean.SportData
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.ApplicationListResponse
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DialCollectListResponse
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.https.response.DialOfMineParam
import com.zaldevel.infowear.https.response.DialOfMineResponse
import com.zaldevel.infowear.https.response.DialSystemResponse
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.https.response.DiyHomeListResponse
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.https.response.GetDialListResponse
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener
import com.zaldevel.infowear.ui.device.bean.WorldClockItem

import java.util.ArrayList

import kotlin.Pair
import kotlin.Triple
import kotlin.Unit

import kotlinx.coroutines.flow.Flow

/**
 * Each suspend member hands back a Flow instead of a finished value, so a caller needs both a
 * coroutine and a collector to see any outcome. The non-suspend members (connection checks, MTU
 * and delay setters, name, protocol and config lookups, SDK start and release) return or act at
 * once.
 */
interface DeviceRepository {

    /**
     * The result type carries a SendCmdState and no separate payload type; most get and set
     * commands below share this exact shape.
     */
    suspend fun getSportStatus(): Flow<UiStateResult<SendCmdState>>
    /**
     * Both unit arguments are bare Ints, and this contract fixes no set of valid codes for them;
     * the implementation decides how each code is read.
     */
    suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo
    ): Flow<UiStateResult<SendCmdState>>

    /**
     * Differs from setUserInformation only in taking no unit codes, just the UserInfo.
     */
    suspend fun setUserProfile(userInfo: UserInfo): Flow<UiStateResult<SendCmdState>>

    /**
     * Takes a watch face id as a String; deleteDeviceWatchFromId below takes the same kind of id.
     */
    suspend fun setDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>>
    /**
     * Uses the same WidgetBean list type as setWidgetList and setSportWidgetSortList, while
     * getApplicationList returns no typed list.
     */
    suspend fun setApplicationList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>>
    /**
     * Paired with setOverlayScreen; the setter takes only an on/off Boolean.
     */
    suspend fun getOverlayScreen(): Flow<UiStateResult<SendCmdState>>
    suspend fun setOverlayScreen(isOpen: Boolean): Flow<UiStateResult<SendCmdState>>
    suspend fun deleteDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>>
    /**
     * Paired with setPowerSaving, which likewise takes a single on/off Boolean.
     */
    suspend fun getPowerSaving(): Flow<UiStateResult<SendCmdState>>
    suspend fun setPowerSaving(isOpen: Boolean): Flow<UiStateResult<SendCmdState>>
    suspend fun getDailyHistoryData(): Flow<UiStateResult<SendCmdState>>
    /**
     * Unlike the command getters, the list comes straight inside UiStateResult, with no
     * SendCmdState beside it.
     */
    suspend fun getWatchFaceList(): Flow<UiStateResult<List<WatchFaceListBean>>>
    suspend fun getWristScreen(): Flow<UiStateResult<SendCmdState>>
    suspend fun setWristScreen(bean: WristScreenBean): Flow<UiStateResult<SendCmdState>>
    /**
     * The Boolean rides next to the command state in a Pair, so a caller must check both parts.
     */
    suspend fun requestDeviceBindState(): Flow<UiStateResult<Pair<SendCmdState, Boolean>>>
    /**
     * The DeviceInfoBean inside the Triple is nullable, so a caller must handle a null device
     * record; the two Int fields have no names here and their meaning is set by the
     * implementation.
     */
    suspend fun getDeviceInfo(): Flow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>>>>
    /**
     * The Int reply sits next to the command state; this contract gives no fixed set of values for
     * it.
     */
    suspend fun verifyUserId(userId: String): Flow<UiStateResult<Pair<SendCmdState, Int>>>
    /**
     * The AgpsInfoBean in the Pair is non-null, unlike the device info in getDeviceInfo.
     */
    suspend fun requestAgpsState(): Flow<UiStateResult<Pair<SendCmdState, AgpsInfoBean>>>
    /**
     * Paired with getEmergencyContacts, which returns only a command state and no typed contact
     * bean.
     */
    suspend fun setEmergencyContacts(emBean: EmergencyContactBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getEmergencyContacts(): Flow<UiStateResult<SendCmdState>>
    /**
     * Heart rate, pressure mode and blood oxygen settings each pair a bean-taking setter with a
     * getter that returns only a SendCmdState.
     */
    suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getHeartRateMonitor(): Flow<UiStateResult<SendCmdState>>
    suspend fun getPressureMode(): Flow<UiStateResult<SendCmdState>>
    suspend fun setPressureMode(bean: PressureModeBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Takes a full List of ContactBean; the matching getter returns the list inside a Pair with
     * the command state.
     */
    suspend fun setContactList(list: List<ContactBean>): Flow<UiStateResult<SendCmdState>>
    suspend fun getContactList(): Flow<UiStateResult<Pair<SendCmdState, List<ContactBean>>>>
    /**
     * Bundles contacts in a single ContactLotBean instead of a list; getContactLotList returns one
     * in a Pair.
     */
    suspend fun setContactLotList(bean: ContactLotBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getContactLotList(): Flow<UiStateResult<Pair<SendCmdState, ContactLotBean>>>
    /**
     * All five arguments are non-null Strings, so a caller with a missing field must still pass a
     * value.
     */
    suspend fun sendAppNotification(
        appName: String,
        pageName: String,
        title: String,
        text: String,
        tickerText: String
    ): Flow<UiStateResult<SendCmdState>>

    suspend fun getContinuousBloodOxygenSettings(): Flow<UiStateResult<SendCmdState>>
    suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Returns only a command state; no setter with a typed bean is declared for notification
     * settings.
     */
    suspend fun getNotificationSettings(): Flow<UiStateResult<SendCmdState>>
    suspend fun getLanguageList(): Flow<UiStateResult<SendCmdState>>
    /**
     * Takes a numeric language id; getLocaleLanguageTypeByDevLgeId maps an id of the same kind to
     * a String.
     */
    suspend fun setLanguage(languageId: Int): Flow<UiStateResult<SendCmdState>>
    suspend fun getDoNotDisturbMode(): Flow<UiStateResult<SendCmdState>>
    suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Paired with setRapidEyeMovement, another Boolean on/off toggle.
     */
    suspend fun getRapidEyeMovement(): Flow<UiStateResult<SendCmdState>>
    suspend fun setRapidEyeMovement(isOpen: Boolean): Flow<UiStateResult<SendCmdState>>
    suspend fun getClockInfoList(): Flow<UiStateResult<SendCmdState>>
    /**
     * Replaces clock entries with the given ClockInfoBean list; the getter returns no typed list.
     */
    suspend fun setClockInfoList(list: List<ClockInfoBean>): Flow<UiStateResult<SendCmdState>>
    suspend fun getSimpleSetting(): Flow<UiStateResult<SendCmdState>>
    suspend fun getWidgetList(): Flow<UiStateResult<SendCmdState>>
    suspend fun setWidgetList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>>
    /**
     * Sport widget order uses the same WidgetBean list type as the plain widget list.
     */
    suspend fun getSportWidgetSortList(): Flow<UiStateResult<SendCmdState>>
    suspend fun setSportWidgetSortList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>>
    /**
     * The four reminder kinds (wash hand, sedentary, medication, drink water) all reuse
     * CommonReminderBean, so one bean shape serves all four setters.
     */
    suspend fun getWashHandReminder(): Flow<UiStateResult<SendCmdState>>
    suspend fun setWashHandReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getSedentaryReminder(): Flow<UiStateResult<SendCmdState>>
    suspend fun setSedentaryReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getMedicationReminder(): Flow<UiStateResult<SendCmdState>>
    suspend fun setMedicationReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getDrinkWaterReminder(): Flow<UiStateResult<SendCmdState>>
    suspend fun setDrinkWaterReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getEventInfoList(): Flow<UiStateResult<SendCmdState>>
    /**
     * Event entries are set from a list, and the getter again returns only a command state.
     */
    suspend fun setEventInfoList(list: List<EventInfoBean>): Flow<UiStateResult<SendCmdState>>
    suspend fun getApplicationList(): Flow<UiStateResult<SendCmdState>>

    /**
     * The camera mode is a bare Int with no range fixed here.
     */
    suspend fun sendPhonePhotogragh(mode: Int): Flow<UiStateResult<SendCmdState>>
    /**
     * Takes no arguments; the same holds for sendFindWear.
     */
    suspend fun sendCloseFindPhone(): Flow<UiStateResult<SendCmdState>>
    suspend fun sendFindWear(): Flow<UiStateResult<SendCmdState>>
    /**
     * Screen setting and screen display each have their own bean and a getter that returns no
     * bean.
     */
    suspend fun setScreenSetting(bean: ScreenSettingBean): Flow<UiStateResult<SendCmdState>>
    suspend fun setScreenDisplay(bean: ScreenDisplayBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getScreenSetting(): Flow<UiStateResult<SendCmdState>>
    suspend fun getScreenDisplay(): Flow<UiStateResult<SendCmdState>>
    /**
     * time is a Long whose unit is not fixed by this signature; is12 carries the clock format
     * together with it.
     */
    suspend fun setTime(time: Long, is12: Boolean): Flow<UiStateResult<SendCmdState>>
    /**
     * unbindDevice and rebootDevice take no arguments and report only a command state.
     */
    suspend fun unbindDevice(): Flow<UiStateResult<SendCmdState>>
    suspend fun rebootDevice(): Flow<UiStateResult<SendCmdState>>
    suspend fun getDeviceVibrationIntensity(): Flow<UiStateResult<SendCmdState>>
    /**
     * Vibration intensity is an Int mode, read back by getDeviceVibrationIntensity as a bare
     * command state.
     */
    suspend fun setDeviceVibrationIntensity(mode: Int): Flow<UiStateResult<SendCmdState>>
    /**
     * The call state is an Int code with no range fixed here.
     */
    suspend fun sendCallState(state: Int): Flow<UiStateResult<SendCmdState>>
    /**
     * Unlike sendAppNotification, this takes an Int type, and five String fields follow it.
     */
    suspend fun sendSystemNotification(
        type: Int,
        sysName: String,
        sysPageName: String,
        phoneNumber: String,
        contactsInfo: String,
        messageText: String
    ): Flow<UiStateResult<SendCmdState>>

    /**
     * Weather is sent through two families: daily or hourly beans with a Float pressure, and
     * Berry-specific latest, forecast and pressure calls.
     */
    suspend fun sendWeatherDailyForecast(bean: WeatherDayBean): Flow<UiStateResult<SendCmdState>>
    suspend fun sendWeatherPreHour(bean: WeatherPerHourBean): Flow<UiStateResult<SendCmdState>>
    suspend fun sendPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>>
    suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean): Flow<UiStateResult<SendCmdState>>
    suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean): Flow<UiStateResult<SendCmdState>>
    suspend fun sendBerryPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>>
    /**
     * One call covers both start and stop through isStart, with type and size as Ints.
     */
    suspend fun requestUploadLogFileByBerry(
        isStart: Boolean,
        type: Int,
        size: Int
    ): Flow<UiStateResult<SendCmdState>>
    /**
     * Yields BerryBindEvent items directly, not wrapped in UiStateResult, so no loading or error
     * wrapper reaches the collector.
     */
    suspend fun bindDeviceByBerry(): Flow<BerryBindEvent>
    /**
     * Returns nothing; it is the separate counterpart to registerBerryFirmwareLogCallBack.
     */
    suspend fun unRegisterBerryFirmwareLogCallBack()
    suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog>
    /**
     * Accepts a nullable id yet always returns a non-null String.
     */
    fun getLocaleLanguageTypeByDevLgeId(languageId: Int?): String
    /**
     * The getter returns only a command state; postWorldClockToDevice is the typed setter.
     */
    suspend fun getWorldClockList(): Flow<UiStateResult<SendCmdState>>
    /**
     * Unlike most setters, this has a getter that returns the PhysiologicalCycleBean in a Pair.
     */
    suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean): Flow<UiStateResult<SendCmdState>>
    suspend fun getPhysiologicalCycle(): Flow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>>
    /**
     * Classic Bluetooth state is set with a bean, and the getter returns a bare command state.
     */
    suspend fun getClassicBluetoothState(): Flow<UiStateResult<SendCmdState>>
    suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Music info goes out as one MusicInfoBean.
     */
    suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Returns Unit and no Flow, so a caller gets no success or failure result from it.
     */
    suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long)
    /**
     * Takes a single name and phone number, not a contact bean or list.
     */
    suspend fun updateBerryContactInfo(
        name: String,
        phoneNumber: String
    ): Flow<UiStateResult<SendCmdState>>

    /**
     * Yields SDKLog items directly, with no UiStateResult wrapper.
     */
    suspend fun registerSDKLogCallBack(): Flow<SDKLog>
    /**
     * A plain, non-suspending call that returns nothing; the interface does not show how mtu
     * relates to maxValue and minValue.
     */
    fun setMtu(mtu: Int, maxValue: Int, minValue: Int)
    /**
     * Despite the optional prefix, each of the four Strings is non-nullable with no default, so
     * every call must supply them.
     */
    suspend fun requestLogFileStatusByBerry(
        type: Int,
        optionalUserId: String,
        optionalPhoneType: String,
        optionalAppVer: String,
        optionalDeviceType: String
    ): Flow<UiStateResult<SendCmdState>>

    /**
     * Non-suspending and returns nothing; the Int delay has no unit fixed by this signature.
     */
    fun setCmdDelayTime(cmdDelayTime: Int)
    /**
     * Phone-side sport data goes out as one PhoneSportDataBean.
     */
    suspend fun sendPhoneSportData(bean: PhoneSportDataBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Both connection checks are synchronous Booleans, so they report state at the moment of the
     * call.
     */
    fun isConnected(): Boolean
    fun isConnecting(): Boolean
    /**
     * Reports progress as DeviceUploadState items rather than UiStateResult, and unlike
     * startUploadBigData takes no resumable flag.
     */
    suspend fun startUploadBigDataByBerry(
        type: String,
        fileByte: ByteArray
    ): Flow<DeviceUploadState>

    /**
     * Without a file (fileByte null) only the album dial's style changes; a plain dial passes no
     * background or request.
     */
    suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray?,
        background: Bitmap?,
        requestBean: BerryAlbumWatchFaceEditRequestBean?
    ): Flow<DeviceUploadState>

    /**
     * Same shape as startUploadBigDataUseSpp; only the transport implied by the two names differs,
     * and both take the resumable flag.
     */
    suspend fun startUploadBigData(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ): Flow<DeviceUploadState>

    suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ): Flow<DeviceUploadState>

    /**
     * Returns Unit; getDisconnectReason is the reading side and may yield a null DeviceInfoBean.
     */
    suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean)
    /**
     * tracks is vararg, so a caller may pass none.
     */
    suspend fun getProductList(vararg tracks: TrackingLog): Flow<UiStateResult<Response<ProductListResponse>>>
    /**
     * Builds a config synchronously from a JSON String; any parse failure is left to the
     * implementation.
     */
    fun getDefDiyWatchFaceConfig(jsonStr: String): DiyWatchFaceConfigBean
    suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean): Flow<UiStateResult<SendCmdState>>
    /**
     * Takes a MutableList of WorldClockItem together with the language id that is sent with it.
     */
    suspend fun postWorldClockToDevice(
        items: MutableList<WorldClockItem>,
        languageId: Int
    ): Flow<UiStateResult<SendCmdState>>

    /**
     * Both parameters have defaults, so a call with no arguments is valid.
     */
    suspend fun getWorldClockCityStr(
        filter: String = "",
        filterData: List<WorldClockBean>? = null
    ): Flow<UiStateResult<List<WorldClockBean>>>

    /**
     * Fetches the config for one diyWatchId and returns it in a Pair with the command state.
     */
    suspend fun getDiyWatchFaceConfig(diyWatchId: String): Flow<UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>>
    /**
     * Returns a type nested in NetworkDataSourceImpl, so this contract depends on that concrete
     * class; the coordinates are Doubles passed with two Boolean flags.
     */
    suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ): Flow<NetworkDataSourceImpl.CurrentWeatherResult>

    /**
     * Synchronous lookups that return non-null values at once.
     */
    fun getCurrentDeviceName(): String
    fun getCurrentDeviceMac(): String
    fun getCurrentProtocol(): String
    fun getBerryAlbumRadius(): Int
    /**
     * Takes a whole list item, not a bare id, despite the name.
     */
    fun getDialTypeNameByTypeId(item: DialCenterListResponse.Data): String
    suspend fun replyDevSportRequest(sportResponseBean: SportResponseBean): Flow<UiStateResult<SendCmdState>>
    /**
     * getNewDiyDialData and getNewPreviewBitmap take the same NewDiyParamsBean; one yields
     * DiyDialData, the other a Bitmap paired with a String.
     */
    suspend fun getNewDiyDialData(bean: NewDiyParamsBean): Flow<DiyDialData>
    suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean): Flow<Pair<Bitmap, String>>
    /**
     * The colour arrives as three separate Int channels with two bitmaps; the result is a
     * ByteArray in UiStateResult.
     */
    suspend fun newCustomClockDialData(
        src: ByteArray,
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean
    ): Flow<UiStateResult<ByteArray>>

    /**
     * Synchronous Boolean check with no arguments.
     */
    fun isBerrySupportCloudWatchFaceStyle(): Boolean
    fun startForegroundNotification()
    /**
     * One Boolean turns the stream on or off; the data itself comes from
     * registerRealTimeDataCallback.
     */
    suspend fun realTimeDataSwitch(isOpen: Boolean): Flow<UiStateResult<SendCmdState>>
    /**
     * isReplace and configBean go along with the raw bytes; the result is a DeviceLargeFileState,
     * not a command state.
     */
    suspend fun getDeviceDiyWatchFace(
        watchFaceId: String,
        data: ByteArray,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean
    ): Flow<UiStateResult<DeviceLargeFileState>>

    /**
     * Needs the file bytes plus an isForce flag, a version and an md5 String.
     */
    suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ): Flow<UiStateResult<DeviceLargeFileState>>

    /**
     * The Berry variant takes fileType, deviceType and firmwareVersion instead of md5 and isForce.
     */
    suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String
    ): Flow<UiStateResult<DeviceLargeFileState>>

    /**
     * The list inside UiStateResult is itself nullable, so a success can still carry null.
     */
    suspend fun getBPDImageByPhoneType(
        phoneType: Int,
        module: String
    ): Flow<UiStateResult<List<String>?>>

    /**
     * languageType defaults, so one argument is enough; the result is always a non-null String.
     */
    fun getWorldClockNameById(cityId: Int, languageType: String = ""): String
    /**
     * Synchronous SDK checks; releaseSDK returns nothing.
     */
    fun isSDKInit(): Boolean
    fun releaseSDK()
    /**
     * Start and stop take the same ActiveMeasureParamsBean type.
     */
    suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>>
    suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>>
    /**
     * albumBitmap may be null, and the reply bean in the Pair may also be null.
     */
    suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap?
    ): Flow<UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>>

    /**
     * This suspend overload takes notification text and an icon resource and reports
     * SDKInitConnectState items; the overload below takes only a Context and returns nothing.
     */
    suspend fun initSDK(
        context: Context,
        notifyTittle: String,
        notifyText: String,
        appIconRes: Int
    ): Flow<SDKInitConnectState>

    fun initSDK(context: Context)
    /**
     * Takes a Context and answers synchronously.
     */
    fun isSdkServiceRunning(context: Context): Boolean
    /**
     * Each protocol check takes a protocol String and returns a Boolean.
     */
    fun isApricotProtocol(protocol: String): Boolean
    fun isBerryProtocol(protocol: String): Boolean
    /**
     * The block takes no arguments and returns Unit.
     */
    fun setNotificationClickCallBack(block: () -> Unit)
    suspend fun getSosInfo(): Flow<UiStateResult<SosResponse>>
    /**
     * Paired with unregisterRealTimeDataCallback, which takes no arguments and returns nothing.
     */
    suspend fun registerRealTimeDataCallback(): Flow<RealTimeBean>
    suspend fun unregisterRealTimeDataCallback()
    /**
     * Yields SportData items directly, with no UiStateResult wrapper.
     */
    suspend fun registerSportCallBack(): Flow<SportData>
    /**
     * Returns a BerryDeviceInfoBean next to the command state.
     */
    suspend fun setUserIdByBerryProtocol(
        userId: String,
        phoneName: String,
        systemVersion: String
    ): Flow<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean>>>

    suspend fun sendAppBindResult(userId: String): Flow<UiStateResult<SendCmdState>>
    /**
     * The flow items are nullable FirmwareLog values.
     */
    suspend fun getFirmwareLog(): Flow<FirmwareLog?>
    suspend fun getFirmwareTrackingLog(): Flow<UiStateResult<Pair<SendCmdState, TrackingLogBean>>>
    /**
     * connect and disconnect are plain calls with no result; bindConnect below is the suspending
     * variant.
     */
    fun connect(name: String, address: String, deviceProtocol: String)
    fun disconnect()
    /**
     * The upgrade response in the Pair is nullable; the leading String's meaning is not fixed by
     * this contract.
     */
    suspend fun checkFirewareUpgrade(vararg tracks: TrackingLog): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse?>>>
    /**
     * Same result shape, with an explicit deviceType before the vararg tracks.
     */
    suspend fun checkFirewareUpgradeByDeviceType(
        deviceType: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse?>>>

    /**
     * queryLanguageList, getCardList and getApplicationListSrc share the Pair of String and
     * nullable response.
     */
    suspend fun queryLanguageList(type: Int): Flow<UiStateResult<Pair<String, DeviceLanguageListResponse?>>>
    suspend fun getCardList(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse?>>>
    suspend fun getApplicationListSrc(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse?>>>
    /**
     * Takes both the file bytes and a separate fileSize Int, plus an id and isReplace.
     */
    suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ): Flow<UiStateResult<DeviceLargeFileState>>

    /**
     * Reports only a command state for the given Boolean.
     */
    suspend fun bindDeviceSucByBerry(isSuc: Boolean): Flow<UiStateResult<SendCmdState>>
    /**
     * Overloaded by the five-String bindDevice below; this one returns a BindDeviceBean in a Pair.
     */
    suspend fun bindDevice(code: String): Flow<UiStateResult<Pair<SendCmdState, BindDeviceBean>>>
    suspend fun getDeviceShortReply(): Flow<UiStateResult<SendCmdState>>
    /**
     * Takes java.util.ArrayList, not the List interface.
     */
    suspend fun postDeviceShortReply(datas: ArrayList<String>): Flow<UiStateResult<SendCmdState>>

    /**
     * The second Boolean in the Pair is nullable.
     */
    suspend fun registerWatchFaceCallBack(): Flow<Pair<Boolean, Boolean?>>
    suspend fun unregisterWatchFaceCallBack()
    /**
     * Paired with unregisterWatchFaceInstallCallBack.
     */
    suspend fun registerWatchFaceInstallCallBack(): Flow<WatchFaceInstallResultBean>
    suspend fun unregisterWatchFaceInstallCallBack()
    /**
     * isVersionInfo defaults to true; items are bare Responses with no UiStateResult wrapper.
     */
    suspend fun getBindList(isVersionInfo: Boolean = true): Flow<Response<BindListResponse>>

    /** Signs the user out when a server code says the login ended (see NetworkDataSource.userLogout). */
    suspend fun userLogout(code: String)
    /**
     * Suspends but returns nothing.
     */
    suspend fun bindConnect(name: String, address: String, protocolType: String)
    /**
     * This server overload returns UiStateResult of String instead of a command state.
     */
    suspend fun bindDevice(
        deviceType: String,
        deviceMac: String,
        deviceName: String,
        deviceSn: String,
        firmwareVersion: String
    ): Flow<UiStateResult<String>>

    /**
     * versionInfo takes a deviceType and firmwareVersion pair and returns the whole Response.
     */
    suspend fun versionInfo(
        deviceType: String,
        firmwareVersion: String
    ): Flow<UiStateResult<Response<VersionInfoResponse>>>

    /**
     * Unlike the other vararg tracks, these elements are nullable.
     */
    suspend fun unbindServerDevice(
        deviceType: String,
        deviceMac: String,
        vararg tracks: TrackingLog?
    ): Flow<UiStateResult<String>>

    /**
     * Takes an id plus any number of tracks, including none.
     */
    suspend fun enableDevice(
        id: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<String>>

    /**
     * isSave is a Boolean passed along with deviceType.
     */
    suspend fun getProductInfo(
        deviceType: String,
        isSave: Boolean
    ): Flow<UiStateResult<Response<ProductInfoResponse>>>

    /**
     * dir and name default, so url alone is enough; items are NetworkDataSourceImpl.DownloadState
     * values.
     */
    suspend fun download(
        url: String,
        dir: String = "",
        name: String = ""
    ): Flow<NetworkDataSourceImpl.DownloadState>

    /**
     * upLoadDeviceVersion and postDialLog return Unit, so callers get no result from them.
     */
    suspend fun upLoadDeviceVersion(version: String)
    suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int)
    /**
     * Dial center reads wrap a full Response in UiStateResult.
     */
    suspend fun getDialOfMineInfo(param: DialOfMineParam): Flow<UiStateResult<Response<DialOfMineResponse>>>
    suspend fun getHomeByProductList(): Flow<UiStateResult<Response<GetDialListResponse>>>
    /**
     * Collect and unfavorite both take a dialId and return UiStateResult of String.
     */
    suspend fun dialCollectSave(dialId: String): Flow<UiStateResult<String>>
    suspend fun dialUnFavorite(dialId: String): Flow<UiStateResult<String>>
    suspend fun dialInfo(
        dialId: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<Response<DialInfoResponse>>>

    suspend fun siflidialInfo(
        dialId: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<Response<SiflidialInfoResponse>>>

    /**
     * tracks is an Array, not vararg, so a caller must build the array itself.
     */
    suspend fun getDiyInfoById(
        dialId: String,
        tracks: Array<TrackingLog>
    ): Flow<UiStateResult<Response<DiyDialInfoResponse>>>

    /**
     * Returns Unit, so any progress can reach the caller only through param.
     */
    suspend fun downloadInfoRes(data: DiyDialInfoResponse, param: BulkDownloadListener)
    suspend fun getDialCollectList(): Flow<UiStateResult<Response<DialCollectListResponse>>>
    suspend fun getDialCenterList(): Flow<UiStateResult<Response<DialCenterListResponse>>>
    suspend fun getDialSystemInfo(dialCodes: String): Flow<UiStateResult<Response<DialSystemResponse>>>
    suspend fun getTopHotDial(): Flow<UiStateResult<Response<TopHotResponse>>>
    suspend fun getDiyHomeList(): Flow<UiStateResult<Response<DiyHomeListResponse>>>
    /**
     * Takes a mutable ArrayList, while the flow itself carries only Ints.
     */
    suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int>
    suspend fun stopScanDevice()
    suspend fun getDisconnectReason(): Flow<UiStateResult<Pair<SendCmdState, DeviceInfoBean?>>>
    /**
     * index is passed as a String, with isDiy as a Boolean switch.
     */
    suspend fun moreDialPageByProductList(
        dialId: String,
        index: String,
        isDiy: Boolean
    ): Flow<UiStateResult<Response<MoreDialPageResponse>>>
}
