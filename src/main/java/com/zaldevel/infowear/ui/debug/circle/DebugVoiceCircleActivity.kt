/*
 * Runs a hold-to-talk voice screen for a circle. Pressing the input button starts a recording, and
 * releasing it or a 30-second limit stops it; the recorder callback then uploads the file through
 * the view model. Two LiveData observers read the upload and list replies, each keyed by a status
 * code in the pair's first element, and on success replace the list shown in the RecyclerView. A
 * background task polls the list every 3 seconds. The isDownTimerTask flag is set false before
 * each request and true when a reply arrives, and the poll only asks when it is true.
 */
package com.zaldevel.infowear.ui.debug.circle

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugVoiceCircleBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.debug.circle.adapter.MessageAdapter
import com.zaldevel.infowear.ui.debug.circle.bean.VoiceMessageBean
import com.zaldevel.infowear.ui.debug.circle.https.request.UploadVoiceCircleRequest
import com.zaldevel.infowear.ui.debug.circle.https.response.UploadVoiceCircleResponse
import com.zaldevel.infowear.ui.debug.circle.utils.VoiceUtils
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class DebugVoiceCircleActivity :
    Hilt_DebugVoiceCircleActivity<ActivityDebugVoiceCircleBinding, CircleModel>(
        ActivityDebugVoiceCircleBinding::inflate,
        CircleModel::class.java
    ),
    View.OnClickListener {
    private val TAG = "DebugVoiceCircleActivity"
    private var dialog: Dialog? = null
    /**
     * Kept so onDestroy can cancel the polling task through ThreadUtils.
     */
    private var downTimerTask: DownTimerTask? = null
    /**
     * Gate for the poll: false while a loading dialog and request are pending, true once a reply
     * arrives. It starts true, but initData clears it before the first request.
     */
    private var isDownTimerTask = true
    /**
     * Read from the launching intent in initData and sent with every upload. toString() turns a
     * missing extra into the text "null", so the !! in updateVoiceFileData does not throw for it.
     */
    var circleVerificationCode: String? = null
    override fun setTitleId(): Int = binding.title.root.id

    private lateinit var messageAdapter: MessageAdapter
    private lateinit var audioFiles: MutableList<VoiceMessageBean> // 存储录音文件列表

    // 语音功能相关实体类
    private var voiceUtils = VoiceUtils(1000 * 30)

    /**
     * True between a handled ACTION_DOWN and ACTION_UP, so a repeated down event does not start a
     * second recording.
     */
    private var isRecording = false


    override fun initView() {
        super.initView()
        setTvTitle("语音对讲")

        // Returning true for ACTION_DOWN consumes the gesture, so the matching ACTION_UP is
        // delivered here too. Other actions return false.
        binding.btnInputVoice.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!isRecording) {
                        startRecording()
                        isRecording = true
                        // 设置定时器，最多录音30秒
                        handler.postDelayed(stopRecordingRunnable, 30_000)
                    }
                    return@setOnTouchListener true
                }

                MotionEvent.ACTION_UP -> {
                    if (isRecording) {
                        stopRecording()
                        isRecording = false
                        // Cancels the 30-second auto-stop so it cannot fire after a normal
                        // release.
                        handler.removeCallbacks(stopRecordingRunnable)
                    }
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

        initPermission()

    }


    override fun initData() {
        // The adapter gets this same list instance, so updateAdapterData changes it in place and
        // only has to notify.
        audioFiles = mutableListOf()

        messageAdapter = MessageAdapter(this, audioFiles, onPlayClick = { pos ->
            playAudio(pos)
        })

        binding.rvMessage.layoutManager = LinearLayoutManager(this)
        binding.rvMessage.adapter = messageAdapter

        // Any non-empty status reopens the poll gate and closes the loading dialog before the code
        // is examined. Only 0000 with a non-null chatVoiceList changes the list, so a success
        // without a list leaves it as it was.
        viewModel.uploadVoiceCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                LogUtils.i(TAG, "uploadVoiceCircle = it ${it}")
                isDownTimerTask = true
                dismissDialog()
                // 0001 and 0010 show toasts, and any other code is ignored.
                when (it.first) {
                    "0000" -> {
                        LogUtils.i(TAG, "voiceListCircle = 成功")
                        val response = it.second
                        if (response != null) {
                            if (response.data != null) {
                                LogUtils.i(TAG, "voiceListCircle = result = ${response.data}")
                                if (response.data?.chatVoiceList != null) {
                                    updateAdapterData(
                                        VoiceMessageBean().getUploadVoiceCircleDataList(
                                            this,
                                            response.data!!.chatVoiceList, voiceUtils
                                        )
                                    )
                                }
                            }
                        }
                    }

                    "0001" -> {
                        val showToastMsg = getString(R.string.operation_failed_tips)
                        ToastUtils.showToast(showToastMsg)
                    }

                    "0010" -> {
                        val showToastMsg = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(showToastMsg)
                    }

                    else -> {

                    }
                }
            }
        }

        // Handled like the upload reply, except that 0012 closes the screen and 0001 falls into
        // the ignored branch.
        viewModel.voiceListCircle.observe(this) {
            if (!TextUtils.isEmpty(it.first)) {
                LogUtils.i(TAG, "voiceListCircle = it = ${it.first}")
                isDownTimerTask = true
                dismissDialog()
                when (it.first) {
                    "0000" -> {
                        LogUtils.i(TAG, "voiceListCircle = 成功")
                        val response = it.second
                        if (response != null) {
                            if (response.data != null) {
                                LogUtils.i(TAG, "voiceListCircle = result = ${response.data}")
                                if (response.data?.chatVoiceList != null) {
                                    updateAdapterData(
                                        VoiceMessageBean().getUploadVoiceCircleDataList(
                                            this,
                                            response.data!!.chatVoiceList, voiceUtils
                                        )
                                    )

                                }
                            }
                        }
                    }

                    "0012" -> {
                        LogUtils.i(TAG, "无圈子")
                        finish()
                    }
                    "0010" -> {
                        val showToastMsg = getString(R.string.empty_request_parameter_tips)
                        ToastUtils.showToast(showToastMsg)
                    }

                    else -> {

                    }
                }
            }
        }

        circleVerificationCode = intent.getStringExtra("circleVerificationCode").toString()
        LogUtils.i(TAG, "circleVerificationCode = " + circleVerificationCode);

        // Closes the gate before the first request, so the poll started below does not send a
        // second one before this reply arrives.
        isDownTimerTask = false
        dialog = DialogUtils.dialogShowLoad(this)
        viewModel.voiceListCircle()

        downTimerTask = DownTimerTask()
        ThreadUtils.executeByIo(downTimerTask)
    }

    inner class DownTimerTask() : ThreadUtils.SimpleTask<Int>() {
        /**
         * Has no exit of its own; onDestroy cancels the task. Each pass posts to the main handler,
         * so the flag check, the flag write and the request all run on the main thread. Example:
         * posts land at about 0, 3 and 6 seconds; if the first reply takes 5 seconds, the posts at
         * 0 and 3 find the gate false and skip, and the post at 6 sends the next request.
         */
        override fun doInBackground(): Int {
            var i = 0;
            while (true) {
                i++;
                LogUtils.i(TAG, "执行定时器 i = ${i} isDownTimerTask = ${isDownTimerTask}")
                handler.post {
                    if (isDownTimerTask) {
                        isDownTimerTask = false;
                        viewModel.voiceListCircle()
                    }
                }
                Thread.sleep(1000 * 3)
            }
        }

        override fun onSuccess(result: Int?) {


        }

    }


    /**
     * Refresh closes the gate and shows the dialog just as initData does, so the poll waits for
     * this reply.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnRefreshCircle.id -> {
                LogUtils.i("刷新数据")
                isDownTimerTask = false;
                dialog = DialogUtils.dialogShowLoad(this)
                viewModel.voiceListCircle()
            }

            binding.btnUpdateData.id -> {
                LogUtils.i("上传数据")
                // Uploads a fixed file name inside the circle voice folder rather than a new
                // recording.
                updateVoiceFileData(voiceUtils.mCircleVoiceFilePath + "REC_1733798855818.mp3");
            }

            else -> {}
        }
    }


    /**
     * Does nothing when no USER_ID is stored: no dialog, no request, and the gate is left as it
     * was. Otherwise the request object turns the user, the circle code and the path into the
     * parameter map given to the view model.
     */
    private fun updateVoiceFileData(voicePath: String) {
        val userID = SpUtils.getValue("USER_ID", "")
        if (userID.isNotEmpty()) {
            val request = UploadVoiceCircleRequest(
                userID,
                circleVerificationCode!!,
                voicePath
            )
            val paramMap = request.getData()
            isDownTimerTask = false;
            dialog = DialogUtils.dialogShowLoad(this)
            viewModel.uploadVoiceCircle(paramMap)
        }
    }


    /**
     * 未授权时申请录音权限
     */
    private fun initPermission() {
        if (!hasPermissions()) {
            requestPermissions()
        }
    }


    // 数据有变化时替换列表并刷新
    private fun updateAdapterData(
        dataList: ArrayList<VoiceMessageBean>
    ) {
        // The list is replaced only when checkDataIsRepeat returns false, so a poll result judged
        // unchanged skips the clear and the notifyDataSetChanged.
        if (!VoiceMessageBean().checkDataIsRepeat(dataList, audioFiles)) {
            audioFiles.clear()
            audioFiles.addAll(dataList)
            binding.rvMessage.adapter?.notifyDataSetChanged()
        }

    }


    /**
     * 判断权限是否申请
     **/
    private fun hasPermissions(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED


    /**
     * 动态申请权限
     */
    private fun requestPermissions() {
        // 200 is the request code returned with the user's answer.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.RECORD_AUDIO,
            ),
            200
        )
    }


    /** A finished recording is uploaded to the circle; a failure is shown. */
    private val recorderCallback = object : VoiceUtils.RecorderCallback {
        override fun onRecordingStarted() {}
        override fun onRecordingStopped(filePath: String) = updateVoiceFileData(filePath)
        override fun onError(errorMessage: String) = ToastUtils.showToast(errorMessage)
    }

    private fun startRecording() {
        voiceUtils.startRecording(this, recorderCallback)
    }

    private fun stopRecording() {
        voiceUtils.stopRecording(recorderCallback)
    }


    /**
     * Main-thread handler shared by the 30-second auto-stop and the poll's posts; onDestroy clears
     * both.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs 30 000 ms after ACTION_DOWN unless ACTION_UP removed it first. It stops through the
     * same callback as a release, so the file is still uploaded.
     */
    private val stopRecordingRunnable = Runnable {
        stopRecording()
        Toast.makeText(this, "最多录制30秒！", Toast.LENGTH_SHORT).show()
    }


    /**
     * pos comes from the adapter's play callback and indexes the same list the adapter shows.
     */
    private fun playAudio(pos: Int) {
        val voicePath = audioFiles[pos].voice
        LogUtils.i(TAG, "playAudio voicePath = ${voicePath}")
        viewModel.playUrl(this, voicePath)
    }



    /**
     * Only the most recent dialog is tracked, since each new request overwrites the field.
     */
    private fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    /**
     * Clears the auto-stop and any queued poll posts first. It then stops an active recording with
     * a no-op callback, so that stop neither uploads nor toasts from a closing screen.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        if (isRecording) {
            isRecording = false
            voiceUtils.stopRecording(object : VoiceUtils.RecorderCallback {
                override fun onRecordingStarted() {}
                override fun onRecordingStopped(filePath: String) {}
                override fun onError(errorMessage: String) {}
            })
        }
        super.onDestroy()
        // The poll task is cancelled after super.onDestroy.
        downTimerTask?.let { ThreadUtils.cancel(it) }
    }

}
