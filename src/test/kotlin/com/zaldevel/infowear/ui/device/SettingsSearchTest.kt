/*
 * Drives the Device tab's settings search under Robolectric. StandIns.start() runs once for the
 * class. Before each test the two Bluetooth permissions are granted and StandIns.startWatch()
 * runs, and after each test AppGraph.releaseWatch() runs. The test binds a user through AppGraph,
 * clicks the search button on the Device tab and builds the search screen from the intent Home
 * recorded. It then types queries into the search field and reads back the rows the list lays out.
 * It checks row names, the visibility of the empty-result views, and the class of the activity a
 * tapped row starts.
 */
package com.zaldevel.infowear.ui.device

import android.Manifest
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.databinding.DeviceSetItemBinding
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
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

/** The Device tab's settings search finds the watch's settings by (part of) their names and opens their screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsSearchTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Before
    fun watch() {
        // Granted before the watch starts, so the app's checks for these permissions succeed
        // without raising a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        StandIns.startWatch()
    }

    /**
     * The watch is released after each test, so the next test binds from a fresh start.
     */
    @After
    fun release() = AppGraph.releaseWatch()

    /** The rows listed, by name. */
    private fun RecyclerView.names(): List<String> {
        // Robolectric does not lay views out by itself, and a RecyclerView creates child rows only
        // during layout. Measuring exactly 1080×1920 and laying out makes the rows exist, but only
        // as many as fit that height. The result is the rows on screen, not the adapter's whole
        // count.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        // Every child is bound as a DeviceSetItemBinding, so each listed row must use that item
        // layout.
        return (0 until childCount).map { DeviceSetItemBinding.bind(getChildAt(it)).tvName.text.toString() }
    }

    @Test
    fun searchFindsASettingAndOpensIt() {
        val homeScreen = AppGraph.bindWatch("search@example.test")
        val home = homeScreen.get()
        // single() fails the test if Home holds no DeviceFragment or more than one.
        val tab = home.supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single()
        tab.binding.btSettingsSearch.performClick()
        // Home is paused and stopped, as it would be once the search screen covers it.
        homeScreen.pause().stop()
        // nextStartedActivity removes and returns the intent recorded by the search button's
        // click, so the search screen gets the same extras Home sent.
        val search = Robolectric.buildActivity(SettingsSearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = search.binding.rvSettingsSearch

        // what the watch's product supports, which came with the bind, is found by name
        for (setting in listOf(R.string.device_fragment_set_message, R.string.device_set_weather, R.string.sos_contact, R.string.device_remind_alarm_clock)) {
            // The name is read from resources rather than written out, so the query follows
            // whatever locale the app runs in.
            val name = search.getString(setting)
            search.binding.etSearch.setText(name)
            // The name is the failure message, so a missing setting is reported by name.
            assertTrue(name, name in list.names())
        }

        // nothing matches: the hint and the feedback link instead of the list
        search.binding.etSearch.setText("no such setting")
        // With no match, both the no-data hint and the feedback link must be visible.
        assertEquals(View.VISIBLE, search.binding.tvSearchNoData.visibility)
        assertEquals(View.VISIBLE, search.binding.tvGotoFeedback.visibility)

        // part of a label, in other case: the row opens its screen
        search.binding.etSearch.setText(search.getString(R.string.dev_set_update).substring(2).uppercase())
        // The query drops the label's first two characters and upper-cases the rest, so a label
        // "Abcdef" becomes "CDEF". Finding it proves the search matches part of a name and ignores
        // case.
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, search.binding.tvSearchNoData.visibility)
        // Exactly one row is expected, and it shows the full label, not the typed text.
        assertEquals(listOf(search.getString(R.string.dev_set_update)), list.names())
        list.getChildAt(0).performClick()
        // The `!!` makes the test fail if the tapped row starts an intent without an explicit
        // component.
        assertEquals(AboutDeviceActivity::class.java.name, shadowOf(search).nextStartedActivity.component!!.className)
    }
}
