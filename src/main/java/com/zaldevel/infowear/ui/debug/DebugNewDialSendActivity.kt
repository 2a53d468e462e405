/*
 * Debug screen that unpacks a dial archive named by the "path" extra, lists the dial folders found
 * inside, and uploads a chosen dial to the device through DeviceModel. Flow: initView checks the
 * path, then unzipFile extracts on an IO thread and calls initRv. initRvData fills mDatas, which
 * the adapter from initAdapter shares by reference. Tapping an item opens showSendDialog, and
 * sendDialStatus asks the view model for the device's large-file state. The first collector in
 * initData reacts to READY by calling sendDial, and the second collector shows upload progress.
 * sendEffPath carries the chosen preview image from the request to the upload dialog.
 */
package com.zaldevel.infowear.ui.debug

import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.databinding.ActivityDebugNewDialSendBinding
import com.zaldevel.infowear.databinding.DialogDebugNewDialSleBinding
import com.zaldevel.infowear.databinding.ItemDebugNewDialBinding
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.DownloadDialog
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.ui.adapter.CommonAdapter
import com.zaldevel.infowear.ui.debug.bean.DebugItemDial
import com.zaldevel.infowear.utils.GlideApp
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_DebugNewDialSendActivity parent named below. The lambda inflates the
 * screen binding, and DeviceModel is the view model class handed to that base.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugNewDialSendActivity :
    Hilt_DebugNewDialSendActivity<ActivityDebugNewDialSendBinding, DeviceModel>({
        ActivityDebugNewDialSendBinding.inflate(it)
    }, DeviceModel::class.java) {
    // Extraction folder under the app data path. Zip files stored here survive the cleanup in
    // unzipFile, while everything else is replaced on each run.
    private val mDialFilePath = PathUtils.getAppDataPathExternalFirst() + "/otal/newDial/dial"
    // Archive path read from the intent in initView. An empty value ends the screen before any
    // extraction starts.
    private var dialZipFilePath: String = ""
    // Same list instance the adapter reads, so initRvData must finish filling it before the
    // adapter is attached.
    private var mDatas = mutableListOf<DebugItemDial>()
    // Replaced on every Start upload state and cancelled on Success, Timeout or Fail. It stays
    // null until the first upload starts.
    var uploadDialog: DownloadDialog? = null

    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("新云表盘工具")
        // A missing extra becomes an empty string, which the check below turns into a toast and
        // finish().
        dialZipFilePath = intent.getStringExtra("path") ?: ""
        if (dialZipFilePath.isNullOrEmpty()) {
            ToastUtils.showToast("文件异常")
            finish()
            return
        }
        unzipFile()
    }

    // Built on the first Loading emission, then reused for every later show and dismiss.
    val loadDialog by lazy { DialogUtils.showLoad(this) }

    private fun unzipFile() {
        ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<String?>() {
            override fun doInBackground(): String? {
                // clear previous extraction, keeping only zip files
                FileUtils.deleteFilesInDirWithFilter(mDialFilePath) {
                    // Null entries are kept rather than deleted.
                    if (it == null) return@deleteFilesInDirWithFilter false
                    if (it.isDirectory) return@deleteFilesInDirWithFilter true
                    val absolutePath = it.absolutePath
                    // The test is a plain suffix on the full path with no dot, so any name ending
                    // in "zip" is kept.
                    if (!absolutePath.endsWith("zip")) {
                        return@deleteFilesInDirWithFilter true
                    }
                    return@deleteFilesInDirWithFilter false
                }
                // The list of extracted files is ignored, and onSuccess ignores the returned path
                // too.
                ZipUtils.unzipFile(dialZipFilePath, mDialFilePath)
                return mDialFilePath
            }

            override fun onSuccess(result: String?) {
                initRv()
            }

            // On failure initRv never runs, so the list stays empty with no adapter.
            override fun onFail(t: Throwable?) {
                LogUtils.e(t)
                ToastUtils.showToast("文件异常")
            }
        })
    }

    private fun initRv() {
        // Data is collected before the adapter is created because the adapter wraps mDatas as it
        // stands.
        initRvData()
        val rvList = binding.rvList
        rvList.adapter = initAdapter()
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.setHasFixedSize(true);
    }

    private fun initRvData() {   //解压得到目录
        mDatas.clear()
        var num = 1
        // The filter's return value and the returned list are discarded. Items reach mDatas only
        // as a side effect of the filter.
        FileUtils.listFilesInDirWithFilter(mDialFilePath) {
            if (it == null) return@listFilesInDirWithFilter false
            if (it.isDirectory) {//得到dial目录
                val debugItemDial = DebugItemDial("", "", "")
                val split = FileUtils.getFileName(it).split("_")
                // Folder names with fewer than nine underscore-separated parts are skipped without
                // using up a number.
                if (split.size < 9) return@listFilesInDirWithFilter false
                // Part 0 and any parts after index 8 are dropped. For example, "x_a_b_c_d_e_f_g_h"
                // as the first accepted folder becomes "1-a_b_c_d_e_f_g_h".
                debugItemDial.name =
                    num.toString() + "-" + split[1] + "_" + split[2] + "_" + split[3] + "_" + split[4] + "_" + split[5] + "_" + split[6] + "_" + split[7] + "_" + split[8]
                var isHasImgEffect = false
                var isHasHor = false
                val listFilesInDir = FileUtils.listFilesInDir(it)
                // This inner it is each entry of the dial folder, shadowing the folder itself.
                listFilesInDir.forEach {
                    //遍历dial目录 获取img_effect.png 和hor.bin
                    if (TextUtils.equals(it.name, "img_effect.png")) {
                        debugItemDial.effPath = it.absolutePath
                        isHasImgEffect = true
                    }
                    if (TextUtils.equals(it.name, "hor.bin")) {
                        debugItemDial.binPath = it.absolutePath
                        isHasHor = true
                    }
                }
                // A folder is added only when it has both files, so numbering stays contiguous. If
                // the second folder lacks hor.bin, the third folder is labelled "2-".
                if (isHasImgEffect && isHasHor) {
                    mDatas.add(debugItemDial)
                    num++
                }
                return@listFilesInDirWithFilter isHasImgEffect && isHasHor
            }
            return@listFilesInDirWithFilter false
        }
    }

    private fun initAdapter(): CommonAdapter<DebugItemDial, ItemDebugNewDialBinding> {
        return object : CommonAdapter<DebugItemDial, ItemDebugNewDialBinding>(mDatas) {
            /**
             * Screen width is read once per adapter, not once per bind.
             */
            val sw = ScreenUtils.getScreenWidth()
            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemDebugNewDialBinding {
                return ItemDebugNewDialBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(v: ItemDebugNewDialBinding, t: DebugItemDial, position: Int) {
                // Three tiles share the width left after fixed margins. For a 1080 px screen at
                // density 3: 1080 - 84 - 54 - 90 = 852, and 852 / 3 gives a 284 px tile.
                val f: Float =
                    (sw - SizeUtils.dp2px(28f) - SizeUtils.dp2px(18f) - SizeUtils.dp2px(30f)) / 3f
                val ivItem = v.ivItem
                val layoutParams = ivItem.layoutParams
                layoutParams.width = f.toInt()
                // Height copies width so the preview is square.
                layoutParams.height = layoutParams.width
                ivItem.layoutParams = layoutParams
                v.tvItemName.text = t.name
                GlideApp.with(this@DebugNewDialSendActivity)
                    .load(FileUtils.getFileByPath(t.effPath)).centerInside()
                    .into(ivItem)
                ClickUtils.applySingleDebouncing(v.root) {
                    showSendDialog(t)
                }
            }
        }
    }

    private fun showSendDialog(t: DebugItemDial) {
        val dialBinding = DialogDebugNewDialSleBinding.inflate(layoutInflater)
        // The dialog can only be closed with its buttons, and its width is 80% of the screen: 1080
        // px gives 864 px.
        val dialog = CustomDialog.builder(this)
            .setContentView(dialBinding.root)
            .setCancelable(false)
            .setWidth((ScreenUtils.getScreenWidth() * 0.8).toInt())
            .build()
        dialog.show()
        dialBinding.apply {
            tvItemName.text = t.name
            GlideApp.with(this@DebugNewDialSendActivity).load(FileUtils.getFileByPath(t.effPath))
                .centerCrop().into(ivItem)
            btnTvLeft.text = getString(R.string.dialog_cancel_btn)
            btnTvRight.text = "发送"
            ClickUtils.applySingleDebouncing(btnTvLeft) { dialog.dismiss() }
            ClickUtils.applySingleDebouncing(btnTvRight) {
                // The dialog closes before the request goes out, so the Loading state can show its
                // own dialog.
                dialog.dismiss()
                sendDialStatus(t)
            }
            // Opening the test screen leaves this dialog open. The whole item is passed as JSON
            // under the "json" key.
            ClickUtils.applySingleDebouncing(btnTest) {
                startActivity(
                    Intent(
                        this@DebugNewDialSendActivity,
                        DebugNewDialTestActivity::class.java
                    ).putExtra("json", GsonUtils.toJson(t))
                )
            }
        }
    }

    private fun sendDialStatus(t: DebugItemDial) {
        // Despite its name, this holds the bytes of hor.bin. A failed read stops here with a
        // toast.
        val binPath = FileIOUtils.readFile2BytesByStream(t.binPath)
        if (binPath == null) {
            ToastUtils.showToast("读取表盘文件失败")
            return
        }
        // Stored before the request so the Start upload state can show this image in its dialog.
        sendEffPath = t.effPath
        // The reply does not come back here. It arrives on the getDeviceLargeFileState flow
        // collected in initData.
        viewModel.getDeviceLargeFileState(binPath, true, "1", "1")

    }


    override fun initData() {
        super.initData()
        // Each collector restarts whenever the activity returns to the started state.
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.getDeviceLargeFileState.collect {
                if (it is UiStateResult.Loading) {
                    if (it.loading) DialogUtils.showDialog(this@DebugNewDialSendActivity, loadDialog)
                    else DialogUtils.dismissDialog(loadDialog)
                } else if (it is UiStateResult.Success) {
                    // A success state with no result is reported as a sync failure.
                    if (it.result == null) {
                        ToastUtils.showToast(R.string.healthy_sports_sync_fail)
                        return@collect
                    }
                    val result = it.result!!
                    if (result.isTimeout) {
                        ToastUtils.showToast("Dial timeOut");
                        return@collect
                    }
                    val status = result.statusName
                    // Only the statuses named below are handled. Any other status falls through to
                    // the generic failure toast after the when block.
                    when (result.statusName) {
                        "LOW_BATTERY" -> {
                            ToastUtils.showToast(getString(R.string.ota_device_low_power_tips))
                            return@collect
                        }

                        "DUPLICATED", "DOWNGRADE", "LOW_STORAGE" -> {
                            ToastUtils.showToast(getString(R.string.ota_device_request_failed_tips) + " : " + status)
                            return@collect
                        }

                        "BUSY" -> {
                            ToastUtils.showToast(getString(R.string.ota_device_busy_tips))
                            return@collect
                        }

                        "READY" -> {
                            // READY with null data ends silently, with no upload and no toast.
                            if (result.data != null) {
                                LogUtils.e("Dial value = 0")
                                // Uploads result.data from the reply, not the bytes read in
                                // sendDialStatus.
                                sendDial(result.data!!)
                            }
                            return@collect
                        }

                        else -> {}
                    }
                    // Reached only for statuses not matched above.
                    ToastUtils.showToast(getString(R.string.ota_device_request_failed_tips) + " : " + status)
                }
            }
        }

        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.startUploadBigData.collect {
                when (it) {
                    is DeviceUploadState.Start -> {
                        // A new dialog is built on each Start, showing the image saved in
                        // sendEffPath.
                        uploadDialog =
                            DownloadDialog(
                                this@DebugNewDialSendActivity,
                                getString(R.string.theme_center_dial_up_load_title),
                                sendEffPath
                            )
                        uploadDialog?.tvSize?.text =
                            getString(R.string.theme_center_dial_up_load_tips)
                        uploadDialog?.showDialog()
                    }

                    is DeviceUploadState.Progress -> {
                        // Integer percent, truncated: piece 37 of 150 gives 3700 / 150 = 24.
                        LogUtils.e("onProgress ${(it.curPiece * 100) / it.dataPackTotalPieceLength}")
                        uploadDialog?.progressView?.max = it.dataPackTotalPieceLength
                        uploadDialog?.progressView?.progress = it.curPiece
                        uploadDialog?.tvProgress?.text =
                            "${(it.curPiece.toFloat() / it.dataPackTotalPieceLength * 100).toInt()}%"
                    }

                    is DeviceUploadState.Success -> {
                        ToastUtils.showToast("Dial onSuccess")
                        uploadDialog?.cancel()
                    }

                    is DeviceUploadState.End -> {
                    }

                    is DeviceUploadState.Timeout -> {
                        ToastUtils.showToast("Dial onTimeout")
                        uploadDialog?.cancel()
                    }

                    is DeviceUploadState.Fail -> {
                        ToastUtils.showToast("Dial onFail")
                        uploadDialog?.cancel()
                    }
                }
            }
        }
    }

    private var sendEffPath: String = ""
    // Passes the bytes on with the "watch" tag and flag as they stand. Progress then arrives on
    // the startUploadBigData flow.
    private fun sendDial(fileByte: ByteArray) {
        viewModel.startUploadBigData("watch", fileByte, true)
    }
}
