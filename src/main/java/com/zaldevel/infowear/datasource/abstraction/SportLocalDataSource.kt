/*
 * Declares the sport-session contract: suspend start, pause, restart, stop and distance-based
 * calculation each return a Flow of UiStateResult wrapping SportStatistics, while lock, unlock,
 * GPS level and countdown calls return Flows without suspending.
 */
package com.zaldevel.infowear.datasource.abstraction

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.ui.sport.bean.SportLock
import com.zaldevel.infowear.ui.sport.bean.SportStatistics

import kotlinx.coroutines.flow.Flow

interface SportLocalDataSource {

    /**
     * isRestart defaults to false, so a plain sportStart() call passes false.
     */
    suspend fun sportStart(isRestart: Boolean = false): Flow<UiStateResult<SportStatistics>>

    suspend fun sportPause(): Flow<UiStateResult<SportStatistics>>

    suspend fun sportRestart(): Flow<UiStateResult<SportStatistics>>

    suspend fun sportStop(): Flow<UiStateResult<SportStatistics>>

    suspend fun calculateSportData(distance: Float): Flow<UiStateResult<SportStatistics>>

    fun sportLock(): Flow<UiStateResult<SportLock>>

    fun sportUnLockStart(): Flow<UiStateResult<SportLock>>

    fun sportUnLockStop(): Flow<UiStateResult<SportLock>>
    fun calculateGPS(max: Int, valid: Int): Int
    fun setGpsRssl(level: Int): Flow<UiStateResult<Int>>

    fun startCountDown(initialCount: Int): Flow<UiStateResult<Int>>

}
