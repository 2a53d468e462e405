package com.zaldevel.infowear.ui.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.databinding.DeviceSetItemBinding
import com.zaldevel.infowear.databinding.ItemSettingRowBinding
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.eventbus.EventMessage
import com.zaldevel.infowear.ui.device.setting.more.AgpsUpdateActivity
import com.zaldevel.infowear.ui.device.setting.more.ApplicationSortActivity
import com.zaldevel.infowear.ui.device.setting.more.ShortReplyActivity
import com.zaldevel.infowear.ui.device.setting.remind.CallSettingActivity
import com.zaldevel.infowear.ui.device.setting.sportmode.AddSportModeActivity
import com.zaldevel.infowear.ui.device.setting.sportmode.SportsModeActivity
import com.zaldevel.infowear.ui.device.wristbright.WristBrightActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.WearProtos.SEWear
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The device settings hub and the screens it opens, Bluetooth calling and AGPS, on a bound, verified watch. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun watch() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        StandIns.startWatch()
        DeviceManager.dataList.clear()
        Global.IS_DEVICE_VERIFY = false
    }

    @After
    fun release() = AppGraph.releaseWatch()

    /** Binds the watch (its product's capabilities come with the bind) and lets Home's Device tab verify it as after any connection. */
    private fun verifiedWatch(name: String) {
        AppGraph.bindWatch(name).pause().stop()
    }

    private inline fun <reified A : Activity> open(intent: Intent = Intent(app, A::class.java)) =
        Robolectric.buildActivity(A::class.java, intent).setup()

    private fun RecyclerView.rows(): List<View> {
        rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rootView.layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun RecyclerView.hubRow(text: String) = rows().map { DeviceSetItemBinding.bind(it) }.single { it.tvName.text == text }

    private fun RecyclerView.names() = rows().map { ItemSettingRowBinding.bind(it).tvName.text.toString() }

    private fun stored(getId: Int): SEWear = WatchSdk.apricot.settings[getId] ?: SEWear.getDefaultInstance()

    /** C1: the hub shows the watch's power saving, sets cover-to-turn-off on the watch, and opens the wrist-raise screen, which sets it. */
    @Test
    fun hubReadsAndSetsTheWatchsSettings() {
        verifiedWatch("hub@example.test")
        WatchSdk.apricot.settings[235] = SEWear.newBuilder().setId(235)
            .setSettingMenu(SettingMenuProtos.SESettingMenu.newBuilder().setPowerSaving(SettingMenuProtos.SEPowerSaving.newBuilder().setOn(true))).build()
        val hubScreen = open<DeviceSettingActivity>()
        val hub = hubScreen.get()
        val power = hub.getString(R.string.dev_set_power_saving)
        awaitMain("power saving read") { hub.binding.rvSetting.hubRow(power).mSwitchCompat.isChecked }

        val cover = hub.binding.rvFunction.hubRow(hub.getString(R.string.dev_set_coverage_screen))
        cover.mSwitchCompat.performClick()
        awaitMain("overlay set on the watch") { stored(238).settingMenu.overlayScreen.on }
        awaitMain("and read back") { hub.binding.rvFunction.hubRow(hub.getString(R.string.dev_set_coverage_screen)).mSwitchCompat.isChecked }

        hub.binding.rvFunction.hubRow(hub.getString(R.string.dev_set_wrist_bright)).root.performClick()
        hubScreen.pause().stop()
        val wrist = open<WristBrightActivity>(shadowOf(hub).nextStartedActivity).get()
        wrist.binding.mSwitch.performClick()
        awaitMain("wrist raise set on the watch") { stored(208).settingMenu.wristScreen.isOpen }
        awaitMain("and read back") { wrist.binding.mSwitch.isChecked }
    }

    /** C7: the Bluetooth-calling switch reaches the watch and is kept once the watch confirms it. */
    @Test
    fun callSwitchReachesTheWatch() {
        verifiedWatch("call@example.test")
        DeviceSettingLiveData.getInstance().classicBluetoothStateBean.value = null
        val screen = open<CallSettingActivity>().get()
        awaitMain("the watch's switch read") { DeviceSettingLiveData.getInstance().classicBluetoothStateBean.value != null }
        screen.binding.chbCall.isChecked = true
        awaitMain("classic Bluetooth on") { stored(480).settingMenu.classicBluetoothState.isSwitch }
        awaitMain("kept") { SpUtils.getSPUtilsInstance().getBoolean("BT_SWITCH", false) }
        assertTrue(screen.binding.chbCall.isChecked)
    }

    /** Hears the app's events, as the background jobs do. */
    class Events {
        val actions = mutableListOf<String>()

        @Subscribe
        fun onEvent(msg: EventMessage) {
            actions += msg.action.orEmpty()
        }
    }

    /**
     * C9: the watch lacks satellite data, so the screen offers the update, which hands it to the
     * background AGPS job (H2).
     */
    @Test
    fun agpsUpdateIsOfferedAndHandedOn() {
        verifiedWatch("agps@example.test")
        val screen = open<AgpsUpdateActivity>().get()
        awaitMain("update offered") { screen.binding.btUpdate.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.update_agps_tip), screen.binding.tvAgpsStatus.text.toString())
        val events = Events().also { EventBus.getDefault().register(it) }
        screen.binding.btUpdate.performClick()
        EventBus.getDefault().unregister(events)
        assertTrue("ACTION_AGPS_INFO_GLOBAL_REQUEST" in events.actions)
    }

    /** Quick replies: the watch's list (empty at first) takes a new reply, then loses it again. */
    @Test
    fun quickRepliesAreKeptOnTheWatch() {
        verifiedWatch("reply@example.test")
        val screen = open<ShortReplyActivity>().get()
        screen.binding.etReply.setText("On my way")
        screen.binding.btAdd.performClick()
        awaitMain("the reply listed") { screen.binding.rvReply.names() == listOf("On my way") }
        assertEquals("On my way", stored(181).notification.quickReplyList.getList(0).text)
        ItemSettingRowBinding.bind(screen.binding.rvReply.rows()[0]).btAction.performClick()
        awaitMain("deleted") { screen.binding.rvReply.names().isEmpty() }
    }

    /** Card order (hub's type 1): the second card moved up is saved on the watch in that order. */
    @Test
    fun cardOrderIsSavedOnTheWatch() {
        verifiedWatch("cards@example.test")
        val screen = open<ApplicationSortActivity>(Intent(app, ApplicationSortActivity::class.java).putExtra("type", 1)).get()
        awaitMain("the watch's cards") { screen.binding.rvList.names().size == 4 }
        ItemSettingRowBinding.bind(screen.binding.rvList.rows()[1]).btAction.performClick()
        screen.binding.btSave.performClick()
        awaitMain("order saved") { stored(167).microFunction.widgetList.listList.map { it.functionId } == listOf(2, 1, 3, 4) }
    }

    /** Sports: one the watch leaves out is added from AddSportModeActivity and then listed. */
    @Test
    fun aSportIsAddedOnTheWatch() {
        verifiedWatch("sports@example.test")
        val sportsScreen = open<SportsModeActivity>()
        val sports = sportsScreen.get()
        awaitMain("the watch's four sports") { sports.binding.rvList.names().size == 4 }
        sports.binding.btAdd.performClick()
        sportsScreen.pause()
        val add = open<AddSportModeActivity>(shadowOf(sports).nextStartedActivity).get()
        awaitMain("the others") { add.binding.rvList.names().size == 4 }
        ItemSettingRowBinding.bind(add.binding.rvList.rows()[0]).btAction.performClick()
        awaitMain("added and closed") { add.isFinishing }
        assertTrue(stored(418).microFunction.sportIconInfowearList.listList.single { it.functionId == 5 }.isEnable)
        sportsScreen.resume()
        awaitMain("five listed") { sports.binding.rvList.names().size == 5 }
    }
}
