/*
 * Records microphone audio into timestamped files in the circle voice directory and plays local
 * files or URLs through one shared MediaPlayer. It also reads audio durations in whole seconds and
 * saves or loads the VoiceMessageBean list as JSON in the circle json directory. Recording has to
 * follow a set order: startRecording creates and starts a MediaRecorder and sets isRecording, and
 * stopRecording works only while that flag is true. Each play or URL duration call releases the
 * current player before it creates a new one, so only one playback source exists at a time.
 */
package com.zaldevel.infowear.ui.debug.circle.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.widget.Toast

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zaldevel.infowear.ui.debug.circle.bean.VoiceMessageBean
import com.zaldevel.infowear.utils.FileUtils

import java.io.File
import java.io.IOException
import java.net.URL
import java.util.Random

/**
 * maxDurationMs is passed to MediaRecorder.setMaxDuration, so by default a recording is capped at
 * 30000 ms.
 */
class VoiceUtils (
    private val maxDurationMs: Int = 30000
) {
    private var mediaRecorder: MediaRecorder? = null
    var isRecording = false
        private set
    /**
     * Set by initRecorder for each new recording and passed to onRecordingStopped once the
     * recording is saved.
     */
    private var audioFilePath: String = ""
    val mCircleVoiceFilePath = PathUtils.getAppDataPathExternalFirst() + CircleConstant.CIRCLE_VOICE_FILEPATH
    private val mCircleJsonFilePath = PathUtils.getAppDataPathExternalFirst() + CircleConstant.CIRCLE_JSON_FILEPATH
    /**
     * Creates the voice directory if needed and names the file from the current time, so each
     * recording gets its own file. The setters run in the order MediaRecorder requires: audio
     * source, then output format, then encoder and output file, and all of them come before
     * prepare().
     */
    private fun initRecorder(context: Context) {
        com.blankj.utilcode.util.FileUtils.createOrExistsDir(mCircleVoiceFilePath)
        val fileName = "REC_${System.currentTimeMillis()}.mp3"
        audioFilePath = File(mCircleVoiceFilePath, fileName).path
        mediaRecorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(audioFilePath)
            setMaxDuration(maxDurationMs)
        }
    }
    fun startRecording(context: Context, callback: RecorderCallback){
        // Releases a recorder left over from an earlier call, since initRecorder replaces the
        // reference with a new instance.
        mediaRecorder?.release()
        mediaRecorder = null
        try {
            initRecorder(context)
            // isRecording is set and onRecordingStarted is called only after prepare() and start()
            // both return. A failure in either one leaves isRecording false and goes to the
            // IOException branch.
            mediaRecorder?.apply {
                prepare()
                start()
                isRecording = true
                callback.onRecordingStarted()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            callback.onError("Failed to start recording: ${e.message}")
        }
    }
    /**
     * MediaRecorder.stop() throws a RuntimeException when nothing valid was recorded. The catch
     * releases the recorder and clears the state anyway, so a later startRecording begins clean.
     */
    fun stopRecording(callback: RecorderCallback) {
        if (!isRecording) {
            callback.onError("No recording in progress")
            return
        }
        try {
            mediaRecorder?.apply {
                stop()
                release()
            }
            // Clearing the reference stops the next startRecording from releasing an instance that
            // is already released.
            mediaRecorder = null
            isRecording = false
            callback.onRecordingStopped(audioFilePath)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
            callback.onError("保存失败: ${e.message}")
        }
    }

    interface RecorderCallback {
        fun onRecordingStarted()
        fun onRecordingStopped(filePath: String)
        fun onError(errorMessage: String)
    }
    //----------播放--------------------------------------
    var player = MediaPlayer()
    /**
     * Checks that the file exists before it plays. If the file is missing, it shows a toast and
     * plays nothing, but the earlier player has still been released.
     */
    fun play(context: Context, filePath: String) {
        player.release()
        val file = File(filePath)
        if (file.exists()) {
            val uri = Uri.parse(filePath)
            player = MediaPlayer.create(context, uri)
            player.setOnPreparedListener { mp ->
                mp.start()
            }
            player.setOnCompletionListener {
                //播放完毕事件
            }
            player.start()
        } else {
            Toast.makeText(context, "播放错误，在本地未找到该音频资源", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * URL(urlString) throws for malformed input. The round trip through toURI turns the text into
     * a form that Uri.parse accepts.
     */
    fun playUrl(context: Context, urlString: String) {
        player.release()
        val url = URL(urlString)
        val uri = Uri.parse(url.toURI().toString())
        player = MediaPlayer.create(context, uri)
        player.setOnPreparedListener { mp ->
            mp.start()
            LogUtils.i("playUrl = 开始播放")
        }
        player.setOnCompletionListener {
            //播放完毕事件
            LogUtils.i("playUrl = 播放完毕")
        }
        player.start()
        LogUtils.i("playUrl = 开始播放")
    }

    /**
     * MediaPlayer reports the duration in milliseconds, and integer division truncates it, so
     * 45800 ms becomes 45. The created player stays assigned to the field until the next call
     * releases it.
     */
    fun getDurationUrl(context: Context, urlString: String): Int {
        player.release()
        val url = URL(urlString)
        val uri = Uri.parse(url.toURI().toString())
        player = MediaPlayer.create(context, uri)
        return player.duration/1000
    }

    /**
     * Returns whole seconds, truncated, so "45800" becomes 45.8 and then 45. It returns -1 when
     * setDataSource throws or the metadata is missing or cannot be parsed.
     */
    fun getAudioFileDurationUrl(urlString: String): Int {
        val mmr = MediaMetadataRetriever()
        val durationStr = try {
            mmr.setDataSource(urlString) // 这里也可以是 URL
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } catch (e: RuntimeException) {
            null
        } finally {
            mmr.release() // 释放资源
        }
        // 将字符串转换为长整型，并进行转换
        val durationMs = durationStr?.toLongOrNull() // 如果解析失败，为 null
        val durationS = if (durationMs != null) {
            durationMs.toDouble() / 1000 // 转换为秒
        } else {
            -1.0 // 用于未知或错误情况
        }
        return durationS.toInt()
    }

    /**
     * Scans only the top level of the folder and keeps only .mp3, .wav or .aac files. Files whose
     * duration cannot be read are skipped, so the list can be shorter than the number of files. A
     * missing folder gives an empty list.
     */
    fun getAudioFilesDurations(folderPath: String): List<Int> {
        val durations = mutableListOf<Int>()
        val folder = File(folderPath)
        if (folder.exists() && folder.isDirectory) {
            folder.listFiles()?.forEach { file ->
                if (file.isFile && isAudioFile(file.name)) {
                    val duration = getAudioFileDuration(file.absolutePath)
                    if (duration != -1.0) {
                        durations.add(duration.toInt())
                    }
                }
            }
        }
        return durations
    }
    /**
     * Serializes the whole list as one JSON array into the file named dataList, which is the same
     * file that getDataList reads.
     */
    fun saveDataList(data : List<VoiceMessageBean>,context: Context){
        val jsonStr: String = Gson().toJson(data)
        FileUtils.writeTxtFile(jsonStr, File(mCircleJsonFilePath,"dataList").path, false)
    }
    fun getDataList(context: Context): List<VoiceMessageBean>{
        val gson = Gson()
        // A TypeToken is needed because List<VoiceMessageBean> loses its element type at runtime,
        // and Gson needs that type to build the beans.
        val listType = object : TypeToken<List<VoiceMessageBean>>() {}.getType()
        // A null result or empty text both give a new empty list, so callers never get null.
        val jsonStr = FileUtils.txt2String(File(mCircleJsonFilePath,"dataList").path) ?: return ArrayList()
        if (jsonStr.isEmpty()){
            return ArrayList()
        }else{
            return gson.fromJson(jsonStr, listType)
        }
    }

    /**
     * Case-insensitive, so "A.MP3" is accepted. Recordings from initRecorder end in .mp3 and
     * therefore pass this check.
     */
    private fun isAudioFile(fileName: String): Boolean {
        val lowerCaseName = fileName.lowercase()
        return (lowerCaseName.endsWith(".mp3") ||
                lowerCaseName.endsWith(".wav") ||
                lowerCaseName.endsWith(".aac"))
    }

    fun getAudioFileDuration(filePath: String): Double {
        val mmr = MediaMetadataRetriever()
        val durationStr = try {
            mmr.setDataSource(filePath)
            mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        } catch (e: RuntimeException) {
            null
        } finally {
            mmr.release()
        }
        // -1.0 marks failure, which getAudioFilesDurations checks to skip the file. Otherwise
        // milliseconds become fractional seconds, so 3500 becomes 3.5.
        return durationStr?.toLongOrNull()?.let { it / 1000.0 } ?: -1.0 // 回秒
    }

    fun getHeadImgRandom(): String {
        val random = Random()

        // Returns each of the two avatar URLs with equal chance.
        return if (random.nextInt(2) == 0) {
            CircleConstant.TEST_IMG_RUL_02
        } else {
            CircleConstant.TEST_IMG_RUL_03
        }
    }
    /**
     * Returns every entry in the voice directory, including non-audio files and subdirectories. It
     * returns an empty list when the folder is missing or cannot be listed.
     */
    fun getAudioFiles(): MutableList<File> {
        val folder = File(mCircleVoiceFilePath)
        if (folder.exists()) {
            return folder.listFiles()?.toMutableList() ?: mutableListOf()
        }else{
            return mutableListOf()
        }
    }
}
