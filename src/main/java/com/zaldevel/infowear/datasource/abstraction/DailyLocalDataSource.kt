package com.zaldevel.infowear.datasource.abstraction

import com.zaldevel.ble.bean.ContinuousBloodOxygenBean
import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.EffectiveStandingBean
import com.zaldevel.ble.bean.OfflineBloodOxygenBean
import com.zaldevel.ble.bean.OfflineHeartRateBean
import com.zaldevel.ble.bean.OfflinePressureDataBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.infowear.db.model.BloodOxygen
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.EffectiveStand
import com.zaldevel.infowear.db.model.HeartRate
import com.zaldevel.infowear.db.model.Pressure
import com.zaldevel.infowear.db.model.SingleBloodOxygen
import com.zaldevel.infowear.db.model.SingleHeartRate
import com.zaldevel.infowear.db.model.SinglePressure
import com.zaldevel.infowear.db.model.Sleep
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.SleepLatelyResponse
import com.zaldevel.infowear.https.response.SleepNapLatelyResponse

/**
 * The health records the watch sends, kept in the local database for the signed-in user. Each
 * save returns what is stored (null when the day is out of range); each queryUnUpload returns the
 * rows not yet uploaded and, when isUpload is true, sends them to the server.
 */
interface DailyLocalDataSource {

    suspend fun saveDailyData(data: DailyBean): Daily?

    suspend fun queryUnUploadDailyData(isUpload: Boolean): MutableList<Daily>

    suspend fun saveSleepData(data: SleepBean): Sleep?

    /** Stores the server's last night when none is stored for that day. */
    suspend fun saveServerSleepData(data: Response<SleepLatelyResponse>)

    /** Stores the server's naps that are not stored yet. */
    suspend fun saveServerNapSleepData(data: Response<SleepNapLatelyResponse>)

    suspend fun queryUnUploadSleepData(isUpload: Boolean): MutableList<Sleep>

    suspend fun saveHeartRateData(data: ContinuousHeartRateBean): HeartRate?

    suspend fun queryUnUploadHeartRate(isUpload: Boolean): MutableList<HeartRate>

    suspend fun saveSingleHeartRateData(data: OfflineHeartRateBean): MutableList<SingleHeartRate>

    suspend fun queryUnUploadSingleHeartRate(isUpload: Boolean): MutableList<SingleHeartRate>

    suspend fun saveBloodOxygenData(data: ContinuousBloodOxygenBean): BloodOxygen?

    suspend fun queryUnUploadBloodOxygen(isUpload: Boolean): MutableList<BloodOxygen>

    suspend fun saveSingleBloodOxygenData(data: OfflineBloodOxygenBean): MutableList<SingleBloodOxygen>

    suspend fun queryUnUploadSingleBloodOxygen(isUpload: Boolean): MutableList<SingleBloodOxygen>

    suspend fun savePressureData(data: ContinuousPressureBean?): Pressure?

    suspend fun queryUnUploadPressure(isUpload: Boolean): MutableList<Pressure>

    suspend fun saveSinglePressureData(data: OfflinePressureDataBean?): MutableList<SinglePressure>?

    suspend fun queryUnUploadSinglePressure(isUpload: Boolean): MutableList<SinglePressure>

    suspend fun saveEffectiveStandData(data: EffectiveStandingBean): EffectiveStand?

    suspend fun queryUnUploadEffectiveStand(isUpload: Boolean): MutableList<EffectiveStand>

    /** Uploads the sport records not yet uploaded. */
    suspend fun queryUnUploadSportRecordData()

    /** Keeps the watch's logo picture for the device page. */
    suspend fun saveDeviceIcon(homeLogo: String?)
}
