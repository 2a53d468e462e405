/*
 * Saves a watch workout through DevSportManager into LitePal and reads it back the way the sport
 * screens do, then checks the pace texts with worked figures. USER_ID is set first because the
 * saved record is looked up by that user id.
 */
package com.zaldevel.infowear.utils.manager

import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

/** A workout of the watch saved and read back as the sport screens read it; the pace texts. */
@RunWith(RobolectricTestRunner::class)
class DevSportManagerTest {

    @Test
    fun aSavedWorkoutGivesBackItsPoints() {
        SpUtils.setValue("USER_ID", "42")
        val info = DevSportInfoBean().apply {
            sportType = 1
            startTimestamp = 1_700_000_000L
            endTimestamp = startTimestamp + 600
            duration = 600
            distance = 2000
            recordPointVersion = "1"
            date = "2023-11-14 22:13:20"
            // Three points carry heart rates 120, 121 and 122 and distances 600, 700 and 800.
            repeat(3) { i ->
                recordPointSportData.add(DevSportInfoBean.RecordPointSportData().apply { heart = 120 + i; distance = 600.0 + 100 * i })
            }
            gpsData.add(doubleArrayOf(22.54, 114.05))
        }
        DevSportManager.saveSportInfo(info)
        // The true argument makes LitePal load the associated ExerciseOutdoor with the record;
        // single fails unless exactly one record belongs to user 42.
        val record = LitePal.where("userId = ?", "42").find(SportModleInfo::class.java, true).single()
        val outdoor = record.exerciseOutdoor!!
        // The pair given as (22.54, 114.05) is stored as "114.05,22.54", reversed into longitude
        // first.
        assertEquals("114.05,22.54", outdoor.gpsMapDatas)
        assertEquals("2000", outdoor.reportDistance)
        // 121 is the mean of the points' 120, 121 and 122.
        assertEquals("121", outdoor.reportAvgHeart)
        val points = DevSportManager.parsingPointData(record.exerciseType, outdoor.recordPointVersion, outdoor.recordPointSportData)
        assertEquals(listOf(120, 121, 122), points.map { it.heart })
    }

    @Test
    fun paceTexts() {
        // 330 s is 5 min 30 s. 600,000 ms over 2000 m is 10 min per 2 km, so 5'00". Zero gives
        // two-digit minutes, "00'00"".
        assertEquals("5'30\"", DevSportManager.calculateMinKm(330))
        // 10 minutes over 2 km
        assertEquals("5'00\"", DevSportManager.calculateMinKm(600_000L, 2000f))
        assertEquals("00'00\"", DevSportManager.calculateMinKm(0))
        // 20 minutes over 1000 m: 2'00" per 100 m
        assertEquals("2'00\"", DevSportManager.calculateSwimMinKm(1200, 1000f))
    }
}
