package com.zaldevel.infowear.ui.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.databinding.DeviceSetItemBinding
import com.zaldevel.infowear.databinding.ItemSettingRowBinding
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.HomeActivity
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
import standin.watch.SimulatedWatch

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
    }

    @After
    fun release() = AppGraph.releaseWatch()

    /** Binds the watch (its product's capabilities come with the bind) and lets Home's Device tab verify it as after any connection. */
    private fun verifiedWatch(name: String, watch: SimulatedWatch = SimulatedWatch()) {
        StandIns.startWatch(watch)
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

    /** The hub shows the watch's power saving, sets cover-to-turn-off on the watch, and opens the wrist-raise screen, which sets it. */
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

    /**
     * The Bluetooth-calling switch reaches the watch and is kept once the watch confirms it;
     * then the phone pairs the watch's classic address, which the bind list keeps.
     */
    @Test
    fun callSwitchReachesTheWatch() {
        verifiedWatch("call@example.test", SimulatedWatch(headsetMac = "C0:FF:EE:00:00:02"))
        val classic = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter.getRemoteDevice("C0:FF:EE:00:00:02")
        assertEquals("C0:FF:EE:00:00:02", DeviceManager.getEnableDevice()!!.btMac)
        assertEquals(BluetoothDevice.BOND_NONE, classic.bondState)
        DeviceSettingLiveData.getInstance().classicBluetoothStateBean.value = null
        val screen = open<CallSettingActivity>().get()
        awaitMain("the watch's switch read") { DeviceSettingLiveData.getInstance().classicBluetoothStateBean.value != null }
        screen.binding.chbCall.isChecked = true
        awaitMain("classic Bluetooth on") { stored(480).settingMenu.classicBluetoothState.isSwitch }
        awaitMain("kept") { SpUtils.getSPUtilsInstance().getBoolean("BT_SWITCH", false) }
        assertTrue(screen.binding.chbCall.isChecked)
        awaitMain("the classic address paired") { classic.bondState == BluetoothDevice.BOND_BONDED }
    }

    /**
     * On connecting after the bind the app sends the watch satellite data by itself; once
     * that data is old (the watch asks for it again) the AGPS screen offers the update, which the
     * background AGPS job sends; then the screen shows the watch up to date.
     */
    @Test
    fun agpsUpdateLeavesTheWatchUpToDate() {
        verifiedWatch("agps@example.test")
        awaitMain("sent on connecting", 60_000) { "lto" in WatchSdk.apricot.files && !GlobalEventManager.isAGPSUpDating }
        WatchSdk.apricot.files.remove("lto")
        val screen = open<AgpsUpdateActivity>().get()
        awaitMain("update offered") { screen.binding.btUpdate.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.update_agps_tip), screen.binding.tvAgpsStatus.text.toString())
        screen.binding.btUpdate.performClick()
        awaitMain("up to date", 60_000) { screen.binding.btUpdate.visibility != View.VISIBLE }
        assertEquals(screen.getString(R.string.agps_update_latest), screen.binding.tvAgpsStatus.text.toString())
        assertTrue("lto" in WatchSdk.apricot.files)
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

    /** The order screen's rows are the watch's entries, named as the server's list for the product names their function ids. */
    private fun namedAsServed(screen: ApplicationSortActivity, fallback: Int, watchList: () -> List<WidgetBean>?) = awaitMain("named from the server") {
        val served = screen.viewModel.applicationList.value?.list.orEmpty().associate { it.id to it.name }
        val watch = watchList()
        served.isNotEmpty() && watch != null &&
            screen.binding.rvList.names() == watch.sortedBy { it.sortIndex }.map { served[it.functionId] ?: app.getString(fallback, it.functionId) }
    }

    /** Card order (hub's type 1): the second card moved up is saved on the watch in that order; the cards and apps are named by the server. */
    @Test
    fun cardOrderIsSavedOnTheWatch() {
        verifiedWatch("cards@example.test")
        val apps = open<ApplicationSortActivity>().get()
        namedAsServed(apps, R.string.app_sort_item) { apps.viewModel.deviceSettingLiveData.applicationList.value }
        val screen = open<ApplicationSortActivity>(Intent(app, ApplicationSortActivity::class.java).putExtra("type", 1)).get()
        awaitMain("the watch's cards") { screen.binding.rvList.names().size == 4 }
        namedAsServed(screen, R.string.card_sort_item) { screen.viewModel.deviceSettingLiveData.widgetList.value }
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
