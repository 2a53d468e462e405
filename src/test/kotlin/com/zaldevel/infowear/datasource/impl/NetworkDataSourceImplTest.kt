package com.zaldevel.infowear.datasource.impl

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.db.model.Daily
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.ui.user.bean.UserBean
import com.zaldevel.infowear.utils.ManageActivity
import com.zaldevel.infowear.utils.SpUtils
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.litepal.extension.find
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.http.StandInServer

/**
 * NetworkDataSourceImpl as the repositories call it (through NetworkDataSource), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkDataSourceImplTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * A getter, so each use reads the application Robolectric gives the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** The data source with the parts Hilt gives it. */
    private fun network(): NetworkDataSource {
        // One WearLocalDataSourceImpl goes both to WearDataSourceImpl and to the data source
        // itself.
        val wearLocal = WearLocalDataSourceImpl(app)
        return NetworkDataSourceImpl(
            app, CoroutineScope(SupervisorJob()), WearDataSourceImpl(wearLocal, app), wearLocal, EcgLocalDataSourceImpl()
        )
    }

    @Test
    fun registerThenLoginThenAnAuthorisedCall() = runBlocking {
        val network = network()
        assertEquals("0000", network.register("erin@example.test", "secret"))
        assertEquals("0000", network.login("erin@example.test", "secret"))
        assertTrue(SpUtils.getValue("AUTHORIZATION", "").isNotEmpty())

        val user = UserBean().apply { nickname = "Erin"; height = "168"; weight = "60"; birthDate = "1995-03-04"; sex = "0" }
        assertEquals("0000", network.upLoadUserInfo(user))
        // getUserInfo gives a pair of the code and the parsed reply. The reply's name field is
        // read as nikname.
        val (code, reply) = network.getUserInfo()!!
        assertEquals("0000", code)
        assertEquals("Erin", reply.data.nikname)
        // getUserInfo keeps the profile it read
        assertEquals("Erin", UserBean().data.nickname)
    }

    @Test
    fun anUploadedDayComesBackFromTheDayQuery() = runBlocking {
        val network = network()
        network.register("finn@example.test", "secret")
        network.login("finn@example.test", "secret")
        val day = Daily().apply {
            userId = SpUtils.getValue("USER_ID", "")
            date = "2024-06-01"
            stepsFrequency = 60
            stepsData = "100,200"
            totalSteps = "300"
            timeStamp = "1717200000000"
        }
        // The row must be in LitePal before the upload, because afterwards the test reads that
        // stored row back to see it marked uploaded.
        assertTrue(day.save())

        network.upLoadDaily(listOf(day))

        // the row is marked uploaded, and the server gives the day back
        assertTrue(LitePal.where("userId = ? and date = ?", day.userId, day.date).find<Daily>().single().isUpLoad)
        // The reply carries the uploaded totalSteps and stepsData under totalStep and stepData.
        val reply = network.getDataByDay("2024-06-01")!!
        assertEquals("0000", reply.code)
        assertEquals("300", reply.data.totalStep)
        assertEquals("100,200", reply.data.stepData)
    }

    @Test
    fun anExpiredSessionShowsTheOfflineDialogOverTheTopScreen() = runBlocking {
        val network = network()
        network.register("gwen@example.test", "secret")
        network.login("gwen@example.test", "secret")
        // topScreen runs before the failing call, so there is an activity on top for the dialog.
        topScreen()
        // This token is one the server never issued. The test expects code "0020" and a dialog
        // holding both offline_tips and login_info_expired.
        SpUtils.setValue("AUTHORIZATION", "not-a-token")

        assertEquals("0020", network.getDataByDay("2024-06-01")!!.code)

        val dialog = shownDialog()
        assertTrue(texts(dialog).containsAll(listOf(app.getString(R.string.offline_tips), app.getString(R.string.login_info_expired))))
    }

    @Test
    fun aLoginElsewhereShowsTheOfflineDialogWithTheOtherLogin() = runBlocking {
        val network = network()
        network.register("hal@example.test", "secret")
        network.login("hal@example.test", "secret")
        // The second login replaces the token on the server. Putting the first token back makes
        // the next call use a token that is no longer current, which the test expects to get
        // "0030".
        val firstToken = SpUtils.getValue("AUTHORIZATION", "")
        // the same account logs in again, as on another phone
        network.login("hal@example.test", "secret")
        topScreen()
        SpUtils.setValue("AUTHORIZATION", firstToken)

        assertEquals("0030", network.getDataByDay("2024-06-01")!!.code)

        val texts = texts(shownDialog())
        assertTrue(texts.contains(app.getString(R.string.offline_tips)))
        // remote_landing is formatted with an empty string, so the test expects the dialog to fill
        // that placeholder with an empty value here.
        assertTrue(texts.contains(String.format(app.getString(R.string.remote_landing), "")))
        assertTrue(texts.containsAll(listOf(app.getString(R.string.privacy_statement_quit), app.getString(R.string.repeat_login))))
    }

    @Test
    fun aDownloadIsSavedToTheFile() {
        val network = network()
        val dir = File("target/test-downloads/network").apply { mkdirs() }
        val states = Collections.synchronizedList(mutableListOf<NetworkDataSourceImpl.DownloadState>())
        // The download is collected on Dispatchers.IO because this thread has to keep idling the
        // main looper, where DownloadManager delivers its callbacks.
        val job = CoroutineScope(Dispatchers.IO).launch {
            network.download("http://127.0.0.1:${StandInServer.port}/files/dial.bin", dir.absolutePath, "dial.bin")
                .collect { states.add(it) }
        }
        // DownloadManager answers on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        // The loop waits up to ten seconds for the collecting job to finish.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(NetworkDataSourceImpl.DownloadState.End, states.last())
        val succeed = states.filterIsInstance<NetworkDataSourceImpl.DownloadState.Succeed>().single()
        assertArrayEquals(StandInServer.files["dial.bin"], File(succeed.path).readBytes())
    }

    /** A screen on top, as every BaseActivity registers itself. */
    private fun topScreen() {
        ManageActivity.addActivity(Robolectric.buildActivity(WelcomeActivity::class.java).setup().get())
    }

    private fun shownDialog(): Dialog {
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog returns the most recently created dialog. isShowing is asserted, so a
        // dismissed dialog fails the test.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return dialog
    }

    private fun texts(dialog: Dialog): List<String> {
        val into = mutableListOf<String>()
        fun collect(view: View) {
            // Every TextView is collected, hidden or blank ones too, so the containment checks see
            // all of the dialog's strings.
            if (view is TextView) into.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        return into
    }
}
