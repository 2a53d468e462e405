/*
 * Drives sport exchanges between the SDK and the connected watch object apricot. A sport request
 * started on the watch reaches SportCallBack, and the phone's reply and running data land in the
 * watch's state. A status read then comes back through the same callback. A second test writes the
 * sport widget order and reads it back through MicroCallBack. Each test connects afresh in connect
 * and releases in release, so the callbacks set on CallBackUtils are all a test registers.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.PhoneSportDataBean
import com.zaldevel.ble.bean.SportRequestBean
import com.zaldevel.ble.bean.SportResponseBean
import com.zaldevel.ble.bean.SportStatusBean
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.MicroCallBack
import com.zaldevel.ble.callback.SportCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idle
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A sport the wearer starts on the watch, run with the phone; the sport list order. */
@RunWith(RobolectricTestRunner::class)
class SportJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun sportRequestedOnTheWatch() {
        val sport = calls<SportCallBack>()
        CallBackUtils.sportCallBack = sport.proxy
        // The watch starts the request, and idle runs the main looper so the push reaches the
        // recorded callback before it is read.
        apricot.requestSport(0, 1)
        idle()
        val request = sport.last("onSportRequest") as SportRequestBean
        assertEquals(0, request.state)
        assertEquals(1, request.sportType)

        assertEquals(SendCmdState.SUCCEED, state { sdk.replyDevSportRequest(SportResponseBean(0, 1, 1), it) })
        assertEquals(1, apricot.sportResponse!!.sportMessageState)
        // The 1500 given as the third argument comes back as the watch's distance.
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendPhoneSportData(PhoneSportDataBean(1, 600, 1500, 90, 400, 9, 1700), it) })
        assertEquals(1500, apricot.phoneSportData!!.distance)

        assertEquals(SendCmdState.SUCCEED, state { sdk.getSportStatus(it) })
        assertEquals(1, (sport.last("onSportStatus") as SportStatusBean).sportType)
    }

    @Test
    fun sportListOrder() {
        val micro = calls<MicroCallBack>()
        CallBackUtils.microCallBack = micro.proxy
        // The widgets are given out of functionId order with the last one disabled, so the
        // read-back shows whether both order and flag are kept as sent.
        val order = listOf(WidgetBean(3, 0, true), WidgetBean(1, 1, true), WidgetBean(2, 2, false))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setSportWidgetSortList(order, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getSportWidgetSortList(it) })
        @Suppress("UNCHECKED_CAST")
        val read = micro.last("onSportWidgetSortList") as List<WidgetBean>
        assertEquals(listOf(3, 1, 2), read.map { it.functionId })
        assertEquals(false, read.last().isEnable)
    }
}
