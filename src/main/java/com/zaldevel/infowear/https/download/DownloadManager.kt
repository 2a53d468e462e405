/*
 * Downloads a URL into a local file and reports to a DownloadListener. download picks the
 * directory and file name, falling back to the app download path and then the public one, and
 * enqueues the streamed Retrofit call; a successful response hands its body to writeFile, which
 * copies it on an IO thread and posts progress to the UI thread. Progress comes in two phases:
 * NetworkDownloadProgressListener scales network bytes into the first 90 percent, and writeFile
 * fills 90 to 100 percent. networkDownloadProgressListener is shared state, replaced by each
 * download call.
 */
package com.zaldevel.infowear.https.download

import android.text.TextUtils

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ThreadUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

object DownloadManager {
    val TAG = "DownloadManager"
    private const val BUFFER_SIZE = 1024

    var networkDownloadProgressListener: NetworkDownloadProgressListener? = null

    /**
     * Receives raw byte counts and reports them scaled to 90 percent, e.g. 500 of 1000 bytes
     * reports 450; once bytesRead equals contentLength, later updates are dropped.
     */
    class NetworkDownloadProgressListener(var listener: DownloadListener?):
        ProgressListener {
        private var isComplete = false
        override fun update(url: String, bytesRead: Long, contentLength: Long, done: Boolean) {
            // Both the check and the flag update run on the UI thread, so isComplete is only
            // touched there.
            ThreadUtils.runOnUiThread {
                if (!isComplete) {
                    listener?.onProgress(contentLength, (bytesRead.toDouble() * 0.9).toLong())
                }
                if (contentLength == bytesRead) {
                    isComplete = true
                }
            }
        }
    }

    /**
     * Empty dir or name fall back to defaults; each validation failure calls onFailed
     * synchronously on the caller's thread, before onStart is ever called.
     */
    fun download(
        url: String?,
        dir: String? = "",
        name: String? = "",
        listener: DownloadListener? = null
    ) {
        var dir = dir
        var name = name
        if (!TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(dir)) {
                dir = PathUtils.getExternalAppDownloadPath()
            }
            // If the chosen directory cannot be created, the public Downloads path is tried before
            // giving up.
            if (!FileUtils.createOrExistsDir(dir)) {
                dir = PathUtils.getExternalDownloadsPath()
                LogUtils.d("fileDir$dir")
                if (!FileUtils.createOrExistsDir(dir)) {
                    listener?.onFailed("fileDir is empty: $dir")
                    return
                }
            }
            if (TextUtils.isEmpty(name)) {
                // With no name given, the file name is taken from the URL, and the download fails
                // if that is empty too.
                name = FileUtils.getFileName(url)
                if (TextUtils.isEmpty(name)) {
                    listener?.onFailed("fileName is empty: $name")
                    return
                }
            }
            // Replaced on every call, so it wraps the listener of the latest download.
            networkDownloadProgressListener =
                NetworkDownloadProgressListener(listener)
            listener?.onStart()
            val filePath = dir + File.separator + name
            DownloadRetrofitClient.getService().download(url).enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    // A non-2xx status or missing body is reported as failure on the UI thread and
                    // nothing is written.
                    if (!response.isSuccessful || response.body() == null) {
                        ThreadUtils.runOnUiThread {
                            listener?.onFailed("Http code = ${response.code()} message: ${response.message()}\ndownload $url Failed")
                        }
                        return
                    }
                    // Creating the file confirms the path is usable; it is then deleted so
                    // writeFile writes into a fresh file.
                    if (FileUtils.createOrExistsFile(filePath)) {
                        FileUtils.delete(filePath)
                        writeFile(filePath, response.body(), listener)
                    } else {
                        ThreadUtils.runOnUiThread { listener?.onFailed("file not exists: $filePath") }
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    ThreadUtils.runOnUiThread {
                        val builder = StringBuilder()
                        // Only HttpException carries a response, so only then are code and message
                        // prefixed, and only when both are non-null.
                        if (t is HttpException) {
                            val message = t.response()?.message()
                            val code = t.response()?.code()
                            if (code != null && message != null) {
                                builder.append("Http code = ${code} message: $message\n")
                            }
                        }
                        builder.append("download $url Failed : $t")
                        listener?.onFailed(builder.toString())
                    }
                }
            })
        } else {
            listener?.onFailed("url is empty: $url")
        }
    }

    /**
     * Copies the body to path in 1024-byte chunks on an IO thread; any exception thrown while
     * opening or copying ends in onFail.
     */
    private fun writeFile(path: String, body: ResponseBody?, listener: DownloadListener?) {
        ThreadUtils.executeByIo(object : ThreadUtils.Task<Boolean>() {
            @Throws(IOException::class)
            override fun doInBackground(): Boolean {
                var isComplete = false
                val `is`: InputStream? = body?.byteStream()
                val bos =
                    BufferedOutputStream(FileOutputStream(FileUtils.getFileByPath(path)), BUFFER_SIZE)
                // With no body the total is 0.
                val total: Long = body?.contentLength() ?: 0
                var sum: Long = 0
                val byteArray = ByteArray(BUFFER_SIZE)
                var len: Int
                try {
                    while ((`is`!!.read(byteArray).also { len = it }) != -1) {
                        bos.write(byteArray, 0, len)
                        sum = sum.plus(len)
                        ThreadUtils.runOnUiThread {
                            // While unfinished, progress spans 90 to 100 percent: total 1000 and
                            // sum 500 report 900 + 50 = 950.
                            if (total != sum) {
                                listener?.onProgress(
                                    total,
                                    (total.toDouble() * 0.9 + sum.toDouble() * 0.1).toLong()
                                )
                            } else if (!isComplete) {
                                // The flag lets the final total-of-total report fire only once.
                                isComplete = true
                                listener?.onProgress(total, total)
                            }
                        }
                    }
                } finally {
                    bos.close()
                    `is`?.close()
                }
                // Reaching here means the whole stream was copied, so onSuccess reports the path.
                return true
            }

            override fun onSuccess(result: Boolean) {
                if (result) {
                    listener?.onSucceed(path)
                }
            }

            override fun onCancel() {

            }

            // Write errors, such as an IOException from opening or reading, end here as one
            // onFailed message.
            override fun onFail(t: Throwable?) {
                t?.printStackTrace()
                listener?.onFailed("download Failed :writeFile $t")
            }
        })
    }
}
