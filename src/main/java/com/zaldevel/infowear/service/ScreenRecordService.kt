/*
 * Runs screen capture as a bound foreground service: initScreenRecordService binds a caller's
 * context, and the companion ServiceConnection stores the returned binder in the static binder
 * field, through which callers reach this instance. The intended call order is startService, then
 * startRecording, then stopRecordingAndShare. startService enters the foreground with the media
 * projection type, which newer platforms require before a projection can be used. startRecording
 * routes a mirrored virtual display into a MediaRecorder writing an MP4, and stopRecordingAndShare
 * tears down the recorder, projection and display and hands back that file. onDestroy runs the
 * same teardown and clears the static binder and context.
 */
package com.zaldevel.infowear.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.ServiceInfo
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.DisplayMetrics
import android.view.View

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.infowear.R
import com.zaldevel.infowear.utils.AppUtils

import java.io.File
import java.lang.ref.WeakReference

class ScreenRecordService : Service() {

    /**
     * Set to true by the delayed task in startRecording and reset to false by
     * stopRecordingAndShare.
     */
    var isScreenRecording = false

    private var mNotificationManager: NotificationManager? = null
    private var mediaRecorder: MediaRecorder? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var mediaProjection: MediaProjection? = null
    /**
     * Kept after the recorder is torn down so stopRecordingAndShare can return it, then cleared,
     * so a second stop returns null.
     */
    private var outputFile: File? = null

    /**
     * Handed out by onBind; conn casts the IBinder straight to this class, so it works only for
     * in-process binding.
     */
    inner class ScreenRecordBinder : Binder() {
        val service: ScreenRecordService?
            get() = serviceRef.get()
        /**
         * The service getter returns null once the referenced service object has been collected.
         */
        private val serviceRef = WeakReference(this@ScreenRecordService)
    }

    override fun onBind(intent: Intent?): IBinder? {
        LogUtils.d(TAG, "录屏服务--> onBind")
        return ScreenRecordBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        LogUtils.d(TAG, "录屏服务--> onUnbind")
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        LogUtils.d(TAG, "录屏服务--> onCreate")
        // Creates the channel here so that startService can post to channel id later.
        initScreenRecord()
    }

    /**
     * The platform calls this when a time-limited foreground service runs out of time; stopSelf
     * leads to onDestroy, which stops any recording.
     */
    override fun onTimeout(startId: Int) {
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "录屏服务--> onDestroy")
        try {
            // Wrapped because the teardown can rethrow from projection or display release, which
            // would otherwise escape onDestroy.
            stopRecordingAndShare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With mContext cleared, the next initScreenRecordService skips unbinding the old context.
        binder = null
        mContext = null
    }

