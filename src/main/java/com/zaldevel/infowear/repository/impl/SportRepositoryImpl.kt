/*
 * Passes each call straight to one data source and keeps no state of its own. Sport control
 * (start, pause, lock, countdown) and the GPS and distance calculations return whatever
 * localDataSource returns. The server queries and the deletion run inside callGetUiStateFun;
 * uploadExerciseData is the only network call made outside it.
 */
package com.zaldevel.infowear.repository.impl

import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.SportLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.repository.abstraction.SportRepository
import com.zaldevel.infowear.repository.callGetUiStateFun
import javax.inject.Inject

/**
 * A sport recorded on the phone (timer, distance, lock, GPS level) goes to localDataSource; the
 * records on the server go to networkDataSource; the connection state comes from wearDataSource.
 */
class SportRepositoryImpl @Inject constructor(
    private val localDataSource: SportLocalDataSource,
    private val networkDataSource: NetworkDataSource,
    private val wearDataSource: WearDataSource
) : SportRepository {

    override suspend fun sportStart(isRestart: Boolean) = localDataSource.sportStart(isRestart)

    override suspend fun sportRestart() = localDataSource.sportRestart()

    override suspend fun sportPause() = localDataSource.sportPause()

    override suspend fun sportStop() = localDataSource.sportStop()

    override suspend fun sportLock() = localDataSource.sportLock()

    override suspend fun sportUnLockStart() = localDataSource.sportUnLockStart()

    override suspend fun sportUnLockStop() = localDataSource.sportUnLockStop()

    override suspend fun startCountDown(initialCount: Int) = localDataSource.startCountDown(initialCount)

    /**
     * Not suspending: it reads the watch link directly, so callers outside a coroutine can use it.
     */
    override fun isConnected(): Boolean = wearDataSource.isConnected()

    override suspend fun calculateSportData(distance: Float) = localDataSource.calculateSportData(distance)

    override suspend fun calculateGPS(max: Int, valid: Int): Int = localDataSource.calculateGPS(max, valid)

    override suspend fun setGpsRssl(level: Int) = localDataSource.setGpsRssl(level)

    override suspend fun queryExerciseListDaysList(mSelectionDate: String) =
        callGetUiStateFun { networkDataSource.queryExerciseListDaysList(mSelectionDate) }

    override suspend fun querySportRecordData(
        mSelectionDate: String,
        isSync: Boolean,
        pageIndex: Int,
        pageSize: String
    ) = callGetUiStateFun {
        // toMutableList hands the caller a new list it may change without touching the one
        // networkDataSource returned.
        networkDataSource.querySportRecordData(mSelectionDate, isSync, pageIndex, pageSize).toMutableList()
    }

    override suspend fun querySportDetailsData(data: SportModleInfo) =
        callGetUiStateFun { networkDataSource.querySportDetailsData(data) }

    /**
     * Unlike the queries, this is not wrapped in callGetUiStateFun: the result of
     * upLoadSportRecord is dropped, and any exception reaches the caller directly.
     */
    override suspend fun uploadExerciseData(infos: MutableList<SportModleInfo>) {
        networkDataSource.upLoadSportRecord(infos)
    }

    /**
     * The ?. leaves a null result null instead of converting it, while querySportRecordData
     * converts without that check.
     */
    override suspend fun delSportRecordData(sportId: String, mSelectionDate: String) =
        callGetUiStateFun { networkDataSource.delSportRecordData(sportId, mSelectionDate)?.toMutableList() }
}
