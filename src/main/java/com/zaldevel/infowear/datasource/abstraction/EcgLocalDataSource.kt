package com.zaldevel.infowear.datasource.abstraction

import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.infowear.db.model.Ecg
import com.zaldevel.infowear.https.response.EcgLastDataResponse
import com.zjw.healthdata.bean.EcgInfo

/**
 * ECG measurements: what is read from the samples, and the records kept in the local database.
 */
interface EcgLocalDataSource {

    /** Starts a new measurement: the samples fed to getEcgToInfo start again from none. */
    fun initEcgDataProcessing()

    /** Takes one live sample and returns what the samples so far give. */
    suspend fun getEcgToInfo(value: Int): EcgInfo

    /** The value to draw for sample data at position pos of a report (pos 0 starts a report). */
    suspend fun getReportValue(data: Int, pos: Int): Int

    /** The stored samples of a record, at most maxSize of them. */
    fun getNewReportEcgData(inputData: String, maxSize: Int): Array<String>

    /** What the samples of a measurement recorded on the watch give. */
    fun getOffEcgToInfo(info: OffEcgDataBean): EcgInfo

    /** A record of the signed-in user from a measurement and what its samples gave. */
    suspend fun getEcgInfo(
        ecgMeasureDate: String?,
        ecgMeasureTime: String?,
        mEcgData: String?,
        mEcgInfo: EcgInfo?
    ): Ecg

    /** A record from the server's latest measurement (already uploaded). */
    fun getServiceLastDataEcg(data: EcgLastDataResponse): Ecg

    /** Saves a record, replacing the user's record of the same time. */
    suspend fun saveEcgData(info: Ecg?): Boolean

    /** The user's records of a day (all days when date is empty), newest first. */
    suspend fun queryEcgDataList(date: String?): ArrayList<Ecg>

    /** The user's records not yet uploaded. */
    suspend fun queryEcgDataListNoUpdate(): ArrayList<Ecg>

    /** Marks the user's record of that time as uploaded. */
    suspend fun updateEcgDataListUploadState(healthMeasuringTime: String?)

    /** Tells the health page to show the records again. */
    suspend fun updateHealthFragmentUi()
}
