/*
 * Shows a follow-up form for an earlier feedback message and sends the reply as a multipart
 * request. The earlier message arrives as JSON in the intent; its type, text and image URLs are
 * shown read-only. The user types a description, can add up to three pictures from the camera or
 * gallery, and can attach log archives. Picked pictures are compressed by Luban on a background
 * thread and then placed in the screenshot adapter's list. On submit, a form is built from that
 * list and the log folders and passed to the view model. Its LiveData reply closes the loading
 * dialog, removes temporary zip files and decides whether the screen finishes.
 */
package com.zaldevel.infowear.ui.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityMsgFeedbackBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.infowear.ui.adapter.FeedbackImgItem
import com.zaldevel.infowear.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.BmpUtils
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.ProhibitEmojiUtils
import com.zaldevel.infowear.utils.SpUtils
import com.zaldevel.infowear.utils.TimeUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.UserModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import top.zibin.luban.Luban

/**
 * Hilt builds the view binding and the UserModel view model through the generated base class.
 * initView sets up the screen and wires events, and initData observes the submit result.
 */
@AndroidEntryPoint(BaseActivity::class)
class MsgFeedbackActivity :
    Hilt_MsgFeedbackActivity<ActivityMsgFeedbackBinding, UserModel>(
        ActivityMsgFeedbackBinding::inflate,
        UserModel::class.java
    ) {

    companion object {
        /**
         * Intent extra key. Its value must be JSON that Gson can map to FBMsgReplyDetailsResponse,
         * or the screen closes at once.
         */
        const val ACTIVITY_PARAMS = "params"
    }

    /**
     * Loading dialog created in initView and shown when submit starts. dismissDialog hides it on a
     * validation failure, on an exception, or when the server reply arrives.
     */
    private var dialog: Dialog? = null


    /**
     * 反馈消息详情数据
     */
    private var detailsData: FBMsgReplyDetailsResponse? = null

    /**
     * Adapter for the editable picture grid. Its mData holds picture items of type 2, whose extra
     * is the compressed File, and at most one trailing add tile of type 1 whose extra is null.
     */
    private lateinit var feedbackScreenshotsAdapter: FeedbackScreenshotsAdapter
    /**
     * Bottom chooser for camera or gallery. Kept in a field so showAvatarDialog can skip opening a
     * second copy while one is showing.
     */
    private var dialogAvatar: Dialog? = null
    /**
     * Target URI given to the camera app. It is set in takePhoto before the launch and read back
     * by cameraLauncher.
     */
    private var takePictureUri: Uri? = null
    /**
     * The camera writes the full image to takePictureUri, so on RESULT_OK that URI is compressed
     * and the returned intent data is ignored.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                takePictureUri?.let { picCompress(it) }
            }
        }

    /**
     * Used on Android 13 and up for the system photo picker. The chosen image URI comes back as
     * the result intent's data.
     */
    private val mediaStorePickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    picCompress(uri)
                }
            }
        }

    /**
     * Used below Android 13 for ACTION_PICK after the storage permission is granted. It handles
     * the result the same way as the photo picker.
     */
    private val intentPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.data?.let { uri ->
                    picCompress(uri)
                }
            }
        }

    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }


    /**
     * Order matters here: the details must be parsed before any view reads them, and initEvent is
     * called last so the submit button is wired only after the adapters exist.
     */
    override fun initView() {
        super.initView()
        setTvTitle(R.string.additional_feedback)
        dialog = DialogUtils.showLoad(this)

        // 获取传递过来的反馈消息详情数据
        detailsData = GsonUtils.fromJson(intent.getStringExtra(ACTIVITY_PARAMS), FBMsgReplyDetailsResponse::class.java)
        // A missing extra or JSON that cannot be parsed leaves detailsData null. The return stops
        // the rest of setup from running on a finishing screen.
        if (detailsData == null) {
            finish()
            return
        }
        //反馈问题类型
        viewModel.viewModelScope.launch {
            // getQuestionTypeName is called inside a coroutine, and a null result shows an empty
            // label instead of "null".
            binding.msgReplay.tvType.text = viewModel.getQuestionTypeName(detailsData?.questionType) ?: ""
        }

        //反馈问题描述
        binding.msgReplay.tvDescription.text = detailsData?.contentDescription
        //提交时间
        binding.msgReplay.appCompatTextView2.visibility = View.GONE
        // The submit-date row and its label are both hidden on this screen.
        binding.msgReplay.tvDate.visibility = View.GONE

        //反馈，用户提交的图片
        val mData = arrayListOf<FeedbackImgItem>()
        // This is a separate, display-only adapter for the images already sent. Only entries that
        // BmpUtils.isImageUrl accepts become items of type 3, with the URL string as extra. The
        // grid is hidden when none pass.
        val adapter = FeedbackScreenshotsAdapter(this, mData)
        detailsData?.imgList?.forEach {
            if (BmpUtils.isImageUrl(it)) {
                val item = FeedbackImgItem(3)
                item.extra = it
                adapter.mData.add(item)
            }
        }
        binding.msgReplay.rvIcon.visibility =
            if (adapter.mData.isEmpty()) View.GONE else View.VISIBLE
        binding.msgReplay.rvIcon.apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        // Any tap opens the preview screen with the whole image list serialized under the "data"
        // key, whichever item was tapped.
        adapter.setItemClickListener { _, _ ->
            startActivity(Intent(this, ImgPreviewActivity::class.java).apply {
                putExtra("data", GsonUtils.toJson(adapter.mData))
            })
        }

        // editTextMulti 设置，反馈描述
        binding.etFeedbackContentDesc.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            isSingleLine = false
            setHorizontallyScrolling(false)
            // The emoji-blocking filter from ProhibitEmojiUtils is built with a length of 500,
            // which matches the counter text below.
            filters =
                ProhibitEmojiUtils.inputFilterProhibitEmoji(500) //限制最多输入500 个
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable) {
                    // Counts characters of the full current text, so typing 12 characters shows
                    // "12/500".
                    val len = binding.etFeedbackContentDesc.text.toString().length.toString()
                    binding.tvFeedbackSubmitContentNum.text = "$len/500" //输入字数
                }
            })

        }

        //反馈，图片设置
        val mScreenshotsList: ArrayList<FeedbackImgItem> = ArrayList()
        feedbackScreenshotsAdapter = FeedbackScreenshotsAdapter(this, mScreenshotsList)
        // The grid starts with just the add tile, so the list size is the picture count plus one
        // while fewer than three pictures exist.
        feedbackScreenshotsAdapter.mData.add(
            FeedbackImgItem(1)
        )
        binding.rcvFeedbackScreenshots.apply {
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = feedbackScreenshotsAdapter
        }
        feedbackScreenshotsAdapter.setFeedbackClickListener(object :
            FeedbackScreenshotsAdapter.FeedbackClickListener {
            override fun onAdd(feedbackImgItem: FeedbackImgItem, position: Int) {
                // The camera permission is requested even before the gallery is chosen. The
                // chooser opens only after the permission callback runs.
                PermissionUtils.checkRequestPermissions(
                    lifecycle,
                    getString(R.string.permission_camera),
                    PermissionUtils.PERMISSION_GROUP_CAMERA
                ) {
                    showAvatarDialog()
                }
            }

            // Ignored when only the add tile remains. With three pictures and no add tile,
            // deleting one leaves two type-2 items, so a new add tile is appended: size 3, count
            // shown 2. With [pic, pic, add], deleting one gives [pic, add] and count 1.
            override fun onDel(feedbackImgItem: FeedbackImgItem, position: Int) {
                val mData = feedbackScreenshotsAdapter.mData
                if (mData.size > 1) {
                    mData.remove(feedbackImgItem)
                    if (mData[mData.size - 1].itemType == 2) {
                        mData.add(
                            FeedbackImgItem(1)
                        )
                    }
                    feedbackScreenshotsAdapter.notifyDataSetChanged()
                    updatePicNums(mData.size - 1)
                }
            }
        })
        initEvent()
    }

    private fun showAvatarDialog() {
        // Prevents stacking a second chooser when the add tile is tapped again while one is
        // showing.
        if (dialogAvatar != null && dialogAvatar!!.isShowing) {
            return
        }
        val inflater = layoutInflater
        val view: View = inflater.inflate(R.layout.dialog_photo_choose, null)
        dialogAvatar = Dialog(this, R.style.transparentFrameWindowStyle)
        dialogAvatar!!.setContentView(
            view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        val window = dialogAvatar?.window
        window!!.setWindowAnimations(R.style.picker_view_slide_anim)
        val lp = window.attributes
        lp.x = 0
        // The y offset is set to the display height in pixels, and the width is set to match the
        // parent, before the attributes are applied below.
        var screenHeight = windowManager.defaultDisplay.height
        lp.y = screenHeight
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.findViewById<View>(R.id.photograph)?.setOnClickListener {
            dialogAvatar?.dismiss()
            takePhoto()
        }
        view.findViewById<View>(R.id.albums)?.setOnClickListener {
            dialogAvatar?.dismiss()
            pickFromAlbums()
        }
        view.findViewById<View>(R.id.cancel)?.setOnClickListener { dialogAvatar?.dismiss() }
        // The edited attributes are applied through onWindowAttributesChanged before show, and
        // tapping outside dismisses the chooser.
        dialogAvatar?.onWindowAttributesChanged(lp)
        dialogAvatar?.setCanceledOnTouchOutside(true)
        dialogAvatar?.show()
    }

    private fun takePhoto() {
        // The camera permission is checked again here because takePhoto can be reached only after
        // the chooser, not directly from onAdd.
        PermissionUtils.checkRequestPermissions(
            lifecycle,
            getString(R.string.permission_camera),
            PermissionUtils.PERMISSION_GROUP_CAMERA
        ) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // A new image file is created for each shot, and its URI is stored before the launch
            // so the result callback can find it.
            takePictureUri = UriUtils.file2Uri(AppUtils.createImageFile())
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The "orientation" extra is only added on Android 10 and above.
                intent.putExtra("orientation", 0)
            }
            cameraLauncher.launch(intent)
        }
    }

    private fun pickFromAlbums() { //选择照片(Android 13以上使用系统照片选择器相册)
        // The Android 13+ branch launches the system picker without requesting storage permission.
        // Older versions go through the permission check first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            mediaStorePickLauncher.launch(intent)
        } else {
            PermissionUtils.checkRequestPermissions(
                lifecycle,
                getString(R.string.permission_sdcard),
                PermissionUtils.PERMISSION_STORAGE
            ) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                intentPickLauncher.launch(intent)
            }
        }
    }

    /**
     * 对图片进行压缩
     *
     * @param inputUri 原图Uri
     */
    private fun picCompress(inputUri: Uri) {
        // A URI that UriUtils cannot turn into a File shows the failure toast, and no thread is
        // started.
        val inputFile = UriUtils.uri2File(inputUri)
        if (inputFile == null) {
            ToastUtils.showToast(R.string.img_fail_tip)
            return
        }
        // Luban's get() compresses synchronously, so it runs on a plain thread and hands the
        // result back with runOnUiThread.
        Thread {
            var compressInputList: List<File>? = null
            try {
                // ignoreBy(100) tells Luban to leave small files uncompressed. The filter returns
                // false for empty paths and GIF files, so those are not compressed. Output files
                // go to Global.LUBAN_CACHE_DIR, which onDestroy clears.
                compressInputList = Luban.with(this@MsgFeedbackActivity).load(inputFile).ignoreBy(100)
                    // 设置忽略大小
                    .filter { path: String? ->
                        !(TextUtils.isEmpty(path) || path!!.lowercase(Locale.ENGLISH)
                            .endsWith(".gif"))
                    } // 设置压缩规则，GIF 不压缩
                    .setTargetDir(Global.LUBAN_CACHE_DIR)
                    .get()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val compressed = compressInputList
            runOnUiThread {
                // The thread can finish after the activity is gone. Touching the adapter then
                // would update a destroyed screen, so it returns early.
                if (isDestroyed) return@runOnUiThread
                // An IOException leaves the list null, so the picture is not added.
                if (compressed != null && compressed.isNotEmpty()) {
                    val compressedFile = compressed[0]
                    updateFeedbackPicList(compressedFile)
                } else if (compressed == null) {
                    // An empty result list shows no toast and adds nothing. Only a null list,
                    // which comes from an IOException, shows the toast.
                    ToastUtils.showToast(R.string.img_fail_tip)
                }
            }
        }.start()

    }

    /**
     * 监听到选择了图片，刷新列表数据
     *
     * @param compressedFile 压缩后的待上传文件
     */
    private fun updateFeedbackPicList(compressedFile: File) {
        // A new picture is always inserted before the trailing add tile. For example, [add]
        // becomes [pic, add] with count 1, and [pic, add] becomes [pic, pic, add] with count 2. At
        // size 3 the last slot, which is the add tile, is turned into the third picture, giving
        // count 3 and no add tile.
        val mData = feedbackScreenshotsAdapter.mData
        if (mData.size < 3) {
            val feedbackImgItem = FeedbackImgItem(
                2
            )
            feedbackImgItem.extra = compressedFile
            mData.add(mData.size - 1, feedbackImgItem)
            // The last slot is reset to a clean add tile so an earlier picture reference cannot
            // linger on it.
            mData[mData.size - 1].extra = null
            mData[mData.size - 1].itemType = 1
            updatePicNums(mData.size - 1)
        } else if (mData.size == 3) {
            val feedbackImgItem = mData[2]
            feedbackImgItem.extra = compressedFile
            feedbackImgItem.itemType = 2
            updatePicNums(mData.size)
        }
        feedbackScreenshotsAdapter.notifyDataSetChanged()
    }

    /**
     * Writes the counter as "n/3". Callers pass the picture count, not the list size.
     */
    private fun updatePicNums(picNum: Int) {
        binding.tvFeedbackPicNum.text = "$picNum/3"
    }


    /**
     * 初始化点击事件
     */
    private fun initEvent() {
        // Only the finish button is wired, and it runs clickFinishBtn.
        setViewsClickListener(
            { clickFinishBtn() },
            binding.btnFinish //发送按钮
        )
    }

    //发送反馈
    private fun clickFinishBtn() {
        // The dialog is shown before the checks, so every early return must call dismissDialog or
        // the dialog stays on screen.
        dialog?.show()
        //没有网络，添加反馈页面提交失败
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showToast(getString(R.string.not_network_tips))
            dismissDialog()
            return
        }
        //1.提交描述文件去掉首尾空格后为空，则弹框提示：您要反馈的问题描述不能为空
        val trim = binding.etFeedbackContentDesc.getText().toString().trim()
        // Text made only of spaces or line breaks counts as empty and blocks the submit.
        if (trim.length == 0) {
            ToastUtils.showToast(getString(R.string.empty_desc_tips))
            dismissDialog()
            return
        }

        viewModel.launchUI {
            // All form parts are built inside the view-model coroutine, so the awaited log
            // cropping below does not block the click handler.
            val builder: MultipartBody.Builder = MultipartBody.Builder()
            try {
                //userId
                val userId: String = SpUtils.getValue("USER_ID", "")!!
                if (userId.isNotEmpty()) {
                    builder.addFormDataPart(
                        "userId",
                        userId
                    )
                }

                //反馈ID 非空才添加
                val feedbackId = detailsData?.feedbackId
                // The feedbackId of the earlier message links this reply to it and is added only
                // when present.
                if (!feedbackId.isNullOrEmpty()) {
                    builder.addFormDataPart(
                        "feedbackId",
                        feedbackId
                    )
                }

                //反馈描述
                builder.addFormDataPart(
                    "context",
                    binding.etFeedbackContentDesc.text.toString().trim())

                //问题处理时间戳
                val handleTimeStamp = System.currentTimeMillis() / 1000
                builder.addFormDataPart(
                    "handleTimestamp",
                    handleTimeStamp.toString()
                )
                //手机型号
                builder.addFormDataPart(
                    "phoneModel",
                    "${AppUtils.getPhoneType()} (${AppUtils.getOsVersion()})"
                )
                //时区
                val tz = TimeZone.getDefault()
                val isDSTShift = tz.inDaylightTime(TimeUtils.getGreenDate())
                // The offset is in milliseconds and is sent as minutes. UTC+8 without daylight
                // time gives 28800000 / 1000 / 60 = 480. When daylight time applies at
                // TimeUtils.getGreenDate(), getOffset at that instant, which includes the shift,
                // replaces rawOffset.
                val zoneOffset =
                    if (isDSTShift) tz.getOffset(TimeUtils.getGreenDate().time) else tz.rawOffset
                builder.addFormDataPart(
                    "timeZone",
                    (zoneOffset / 1000 / 60).toString()
                )
                //反馈图片
                val fileList = feedbackScreenshotsAdapter.mData
                // Only items with a non-null extra are sent, which skips the add tile. Indices
                // above 2 are ignored, and each picture is added as an "imgFiles" part named after
                // its file.
                for (index in fileList.indices) {
                    val item = fileList[index]
                    if (item.extra != null) {
                        val file = item.extra as File
                        if (index == 0 || index == 1 || index == 2) {
                            val requestFile: RequestBody =
                                file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                            // 表单类型
                            builder.addFormDataPart(
                                "imgFiles",
                                file.name, requestFile
                            )
                        }
                    }
                }

                //附加日志文件
                var isAttachmentLog = binding.tvFeedbackLog.isChecked
                // Every .txt or "zh"-ending file in the app log folder is collected. The list is
                // sorted in descending path order and then packed under a 10 MiB total.
                if (isAttachmentLog) {
                    try {
                        val appLogFile = FileUtils.getFileByPath(LogUtils.appLogPath())
                        if (appLogFile.parent != null) {
                            val appLogFileList = FileUtils.listFilesInDirWithFilter(
                                appLogFile.parent
                            ) { pathname -> (pathname != null) && (pathname.absolutePath.endsWith("zh") || pathname.absolutePath.endsWith("txt")) }
                            appLogFileList?.sortDescending()
                            if (appLogFileList != null && appLogFileList.size > 0) {
                                //最大压缩的文件的大小
                                var maxSize = 10 * 1024 * 1024
                                var size = 0L
                                var zipFileList = arrayListOf<File>()
                                for (i in 0..< appLogFileList.size) {
                                    size += appLogFileList[i].length()
                                    if (size > maxSize) {
                                        break
                                    }
                                    zipFileList.add(appLogFileList[i])
                                }
                                //如果当前文件夹下的文件都大于10M，那么只对最新的文件截取末尾的10M内容添加到集合中
                                if (zipFileList.isEmpty()) {
                                    val compressDeferred = async {
                                        cropStringFile(appLogFileList[0], 10 * 1024 * 1024L)
                                    }
                                    val cropFile = compressDeferred.await()
                                    if (cropFile != null) {
                                        zipFileList.add(cropFile)
                                    }
                                }
                                if (zipFileList.isNotEmpty()) {
                                    //压缩文件
                                    val zipFileName =
                                        "${appLogFile.parent}${File.separator}feedback_app_${
                                            System.currentTimeMillis() / 1000
                                        }.zip"
                                    val zipFile = FileUtils.getFileByPath(zipFileName)
                                    ZipUtils.zipFiles(zipFileList, zipFile)
                                    val zipRequestFile =
                                        zipFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                                    builder.addFormDataPart(
                                        "imgFiles",
                                        zipFile.name, zipRequestFile
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failure while packing the app logs is only printed, so the submit
                        // still goes ahead without that archive.
                        e.printStackTrace()
                    }

                }

                //附加蓝牙日志
                if (binding.tvFeedbackLog.isChecked) {
                    try {
                        val bleLogParentDir =
                            FileUtils.getFileByPath(LogUtils.bleLogPath()).parent
                        if (null != bleLogParentDir) {
                            val logFileList = FileUtils.listFilesInDirWithFilter(
                                bleLogParentDir
                            ) { pathname ->
                                (pathname != null) && (pathname.absolutePath.endsWith(
                                    "zh"
                                ) || pathname.absolutePath.endsWith(
                                    "txt"
                                ))
                            }
                            logFileList?.sortDescending()
                            if (logFileList?.size ?: 0 > 0) {
                                //最大压缩的文件的大小
                                var maxSize = 10 * 1024 * 1024
                                var size = 0L
                                var zipFileList: ArrayList<File> = ArrayList()
                                for (i in 0..<logFileList.size) {
                                    size += logFileList[i].length()
                                    if (size > maxSize) {
                                        break
                                    }
                                    zipFileList.add(logFileList[i])
                                }
                                //如果当前文件夹下的文件都大于10M，那么只对最新的文件截取末尾的10M内容添加到集合中
                                if (zipFileList.size == 0) {
                                    val compressDeferred = async {
                                        cropStringFile(logFileList[0], 10 * 1024 * 1024L)
                                    }
                                    val cropFile = compressDeferred.await()
                                    if (cropFile != null) {
                                        zipFileList.add(cropFile)
                                    }
                                }

                                if (zipFileList.isNotEmpty()) {
                                    //压缩文件
                                    val zipFileName =
                                        "${bleLogParentDir}${File.separator}feedback_ble_${
                                            System.currentTimeMillis() / 1000
                                        }.zip"
                                    val zipFile = FileUtils.getFileByPath(zipFileName)
                                    ZipUtils.zipFiles(zipFileList, zipFile)
                                    val zipRequestFile =
                                        zipFile.asRequestBody("application/octet-stream".toMediaTypeOrNull())
                                    builder.addFormDataPart(
                                        "imgFiles",
                                        zipFile.name, zipRequestFile
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                try {
                    // The form is only built and passed on here. The reply arrives through the
                    // feedBackMsgSave LiveData observed in initData, and the loading dialog stays
                    // up until then.
                    val requestBody: RequestBody = builder.build()
                    viewModel.feedBackMsgSave(requestBody)
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissDialog()
                }
            } catch (e: Exception) {
                // Any other failure while building the form shows the generic failure toast and
                // closes the loading dialog.
                e.printStackTrace()
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
                dismissDialog()
            }
        }



    }

    /**
     * Runs on the IO dispatcher and gives up after 30 seconds, returning null. Any exception also
     * gives null. The new file is named by appending the name without extension, "_", the seconds
     * timestamp and ".zh" to FileUtils.getDirName's result.
     */
    suspend fun cropStringFile(file: File, fileSizeLimit: Long): File? {
        return withContext(Dispatchers.IO) {
            withTimeoutOrNull(30000L) {
                var newFile: File? = null
                try {
                    val dir = FileUtils.getDirName(file)
                    val fileName = FileUtils.getFileNameNoExtension(file)
                    val timestamp = System.currentTimeMillis() / 1000
                    val newFileName = "${dir}${fileName}_${timestamp}.zh"
                    FileUtils.createOrExistsFile(newFileName)
                    newFile = FileUtils.getFileByPath(newFileName)
                    // This is the share of entries to skip from the start. A 40 MiB file with a 10
                    // MiB limit gives 1 - 0.25 = 0.75, so the last quarter of the entries is kept.
                    val percent = 1 - (fileSizeLimit * 1.0f / file.length())
                    // The whole file is read into memory, line breaks are removed, and the text is
                    // split on "#". The kept pieces are written back without "#" between them.
                    val str = FileIOUtils.readFile2String(file).replace("\n", "").replace("\r", "")
                    val list = str.split("#").toMutableList()
                    // For example, 200 entries with a percent of 0.75 start at index 150 and
                    // append entries 150 to 199 one by one.
                    for (i in (list.size * percent).toInt()..list.size - 1) {
                        writeFileFromString(newFile, list[i], true)
                    }
                    com.blankj.utilcode.util.LogUtils.d("cropStringFile newFilePath:${newFileName},size:${newFile.length()}")
                    newFile
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

     /**
      * Returns false when the file or content is null, or when the file is not an existing regular
      * file. It writes through a BufferedWriter closed in finally, and returns false on an
      * IOException while writing.
      */
     fun writeFileFromString(file: File?, content: String?, append: Boolean): Boolean {
        if (file == null || content == null) {
            return false
        }
        if (!file.isFile || !file.exists()) {
            return false
        }
        var bw: BufferedWriter? = null
        try {
            bw = BufferedWriter(FileWriter(file, append))
            bw.write(content)
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            if (null != bw) {
                try {
                    bw.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return true
    }


    /**
     * The observer runs once for each submit reply, whatever the result.
     */
    override fun initData() {
        super.initData()
        val feedBackMsgSave = viewModel.feedBackMsgSave
        feedBackMsgSave.observe(this, Observer { s: String? ->
            dismissDialog()
            // Zip archives made for the upload are removed from both log folders as soon as any
            // reply arrives.
            FileUtils.deleteFilesInDirWithFilter(FileUtils.getFileByPath(LogUtils.appLogPath()).parent) { pathname -> (pathname != null) && pathname.absolutePath.endsWith("zip") }
            FileUtils.deleteFilesInDirWithFilter(FileUtils.getFileByPath(LogUtils.bleLogPath()).parent) { pathname -> (pathname != null) && pathname.absolutePath.endsWith("zip") }
            if (!TextUtils.isEmpty(s) && s != null) {
                // "0000" shows the success toast, sets RESULT_OK and closes the screen. "0001" and
                // "0010" only show a toast, and any other code shows nothing, leaving the form for
                // a retry.
                when(s) {
                    "0000" -> {
                        ToastUtils.showToast(getString(R.string.submit_feedback_success))
                        setResult(Activity.RESULT_OK)
                        finish()
                    }

                    "0001" -> ToastUtils.showToast(getString(R.string.operation_failed_tips))
                    "0010" -> ToastUtils.showToast(getString(R.string.empty_request_parameter_tips))
                }
            }
        })

    }

    /**
     * Shared by every exit path of the submit flow so the loading dialog is always closed the same
     * way.
     */
    fun dismissDialog() {
        DialogUtils.dismissDialog(dialog)
    }

    /**
     * 删除日志文件夹下所有的zip文件
     */
    private fun deleteDirAllZip() {
        val appLogFile = FileUtils.getFileByPath(LogUtils.appLogPath())
        if (appLogFile.parent != null) {
            val appLogFileList =
                FileUtils.listFilesInDirWithFilter(appLogFile.parent) { pathname -> (pathname != null) && pathname.absolutePath.endsWith("zip") }
            for (zipFile in appLogFileList) {
                FileUtils.delete(zipFile)
            }
        }
        val bleLogParentDir = FileUtils.getFileByPath(LogUtils.bleLogPath()).parent
        if (null != bleLogParentDir) {
            val logFileList = FileUtils.listFilesInDirWithFilter(
                bleLogParentDir
            ) { pathname -> (pathname != null) && pathname.absolutePath.endsWith("zip") }
            for (zipFile in logFileList) {
                FileUtils.delete(zipFile)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs inside AppUtils.tryBlock after super.onDestroy. It removes leftover log
        // zips and every file Luban wrote to its cache folder during this screen.
        AppUtils.tryBlock {
            //删除日志压缩文件
            deleteDirAllZip()
            //鲁班压缩删除缓存区
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
        }

    }
}
