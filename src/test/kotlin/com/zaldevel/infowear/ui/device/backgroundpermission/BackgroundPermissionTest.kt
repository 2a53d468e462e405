/*
 * Checks the background-running guide after AppGraph.signUp. Clicking the second brand entry on
 * the main screen must start BackgroundDetailsActivity with phone type 2. The details screen is
 * built from that same intent, and the test waits until it shows one picture. The main screen's
 * keep-alive entry must then start KeepaliveActivity.
 */
package com.zaldevel.infowear.ui.device.backgroundpermission

import android.content.Intent
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The background-running guide, a brand's pictures from the server, and the keep-alive switch. */
@RunWith(RobolectricTestRunner::class)
class BackgroundPermissionTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun brandGuideShowsTheServersPictures() {
        AppGraph.signUp("keepalive@example.test")
        val main = Robolectric.buildActivity(BackgroundPermissionMainActivity::class.java, Intent()).setup().get()
        // Child index 1, the second brand, is expected to map to phone type 2 in the extra checked
        // next.
        main.binding.layoutBrands.getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The default of 0 is returned when the extra is missing, which fails the assertion.
        assertEquals(2, intent.getIntExtra(BackgroundDetailsActivity.EXTRA_PHONE_TYPE, 0))
        val details = Robolectric.buildActivity(BackgroundDetailsActivity::class.java, intent).setup().get()
        // The picture does not exist right after setup, so the count is waited for rather than
        // asserted at once. Exactly one image is expected.
        awaitMain("the guide's pictures") { details.binding.layoutImages.childCount == 1 }

        main.binding.tvKeepalive.performClick()
        assertEquals(KeepaliveActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
