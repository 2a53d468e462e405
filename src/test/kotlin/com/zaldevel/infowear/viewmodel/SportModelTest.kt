/*
 * The test connects a watch for its own user and drives the sync through a DailyModel. It then
 * lists the records through a SportModel built on a new SportLocalDataSourceImpl. Both models
 * share the application's network and wear data sources from AppGraph. The order is fixed: first
 * wait until a SportModleInfo row is in the database, then upload the unsent records, then query
 * the server for yesterday.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.impl.SportLocalDataSourceImpl
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.repository.impl.DailyRepositoryImpl
import com.zaldevel.infowear.repository.impl.SportRepositoryImpl
import java.time.LocalDate
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

/**
 * A workout of the watch, synced as the health tab asks for it: the application's sport listener
 * saves it, the unsent records are uploaded, and the sport screens' view model lists it from the
 * server.
 */
@RunWith(RobolectricTestRunner::class)
class SportModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @After
    fun release() = AppGraph.releaseWatch()

    @Test
    fun aWorkoutFromTheWatchIsSavedUploadedAndListed() {
        AppGraph.connectWatch("sport@example.test")
        val daily = DailyModel(DailyRepositoryImpl(AppGraph.network, AppGraph.dailyLocal, AppGraph.wear))
        // SportLocalDataSourceImpl is given a MainScope of its own, so its work runs on the main
        // looper that awaitMain drives.
        val model = SportModel(SportRepositoryImpl(SportLocalDataSourceImpl(AppGraph.app, MainScope()), AppGraph.network, AppGraph.wear))
        var step = 0

        // The empty collect only makes the request run; the row it leads to is checked in the
        // database.
        daily.launchUI { daily.repository.getFitnessSportIdsData().collect { } }
        awaitMain("the workout saved") { LitePal.findLast(SportModleInfo::class.java) != null }
        // step becomes 2 only after queryUnUploadSportRecordData returns in the same coroutine, so
        // waiting on step waits for the upload to finish.
        daily.launchUI { daily.repository.queryUnUploadSportRecordData(); step = 2 }
        awaitMain("the upload") { step == 2 }

        var listed: List<SportModleInfo>? = null
        model.launchUI {
            // The records are queried by yesterday's date as a string, such as 2026-02-28 for a
            // run on that day.
            model.repository.querySportRecordData(LocalDate.now().minusDays(1).toString())
                .collect { if (it is UiStateResult.Success) listed = it.result }
        }
        awaitMain("the list") { listed != null }
        val workout = listed!!.single()
        // the watch's outdoor run of 30 minutes
        assertEquals("1", workout.exerciseType)
        // The watch's 30-minute run is expected as 1800, so the duration is compared in seconds.
        assertEquals(30 * 60, workout.sportDuration)
    }
}
