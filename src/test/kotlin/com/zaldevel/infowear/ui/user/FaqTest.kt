/*
 * Runs two FAQ paths under Robolectric after StandIns.start() has run once for the class. The Me
 * tab's FAQ row must start QAActivity. A QAActivity started with KEY_IS_NOTIFY loads one fixed
 * question page and shows the help title. Pressing "not solved" stores "2" under that page's
 * address and starts QuestionFeedbackActivity. Each test builds its own activities and reads
 * started intents through Robolectric shadows.
 */
package com.zaldevel.infowear.ui.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.utils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The FAQ page: the question page asked for, in the app's language and theme; "not solved" opens the feedback. */
@RunWith(RobolectricTestRunner::class)
class FaqTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /** Home's Me tab lists the common questions and opens them. */
    @Test
    fun meTabOpensTheFaq() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.rbMine.performClick()
        // Runs the work posted by the tab click before the fragment is looked up; without it
        // single() may find no MineFragment.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine.apply {
            // A RecyclerView creates no row views until it is measured and laid out, so it gets an
            // exact 1080×1920 size here; otherwise childCount is 0 and single() fails.
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        (0 until lines.childCount).map { lines.getChildAt(it) as TextView }.single { it.text == home.getString(R.string.mine_tab_faq) }.performClick()
        assertEquals(QAActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun faqPageAndNotSolvedOpensTheFeedback() {
        val faq = Robolectric.buildActivity(
            QAActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), QAActivity::class.java).putExtra(QAActivity.KEY_IS_NOTIFY, true)
        ).setup().get()
        val page = "https://www.wearfaq.example/faq/en/question/news.html"
        assertEquals(page, shadowOf(faq.binding.wbView).lastLoadedUrl)
        assertEquals(faq.getString(R.string.common_question_help), faq.binding.title.tvTitle.text.toString())

        faq.binding.tvNotSolved.performClick()
        assertTrue(faq.binding.tvNotSolved.isSelected)
        // The mark is kept in preferences under the page's full address, and "0" is the default
        // read when nothing is stored.
        assertEquals("2", SpUtils.getValue(page, "0"))
        assertEquals(QuestionFeedbackActivity::class.java.name, shadowOf(faq).nextStartedActivity.component!!.className)
    }
}
