/*
 * Lets a tester pick a .bin firmware file from the app's firmware folder and push it to the
 * connected watch, over BLE or over SPP, through DeviceModel's big-data upload. Choosing a file in
 * the list dialog sets selectFile and the name label. A send button then reads the whole file into
 * memory, records its size in fileSize and starts the upload under the type "ota". The upload
 * state flow sets startTime on Start and turns each Progress into a piece count and an average
 * speed, so Start must arrive before Progress for the speed to mean anything.
 */
package com.zaldevel.infowear.ui.debug

import android.view.Gravity
import android.view.View
import android.widget.Button
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.zaldevel.infowear.base.BaseActivity
import com.zaldevel.infowear.databinding.ActivityDebugFirewareUpgradeBinding
import com.zaldevel.infowear.databinding.DialogDebugBinListBinding
import com.zaldevel.infowear.datasource.bean.DeviceUploadState
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.dialog.customdialog.MyDialog
import com.zaldevel.infowear.expansion.lifecycleScopeLaunchRepeatOnStarted
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Firmware upgrade test: a firmware file chosen from the firmware folder is sent to the connected
 * watch over BLE or over SPP (as "ota"), with its progress and speed.
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugFirewareUpgradeActivity : Hilt_DebugFirewareUpgradeActivity<ActivityDebugFirewareUpgradeBinding, DeviceModel>(
    ActivityDebugFirewareUpgradeBinding::inflate, DeviceModel::class.java
), View.OnClickListener {

    /**
     * The folder is fixed when the activity is made, but the file button lists it again on each
     * press, so files copied in later still show up.
     */
    private val mFilePath = PathUtils.getAppDataPathExternalFirst() + "/otal/firmware"
    private var selectFile: File? = null
    private var dialog: MyDialog? = null
    /**
     * Set by the Start state and read by each Progress state; it stays zero until an upload
     * starts.
     */
    private var startTime = 0L
    /**
     * Byte length of the file last sent; Progress uses it to estimate how many bytes have gone out
     * from the piece count.
     */
    private var fileSize = 0

    override fun setTitleId(): Int = binding.title.root.id

    override fun initView() {
        super.initView()
        setTvTitle("固件升级")
        binding.tvTip1.text = "固件目录：$mFilePath"
        setViewsClickListener(this, binding.btnFile, binding.btnBle, binding.btnSpp)
    }

    override fun initData() {
        super.initData()
        lifecycleScopeLaunchRepeatOnStarted {
            viewModel.startUploadBigData.collect {
                when (it) {
                    is DeviceUploadState.Start -> startTime = System.currentTimeMillis()
                    is DeviceUploadState.Progress -> {
                        // Elapsed time is clamped to at least 1 ms, so seconds is never zero; for
                        // example, 2500 ms gives 2.5 s.
                        val seconds = (System.currentTimeMillis() - startTime).coerceAtLeast(1) / 1000f
                        // Bytes sent are estimated pro rata: a 200000-byte file at piece 50 of 200
                        // gives 50000 bytes, and 50000 / 1024 / 2.5 s shows about 19 KB/s.
                        // Multiplying in Long before dividing keeps the fraction from being lost
                        // to integer division.
                        val sent = fileSize.toLong() * it.curPiece / it.dataPackTotalPieceLength
                        binding.tvSpeed.text = "${it.curPiece}/${it.dataPackTotalPieceLength}  ${(sent / 1024f / seconds).toInt()} KB/s"
                    }
                    is DeviceUploadState.Success -> binding.tvSpeed.text = if (it.code == 0) "升级成功" else "升级失败：${it.code}"
                    is DeviceUploadState.Timeout -> binding.tvSpeed.text = "超时"
                    is DeviceUploadState.Fail -> binding.tvSpeed.text = "失败：${it.msg}"
                    is DeviceUploadState.End -> {}
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnFile.id -> {
                // Only names ending in ".bin" qualify; an empty or missing result gives the toast
                // and no dialog.
                val list = FileUtils.listFilesInDirWithFilter(mFilePath) { it.name.endsWith(".bin") }
                if (list.isNullOrEmpty()) {
                    ToastUtils.showToast("$mFilePath 目录下有效文件为空！")
                    return
                }
                showListDialog(list)
            }
            // Both send buttons share the same checks, and only the upload call at the end
            // differs.
            binding.btnBle.id, binding.btnSpp.id -> {
                val file = selectFile
                if (file == null) {
                    ToastUtils.showToast("未选择固件文件")
                    return
                }
                if (!viewModel.isConnected()) {
                    ToastUtils.showToast("未连接")
                    return
                }
                // The whole file is held in memory as one array; a null result means the read
                // failed.
                val bytes = FileIOUtils.readFile2BytesByStream(file)
                if (bytes == null) {
                    ToastUtils.showToast("读取固件文件失败")
                    return
                }
                // Set before the upload starts, so the Progress states of this upload use this
                // file's size.
                fileSize = bytes.size
                if (v.id == binding.btnBle.id) viewModel.startUploadBigData("ota", bytes, true)
                else viewModel.startUploadBigDataUseSpp("ota", bytes, true)
            }
        }
    }

    private fun showListDialog(list: List<File>) {
        val dialogBinding = DialogDebugBinListBinding.inflate(layoutInflater)
        // A new dialog is built on each press and replaces the stored reference; each file button
        // dismisses whichever dialog is current.
        dialog = CustomDialog.builder(this).setContentView(dialogBinding.root)
            .setWidth(AppUtils.getScreenWidth())
            .setHeight((AppUtils.getScreenHeight() * 0.8f).toInt())
            .setGravity(Gravity.CENTER)
            .build()
        dialogBinding.etSearch.visibility = View.GONE
        // One button per file, in the order the listing returns them.
        list.forEach { file ->
            val button = Button(this)
            button.isAllCaps = false
            button.text = file.name
            // Choosing a file only records it; nothing is sent until BLE or SPP is pressed.
            button.setOnClickListener {
                binding.tvName.text = "文件名： ${file.name}"
                selectFile = file
                dialog?.dismiss()
            }
            dialogBinding.listLayout.addView(button)
        }
        dialog?.show()
    }
}
