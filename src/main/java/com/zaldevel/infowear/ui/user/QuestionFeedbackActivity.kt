/*
 * Collects a new question and sends it as a multipart form. The type spinner is filled from a
 * string array. The picture grid starts with one add slot (item type 1). Each picture chosen is
 * compressed on a worker thread and then inserted as a type 2 item on the UI thread. send checks
 * the description, builds the form from the fields and every item holding a File, and hands it to
 * the view model. The uploadFeedbackInfo observer reports the result and closes the screen on
 * success.
 */
package com.zaldevel.infowear.ui.user

import android.net.Uri
import android.widget.ArrayAdapter
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.UriUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityQuestionFeedbackBinding
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.adapter.FeedbackImgItem
import com.zaldevel.infowear.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.Luban

/**
 * A new question for the app's support: its type, a description, a contact and up to three
 * pictures, sent to the server (infowear/feedBack/save); the connected watch's log follows it.
 */
@AndroidEntryPoint(BaseActivity::class)
class QuestionFeedbackActivity : Hilt_QuestionFeedbackActivity<ActivityQuestionFeedbackBinding, UserModel>(
    ActivityQuestionFeedbackBinding::inflate, UserModel::class.java
) {

    /**
     * Set in initView before any click or picker result can use it.
     */
    private lateinit var pictures: FeedbackScreenshotsAdapter

    /**
     * The picker returns null when the user cancels, and nothing is added then.
     */
    private val pickPicture = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { addPicture(it) }
    }

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        setTvTitle(R.string.question_feedback)
        binding.spQuestionType.adapter = ArrayAdapter(
            this, android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.feedback_question_type_array)
        )
        pictures = FeedbackScreenshotsAdapter(this, arrayListOf(FeedbackImgItem(1)))
        pictures.setFeedbackClickListener(object : FeedbackScreenshotsAdapter.FeedbackClickListener {
            // Each tap on the add slot opens the system picker limited to images.
            override fun onAdd(feedbackImgItem: FeedbackImgItem, position: Int) = pickPicture.launch("image/*")

            override fun onDel(feedbackImgItem: FeedbackImgItem, position: Int) {
                // When three pictures had filled the grid, the add slot was dropped. Removing one
                // brings the slot back at the end.
                pictures.mData.remove(feedbackImgItem)
                if (pictures.mData.none { it.itemType == 1 }) pictures.mData.add(FeedbackImgItem(1))
                pictures.notifyDataSetChanged()
            }
        })
        binding.rcvFeedbackScreenshots.layoutManager = GridLayoutManager(this, 3)
        binding.rcvFeedbackScreenshots.adapter = pictures
        setViewsClickListener({ send() }, binding.btnFinish)
    }

    override fun initData() {
        viewModel.uploadFeedbackInfo.observe(this) { code ->
            if (code == "0000") {
                ToastUtils.showToast(R.string.submit_feedback_success)
                // the watch's log follows, added to this feedback (GlobalEventManager.lastFeedbackId)
                GlobalEventManager.requestWatchLog()
                finish()
            } else {
                ToastUtils.showToast(R.string.operation_failed_tips)
            }
        }
    }

    /** A chosen picture, made small, goes before the add slot; the third one takes its place. */
    private fun addPicture(uri: Uri) {
        // Compression runs on a plain thread to keep file work off the UI thread.
        Thread {
            val small = try {
                UriUtils.uri2File(uri)?.let {
                    // Luban writes the compressed copy into Global.LUBAN_CACHE_DIR, and its first
                    // result file is used.
                    Luban.with(this).load(it).ignoreBy(100).setTargetDir(Global.LUBAN_CACHE_DIR).get().first()
                }
            } catch (e: Exception) {
                // Any failure, as with a URI that gives no file, ends as null and shows the image
                // failure toast.
                null
            }
            runOnUiThread {
                // The thread can finish after the screen has closed, so the result is dropped
                // then.
                if (isDestroyed) return@runOnUiThread
                if (small == null) return@runOnUiThread ToastUtils.showToast(R.string.img_fail_tip)
                val data = pictures.mData
                // The picture goes just before the add slot. [add] becomes [p1, add], and [p1, p2,
                // add] becomes [p1, p2, p3, add].
                data.add(data.size - 1, FeedbackImgItem(2).apply { extra = small })
                // That fourth item is the add slot, so three pictures leave [p1, p2, p3] with no
                // slot.
                if (data.size > 3) data.removeAt(data.size - 1)
                pictures.notifyDataSetChanged()
            }
        }.start()
    }

    private fun send() {
        // Only the description is required. A blank one is refused before anything is sent.
        val description = binding.etFeedbackContentDesc.text.toString().trim()
        if (description.isEmpty()) {
            ToastUtils.showToast(R.string.empty_desc_tips)
            return
        }
        // The question type is the spinner position plus one, so the first entry sends "1". The
        // user id comes from the preferences, with "" when none is stored.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("userId", SpUtils.getValue("USER_ID", ""))
            .addFormDataPart("questionType", (binding.spQuestionType.selectedItemPosition + 1).toString())
            .addFormDataPart("contentDescription", description)
            .addFormDataPart("contactInformation", binding.etContact.text.toString().trim())
            .addFormDataPart("phoneModel", "${AppUtils.getPhoneType()} (${AppUtils.getOsVersion()})")
        // Only items holding a File as extra become "imgFiles" parts, so the add slot is not sent.
        pictures.mData.mapNotNull { it.extra as? File }.forEach {
            builder.addFormDataPart("imgFiles", it.name, it.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
        }
        // The reply code comes back through the uploadFeedbackInfo observer in initData.
        viewModel.uploadFeedbackInfo(builder.build())
    }
}
