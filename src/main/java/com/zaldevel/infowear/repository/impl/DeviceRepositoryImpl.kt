/*
 * Implements DeviceRepository by handing every call to one of three injected data sources. The
 * wear data source takes SDK, connection and device command calls. The network data source takes
 * calls whose results mostly come back as Response types. The local data source takes world clock,
 * language and dial type lookups and resource downloads. Most suspend methods pass their
 * data-source call as a lambda to callGetUiStateFun and return its Flow<UiStateResult<...>>, so
 * device, server and local results reach callers in one wrapper type. Event streams, uploads,
 * downloads and fire-and-forget calls return the data source's value directly. The class keeps no
 * state beyond the three references, so nothing here enforces an order between calls.
 */
package com.zaldevel.infowear.repository.impl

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
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.datasource.bean.SportData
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
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

// Repository for the SDK, the connection, the device binding and the device info calls,
// each delegating to the data sources.
class DeviceRepositoryImpl @Inject constructor(
	private val wearLocalDataSourceImpl: WearLocalDataSource,
	private val networkDataSource: NetworkDataSource,
	private val wearDataSource: WearDataSource,
) : DeviceRepository {

	/**
	 * isSDKInit and isSdkServiceRunning are synchronous queries that return whatever the wear data
	 * source reports at call time, with no flow or UiStateResult wrapper, so they can be called
	 * outside a coroutine.
	 */
	override fun isSDKInit() = wearDataSource.isSDKInit()
	override fun isSdkServiceRunning(context: Context) = wearDataSource.isSdkServiceRunning(context)
	/**
	 * This non-suspend overload takes only the Context and returns nothing; unlike the suspend
	 * overload below, it gives the caller no stream of init or connection state to observe.
	 */
	override fun initSDK(context: Context) {
		wearDataSource.initSDK(context)
	}

	/**
	 * The notification title, text and icon resource are passed through unchanged, and the data
	 * source's Flow<SDKInitConnectState> is returned directly rather than wrapped in
	 * UiStateResult, so each state reaches the collector as the data source emits it.
	 */
	override suspend fun initSDK(
		context: Context, notifyTittle: String, notifyText: String, appIconRes: Int
	): Flow<SDKInitConnectState> {
		return wearDataSource.initSDK(context, notifyTittle, notifyText, appIconRes)
	}

	/**
	 * Forwards synchronously; nothing in this class records whether initSDK ran first, so the
	 * order of init and release is left to the caller and the data source.
	 */
	override fun releaseSDK() {
		wearDataSource.releaseSDK()
	}

	/**
	 * Returns the log stream itself rather than a UiStateResult, so each SDKLog item reaches the
	 * collector without any success or error wrapping from this class.
	 */
	override suspend fun registerSDKLogCallBack(): Flow<SDKLog> {
		return wearDataSource.registerSDKLogCallBack()
	}

	/**
	 * The block is handed on unchanged; this class keeps no reference to it and never calls it
	 * itself.
	 */
	override fun setNotificationClickCallBack(block: () -> Unit) {
		wearDataSource.setNotificationClickCallBack(block)
	}

	/**
	 * The caller's ArrayList is passed as the same object, not copied here, so whatever the data
	 * source does to it shows in the caller's list; the returned Flow<Int> comes straight from the
	 * data source.
	 */
	override suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int> {
		return wearDataSource.startScanDevice(lists)
	}

	/**
	 * Returns the Unit result of the data source call; there is no flow, so the caller only learns
	 * the stop call finished when this suspend function returns.
	 */
	override suspend fun stopScanDevice() {
		return wearDataSource.stopScanDevice()
	}

	/**
	 * Suspends while the data source handles the bind connection and returns Unit; connect further
	 * down is the non-suspend variant taking the same three strings in the same order.
	 */
	override suspend fun bindConnect(
		name: String,
		address: String,
		protocolType: String
	) {
		wearDataSource.bindConnect(name, address, protocolType)
	}

	/**
	 * isConnected and isConnecting are separate synchronous checks read from the data source on
	 * each call; this class caches neither value.
	 */
	override fun isConnected(): Boolean {
		return wearDataSource.isConnected()
	}
	override fun isConnecting(): Boolean {
		return wearDataSource.isConnecting()
	}

	/**
	 * The current device's MAC, name and protocol are read from the wear data source on every call
	 * as non-null Strings; none of them is stored here.
	 */
	override fun getCurrentDeviceMac(): String {
		return wearDataSource.getCurrentDeviceMac()
	}
	override fun getCurrentDeviceName(): String {
		return wearDataSource.getCurrentDeviceName()
	}
	override fun getCurrentProtocol(): String {
		return wearDataSource.getCurrentProtocol()
	}
	override fun isBerrySupportCloudWatchFaceStyle(): Boolean {
		return wearDataSource.isBerrySupportCloudWatchFaceStyle()
	}

	/**
	 * isApricotProtocol and isBerryProtocol test the protocol string the caller passes, not the
	 * connected device's; passing getCurrentProtocol() tests the current device.
	 */
	override fun isApricotProtocol(protocol: String): Boolean {
		return wearDataSource.isApricotProtocol(protocol)
	}

	override fun isBerryProtocol(protocol: String): Boolean {
		return wearDataSource.isBerryProtocol(protocol)
	}

	override fun getBerryAlbumRadius(): Int {
		return wearDataSource.getBerryAlbumRadius()
	}


	/**
	 * Non-suspend and returns nothing, so callers get no confirmation from this method; connection
	 * state has to be read back through isConnected or isConnecting.
	 */
	override fun disconnect() {
		wearDataSource.disconnect()
	}

	/**
	 * Both values are forwarded as given; this class neither checks nor converts silenceInterval.
	 */
	override suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long) {
		wearDataSource.enableUseSilenceMusic(useSilenceMusic, silenceInterval)
	}

	/**
	 * The device call goes into callGetUiStateFun as a lambda, so it is not invoked in this
	 * method's own body, and the helper's flow carries the SendCmdState wrapped in UiStateResult.
	 */
	override suspend fun rebootDevice(): Flow<UiStateResult<SendCmdState>> {
		return callGetUiStateFun {
			wearDataSource.rebootDevice()
		}
    }

	/**
	 * Server-side bind: all five parameters are String, so swapping two of them would still
	 * compile but send the wrong field; they go to the network data source in the order
	 * deviceType, deviceMac, deviceName, deviceSn, firmwareVersion.
	 */
	override suspend fun bindDevice(
		deviceType: String,
		deviceMac: String,
		deviceName: String,
		deviceSn: String,
		firmwareVersion: String
	): Flow<UiStateResult<String>> {
		return callGetUiStateFun {
			networkDataSource.bindDevice(
				deviceType,
				deviceMac,
				deviceName,
				deviceSn,
				firmwareVersion
			)
		}
	}

    /**
     * This overload binds through the device with a code rather than through the server.
     */
    override suspend fun bindDevice(code: String): Flow<UiStateResult<Pair<SendCmdState, BindDeviceBean>>> {
	    // The device reply is a pair of the command state and the BindDeviceBean, so callers read
	    // the bind details from the second element of the wrapped result.
	    return callGetUiStateFun {
		    wearDataSource.bindDevice(code)
	    }
    }

    override suspend fun versionInfo(
		deviceType: String,
		firmwareVersion: String
	): Flow<UiStateResult<Response<VersionInfoResponse>>> {
		// The device type and firmware version go to the network data source unchanged, and its
		// Response<VersionInfoResponse> is wrapped in UiStateResult.
		return callGetUiStateFun {
			networkDataSource.versionInfo(deviceType, firmwareVersion)
		}
	}

    /**
     * For example, tracks given as (a, null, b) reach the data source as (a, b), and a call with
     * only nulls or with no tracks reaches it with none at all.
     */
    override suspend fun unbindServerDevice(
        deviceType: String,
        deviceMac: String,
        vararg tracks: TrackingLog?,
    ): Flow<UiStateResult<String>> {
        return callGetUiStateFun {
            // The data source takes no null TrackingLog, so null entries are left out.
            networkDataSource.unbindServerDevice(deviceType, deviceMac, *tracks.filterNotNull().toTypedArray())
        }
    }

    /**
     * userLogout and getBindList return the network data source's result as is, without
     * callGetUiStateFun; getBindList's flow carries the bare Response<BindListResponse>, so this
     * class turns no error into a UiStateResult state there.
     */
    override suspend fun userLogout(code: String) = networkDataSource.userLogout(code)

    override suspend fun getBindList(isVersionInfo: Boolean): Flow<Response<BindListResponse>> =
        networkDataSource.getBindList(isVersionInfo)

    /**
     * isSave is only forwarded; what the network data source does with it is not decided here.
     */
    override suspend fun getProductInfo(
        deviceType: String,
        isSave: Boolean
    ): Flow<UiStateResult<Response<ProductInfoResponse>>> {
				return callGetUiStateFun {
            networkDataSource.getProductInfo(deviceType,isSave)
        }
    }

    /**
     * Reads the short reply setting from the device through the wear data source;
     * postDeviceShortReply below writes a list of strings back.
     */
    override suspend fun getDeviceShortReply(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.getDeviceShortReply()
        }
    }

    // Forwards device, dial and product requests from the repository to the
    // network and wear data sources, wrapping each result as UI state.
    override suspend fun postDeviceShortReply(datas: ArrayList<String>): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun { wearDataSource.postDeviceShortReply(datas) }

    /**
     * getProductList and enableDevice spread their vararg TrackingLog arrays with * so the data
     * source gets the same entries as separate arguments; a call with no tracks passes none.
     */
    override suspend fun getProductList(vararg tracks: TrackingLog): Flow<UiStateResult<Response<ProductListResponse>>> = callGetUiStateFun { networkDataSource.getProductList(*tracks) }

    override suspend fun enableDevice(id: String, vararg tracks: TrackingLog): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.enableDevice(id, *tracks) }

    override suspend fun getHomeByProductList(): Flow<UiStateResult<Response<GetDialListResponse>>> = callGetUiStateFun { networkDataSource.getHomeByProductList() }

    override suspend fun getTopHotDial(): Flow<UiStateResult<Response<TopHotResponse>>> = callGetUiStateFun { networkDataSource.getTopHotDial() }

    /**
     * dialId and index are Strings and isDiy a Boolean, all passed unchanged; this class does no
     * paging arithmetic, so index is whatever the caller supplies.
     */
    override suspend fun moreDialPageByProductList(dialId: String, index: String, isDiy: Boolean): Flow<UiStateResult<Response<MoreDialPageResponse>>> = callGetUiStateFun { networkDataSource.moreDialPageByProductList(dialId, index, isDiy) }

    override suspend fun getDialCenterList(): Flow<UiStateResult<Response<DialCenterListResponse>>> = callGetUiStateFun { networkDataSource.getDialCenterList() }

    override suspend fun getDialCollectList(): Flow<UiStateResult<Response<DialCollectListResponse>>> = callGetUiStateFun { networkDataSource.getDialCollectList() }

    /**
     * dialCollectSave and dialUnFavorite act on the same dialId through two separate network
     * calls, each yielding a String result wrapped in UiStateResult.
     */
    override suspend fun dialCollectSave(dialId: String): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.dialCollectSave(dialId) }

    override suspend fun dialUnFavorite(dialId: String): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.dialUnFavorite(dialId) }

    // Each method forwards its request to the network or wear data source and
    // wraps the result in a UI state flow.
    override suspend fun dialInfo(
        dialId: String,
        vararg  tracks: TrackingLog
    ): Flow<UiStateResult<Response<DialInfoResponse>>> = callGetUiStateFun {
        // dialInfo and siflidialInfo take identical parameters and differ only in the network
        // method called and the response type, DialInfoResponse versus SiflidialInfoResponse.
        networkDataSource.dialInfo(dialId, *tracks)
    }

    override suspend fun siflidialInfo(
        dialId: String,
        vararg  tracks: TrackingLog
    ): Flow<UiStateResult<Response<SiflidialInfoResponse>>> = callGetUiStateFun {
        networkDataSource.siflidialInfo(dialId, *tracks)
    }

    /**
     * dialCodes is one String passed as is; this class neither splits nor joins it.
     */
    override suspend fun getDialSystemInfo(dialCodes: String): Flow<UiStateResult<Response<DialSystemResponse>>> =
        callGetUiStateFun { networkDataSource.getDialSystemInfo(dialCodes) }

    override suspend fun getDialOfMineInfo(param: DialOfMineParam): Flow<UiStateResult<Response<DialOfMineResponse>>> =
        callGetUiStateFun { networkDataSource.getDialOfMineInfo(param) }

    /**
     * setDeviceWatchFromId and deleteDeviceWatchFromId send device commands keyed by an id string
     * and return only the command state; the list of faces is read separately through
     * getWatchFaceList.
     */
    override suspend fun setDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setDeviceWatchFromId(id) }

    override suspend fun deleteDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.deleteDeviceWatchFromId(id) }

    /**
     * The second element of the Pair is nullable, so callers must handle a null
     * DeviceLanguageListResponse in any result this flow carries.
     */
    override suspend fun queryLanguageList(type: Int): Flow<UiStateResult<Pair<String, DeviceLanguageListResponse?>>> =
        callGetUiStateFun { networkDataSource.queryLanguageList(type) }

    /**
     * Both firmware checks yield a Pair of String and FirewareUpgradeResponse; the ByDeviceType
     * form also sends an explicit device type, while this form sends only the tracks.
     */
    override suspend fun checkFirewareUpgrade(vararg tracks: TrackingLog): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse>>> =
        callGetUiStateFun { networkDataSource.checkFirewareUpgrade(*tracks) }

    override suspend fun checkFirewareUpgradeByDeviceType(
        deviceType: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse>>> =
        callGetUiStateFun { networkDataSource.checkFirewareUpgradeByDeviceType(deviceType, *tracks) }

    // Device repository: each operation forwards to the network, local or wear
    // data source, and the ones that return UI state wrap their source call in a
    // UI state flow.
    override suspend fun getApplicationListSrc(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse?>>> {
        // The lambda is passed by its parameter name netCall; the same name is used below for
        // local and wear calls, so the name does not limit which source the lambda may call.
        return callGetUiStateFun(netCall = { networkDataSource.getApplicationList(code) })
    }

    /**
     * Same shape as getApplicationListSrc, with the same nullable ApplicationListResponse in the
     * Pair; only the network method differs.
     */
    override suspend fun getCardList(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse?>>> {
        return callGetUiStateFun(netCall = { networkDataSource.getCardList(code) })
    }

    override suspend fun getBPDImageByPhoneType(
        phoneType: Int,
        module: String
    ): Flow<UiStateResult<List<String>>> {
        // phoneType and module are forwarded unchanged, and the result is a plain List<String>
        // rather than a Response.
        return callGetUiStateFun( netCall = {
            networkDataSource.getBPDImageByPhoneType(
                phoneType, module
            )
        })
    }

    /**
     * upLoadDeviceVersion and postDialLog return nothing, so this class passes no success or
     * failure value back to the caller.
     */
    override suspend fun upLoadDeviceVersion(version: String) {
        networkDataSource.upLoadDeviceVersion(version)
    }

    override suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int) {
        networkDataSource.postDialLog(dialId, dialFileType, dataType)
    }

    /**
     * The world clock search runs against the local data source, not the device; filter is passed
     * as is and filterData may be null, in which case null is forwarded.
     */
    override suspend fun getWorldClockCityStr(
        filter: String,
        filterData: List<WorldClockBean>?
    ): Flow<UiStateResult<List<WorldClockBean>>> {
        return callGetUiStateFun( netCall = {
            wearLocalDataSourceImpl.getWorldClockCityStr(
                filter, filterData
            )
        })
    }

    /**
     * Non-suspend lookup against the local data source, so it returns a String directly and can be
     * called outside a coroutine.
     */
    override fun getWorldClockNameById(cityId: Int, languageType: String): String {
        return wearLocalDataSourceImpl.getWorldClockNameById(cityId, languageType)
    }

    /**
     * languageId is nullable and a null is forwarded as null; no default language is chosen here.
     */
    override fun getLocaleLanguageTypeByDevLgeId(languageId: Int?): String {
        return wearLocalDataSourceImpl.getLocaleLanguageTypeByDevLgeId(languageId)
    }

    /**
     * Reads the world clock list from the device through the wear data source while still using
     * the netCall parameter name.
     */
    override suspend fun getWorldClockList(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun(netCall = { wearDataSource.getWorldClockList() })
    }

    /**
     * items is a MutableList passed by reference, not copied here, and languageId goes with it
     * unchanged.
     */
    override suspend fun postWorldClockToDevice(
        items: MutableList<WorldClockItem>,
        languageId: Int
    ): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun( netCall = {
            wearDataSource.postWorldClockToDevice(
                items, languageId
            )
        })
    }

    override suspend fun getDiyHomeList(): Flow<UiStateResult<Response<DiyHomeListResponse>>> {
        return callGetUiStateFun( netCall = { networkDataSource.getDiyHomeList() })

    }

    /**
     * Unlike the vararg methods, tracks here is an Array<TrackingLog>; the * spreads it into the
     * data source's vararg, so callers pass an array such as arrayOf(log), or emptyArray() for
     * none.
     */
    override suspend fun getDiyInfoById(
        dialId: String,
        tracks: Array<TrackingLog>
    ): Flow<UiStateResult<Response<DiyDialInfoResponse>>> =
        callGetUiStateFun( netCall = {
            networkDataSource.getDiyInfoById(
                dialId, *tracks
            )
        })

    /**
     * Returns nothing, so any outcome of the download reaches the caller only through the
     * BulkDownloadListener it hands in, as far as the local data source reports there.
     */
    override suspend fun downloadInfoRes(
        data: DiyDialInfoResponse,
        param: BulkDownloadListener
    ) {
        wearLocalDataSourceImpl.downloadInfoRes(data, param)
    }

    /**
     * Wraps SosResponse directly, not inside Response, unlike most other network calls in this
     * class.
     */
    override suspend fun getSosInfo(): Flow<UiStateResult<SosResponse>> {
        return callGetUiStateFun(netCall = { networkDataSource.getSosInfo() })
    }

    /**
     * Synchronous local lookup of a type name for one DialCenterListResponse.Data item, returned
     * as a plain String.
     */
    override fun getDialTypeNameByTypeId(item: DialCenterListResponse.Data): String {
        return wearLocalDataSourceImpl.getDialTypeNameByTypeId(item)
    }

    // Device command functions that forward emergency contact, bluetooth, camera, language,
    // eye movement and heart rate requests to the wear data source and wrap the results as
    // UI state flows.
    override suspend fun getEmergencyContacts(): Flow<UiStateResult<SendCmdState>> {
        // Get and set pairs from here on share one form: the setter takes a bean or a primitive,
        // both sides return a SendCmdState wrapped by callGetUiStateFun, and any bean is passed by
        // reference without being copied or checked here.
        return callGetUiStateFun { wearDataSource.getEmergencyContacts() }
    }

    override suspend fun setEmergencyContacts(emBean: EmergencyContactBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setEmergencyContacts(emBean) }
    }

    override suspend fun getClassicBluetoothState(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getClassicBluetoothState() }
    }

    override suspend fun setClassicBluetoothState(bean: ClassicBluetoothStateBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setClassicBluetoothState(bean) }
    }

    /**
     * mode is an Int passed as is; this class defines no values for it.
     */
    override suspend fun sendPhonePhotogragh(mode: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendPhonePhotogragh(mode) }
    }

    /**
     * Takes no arguments; sendCloseFindPhone further down is a separate command.
     */
    override suspend fun sendFindWear(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendFindWear() }
    }

    override suspend fun getLanguageList(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getLanguageList() }
    }

    /**
     * languageId is not checked here against the list getLanguageList returns.
     */
    override suspend fun setLanguage(languageId: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setLanguage(languageId) }
    }

    override suspend fun getRapidEyeMovement(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getRapidEyeMovement() }
    }

    override suspend fun setRapidEyeMovement(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setRapidEyeMovement(isOpen) }
    }

    override suspend fun getHeartRateMonitor(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getHeartRateMonitor() }
    }

    // Forwards device setting and reminder requests to the wear data source and hands the
    // results to callers as UI state flows.
    override suspend fun setHeartRateMonitor(bean: HeartRateMonitorBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setHeartRateMonitor(bean) }

    override suspend fun getContinuousBloodOxygenSettings(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getContinuousBloodOxygenSettings() }

    override suspend fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setContinuousBloodOxygenSettings(bean) }

    override suspend fun getPressureMode(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getPressureMode() }

    override suspend fun setPressureMode(bean: PressureModeBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setPressureMode(bean) }

    /**
     * The drink water, medication, sedentary and wash hand setters all take CommonReminderBean, so
     * one bean type serves four reminders and only the method called decides which one changes.
     */
    override suspend fun getDrinkWaterReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getDrinkWaterReminder() }

    override suspend fun setDrinkWaterReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setDrinkWaterReminder(bean) }

    override suspend fun getMedicationReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getMedicationReminder() }

    override suspend fun setMedicationReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setMedicationReminder(bean) }

    override suspend fun getSedentaryReminder(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.getSedentaryReminder() }

    override suspend fun setSedentaryReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setSedentaryReminder(bean) }

    /*
     * Suspend wrappers that read and write device settings through the
     * wear data source and return their UI state flows.
     */
    override suspend fun getWashHandReminder(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getWashHandReminder() }
    }

    override suspend fun setWashHandReminder(bean: CommonReminderBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setWashHandReminder(bean) }
    }

    override suspend fun getPowerSaving(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getPowerSaving() }
    }

    override suspend fun setPowerSaving(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setPowerSaving(isOpen) }
    }

    /**
     * getSimpleSetting has no matching setter in this class.
     */
    override suspend fun getSimpleSetting(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getSimpleSetting() }
    }

    override suspend fun getOverlayScreen(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getOverlayScreen() }
    }

    override suspend fun setOverlayScreen(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setOverlayScreen(isOpen) }
    }

    /**
     * time and is12 are forwarded unchanged; no time zone or unit conversion happens here.
     */
    override suspend fun setTime(time: Long, is12: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setTime(time, is12) }
    }

    override suspend fun getDeviceVibrationIntensity(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getDeviceVibrationIntensity() }
    }

    override suspend fun setDeviceVibrationIntensity(mode: Int): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.setDeviceVibrationIntensity(mode) }
    }

    override suspend fun getWristScreen(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {  wearDataSource.getWristScreen() }
    }

    /**
     * From here several overrides use expression bodies with no declared return type, so the type
     * is inferred from callGetUiStateFun and the data source call, and it must still match what
     * DeviceRepository declares or the override fails to compile.
     */
    override suspend fun setWristScreen(bean: WristScreenBean) =
        callGetUiStateFun { wearDataSource.setWristScreen(bean) }


    override suspend fun getScreenDisplay() =
        callGetUiStateFun { wearDataSource.getScreenDisplay() }

    override suspend fun setScreenDisplay(bean: ScreenDisplayBean) =
        callGetUiStateFun { wearDataSource.setScreenDisplay(bean) }

    override suspend fun getClockInfoList()=
        callGetUiStateFun { wearDataSource.getClockInfoList() }


    /**
     * The list is passed as the same object, not copied; setEventInfoList below follows the same
     * rule.
     */
    override suspend fun setClockInfoList(list: List<ClockInfoBean>)=
        callGetUiStateFun { wearDataSource.setClockInfoList(list) }

    override suspend fun getEventInfoList()=
        callGetUiStateFun { wearDataSource.getEventInfoList() }


    override suspend fun setEventInfoList(list: List<EventInfoBean>) =
        callGetUiStateFun { wearDataSource.setEventInfoList(list) }


    override suspend fun getScreenSetting() =
        callGetUiStateFun { wearDataSource.getScreenSetting() }

    override suspend fun setScreenSetting(bean: ScreenSettingBean)=
        callGetUiStateFun { wearDataSource.setScreenSetting(bean) }

    override suspend fun getDoNotDisturbMode()=
        callGetUiStateFun { wearDataSource.getDoNotDisturbMode() }

    override suspend fun setDoNotDisturbMode(bean: DoNotDisturbModeBean)=
        callGetUiStateFun { wearDataSource.setDoNotDisturbMode(bean) }

    // Repository functions that read and write sport widget sort lists, app lists, widget lists,
    // device binding, user verification and device info, each forwarding to the wear data source.
    override suspend fun getSportWidgetSortList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            // Sport widget sort, application and widget lists all use WidgetBean, so one bean type
            // carries each list and only the method chosen decides which device list is read or
            // written.
            wearDataSource.getSportWidgetSortList()
        }

    override suspend fun setSportWidgetSortList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setSportWidgetSortList(list)
        }

    override suspend fun getApplicationList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.getApplicationList()
        }

    override suspend fun setApplicationList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setApplicationList(list)
        }

    override suspend fun getWidgetList(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.getWidgetList()
        }

    override suspend fun setWidgetList(list: List<WidgetBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setWidgetList(list)
        }

    override suspend fun unbindDevice(): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            // A device command through the wear source; unbindServerDevice above is a separate
            // server call, and neither calls the other.
            wearDataSource.unbindDevice()
        }

    override suspend fun requestDeviceBindState(): Flow<UiStateResult<Pair<SendCmdState, Boolean>>> =
        callGetUiStateFun {
            // The reply pairs the command state with a Boolean bind flag, both inside one
            // UiStateResult.
            wearDataSource.requestDeviceBindState()
        }

    override suspend fun verifyUserId(userId: String): Flow<UiStateResult<Pair<SendCmdState, Int>>> =
        callGetUiStateFun {
            wearDataSource.verifyUserId(userId)
        }

    /**
     * The Triple's two Int values come from the data source unlabelled; this class does not
     * interpret them.
     */
    override suspend fun getDeviceInfo(): Flow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean, Int, Int>>>> =
        callGetUiStateFun {
            wearDataSource.getDeviceInfo()
        }

    override suspend fun sendAppBindResult(userId: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.sendAppBindResult(userId)
        }

    // Repository that forwards device calls to the wear data source.
    override suspend fun setUserIdByBerryProtocol(
        userId: String, phoneName: String, systemVersion: String
    ): Flow<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean>>> = callGetUiStateFun {
        // The three Strings go in the order userId, phoneName, systemVersion, and the reply pairs
        // the command state with a BerryDeviceInfoBean.
        wearDataSource.setUserIdByBerryProtocol(userId, phoneName, systemVersion)
    }

    /**
     * Returns the data source's BerryBindEvent flow unwrapped, so bind events reach the collector
     * directly; bindDeviceSucByBerry sends a Boolean as a separate wrapped command.
     */
    override suspend fun bindDeviceByBerry(): Flow<BerryBindEvent> =
        wearDataSource.bindDeviceByBerry()

    override suspend fun bindDeviceSucByBerry(isSuc: Boolean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.bindDeviceSucByBerry(isSuc)
        }

    /**
     * 活动测量开始
     * @param bean 活动测量参数
     */
    override suspend fun activeMeasurementStart(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            // Start and stop take the same ActiveMeasureParamsBean type; this class does not track
            // whether a measurement is running.
            wearDataSource.activeMeasurementStart(bean)
        }

    /**
     * 活动测量停止
     * @param bean 活动测量参数
     */
    override suspend fun activeMeasurementStop(bean: ActiveMeasureParamsBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.activeMeasurementStop(bean)
        }

    /**
     * 获取联系人列表
     */
    override suspend fun getContactList(): Flow<UiStateResult<Pair<SendCmdState, List<ContactBean>>>> =
        callGetUiStateFun {
            // Contacts arrive in the second element of the pair, next to the command state.
            wearDataSource.getContactList()
        }

    /**
     * 设置联系人列表
     * @param list 联系人列表
     */
    override suspend fun setContactList(list: List<ContactBean>): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setContactList(list)
        }

    /**
     * 获取联系人组列表
     */
    override suspend fun getContactLotList(): Flow<UiStateResult<Pair<SendCmdState, ContactLotBean>>> =
        callGetUiStateFun {
            wearDataSource.getContactLotList()
        }

    /**
     * 设置联系人组列表
     * @param bean 联系人组列表
     */
    override suspend fun setContactLotList(bean: ContactLotBean): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun {
            wearDataSource.setContactLotList(bean)
        }


    /**
     * 请求获取AGPS状态
     */
    override suspend fun requestAgpsState(): Flow<UiStateResult<Pair<SendCmdState, AgpsInfoBean>>> =
        callGetUiStateFun {
            wearDataSource.requestAgpsState()
        }

    /**
     * berry协议获取手表表盘信息
     */
    override suspend fun getWatchFaceStatusByBerry(
        watchFaceId: String,
        style: String,
        fileSize: Int,
        albumBitmap: Bitmap?
    ): Flow<UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>> =
        callGetUiStateFun {
            // albumBitmap may be null and is forwarded as null; the reply bean in the pair is
            // nullable too, so callers must handle a null BerryWatchFaceStatusReplyBean.
            wearDataSource.getWatchFaceStatusByBerry(watchFaceId, style, fileSize, albumBitmap)
        }

    override suspend fun getDeviceLargeFileState(
        path: String,
        fileBytes: ByteArray,
        isForce: Boolean,
        version: String,
        md5: String
    ) = callGetUiStateFun {
        // fileBytes is the same array object, not copied; md5 is taken from the caller as is,
        // since nothing here computes it from fileBytes.
        wearDataSource.getDeviceLargeFileState(path, fileBytes, isForce, version, md5)
    }

    override suspend fun getDeviceLargeFileStateByBerry(
        path: String,
        fileBytes: ByteArray,
        fileType: String,
        deviceType: String,
        firmwareVersion: String
    ) = callGetUiStateFun {
        // The Berry variant takes fileType, deviceType and firmwareVersion in place of isForce,
        // version and md5.
        wearDataSource.getDeviceLargeFileStateByBerry(
            path, fileBytes, fileType, deviceType, firmwareVersion
        )
    }




    /**
     * Not wrapped by callGetUiStateFun; the return type is whatever the network data source's
     * download returns.
     */
    override suspend fun download(
        url: String,
        dir: String,
        name: String
    ) = networkDataSource.download(url, dir, name)

    /**
     * fileByte, background and requestBean are all nullable and forwarded as given, and the result
     * comes from the data source without a UiStateResult wrapper.
     */
    override suspend fun startUploadDialBigDataByBerry(
        isAlbum: Boolean,
        fileByte: ByteArray?,
        background: Bitmap?,
        requestBean: BerryAlbumWatchFaceEditRequestBean?
    ) = wearDataSource.startUploadDialBigDataByBerry(isAlbum, fileByte, background,requestBean)

    override suspend fun getDeviceDialStatusByApricot(
        path: String,
        fileBytes: ByteArray,
        id: String,
        fileSize: Int,
        isReplace: Boolean
    ) = callGetUiStateFun {
        // fileSize is given separately from fileBytes; nothing here checks that it equals
        // fileBytes.size.
        wearDataSource.getDeviceDialStatusByApricot(
             path, fileBytes,  id,  fileSize, isReplace
        )
    }

    /**
     * startUploadBigData and startUploadBigDataUseSpp take identical parameters and differ only in
     * the data source method called; both return that result unwrapped.
     */
    override suspend fun startUploadBigData(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = wearDataSource.startUploadBigData(type, fileByte,resumable)

    override suspend fun startUploadBigDataUseSpp(
        type: String,
        fileByte: ByteArray,
        resumable: Boolean
    ) = wearDataSource.startUploadBigDataUseSpp(type, fileByte,resumable)

    /**
     * The Berry upload has no resumable flag, so only type and the bytes are forwarded.
     */
    override suspend fun startUploadBigDataByBerry(
        type: String,
        fileByte: ByteArray
    ) = wearDataSource.startUploadBigDataByBerry(type, fileByte)

    override suspend fun newCustomClockDialData(
        src: ByteArray,
        r: Int,
        g: Int,
        b: Int,
        bgBmp: Bitmap,
        textBmp: Bitmap,
        isPositive: Boolean
    ) = callGetUiStateFun {
        // r, g and b are forwarded as separate Ints with no range check here, and both bitmaps
        // must be non-null.
        wearDataSource.newCustomClockDialData(src, r, g, b, bgBmp, textBmp, isPositive)
    }

    /**
     * The watch face register and unregister pairs return the data source's results directly, and
     * this class does not track which ones are registered.
     */
    override suspend fun registerWatchFaceInstallCallBack() =
        wearDataSource.registerWatchFaceInstallCallBack()

    override suspend fun unregisterWatchFaceInstallCallBack() =
        wearDataSource.unregisterWatchFaceInstallCallBack()

    override suspend fun registerWatchFaceCallBack() = wearDataSource.registerWatchFaceCallBack()

    override suspend fun unregisterWatchFaceCallBack() = wearDataSource.unregisterWatchFaceCallBack()

    /**
     * The two flags and the old coordinates go to the network data source unchanged, and its
     * result is returned without a UiStateResult wrapper.
     */
    override suspend fun getCurrentWeather(
        needUpdataCityInfo: Boolean,
        needReturnCityInfo: Boolean,
        oldLat: Double,
        oldLon: Double
    ) = networkDataSource.getCurrentWeather(needUpdataCityInfo, needReturnCityInfo, oldLat, oldLon)

    override suspend fun sendSystemNotification(
        type: Int,
        sysName: String,
        sysPageName: String,
        phoneNumber: String,
        contactsInfo: String,
        messageText: String
    ) = callGetUiStateFun {
        // The last four arguments are all String, so their order matters: phoneNumber,
        // contactsInfo, then messageText, after type and the two system names.
        wearDataSource.sendSystemNotification(
            type,
            sysName,
            sysPageName,
            phoneNumber,
            contactsInfo,
            messageText
        )
    }

    override suspend fun sendCallState(state: Int) = callGetUiStateFun {
        wearDataSource.sendCallState(state)
    }

    override suspend fun syncMusicInfo(musicInfoBean: MusicInfoBean) = callGetUiStateFun {
        wearDataSource.syncMusicInfo(musicInfoBean)
    }

    // Forwards notification, connection settings, watch face, sport, real-time data
    // and device status requests to the network and wear data sources.
    override suspend fun sendAppNotification(
        appName: String,
        pageName: String,
        title: String,
        text: String,
        tickerText: String
    ): Flow<UiStateResult<SendCmdState>> {
        // The five Strings are forwarded in the order appName, pageName, title, text, tickerText.
        return callGetUiStateFun {
            wearDataSource.sendAppNotification(appName, pageName, title, text, tickerText)
        }
    }

    /**
     * The three Ints are forwarded unchanged; nothing here checks that mtu lies between minValue
     * and maxValue.
     */
    override fun setMtu(mtu: Int, maxValue: Int, minValue: Int) {
        wearDataSource.setMtu(mtu, maxValue, minValue)
    }

    /**
     * Non-suspend; cmdDelayTime is forwarded as given with no unit conversion.
     */
    override fun setCmdDelayTime(cmdDelayTime: Int) {
        wearDataSource.setCmdDelayTime(cmdDelayTime)
    }

    /**
     * Yields a List<WatchFaceListBean> rather than a SendCmdState, still wrapped in UiStateResult.
     */
    override suspend fun getWatchFaceList(): Flow<UiStateResult<List<WatchFaceListBean>>> {
        return callGetUiStateFun { wearDataSource.getWatchFaceList() }
    }

    override suspend fun sendCloseFindPhone(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendCloseFindPhone() }
    }

    override suspend fun getSportStatus(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getSportStatus() }
    }

    override suspend fun replyDevSportRequest(sportResponseBean: SportResponseBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.replyDevSportRequest(sportResponseBean) }
    }

    override suspend fun sendPhoneSportData(bean: PhoneSportDataBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendPhoneSportData(bean) }
    }

    /**
     * Returns the sport stream unwrapped; this class has no matching unregister for it.
     */
    override suspend fun registerSportCallBack(): Flow<SportData> {
        return wearDataSource.registerSportCallBack()
    }

    /**
     * Non-suspend and returns nothing, so the caller gets no result from this call.
     */
    override fun startForegroundNotification() {
        wearDataSource.startForegroundNotification()
    }

    /**
     * realTimeDataSwitch, registerRealTimeDataCallback and unregisterRealTimeDataCallback are
     * separate calls, and this class enforces no order between them.
     */
    override suspend fun realTimeDataSwitch(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.realTimeDataSwitch(isOpen) }
    }

    override suspend fun registerRealTimeDataCallback(): Flow<RealTimeBean> {
        return wearDataSource.registerRealTimeDataCallback()
    }

    override suspend fun unregisterRealTimeDataCallback() {
        wearDataSource.unregisterRealTimeDataCallback()
    }

    override suspend fun getDailyHistoryData(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getDailyHistoryData() }
    }

    /**
     * Yields a DeviceInfoBean from the device; postDisconnectReason below takes the same type and
     * sends it to the network data source without returning a result.
     */
    override suspend fun getDisconnectReason(): Flow<UiStateResult<Pair<SendCmdState, DeviceInfoBean>>> {
        return callGetUiStateFun { wearDataSource.getDisconnectReason() }
    }

    override suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean) {
        networkDataSource.postDisconnectReason(deviceInfoBean)
    }

    // Repository that forwards device requests to the wear data source and wraps
    // the results as UI state flows.
    override suspend fun getFirmwareTrackingLog(): Flow<UiStateResult<Pair<SendCmdState, TrackingLogBean>>> {
        return callGetUiStateFun { wearDataSource.getFirmwareTrackingLog() }
    }

    /**
     * Non-suspend counterpart to bindConnect, taking the same three strings in the same order.
     */
    override fun connect(name: String, address: String, deviceProtocol: String) {
        wearDataSource.connect(name, address, deviceProtocol)
    }

    override suspend fun getNotificationSettings(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.getNotificationSettings() }
    }

    /**
     * distanceUnit and temperatureUnit are Ints sent alongside userInfo; setUserProfile further
     * down takes only the UserInfo.
     */
    override suspend fun setUserInformation(
        distanceUnit: Int,
        temperatureUnit: Int,
        userInfo: UserInfo
    ): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setUserInformation(distanceUnit, temperatureUnit, userInfo)
        }
    }

    /**
     * The setter and the getter use the same PhysiologicalCycleBean type, and the getter returns
     * it in the pair's second element.
     */
    override suspend fun setPhysiologicalCycle(bean: PhysiologicalCycleBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.setPhysiologicalCycle(bean) }
    }

    override suspend fun getPhysiologicalCycle(): Flow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean>>> {
        return callGetUiStateFun { wearDataSource.getPhysiologicalCycle() }
    }

    /**
     * Berry weather calls take their own bean types, while the others take WeatherDayBean or
     * WeatherPerHourBean; this class does not choose between them, so the caller picks, for
     * instance by using isBerryProtocol.
     */
    override suspend fun sendBerryLatestWeather(bean: BerryLatestWeatherBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryLatestWeather(bean) }
    }

    override suspend fun sendBerryPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryPressureByWeather(pressure) }
    }

    override suspend fun sendPressureByWeather(pressure: Float): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendPressureByWeather(pressure) }
    }

    override suspend fun sendBerryDailyForecastWeather(bean: BerryForecastWeatherBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendBerryDailyForecastWeather(bean) }
    }

    override suspend fun sendWeatherDailyForecast(bean: WeatherDayBean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.sendWeatherDailyForecast(bean) }
    }

    // Forwards device calls to the wear data source: weather, DIY watch faces,
    // Berry contact info, user profile and firmware log requests.
    override suspend fun sendWeatherPreHour(bean: WeatherPerHourBean): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        // The fully qualified SendCmdState here is the same type as the imported one.
        return callGetUiStateFun {
            wearDataSource.sendWeatherPreHour(bean)
        }
    }

    override suspend fun getDiyWatchFaceConfig(diyWatchId: String): Flow<UiStateResult<Pair<com.zaldevel.ble.parsing.SendCmdState, DiyWatchFaceConfigBean>>> {
        return callGetUiStateFun {
            wearDataSource.getDiyWatchFaceConfig(diyWatchId)
        }
    }

    /**
     * configBean has the same type as the config returned by getDiyWatchFaceConfig and
     * getDefDiyWatchFaceConfig; data is passed as the same array, and the result is a
     * DeviceLargeFileState.
     */
    override suspend fun getDeviceDiyWatchFace(
        watchFaceId: String,
        data: ByteArray,
        isReplace: Boolean,
        configBean: DiyWatchFaceConfigBean
    ): Flow<UiStateResult<DeviceLargeFileState>> {
        return callGetUiStateFun {
            wearDataSource.getDeviceDiyWatchFace(watchFaceId, data, isReplace, configBean)
        }
    }

    /**
     * getNewDiyDialData and getNewPreviewBitmap take the same NewDiyParamsBean and return the data
     * source flows unwrapped.
     */
    override suspend fun getNewDiyDialData(bean: NewDiyParamsBean): Flow<DiyDialData> {
        return wearDataSource.getNewDiyDialData(bean)
    }

    /**
     * Non-suspend; the DiyWatchFaceConfigBean is returned directly with no UiStateResult wrapper.
     */
    override fun getDefDiyWatchFaceConfig(jsonStr: String): DiyWatchFaceConfigBean {
        return wearDataSource.getDefDiyWatchFaceConfig(jsonStr)
    }

    override suspend fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setDiyWatchFaceConfig(bean)
        }
    }

    override suspend fun getNewPreviewBitmap(bean: NewDiyParamsBean): Flow<Pair<Bitmap, String>> {
        return wearDataSource.getNewPreviewBitmap(bean)
    }

    /**
     * name and phoneNumber are both String and are forwarded in that order.
     */
    override suspend fun updateBerryContactInfo(name: String, phoneNumber: String): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.updateBerryContactInfo(name, phoneNumber)
        }
    }

    override suspend fun setUserProfile(userInfo: UserInfo): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.setUserProfile(userInfo)
        }
    }

    /**
     * Returns the FirmwareLog stream unwrapped, so items reach the collector directly.
     */
    override suspend fun getFirmwareLog(): Flow<FirmwareLog> {
        return wearDataSource.getFirmwareLog()
    }

    /**
     * The optional-named parameters are non-null Strings, so callers must pass a value for each;
     * this class adds no defaults.
     */
    override suspend fun requestLogFileStatusByBerry(type: Int, optionalUserId: String, optionalPhoneType: String, optionalAppVer: String, optionalDeviceType: String): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.requestLogFileStatusByBerry(type, optionalUserId, optionalPhoneType, optionalAppVer, optionalDeviceType)
        }
    }

    /**
     * isStart, type and size are forwarded unchanged; size is not checked here.
     */
    override suspend fun requestUploadLogFileByBerry(isStart: Boolean, type: Int, size: Int): Flow<UiStateResult<com.zaldevel.ble.parsing.SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.requestUploadLogFileByBerry(isStart, type, size)
        }
    }

    /**
     * registerBerryFirmwareLogCallBack and unRegisterBerryFirmwareLogCallBack are separate calls,
     * and this class keeps no record of whether a callback is registered.
     */
    override suspend fun registerBerryFirmwareLogCallBack(): Flow<BerryFirmwareLog> {
        return wearDataSource.registerBerryFirmwareLogCallBack()
    }

    override suspend fun unRegisterBerryFirmwareLogCallBack() {
        wearDataSource.unRegisterBerryFirmwareLogCallBack()
    }
}
