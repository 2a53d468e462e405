package com.zaldevel.infowear.ui.debug

import android.content.Intent
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.PathUtils
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import com.zh.ble.wear.protobuf.WearProtos
import java.io.File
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

    private fun <T : android.app.Activity> open(type: Class<T>) =
        Robolectric.buildActivity(type, Intent()).setup().get()

    /** Each shown entry of the hub opens the screen its id names. */
    @Test
    fun hubOpensEachScreen() {
        val hub = open(DebugActivity::class.java)
        val b = hub.binding
        val expected = mapOf(
            b.tvClassicBle to DebugClassicBleActivity::class.java,
            b.tvRawParsing to DebugRawParsingActivity::class.java,
        )
        expected.forEach { (entry, screen) ->
            assertEquals(View.VISIBLE, entry.visibility)
            entry.performClick()
            assertEquals(screen.name, shadowOf(hub).nextStartedActivity.component!!.className)
        }
    }

    /** I4: the classic-Bluetooth switch is set on the watch and read back. */
    @Test
    fun classicBluetoothSwitchSetAndReadBack() {
        val watch = AppGraph.connectWatch()
        try {
            val screen = open(DebugClassicBleActivity::class.java)
            val onWatch = { watch.apricot!!.settings[480]?.settingMenu?.classicBluetoothState?.isSwitch }
            awaitMain("the screen's first set") { onWatch() == false }
            screen.binding.cbSwitchButton.isChecked = true
            screen.binding.btnSet.performClick()
            awaitMain("the switch set on the watch") { onWatch() == true }
            screen.binding.cbSwitchButton.isChecked = false
            screen.binding.btnGet.performClick()
            awaitMain("the switch read back") { screen.binding.cbSwitchButton.isChecked }
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** I6: a raw frame dump (hex) is chosen from the folder and decoded into its fields. */
    @Test
    fun rawFrameDecoded() {
        val frame = WearProtos.SEWear.newBuilder().setId(7).setChangeMtu(247).build().toByteArray()
        File(PathUtils.getExternalAppFilesPath() + "/rawParsing").apply { mkdirs() }
            .resolve("frame.txt").writeText(frame.joinToString("") { "%02X".format(it) })
        val screen = open(DebugRawParsingActivity::class.java)
        screen.binding.btnFile.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(
            com.zaldevel.infowear.R.id.listLayout)!!
        (list.getChildAt(0) as Button).performClick()
        screen.binding.btnDecoding.performClick()
        awaitMain("the decoded fields") { screen.binding.tvResult.text.contains("changeMtu: 247") }
    }

    /** I3: three connections in a loop, with their average time. */
    @Test
    fun loopConnectsThreeTimes() {
        AppGraph.connectWatch()
        try {
            val screen = open(DebugLoopConnectActivity::class.java)
            screen.binding.etCount.setText("3")
            screen.binding.etInterval.setText("0")
            screen.binding.btnStart.performClick()
            awaitMain("three connections") { screen.binding.tvSucNum.text.endsWith("3") }
            assertTrue(screen.binding.tvAvgTime.text.toString(), screen.binding.tvAvgTime.text.startsWith("平均连接时长："))
        } finally {
            DebugLoopConnectActivity.isStartLoop = false
            AppGraph.releaseWatch()
        }
    }

    /** I2: the long-connection test counts a drop of the watch's link and its reconnection. */
    @Test
    fun longConnectCountsADrop() {
        val watch = AppGraph.connectWatch()
        try {
            val screen = open(DebugLongConnectActivity::class.java)
            screen.binding.btnStart.performClick()
            watch.dropLink()
            awaitMain("the drop counted") { screen.binding.tvDisNum.text.endsWith("1") }
            awaitMain("reconnected") { screen.binding.tvStatus.text.endsWith("已连接") }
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
            loop.binding.etCount.setText("three")
            loop.binding.etInterval.setText("0")
            loop.binding.btnStart.performClick()
            assertEquals("参数异常，重新填写", ShadowToast.getTextOfLatestToast())
            assertEquals(false, DebugLoopConnectActivity.isStartLoop)
        } finally {
            AppGraph.releaseWatch()
        }

        val raw = open(DebugRawParsingActivity::class.java)
        raw.binding.btnDecoding.performClick()
        assertEquals("未选择日志文件", ShadowToast.getTextOfLatestToast())
        assertEquals("", raw.binding.tvResult.text.toString().replace(raw.getString(com.zaldevel.infowear.R.string.dbg_raw_parsing_tvResult), ""))
    }
}
