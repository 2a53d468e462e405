/*
 * Sends large files to the watch returned by BerrySdk.connect and checks what the watch ends up
 * holding. Upload records progress pairs and the end of an upload for both listener types, and
 * awaitEnd requires a success and a final pair whose count equals its total. A firmware upload
 * starts with a prepare answer and ends with the new version. A repeat offer of the same file
 * comes back as DUPLICATED. Watch faces and album dials are checked for their status, upload,
 * install result, listing, selection and removal. A favourite contact is sent without an avatar,
 * and a file is sent over SPP.
 */
package com.zaldevel.ble.jobs

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.zaldevel.ble.bean.WatchFaceInstallResultBean
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.bean.berry.AddFavoriteContactBean
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean
import com.zaldevel.ble.bean.berry.BerryWatchFaceStatusReplyBean
import com.zaldevel.ble.callback.BerryDialUploadListener
import com.zaldevel.ble.callback.BerryWatchFaceStatusCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener
import com.zaldevel.ble.callback.UploadBigDataListener
import com.zaldevel.ble.callback.WatchFaceCallBack
import com.zaldevel.ble.callback.WatchFaceInstallCallBack
import com.zaldevel.ble.callback.WatchFaceListCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.BerryParsing
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.watch.SimulatedWatch

/** Over Berry: firmware, watch faces and album dials reach the watch whole, with progress; SPP too. */
@RunWith(RobolectricTestRunner::class)
class BerryLargeFileJobTest {
    /**
     * 30,000 bytes in a pattern that is not all zero, so a shifted or dropped piece changes the
     * content; index 7 gives 7*31 + 1 = 218, stored as -38.
     */
    private val file = ByteArray(30_000) { (it * 31 + it / 7).toByte() }

    @After
    fun release() = BerrySdk.release()

    /** Progress and the end of an upload (UploadBigDataListener and BerryDialUploadListener alike). */
    private class Upload {
        // A thread-safe list and volatile fields let awaitEnd read what the listeners wrote from
        // whichever thread calls them.
        val progress = java.util.concurrent.CopyOnWriteArrayList<Pair<Int, Int>>()
        @Volatile var success: Int? = null
        @Volatile var failure: String? = null
        val listener = object : UploadBigDataListener {
            override fun onProgress(curPiece: Int, allPiece: Int) { progress += curPiece to allPiece }
            // UploadBigDataListener's success takes no code, so 0 is stored only to mark that it
            // ended.
            override fun onSuccess() { success = 0 }
            override fun onTimeout(msg: String) { failure = msg }
        }
        val dial = object : BerryDialUploadListener {
            override fun onProgress(curPiece: Int, dataPackTotalPieceLength: Int) { progress += curPiece to dataPackTotalPieceLength }
            override fun onSuccess(code: Int) { success = code }
            override fun onTimeout(msg: String) { failure = msg }
        }

        // awaitEnd waits up to 60 seconds, then requires no timeout, a last progress pair whose
        // current piece equals the total, and more than two reports, so the file went in several
        // pieces.
        fun awaitEnd() {
            await("the end of the upload", 60_000) { success != null || failure != null }
            assertEquals(null, failure)
            val (last, all) = progress.last()
            assertEquals(all, last)
            assertTrue(progress.toString(), progress.size > 2)
        }
    }

    @Test
    fun firmwareUpdateRunsToTheEnd() {
        val berry = BerrySdk.connect()
        val prepare = calls<DeviceLargeFileStatusListener>()
        sdk.getDeviceLargeFileStateByBerry(file, "ota", berry.deviceType, "1.0.0.2", prepare.proxy)
        await("the watch's answer") { prepare.of("onSuccess").isNotEmpty() }
        // onSuccess carries the prepare state and its name, here READY and "READY".
        assertEquals(listOf(DeviceLargeFileStatusListener.PrepareStatus.READY.state, "READY"), prepare.of("onSuccess").last())

        val upload = Upload()
        sdk.startUploadBigDataByBerry("ota", file, upload.listener)
        upload.awaitEnd()
        // The watch's firmware version changes to the version offered in the prepare call.
        await("the new firmware") { berry.firmwareVersion == "1.0.0.2" }
        // The watch's file store under key 4 must hold the exact bytes uploaded.
        assertArrayEquals(file, berry.files[4])

        sdk.getDeviceLargeFileStateByBerry(file, "ota", berry.deviceType, "1.0.0.2", prepare.proxy)
        await("the second answer") { prepare.of("onSuccess").size == 2 }
        // Offering the same file and version again answers DUPLICATED instead of READY.
        assertEquals(DeviceLargeFileStatusListener.PrepareStatus.DUPLICATED.state, prepare.of("onSuccess").last()[0])
    }

    @Test
    fun firmwareWithAThreePartVersionIsOffered() {
        val berry = BerrySdk.connect()
        val prepare = calls<DeviceLargeFileStatusListener>()
        sdk.getDeviceLargeFileStateByBerry(file, "ota", berry.deviceType, "1.0.2", prepare.proxy)
        await("the watch's answer") { prepare.of("onSuccess").isNotEmpty() }
        // A three-part version such as "1.0.2" still gets an answer, with no timeOut call.
        assertTrue(prepare.of("timeOut").isEmpty())
    }

