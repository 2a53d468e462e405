/*
 * Builds DailyLocalDataSourceImpl by hand from the same kinds of collaborators the app gives it.
 * It then checks two paths. A saved day comes back from queryUnUploadDailyData with the current
 * USER_ID and marked as not uploaded. A date far in the future is refused with null and leaves
 * nothing pending.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * DailyLocalDataSourceImpl as DailyRepositoryImpl calls it: a day from the watch is kept for the
 * signed-in user and is then among the days not yet uploaded.
 */
@RunWith(RobolectricTestRunner::class)
class DailyLocalDataSourceImplTest {

    private fun local(): DailyLocalDataSourceImpl {
        val app = RuntimeEnvironment.getApplication()
        val wearLocal = WearLocalDataSourceImpl(app)
        val network = NetworkDataSourceImpl(
            app, CoroutineScope(SupervisorJob()), WearDataSourceImpl(wearLocal, app), wearLocal, EcgLocalDataSourceImpl()
        )
        return DailyLocalDataSourceImpl(app, network)
    }

    /**
     * Distance and calories are derived from the steps by integer division. For example, steps
     * 100, 200, 300 give distances 50, 100, 150 and calories 5, 10, 15. All three series share a
     * frequency of 60.
     */
    private fun day(date: String, vararg steps: Int) = DailyBean().apply {
        this.date = date
        stepsFrequency = 60
        stepsData = steps.toMutableList()
        distanceFrequency = 60
        distanceData = steps.map { it / 2 }.toMutableList()
        calorieFrequency = 60
        calorieData = steps.map { it / 20 }.toMutableList()
    }

    @Test
    fun aSavedDayIsReturnedAsNotYetUploaded() = runBlocking {
        SpUtils.setValue("USER_ID", "77")
        val local = local()

        // The save is expected to return the stored row, with totalSteps as the sum 100+200+300 =
        // 600 and stepsData as the values joined by commas.
        val saved = local.saveDailyData(day("2024-05-01", 100, 200, 300))!!
        assertEquals("600", saved.totalSteps)
        assertEquals("100,200,300", saved.stepsData)

        val pending = local.queryUnUploadDailyData(false)
        assertEquals(listOf("2024-05-01"), pending.map { it.date })
        // The row's userId is expected to match the USER_ID set at the start of the test.
        assertEquals("77", pending.single().userId)
        assertFalse(pending.single().isUpLoad)
    }

    @Test
    fun aDayInTheFutureIsNotKept() = runBlocking {
        SpUtils.setValue("USER_ID", "77")
        val local = local()
        // null from saveDailyData marks the day as refused; the pending count of 0 shows nothing
        // was stored.
        assertNull(local.saveDailyData(day("2999-01-01", 1)))
        assertEquals(0, local.queryUnUploadDailyData(false).size)
    }
}
