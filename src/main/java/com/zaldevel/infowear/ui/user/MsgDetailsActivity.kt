/*
 * Shows one feedback thread and lets the user close it or add to it. initView reads the list item
 * from the "params" JSON extra, ends at once without a feedbackId, and sets a read-only result. It
 * then builds the list adapter over rows and calls load. load asks the view model for the thread.
 * The feedBackMsgInfo observer stores it in details and rebuilds rows through showThread. Marking
 * solved and adding a message each go through their own path, and both the info and the
 * mark-solved observers dismiss the shared loading dialog.
 */
package com.zaldevel.infowear.ui.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityMsgDetailsBinding
import com.zaldevel.infowear.databinding.LayoutMsgInfoBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.https.response.FBMsgReplyListResponse.FBMsgReplyListItem
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.adapter.FeedbackImgItem
import com.zaldevel.infowear.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * One feedback of the message centre as a thread: the question as sent, then each message of it
 * (support's replies and the user's additions, from feedBackMsg/info, which marks the replies
 * read). The user may mark it solved, or add to it through MsgFeedbackActivity. The centre gets
 * the feedbackId back in "result": RESULT_OK once solved, RESULT_CANCELED when only read.
 */
@AndroidEntryPoint(BaseActivity::class)
class MsgDetailsActivity : Hilt_MsgDetailsActivity<ActivityMsgDetailsBinding, UserModel>(
    ActivityMsgDetailsBinding::inflate, UserModel::class.java
) {

    /** One line of the thread: who wrote it, its text, when, and its pictures' addresses. */
    class MsgRow(val from: String, val text: String?, val time: String, val pictures: List<String>)

    /**
     * Created in initView. It is shown by load and by the solved button, and dismissed in both
     * observers.
     */
    private var dialog: Dialog? = null
    /**
     * Taken from the list item in the extras. Each request to the view model is keyed by it.
     */
    private var feedbackId: String? = null
    /**
     * Stays null until the first thread reply arrives. Until then the add button does nothing.
     */
    private var details: FBMsgReplyDetailsResponse? = null
    private val rows = mutableListOf<MsgRow>()

    /** An addition sent reloads the thread. */
    private val addToThread = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) load()
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.msg_details_title)
        // Created here but only shown when a request starts.
        dialog = DialogUtils.showLoad(this)
        // A missing or unparsable extra gives a null item, so feedbackId stays null and the screen
        // finishes.
        val item = GsonUtils.fromJson(intent.getStringExtra("params"), FBMsgReplyListItem::class.java)
        feedbackId = item?.feedbackId
        // The return skips building the adapter and the first load.
        if (feedbackId.isNullOrEmpty()) {
            finish()
            return
        }
        // read only, unless it is marked solved below
        setResult(Activity.RESULT_CANCELED, Intent().putExtra("result", feedbackId))
        binding.rvMsg.layoutManager = LinearLayoutManager(this)
        // The rows are rendered by the layout from createBinding, filled in convert.
        binding.rvMsg.adapter = object : CommonAdapter<MsgRow, LayoutMsgInfoBinding>(rows) {
            override fun createBinding(parent: ViewGroup, viewType: Int) =
                LayoutMsgInfoBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: LayoutMsgInfoBinding, t: MsgRow, position: Int) {
                v.tvType.text = t.from
                // Only the first row, the question itself, shows the description heading.
                v.tvDesTitle.visibility = if (position == 0) View.VISIBLE else View.GONE
                v.tvDescription.text = t.text
                v.tvDate.text = t.time
                showPictures(v, t.pictures)
            }
        }
        // Pulling down reloads the whole thread. Loading more is off because the thread comes in
        // one reply.
        binding.lyRefresh.setOnRefreshListener { load() }
        binding.lyRefresh.setEnableLoadMore(false)
        // The outcome arrives in the feedBackMsgMarkAsSolved observer below.
        setViewsClickListener({ dialog?.show(); viewModel.feedBackMsgMarkAsSolved(feedbackId) }, binding.btnOk)
        setViewsClickListener({
            // The loaded thread is sent to MsgFeedbackActivity as JSON. A tap before it has loaded
            // is ignored.
            val thread = details ?: return@setViewsClickListener
            addToThread.launch(
                Intent(this, MsgFeedbackActivity::class.java)
                    .putExtra(MsgFeedbackActivity.ACTIVITY_PARAMS, GsonUtils.toJson(thread))
            )
        }, binding.btnFeedback)
        load()
    }

    override fun initData() {
        viewModel.feedBackMsgInfo.observe(this) {
            // complete ends the pull-to-refresh indicator whether or not the load worked.
            DialogUtils.dismissDialog(dialog)
            binding.lyRefresh.complete()
            // A null reply means the load failed. The rows already shown stay as they were.
            if (it == null) {
                ToastUtils.showToast(R.string.operation_failed_tips)
                return@observe
            }
            details = it
            // a solved feedback takes no more messages
            binding.llButton.visibility = if (it.processingStatus == "3") View.GONE else View.VISIBLE
            // showThread is a suspend function because the question type name is looked up through
            // the view model.
            lifecycleScope.launch { showThread(it) }
        }
        viewModel.feedBackMsgMarkAsSolved.observe(this) {
            DialogUtils.dismissDialog(dialog)
            // Code "0000" replaces the RESULT_CANCELED set in initView with RESULT_OK. Any other
            // code keeps the screen open.
            if (it == "0000") {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", feedbackId))
                finish()
            } else {
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }

    private fun load() {
        dialog?.show()
        viewModel.feedBackMsgInfo(feedbackId)
    }

    /** The question first (its type as title), then the messages in the order sent. */
    private suspend fun showThread(thread: FBMsgReplyDetailsResponse) {
        // The rows are rebuilt from scratch on every load, so a reload never duplicates messages.
        rows.clear()
        // The question row's time is timeOfFailure parsed as "yyyy-MM-dd HH:mm". The app's own
        // millis2YmdString then shows it with the "yMMMd" pattern, so only the date appears.
        rows.add(
            MsgRow(
                viewModel.getQuestionTypeName(thread.questionType),
                thread.contentDescription,
                com.zaldevel.infowear.utils.TimeUtils.millis2YmdString(
                    TimeUtils.string2Millis(thread.timeOfFailure, "yyyy-MM-dd HH:mm"), "yMMMd"
                ),
                thread.imgList.orEmpty()
            )
        )
        // Type "2" is labelled as support and any other type as the user. handleTimestamp is in
        // seconds, hence the ×1000. A missing or non-numeric value leaves the time empty.
        thread.msgList.orEmpty().forEach {
            rows.add(
                MsgRow(
                    getString(if (it.type == "2") R.string.msg_from_support else R.string.msg_from_me),
                    it.context,
                    it.handleTimestamp?.toLongOrNull()?.let { s -> TimeUtils.millis2String(s * 1000, "yyyy-MM-dd HH:mm") }.orEmpty(),
                    it.imgFileList.orEmpty()
                )
            )
        }
        binding.rvMsg.adapter?.notifyDataSetChanged()
    }

    /** A message's pictures, three a row; a tap shows them full screen. */
    private fun showPictures(v: LayoutMsgInfoBinding, pictures: List<String>) {
        // A message without pictures hides its grid.
        v.rvIcon.visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
        // A new adapter is built on every bind. Each picture becomes an item of type 3 with its
        // address in extra.
        val adapter = FeedbackScreenshotsAdapter(this, ArrayList(pictures.map { FeedbackImgItem(3).apply { extra = it } }))
        adapter.setItemClickListener { _, _ ->
            startActivity(Intent(this, ImgPreviewActivity::class.java).putExtra("data", GsonUtils.toJson(adapter.mData)))
        }
        v.rvIcon.layoutManager = GridLayoutManager(this, 3)
        v.rvIcon.adapter = adapter
    }
}
