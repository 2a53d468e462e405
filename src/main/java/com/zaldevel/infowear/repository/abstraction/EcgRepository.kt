/*
 * Declares the ECG operations. They cover starting and stopping a measurement, a register and
 * unregister pair for live EcgData, saving and querying local Ecg records, fetching from and
 * uploading to the server, and helpers that convert between raw values, EcgInfo and Ecg.
 */
package com.zaldevel.infowear.repository.abstraction

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.EcgData
import com.zaldevel.infowear.db.model.Ecg
import com.zjw.healthdata.bean.EcgInfo

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow

interface EcgRepository {
    suspend fun getEcgDetailedData(ecg: Ecg): Flow<UiStateResult<String>>
    suspend fun registerEcgCallBackData(): Flow<EcgData>
    suspend fun unregisterEcgCallBackData()
    suspend fun requestEcgMeasurement(): Flow<UiStateResult<SendCmdState>>
    suspend fun stopEcgMeasurement(): Flow<UiStateResult<SendCmdState>>
    suspend fun getEcgListByDay(date: String): Flow<UiStateResult<String>>
    suspend fun updateHealthFragmentUi()
    suspend fun getEcgLastlyData()
    suspend fun uploadEcg(ecg: Ecg?)
    suspend fun uploadEcgListToService()
    suspend fun saveEcgData(info: Ecg): Boolean
    /**
     * Returns java.util.ArrayList rather than a Kotlin List type.
     */
    suspend fun queryEcgDataList(date: String): ArrayList<Ecg>
    suspend fun saveOffEcgData(info: OffEcgDataBean): Boolean
    /**
     * The result is nullable, so callers must handle a missing Ecg.
     */
    suspend fun getEcgInfo(
        ecgMeasureDate: String,
        ecgMeasureTime: String,
        mEcgData: String,
        mEcgInfo: EcgInfo?
    ): Ecg?

    suspend fun getEcgToInfo(value: Int): EcgInfo
    suspend fun getReportValue(data: Int, pos: Int): Int
    /**
     * Not a suspend function, and its result is nullable.
     */
    fun getNewReportEcgData(inputData: String, maxSize: Int): Array<String>?
    fun isConnected(): Boolean
    fun initEcgDataProcessing()
}
