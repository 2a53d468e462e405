/*
 * Sends firmware and AGPS files to the watch through startUploadBigData and checks progress,
 * completion and the bytes the watch stored. The progress and succeeded fields are filled by one
 * shared listener; the resume test wraps that listener to cut the link partway. A firmware upload
 * must be prepared first by asking the watch for its large-file state for the new version, and
 * prepare does this. The expected piece counts (5 for 10_000 bytes, 10 for 20_000) fit pieces of
 * 2_000 bytes.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.callback.AgpsCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.idleFor
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Firmware and AGPS files sent to the end with progress, and resumed after a cut link. */
@RunWith(RobolectricTestRunner::class)
class LargeFileJobTest {

    /**
     * Holds every (piece, total) pair in the order reported, so whole sequences can be compared.
     */
    private val progress = mutableListOf<Pair<Int, Int>>()
    private var succeeded = false

    /**
     * A shared listener; the resume test forwards to it, so progress and succeeded are filled the
     * same way in every test.
     */
    private val upload = object : UploadBigDataListener {
        override fun onProgress(curPiece: Int, allPiece: Int) {
            progress += curPiece to allPiece
        }

        override fun onSuccess() {
            succeeded = true
        }
    }

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    /**
     * Asks the watch whether it will take the given version and returns the arguments of the one
     * onSuccess call. single() fails if none or more than one arrives.
     */
    private fun prepare(version: String): List<Any?> {
        val status = calls<DeviceLargeFileStatusListener>()
        sdk.getDeviceLargeFileState(false, version, "", status.proxy)
        idle()
        return status.of("onSuccess").single()
    }

    @Test
    fun firmwareUpdate() {
        // Offering the version already installed yields 2 and DUPLICATED; a new version yields 0
        // and READY.
        assertEquals(listOf(2, "DUPLICATED"), prepare(apricot.firmwareVersion))
        assertEquals(listOf(0, "READY"), prepare("2.0.0"))
        val firmware = ByteArray(10_000) { (it % 251).toByte() }
        sdk.startUploadBigData("ota", firmware, false, upload)
        idle()
        // Each of the five pieces is reported once, in order, as 1 to 5 through 5 to 5.
        assertEquals((1..5).map { it to 5 }, progress)
        assertTrue(succeeded)
        assertTrue(firmware.contentEquals(apricot.files.getValue("ota")))
        // After the upload, the watch reports the version that was prepared.
        assertEquals("2.0.0", apricot.firmwareVersion)
        // The watch restarts into the new firmware and the SDK connects again.
        idleFor(1500)
        // About 1500 ms in, the watch has dropped the link to restart; 3500 ms later the SDK has
        // connected again.
        assertFalse(sdk.isConnect)
        idleFor(3500)
        assertTrue(sdk.isConnect)
    }

    @Test
    fun agpsFile() {
        val agps = mutableListOf<AgpsInfoBean>()
        CallBackUtils.agpsCallBack = AgpsCallBack { agps += it }
        assertEquals(SendCmdState.SUCCEED, state { sdk.requestAgpsState(it) })
        // The watch asks for AGPS data before any upload, and stops asking once the lto file has
        // arrived.
        assertTrue(agps.last().isNeed)
        sdk.startUploadBigData("lto", ByteArray(3000) { it.toByte() }, false, upload)
        idle()
        assertTrue(succeeded)
        state { sdk.requestAgpsState(it) }
        assertFalse(agps.last().isNeed)
    }

    @Test
    fun resumesAfterTheLinkWasCut() {
        // The preparation result is not checked here; the call only makes the watch ready for
        // 2.0.0.
        prepare("2.0.0")
        val firmware = ByteArray(20_000) { (it % 253).toByte() }
        val cutting = object : UploadBigDataListener {
            override fun onProgress(curPiece: Int, allPiece: Int) {
                upload.onProgress(curPiece, allPiece)
                // The progress.size == 4 check makes the cut happen only on the first report of
                // piece 4.
                if (curPiece == 4 && progress.size == 4) WatchSdk.watch.dropLink()
            }

            override fun onSuccess() = upload.onSuccess()
        }
        sdk.startUploadBigData("ota", firmware, true, cutting)
        idle()
        // The link was cut, so the upload cannot have finished by the time the first idle returns.
        assertFalse(succeeded)
        idleFor(3500)
        assertTrue(succeeded)
        // Each of the ten pieces is reported exactly once across the cut, so the resumed transfer
        // does not report earlier pieces again. The stored bytes must still match the whole file.
        assertEquals((1..10).map { it to 10 }, progress)
        assertTrue(firmware.contentEquals(apricot.files.getValue("ota")))
    }
}
