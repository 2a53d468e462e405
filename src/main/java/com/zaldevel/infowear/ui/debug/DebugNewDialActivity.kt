/*
 * Turns a master archive of cloud dial faces into one bundle for transfer, then hands a chosen
 * bundle to the send screen. The first button lists zip files in mFilePath and stores the pick in
 * zipFile. The processing button then runs oneKeyShare on an IO thread: it unpacks the archive and
 * its nested zips (filtered by the language checkboxes) into mOutFilePath. It renames the results,
 * zips them with a names list and previews, and copies the bundle into mDialFilePath, setting
 * dialZipFile. The second list button can replace dialZipFile, and the send button needs it set.
 */
package com.zaldevel.infowear.ui.debug

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.databinding.ActivityDebugNewDialBinding
import com.zaldevel.infowear.databinding.DialogDebugBinListBinding
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.dialog.customdialog.CustomDialog
import com.zaldevel.infowear.dialog.customdialog.MyDialog
import com.zaldevel.infowear.utils.AppUtils
import com.zaldevel.infowear.utils.NougatZipUtils
import com.zaldevel.infowear.utils.ToastUtils
import com.zaldevel.infowear.viewmodel.DeviceModel

import com.zaldevel.infowear.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileFilter

/**
 * des: 调试界面 处理新云表盘
 */