    @Test
    fun watchFaceIsInstalledAndCanBeChosenAndRemoved() {
        val berry = BerrySdk.connect()
        val status = calls<BerryWatchFaceStatusCallBack>()
        CallBackUtils.berryWatchFaceStatusCallBack = status.proxy
        // No photo is given for a "pointer" face; the watch's status reply must be READY.
        assertEquals(SUCCEED, state { sdk.getWatchFaceStatusByBerry("2001", "pointer", file.size, null, it) })
        assertEquals(BerryWatchFaceStatusCallBack.PrepareStatus.READY.state, (status.last("onPrepareStatus") as BerryWatchFaceStatusReplyBean).statusValue)

        val installed = calls<WatchFaceInstallCallBack>()
        CallBackUtils.watchFaceInstallCallBack = installed.proxy
        val upload = Upload()
        // false marks a plain face upload, so no photo or edit request is passed.
        sdk.startUploadDialBigDataByBerry(false, file, null, null, upload.dial)
        upload.awaitEnd()
        assertEquals(BerryDialUploadListener.SucCode.SUCCESS.code, upload.success)
        await("the install result") { installed.of("onresult").isNotEmpty() }
        // The install result carries the id named in the status request, "2001".
        assertEquals("2001", (installed.last("onresult") as WatchFaceInstallResultBean).id)

        val list = calls<WatchFaceListCallBack>()
        @Suppress("UNCHECKED_CAST")
        fun faceList(): List<WatchFaceListBean> {
            val before = list.of("onResponse").size
            sdk.getWatchFaceList(list.proxy)
            await("the face list") { list.of("onResponse").size > before }
            return list.last("onResponse") as List<WatchFaceListBean>
        }
        assertTrue(faceList().any { it.id == "2001" })
        assertArrayEquals(file, berry.faces.first { it.id == "2001" }.data)

        val faces = calls<WatchFaceCallBack>()
        CallBackUtils.watchFaceCallBack = faces.proxy
        assertEquals(SUCCEED, state { sdk.setDeviceWatchFromId("2001", it) })
        assertEquals(true, faces.last("setWatchFace"))
        // After selection exactly one listed face is current, and it is "2001".
        assertEquals("2001", faceList().single { it.isCurrent }.id)
        assertEquals(SUCCEED, state { sdk.deleteDeviceWatchFromId("2001", it) })
        assertEquals(true, faces.last("removeWatchFace"))
        // Removal takes the face off the watch itself, not just from the list.
        assertTrue(berry.faces.none { it.id == "2001" })
    }

    @Test
    fun albumDialTakesItsFaceThenItsPhoto() {
        val berry = BerrySdk.connect()
        // A 48 by 48 bitmap filled with one colour serves as the album photo.
        val photo = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 80, 20)) }
        assertEquals(SUCCEED, state { sdk.getWatchFaceStatusByBerry("3001", "album", file.size, photo, it) })
        val installed = calls<WatchFaceInstallCallBack>()
        CallBackUtils.watchFaceInstallCallBack = installed.proxy

        val upload = Upload()
        val request = BerryAlbumWatchFaceEditRequestBean().apply { id = "3001"; isSetCurrent = true; style = "album" }
        sdk.startUploadDialBigDataByBerry(true, file, photo, request, upload.dial)
        // An album upload is awaited here without awaitEnd's checks on the progress pairs.
        await("the album dial", 60_000) { upload.success != null || upload.failure != null }
        assertEquals(null, upload.failure)
        assertEquals(BerryDialUploadListener.SucCode.SUCCESS.code, upload.success)
        await("the install result") { installed.of("onresult").isNotEmpty() }
        assertEquals("3001", (installed.last("onresult") as WatchFaceInstallResultBean).id)

        val face = berry.faces.single { it.id == "3001" }
        assertArrayEquals(file, face.data)
        // The test never sets backgroundImageMD5, yet the watch's single background entry must
        // equal it after the upload.
        assertEquals(listOf(request.backgroundImageMD5), face.backgrounds)
        // isSetCurrent in the request makes the new album face the current one.
        assertEquals("3001", berry.currentFaceId)
    }

    @Test
    fun aFavouriteContactWithoutAnAvatarIsSent() {
        val berry = BerrySdk.connect()
        berry.platformType = 9
        // internalGetProtocol rereads the watch's protocol, so the SDK picks up platform type 9
        // before the contacts are sent.
        sdk.internalGetProtocol(null)
        await("the platform") { BerryParsing.getPlatformType() == 9 }

        val upload = Upload()
        sdk.setFavoriteContacts(5, listOf(AddFavoriteContactBean("Ann", "123", null)), berry.deviceType, upload.listener)
        await("the end of the upload") { upload.success != null || upload.failure != null }
        assertEquals(null, upload.failure)
        await("the contacts on the watch") { berry.files[22] != null }
        // one contact: its name, its number, an empty image and the image's MD5 (32 characters)
        val sent = berry.files[22]!!
        // The parts add up to 51 bytes; the first 1 + 4 + 2 come before the name, which is why
        // "Ann" starts at offset 7.
        assertEquals(1 + 4 + 2 + 3 + 1 + 3 + 4 + 1 + 32, sent.size)
        assertEquals("Ann", String(sent, 7, 3))
    }

    @Test
    fun fileOverSppRunsToTheEnd() {
        val berry = BerrySdk.connect(SimulatedWatch.APRICOT)
        val adapter = (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The watch must accept the SPP link from the adapter's device for the watch's MAC before
        // the upload starts.
        berry.acceptSpp(adapter.getRemoteDevice(BerrySdk.watch.mac))

        val upload = Upload()
        sdk.startUploadBigDataUseSpp("lto", file, false, upload.listener)
        upload.awaitEnd()
        // The watch sets hasAgps once the file has arrived, and its file store then holds the
        // bytes under key 6.
        await("the file on the watch") { berry.hasAgps }
        assertArrayEquals(file, berry.files[6])
    }
}
