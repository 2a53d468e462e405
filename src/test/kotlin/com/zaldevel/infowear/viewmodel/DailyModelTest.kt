package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.datasource.bean.FitnessData
import com.zaldevel.infowear.repository.impl.DailyRepositoryImpl
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.NapSleepYearResponse
import com.zaldevel.infowear.https.response.SleepYearResponse
import java.time.LocalDate
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A day of the watch's records, synced through the health view model as the health tab does it:
 * each day the watch sends is saved to the database, the unsent days are uploaded, and the
 * server's day then answers with the watch's steps.
 */
@RunWith(RobolectricTestRunner::class)
class DailyModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @After
    fun release() = AppGraph.releaseWatch()

    @Test
    fun aDayFromTheWatchIsSavedUploadedAndReadBack() {
        val watch = AppGraph.connectWatch("daily@example.test")
        val yesterday = LocalDate.now().minusDays(1)
        val steps = watch.apricot!!.records.steps(yesterday).toString()
        val model = DailyModel(DailyRepositoryImpl(AppGraph.network, AppGraph.dailyLocal, AppGraph.wear))
        var step = 0

        val saved = mutableListOf<String?>()
        model.registerFitnessDataCallBack.observeForever { data ->
            if (data is FitnessData.DailyData) model.launchUI {
                model.repository.saveDailyData(data.bean!!).collect { if (it is UiStateResult.Success) saved += it.result?.totalSteps }
            }
        }
        model.registerFitnessDataCallBack()
        model.launchUI { AppGraph.app.deviceRepository.getDailyHistoryData().collect { } }
        // yesterday and today (up to now)
        awaitMain("the watch's days saved") { saved.size == 2 }
        assertTrue(steps in saved)

        model.launchUI { model.queryUnUploadDailyData(true); step = 2 }
        awaitMain("the upload") { step == 2 }
        model.getDataByDay(yesterday.toString())
        awaitMain("the server's day") { model.getDataByDay.value != null }
        assertEquals(steps, model.getDataByDay.value!!.data.totalStep)
    }

    /** A year's sleep or naps request that fails (it timed out) ends the screen's wait with a failed answer. */
    @Test
    fun aFailedYearRequestEndsTheWait() = runBlocking {
        val failed = flowOf(UiStateResult.Loading(true), UiStateResult.Error("timeout"), UiStateResult.Loading(false))
        val sleep = withTimeout(5_000) {
            suspendCancellableCoroutine<Response<SleepYearResponse>?> { launch { failed.collect(SleepYearCollector(it)) } }
        }
        val naps = withTimeout(5_000) {
            suspendCancellableCoroutine<Response<NapSleepYearResponse>?> { launch { failed.collect(NapSleepYearCollector(it)) } }
        }
        assertEquals(listOf("-1", "-1"), listOf(sleep?.code, naps?.code))
    }
}
