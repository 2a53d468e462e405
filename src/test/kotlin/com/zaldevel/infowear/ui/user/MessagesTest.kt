/*
 * Covers the message centre against the server. A sent question appears with a new-reply mark;
 * opening its thread marks the reply read, and the OK button marks it solved. Twenty-one questions
 * load as a page of twenty plus a second page on a pull up, an addition joins its thread, and a
 * blank addition or an unknown thread is refused. sendQuestion signs up and sends through the
 * feedback screen; openCentre then waits for the Me tab's mark, opens the centre and pulls once if
 * the first load shows the no-network view. Server state is read back over HTTP through askServer.
 */
package com.zaldevel.infowear.ui.user

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.databinding.ItemMsgCenterBinding
import com.zaldevel.infowear.databinding.LayoutMsgInfoBinding
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.ui.adapter.ViewHolder
import com.zaldevel.infowear.ui.refresh.CustomizeRefreshLayout
import com.zaldevel.infowear.viewmodel.AppGraph
import com.zaldevel.infowear.viewmodel.awaitMain
import com.zaldevel.infowear.viewmodel.idleMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The message centre from Home's Me tab: the replies to the user's feedback, a thread, its
 * solved mark, and an addition to it.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * Same exact 1080×1920 measure and layout as elsewhere, so the list creates its row views.
     */
    private fun RecyclerView.layOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Lays the list out first, then casts the holder at child i to the app's ViewHolder and its
     * binding to the caller's type; i counts laid-out children, not adapter positions.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <B> RecyclerView.row(i: Int): B = (getChildViewHolder(layOut().getChildAt(i)!!) as ViewHolder<*>).binding as B

    /** A finger pulls the list down past its header and lets go. */
    private fun CustomizeRefreshLayout.pull() {
        // All three events share the time taken here; moving from y=100 to y=700 is a 600-pixel
        // drag down, then the finger lifts at the same place.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 700f, MotionEvent.ACTION_UP to 700f).forEach { (action, y) ->
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, 300f, y, 0))
        }
    }

    private fun sendQuestion(user: String, text: String): HomeActivity {
        val home = AppGraph.signUp(user).get()
        val question = Robolectric.buildActivity(QuestionFeedbackActivity::class.java).setup().get()
        question.binding.etFeedbackContentDesc.setText(text)
        question.binding.btnFinish.performClick()
        awaitMain("feedback sent") { question.isFinishing }
        return home
    }

    /** The user's one feedback as the server lists it. */
    private fun listedFeedback(): JsonObject =
        askServer("infowear/feedBackMsg/replyList").getAsJsonObject("data").getAsJsonArray("list").single().asJsonObject

    /** Home's Me tab → Messages, the list shown (pulled again when the phone's network check fails here). */
    private fun openCentre(home: HomeActivity, rows: Int = 1): MsgCenterActivity {
        home.binding.rbMine.performClick()
        idleMain()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine
        // Waiting for the end drawable on the second Me row also means the server has a reply in
        // place before the centre opens.
        awaitMain("new-reply mark") { (lines.layOut().getChildAt(1) as TextView).compoundDrawablesRelative[2] != null }
        lines.getChildAt(1)!!.performClick()
        val centre = Robolectric.buildActivity(MsgCenterActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The first load ends one of two ways; an empty list after it means the no-network view
        // came up, and the single pull below reloads.
        awaitMain("network check") { centre.binding.llNoNet.layoutMain.visibility == View.VISIBLE || centre.binding.rvMsg.adapter!!.itemCount > 0 }
        if (centre.binding.rvMsg.adapter!!.itemCount == 0) centre.binding.lyRefresh.pull()
        // The row count must match exactly, so a wrong page size shows up as a timeout here; the
        // default of 1 fits the tests that send one question.
        awaitMain("reply list") { centre.binding.rvMsg.visibility == View.VISIBLE && centre.binding.rvMsg.adapter!!.itemCount == rows }
        return centre
    }

    /** A sent question shows in the centre with its new reply; its thread reads the reply and is marked solved. */
    @Test
    fun sentFeedbackShowsItsReplyAndIsSolved() {
        val centre = openCentre(sendQuestion("messages@example.test", "The watch loses its link at night"))
        val item = centre.binding.rvMsg.row<ItemMsgCenterBinding>(0)
        assertEquals("The watch loses its link at night", item.tvDescription.text.toString())
        assertEquals(centre.getString(R.string.f_msg_new), item.tvStatus.text.toString())

        item.root.performClick()
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        awaitMain("thread") { details.binding.rvMsg.adapter!!.itemCount == 2 }
        val reply = details.binding.rvMsg.row<LayoutMsgInfoBinding>(1)
        assertEquals(details.getString(R.string.msg_from_support), reply.tvType.text.toString())
        assertEquals("Thank you, we are looking into it.", reply.tvDescription.text.toString())
        // read now
        assertEquals("2", listedFeedback().get("dataStatus").asString)

        details.binding.btnOk.performClick()
        awaitMain("solved") { details.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals(listedFeedback().get("feedbackId").asString, shadowOf(details).resultIntent.getStringExtra("result"))
        assertEquals("3", listedFeedback().get("processingStatus").asString)
    }

    /** Twenty-one questions: the centre shows the newest twenty, and pulling up at the end of the list adds the oldest. */
    @Test
    fun moreMessagesComeAPageAtATime() {
        // One question sent through the screen plus twenty sent through the API with the same
        // session makes 21, one more than the first page of 20.
        val home = sendQuestion("pages@example.test", "Question 0")
        (1..20).forEach { askServer("infowear/feedBack/save", """{"questionType":"1","contentDescription":"Question $it"}""") }
        val centre = openCentre(home, 20)
        val list = centre.binding.rvMsg
        // Scrolling to index 19, the last of the 20 rows, and laying out again leaves the list at
        // its end before the drag.
        list.scrollToPosition(19)
        list.layOut()
        val t = SystemClock.uptimeMillis()
        // The finger drags up from y=700 to y=100 in two moves, sent to the refresh layout that
        // wraps the list.
        listOf(MotionEvent.ACTION_DOWN to 700f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f).forEach { (action, y) ->
            centre.binding.lyRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 300f, y, 0))
        }
        awaitMain("the next page") { list.adapter!!.itemCount > 20 }
        idleMain()
        // After the idle, exactly one more item has been added, the 21st.
        assertEquals(21, list.adapter!!.itemCount)
        list.scrollToPosition(20)
        list.layOut()
        // findViewHolderForAdapterPosition is used because, after scrolling, adapter position 20
        // is no longer child 20. The last row holding "Question 0", the first one sent, shows that
        // the list runs newest first.
        val last = (list.findViewHolderForAdapterPosition(20) as ViewHolder<*>).binding as ItemMsgCenterBinding
        assertEquals("Question 0", last.tvDescription.text.toString())
    }

    /** An addition written from the thread joins it on the server. */
    @Test
    fun additionToAThreadReachesTheServer() {
        val centre = openCentre(sendQuestion("addition@example.test", "The strap came loose"))
        centre.binding.rvMsg.row<ItemMsgCenterBinding>(0).root.performClick()
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        awaitMain("thread") { details.binding.rvMsg.adapter!!.itemCount == 2 }

        details.binding.btnFeedback.performClick()
        val add = Robolectric.buildActivity(MsgFeedbackActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        assertEquals("The strap came loose", add.binding.msgReplay.tvDescription.text.toString())
        add.binding.etFeedbackContentDesc.setText("It happens on the left pin")
        add.binding.btnFinish.performClick()
        awaitMain("addition sent") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        // the thread opened again holds it after the reply
        val again = Robolectric.buildActivity(MsgDetailsActivity::class.java, details.intent).setup().get()
        // Rebuilding MsgDetailsActivity from the earlier intent loads the thread again from the
        // server; the three rows are the question, the reply and the addition.
        awaitMain("thread with the addition") { again.binding.rvMsg.adapter!!.itemCount == 3 }
        val added = again.binding.rvMsg.row<LayoutMsgInfoBinding>(2)
        assertEquals(again.getString(R.string.msg_from_me), added.tvType.text.toString())
        assertEquals("It happens on the left pin", added.tvDescription.text.toString())
    }

    /** An empty addition is refused on the screen; a thread the server does not know shows the failure. */
    @Test
    fun refusals() {
        val centre = openCentre(sendQuestion("refusals@example.test", "No sound on calls"))
        centre.binding.rvMsg.row<ItemMsgCenterBinding>(0).root.performClick()
        val details = Robolectric.buildActivity(MsgDetailsActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        awaitMain("thread") { details.binding.rvMsg.adapter!!.itemCount == 2 }
        details.binding.btnFeedback.performClick()
        val add = Robolectric.buildActivity(MsgFeedbackActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        // Text made only of spaces counts as empty, so the screen shows the tip and stays open
        // without sending.
        add.binding.etFeedbackContentDesc.setText("  ")
        add.binding.btnFinish.performClick()
        assertEquals(add.getString(R.string.empty_desc_tips), ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)

        // The thread to show comes from the params extra as a JSON string, so an id the server
        // never issued can be passed in directly.
        val unknown = Robolectric.buildActivity(
            MsgDetailsActivity::class.java,
            android.content.Intent(details, MsgDetailsActivity::class.java).putExtra("params", "{\"feedbackId\":\"999999\"}")
        ).setup().get()
        awaitMain("refusal") { ShadowToast.getTextOfLatestToast() == unknown.getString(R.string.operation_failed_tips) }
        assertEquals(0, unknown.binding.rvMsg.adapter!!.itemCount)
    }
}
