/*
 * Bridges DeviceRepository to the device screens: each request method starts a collection through
 * launchUI and hands it to a collector object built around this model, so backing fields are
 * internal while their public twins stay read-only. LiveData fields give late observers their
 * latest value, while the flows made with MutableSharedFlow() replay nothing, so screens collect
 * those before calling the request. A few calls bypass streams, from direct repository reads to
 * uploadTargetInfo, which calls the Retrofit service itself. generalSendCmdFlowHandling turns a
 * command stream's states into the loading dialog, toasts and the caller's success or failure
 * block.
 */
package com.zaldevel.infowear.viewmodel

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.bean.ScreenDisplayBean
import com.zaldevel.ble.bean.ScreenSettingBean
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
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.BaseViewModel
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.base.UnFlawedLiveData
import com.zaldevel.infowear.datasource.bean.BerryBindEvent
import com.zaldevel.infowear.datasource.bean.BerryFirmwareLog
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.datasource.bean.DiyDialData
import com.zaldevel.infowear.datasource.bean.FirmwareLog
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.MyRetrofitClient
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
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.DeviceSettingLiveData
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import com.zaldevel.infowear.ui.user.bean.TargetBean
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.ToastUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The watch and its services: finding, binding and connecting a watch, its settings, commands and
 * watch faces (through the SDK), and the device, dial and firmware calls of the server.
 *
 * Each request writes its result into the stream named like the request (getX() feeds getX);
 * the viewmodel/`*Collector` classes do the writing. Screens collect or observe the public
 * stream, then call the request.
 */
@HiltViewModel
class DeviceModel @Inject constructor(val repository: DeviceRepository) : BaseViewModel() {

    /**
     * Also serves as uploadTargetInfo's log tag and is handed to JsonUtils.getRequestJson there.
     */
    val TAG = "DeviceModel"

    // ---- the connection ----

    @get:JvmName("isConnectedNow")
    val isConnected: Boolean
        get() = repository.isConnected()

    /**
     * The property above has its JVM getter renamed to isConnectedNow, so it does not clash with
     * this function's isConnected() signature; both ask the repository on every call.
     */
    fun isConnected(): Boolean = repository.isConnected()

    /**
     * Renamed on the JVM because the property's default getter, getCurrentDeviceName(), would
     * clash with the function below; Kotlin callers can use either form and both reach the
     * repository each time.
     */
    @get:JvmName("currentDeviceName")
    val currentDeviceName: String
        get() = repository.getCurrentDeviceName()

    fun getCurrentDeviceName(): String = repository.getCurrentDeviceName()

    /**
     * Same renaming as currentDeviceName: the default getter getCurrentDeviceMac() is already
     * taken by the function below.
     */
    @get:JvmName("currentDeviceMac")
    val currentDeviceMac: String
        get() = repository.getCurrentDeviceMac()

    fun getCurrentDeviceMac(): String = repository.getCurrentDeviceMac()

    /**
     * No function here has the name getCurrentProtocol(), so this property keeps its default
     * getter on the JVM without a JvmName.
     */
    val currentProtocol: String
        get() = repository.getCurrentProtocol()

    /**
     * Every read calls the repository again; nothing in this model caches the radius.
     */
    val berryAlbumRadius: Int
        get() = repository.getBerryAlbumRadius()

    fun isBerrySupportCloudWatchFaceStyle(): Boolean = repository.isBerrySupportCloudWatchFaceStyle()

    /** The watch settings the SDK reported, one LiveData per setting. */
    @get:JvmName("deviceSettingLiveData")
    val deviceSettingLiveData: DeviceSettingLiveData
        get() = DeviceSettingLiveData.getInstance()

    /**
     * Both this function and the property return whatever DeviceSettingLiveData.getInstance()
     * gives; the JvmName keeps the property's getter from compiling to the same
     * getDeviceSettingLiveData() signature as this function.
     */
    fun getDeviceSettingLiveData(): DeviceSettingLiveData = DeviceSettingLiveData.getInstance()

    internal val _scanDevice = MutableLiveData<Int>()

    /** 1 when the scan found devices (they are added to the list given to startScanDevice). */
    val scanDevice: LiveData<Int> = _scanDevice

    /**
     * No copy is made here: the ArrayList the caller passes is the one the repository receives.
     * Each call starts a separate collection with a new ScanDeviceCollector, so calling twice runs
     * two at once.
     */
    fun startScanDevice(lists: ArrayList<ScanDeviceBean>) = launchUI {
        repository.startScanDevice(lists).collect(ScanDeviceCollector(this@DeviceModel))
    }

    /**
     * Only asks the repository to stop; the collection started by startScanDevice keeps no job
     * here and is not cancelled from this call.
     */
    fun stopScanDevice() = launchUI { repository.stopScanDevice() }

    /** Connects the watch found while binding. */
    fun bindConnect(name: String, address: String, protocolType: String) = launchUI {
        // Nothing is collected and no stream receives the outcome, so a screen learns of the
        // connection from elsewhere, for example isConnected.
        repository.bindConnect(name, address, protocolType)
    }

    /**
     * Runs directly on the caller's thread, not through launchUI as stopScanDevice does.
     */
    fun disconnect() = repository.disconnect()