@AndroidEntryPoint(BaseActivity::class)
class DebugNewDialActivity : Hilt_DebugNewDialActivity<ActivityDebugNewDialBinding,DeviceModel>(
    ActivityDebugNewDialBinding::inflate,
    DeviceModel::class.java
), View.OnClickListener {

    /**
     * Assigned in initView before any click can reach onClick; shown by the processing button and
     * dismissed in onSuccess or in oneKeyShare's catch block.
     */
    private lateinit var loadingDialog: Dialog

    /**
     * All three paths share the app's external-first data root. The out and dial folders sit
     * inside mFilePath, so the cleanup at the start of oneKeyShare removes out, while dial is
     * exempted by its filter.
     */
    private val mFilePath = "${PathUtils.getAppDataPathExternalFirst()}/otal/newDial"
    private val mOutFilePath = "${PathUtils.getAppDataPathExternalFirst()}/otal/newDial/out"
    private val mDialFilePath = "${PathUtils.getAppDataPathExternalFirst()}/otal/newDial/dial"

    /**
     * Replaced by each list dialog call, so only the most recently opened dialog is reachable
     * through these two fields.
     */
    private lateinit var dialogBinding: DialogDebugBinListBinding
    private var dialog: MyDialog? = null
    /**
     * Set only by tapping a file in showListDialog; oneKeyShare refuses to run while it is null.
     */
    private var zipFile: File? = null
    /**
     * Set either by tapping a file in showDialListDialog or at the end of a successful oneKeyShare
     * run; required by the send button.
     */
    private var dialZipFile:File? = null

    override fun setTitleId(): Int {
        return binding.title.root.id
    }

    override fun initView() {
        super.initView()
        setTvTitle("新云表盘工具")
        // All four buttons go to onClick, which tells them apart by view id.
        setViewsClickListener(this, binding.btnFile, binding.btnShare, binding.btnFile2, binding.btnDial)

        loadingDialog = DialogUtils.showLoad(this)

        // Created up front so the user has a place to drop files and the list buttons find an
        // existing folder.
        FileUtils.createOrExistsDir(mFilePath)
        binding.tvTip1.text = """
            处理文件
            1. 将UI工程师提供的总表盘压缩包ZIP文件 例：XX_100款.zip 
            2. 放到[内部存储\Android\data\com.zaldevel.infowear\otal\newDial]目录下
            3. 点击[选择总云表盘压缩文件]按钮，选择文件
            4. 点击[一键处理]按钮
            
        """.trimIndent()
        FileUtils.createOrExistsDir(mDialFilePath)
        binding.tvTip2.text = """
            选择表盘
            1. 将上一步处理好的压缩包文件例：dial_XXX.zip 
            2. 放到[内部存储\Android\data\com.zaldevel.infowear\otal\newDial\dial]目录下
            3. 点击[选择处理完成的表盘文件]按钮，选择文件
            4. 点击[进入发送表盘]按钮，进入表盘传输
            
        """.trimIndent()
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.btnFile.id -> {
                // Matches any name ending in "zip" without checking for a dot, so "foozip" would
                // also be listed.
                val listFilesInDirWithFilter = FileUtils.listFilesInDirWithFilter(mFilePath, FileFilter {
                    return@FileFilter it != null && it.absolutePath.endsWith("zip")
                })
                // A null or empty listing only shows a toast naming the folder; no dialog opens.
                if (listFilesInDirWithFilter != null && listFilesInDirWithFilter.isNotEmpty()) {
                    showListDialog(listFilesInDirWithFilter)
                } else {
                    ToastUtils.showToast("$mFilePath 目录内zip文件为空")
                }
            }

            binding.btnShare.id -> {
                loadingDialog.show()
                // Runs the file work off the main thread. oneKeyShare catches its own exceptions
                // and every early return still yields 0, so onSuccess runs and dismisses the
                // loader in those cases too.
                ThreadUtils.executeByIo(object : ThreadUtils.SimpleTask<Int>() {
                    override fun doInBackground(): Int {
                        oneKeyShare()
                        return 0
                    }

                    override fun onSuccess(result: Int?) {
                        loadingDialog.dismiss()
                    }

                })
            }

            binding.btnFile2.id -> {
                val listFilesInDirWithFilter = FileUtils.listFilesInDirWithFilter(mDialFilePath, FileFilter {
                    return@FileFilter it != null && it.absolutePath.endsWith("zip")
                })
                if (listFilesInDirWithFilter != null && listFilesInDirWithFilter.isNotEmpty()) {
                    showDialListDialog(listFilesInDirWithFilter)
                } else {
                    ToastUtils.showToast("$mDialFilePath 目录内zip文件为空")
                }
            }

            // Guards against opening the send screen before a processed bundle was picked or
            // produced.
            binding.btnDial.id -> {
                if (dialZipFile == null ){
                    ToastUtils.showToast("请先选择处理完成的表盘文件")
                    return
                }
                // The send screen receives the bundle's absolute path under the "path" extra.
                startActivity(Intent(this, DebugNewDialSendActivity::class.java).putExtra("path",dialZipFile!!.absolutePath))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showListDialog(list:List<File>){
        // A fresh binding and dialog are built on each call, sized to full screen width and 80% of
        // the height (a 2000 px screen gives 1600 px), with the search field hidden.
        dialogBinding = DialogDebugBinListBinding.inflate(layoutInflater)
        dialog = CustomDialog.builder(this).setContentView(dialogBinding.root)
            .setWidth(AppUtils.getScreenWidth()).setHeight((AppUtils.getScreenHeight() * 0.8f).toInt())
            .setGravity(Gravity.CENTER).build()
        dialogBinding.etSearch.isVisible = false
        // Adds one button per file; tapping one records it as zipFile, shows its name and closes
        // the dialog.
        list.forEach { file ->
            val button = Button(this)
            button.isAllCaps = false
            button.text = file.name
            button.setTextColor(ContextCompat.getColor(this,R.color.color_1BA29A))
            button.setOnClickListener {
                binding.tvName.text = "文件名： ${file.name}"
                zipFile = file
                dialog?.dismiss()
            }
            dialogBinding.listLayout.addView(button)
        }
        dialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showDialListDialog(list:List<File>){
        dialogBinding = DialogDebugBinListBinding.inflate(layoutInflater)
        dialog = CustomDialog.builder(this).setContentView(dialogBinding.root)
            .setWidth(AppUtils.getScreenWidth()).setHeight((AppUtils.getScreenHeight() * 0.8f).toInt())
            .setGravity(Gravity.CENTER).build()
        dialogBinding.etSearch.isVisible = false
        list.forEach { file ->
            val button = Button(this)
            button.isAllCaps = false
            button.text = file.name
            button.setTextColor(ContextCompat.getColor(this,R.color.color_1BA29A))
            button.setOnClickListener {
                binding.tvDialName.text = "文件名： ${file.name}"
                dialZipFile = file
                dialog?.dismiss()
            }
            dialogBinding.listLayout.addView(button)
        }
        dialog?.show()
    }

    private fun oneKeyShare(){
        try {
            // These guards show a toast and return without touching any files: a source archive
            // must be chosen, the device must be Android N or later, and at least one language box
            // must be ticked.
            if (zipFile == null){
                ToastUtils.showToast("请先选择总云表盘压缩文件")
                return
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                ToastUtils.showToast("Android 7.0 一下手机不支持")
                return
            }
            if (!binding.cbC.isChecked && !binding.cbY.isChecked){
                ToastUtils.showToast("请勾选选择中文或者英文")
                return
            }
            // Clears folders unpacked by an earlier run while keeping the zip inputs, including
            // the selected one, and the dial folder with its archives.
            FileUtils.deleteFilesInDirWithFilter(mFilePath, FileFilter { it != null && it.absolutePath != File(mDialFilePath).absolutePath && (it.isDirectory || !it.absolutePath.endsWith("zip")) })
            // 1.解压ZIP 到指定的文件夹
            var path = "${zipFile!!.parent}${File.separator}${FileUtils.getFileNameNoExtension(zipFile)}"
            // Unpacks next to the archive into a folder named after it: newDial/XX_100.zip unpacks
            // into newDial/XX_100.
            FileUtils.createOrExistsDir(path)
            NougatZipUtils.unzipFile(zipFile!!,FileUtils.getFileByPath(path))
            // 2.获取文件夹下所有的ZIP文件
            val allZipList = getAllZipByPath(path)
            // 3.创建一个输出文件夹，解压可用到多组的ZIP文件
            FileUtils.createOrExistsDir(mOutFilePath)
            // A nested zip whose path contains the Chinese marker is skipped unless cbC is ticked,
            // and the English marker likewise needs cbY. Paths with neither marker are always
            // unpacked. Each zip goes into out/<base name>, so two zips with the same base name
            // share one folder.
            allZipList.forEach { file ->
                if (!binding.cbC.isChecked && file.absolutePath.contains("中文")) return@forEach
                if (!binding.cbY.isChecked && file.absolutePath.contains("英文")) return@forEach
                path = mOutFilePath + File.separator + FileUtils.getFileNameNoExtension(file)
                FileUtils.createOrExistsDir(path)
                NougatZipUtils.unzipFile(file ,FileUtils.getFileByPath(path))
            }
            // 4.为所有文件夹生成新名称，并将预览图 img_effect.png 以新名称复制到输出文件夹内
            val listFunList = FileUtils.listFilesInDir(mOutFilePath)
            val nameList = ArrayList<String>()
            // Every entry of the out folder gets a name, directories or not, numbered from 1 in
            // listing order.
            listFunList.forEachIndexed { index, file ->
                val nameSplit = FileUtils.getFileNameNoExtension(file).split("_")
                // Drops the first underscore field and keeps fields 1 to 8. For example,
                // "a_b_c_d_e_f_g_h_i" at index 0 becomes "1-b_c_d_e_f_g_h_i". A base name with
                // fewer than nine fields throws IndexOutOfBounds, which ends in the catch block's
                // toast.
                val name = "${index+1}-${nameSplit[1]}_${nameSplit[2]}_${nameSplit[3]}_${nameSplit[4]}_${nameSplit[5]}_${nameSplit[6]}_${nameSplit[7]}_${nameSplit[8]}"
                nameList.add(name)
                // Only a directory is searched for img_effect.png, and only its first match is
                // copied, as out/<new name>.png.
                if (file.isDirectory){
                    val listFilesInDirWithFilter = FileUtils.listFilesInDirWithFilter(
                        file.absolutePath,
                        FileFilter { it != null && TextUtils.equals(FileUtils.getFileName(it),"img_effect.png") })
                    if (listFilesInDirWithFilter.size > 0){
                        path = mOutFilePath + File.separator + "${name}.png"
                        FileUtils.createFileByDeleteOldFile(path)
                        FileUtils.copy(listFilesInDirWithFilter[0],FileUtils.getFileByPath(path))
                    }
                }
            }
            // 5. 所有的名字写入到txt文档内
            path =  mOutFilePath + File.separator + "names.txt"
            // Recreated empty so the appends below start a new list rather than extending an old
            // one.
            FileUtils.createFileByDeleteOldFile(path)
            nameList.forEach {
                FileIOUtils.writeFileFromString(path,"${it}\n",true)
            }
            // 6. 将指定目录内的所有文件打成压缩包供表盘传输使用
            val newFiles = FileUtils.listFilesInDir(mOutFilePath)
            // The out folder is listed before this archive is created, so the zip never contains
            // itself. The name carries a yyyy_MM_dd_HH_mm_ss timestamp.
            path = mOutFilePath + File.separator + "dial_${TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy_MM_dd_HH_mm_ss"))}.zip"
            FileUtils.createFileByDeleteOldFile(path)
            NougatZipUtils.zipFiles(newFiles,FileUtils.getFileByPath(path))
            // Leaves only top-level zips in out. Out was wiped at the start of this run, so that
            // is just the new bundle.
            delFilesInDirNotZip(mOutFilePath)
            // 7. 将处理完成的表盘复制到 dial 文件夹内
            val dialPath = mDialFilePath + File.separator + FileUtils.getFileName(path)
            FileUtils.copy(path,mDialFilePath + File.separator + FileUtils.getFileName(path))

            // Selecting the copy lets the send button work right away, without using the second
            // list.
            dialZipFile = FileUtils.getFileByPath(dialPath)

            // Views may only be touched on the main thread, and this method runs on the IO thread.
            ThreadUtils.runOnUiThread {
                binding.tvOutName.text = "输出文件路径：$path"
                binding.tvDialName.text = "文件名：${FileUtils.getFileName(dialZipFile)}"
            }

        }catch (e:Exception){
            // Any failure during unpacking, naming or zipping ends here. Files written before the
            // failure stay on disk until the next run's cleanup.
            e.printStackTrace()
            ToastUtils.showToast("解析异常，请检测选择的云表盘总文件是否合法!")
            DialogUtils.dismissDialog(loadingDialog)
        }
    }

    /**
     * Deletes directories and every file whose path does not end in "zip", keeping top-level zip
     * files.
     */
    fun delFilesInDirNotZip(path:String){
        FileUtils.deleteFilesInDirWithFilter(path,FileFilter { it != null && (it.isDirectory || !it.absolutePath.endsWith("zip")) })
    }

    /**
     * Recurses from inside the filter: each subdirectory's zips are added to allZipFiles while the
     * listing runs, and this level's matches are appended afterwards. Nested zips therefore come
     * before the current level's zips. A directory whose name ends in "zip" is recursed into and
     * also returned.
     */
    fun getAllZipByPath(path:String) : MutableList<File>{
        val allZipFiles = ArrayList<File>()
        val listFilesInDirWithFilter = FileUtils.listFilesInDirWithFilter(path, FileFilter {
            if (it != null) {
                if (it.isDirectory) {
                    val allZipByPath = getAllZipByPath(it.path)
                    allZipFiles.addAll(allZipByPath)
                }
                it.absolutePath.endsWith("zip")
            } else {
                false
            }
        })
        allZipFiles.addAll(listFilesInDirWithFilter)
        return allZipFiles
    }
}
