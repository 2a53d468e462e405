/*
 * Opens the debug screens one by one with Robolectric and drives them like a user against the
 * simulated watch and StandInServer. open builds any screen from an empty Intent; screens the app
 * starts by intent are built from the intent caught on the shadow of the screen that started them.
 * Tests that talk to the watch connect it first and release it in finally, so a failed wait does
 * not leave the connection to the next test. Files the screens pick from are written to the app's
 * external folders before the screen opens, and waits for work on other threads go through
 * awaitMain.
 */
package com.zaldevel.infowear.ui.debug

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.PathUtils
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.debug.circle.DebugCheckCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugCreateCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugJoinCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugMyCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugSearchCircleActivity
import com.zaldevel.infowear.ui.debug.circle.DebugVoiceCircleActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import com.zh.ble.wear.protobuf.SettingMenuProtos
import com.zh.ble.wear.protobuf.WearProtos
import standin.http.StandInServer
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import android.view.ViewGroup
import com.zaldevel.infowear.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The debug screens, from their hub DebugActivity (started by intent), against the simulated watch.
 */
@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * Builds the activity through create, start and resume with an empty Intent and returns it.
     */
    private fun <T : android.app.Activity> open(type: Class<T>) =
        Robolectric.buildActivity(type, Intent()).setup().get()

    /** Each shown entry of the hub opens the screen its id names. */
    @Test
    fun hubOpensEachScreen() {
        val hub = open(DebugActivity::class.java)
        val b = hub.binding
        // Each hub entry and the activity class its click must start.
        val expected = mapOf(
            b.tvClassicBle to DebugClassicBleActivity::class.java,
            b.tvRawParsing to DebugRawParsingActivity::class.java,
            b.tvNewTheme to DebugNewDialActivity::class.java,
            b.tvDebug to DebugListActivity::class.java,
            b.tvFirewareUpgrade to DebugFirewareUpgradeActivity::class.java,
        )
        expected.forEach { (entry, screen) ->
            assertEquals(View.VISIBLE, entry.visibility)
            entry.performClick()
            // nextStartedActivity takes each intent off the queue, so each check sees only the
            // intent of its own click.
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
    }

    /** The classic-Bluetooth switch is read on opening, set on the watch and read back. */
    @Test
    fun classicBluetoothSwitchSetAndReadBack() {
        val watch = AppGraph.connectWatch()
        try {
            // the watch's switch is on: opening the screen reads it
            watch.apricot!!.settings[480] = WearProtos.SEWear.newBuilder().setId(480).setSettingMenu(
                SettingMenuProtos.SESettingMenu.newBuilder().setClassicBluetoothState(
                    SettingMenuProtos.SEClassicBluetoothState.newBuilder().setIsSwitch(true))
            ).build()
            // The setting is stored under id 480 before opening, so the read on opening finds the
            // switch on.
            val screen = open(DebugClassicBleActivity::class.java)
            // Reads the switch back from the watch's stored setting 480; null while that setting
            // is missing.
            val onWatch = { watch.apricot!!.settings[480]?.settingMenu?.classicBluetoothState?.isSwitch }
            awaitMain("the switch read on opening") { screen.binding.cbSwitchButton.isChecked }
            screen.binding.cbSwitchButton.isChecked = false
            screen.binding.btnSet.performClick()
            awaitMain("the switch set on the watch") { onWatch() == false }
            // The box is checked again before get, so it only ends unchecked if it was refreshed
            // from the watch.
            screen.binding.cbSwitchButton.isChecked = true
            screen.binding.btnGet.performClick()
            awaitMain("the switch read back") { !screen.binding.cbSwitchButton.isChecked }
            // Robolectric never destroys the screen: it stops watching the shared state here
            com.zaldevel.infowear.ui.device.DeviceSettingLiveData.getInstance().classicBluetoothStateBean.removeObservers(screen)
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** A raw frame dump (hex) is chosen from the folder and decoded into its fields. */
    @Test
    fun rawFrameDecoded() {
        // A frame with id 7 and changeMtu 247, written to frame.txt as uppercase hex with no
        // separators.
        val frame = WearProtos.SEWear.newBuilder().setId(7).setChangeMtu(247).build().toByteArray()
        File(PathUtils.getExternalAppFilesPath() + "/rawParsing").apply { mkdirs() }
            .resolve("frame.txt").writeText(frame.joinToString("") { "%02X".format(it) })
        val screen = open(DebugRawParsingActivity::class.java)
        // The picker lists the rawParsing folder; its first button picks frame.txt, the only file
        // written there.
        screen.binding.btnFile.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(
            com.zaldevel.infowear.R.id.listLayout)!!
        (list.getChildAt(0) as Button).performClick()
        screen.binding.btnDecoding.performClick()
        // The wait ends when the result text shows the field name with its value 247.
        awaitMain("the decoded fields") { screen.binding.tvResult.text.contains("changeMtu: 247") }
    }

    /** Three connections in a loop, with their average time. */
    @Test
    fun loopConnectsThreeTimes() {
        AppGraph.connectWatch()
        try {
            val screen = open(DebugLoopConnectActivity::class.java)
            // Count 3 and interval 0 make the loop run three connections back to back.
            screen.binding.etCount.setText("3")
            screen.binding.etInterval.setText("0")
            screen.binding.btnStart.performClick()
            // tvSucNum ends with the success count, so three connections show a trailing 3.
            awaitMain("three connections") { screen.binding.tvSucNum.text.endsWith("3") }
            // The average-time line starts with the label for average connection time; the
            // assertion message shows the whole text.
            assertTrue(screen.binding.tvAvgTime.text.toString(), screen.binding.tvAvgTime.text.startsWith("平均连接时长："))
        } finally {
            // isStartLoop is static; clearing it stops the loop so it cannot run on into other
            // tests.
            DebugLoopConnectActivity.isStartLoop = false
            AppGraph.releaseWatch()
        }
    }

    /** The long-connection test counts a drop of the watch's link and its reconnection. */
    @Test
    fun longConnectCountsADrop() {
        val watch = AppGraph.connectWatch()
        try {
            val screen = open(DebugLongConnectActivity::class.java)
            screen.binding.btnStart.performClick()
            // The link is dropped after counting has started, so the drop is counted once.
            watch.dropLink()
            awaitMain("the drop counted") { screen.binding.tvDisNum.text.endsWith("1") }
            // The status ends with the text for connected once the link is back.
            awaitMain("reconnected") { screen.binding.tvStatus.text.endsWith("已连接") }
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** A prepared dial file is chosen and pushed to the watch, then the watch's weather set from its test screen. */
    @Test
    fun newDialPushedThenWeatherSet() {
        val dial = File(PathUtils.getAppDataPathExternalFirst() + "/otal/newDial/dial").apply { mkdirs() }
        // 3000 bytes cycling through 0..250, so a truncated or shifted transfer will not match.
        val bin = ByteArray(3000) { (it % 251).toByte() }
        ZipOutputStream(File(dial, "dial_test.zip").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("1_a_b_c_d_e_f_g_h/img_effect.png")); zip.write(ByteArray(8)); zip.closeEntry()
            zip.putNextEntry(ZipEntry("1_a_b_c_d_e_f_g_h/hor.bin")); zip.write(bin); zip.closeEntry()
        }
        val watch = AppGraph.connectWatch()
        try {
            val tool = open(DebugNewDialActivity::class.java)
            tool.binding.btnFile2.performClick()
            (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.listLayout)!!.getChildAt(0) as Button).performClick()
            tool.binding.btnDial.performClick()
            // The send screen is built from the intent the dial button started.
            val send = Robolectric.buildActivity(DebugNewDialSendActivity::class.java, shadowOf(tool).nextStartedActivity).setup().get()
            val list = send.binding.rvList
            awaitMain("the dial listed") {
                // A RecyclerView lays out no children until it is measured and laid out, so each
                // poll forces a 1080x1920 layout before counting.
                list.measure(1080, 1920); list.layout(0, 0, 1080, 1920); list.childCount == 1
            }
            list.getChildAt(0)!!.performClick()
            val confirm = ShadowDialog.getLatestDialog()
            confirm.findViewById<View>(R.id.btnTest)!!.performClick()
            // The test screen's intent is taken right after btnTest, before the confirm button is
            // pressed, and is used later for the weather.
            val testIntent = shadowOf(send).nextStartedActivity
            confirm.findViewById<View>(R.id.btnTvRight)!!.performClick()
            awaitMain("the dial on the watch") { watch.apricot!!.files["watch"]?.contentEquals(bin) == true }

            val test = Robolectric.buildActivity(DebugNewDialTestActivity::class.java, testIntent).setup().get()
            test.binding.etCurTemp.setText("25")
            test.binding.etWeatherId.setText("2")
            test.binding.btnSetWeather.performClick()
            // Temperature 25 and weather id 2 are set; 25 must show as nowTemperature in the
            // watch's weather text.
            awaitMain("the weather on the watch") { watch.apricot!!.weather?.toString()?.contains("nowTemperature: 25") == true }
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /**
     * From the debug menu's circle entry, one user creates a circle, a second finds it by
     * its code and joins, the first finishes it, sees the members' data and sends a voice message.
     */
    @Test
    fun circleCreatedJoinedAndVoiceSent() {
        // Opens the circle entry from the debug menu, runs its check and returns the check screen
        // once it finishes; the intent that screen started leads to DebugCircleActivity.
        fun circleEntry(): DebugCheckCircleActivity {
            val menu = open(DebugListActivity::class.java)
            menu.binding.tvCircle.performClick()
            val check = Robolectric.buildActivity(DebugCheckCircleActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
            check.binding.btnRequestCircle.performClick()
            awaitMain("the circle checked") { check.isFinishing }
            return check
        }
        // home is kept so switchAccount can move between the two accounts.
        var home = AppGraph.signUp("circle@example.test")
        var check = circleEntry()
        val start = Robolectric.buildActivity(DebugCircleActivity::class.java, shadowOf(check).nextStartedActivity).setup().get()
        start.binding.btnCreateCircle.performClick()
        awaitMain("the circle created") { start.isFinishing }
        val create = Robolectric.buildActivity(DebugCreateCircleActivity::class.java, shadowOf(start).nextStartedActivity).setup()
        // The creator is listed alone, as one item.
        awaitMain("the user listed") { create.get().binding.recyclerView.adapter?.itemCount == 1 }

        home = AppGraph.switchAccount(home, "friend@example.test")
        check = circleEntry()
        val none = Robolectric.buildActivity(DebugCircleActivity::class.java, shadowOf(check).nextStartedActivity).setup().get()
        none.binding.btnJoinCircle.performClick()
        val search = Robolectric.buildActivity(DebugSearchCircleActivity::class.java, shadowOf(none).nextStartedActivity).setup().get()
        // The second account searches with the verification code the creator's screen still shows.
        search.binding.etInputCode.setText(create.get().binding.tvVerificationCode.text)
        search.binding.btnJoinCircle.performClick()
        awaitMain("the circle found") { search.isFinishing }
        val join = Robolectric.buildActivity(DebugJoinCircleActivity::class.java, shadowOf(search).nextStartedActivity).setup()
        awaitMain("both members listed") { join.get().binding.recyclerView.adapter?.itemCount == 2 }
        // Destroyed before switching back, so this screen does not stay alive under the first
        // account.
        join.pause().stop().destroy()

        AppGraph.switchAccount(home, "circle@example.test")
        // Back as the creator, the create screen, still open, finishes the circle.
        create.get().binding.btnCompleteCircle.performClick()
        awaitMain("the circle finished") { create.get().isFinishing }
        create.pause().stop().destroy()
        val mine = Robolectric.buildActivity(DebugMyCircleActivity::class.java, shadowOf(create.get()).nextStartedActivity).setup()
        mine.get().binding.btnUpdateCircle.performClick()
        // The update must list exactly one row of member data.
        awaitMain("the member's data listed") { mine.get().binding.recyclerView.adapter?.itemCount == 1 }
        mine.get().binding.btnVoice.performClick()
        val voice = Robolectric.buildActivity(DebugVoiceCircleActivity::class.java, shadowOf(mine.get()).nextStartedActivity).setup()
        mine.pause().stop().destroy()
        val button = voice.get().binding.btnInputVoice
        // Pressing starts a recording; the release 10 ms later ends it and sends.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // the microphone's sound, which Robolectric's recorder does not write
        val utils = DebugVoiceCircleActivity::class.java.getDeclaredField("voiceUtils").apply { isAccessible = true }.get(voice.get())
        val path = utils.javaClass.getDeclaredField("audioFilePath").apply { isAccessible = true }.get(utils) as String
        // 600 bytes wrapping through 0..255, written before the release so the sent file has
        // content.
        File(path).writeBytes(ByteArray(600) { it.toByte() })
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0f, 0f, 0))
        awaitMain("the message listed") { voice.get().binding.rvMessage.adapter?.itemCount == 1 }
        // Some file on the server must hold exactly the bytes that were sent.
        assertTrue(StandInServer.files.values.any { it.contentEquals(File(path).readBytes()) })
        voice.pause().stop().destroy()
    }

    /** A firmware file chosen from the firmware folder reaches the watch over BLE. */
    @Test
    fun firmwareFileSentOverBle() {
        // 5000 bytes cycling through 0..248 as fw.bin, the only file in the firmware folder.
        val bin = ByteArray(5000) { (it % 249).toByte() }
        File(PathUtils.getAppDataPathExternalFirst() + "/otal/firmware").apply { mkdirs() }.resolve("fw.bin").writeBytes(bin)
        val watch = AppGraph.connectWatch()
        try {
            val screen = open(DebugFirewareUpgradeActivity::class.java)
            screen.binding.btnFile.performClick()
            (ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.listLayout)!!.getChildAt(0) as Button).performClick()
            screen.binding.btnBle.performClick()
            // The watch must store the file under "ota" byte for byte.
            awaitMain("the firmware on the watch") { watch.apricot!!.files["ota"]?.contentEquals(bin) == true }
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** The notice tests: count notices of the chosen app, then the same from two threads. */
    @Test
    fun noticesReachTheWatch() {
        val watch = AppGraph.connectWatch()
        try {
            val one = open(DebugNoticeActivity::class.java)
            one.binding.etTitle1.setText("Hi")
            one.binding.etContext1.setText("Hello")
            one.binding.etCount.setText("2")
            // Count 2 and time 0: two notices with no pause between them.
            one.binding.etTime.setText("0")
            one.binding.btnStart.performClick()
            awaitMain("two notices") { watch.apricot!!.notifications.size == 2 }

            val multi = open(DebugMultiThreadNoticeActivity::class.java)
            multi.binding.etThreadCount.setText("2")
            multi.binding.etCount.setText("2")
            multi.binding.etTime.setText("0")
            multi.binding.btnStart.performClick()
            // Two threads sending two notices each bring the progress to 4/4.
            awaitMain("four more notices") { multi.binding.tvProgress.text.toString() == "4/4" }
            // 6 = the 2 notices from the first screen + the 4 from the threads.
            assertEquals(6, watch.apricot!!.notifications.size)
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** The weather test: today's weather of the chosen kind and temperature reaches the watch. */
    @Test
    fun weatherReachesTheWatch() {
        val watch = AppGraph.connectWatch()
        try {
            val screen = open(DebugWeatherActivity::class.java)
            // Spinner position 3 picks the weather kind; 21 must come back as nowTemperature 21.
            screen.binding.spinnerWeather.setSelection(3)
            screen.binding.etTemp.setText("21")
            screen.binding.btnSend.performClick()
            awaitMain("the weather on the watch") { watch.apricot!!.weather?.toString()?.contains("nowTemperature: 21") == true }
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** Error paths: a loop count that is no number starts nothing; with no file chosen nothing is decoded. */
    @Test
    fun errorPaths() {
        AppGraph.connectWatch()
        try {
            val loop = open(DebugLoopConnectActivity::class.java)
            // A count that is not a number: the toast asks for the parameters to be filled in
            // again, and the static loop flag stays false.
            loop.binding.etCount.setText("three")
            loop.binding.etInterval.setText("0")
            loop.binding.btnStart.performClick()
            assertEquals("参数异常，重新填写", ShadowToast.getTextOfLatestToast())
            assertEquals(false, DebugLoopConnectActivity.isStartLoop)
        } finally {
            AppGraph.releaseWatch()
        }

        // The watch has been released, so the notice screen toasts that it is not connected.
        val notice = open(DebugNoticeActivity::class.java)
        notice.binding.etCount.setText("2")
        notice.binding.etTime.setText("0")
        notice.binding.btnStart.performClick()
        assertEquals("未连接", ShadowToast.getTextOfLatestToast())

        val raw = open(DebugRawParsingActivity::class.java)
        // No file has been chosen, so the toast says no log file was selected.
        raw.binding.btnDecoding.performClick()
        assertEquals("未选择日志文件", ShadowToast.getTextOfLatestToast())
        // Removing the label string from the result must leave nothing, so no decoded field was
        // written.
        assertEquals("", raw.binding.tvResult.text.toString().replace(raw.getString(com.zaldevel.infowear.R.string.dbg_raw_parsing_tvResult), ""))
    }
}
