/*
 * Exercises watch face management over a connected watch. The face list is read through
 * WatchFaceListCallBack, and switching and deleting report through WatchFaceCallBack. A DIY face
 * goes through preparation, a big-data upload, installation, and a read and write of its config.
 * list is called after each change to read what the watch holds at that moment. In the DIY test
 * the steps run in order: the watch reports READY for the face before the upload starts, and the
 * config is read only after the install has made the face current.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener
import com.zaldevel.ble.callback.DiyWatchFaceCallBack
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.ble.callback.WatchFaceCallBack
import com.zaldevel.ble.callback.WatchFaceInstallCallBack
import com.zaldevel.ble.callback.WatchFaceListCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch's faces listed, switched and deleted; a DIY face installed and configured. */
@RunWith(RobolectricTestRunner::class)
class WatchFaceJobTest {

    /**
     * Created with each test instance and registered in connect, so every test starts with an
     * empty record of face calls.
     */
    private val faces = calls<WatchFaceCallBack>()

    @Before
    fun connect() {
        WatchSdk.connect()
        CallBackUtils.watchFaceCallBack = faces.proxy
    }

    @After
    fun release() = WatchSdk.release()

    private fun list(): List<WatchFaceListBean> {
        // A new recorder is made per call, so last returns this call's list and not an earlier
        // one.
        val lists = calls<WatchFaceListCallBack>()
        sdk.getWatchFaceList(lists.proxy)
        idle()
        @Suppress("UNCHECKED_CAST")
        return lists.last("onResponse") as List<WatchFaceListBean>
    }

    @Test
    fun switchAndDelete() {
        assertEquals(listOf("1", "2"), list().map { it.id })
        assertEquals("1", list().single { it.isCurrent }.id)

        assertEquals(SendCmdState.SUCCEED, state { sdk.setDeviceWatchFromId("2", it) })
        assertEquals(true, faces.last("setWatchFace"))
        assertEquals("2", list().single { it.isCurrent }.id)

        assertEquals(SendCmdState.SUCCEED, state { sdk.deleteDeviceWatchFromId("1", it) })
        assertEquals(true, faces.last("removeWatchFace"))
        assertEquals(listOf("2"), list().map { it.id })

        // A face the watch does not hold cannot be shown.
        assertEquals(SendCmdState.PARAM_ERROR, state { sdk.setDeviceWatchFromId("9", it) })
    }

    @Test
    fun diyFaceInstalledAndConfigured() {
        // The bytes vary with the index, truncated to a byte, so the byte-for-byte comparison at
        // the end would catch reordered or missing bytes.
        val file = ByteArray(5000) { (it * 7).toByte() }
        val config = DiyWatchFaceConfigBean().apply {
            id = "diy1"; backgroundId = 2; pointerId = 1; timePosition = 3; color = 0xff0000
        }
        val prepared = calls<DeviceWatchFaceFileStatusListener>()
        sdk.getDeviceDiyWatchFace("diy1", file.size, false, config, prepared.proxy)
        idle()
        // onSuccess is called exactly once, with the two arguments 0 and READY.
        assertEquals(listOf(0, "READY"), prepared.of("onSuccess").single())

        val installs = calls<WatchFaceInstallCallBack>()
        CallBackUtils.watchFaceInstallCallBack = installs.proxy
        var done = false
        sdk.startUploadBigData("watch", file, false, object : UploadBigDataListener {
            override fun onSuccess() {
                done = true
            }
        })
        idle()
        assertTrue(done)
        val installed = installs.last("onresult") as WatchFaceInstallResultBean
        assertEquals("diy1", installed.id)
        assertEquals(0, installed.code)
        assertEquals("diy1", list().single { it.isCurrent }.id)
        // The watch keeps the upload under the type name that was given to startUploadBigData.
        assertTrue(file.contentEquals(apricot.files.getValue("watch")))

        val configs = mutableListOf<DiyWatchFaceConfigBean>()
        CallBackUtils.diyWatchFaceCallBack = DiyWatchFaceCallBack { configs += it }
        assertEquals(SendCmdState.SUCCEED, state { sdk.getDiyWatchFaceConfig("diy1", it) })
        assertEquals(2, configs.last().backgroundId)
        // Only the colour changes, so the later read shows that the set replaced it while the time
        // position kept its value.
        config.color = 0x00ff00
        assertEquals(SendCmdState.SUCCEED, state { sdk.setDiyWatchFaceConfig(config, it) })
        state { sdk.getDiyWatchFaceConfig("diy1", it) }
        assertEquals(0x00ff00, configs.last().color)
        assertEquals(3, configs.last().timePosition)
    }
}
