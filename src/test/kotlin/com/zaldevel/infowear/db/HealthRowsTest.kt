/*
 * Works directly on the LitePal models Daily, SportModleInfo and ExerciseOutdoor. The first test
 * follows the daily upload cycle. saveUpdate, keyed on userId and date, inserts a day or replaces
 * it. A query on isUpLoad = 0 lists the pending days, and updateAll sets the flag on one of them.
 * The second test checks that a sport record saved with its ExerciseOutdoor is read back eagerly
 * with that section. It also checks that clone gives the copy its own section rather than sharing
 * the stored one.
 */
package com.zaldevel.infowear.db

import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.db.model.sport.ExerciseOutdoor
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.extension.find
import org.robolectric.RobolectricTestRunner

/**
 * The app's health and sport rows through the calls the data sources make on them: a day saved
 * with saveUpdate, read back as not yet uploaded, then marked uploaded as after a good upload.
 */
@RunWith(RobolectricTestRunner::class)
class HealthRowsTest {

    private fun day(date: String, steps: String) = Daily().apply {
        userId = "42"
        this.date = date
        stepsFrequency = 60
        stepsData = steps
        // totalSteps is the sum of the comma-separated values; for example "10,20,30" gives "60".
        totalSteps = steps.split(",").sumOf { it.toInt() }.toString()
        timeStamp = System.currentTimeMillis().toString()
    }

    @Test
    fun dayIsSavedQueriedAsPendingAndMarkedUploaded() {
        assertTrue(day("2024-05-01", "10,20").saveUpdate(Daily::class.java, "userId = ? and date = ?", "42", "2024-05-01"))
        assertTrue(day("2024-05-02", "5").saveUpdate(Daily::class.java, "userId = ? and date = ?", "42", "2024-05-02"))
        // The same day again replaces the stored values instead of adding a row.
        assertTrue(day("2024-05-01", "10,20,30").saveUpdate(Daily::class.java, "userId = ? and date = ?", "42", "2024-05-01"))

        val pending = LitePal.where("isUpLoad = 0 and userId = ?", "42").limit(10).find<Daily>()
        // There are two rows, not three, and the first day's total is 60 from the replacing save,
        // not 30. This shows the second save of 2024-05-01 overwrote the row.
        assertEquals(listOf("2024-05-01" to "60", "2024-05-02" to "5"), pending.map { it.date to it.totalSteps })

        for (model in pending.take(1)) {
            // This Daily has only isUpLoad set. updateAll applies it to the rows matching the
            // condition, here the single 2024-05-01 row.
            val daily = Daily()
            daily.isUpLoad = true
            daily.updateAll("userId = ? and date = ?", "42", model.date)
        }
        val left = LitePal.where("isUpLoad = 0 and userId = ?", "42").find<Daily>()
        assertEquals(listOf("2024-05-02"), left.map { it.date })
        val uploaded = LitePal.where("userId = ? and date = ?", "42", "2024-05-01").find<Daily>().single()
        assertTrue(uploaded.isUpLoad)
        // The flag update leaves the other columns as they were, so the replaced steps are still
        // there.
        assertEquals("10,20,30", uploaded.stepsData)
    }

    @Test
    fun sportRecordKeepsItsSectionAndClonesDeep() {
        val outdoor = ExerciseOutdoor().apply { reportDistance = "5000"; gpsMapDatas = "1.0,2.0;1.1,2.1" }
        val info = SportModleInfo().apply {
            userId = "42"; sportTime = 1_700_000_000L; date = "2023-11-14 22:13:20"
            dataSources = 2; exerciseType = "1"; exerciseOutdoor = outdoor
        }
        // The outdoor section is saved first, so the record saved next can refer to a stored row.
        outdoor.save()
        assertTrue(info.save())

        val stored = LitePal.where("userId = ? and date like ?", "42", "%2023-11-14%")
            .order("sportTime desc").find<SportModleInfo>(true).single()
        assertEquals("5000", stored.exerciseOutdoor!!.reportDistance)

        val copy = stored.clone()
        copy.exerciseOutdoor!!.gpsMapDatas = ""
        assertNotSame(stored.exerciseOutdoor, copy.exerciseOutdoor)
        assertEquals("1.0,2.0;1.1,2.1", stored.exerciseOutdoor!!.gpsMapDatas)
        // The copy counts as not saved, unlike the stored record it came from.
        assertFalse(copy.isSaved)
    }
}
