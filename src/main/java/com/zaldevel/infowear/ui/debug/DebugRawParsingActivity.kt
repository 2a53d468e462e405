/*
 * Decodes a BLE capture stored as hex text into protobuf messages. The file button lists matching
 * files in the app's external rawParsing folder, shows each one as a button in a dialog, and the
 * pick is kept in selectFile. The decode button reads that file, turns the hex into bytes and
 * parses them with two SEWear message classes from different packages. Each parse has its own try
 * block, so a failure in one does not stop the other, and the results are joined in tvResult. A
 * loading dialog that cannot be cancelled stays up while the work runs inside viewModel.launchUI.
 */
package com.zaldevel.infowear.ui.debug

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.zh.ble.wear.protobuf.WearProtos
import com.zaldevel.ble.utils.BleUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugRawParsingBinding
import com.zaldevel.infowear.databinding.DialogDebugBinListBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.dialog.customdialog.MyDialog
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel
import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * @desc ble原始数据解码页面
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugRawParsingActivity :
    Hilt_DebugRawParsingActivity<ActivityDebugRawParsingBinding, DeviceModel>(
        ActivityDebugRawParsingBinding::inflate,
        DeviceModel::class.java
    ),
    View.OnClickListener {
    override fun setTitleId(): Int = binding.title.root.id

    //文件夹
    private val mFilePath =
        PathUtils.getExternalAppFilesPath() + "/rawParsing"

    //选中文件
    private var selectFile: File? = null

    //列表弹窗
    private var dialog: MyDialog? = null
    private lateinit var dialogBinding: DialogDebugBinListBinding

    //加载弹窗
    val loadDialog: Dialog by lazy { DialogUtils.showLoad(this) }

    override fun initView() {
        super.initView()
        setTvTitle("BLE原始数据解码")
        // Both buttons go to onClick, which picks the action by view id.
        setViewsClickListener(this, binding.btnFile, binding.btnDecoding)
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnFile.id -> {
                // checkPermissions always returns true, so the listing always goes ahead.
                if (!checkPermissions()) return
                // Matches the end of the full path with no dot, so any name ending in txt or zh
                // passes, not only .txt or .zh files.
                val list = FileUtils.listFilesInDirWithFilter(mFilePath) {
                    pathname -> pathname != null && (pathname.absolutePath.endsWith("txt") || pathname.absolutePath.endsWith("zh"))
                }
                // A null result, such as a missing folder, is handled the same as an empty list.
                if(list.isNullOrEmpty()){
                    ToastUtils.showToast("$mFilePath 目录下有效文件为空！")
                    return
                }
                showListDialog(list)
            }
            binding.btnDecoding.id ->{
                if (selectFile == null){
                    ToastUtils.showToast("未选择日志文件")
                    return
                }
                decodingFile(selectFile!!)
            }
        }
    }

    private fun showListDialog(list: List<File>) {
        // A fresh binding and dialog are made on each open, so buttons from earlier lists do not
        // pile up.
        dialogBinding = DialogDebugBinListBinding.inflate(layoutInflater)
        val builder = CustomDialog.builder(this)
        dialog = builder.setContentView(dialogBinding.root)
            .setWidth(AppUtils.getScreenWidth())
            .setHeight((AppUtils.getScreenHeight() * 0.8f).toInt())
            .setGravity(Gravity.CENTER)
            .build()

        dialogBinding.etSearch.visibility = View.GONE
        list.forEach {
            val button = Button(this)
            button.isAllCaps = false
            button.text = it.name
            button.setTextColor(ContextCompat.getColor(this, R.color.color_1BA29A))
            // it is the File of this loop pass, so each button selects its own file.
            button.setOnClickListener {v ->
                binding.tvName.text = "文件名： ${it.name}"
                selectFile = it
                dialog?.dismiss()
            }
            dialogBinding.listLayout.addView(button)
        }
        dialog?.show()
    }

    private fun decodingFile(file: File) {
        viewModel.launchUI {
            loadDialog.show()
            // Not cancellable, so the user cannot close it while decoding runs.
            loadDialog.setCancelable(false)
            try {
                // The whole file is read as one string and must hold only the hex of one message.
                val hex = FileIOUtils.readFile2String(file)
                val data = BleUtils.hexString2bytes(hex)
                // Cleared first, so if both parses fail the result stays empty instead of showing
                // old output.
                binding.tvResult.text = ""
                try {
                    // On a parse failure the stack trace is only printed and the result is left
                    // unchanged.
                    val parseFrom: WearProtos.SEWear = WearProtos.SEWear.parseFrom(data)
                    LogUtils.d(parseFrom.toString())
                    binding.tvResult.text = parseFrom.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                try {
                    val parseFrom: com.zh.ble.sa_wear.protobuf.WearProtos.SEWear = com.zh.ble.sa_wear.protobuf.WearProtos.SEWear.parseFrom(data)
                    LogUtils.d(parseFrom.toString())
                    // Adds the second parse after the first on a new line; if the first parse
                    // failed, the text starts with a blank.
                    binding.tvResult.text = "${binding.tvResult.text} \n $parseFrom"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (loadDialog.isShowing) loadDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
                if (loadDialog.isShowing) loadDialog.dismiss()
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Always returns true.
     */
    private fun checkPermissions(): Boolean {
        return true
    }
}
