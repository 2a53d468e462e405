/*
 * Drives the camera remote from the watch side: a connected watch sends the enter mode, the test
 * catches the CameraActivity intent and builds that activity from it, then two shutter commands
 * and the exit mode follow. The pictures folder is counted before anything happens, so the test
 * checks growth by exactly two rather than an absolute count. AppGraph.releaseWatch runs after
 * each test so the connection does not carry into the next one.
 */
package com.zaldevel.infowear.receiver

import android.os.Environment
import com.android.mycamera.CameraActivity
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zh.ble.wear.protobuf.MicroFunctionProtos.SEPhotographMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The watch's camera remote: its camera mode opens the camera screen, the shutter takes pictures, leaving closes it. */
@RunWith(RobolectricTestRunner::class)
class CloseCameraReceiverTest {

    @After
    fun release() = AppGraph.releaseWatch()

    @Test
    fun theWatchOpensTheCameraTakesTwoPicturesAndClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val watch = AppGraph.connectWatch().apricot!!
        val pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        // The folder may hold nothing yet; listFiles then gives null, which counts as zero
        // pictures.
        val before = pictures.listFiles()?.size ?: 0

        watch.photograph(SEPhotographMode.PHOTOGRAPH_ENTER)
        val opened = shadowOf(app).let { phone ->
            var intent: android.content.Intent? = null
            awaitMain("the camera screen") {
                // nextStartedActivity takes each queued intent off, so unrelated starts are
                // skipped and only an intent whose component is CameraActivity ends the wait.
                intent = phone.nextStartedActivity?.takeIf { it.component?.className == CameraActivity::class.java.name }
                intent != null
            }
            intent
        }
        // Robolectric does not start the activity from the intent itself, so it is built by hand
        // from the caught intent before the shutter commands are sent.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, opened).setup().get()
        watch.photograph(SEPhotographMode.PHOTOGRAPH_TAKE)
        watch.photograph(SEPhotographMode.PHOTOGRAPH_TAKE)
        awaitMain("two pictures") { (pictures.listFiles()?.size ?: 0) == before + 2 }

        watch.photograph(SEPhotographMode.PHOTOGRAPH_EXIT)
        awaitMain("the camera screen closed") { camera.isFinishing }
        // Counted again after the exit, so a picture written late would still break the count of
        // before plus two.
        assertEquals(before + 2, pictures.listFiles()!!.size)
    }
}
