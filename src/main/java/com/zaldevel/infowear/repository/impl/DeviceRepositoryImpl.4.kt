package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.abstraction.WearLocalDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.ApplicationListResponse
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DiyDialInfoResponse
import com.zaldevel.infowear.https.response.DiyHomeListResponse
import com.zaldevel.infowear.https.response.SosResponse
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import com.zaldevel.infowear.ui.device.bean.BulkDownloadListener
import com.zaldevel.infowear.ui.device.bean.WorldClockItem
import kotlinx.coroutines.flow.Flow

// Device repository: each operation forwards to the network, local or wear
// data source, and the ones that return UI state wrap their source call in a
// UI state flow.
internal class DeviceRepositoryImpl internal constructor(
    private val wearLocalDataSourceImpl: WearLocalDataSource,
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource,
) :  DeviceRepository {

    /**
     * Returns the same Pair shape as getCardList.
     */
    override suspend fun getApplicationListSrc(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse>>> {
        return callGetUiStateFun(netCall = { networkDataSource.getApplicationList(code) })
    }

    override suspend fun getCardList(code: Int): Flow<UiStateResult<Pair<String, ApplicationListResponse>>> {
        return callGetUiStateFun(netCall = { networkDataSource.getCardList(code) })
    }

    override suspend fun getBPDImageByPhoneType(
        phoneType: Int,
        module: String
    ): Flow<UiStateResult<List<String>>> {
        return callGetUiStateFun( netCall = {
            networkDataSource.getBPDImageByPhoneType(
                phoneType, module
            )
        })
    }

    /**
     * Not wrapped in a UI state flow, so whatever the data source call throws reaches the caller
     * directly.
     */
    override suspend fun upLoadDeviceVersion(version: String) {
        networkDataSource.upLoadDeviceVersion(version)
    }

    /**
     * Also unwrapped, so failures reach the caller directly.
     */
    override suspend fun postDialLog(dialId: String, dialFileType: Int, dataType: Int) {
        networkDataSource.postDialLog(dialId, dialFileType, dataType)
    }

    override suspend fun getWorldClockCityStr(
        filter: String,
        filterData: List<WorldClockBean>
    ): Flow<UiStateResult<List<WorldClockBean>>> {
        // A local lookup goes through the same netCall wrapper as network requests, so callers
        // receive it as a UI state flow like the others.
        return callGetUiStateFun( netCall = {
            wearLocalDataSourceImpl.getWorldClockCityStr(
                filter, filterData
            )
        })
    }

    override fun getWorldClockNameById(cityId: Int, languageType: String): String {
        return wearLocalDataSourceImpl.getWorldClockNameById(cityId, languageType)
    }

    /**
     * Not suspending, so it runs on the caller's thread; a null languageId is passed through
     * unchanged.
     */
    override fun getLocaleLanguageTypeByDevLgeId(languageId: Int?): String {
        return wearLocalDataSourceImpl.getLocaleLanguageTypeByDevLgeId(languageId)
    }

    override suspend fun getWorldClockList(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun(netCall = { wearDataSource.getWorldClockList() })
    }

    override suspend fun postWorldClockToDevice(
        items: List<WorldClockItem>,
        languageId: Int
    ): Flow<UiStateResult<SendCmdState>> {
        // Device commands are wrapped the same way, so the caller observes a SendCmdState instead
        // of a direct return.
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
     * The tracks array is spread into the data source's vararg, so an empty array passes no
     * tracking logs at all.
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

    override suspend fun downloadInfoRes(
        data: DiyDialInfoResponse,
        param: BulkDownloadListener
    ) {
        // Progress and results come back only through the listener; this function itself returns
        // nothing.
        wearLocalDataSourceImpl.downloadInfoRes(data, param)
    }

    override suspend fun getSosInfo(): Flow<UiStateResult<SosResponse>> {
        return callGetUiStateFun(netCall = { networkDataSource.getSosInfo() })
    }

    override fun getDialTypeNameByTypeId(item: DialCenterListResponse.Data): String {
        return wearLocalDataSourceImpl.getDialTypeNameByTypeId(item)
    }
}
