/*
 * Walks the help and feedback screens reached from the Me tab and checks what reaches the server:
 * a help article found by search, the per-page solved mark in preferences, a question feedback
 * saved with its type and text, the watch log attached to a feedback, and the refusals for blank
 * text or no user. Server-side checks read StandInServer's accounts and its "feedback" store
 * directly. The test that binds a watch releases it in finally, so later tests start unbound.
 * Lists are measured and laid out by hand because a RecyclerView makes no rows otherwise.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.databinding.ItemHelpCenterBinding
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.ui.WebViewActivity
import com.zaldevel.infowear.ui.adapter.ViewHolder
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import java.net.URL
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.http.StandInServer

/**
 * Help and feedback from Home's Me tab: the help centre, its web pages and a question feedback.
 */
@RunWith(RobolectricTestRunner::class)
class HelpAndFeedbackTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * Runs everything queued on the main looper, so work posted by a click has finished before the
     * next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Gives the list an exact 1080×1920 size and lays it out so it creates its row views; it
     * returns the same list so calls can chain into getChildAt.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Me tab → help and feedback → common questions → a found article, loaded from the server. */
    @Test
    fun meTabLeadsToAHelpArticle() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.rbMine.performClick()
        idle()
        val mine = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Row 2 of the Me list is the one that opens HelpAndFeedbackMainActivity; a row added
        // above it would shift this index and open a different screen.
        mine.binding.rcvMine.layOut().getChildAt(2)!!.performClick()

        val main = Robolectric.buildActivity(HelpAndFeedbackMainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        main.binding.rvList.layOut().getChildAt(0)!!.performClick()

        val help = Robolectric.buildActivity(HelpCenterActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The search filters at once, with no looper idle: the next line already expects one
        // section holding exactly one item.
        help.binding.etSearch.setText("BIND")
        assertEquals(1, help.displayList.single().itemList.size)
        @Suppress("UNCHECKED_CAST")
        val section = help.binding.rvHelpCenter.layOut().getChildViewHolder(help.binding.rvHelpCenter.getChildAt(0)) as ViewHolder<ItemHelpCenterBinding>
        section.binding.ivRightIcon.performClick()
        // The inner list inside the section row is a separate RecyclerView, so it is laid out on
        // its own before its first row can be clicked.
        section.binding.rvHelpCenterItem.layOut().getChildAt(0)!!.performClick()

        val page = shadowOf(help).nextStartedActivity
        val url = page.getStringExtra("WEB_URL_LOAD")!!
        // Only the prefix is fixed, so the check holds whatever language value the app appends.
        assertTrue(url, url.startsWith(Global.helpBaseUrl + "bluetooth/firstBind.html?language="))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get()
        assertEquals(url, shadowOf(web.binding.wbView).lastLoadedUrl)
        // Fetching the address over HTTP shows that the server really serves that page, not only
        // that the web view was pointed at it.
        assertTrue((URL(url).openStream().use { String(it.readBytes()) }).contains("bluetooth/firstBind.html"))
    }

    /** The solved mark is kept per page (its address without the query); "not solved" opens the feedback. */
    @Test
    fun webPageKeepsItsMarkAndNotSolvedOpensTheFeedback() {
        // The page address without a query; the mark is read back under this key.
        val page = Global.helpBaseUrl + "sync/noSync.html"
        // Each call builds a new WebViewActivity for the same page with a different query, so a
        // mark seen across them shows that the key ignores the query.
        fun open(query: String) = Robolectric.buildActivity(
            WebViewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("WEB_URL_LOAD", "$page?$query")
        ).setup().get()

        open("language=en").binding.tvSolved.performClick()
        assertEquals("1", SpUtils.getValue(page, "0"))

        // Opened with another language, the page still shows the mark set above; "not solved" then
        // replaces "1" with "2" and clears the solved selection.
        val again = open("language=zh")
        assertTrue(again.binding.tvSolved.isSelected)
        again.binding.tvNotSolved.performClick()
        assertEquals("2", SpUtils.getValue(page, "0"))
        assertFalse(again.binding.tvSolved.isSelected)
        assertEquals(QuestionFeedbackActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    /** A question sent from the feedback screen is kept by the server with its type and text. */
    @Test
    fun questionFeedbackIsSent() {
        // A fresh account gives the feedback a user id to be stored under, which is read back
        // below.
        AppGraph.signUp("help@example.test")
        val screen = Robolectric.buildActivity(QuestionFeedbackActivity::class.java).setup().get()
        // Spinner position 2 is expected to arrive as question type "3", so the stored type is one
        // more than the position.
        screen.binding.spQuestionType.setSelection(2)
        screen.binding.etFeedbackContentDesc.setText("The watch shows no messages")
        screen.binding.btnFinish.performClick()

        // The screen finishing is taken as the sign that the send completed; only then is the
        // server's store read.
        awaitMain("feedback sent") { screen.isFinishing }
        val user = StandInServer.accounts.getValue("help@example.test").userId
        val saved = StandInServer.store("feedback").of(user).single()
        assertEquals("3", saved.get("questionType").asString)
        assertEquals("The watch shows no messages", saved.get("contentDescription").asString)
    }

    /** With the watch connected, its log follows a sent feedback: the server keeps it with that feedback. */
    @Test
    fun aFeedbackGetsTheWatchsLog() {
        // The watch is released in finally even when an assertion fails, so later tests in the
        // class do not inherit a connected watch.
        AppGraph.connectWatch("helplog@example.test")
        try {
            val screen = Robolectric.buildActivity(QuestionFeedbackActivity::class.java).setup().get()
            screen.binding.etFeedbackContentDesc.setText("Steps stop counting at noon")
            screen.binding.btnFinish.performClick()

            val user = StandInServer.accounts.getValue("helplog@example.test").userId
            // The log is attached after the feedback is saved, so the wait is for deviceFileList
            // and not for the feedback itself; singleOrNull keeps the condition false, instead of
            // throwing, while nothing is stored yet.
            awaitMain("the watch's log with the feedback") { StandInServer.store("feedback").of(user).singleOrNull()?.has("deviceFileList") == true }
            val url = StandInServer.store("feedback").of(user).single().getAsJsonArray("deviceFileList").single().asString
            // The log arrives zipped; the first entry is read whole and its start is compared with
            // the first line of the watch's log.
            val log = ZipInputStream(URL(url).openStream()).use { it.nextEntry; String(it.readBytes()) }
            assertTrue(log.startsWith(WatchSdk.apricot.log.lines().first()))
        } finally {
            AppGraph.releaseWatch()
        }
    }

    /** An empty text is refused on the screen; a refusal of the server (no one signed in) keeps it open. */
    @Test
    fun questionFeedbackRefusals() {
        // Clearing the stored user id is what makes the later non-blank send fail. The blank text
        // is caught on the screen, so its toast can be read without waiting.
        SpUtils.setValue("USER_ID", "")
        val screen = Robolectric.buildActivity(QuestionFeedbackActivity::class.java).setup().get()
        screen.binding.etFeedbackContentDesc.setText("   ")
        screen.binding.btnFinish.performClick()
        assertEquals(screen.getString(R.string.empty_desc_tips), ShadowToast.getTextOfLatestToast())

        screen.binding.etFeedbackContentDesc.setText("The strap came loose")
        screen.binding.btnFinish.performClick()
        awaitMain("refusal") { ShadowToast.getTextOfLatestToast() == screen.getString(R.string.operation_failed_tips) }
        assertFalse(screen.isFinishing)
    }
}