    /** Plays silence in the background so the system keeps the app (and the link) alive. */
    fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long) = launchUI {
        repository.enableUseSilenceMusic(useSilenceMusic, silenceInterval)
    }

    // ---- binding a watch ----

    internal val _requestDeviceBindState = createUiStateFlow<Pair<SendCmdState, Boolean>>()
    /**
     * asSharedFlow gives screens a view they can collect but not emit into; the pair holds the
     * command's SendCmdState and the Boolean the collector passes on.
     */
    val requestDeviceBindState: SharedFlow<UiStateResult<Pair<SendCmdState, Boolean>>> =
        _requestDeviceBindState.asSharedFlow()

    /**
     * Each call builds a new DeviceBindStateCollector on this model and starts another collection;
     * two quick calls run side by side.
     */
    fun requestDeviceBindState() = launchUI {
        repository.requestDeviceBindState().collect(DeviceBindStateCollector(this@DeviceModel))
    }

    internal val _verifyUserId = createUiStateFlow<Pair<SendCmdState, Int>>()
    val verifyUserId: SharedFlow<UiStateResult<Pair<SendCmdState, Int>>> = _verifyUserId.asSharedFlow()

    fun verifyUserId(userId: String) = launchUI {
        repository.verifyUserId(userId).collect(VerifyUserIdCollector(this@DeviceModel))
    }

    /**
     * The pair and both of its parts are nullable, so a screen must handle a success that carries
     * no state or no BindDeviceBean.
     */
    internal val _bindDevice = createUiStateFlow<Pair<SendCmdState?, BindDeviceBean?>?>()
    val bindDevice: SharedFlow<UiStateResult<Pair<SendCmdState?, BindDeviceBean?>?>> = _bindDevice.asSharedFlow()

    /** Binds the watch to this phone with the code the watch shows. */
    fun bindDevice(code: String) = launchUI {
        // Binding on the watch's side with its code; the server record is made separately by the
        // five-argument bindDevice, whose result goes to bindDeviceCode instead of bindDevice.
        repository.bindDevice(code).collect(BindDeviceCollector(this@DeviceModel))
    }

    internal val _sendAppBindResult = createUiStateFlow<SendCmdState>()
    val sendAppBindResult: SharedFlow<UiStateResult<SendCmdState>> = _sendAppBindResult.asSharedFlow()

    /**
     * Reports through sendAppBindResult, a stream of bare SendCmdState with no payload; userId
     * goes to the repository unchanged.
     */
    fun sendAppBindResult(userId: String) = launchUI {
        repository.sendAppBindResult(userId).collect(AppBindResultCollector(this@DeviceModel))
    }

    /**
     * Carries BerryBindEvent values with no UiStateResult around them, so there are no loading or
     * error wrappers; being a MutableSharedFlow() with no replay, it loses events emitted while no
     * screen collects.
     */
    internal val _bindDeviceByBerry = MutableSharedFlow<BerryBindEvent>()
    val bindDeviceByBerry: SharedFlow<BerryBindEvent> = _bindDeviceByBerry.asSharedFlow()

    fun bindDeviceByBerry() = launchUI {
        repository.bindDeviceByBerry().collect(BindDeviceByBerryCollector(this@DeviceModel))
    }

    internal val _bindDeviceSucByBerry = createUiStateFlow<SendCmdState?>()
    val bindDeviceSucByBerry: SharedFlow<UiStateResult<SendCmdState?>> = _bindDeviceSucByBerry.asSharedFlow()

    /** Tells a Berry watch whether the binding succeeded on the phone's side. */
    fun bindDeviceSucByBerry(isSuc: Boolean) = launchUI {
        repository.bindDeviceSucByBerry(isSuc).collect(BindDeviceSucByBerryCollector(this@DeviceModel))
    }

    /**
     * The BerryDeviceInfoBean may be null even when the state arrives, so screens check it before
     * reading the watch's info.
     */
    internal val _setUserIdByBerryProtocol = createUiStateFlow<Pair<SendCmdState, BerryDeviceInfoBean?>>()
    val setUserIdByBerryProtocol: SharedFlow<UiStateResult<Pair<SendCmdState, BerryDeviceInfoBean?>>> =
        _setUserIdByBerryProtocol.asSharedFlow()

    fun setUserIdByBerryProtocol(userId: String, phoneName: String, systemVersion: String) = launchUI {
        repository.setUserIdByBerryProtocol(userId, phoneName, systemVersion)
            .collect(SetUserIdByBerryProtocolCollector(this@DeviceModel))
    }

    internal val _unbindDevice = createUiStateFlow<SendCmdState>()
    val unbindDevice: SharedFlow<UiStateResult<SendCmdState>> = _unbindDevice.asSharedFlow()

    fun unbindDevice() = launchUI { repository.unbindDevice().collect(UnbindDeviceCollector(this@DeviceModel)) }

    internal val _rebootDevice = createUiStateFlow<SendCmdState>()
    val rebootDevice: SharedFlow<UiStateResult<SendCmdState>> = _rebootDevice.asSharedFlow()

    fun rebootDevice() = launchUI { repository.rebootDevice().collect(RebootDeviceCollector<Any>(this@DeviceModel)) }

    /**
     * Every level is nullable, from the UiStateResult down to the DeviceInfoBean inside the
     * Triple, and it is a plain MutableSharedFlow rather than one from createUiStateFlow; a screen
     * reading the info must unwrap each level.
     */
    internal val _getDeviceInfo = MutableSharedFlow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>?>?>?>()
    val getDeviceInfo: SharedFlow<UiStateResult<Pair<SendCmdState, Triple<DeviceInfoBean?, Int, Int>?>?>?> =
        _getDeviceInfo.asSharedFlow()

    /**
     * The function and the property share the name getDeviceInfo, which Kotlin allows; on the JVM
     * the property's getter is getGetDeviceInfo(), so no JvmName is needed here, and the same
     * holds for the other get-named pairs.
     */
    fun getDeviceInfo() = launchUI { repository.getDeviceInfo().collect(DeviceInfoCollector(this@DeviceModel)) }

    // ---- the server's device list ----

    internal val _bindDeviceCode = createUiStateFlow<String?>()
    val bindDeviceCode: SharedFlow<UiStateResult<String?>> = _bindDeviceCode.asSharedFlow()

    /** Records the bound watch on the server. */
    fun bindDevice(deviceType: String, deviceMac: String, deviceName: String, deviceSn: String, firmwareVersion: String) =
        launchUI {
            // Same name as the bindDevice(code) call above, told apart by the number of arguments;
            // this one records the watch with the server and reports to bindDeviceCode, whose
            // String may be null.
            repository.bindDevice(deviceType, deviceMac, deviceName, deviceSn, firmwareVersion)
                .collect(BindDeviceToServerCollector(this@DeviceModel))
        }

    internal val _getBindListCode = MutableLiveData<String>()

    /** The server's code of the last bind-list request. */
    val getBindListCode: LiveData<String> = _getBindListCode

    /** Fetches the watches bound to the account; with isVersionInfo also the enabled one's firmware news. */
    fun getBindList(isVersionInfo: Boolean = true) = launchUI {
        // isVersionInfo goes both to the repository and to BindListCollector, so the fetch and the
        // handling of its answer agree on whether firmware news is wanted.
        repository.getBindList(isVersionInfo).collect(BindListCollector(isVersionInfo, this@DeviceModel))
    }

    /** Signs the user out when the server's code says the login ended. */
    fun userLoginOut(code: String) = launchUI { repository.userLogout(code) }

    /** Hands the code of a bind-list answer to its observers (on the main thread). */
    fun bindListUpdate(viewModel: DeviceModel, response: Response<BindListResponse>) =
        updateBindListCode(viewModel, response)

    /**
     * A bare String code of the server's unbind answer; screens compare it themselves.
     */
    internal val _unbindServerDeviceCode = MutableLiveData<String>()
    val unbindServerDeviceCode: LiveData<String> = _unbindServerDeviceCode

    fun unbindServerDevice(deviceType: String, deviceMac: String, vararg tracks: TrackingLog?) = launchUI {
        // tracks are spread into the repository call unchanged; null entries are allowed here
        // since the parameter is TrackingLog?, unlike enableDevice's non-null TrackingLog.
        repository.unbindServerDevice(deviceType, deviceMac, *tracks).collect(UnbindServerDeviceCollector(this@DeviceModel))
    }

    internal val _enableDevice = MutableLiveData<String>()
    val enableDevice: LiveData<String> = _enableDevice

    fun enableDevice(id: String, vararg tracks: TrackingLog) = launchUI {
        repository.enableDevice(id, *tracks).collect(EnableDeviceCollector(this@DeviceModel))
    }

    private val _versionInfo = MutableLiveData<Response<VersionInfoResponse>>()

    /** The server's firmware news for a watch type and version. */
    val versionInfo: LiveData<Response<VersionInfoResponse>> = _versionInfo

    fun versionInfo(deviceType: String, firmwareVersion: String) = launchUI {
        // Only a success with a non-null response is posted; an error or loading state leaves
        // versionInfo at its previous value, so an observer cannot tell a failed check from no
        // check.
        repository.versionInfo(deviceType, firmwareVersion).collect {
            if (it is UiStateResult.Success) it.result?.let { response -> _versionInfo.postValue(response) }
        }
    }

    /** Reports the watch's firmware version to the server. */
    fun upLoadDeviceVersion(version: String) = launchUI { repository.upLoadDeviceVersion(version) }

    internal val _productInfo = MutableLiveData<Response<ProductInfoResponse>>()
    val productInfo: LiveData<Response<ProductInfoResponse>> = _productInfo

    /** The server's data of a watch model (the bound one when deviceType is null); isSave applies it. */
    fun getProductInfo(deviceType: String? = null, isSave: Boolean = false) = launchUI {
        // Global.deviceType is read when the launched block runs, not when getProductInfo is
        // called, so a change in between picks the newer type; the same isSave flag goes to the
        // repository and to ProductInfoCollector.
        repository.getProductInfo(deviceType ?: Global.deviceType, isSave)
            .collect(ProductInfoCollector(this@DeviceModel, isSave))
    }

    /**
     * Screens receive a String here, not the product list itself; what the String holds is up to
     * ProductListCollector.
     */
    internal val _getProductList = MutableLiveData<String>()
    val getProductList: LiveData<String> = _getProductList

    fun getProductList(vararg tracks: TrackingLog) = launchUI {
        repository.getProductList(*tracks).collect(ProductListCollector(this@DeviceModel))
    }

    internal val _sosInfo = MutableLiveData<SosResponse>()
    val sosInfo: LiveData<SosResponse> = _sosInfo

    /** The SOS explanation (picture and text) of the bound watch model. */
    fun getSosInfo() = launchUI { repository.getSosInfo().collect(SosInfoCollector<Any>(this@DeviceModel)) }

    internal val _kaImgs = MutableLiveData<List<String>>()
    val kaImgs: LiveData<List<String>> = _kaImgs

    fun getBPDImageByPhoneType(phoneType: Int, module: String) = launchUI {
        // phoneType and module go to the repository as given; the answer's stream is kaImgs, whose
        // name does not follow the request's.
        repository.getBPDImageByPhoneType(phoneType, module).collect(BpdImageByPhoneTypeCollector(this@DeviceModel))
    }

    internal val _applicationCode = MutableLiveData<String>()
    val applicationCode: LiveData<String> = _applicationCode

    internal val _applicationList = MutableLiveData<ApplicationListResponse>()

    /**
     * Without this JvmName the default getter getApplicationList() would clash with the watch
     * command getApplicationList() further down; on the JVM this server list reads as
     * applicationListLiveData().
     */
    @get:JvmName("applicationListLiveData")
    val applicationList: LiveData<ApplicationListResponse> = _applicationList

    /**
     * getApplicationListSrc and getCardList take the same Int code and use different collectors;
     * which of applicationCode and applicationList each one fills is decided in those collectors.
     */
    fun getApplicationListSrc(code: Int) = launchUI {
        repository.getApplicationListSrc(code).collect(ApplicationListSrcCollector(this@DeviceModel))
    }

    fun getCardList(code: Int) = launchUI {
        repository.getCardList(code).collect(CardListCollector(this@DeviceModel))
    }

    private val _uploadTargetInfo = MutableLiveData<String>()

    /** The server's code for saved goals and units; "-1" when the request failed. */
    val uploadTargetInfo: LiveData<String> = _uploadTargetInfo

    /** Saves the user's goals and units on the server (the repositories have no call for it). */
    fun uploadTargetInfo(targetBean: TargetBean) = launchUI {
        // The only request in this class that calls the Retrofit service directly instead of the
        // repository; a call that runs ends by posting either the server's code or "-1".
        try {
            // The body is the JSON that JsonUtils.getRequestJson builds from targetBean; an
            // Exception thrown while building it lands in the same catch.
            val response = MyRetrofitClient.service.uploadTargetInfo(
                JsonUtils.getRequestJson(TAG, targetBean, TargetBean::class.java)
            )
            // The code is posted as received; an error code from the server is not mapped to "-1",
            // so observers compare codes themselves.
            _uploadTargetInfo.postValue(response.code)
        } catch (e: Exception) {
            LogUtils.e(TAG, "uploadTargetInfo e = $e")
            _uploadTargetInfo.postValue("-1")
        }
    }

    // ---- firmware ----

    /** The server's code of the last firmware check. */
    val queryFirewareCode: LiveData<String> = UnFlawedLiveData<String>()

    /** The firmware the server offers for the bound watch. */
    val firewareUpgradeData: LiveData<FirewareUpgradeResponse> = UnFlawedLiveData<FirewareUpgradeResponse>()

    /**
     * queryFirewareCode and firewareUpgradeData are declared as read-only LiveData over
     * UnFlawedLiveData instances, and nothing in this class posts to them, so any update reaches
     * them from outside this class's own methods.
     */
    fun checkFirewareUpgrade(vararg tracks: TrackingLog) = launchUI {
        repository.checkFirewareUpgrade(*tracks).collect(CheckFirewareUpgradeCollector(this@DeviceModel))
    }

    /**
     * Checks an explicit deviceType rather than the bound watch's; tracks are spread through
     * unchanged.
     */
    fun checkFirewareUpgradeByDeviceType(deviceType: String, vararg tracks: TrackingLog) = launchUI {
        repository.checkFirewareUpgradeByDeviceType(deviceType, *tracks)
            .collect(CheckFirewareUpgradeByDeviceTypeCollector(this@DeviceModel))
    }

    internal val _getFirmwareLog = MutableSharedFlow<FirmwareLog>()
    val getFirmwareLog: SharedFlow<FirmwareLog> = _getFirmwareLog.asSharedFlow()

    fun getFirmwareLog() = launchUI {
        // filterNotNull drops null log entries before the collector sees them, which lets
        // _getFirmwareLog carry non-null FirmwareLog values.
        repository.getFirmwareLog().filterNotNull().collect(FirmwareLogCollector(this@DeviceModel))
    }

    internal val _registerBerryFirmwareLogCallBack = MutableLiveData<BerryFirmwareLog>()
    val registerBerryFirmwareLogCallBack: LiveData<BerryFirmwareLog> = _registerBerryFirmwareLogCallBack

    fun registerBerryFirmwareLogCallBack() = launchUI {
        repository.registerBerryFirmwareLogCallBack()
            .collect(RegisterBerryFirmwareLogCallBackCollector<Any>(this@DeviceModel))
    }

    /**
     * Launched and not awaited; the collection started by registerBerryFirmwareLogCallBack keeps
     * no job here and is not cancelled by this call.
     */
    fun unRegisterBerryFirmwareLogCallBack() = launchUI { repository.unRegisterBerryFirmwareLogCallBack() }

    internal val _requestLogFileStatusByBerry = createUiStateFlow<SendCmdState>()
    val requestLogFileStatusByBerry: SharedFlow<UiStateResult<SendCmdState>> = _requestLogFileStatusByBerry.asSharedFlow()

    /**
     * Despite their names, the optional parameters are non-null Strings with no defaults, so every
     * caller supplies all five.
     */
    fun requestLogFileStatusByBerry(
        type: Int, optionalUserId: String, optionalPhoneType: String, optionalAppVer: String, optionalDeviceType: String
    ) = launchUI {
        repository.requestLogFileStatusByBerry(type, optionalUserId, optionalPhoneType, optionalAppVer, optionalDeviceType)
            .collect(LogFileStatusCollector(this@DeviceModel))
    }

    internal val _requestUploadLogFileByBerry = createUiStateFlow<SendCmdState>()
    val requestUploadLogFileByBerry: SharedFlow<UiStateResult<SendCmdState>> = _requestUploadLogFileByBerry.asSharedFlow()

    /**
     * size is an Int, so a log file is described by at most Int.MAX_VALUE bytes; isStart, type and
     * size go through as given.
     */
    fun requestUploadLogFileByBerry(isStart: Boolean, type: Int, size: Int) = launchUI {
        repository.requestUploadLogFileByBerry(isStart, type, size).collect(UploadLogFileCollector(this@DeviceModel))
    }

    internal val _requestAgpsState = createUiStateFlow<Pair<SendCmdState, AgpsInfoBean>>()
    val requestAgpsState: SharedFlow<UiStateResult<Pair<SendCmdState, AgpsInfoBean>>> = _requestAgpsState.asSharedFlow()

    /** Whether the watch's satellite (AGPS) data needs an update. */
    fun requestAgpsState() = launchUI { repository.requestAgpsState().collect(AgpsStateCollector(this@DeviceModel)) }

    // ---- files to the watch ----

    internal val _getDeviceLargeFileState = MutableSharedFlow<UiStateResult<DeviceLargeFileState?>>()
    val getDeviceLargeFileState: SharedFlow<UiStateResult<DeviceLargeFileState?>> = _getDeviceLargeFileState.asSharedFlow()

    /** Asks the watch whether it can take a dial file (Apricot). */
    fun getDeviceLargeFileState(fileBytes: ByteArray, isForce: Boolean, version: String, md5: String) = launchUI {
        // version and md5 travel with the bytes; nothing here checks that md5 matches fileBytes.
        repository.getDeviceLargeFileState("", fileBytes, isForce, version, md5)
            .collect(DeviceLargeFileStateCollector(this@DeviceModel))
    }

    internal val _getDeviceLargeFileStateByBerry = MutableSharedFlow<UiStateResult<DeviceLargeFileState?>>()
    val getDeviceLargeFileStateByBerry: SharedFlow<UiStateResult<DeviceLargeFileState?>> =
        _getDeviceLargeFileStateByBerry.asSharedFlow()

    /** Asks a Berry watch whether it can take a file of fileType. */
    fun getDeviceLargeFileStateByBerry(fileBytes: ByteArray, fileType: String, deviceType: String, firmwareVersion: String) =
        launchUI {
            // deviceType and firmwareVersion come from the caller, not from Global as
            // getProductInfo's default does.
            repository.getDeviceLargeFileStateByBerry("", fileBytes, fileType, deviceType, firmwareVersion)
                .collect(DeviceLargeFileStateByBerryCollector(this@DeviceModel))
        }

    internal val _getDeviceDialStatusByApricot = MutableSharedFlow<UiStateResult<DeviceLargeFileState?>?>()
    val getDeviceDialStatusByApricot: SharedFlow<UiStateResult<DeviceLargeFileState?>?> =
        _getDeviceDialStatusByApricot.asSharedFlow()

    /**
     * fileSize is an Int passed separately from fileBytes; nothing here checks that it equals
     * fileBytes.size.
     */
    fun getDeviceDialStatusByApricot(path: String, fileBytes: ByteArray, id: String, fileSize: Int, isReplace: Boolean) =
        launchUI {
            repository.getDeviceDialStatusByApricot(path, fileBytes, id, fileSize, isReplace)
                .collect(DeviceDialStatusByApricotCollector(this@DeviceModel))
        }

    internal val _getDeviceDiyWatchFace = MutableSharedFlow<UiStateResult<DeviceLargeFileState?>?>()
    val getDeviceDiyWatchFace: SharedFlow<UiStateResult<DeviceLargeFileState?>?> = _getDeviceDiyWatchFace.asSharedFlow()

    fun getDeviceDiyWatchFace(watchFaceId: String, data: ByteArray, isReplace: Boolean, configBean: DiyWatchFaceConfigBean) =
        launchUI {
            repository.getDeviceDiyWatchFace(watchFaceId, data, isReplace, configBean)
                .collect(DeviceDiyWatchFaceCollector(this@DeviceModel))
        }

    internal val _startUploadBigData = MutableSharedFlow<DeviceUploadState>()

    /** Progress of a file sent with startUploadBigData, startUploadBigDataUseSpp or startUploadBigDataByBerry. */
    val startUploadBigData: SharedFlow<DeviceUploadState> = _startUploadBigData.asSharedFlow()

    /**
     * A null fileByte becomes a zero-length array here, so the repository never receives null;
     * resumable goes through unchanged.
     */
    fun startUploadBigData(type: String, fileByte: ByteArray?, resumable: Boolean) = launchUI {
        repository.startUploadBigData(type, fileByte ?: ByteArray(0), resumable).collect(UploadBigDataCollector(this@DeviceModel))
    }

    /** The same over the classic-Bluetooth (SPP) link. */
    fun startUploadBigDataUseSpp(type: String, fileByte: ByteArray?, resumable: Boolean) = launchUI {
        repository.startUploadBigDataUseSpp(type, fileByte ?: ByteArray(0), resumable)
            .collect(UploadBigDataUseSppCollector(this@DeviceModel))
    }

    /**
     * Takes a non-null ByteArray, unlike the two senders above, so there is no empty-array
     * fallback.
     */
    fun startUploadBigDataByBerry(type: String, fileByte: ByteArray) = launchUI {
        repository.startUploadBigDataByBerry(type, fileByte).collect(UploadBigDataByBerryCollector(this@DeviceModel))
    }

    internal val _startUploadDialBigDataByBerry = MutableSharedFlow<DeviceUploadState>()
    val startUploadDialBigDataByBerry: SharedFlow<DeviceUploadState> = _startUploadDialBigDataByBerry.asSharedFlow()

    /**
     * Sends a dial to a Berry watch; an album dial takes its background and style, and with no
     * file only the style changes.
     */
    fun startUploadDialBigDataByBerry(
        isAlbum: Boolean, fileByte: ByteArray?, background: Bitmap?, requestBean: BerryAlbumWatchFaceEditRequestBean?
    ) = launchUI {
        // fileByte, background and requestBean may each be null and go on unchanged; which
        // combination the repository accepts is not checked here.
        repository.startUploadDialBigDataByBerry(isAlbum, fileByte, background, requestBean)
            .collect(UploadDialBigDataByBerryCollector(this@DeviceModel))
    }

    /**
     * DownloadState is nested in NetworkDataSourceImpl, so this model depends on that
     * implementation class and not only on DeviceRepository.
     */
    internal val _download = MutableSharedFlow<NetworkDataSourceImpl.DownloadState>()
    val download: SharedFlow<NetworkDataSourceImpl.DownloadState> = _download.asSharedFlow()

    fun download(url: String) = launchUI { repository.download(url).collect(DownloadCollector(this@DeviceModel)) }

    // ---- watch faces ----

    internal val _getDialFromDevice = MutableLiveData<List<WatchFaceListBean>>()

    /** The watch faces installed on the watch. */
    val getDialFromDevice: LiveData<List<WatchFaceListBean>> = _getDialFromDevice

    /**
     * Named after its stream but calls repository.getWatchFaceList(), a differently named
     * repository method.
     */
    fun getDialFromDevice() = launchUI { repository.getWatchFaceList().collect(DialFromDeviceCollector(this@DeviceModel)) }

    internal val _setDeviceWatchFromId = createUiStateFlow<SendCmdState>()
    val setDeviceWatchFromId: SharedFlow<UiStateResult<SendCmdState>> = _setDeviceWatchFromId.asSharedFlow()

    /** Makes an installed watch face the current one. */
    fun setDeviceWatchFromId(id: String) = launchUI {
        repository.setDeviceWatchFromId(id).collect(SetDeviceWatchFromIdCollector(this@DeviceModel))
    }

    /**
     * The state inside a success may be null; given to generalSendCmdFlowHandling, such a success
     * counts as UNKNOWN and takes the failure path.
     */
    internal val _deleteDeviceWatchFromId = createUiStateFlow<SendCmdState?>()
    val deleteDeviceWatchFromId: SharedFlow<UiStateResult<SendCmdState?>> = _deleteDeviceWatchFromId.asSharedFlow()

    fun deleteDeviceWatchFromId(id: String) = launchUI {
        repository.deleteDeviceWatchFromId(id).collect(DeleteDeviceWatchFromIdCollector(this@DeviceModel))
    }

    /** Deletes an installed watch face; the result comes through deleteDeviceWatchFromId. */
    fun deleteWatchFromId(watchFace: WatchFaceListBean) = deleteDeviceWatchFromId(watchFace.id)

    internal val _registerWatchFaceCallBack = MutableLiveData<Pair<Boolean, Boolean?>>()

    /** The watch changed its current face (first) or deleted one (second). */
    val registerWatchFaceCallBack: LiveData<Pair<Boolean, Boolean?>> = _registerWatchFaceCallBack

    fun registerWatchFaceCallBack() = launchUI {
        repository.registerWatchFaceCallBack().collect(WatchFaceCallBackCollector(this@DeviceModel))
    }

    fun unregisterWatchFaceCallBack() = launchUI { repository.unregisterWatchFaceCallBack() }

    /**
     * Builds a WatchFaceCallBackUpdate bound to this model and runs it at once on the caller's
     * thread, outside launchUI; the pair is handed over unchanged.
     */
    fun watchFaceCallBackUpdate(pair: Pair<Boolean, Boolean?>) = WatchFaceCallBackUpdate(this, pair).invoke()

    internal val _registerWatchFaceInstallCallBack = MutableLiveData<WatchFaceInstallResultBean>()

    /** The watch's answer once it installed a sent face. */
    val registerWatchFaceInstallCallBack: LiveData<WatchFaceInstallResultBean> = _registerWatchFaceInstallCallBack

    fun registerWatchFaceInstallCallBack() = launchUI {
        repository.registerWatchFaceInstallCallBack().collect(WatchFaceInstallCallBackCollector(this@DeviceModel))
    }

    fun unregisterWatchFaceInstallCallBack() = launchUI { repository.unregisterWatchFaceInstallCallBack() }

    internal val _getWatchFaceStatusByBerry = createUiStateFlow<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>()
    val getWatchFaceStatusByBerry: SharedFlow<UiStateResult<Pair<SendCmdState, BerryWatchFaceStatusReplyBean?>>> =
        _getWatchFaceStatusByBerry.asSharedFlow()

    fun getWatchFaceStatusByBerry(watchFaceId: String, style: String, fileSize: Int, albumBitmap: Bitmap?) = launchUI {
        repository.getWatchFaceStatusByBerry(watchFaceId, style, fileSize, albumBitmap)
            .collect(WatchFaceStatusByBerryCollector<Any>(this@DeviceModel))
    }

    internal val _newCustomClockDialData = createUiStateFlow<ByteArray?>()

    /** The dial file built from a custom-clock template, colour and pictures. */
    val newCustomClockDialData: SharedFlow<UiStateResult<ByteArray?>> = _newCustomClockDialData.asSharedFlow()

    /**
     * r, g and b are separate Ints passed on unchanged, with nothing here clamping them to a
     * colour range; bgBmp and textBmp must be non-null.
     */
    fun newCustomClockDialData(
        src: ByteArray, r: Int, g: Int, b: Int, bgBmp: Bitmap, textBmp: Bitmap, isPositive: Boolean
    ) = launchUI {
        repository.newCustomClockDialData(src, r, g, b, bgBmp, textBmp, isPositive)
            .collect(NewCustomClockDialDataCollector<Any>(this@DeviceModel))
    }

    /** The effect picture of a custom dial for its preview (nothing in this tree produces one yet). */
    val newEffectImgByteArrayFlow = MutableSharedFlow<Bitmap?>()

    internal val _getDiyWatchFaceConfig = createUiStateFlow<Pair<SendCmdState, DiyWatchFaceConfigBean>>()
    val getDiyWatchFaceConfig: SharedFlow<UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>> =
        _getDiyWatchFaceConfig.asSharedFlow()

    fun getDiyWatchFaceConfig(diyWatchId: String) = launchUI {
        repository.getDiyWatchFaceConfig(diyWatchId).collect(DiyWatchFaceConfigCollector(this@DeviceModel))
    }

    internal val _setDiyWatchFaceConfig = createUiStateFlow<SendCmdState>()
    val setDiyWatchFaceConfig: SharedFlow<UiStateResult<SendCmdState>> = _setDiyWatchFaceConfig.asSharedFlow()

    fun setDiyWatchFaceConfig(bean: DiyWatchFaceConfigBean) = launchUI {
        repository.setDiyWatchFaceConfig(bean).collect(SetDiyWatchFaceConfigCollector(this@DeviceModel))
    }

    /**
     * DiyDialData has no UiStateResult around it, so a failure shows up on this stream only if the
     * collector emits it as DiyDialData.
     */
    internal val _getNewDiyDialData = MutableSharedFlow<DiyDialData>()
    val getNewDiyDialData: SharedFlow<DiyDialData> = _getNewDiyDialData.asSharedFlow()

    fun getNewDiyDialData(bean: NewDiyParamsBean) = launchUI {
        repository.getNewDiyDialData(bean).collect(NewDiyDialDataCollector(this@DeviceModel))
    }

    /**
     * The LiveData keeps the latest pair, Bitmap included, until a newer one is posted, so the
     * preview picture stays held by this model between screens.
     */
    internal val _getNewPreviewBitmap = MutableLiveData<Pair<Bitmap, String>>()
    val getNewPreviewBitmap: LiveData<Pair<Bitmap, String>> = _getNewPreviewBitmap

    fun getNewPreviewBitmap(bean: NewDiyParamsBean) = launchUI {
        repository.getNewPreviewBitmap(bean).collect(NewPreviewBitmapCollector(this@DeviceModel))
    }

    // ---- the dial shop (server) ----

    internal val _dialCenterList = MutableLiveData<Response<DialCenterListResponse>>()
    val dialCenterList: LiveData<Response<DialCenterListResponse>> = _dialCenterList

    fun getDialCenterList() = launchUI { repository.getDialCenterList().collect(DialCenterListCollector(this@DeviceModel)) }

    /**
     * Answered directly by the repository, not launched, so the type name comes back synchronously
     * on the caller's thread.
     */
    fun getDialTypeNameByTypeId(item: DialCenterListResponse.Data): String = repository.getDialTypeNameByTypeId(item)

    internal val _dialCollectList = MutableLiveData<Response<DialCollectListResponse>>()

    /** The user's favourite dials. */
    val dialCollectList: LiveData<Response<DialCollectListResponse>> = _dialCollectList

    fun getDialCollectList() = launchUI {
        repository.getDialCollectList().collect(DialCollectListCollector(this@DeviceModel))
    }

    /**
     * Saving and removing a favourite report to separate LiveData, so a save result never appears
     * in dialUnFavoriteResult and the other way round.
     */
    internal val _dialCollectSaveResult = MutableLiveData<String?>()
    val dialCollectSaveResult: LiveData<String?> = _dialCollectSaveResult

    fun dialCollectSave(dialId: String) = launchUI {
        repository.dialCollectSave(dialId).collect(DialCollectSaveCollector(this@DeviceModel))
    }

    internal val _dialUnFavoriteResult = MutableLiveData<String?>()
    val dialUnFavoriteResult: LiveData<String?> = _dialUnFavoriteResult

    fun dialUnFavorite(dialId: String) = launchUI {
        repository.dialUnFavorite(dialId).collect(DialUnFavoriteCollector(this@DeviceModel))
    }

    internal val _diyHomeList = MutableLiveData<Response<DiyHomeListResponse>>()
    val diyHomeList: LiveData<Response<DiyHomeListResponse>> = _diyHomeList

    fun getDiyHomeList() = launchUI { repository.getDiyHomeList().collect(DiyHomeListCollector(this@DeviceModel)) }

    internal val _diyInfo = MutableLiveData<Response<DiyDialInfoResponse>>()
    val diyInfo: LiveData<Response<DiyDialInfoResponse>> = _diyInfo

    /**
     * tracks is an Array here, not a vararg as in dialInfo below, so callers build the array
     * themselves; it is handed on unchanged.
     */
    fun getDiyInfoById(dialId: String, tracks: Array<TrackingLog>) = launchUI {
        repository.getDiyInfoById(dialId, tracks).collect(DiyInfoByIdCollector(this@DeviceModel))
    }

    internal val _dialInfo = MutableLiveData<Response<DialInfoResponse>>()
    val dialInfo: LiveData<Response<DialInfoResponse>> = _dialInfo

    fun dialInfo(dialId: String, vararg tracks: TrackingLog) = launchUI {
        repository.dialInfo(dialId, *tracks).collect(DialInfoCollector(this@DeviceModel))
    }

    internal val _siflidialInfo = MutableLiveData<Response<SiflidialInfoResponse>>()
    val siflidialInfo: LiveData<Response<SiflidialInfoResponse>> = _siflidialInfo

    fun siflidialInfo(dialId: String, vararg tracks: TrackingLog) = launchUI {
        repository.siflidialInfo(dialId, *tracks).collect(SiflidialInfoCollector(this@DeviceModel))
    }

    internal val _getDialOfMineInfo = MutableLiveData<Response<DialOfMineResponse>>()
    val getDialOfMineInfo: LiveData<Response<DialOfMineResponse>> = _getDialOfMineInfo

    fun getDialOfMineInfo(param: DialOfMineParam) = launchUI {
        repository.getDialOfMineInfo(param).collect(DialOfMineInfoCollector(this@DeviceModel))
    }

    internal val _getDialSystemInfo = MutableLiveData<Response<DialSystemResponse>>()
    val getDialSystemInfo: LiveData<Response<DialSystemResponse>> = _getDialSystemInfo

    /** The server's data of the watch's built-in dials (codes joined by commas). */
    fun getDialSystemInfo(dialCodes: String) = launchUI {
        repository.getDialSystemInfo(dialCodes).collect(DialSystemInfoCollector(this@DeviceModel))
    }

    internal val _getHomeByProductList = MutableLiveData<Response<GetDialListResponse>>()
    val getHomeByProductList: LiveData<Response<GetDialListResponse>> = _getHomeByProductList

    fun getHomeByProductList() = launchUI {
        repository.getHomeByProductList().collect(HomeByProductListCollector(this@DeviceModel))
    }

    internal val _topHotDialData = MutableLiveData<Response<TopHotResponse>>()
    val topHotDialData: LiveData<Response<TopHotResponse>> = _topHotDialData

    fun getTopHotDial() = launchUI { repository.getTopHotDial().collect(TopHotDialCollector<Any>(this@DeviceModel)) }

    /**
     * Exposed through the function getMoreDialPageByProductList() rather than a property, unlike
     * the other dial streams; each call returns the same LiveData object.
     */
    internal val _moreDialPageByProductList = MutableLiveData<Response<MoreDialPageResponse>>()

    fun getMoreDialPageByProductList(): LiveData<Response<MoreDialPageResponse>> = _moreDialPageByProductList

    /** One page of the dials of a dial type. */
    fun moreDialPageByProductList(dialId: String, index: String = "1", isDiy: Boolean = false) = launchUI {
        // The LiveData holds one value at a time, so a screen that shows several pages keeps the
        // earlier ones itself; index and isDiy pass through unchanged.
        repository.moreDialPageByProductList(dialId, index, isDiy)
            .collect(MoreDialPageByProductListCollector<Any>(this@DeviceModel))
    }

    /** Tells the server a dial was fetched (dataType 2) or installed (3). */
    fun postDialLog(dialId: String, dialFileType: Int, dataType: Int) = launchUI {
        // Nothing is collected and no stream receives the outcome, so a failed log post is not
        // reported to the caller.
        repository.postDialLog(dialId, dialFileType, dataType)
    }

    // ---- languages ----

    internal val _getLanguageList = createUiStateFlow<SendCmdState>()
    val getLanguageList: SharedFlow<UiStateResult<SendCmdState>> = _getLanguageList.asSharedFlow()

    fun getLanguageList() = launchUI { repository.getLanguageList().collect(LanguageListCollector(this@DeviceModel)) }

    internal val _setLanguage = createUiStateFlow<SendCmdState>()
    val setLanguage: SharedFlow<UiStateResult<SendCmdState>> = _setLanguage.asSharedFlow()

    /**
     * languageId goes to the watch command unchanged; nothing here checks it against what
     * getLanguageList returned.
     */
    fun setLanguage(languageId: Int) = launchUI {
        repository.setLanguage(languageId).collect(SetLanguageCollector(this@DeviceModel))
    }

    internal val _devLanguageCode = MutableLiveData<String>()
    val devLanguageCode: LiveData<String> = _devLanguageCode

    internal val _devLanguageList = MutableLiveData<DeviceLanguageListResponse>()

    /** The languages the server offers for the watch. */
    val devLanguageList: LiveData<DeviceLanguageListResponse> = _devLanguageList

    fun queryLanguageList(type: Int) = launchUI {
        repository.queryLanguageList(type).collect(QueryLanguageListCollector<Any>(this@DeviceModel))
    }

    internal val _worldClockCityList = MutableLiveData<List<WorldClockBean>>()
    val worldClockCityList: LiveData<List<WorldClockBean>> = _worldClockCityList

    fun getWorldClockCityStr(filter: String = "", filterData: List<WorldClockBean>? = null) = launchUI {
        repository.getWorldClockCityStr(filter, filterData).collect(WorldClockCityStrCollector<Any>(this@DeviceModel))
    }

    internal val _getWorldClockList = createUiStateFlow<SendCmdState>()
    val getWorldClockList: SharedFlow<UiStateResult<SendCmdState>> = _getWorldClockList.asSharedFlow()

    fun getWorldClockList() = launchUI {
        repository.getWorldClockList().collect(WorldClockListCollector<Any>(this@DeviceModel))
    }

    internal val _postWorldClockToDevice = createUiStateFlow<SendCmdState>()
    val postWorldClockToDevice: SharedFlow<UiStateResult<SendCmdState>> = _postWorldClockToDevice.asSharedFlow()

    fun postWorldClockToDevice(items: MutableList<WorldClockItem>, languageId: Int) = launchUI {
        repository.postWorldClockToDevice(items, languageId).collect(PostWorldClockToDeviceCollector<Any>(this@DeviceModel))
    }

    // ---- weather ----

    internal val _getCurrentWeather = MutableSharedFlow<NetworkDataSourceImpl.CurrentWeatherResult>()
    /**
     * CurrentWeatherResult is nested in NetworkDataSourceImpl, like DownloadState, and no
     * UiStateResult wraps it.
     */
    val getCurrentWeather: SharedFlow<NetworkDataSourceImpl.CurrentWeatherResult> = _getCurrentWeather.asSharedFlow()

    /** The weather at a place (and its city name); the last place when needUpdataCityInfo is false. */
    fun getCurrentWeather(needUpdataCityInfo: Boolean, needReturnCityInfo: Boolean, oldLat: Double, oldLon: Double) =
        launchUI {
            // The four arguments go through in order; oldLat and oldLon come from the caller and
            // are not read here from any saved place.
            repository.getCurrentWeather(needUpdataCityInfo, needReturnCityInfo, oldLat, oldLon)
                .collect(CurrentWeatherCollector(this@DeviceModel))
        }

    internal val _sendWeatherDailyForecast = createUiStateFlow<SendCmdState>()
    val sendWeatherDailyForecast: SharedFlow<UiStateResult<SendCmdState>> = _sendWeatherDailyForecast.asSharedFlow()

    fun sendWeatherDailyForecast(bean: WeatherDayBean) = launchUI {
        repository.sendWeatherDailyForecast(bean).collect(WeatherDailyForecastCollector(this@DeviceModel))
    }

    internal val _sendWeatherPreHour = createUiStateFlow<SendCmdState>()
    val sendWeatherPreHour: SharedFlow<UiStateResult<SendCmdState>> = _sendWeatherPreHour.asSharedFlow()

    fun sendWeatherPreHour(bean: WeatherPerHourBean) = launchUI {
        repository.sendWeatherPreHour(bean).collect(WeatherPreHourCollector(this@DeviceModel))
    }

    // ---- commands ----

    internal val _setTime = createUiStateFlow<SendCmdState>()
    val setTime: SharedFlow<UiStateResult<SendCmdState>> = _setTime.asSharedFlow()

    fun setTime(time: Long, is12: Boolean) = launchUI { repository.setTime(time, is12).collect(SetTimeCollector(this@DeviceModel)) }

    internal val _setUserProfile = createUiStateFlow<SendCmdState>()
    val setUserProfile: SharedFlow<UiStateResult<SendCmdState>> = _setUserProfile.asSharedFlow()

    fun setUserProfile(userInfo: UserInfo) = launchUI {
        repository.setUserProfile(userInfo).collect(SetUserProfileCollector(this@DeviceModel))
    }

    internal val _sendFindWear = createUiStateFlow<SendCmdState>()
    val sendFindWear: SharedFlow<UiStateResult<SendCmdState>> = _sendFindWear.asSharedFlow()

    /** Makes the watch ring. */
    fun sendFindWear() = launchUI { repository.sendFindWear().collect(FindWearCollector(this@DeviceModel)) }

    internal val _sendPhonePhotogragh = createUiStateFlow<SendCmdState>()
    val sendPhonePhotogragh: SharedFlow<UiStateResult<SendCmdState>> = _sendPhonePhotogragh.asSharedFlow()

    /** Opens (or closes) the watch's remote shutter for the phone camera. */
    fun sendPhonePhotogragh(mode: Int) = launchUI {
        // mode is an Int passed through; which values the watch accepts is not checked here.
        repository.sendPhonePhotogragh(mode).collect(PhonePhotographCollector(this@DeviceModel))
    }

    internal val _sendAppNotification = createUiStateFlow<SendCmdState>()
    val sendAppNotification: SharedFlow<UiStateResult<SendCmdState>> = _sendAppNotification.asSharedFlow()

    /**
     * All five Strings go through in order; since they share one type, a call site that swaps
     * title and text still compiles.
     */
    fun sendAppNotification(appName: String, pageName: String, title: String, text: String, tickerText: String) =
        launchUI {
            repository.sendAppNotification(appName, pageName, title, text, tickerText)
                .collect(AppNotificationCollector(this@DeviceModel))
        }

    /**
     * Start and stop take the same bean and report to separate streams with a nullable state, so
     * each can be passed to generalSendCmdFlowHandling as it is.
     */
    internal val _activeMeasurementStart = createUiStateFlow<SendCmdState?>()
    val activeMeasurementStart: SharedFlow<UiStateResult<SendCmdState?>> = _activeMeasurementStart.asSharedFlow()

    fun activeMeasurementStart(bean: ActiveMeasureParamsBean) = launchUI {
        repository.activeMeasurementStart(bean).collect(ActiveMeasurementStartCollector(this@DeviceModel))
    }

    internal val _activeMeasurementStop = createUiStateFlow<SendCmdState?>()
    val activeMeasurementStop: SharedFlow<UiStateResult<SendCmdState?>> = _activeMeasurementStop.asSharedFlow()

    fun activeMeasurementStop(bean: ActiveMeasureParamsBean) = launchUI {
        repository.activeMeasurementStop(bean).collect(ActiveMeasurementStopCollector(this@DeviceModel))
    }

    // ---- settings of the watch (get reads it into deviceSettingLiveData, set writes it) ----

    internal val _getSimpleSetting = createUiStateFlow<SendCmdState>()
    val getSimpleSetting: SharedFlow<UiStateResult<SendCmdState>> = _getSimpleSetting.asSharedFlow()

    fun getSimpleSetting() = launchUI { repository.getSimpleSetting().collect(SimpleSettingCollector<Any>(this@DeviceModel)) }

    internal val _getOverlayScreen = createUiStateFlow<SendCmdState>()
    val getOverlayScreen: SharedFlow<UiStateResult<SendCmdState>> = _getOverlayScreen.asSharedFlow()

    /**
     * The get side takes no argument and its stream carries only a SendCmdState; setOverlayScreen
     * and setPowerSaving send just a Boolean.
     */
    fun getOverlayScreen() = launchUI { repository.getOverlayScreen().collect(OverlayScreenCollector(this@DeviceModel)) }

    internal val _setOverlayScreen = createUiStateFlow<SendCmdState>()
    val setOverlayScreen: SharedFlow<UiStateResult<SendCmdState>> = _setOverlayScreen.asSharedFlow()

    fun setOverlayScreen(isOpen: Boolean) = launchUI {
        repository.setOverlayScreen(isOpen).collect(SetOverlayScreenCollector(this@DeviceModel))
    }

    internal val _getPowerSaving = createUiStateFlow<SendCmdState>()
    val getPowerSaving: SharedFlow<UiStateResult<SendCmdState>> = _getPowerSaving.asSharedFlow()

    fun getPowerSaving() = launchUI { repository.getPowerSaving().collect(PowerSavingCollector(this@DeviceModel)) }

    internal val _setPowerSaving = createUiStateFlow<SendCmdState>()
    val setPowerSaving: SharedFlow<UiStateResult<SendCmdState>> = _setPowerSaving.asSharedFlow()

    fun setPowerSaving(isOpen: Boolean) = launchUI {
        repository.setPowerSaving(isOpen).collect(SetPowerSavingCollector(this@DeviceModel))
    }

    /**
     * Unlike its set side, the get stream carries a nullable state, so a success without one
     * reaches generalSendCmdFlowHandling as UNKNOWN.
     */
    internal val _getDeviceVibrationIntensity = createUiStateFlow<SendCmdState?>()
    val getDeviceVibrationIntensity: SharedFlow<UiStateResult<SendCmdState?>> = _getDeviceVibrationIntensity.asSharedFlow()

    fun getDeviceVibrationIntensity() = launchUI {
        repository.getDeviceVibrationIntensity().collect(DeviceVibrationIntensityCollector(this@DeviceModel))
    }

    internal val _setDeviceVibrationIntensity = createUiStateFlow<SendCmdState>()
    val setDeviceVibrationIntensity: SharedFlow<UiStateResult<SendCmdState>> = _setDeviceVibrationIntensity.asSharedFlow()

    fun setDeviceVibrationIntensity(mode: Int) = launchUI {
        repository.setDeviceVibrationIntensity(mode).collect(SetDeviceVibrationIntensityCollector(this@DeviceModel))
    }

    internal val _getClassicBluetoothState = createUiStateFlow<SendCmdState>()
    val getClassicBluetoothState: SharedFlow<UiStateResult<SendCmdState>> = _getClassicBluetoothState.asSharedFlow()

    /**
     * The get call takes nothing and the set call a ClassicBluetoothStateBean; in this class only
     * the set side carries values from the phone.
     */
    fun getClassicBluetoothState() = launchUI {
        repository.getClassicBluetoothState().collect(ClassicBluetoothStateCollector(this@DeviceModel))
    }

    internal val _setClassicBluetoothState = createUiStateFlow<SendCmdState>()
    val setClassicBluetoothState: SharedFlow<UiStateResult<SendCmdState>> = _setClassicBluetoothState.asSharedFlow()

    fun setClassicBluetoothState(bean: ClassicBluetoothStateBean) = launchUI {
        repository.setClassicBluetoothState(bean).collect(SetClassicBluetoothStateCollector(this@DeviceModel))
    }

    /**
     * A plain MutableSharedFlow whose elements may themselves be null, unlike the other setting
     * streams; a null element given to generalSendCmdFlowHandling changes nothing.
     */
    internal val _getContinuousBloodOxygenSettings = MutableSharedFlow<UiStateResult<SendCmdState?>?>()
    val getContinuousBloodOxygenSettings: SharedFlow<UiStateResult<SendCmdState?>?> =
        _getContinuousBloodOxygenSettings.asSharedFlow()

    fun getContinuousBloodOxygenSettings() = launchUI {
        repository.getContinuousBloodOxygenSettings().collect(ContinuousBloodOxygenSettingsCollector(this@DeviceModel))
    }

    internal val _setContinuousBloodOxygenSettings = createUiStateFlow<SendCmdState>()
    val setContinuousBloodOxygenSettings: SharedFlow<UiStateResult<SendCmdState>> =
        _setContinuousBloodOxygenSettings.asSharedFlow()

    fun setContinuousBloodOxygenSettings(bean: ContinuousBloodOxygenSettingsBean) = launchUI {
        repository.setContinuousBloodOxygenSettings(bean).collect(SetContinuousBloodOxygenSettingsCollector(this@DeviceModel))
    }

    internal val _getEmergencyContacts = createUiStateFlow<SendCmdState>()
    val getEmergencyContacts: SharedFlow<UiStateResult<SendCmdState>> = _getEmergencyContacts.asSharedFlow()

    fun getEmergencyContacts() = launchUI {
        repository.getEmergencyContacts().collect(EmergencyContactsCollector(this@DeviceModel))
    }

    internal val _setEmergencyContacts = createUiStateFlow<SendCmdState>()
    val setEmergencyContacts: SharedFlow<UiStateResult<SendCmdState>> = _setEmergencyContacts.asSharedFlow()

    fun setEmergencyContacts(emBean: EmergencyContactBean) = launchUI {
        repository.setEmergencyContacts(emBean).collect(SetEmergencyContactsCollector(this@DeviceModel))
    }

    internal val _getRapidEyeMovement = createUiStateFlow<SendCmdState>()
    val getRapidEyeMovement: SharedFlow<UiStateResult<SendCmdState>> = _getRapidEyeMovement.asSharedFlow()

    fun getRapidEyeMovement() = launchUI {
        repository.getRapidEyeMovement().collect(RapidEyeMovementCollector(this@DeviceModel))
    }

    internal val _setRapidEyeMovement = createUiStateFlow<SendCmdState>()
    val setRapidEyeMovement: SharedFlow<UiStateResult<SendCmdState>> = _setRapidEyeMovement.asSharedFlow()

    fun setRapidEyeMovement(isOpen: Boolean) = launchUI {
        repository.setRapidEyeMovement(isOpen).collect(SetRapidEyeMovementCollector(this@DeviceModel))
    }

    internal val _getDoNotDisturbMode = createUiStateFlow<SendCmdState>()
    val getDoNotDisturbMode: SharedFlow<UiStateResult<SendCmdState>> = _getDoNotDisturbMode.asSharedFlow()

    fun getDoNotDisturbMode() = launchUI {
        repository.getDoNotDisturbMode().collect(DoNotDisturbModeCollector(this@DeviceModel))
    }

    internal val _setDoNotDisturbMode = createUiStateFlow<SendCmdState>()
    val setDoNotDisturbMode: SharedFlow<UiStateResult<SendCmdState>> = _setDoNotDisturbMode.asSharedFlow()

    fun setDoNotDisturbMode(bean: DoNotDisturbModeBean) = launchUI {
        repository.setDoNotDisturbMode(bean).collect(SetDoNotDisturbModeCollector(this@DeviceModel))
    }

    internal val _getHeartRateMonitor = createUiStateFlow<SendCmdState>()
    val getHeartRateMonitor: SharedFlow<UiStateResult<SendCmdState>> = _getHeartRateMonitor.asSharedFlow()

    fun getHeartRateMonitor() = launchUI {
        repository.getHeartRateMonitor().collect(HeartRateMonitorCollector(this@DeviceModel))
    }

    internal val _setHeartRateMonitor = createUiStateFlow<SendCmdState>()
    val setHeartRateMonitor: SharedFlow<UiStateResult<SendCmdState>> = _setHeartRateMonitor.asSharedFlow()

    fun setHeartRateMonitor(bean: HeartRateMonitorBean) = launchUI {
        repository.setHeartRateMonitor(bean).collect(SetHeartRateMonitorCollector(this@DeviceModel))
    }

    internal val _getPressureMode = createUiStateFlow<SendCmdState>()
    val getPressureMode: SharedFlow<UiStateResult<SendCmdState>> = _getPressureMode.asSharedFlow()

    fun getPressureMode() = launchUI { repository.getPressureMode().collect(PressureModeCollector(this@DeviceModel)) }

    internal val _setPressureMode = createUiStateFlow<SendCmdState>()
    val setPressureMode: SharedFlow<UiStateResult<SendCmdState>> = _setPressureMode.asSharedFlow()

    fun setPressureMode(bean: PressureModeBean) = launchUI {
        repository.setPressureMode(bean).collect(SetPressureModeCollector(this@DeviceModel))
    }

    internal val _getScreenDisplay = createUiStateFlow<SendCmdState>()
    val getScreenDisplay: SharedFlow<UiStateResult<SendCmdState>> = _getScreenDisplay.asSharedFlow()

    fun getScreenDisplay() = launchUI { repository.getScreenDisplay().collect(ScreenDisplayCollector(this@DeviceModel)) }

    internal val _setScreenDisplay = createUiStateFlow<SendCmdState>()
    val setScreenDisplay: SharedFlow<UiStateResult<SendCmdState>> = _setScreenDisplay.asSharedFlow()

    /**
     * setScreenDisplay and setScreenSetting take different beans despite their close names, and
     * each has its own repository call and stream.
     */
    fun setScreenDisplay(bean: ScreenDisplayBean) = launchUI {
        repository.setScreenDisplay(bean).collect(SetScreenDisplayCollector(this@DeviceModel))
    }

    internal val _getScreenSetting = createUiStateFlow<SendCmdState>()
    val getScreenSetting: SharedFlow<UiStateResult<SendCmdState>> = _getScreenSetting.asSharedFlow()

    fun getScreenSetting() = launchUI { repository.getScreenSetting().collect(ScreenSettingCollector(this@DeviceModel)) }

    internal val _setScreenSetting = createUiStateFlow<SendCmdState>()
    val setScreenSetting: SharedFlow<UiStateResult<SendCmdState>> = _setScreenSetting.asSharedFlow()

    fun setScreenSetting(bean: ScreenSettingBean) = launchUI {
        repository.setScreenSetting(bean).collect(SetScreenSettingCollector(this@DeviceModel))
    }

    internal val _getWristScreen = createUiStateFlow<SendCmdState>()
    val getWristScreen: SharedFlow<UiStateResult<SendCmdState>> = _getWristScreen.asSharedFlow()

    fun getWristScreen() = launchUI { repository.getWristScreen().collect(WristScreenCollector<Any>(this@DeviceModel)) }

    internal val _setWristScreen = createUiStateFlow<SendCmdState>()
    val setWristScreen: SharedFlow<UiStateResult<SendCmdState>> = _setWristScreen.asSharedFlow()

    fun setWristScreen(bean: WristScreenBean) = launchUI {
        repository.setWristScreen(bean).collect(SetWristScreenCollector(this@DeviceModel))
    }

    /**
     * Same name as DailyModel's physiological-cycle stream but a separate flow with a nullable
     * bean; a screen collects the one whose request it calls.
     */
    internal val _getPhysiologicalCycle = createUiStateFlow<Pair<SendCmdState, PhysiologicalCycleBean?>>()
    val getPhysiologicalCycle: SharedFlow<UiStateResult<Pair<SendCmdState, PhysiologicalCycleBean?>>> =
        _getPhysiologicalCycle.asSharedFlow()

    /**
     * Handled by DevicePhysiologicalCycleCollector here, not by the PhysiologicalCycleCollector
     * that DailyModel uses.
     */
    fun getPhysiologicalCycle() = launchUI {
        repository.getPhysiologicalCycle().collect(DevicePhysiologicalCycleCollector(this@DeviceModel))
    }

    internal val _setPhysiologicalCycle = createUiStateFlow<SendCmdState>()
    val setPhysiologicalCycle: SharedFlow<UiStateResult<SendCmdState>> = _setPhysiologicalCycle.asSharedFlow()

    fun setPhysiologicalCycle(bean: PhysiologicalCycleBean) = launchUI {
        repository.setPhysiologicalCycle(bean).collect(SetPhysiologicalCycleCollector(this@DeviceModel))
    }

    // reminders

    internal val _getSedentaryReminder = createUiStateFlow<SendCmdState>()
    val getSedentaryReminder: SharedFlow<UiStateResult<SendCmdState>> = _getSedentaryReminder.asSharedFlow()

    /**
     * The four reminder kinds each have their own get and set streams, and every setter takes a
     * CommonReminderBean, so passing one kind's bean to another setter is not caught by the types.
     */
    fun getSedentaryReminder() = launchUI {
        repository.getSedentaryReminder().collect(SedentaryReminderCollector<Any>(this@DeviceModel))
    }

    internal val _setSedentaryReminder = createUiStateFlow<SendCmdState>()
    val setSedentaryReminder: SharedFlow<UiStateResult<SendCmdState>> = _setSedentaryReminder.asSharedFlow()

    fun setSedentaryReminder(bean: CommonReminderBean) = launchUI {
        repository.setSedentaryReminder(bean).collect(SetSedentaryReminderCollector(this@DeviceModel))
    }

    internal val _getDrinkWaterReminder = createUiStateFlow<SendCmdState>()
    val getDrinkWaterReminder: SharedFlow<UiStateResult<SendCmdState>> = _getDrinkWaterReminder.asSharedFlow()

    fun getDrinkWaterReminder() = launchUI {
        repository.getDrinkWaterReminder().collect(DrinkWaterReminderCollector(this@DeviceModel))
    }

    internal val _setDrinkWaterReminder = createUiStateFlow<SendCmdState>()
    val setDrinkWaterReminder: SharedFlow<UiStateResult<SendCmdState>> = _setDrinkWaterReminder.asSharedFlow()

    fun setDrinkWaterReminder(bean: CommonReminderBean) = launchUI {
        repository.setDrinkWaterReminder(bean).collect(SetDrinkWaterReminderCollector(this@DeviceModel))
    }

    internal val _getMedicationReminder = createUiStateFlow<SendCmdState>()
    val getMedicationReminder: SharedFlow<UiStateResult<SendCmdState>> = _getMedicationReminder.asSharedFlow()

    fun getMedicationReminder() = launchUI {
        repository.getMedicationReminder().collect(MedicationReminderCollector(this@DeviceModel))
    }

    internal val _setMedicationReminder = createUiStateFlow<SendCmdState>()
    val setMedicationReminder: SharedFlow<UiStateResult<SendCmdState>> = _setMedicationReminder.asSharedFlow()

    fun setMedicationReminder(bean: CommonReminderBean) = launchUI {
        repository.setMedicationReminder(bean).collect(SetMedicationReminderCollector(this@DeviceModel))
    }

    internal val _getWashHandReminder = createUiStateFlow<SendCmdState>()
    val getWashHandReminder: SharedFlow<UiStateResult<SendCmdState>> = _getWashHandReminder.asSharedFlow()

    fun getWashHandReminder() = launchUI {
        repository.getWashHandReminder().collect(WashHandReminderCollector<Any>(this@DeviceModel))
    }

    internal val _setWashHandReminder = createUiStateFlow<SendCmdState>()
    val setWashHandReminder: SharedFlow<UiStateResult<SendCmdState>> = _setWashHandReminder.asSharedFlow()

    fun setWashHandReminder(bean: CommonReminderBean) = launchUI {
        repository.setWashHandReminder(bean).collect(SetWashHandReminderCollector(this@DeviceModel))
    }

    internal val _getEventInfoList = createUiStateFlow<SendCmdState>()
    val getEventInfoList: SharedFlow<UiStateResult<SendCmdState>> = _getEventInfoList.asSharedFlow()

    fun getEventInfoList() = launchUI { repository.getEventInfoList().collect(EventInfoListCollector(this@DeviceModel)) }

    internal val _setEventInfoList = createUiStateFlow<SendCmdState>()
    val setEventInfoList: SharedFlow<UiStateResult<SendCmdState>> = _setEventInfoList.asSharedFlow()

    fun setEventInfoList(list: List<EventInfoBean>) = launchUI {
        repository.setEventInfoList(list).collect(SetEventInfoListCollector(this@DeviceModel))
    }

    internal val _getClockInfoList = createUiStateFlow<SendCmdState?>()
    val getClockInfoList: SharedFlow<UiStateResult<SendCmdState?>> = _getClockInfoList.asSharedFlow()

    fun getClockInfoList() = launchUI { repository.getClockInfoList().collect(ClockInfoListCollector(this@DeviceModel)) }

    internal val _setClockInfoList = createUiStateFlow<SendCmdState>()
    val setClockInfoList: SharedFlow<UiStateResult<SendCmdState>> = _setClockInfoList.asSharedFlow()

    /**
     * The whole list goes in one call; there is no per-item add or delete in this class.
     */
    fun setClockInfoList(list: List<ClockInfoBean>) = launchUI {
        repository.setClockInfoList(list).collect(SetClockInfoListCollector(this@DeviceModel))
    }

    // contacts and quick replies

    internal val _getContactList = MutableSharedFlow<UiStateResult<Pair<SendCmdState, List<ContactBean?>?>?>?>()
    /**
     * Nullable at every level, like getDeviceInfo, and the list itself may hold null contacts.
     */
    val getContactList: SharedFlow<UiStateResult<Pair<SendCmdState, List<ContactBean?>?>?>?> = _getContactList.asSharedFlow()

    fun getContactList() = launchUI { repository.getContactList().collect(ContactListCollector(this@DeviceModel)) }

    internal val _setContactList = createUiStateFlow<SendCmdState>()
    val setContactList: SharedFlow<UiStateResult<SendCmdState>> = _setContactList.asSharedFlow()

    fun setContactList(list: List<ContactBean>) = launchUI {
        repository.setContactList(list).collect(SetContactListCollector(this@DeviceModel))
    }

    /**
     * The batch form of contacts has the same nesting; ContactLotBean may be null inside a
     * success.
     */
    internal val _getContactLotList = MutableSharedFlow<UiStateResult<Pair<SendCmdState, ContactLotBean?>?>?>()
    val getContactLotList: SharedFlow<UiStateResult<Pair<SendCmdState, ContactLotBean?>?>?> = _getContactLotList.asSharedFlow()

    fun getContactLotList() = launchUI { repository.getContactLotList().collect(ContactLotListCollector(this@DeviceModel)) }

    internal val _setContactLotList = createUiStateFlow<SendCmdState>()
    val setContactLotList: SharedFlow<UiStateResult<SendCmdState>> = _setContactLotList.asSharedFlow()

    fun setContactLotList(bean: ContactLotBean) = launchUI {
        repository.setContactLotList(bean).collect(SetContactLotListCollector(this@DeviceModel))
    }

    /**
     * The request is getDeviceShortReply but its stream is getDeviceShortReplyState; elements may
     * be null and go straight into generalSendCmdFlowHandling.
     */
    internal val _getDeviceShortReplyState = MutableSharedFlow<UiStateResult<SendCmdState?>?>()
    val getDeviceShortReplyState: SharedFlow<UiStateResult<SendCmdState?>?> = _getDeviceShortReplyState.asSharedFlow()

    fun getDeviceShortReply() = launchUI {
        repository.getDeviceShortReply().collect(DeviceShortReplyCollector(this@DeviceModel))
    }

    internal val _postDeviceShortReplyState = createUiStateFlow<SendCmdState>()
    val postDeviceShortReplyState: SharedFlow<UiStateResult<SendCmdState>> = _postDeviceShortReplyState.asSharedFlow()

    /**
     * datas must be an ArrayList, not any List, and goes on unchanged.
     */
    fun postDeviceShortReply(datas: ArrayList<String>) = launchUI {
        repository.postDeviceShortReply(datas).collect(PostDeviceShortReplyCollector<Any>(this@DeviceModel))
    }

    // widgets and apps of the watch

    internal val _getWidgetList = createUiStateFlow<SendCmdState>()
    val getWidgetList: SharedFlow<UiStateResult<SendCmdState>> = _getWidgetList.asSharedFlow()

    fun getWidgetList() = launchUI { repository.getWidgetList().collect(WidgetListCollector<Any>(this@DeviceModel)) }

    internal val _setWidgetList = createUiStateFlow<SendCmdState>()
    val setWidgetList: SharedFlow<UiStateResult<SendCmdState>> = _setWidgetList.asSharedFlow()

    /**
     * setWidgetList, setSportWidgetSortList and setApplicationList all take List<WidgetBean>; only
     * the method called decides which repository call receives the list.
     */
    fun setWidgetList(list: List<WidgetBean>) = launchUI {
        repository.setWidgetList(list).collect(SetWidgetListCollector(this@DeviceModel))
    }

    internal val _getSportWidgetSortList = createUiStateFlow<SendCmdState>()
    val getSportWidgetSortList: SharedFlow<UiStateResult<SendCmdState>> = _getSportWidgetSortList.asSharedFlow()

    fun getSportWidgetSortList() = launchUI {
        repository.getSportWidgetSortList().collect(SportWidgetSortListCollector<Any>(this@DeviceModel))
    }

    internal val _setSportWidgetSortList = createUiStateFlow<SendCmdState>()
    val setSportWidgetSortList: SharedFlow<UiStateResult<SendCmdState>> = _setSportWidgetSortList.asSharedFlow()

    fun setSportWidgetSortList(list: List<WidgetBean>) = launchUI {
        repository.setSportWidgetSortList(list).collect(SetSportWidgetSortListCollector(this@DeviceModel))
    }

    /**
     * The watch's application list, with a nullable state for generalSendCmdFlowHandling; the
     * server's application list is the separate applicationList LiveData above.
     */
    internal val _getApplicationList = createUiStateFlow<SendCmdState?>()
    val getApplicationList: SharedFlow<UiStateResult<SendCmdState?>> = _getApplicationList.asSharedFlow()

    fun getApplicationList() = launchUI {
        repository.getApplicationList().collect(ApplicationListCollector(this@DeviceModel))
    }

    internal val _setApplicationList = createUiStateFlow<SendCmdState>()
    val setApplicationList: SharedFlow<UiStateResult<SendCmdState>> = _setApplicationList.asSharedFlow()

    fun setApplicationList(list: List<WidgetBean>) = launchUI {
        repository.setApplicationList(list).collect(SetApplicationListCollector(this@DeviceModel))
    }

    // ---- the screens' handling of a command's result ----

    /**
     * Shows the loading dialog while a command runs; once the watch answers, SUCCEED runs
     * successBlock and any other state shows failureToastTip (empty: the state's own tip, null:
     * none) and runs failureBlock.
     */
    fun generalSendCmdFlowHandling(
        context: Context,
        loadDialog: Dialog?,
        uiStater: UiStateResult<SendCmdState?>?,
        successBlock: (() -> Unit)? = null,
        failureToastTip: String? = "",
        failureBlock: ((SendCmdState) -> Unit)? = null
    ) {
        // Example: a Loading whose flag is true shows loadDialog, and one whose flag is false
        // dismisses it; no block or toast runs for either.
        when (uiStater) {
            is UiStateResult.Loading ->
                if (uiStater.loading) DialogUtils.showDialog(context, loadDialog) else DialogUtils.dismissDialog(loadDialog)

            is UiStateResult.Success -> {
                // The dialog is dismissed before either block runs, so a block that opens another
                // dialog is not left under the loading one.
                DialogUtils.dismissDialog(loadDialog)
                // A success with no state counts as UNKNOWN and takes the failure path: with the
                // default empty tip it shows showSendCmdStateTips(UNKNOWN), then calls
                // failureBlock(UNKNOWN).
                val state = uiStater.result ?: SendCmdState.UNKNOWN
                if (state == SendCmdState.SUCCEED) {
                    successBlock?.invoke()
                } else {
                    sendCmdFailed(state, failureToastTip, failureBlock)
                }
            }

            is UiStateResult.Error, is UiStateResult.ErrorResult -> {
                // Error states carry no SendCmdState of their own, so FAILED is what the toast and
                // failureBlock receive for them.
                DialogUtils.dismissDialog(loadDialog)
                sendCmdFailed(SendCmdState.FAILED, failureToastTip, failureBlock)
            }

            // A null uiStater changes nothing, not even the dialog, so a dialog shown by an
            // earlier Loading stays up.
            null -> {}
        }
    }

    /** The same, with the success block named successCall as the device page's collectors name it. */
    fun generalSendCmdFlowHandling(
        context: Context,
        loadDialog: Dialog?,
        uiStater: UiStateResult<SendCmdState?>?,
        successCall: () -> Unit
    ) = generalSendCmdFlowHandling(context, loadDialog, uiStater, successBlock = successCall)

    /**
     * Toast first, then failureBlock; with failureToastTip null only the block runs. Example: tip
     * "Retry" with state FAILED shows "Retry" rather than the state's own tip, then calls
     * failureBlock(FAILED).
     */
    private fun sendCmdFailed(state: SendCmdState, failureToastTip: String?, failureBlock: ((SendCmdState) -> Unit)?) {
        if (failureToastTip != null) {
            if (failureToastTip.isEmpty()) ToastUtils.showSendCmdStateTips(state) else ToastUtils.showToast(failureToastTip)
        }
        failureBlock?.invoke(state)
    }
}
