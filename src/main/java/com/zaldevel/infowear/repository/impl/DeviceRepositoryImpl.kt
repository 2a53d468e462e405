package com.zaldevel.infowear.repository.impl

import android.content.Context
import com.zaldevel.ble.bean.BindDeviceBean
import com.zaldevel.ble.bean.ScanDeviceBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.datasource.bean.SDKInitConnectState
import com.zaldevel.infowear.datasource.bean.SDKLog
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.https.response.ProductInfoResponse
import com.zaldevel.infowear.https.response.VersionInfoResponse
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

// Repository for the SDK, the connection, the device binding and the device info calls,
// each delegating to the data sources.
class DeviceRepositoryImpl @Inject constructor(
	private val wearLocalDataSourceImpl: WearLocalDataSource,
	private val networkDataSource: NetworkDataSource,
	private val wearDataSource: WearDataSource,
) : DeviceRepository {
	override fun isSDKInit() = wearDataSource.isSDKInit()
	override fun isSdkServiceRunning(context: Context) = wearDataSource.isSdkServiceRunning(context)
	override fun initSDK(context: Context) {
		wearDataSource.initSDK(context)
	}

	/**
	 * The suspend overload returns the init and connect states as a Flow. The plain initSDK above
	 * returns nothing, so callers needing those states must use this one.
	 */
	override suspend fun initSDK(
		context: Context, notifyTittle: String, notifyText: String, appIconRes: Int
	): Flow<SDKInitConnectState> {
		return wearDataSource.initSDK(context, notifyTittle, notifyText, appIconRes)
	}

	override fun releaseSDK() {
		wearDataSource.releaseSDK()
	}

	override suspend fun registerSDKLogCallBack(): Flow<SDKLog> {
		return wearDataSource.registerSDKLogCallBack()
	}

	override fun setNotificationClickCallBack(block: () -> Unit) {
		wearDataSource.setNotificationClickCallBack(block)
	}

	override suspend fun startScanDevice(lists: ArrayList<ScanDeviceBean>): Flow<Int> {
		return wearDataSource.startScanDevice(lists)
	}

	override suspend fun stopScanDevice() {
		return wearDataSource.stopScanDevice()
	}

	override suspend fun bindConnect(
		name: String,
		address: String,
		protocolType: String
	) {
		wearDataSource.bindConnect(name, address, protocolType)
	}

	override fun isConnected(): Boolean {
		return wearDataSource.isConnected()
	}
	override fun isConnecting(): Boolean {
		return wearDataSource.isConnecting()
	}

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

	override fun isApricotProtocol(protocol: String): Boolean {
		return wearDataSource.isApricotProtocol(protocol)
	}

	override fun isBerryProtocol(protocol: String): Boolean {
		return wearDataSource.isBerryProtocol(protocol)
	}

	override fun getBerryAlbumRadius(): Int {
		return wearDataSource.getBerryAlbumRadius()
	}


	override fun disconnect() {
		wearDataSource.disconnect()
	}

	override suspend fun enableUseSilenceMusic(useSilenceMusic: Boolean, silenceInterval: Long) {
		wearDataSource.enableUseSilenceMusic(useSilenceMusic, silenceInterval)
	}

	override suspend fun rebootDevice(): Flow<UiStateResult<SendCmdState>> {
		// callGetUiStateFun turns the device command into a Flow of UiStateResult, the same
		// wrapper used for the server calls below.
		return callGetUiStateFun {
			wearDataSource.rebootDevice()
		}
    }

	/**
	 * Registers the binding with the server only; no command is sent to the device here.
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
     * This overload binds through the device with a code rather than through the server. The
     * BindDeviceBean in the pair is nullable, so callers must handle a reply without one.
     */
    override suspend fun bindDevice(code: String): Flow<UiStateResult<Pair<SendCmdState, BindDeviceBean?>>> {
	    return callGetUiStateFun {
		    wearDataSource.bindDevice(code)
	    }
    }

    override suspend fun versionInfo(
		deviceType: String,
		firmwareVersion: String
	): Flow<UiStateResult<Response<VersionInfoResponse>>> {
		return callGetUiStateFun {
			networkDataSource.versionInfo(deviceType, firmwareVersion)
		}
	}

    override suspend fun unbindServerDevice(
        deviceType: String,
        deviceMac: String,
        vararg tracks: TrackingLog?,
    ): Flow<UiStateResult<String>> {
        return callGetUiStateFun {
            // The named argument hands the whole tracks array on as the vararg, rather than as a
            // single element, so every TrackingLog, null ones included, reaches the data source.
            networkDataSource.unbindServerDevice(deviceType, deviceMac, tracks = tracks)
        }
    }

    /**
     * Unlike the other network calls, this one is not wrapped in callGetUiStateFun, so callers get
     * the raw Response flow with no UiStateResult around it.
     */
    override suspend fun getBindList(isVersionInfo: Boolean): Flow<Response<BindListResponse>> =
        networkDataSource.getBindList(isVersionInfo)

    override suspend fun getProductInfo(
        deviceType: String,
        isSave: Boolean
    ): Flow<UiStateResult<Response<ProductInfoResponse>>> {
				return callGetUiStateFun {
            networkDataSource.getProductInfo(deviceType,isSave)
        }
    }

    override suspend fun getDeviceShortReply(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.getDeviceShortReply()
        }
    }

}
