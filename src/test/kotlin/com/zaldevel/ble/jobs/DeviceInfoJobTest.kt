/*
 * Checks that device information, battery, the settings summary and the Bluetooth name reach the
 * SDK's callbacks with the values the watch holds or was last sent. Each test connects through
 * WatchSdk before it runs and releases it afterwards. Inside a test, a listener is installed on a
 * CallBackUtils field, a command is run through state, and then what the listener caught is
 * inspected. The settings and name tests send a value and then read it back, so the order of calls
 * inside them matters.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.BluetoothNameSettingBean
import com.zaldevel.ble.bean.DeviceInfoBean
import com.zaldevel.ble.bean.SimpleSettingSummaryBean
import com.zaldevel.ble.callback.BluetoothNameSettingCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceInfoCallBack
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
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

/** Device info, battery, the settings summary and the Bluetooth name. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoJobTest {

    @Before
    fun connect() {
        // Runs before every test, so each command below goes to a connected watch.
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun infoAndBattery() {
        val infos = mutableListOf<DeviceInfoBean>()
        val batteries = mutableListOf<Pair<Int, Int>>()
        // Every report is collected, so the single() call below fails if device info arrives zero
        // times or more than once.
        CallBackUtils.deviceInfoCallBack = object : DeviceInfoCallBack {
            override fun onDeviceInfo(deviceInfoBean: DeviceInfoBean) {
                infos += deviceInfoBean
            }

            override fun onBatteryInfo(capacity: Int, chargeStatus: Int) {
                batteries += capacity to chargeStatus
            }
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.getDeviceInfo(it) })
        val info = infos.single()
        assertEquals(WatchSdk.watch.mac, info.mac)
        assertEquals(apricot.firmwareVersion, info.firmwareVersion)
        assertEquals(apricot.serialNumber, info.serialNumber)
        // The bean's equipmentNumber is expected to carry the watch's deviceType.
        assertEquals(WatchSdk.watch.deviceType, info.equipmentNumber)

        // The battery state is changed on apricot before it is asked for, so the reply must
        // reflect these values and not the ones read at connect.
        apricot.battery = 55
        apricot.charging = true
        assertEquals(SendCmdState.SUCCEED, state { sdk.getDeviceBattery(it) })
        // A charging watch is expected to report a chargeStatus of 1, giving the pair 55 to 1.
        // last() takes the newest report, so any earlier battery report does not affect the check.
        assertEquals(55 to 1, batteries.last())
    }

    @Test
    fun summaryFollowsTheSettings() {
        val menu = calls<SettingMenuCallBack>()
        // The recorder's proxy stands in for the callback, and later checks read the recorded
        // arguments by method name.
        CallBackUtils.settingMenuCallBack = menu.proxy
        state { sdk.getSimpleSetting(it) }
        // Power saving reads false before anything has been set.
        assertFalse((menu.last("onSimpleSettingResult") as SimpleSettingSummaryBean).isPowerSaving)

        assertEquals(SendCmdState.SUCCEED, state { sdk.setPowerSaving(true, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.setOverlayScreen(true, it) })
        // The summary is read after both sets, so it has to carry both changes. Rapid eye movement
        // is never set here and is expected to stay false.
        state { sdk.getSimpleSetting(it) }
        val summary = menu.last("onSimpleSettingResult") as SimpleSettingSummaryBean
        assertTrue(summary.isPowerSaving)
        assertTrue(summary.isOverlayScreen)
        assertFalse(summary.isRapidEyeMovement)
    }

    @Test
    fun bluetoothName() {
        val names = calls<BluetoothNameSettingCallBack>()
        CallBackUtils.bluetoothNameSettingCallBack = names.proxy
        assertEquals(SendCmdState.SUCCEED, state { sdk.sendBlueToothName(BluetoothNameSettingBean("Runner"), it) })
        // A status of 0 is expected after a successful name set.
        assertEquals(0, names.last("onSetStatus"))
        assertEquals(SendCmdState.SUCCEED, state { sdk.getBluetoothName(it) })
        // The name read back has to equal the one just sent.
        assertEquals("Runner", (names.last("onBluetoothNameSetting") as BluetoothNameSettingBean).bluetoothName)
    }
}
