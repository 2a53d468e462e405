package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.DialCenterListResponse
import com.zaldevel.infowear.https.response.DialCollectListResponse
import com.zaldevel.infowear.https.response.GetDialListResponse
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.https.response.TopHotResponse
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository

import kotlinx.coroutines.flow.Flow

// Forwards device, dial and product requests from the repository to the
// network and wear data sources, wrapping each result as UI state.
class DeviceRepositoryImpl(
    private val networkDataSource: NetworkDataSource, // Remote data access
    private val wearDataSource: WearDataSource // Wearable device communication/data
) : DeviceRepository {

    /**
     * This is the only call here that goes to the wear data source instead of the network. The
     * list is passed as given, so an empty list is forwarded unchanged.
     */
    override suspend fun postDeviceShortReply(datas: ArrayList<String>): Flow<UiStateResult<SendCmdState>> = callGetUiStateFun { wearDataSource.postDeviceShortReply(datas) }

    /**
     * The spread operator forwards each tracking log as its own vararg element. With no logs, the
     * data source receives an empty vararg.
     */
    override suspend fun getProductList(vararg tracks: TrackingLog): Flow<UiStateResult<Response<ProductListResponse>>> = callGetUiStateFun { networkDataSource.getProductList(*tracks) }

    /**
     * The tracking logs are spread the same way. The id is passed through without any check here.
     */
    override suspend fun enableDevice(id: String, vararg tracks: TrackingLog): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.enableDevice(id, *tracks) }

    override suspend fun getHomeByProductList(): Flow<UiStateResult<Response<GetDialListResponse>>> = callGetUiStateFun { networkDataSource.getHomeByProductList() }

    override suspend fun getTopHotDial(): Flow<UiStateResult<Response<TopHotResponse>>> = callGetUiStateFun { networkDataSource.getTopHotDial() }

    /**
     * dialId, index and isDiy pass through untouched. index stays a String, so no parsing or range
     * check happens at this layer.
     */
    override suspend fun moreDialPageByProductList(dialId: String, index: String, isDiy: Boolean): Flow<UiStateResult<Response<MoreDialPageResponse>>> = callGetUiStateFun { networkDataSource.moreDialPageByProductList(dialId, index, isDiy) }

    override suspend fun getDialCenterList(): Flow<UiStateResult<Response<DialCenterListResponse>>> = callGetUiStateFun { networkDataSource.getDialCenterList() }

    override suspend fun getDialCollectList(): Flow<UiStateResult<Response<DialCollectListResponse>>> = callGetUiStateFun { networkDataSource.getDialCollectList() }

    override suspend fun dialCollectSave(dialId: String): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.dialCollectSave(dialId) }

    override suspend fun dialUnFavorite(dialId: String): Flow<UiStateResult<String>> = callGetUiStateFun { networkDataSource.dialUnFavorite(dialId) }
}
