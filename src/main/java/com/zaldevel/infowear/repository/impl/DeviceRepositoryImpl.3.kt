package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import com.zaldevel.infowear.https.response.DialInfoResponse
import com.zaldevel.infowear.https.response.DialOfMineParam
import com.zaldevel.infowear.https.response.DialOfMineResponse
import com.zaldevel.infowear.https.response.DialSystemResponse
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.https.response.SiflidialInfoResponse
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow

// Each method forwards its request to the network or wear data source and
// wraps the result in a UI state flow.
class DeviceRepositoryImpl constructor(
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource
) : DeviceRepository {
    override suspend fun dialInfo(
        dialId: String,
        vararg  tracks: TrackingLog
    ): Flow<UiStateResult<Response<DialInfoResponse>>> = callGetUiStateFun {
        // The spread operator re-expands the tracking logs into the callee's vararg. Passing
        // tracks bare would hand over one Array where individual TrackingLog values are expected,
        // which does not compile. A call with no logs forwards none.
        networkDataSource.dialInfo(dialId, *tracks)
    }

    override suspend fun siflidialInfo(
        dialId: String,
        vararg  tracks: TrackingLog
    ): Flow<UiStateResult<Response<SiflidialInfoResponse>>> = callGetUiStateFun {
        // Same spread as in dialInfo, so the caller's tracking logs reach the request in the same
        // order and count.
        networkDataSource.siflidialInfo(dialId, *tracks)
    }

    override suspend fun getDialSystemInfo(dialCodes: String): Flow<UiStateResult<Response<DialSystemResponse>>> =
        callGetUiStateFun { networkDataSource.getDialSystemInfo(dialCodes) }

    override suspend fun getDialOfMineInfo(param: DialOfMineParam): Flow<UiStateResult<Response<DialOfMineResponse>>> =
        callGetUiStateFun { networkDataSource.getDialOfMineInfo(param) }

    /**
     * Watch commands go to the wear data source, not the network, so the flow carries the command
     * send state rather than a server response.
     */
    override suspend fun setDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.setDeviceWatchFromId(id) }

    override suspend fun deleteDeviceWatchFromId(id: String): Flow<UiStateResult<SendCmdState>> =
        callGetUiStateFun { wearDataSource.deleteDeviceWatchFromId(id) }

    override suspend fun queryLanguageList(type: Int): Flow<UiStateResult<Pair<String, DeviceLanguageListResponse>>> =
        callGetUiStateFun { networkDataSource.queryLanguageList(type) }

    override suspend fun checkFirewareUpgrade(vararg tracks: TrackingLog): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse>>> =
        callGetUiStateFun { networkDataSource.checkFirewareUpgrade(*tracks) }

    /**
     * deviceType is forwarded as given, ahead of the spread tracking logs.
     */
    override suspend fun checkFirewareUpgradeByDeviceType(
        deviceType: String,
        vararg tracks: TrackingLog
    ): Flow<UiStateResult<Pair<String, FirewareUpgradeResponse>>> =
        callGetUiStateFun { networkDataSource.checkFirewareUpgradeByDeviceType(deviceType, *tracks) }
}
