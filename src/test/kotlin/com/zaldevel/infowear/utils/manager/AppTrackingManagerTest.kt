package com.zaldevel.infowear.utils.manager

import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.db.model.track.AppTrackingLog
import com.zaldevel.infowear.db.model.track.BehaviorTrackingLog
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.db.model.track.connect.SingleConnectTracking
import com.zaldevel.infowear.utils.manager.connectTracking.SingleTrackingManager
import com.zaldevel.infowear.viewmodel.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import standin.http.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppTrackingManagerTest {

    @Test
    fun aJobThatFailsIsStoredWithItsStepsAndCode() {
        // The first call opens a job for module 16. A step is then added, and the same step, now
        // with keywords, is passed again with code "1614" and true; after that call the failed job
        // is stored.
        AppTrackingManager.trackingModule(16, TrackingLog.getStartTypeTrack("天气"), null, false, true)
        val step = TrackingLog.getAppTypeTrack("同步天气")
        AppTrackingManager.trackingModule(16, step)
        step.keywords = "同步天气信息至设备失败"
        AppTrackingManager.trackingModule(16, step, "1614", true)

        // findLast reads the newest row. Its errorLog is parsed with the manager's own Gson, so
        // the format read matches the one written.
        val row = LitePal.findLast(AppTrackingLog::class.java)!!
        assertEquals(16, row.moduleType)
        assertEquals("1614", row.errorCode)
        val steps: List<TrackingLog> = AppTrackingManager.appTrackingGson.fromJson(
            row.errorLog, object : TypeToken<List<TrackingLog>>() {}.type
        )
        // The step passed twice is kept once: the list has two entries, and the second carries the
        // keywords set before the last call.
        assertEquals(listOf("天气", "同步天气"), steps.map { it.step })
        assertEquals("同步天气信息至设备失败", steps[1].keywords)

        // A job that ends well is not stored.
        AppTrackingManager.trackingModule(16, TrackingLog.getStartTypeTrack("天气"), isStart = true)
        AppTrackingManager.trackingModule(16, TrackingLog.getEndTypeTrack("天气"), isEnd = true)
        // The start-and-end job adds no row, so the count stays at the failed job's one.
        assertEquals(1, LitePal.where().count(AppTrackingLog::class.java))
    }

    @Test
    fun behaviourRowsWaitUntilUploadedAndAgeOut() {
        // One row for page 7, function 12 is saved without a duration; it stays pending
        // throughout, since it is never marked uploaded.
        AppTrackingManager.saveOnlyBehaviorTracking("7", "12")
        AppTrackingManager.getNewBehaviorTracking("10", "24").apply {
            functionStatus = "1"
            durationSec = "30"
            AppTrackingManager.saveBehaviorTracking(this)
        }
        val old = AppTrackingManager.getNewBehaviorTracking("10", "24")
        // 8 days is 691,200,000 ms, past a week's 604,800,000 ms, so this row is the one
        // clearWeekAgoBehavior removes.
        old.createDateTime = (System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000).toString()
        AppTrackingManager.saveBehaviorTracking(old)

        // Both 10/24 rows are still pending here, ordered by createDateTime, with the old row
        // first.
        val pending = LitePal.where("isUpLoad = ? and pageModule = ? and moduleFunction = ?", "0", "10", "24")
            .limit(100).order("createDateTime").find(BehaviorTrackingLog::class.java)
        assertEquals(2, pending.size)
        AppTrackingManager.clearWeekAgoBehavior()
        // Only the 30-second row is marked uploaded; the old row is already gone from the table.
        AppTrackingManager.updateBehaviorSuccess(pending.filter { it.durationSec == "30" })

        assertNull(LitePal.where("createDateTime = ?", old.createDateTime).findFirst(BehaviorTrackingLog::class.java))
        assertEquals(listOf("7"), LitePal.where("isUpLoad = 0").find(BehaviorTrackingLog::class.java).map { it.pageModule })
        // With the old row deleted, the 30-second row is the only one left with function 24.
        assertTrue(LitePal.where("moduleFunction = ?", "24").findFirst(BehaviorTrackingLog::class.java)!!.isUpLoad)
    }

    /** Connections stored on earlier days go to the tracking server, which marks them sent. */
    @Test
    fun earlierSingleConnectionsAreUploadedAndMarked() {
        // Started here rather than once per class, because only this test reaches a server.
        StandIns.start()
        // One day back, 86,400,000 ms, dates the row before today, which makes it eligible for
        // upload.
        val yesterday = (System.currentTimeMillis() - 24L * 60 * 60 * 1000).toString()
        SingleConnectTracking().apply {
            // Locally the scene is kept as the mode's name, while the server record below is
            // matched on BIND_MODE itself.
            sceneType = SingleTrackingManager.getModeName(SingleTrackingManager.BIND_MODE)
            deviceMac = "AA:BB:CC:00:11:22"; startTime = "1"; endTime = "2"
            createDateTime = yesterday; upDateTime = yesterday
        }.save()
        SingleTrackingManager.postSingleTrackingData()
        awaitMain("the connection marked sent") { LitePal.findLast(SingleConnectTracking::class.java)!!.isUpload }
        assertTrue(StandInServer.store("tracking").of(0).any {
            it.get("deviceSn")?.asString == "AA:BB:CC:00:11:22" && it.get("sceneType").asString == SingleTrackingManager.BIND_MODE
        })
    }
}
