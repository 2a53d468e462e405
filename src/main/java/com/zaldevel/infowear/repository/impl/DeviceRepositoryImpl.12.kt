package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.SportData
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.DeviceRepository
import kotlinx.coroutines.flow.Flow

// Forwards notification, connection settings, watch face, sport, real-time data
// and device status requests to the network and wear data sources.
class DeviceRepositoryImpl(
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource
) : DeviceRepository {

    override suspend fun sendAppNotification(
        appName: String,
        pageName: String,
        title: String,
        text: String,
        tickerText: String
    ): Flow<UiStateResult<SendCmdState>> {
        // The wear call runs inside the block given to callGetUiStateFun, which supplies the
        // UiStateResult flow.
        return callGetUiStateFun {
            wearDataSource.sendAppNotification(appName, pageName, title, text, tickerText)
        }
    }

    /**
     * All three values pass through unchanged. No check against maxValue or minValue happens here.
     */
    override fun setMtu(mtu: Int, maxValue: Int, minValue: Int) {
        wearDataSource.setMtu(mtu, maxValue, minValue)
    }

    override fun setCmdDelayTime(cmdDelayTime: Int) {
        wearDataSource.setCmdDelayTime(cmdDelayTime)
    }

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
     * Returns the data source's flow directly rather than through callGetUiStateFun, so collectors
     * receive raw SportData values with no UiStateResult wrapping.
     */
    override suspend fun registerSportCallBack(): Flow<SportData> {
        return wearDataSource.registerSportCallBack()
    }

    override fun startForegroundNotification() {
        wearDataSource.startForegroundNotification()
    }

    override suspend fun realTimeDataSwitch(isOpen: Boolean): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun { wearDataSource.realTimeDataSwitch(isOpen) }
    }

    /**
     * Like the sport callback, RealTimeBean values pass through unwrapped.
     * unregisterRealTimeDataCallback is the matching call on the same data source.
     */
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
     * The command state and the DeviceInfoBean come back together in one Pair, so the bean can be
     * handed to postDisconnectReason.
     */
    override suspend fun getDisconnectReason(): Flow<UiStateResult<Pair<SendCmdState, DeviceInfoBean>>> {
        return callGetUiStateFun { wearDataSource.getDisconnectReason() }
    }

    /**
     * This is the only method that goes to networkDataSource. Every other call here goes to
     * wearDataSource.
     */
    override suspend fun postDisconnectReason(deviceInfoBean: DeviceInfoBean) {
        networkDataSource.postDisconnectReason(deviceInfoBean)
    }
}
