/*
 * Declares the workout contract. Session control (start, restart, pause, stop, lock and unlock)
 * emits SportStatistics or SportLock through a Flow of UiStateResult. Record queries, details,
 * upload and delete work on SportModleInfo. calculateGPS is the only call returning a plain Int.
 */
package com.zaldevel.infowear.repository.abstraction

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.response.ExerciseListDaysResponse
import com.zaldevel.infowear.ui.sport.bean.SportLock
import com.zaldevel.infowear.ui.sport.bean.SportStatistics

import kotlinx.coroutines.flow.Flow

interface SportRepository {
    /**
     * isRestart defaults to false, so a bare sportStart() passes false; sportRestart is declared
     * as a separate entry point.
     */
    suspend fun sportStart(isRestart: Boolean = false): Flow<UiStateResult<SportStatistics>>
    suspend fun sportRestart(): Flow<UiStateResult<SportStatistics>>
    suspend fun sportPause(): Flow<UiStateResult<SportStatistics>>
    suspend fun sportStop(): Flow<UiStateResult<SportStatistics>>
    suspend fun sportLock(): Flow<UiStateResult<SportLock>>
    suspend fun sportUnLockStart(): Flow<UiStateResult<SportLock>>
    suspend fun sportUnLockStop(): Flow<UiStateResult<SportLock>>
    suspend fun startCountDown(initialCount: Int): Flow<UiStateResult<Int>>
    fun isConnected(): Boolean
    suspend fun calculateSportData(distance: Float): Flow<UiStateResult<SportStatistics>>
    suspend fun calculateGPS(max: Int, valid: Int): Int
    suspend fun setGpsRssl(level: Int): Flow<UiStateResult<Int>>
    suspend fun queryExerciseListDaysList(mSelectionDate: String): Flow<UiStateResult<ExerciseListDaysResponse>>
    /**
     * The defaults give page 1 and a pageSize of "20", with pageSize passed as a String while
     * pageIndex is an Int; isSync defaults to true.
     */
    suspend fun querySportRecordData(
        mSelectionDate: String,
        isSync: Boolean = true,
        pageIndex: Int = 1,
        pageSize: String = "20"
    ): Flow<UiStateResult<MutableList<SportModleInfo>>>

    suspend fun querySportDetailsData(data: SportModleInfo): Flow<UiStateResult<SportModleInfo>>
    suspend fun uploadExerciseData(infos: MutableList<SportModleInfo>)
    /**
     * Takes the selection date along with the id and emits a SportModleInfo list rather than a
     * success flag.
     */
    suspend fun delSportRecordData(sportId: String, mSelectionDate: String): Flow<UiStateResult<MutableList<SportModleInfo>>>
}
