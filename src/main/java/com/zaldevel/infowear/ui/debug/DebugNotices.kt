package com.zaldevel.infowear.ui.debug

import android.content.Context
import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.zaldevel.infowear.ui.debug.bean.NoticeSpinnerItem

/** What the two notice test screens share: the apps to send as, and the texts imported from a file. */
internal object DebugNotices {

    /** Text files (.txt, one notice text a line) are imported from this folder. */
    val importPath: String get() = PathUtils.getExternalAppFilesPath() + "/notice"

    /** The launchable apps of the phone, this app first, in the spinner by name. */
    fun fillApps(context: Context, spinner: Spinner): List<NoticeSpinnerItem> {
        val pm = context.packageManager
        val own = NoticeSpinnerItem(context.packageName, context.applicationInfo.loadLabel(pm).toString())
        val apps = listOf(own) + pm.queryIntentActivities(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0
        ).map { NoticeSpinnerItem(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
            .filter { it.packageName != context.packageName }
            .distinctBy { it.packageName }
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, apps.map { it.appName })
            .apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
        return apps
    }

    /** The non-empty lines of the first text file in importPath, or an empty list. */
    fun importLines(): List<String> {
        FileUtils.createOrExistsDir(importPath)
        val file = FileUtils.listFilesInDirWithFilter(importPath) { it.name.endsWith(".txt") }
            .minByOrNull { it.name } ?: return emptyList()
        return FileIOUtils.readFile2List(file).orEmpty().map { it.trim() }.filter { it.isNotEmpty() }
    }
}