    companion object {
        val TAG: String = ScreenRecordService::class.java.simpleName
        private var mContext: Context? = null // 全局上下文
        /**
         * Set asynchronously by conn, so it is still null right after initScreenRecordService
         * returns, until onServiceConnected runs.
         */
        var binder: ScreenRecordBinder? = null

        const val id: String = "channel_record_service"
        const val name: String = "ScreenRecord_service"

        /**
         * 服务连接的连接对象，用于Activity操作服务
         */
        private val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder) {
                try {
                    // The cast fails for a binder from another process; the error is printed and
                    // binder keeps its previous value.
                    binder = service as ScreenRecordBinder
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Called when the process hosting the service dies, not on a normal unbind.
            override fun onServiceDisconnected(name: ComponentName?) {
                LogUtils.d(TAG, "录屏服务--> onServiceDisconnected")
                binder = null
                mContext = null
            }
        }

        /**
         * Rebinding first unbinds any previous context so that conn is never bound twice at once.
         */
        fun initScreenRecordService(context: Context?) {
            if (context == null) {
                throw NullPointerException("context cannot be NULL")
            }
            if (mContext != null) {
                AppUtils.tryBlock { mContext!!.unbindService(conn) }
            }
            mContext = context // 保存上下文并绑定服务
            val it = Intent(mContext, ScreenRecordService::class.java)
            // BIND_AUTO_CREATE creates the service if it is not running, which runs onCreate and
            // sets up the channel.
            mContext!!.bindService(it, conn, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Notification channels exist only from API 26 (O) on, so earlier versions skip them.
     */
    fun initScreenRecord(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    private fun createNotificationChannel() {
        // The null check makes channel setup run once per service instance.
        if (mNotificationManager == null) {
            mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW)
            if (mNotificationManager != null) {
                mNotificationManager!!.createNotificationChannel(channel)
            }
        }
    }

    fun startService(notificationTitle: String) {
        try {
            val builder = NotificationCompat.Builder(applicationContext, id)
                .setContentTitle(getString(R.string.main_app_name))
                .setContentText(notificationTitle)
                .setSmallIcon(R.drawable.icon_infowear_notification)
                .setAutoCancel(true)
                .setOngoing(true)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setForegroundServiceBehavior(Notification.FOREGROUND_SERVICE_IMMEDIATE)
            }

            val notification: Notification = builder.build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Q on, the media projection type is declared; generateViewId gives a fresh
                // non-zero id, and startForeground rejects zero.
                startForeground(View.generateViewId(), notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
            } else {
                startForeground(View.generateViewId(), notification)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopForgeGroundNotification() {
        // Passing true also removes the notification.
        stopForeground(true)
    }

    /**
     * Each release sits in its own try so that one failure does not skip the others. The fields
     * are nulled so that stopRecordingAndShare takes its no-recorder path.
     */
    private fun releaseRecording() {
        try { mediaRecorder?.release() } catch (e: Exception) { e.printStackTrace() }
        try { virtualDisplay?.release() } catch (e: Exception) { e.printStackTrace() }
        try { mediaProjection?.stop() } catch (e: Exception) { e.printStackTrace() }
        mediaRecorder = null
        virtualDisplay = null
        mediaProjection = null
    }

    @SuppressLint("WrongConstant")
    fun startRecording(mediaProjection: MediaProjection?, noSuffixVideoName: String? = null): Boolean {
        try {
            this.mediaProjection = mediaProjection
            val displayMetrics = DisplayMetrics().also {
                resources.displayMetrics.let { defaultMetrics: DisplayMetrics ->
                    it.densityDpi = defaultMetrics.densityDpi
                    it.widthPixels = defaultMetrics.widthPixels
                    it.heightPixels = defaultMetrics.heightPixels
                }
            }
            var width = displayMetrics.widthPixels
            var height = displayMetrics.heightPixels
            // Video encoders need even dimensions; for example, 1081x2401 becomes 1080x2400.
            if (width % 2 != 0) width--
            if (height % 2 != 0) height--
            LogUtils.d("startRecording width:$width" + " ,  height:$height")
            val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            mediaRecorder = recorder

            recorder.apply {
                // MediaRecorder requires this order: source, output format, encoder and its
                // parameters, output file, then prepare. Reordering throws IllegalStateException.
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                // 10,000,000 bits per second, which is 10 Mbps at 30 frames per second.
                setVideoEncodingBitRate(10000000)
                setVideoFrameRate(30)
                setVideoSize(width, height)
                val externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
                FileUtils.createOrExistsDir(externalFilesDir)
                // Every start empties the Movies directory, so only the newest recording survives.
                FileUtils.deleteAllInDir(externalFilesDir)
                val videoFilePath = externalFilesDir!!.path + File.separator +
                        (noSuffixVideoName ?: ("record_video_" + System.currentTimeMillis())) + ".mp4"
                FileUtils.createFileByDeleteOldFile(videoFilePath)
                outputFile = File(videoFilePath)
                setOutputFile(outputFile!!.absolutePath)
                prepare()
            }
            mediaRecorder = recorder
            // The recorder starts before the display exists; frames only reach its surface once
            // the virtual display is created below.
            mediaRecorder?.start()
            // From Android 14 on, a callback must be registered before createVirtualDisplay, or
            // that call throws IllegalStateException.
            mediaProjection?.registerCallback(object :
                MediaProjection.Callback() {
                override fun onStop() {
                    super.onStop()
                }
            }, null)

            // AUTO_MIRROR copies the default display's content onto the recorder's input surface
            // at the even-adjusted size.
            virtualDisplay = mediaProjection?.createVirtualDisplay(
                "ScreenRecorder",
                width, height,
                displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder?.surface, object :
                    VirtualDisplay.Callback() {
                    override fun onStopped() {
                        super.onStopped()
                    }
                }, null
            )

            // isScreenRecording becomes true only 500 ms after start. stopRecordingAndShare tears
            // down the recorder whenever one is held.
            ThreadUtils.runOnUiThreadDelayed({
                // The identity check stops a delayed task from an earlier start from flagging a
                // later session. After a stop within 500 ms, mediaRecorder is null and the flag
                // stays false.
                if (mediaRecorder === recorder) isScreenRecording = true
            }, 500)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
            releaseRecording()
        }
        return false
    }

    /**
     * Leaves the foreground before touching the recorder, whether or not one is held.
     */
    fun stopRecordingAndShare(): File? {
        stopForgeGroundNotification()
        if (mediaRecorder != null) {
            try {
                mediaRecorder?.apply {
                    setOnErrorListener(null)
                    setOnInfoListener(null)
                    try {
                        // stop finalises the MP4. It throws when no frames were recorded, for
                        // example when called right after start. The failure is logged and release
                        // still runs.
                        stop()
                    } catch (e: Exception) {
                        com.zaldevel.infowear.utils.LogUtils.e("stopRecordingAndShare", "Stop failed: ${e.message}")
                    } finally{
                        release()
                    }
                }
                mediaProjection?.stop()
                virtualDisplay?.release()
            } finally {
                isScreenRecording = false
                mediaRecorder = null
                mediaProjection = null
                virtualDisplay = null
            }
        }
        // Also reached when no recorder was held, so the flag is false after every call.
        isScreenRecording = false
        val file = outputFile
        outputFile = null
        return file
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service with a null intent if its process
        // is killed.
        return START_STICKY
    }
}
