/*
 * Exercises the keep-alive switch screen. Utils is initialised with the Robolectric application
 * before each test so its dialog can attach to the top screen. The switch is clicked twice,
 * cancelling the dialog the first time and confirming it the second. Dialog buttons are found by
 * their label through a recursive search of the window's views. After confirming, the test waits
 * for BluetoothService.useSilenceMusic and checks the KEEP_LIVE_SWITCH preference. A freshly built
 * screen must then start with the switch checked.
 */
package com.zaldevel.infowear.ui.device.backgroundpermission

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.blankj.utilcode.util.Utils
import com.zaldevel.ble.BluetoothService
import com.zaldevel.infowear.R
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.awaitMain
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The enhanced keep-alive switch: confirmed on, the SDK plays silent audio, and the choice is kept for the next start. */
@RunWith(RobolectricTestRunner::class)
class KeepaliveActivityTest {

    /** The utilities' application is this test's (the dialog opens on their top screen). */
    @Before
    fun utilitiesOfThisApplication() = Utils.init(RuntimeEnvironment.getApplication())

    /**
     * The search is depth first in child order and returns the first Button whose text equals the
     * label exactly. It returns null when no Button matches, and the callers' `!!` turns that into
     * a failure.
     */
    private fun View.button(text: String): Button? = when {
        this is Button && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).button(text) }
        else -> null
    }

    @Test
    fun theSwitchTurnedOnStaysOnAfterARestart() {
        val screen = Robolectric.buildActivity(KeepaliveActivity::class.java).setup().get()
        // A fresh Robolectric application has no stored choice, so the switch starts off.
        assertFalse(screen.binding.mSwitch.isChecked)

        screen.binding.mSwitch.performClick()
        // cancelled: nothing changes
        ShadowDialog.getLatestDialog().window!!.decorView.button(screen.getString(R.string.dialog_cancel_btn))!!.performClick()
        // The click alone does not flip the switch. It stays off when the dialog is cancelled.
        assertFalse(screen.binding.mSwitch.isChecked)
        screen.binding.mSwitch.performClick()
        // getLatestDialog() now returns the dialog opened by the second click, not the cancelled
        // one.
        ShadowDialog.getLatestDialog().window!!.decorView.button(screen.getString(R.string.dialog_confirm_btn))!!.performClick()
        assertTrue(screen.binding.mSwitch.isChecked)
        // The flag is polled rather than asserted once, so it may turn on after the click has
        // returned.
        awaitMain("silent audio on") { BluetoothService.useSilenceMusic }
        // The default of false means a missing key fails the check just like a stored false.
        assertTrue(SpUtils.getSPUtilsInstance().getBoolean("KEEP_LIVE_SWITCH", false))

        // A second instance of the screen has only the stored preference to go by, so a checked
        // switch shows the choice was read back.
        val again = Robolectric.buildActivity(KeepaliveActivity::class.java).setup().get()
        assertTrue(again.binding.mSwitch.isChecked)
    }
}
