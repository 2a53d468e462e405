package com.zaldevel.infowear.utils

import android.util.Log
import com.zaldevel.infowear.base.BaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's own logger: each line goes to logcat and is appended to a daily text file in the
 * app log folder, which the feedback screen attaches. Files are written on one background thread.
 */
object LogUtils {
    private val writer = Executors.newSingleThreadExecutor { Thread(it, "LogUtils").apply { isDaemon = true } }

    private fun logDir(name: String): File {
        val context = BaseApplication.mContext
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        return File(root, "log" + File.separator + name)
    }

    private fun today(): String = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Date())

    /** Today's app log file. */
    fun appLogPath(): String = File(logDir("app"), "app_${today()}.txt").path

    /** Today's Bluetooth log file; its folder holds the SDK's logs. */
    fun bleLogPath(): String = File(logDir("ble"), "ble_${today()}.txt").path

    private fun httpLogPath(): String = File(logDir("app"), "http_${today()}.txt").path

    private fun write(path: String, level: String, tag: String, msg: String) {
        val line = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(Date()) +
                " $level/$tag: $msg\n"
        writer.execute {
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                file.appendText(line)
            } catch (e: Exception) {
                Log.e("LogUtils", "log file write failed: $e")
            }
        }
    }

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
        write(appLogPath(), "D", tag, msg)
    }

    fun d(msg: String) {
        d("LogUtils", msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        write(appLogPath(), "I", tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
        write(appLogPath(), "W", tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
        write(appLogPath(), "E", tag, msg)
    }

    /** Network failures, kept in their own file beside the app log. */
    fun httpLog(msg: String) {
        Log.e("HTTP", msg)
        write(httpLogPath(), "E", "HTTP", msg)
    }
}
