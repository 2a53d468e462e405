/*
 * Exercises control in both directions between the phone and the watch: finding each other, the
 * camera shutter and music control. Phone-to-watch commands go through sdk and are checked on
 * apricot's state. Watch-side actions are started through apricot and checked on the recorded
 * callbacks after idle().
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.MusicInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.MicroCallBack
import com.zaldevel.ble.callback.MusicCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import com.zh.ble.wear.protobuf.MicroFunctionProtos
import com.zh.ble.wear.protobuf.MusicProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Find the watch or the phone, the camera shutter on the watch, music on the phone. */
@RunWith(RobolectricTestRunner::class)
class RemoteControlJobTest {

    /**
     * A new recorder is made for each test instance and is hooked into CallBackUtils in connect.
     */
    private val micro = calls<MicroCallBack>()

    @Before
    fun connect() {
        WatchSdk.connect()
        CallBackUtils.microCallBack = micro.proxy
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun findEachOther() {
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendFindWear(it) })
        // The watch is marked as being found once the command succeeds.
        assertTrue(apricot.findingWear)
        apricot.findPhone(true)
        idle()
        // The watch asking for the phone reaches the callback as 1.
        assertEquals(1, micro.last("onWearSendFindPhone"))
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendCloseFindPhone(it) })
    }

    @Test
    fun cameraShutter() {
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendPhonePhotogragh(MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_ENTER_VALUE, it) })
        // The mode is sent as an int and held on the watch as the matching enum constant.
        assertEquals(MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_ENTER, apricot.photographMode)
        apricot.photograph(MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_TAKE)
        idle()
        // The shutter pressed on the watch reaches the phone as the take value.
        assertEquals(MicroFunctionProtos.SEPhotographMode.PHOTOGRAPH_TAKE_VALUE, micro.last("onPhotograph"))
    }

    @Test
    fun musicControl() {
        val music = calls<MusicCallBack>()
        CallBackUtils.musicCallBack = music.proxy
        assertEquals(SendCmdState.SUCCEED, state { sdk.syncMusicInfo(MusicInfoBean(1, "Blue in Green", 6, 15), it) })
        // apricot.music is nullable and has to be filled by the sync. The sync is also
        // acknowledged with 0.
        assertEquals("Blue in Green", apricot.music!!.songTitle)
        assertEquals(0, music.last("onSyncMusic"))
        apricot.musicControl(MusicProtos.SEPlayerControlCommand.PLAYER_NEXT)
        idle()
        // A player command from the watch reaches the phone as its int value.
        assertEquals(MusicProtos.SEPlayerControlCommand.PLAYER_NEXT_VALUE, music.last("onSendMusicCmd"))
        apricot.quitMusic()
        idle()
        // Quitting music on the watch gives exactly one onQuitMusic call.
        assertEquals(1, music.of("onQuitMusic").size)
    }
}
