/*
 * Implements EcgRepository by forwarding each call to one of three injected sources:
 * ecgLocalDataSource for processing, report values and stored ECG records, networkDataSource for
 * server upload and retrieval, and wearDataSource for the connected wearable. Network fetches and
 * measurement start and stop commands are wrapped with callGetUiStateFun, so callers receive a
 * Flow of UiStateResult. Other calls pass results straight back. Live samples arrive through
 * registerEcgCallBackData as a Flow of EcgData, with unregisterEcgCallBackData as its counterpart.
 */
package com.zaldevel.infowear.repository.impl

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.repository.callGetUiStateFun
import com.zaldevel.infowear.repository.abstraction.EcgRepository
import com.zjw.healthdata.bean.EcgInfo
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class EcgRepositoryImpl @Inject constructor(
    private val ecgLocalDataSource: EcgLocalDataSource,
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource
) : EcgRepository {

    override fun initEcgDataProcessing() {
        ecgLocalDataSource.initEcgDataProcessing()
    }

    override suspend fun getReportValue(data: Int, pos: Int): Int {
        return ecgLocalDataSource.getReportValue(data, pos)
    }

    override fun getNewReportEcgData(inputData: String, maxSize: Int): Array<String> {
        return ecgLocalDataSource.getNewReportEcgData(inputData, maxSize)
    }

    override suspend fun getEcgToInfo(value: Int): EcgInfo {
        return ecgLocalDataSource.getEcgToInfo(value)
    }

    override suspend fun getEcgInfo(
        ecgMeasureDate: String,
        ecgMeasureTime: String,
        mEcgData: String,
        mEcgInfo: EcgInfo?
    ): Ecg {
        return ecgLocalDataSource.getEcgInfo(ecgMeasureDate, ecgMeasureTime, mEcgData, mEcgInfo)
    }

    override suspend fun saveEcgData(info: Ecg): Boolean {
        return ecgLocalDataSource.saveEcgData(info)
    }

    override suspend fun queryEcgDataList(date: String): ArrayList<Ecg> {
        return ecgLocalDataSource.queryEcgDataList(date)
    }

    override suspend fun uploadEcgListToService() {
        networkDataSource.uploadEcgListToService()
    }

    override suspend fun uploadEcg(ecg: Ecg?) {
        networkDataSource.uploadEcg(ecg)
    }

    /**
     * Wrapped in callGetUiStateFun so the day's result reaches the caller as a Flow of
     * UiStateResult rather than a bare String.
     */
    override suspend fun getEcgListByDay(date: String): Flow<UiStateResult<String>> {
        return callGetUiStateFun {
            networkDataSource.getEcgListByDay(date)
        }
    }

    override suspend fun getEcgDetailedData(t: Ecg): Flow<UiStateResult<String>> {
        return callGetUiStateFun {
            networkDataSource.getEcgDetailedData(t)
        }
    }

    override suspend fun getEcgLastlyData() {
        networkDataSource.getEcgLastlyData()
    }

    override suspend fun updateHealthFragmentUi() {
        ecgLocalDataSource.updateHealthFragmentUi()
    }

    /**
     * Offline ECG data goes to the network source, not the local one, and the Boolean returned is
     * whatever that source reports.
     */
    override suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean {
        return networkDataSource.saveOffEcgData(info)
    }

    /**
     * Connection state is read from the wearable source, not from the network source.
     */
    override fun isConnected(): Boolean {
        return wearDataSource.isConnected()
    }

    /**
     * Start and stop commands both go through callGetUiStateFun, giving the caller a flow of the
     * SendCmdState for the command.
     */
    override suspend fun requestEcgMeasurement(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.requestEcgMeasurement()
        }
    }

    override suspend fun stopEcgMeasurement(): Flow<UiStateResult<SendCmdState>> {
        return callGetUiStateFun {
            wearDataSource.stopEcgMeasurement()
        }
    }

    /**
     * Returned without callGetUiStateFun, so the flow carries raw EcgData values rather than
     * UiStateResult wrappers.
     */
    override suspend fun registerEcgCallBackData(): Flow<EcgData> {
        return wearDataSource.registerEcgCallBackData()
    }

    override suspend fun unregisterEcgCallBackData() {
        wearDataSource.unregisterEcgCallBackData()
    }
}
