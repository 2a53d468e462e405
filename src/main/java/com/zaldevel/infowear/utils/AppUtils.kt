package com.zaldevel.infowear.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.text.BidiFormatter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.dialog.DialogUtils
import com.zaldevel.infowear.ui.GpsHintClickListener
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Small app-wide helpers: app and phone facts, language, units, GPS and Bluetooth state, photo
 * files, EventBus registration and blocks whose exceptions are only logged.
 */
object AppUtils {
    private const val TAG = "AppUtils"

    /** Pictures are scaled down to at most this many pixels on their longer side before cropping. */
    private const val MAX_BITMAP_SIDE = 2048

    /** Compact JSON of a request or response, for the tracking logs. */
    fun toSimpleJsonString(any: Any?): String = GsonUtils.toJson(any)

    /** Runs block; an exception is logged and, when errorTip is given, shown as a toast. */
    inline fun tryBlock(errorTip: String? = null, block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            LogUtils.e("AppUtils", "tryBlock: $e")
            if (errorTip != null) ToastUtils.showToast(errorTip)
        }
    }

    /** tryBlock for code that suspends. */
    suspend inline fun trySuspendBlock(block: () -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            LogUtils.e("AppUtils", "trySuspendBlock: $e")
        }
    }

    /** Distance unit: 0 metric, 1 imperial. */
    fun getDeviceUnit(): Int = SpUtils.getUnit().trim().toIntOrNull() ?: 0

    @get:JvmName("deviceUnitValue")
    val deviceUnit: Int
        get() = getDeviceUnit()

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregisterEventBus(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }

    fun getAppPackageName(): String = BaseApplication.mContext.packageName

    fun getAppVersionName(): String = try {
        BaseApplication.mContext.packageManager.getPackageInfo(getAppPackageName(), 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** Test builds carry "beta" in their version name. */
    fun isBetaApp(): Boolean = getAppVersionName().contains("beta", ignoreCase = true)

    /** A value of the application's manifest meta-data, or null when it is not declared. */
    fun getMetaDataByKey(key: String): String? {
        val info = BaseApplication.mContext.packageManager
            .getApplicationInfo(getAppPackageName(), PackageManager.GET_META_DATA)
        return info.metaData?.get(key)?.toString()
    }

    fun getPhoneType(): String = Build.MODEL ?: ""

    @get:JvmName("phoneTypeValue")
    val phoneType: String
        get() = getPhoneType()

    fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""

    @get:JvmName("osVersionValue")
    val osVersion: String
        get() = getOsVersion()

    fun isZh(context: Context = BaseApplication.mContext): Boolean =
        context.resources.configuration.locales[0].language == Locale.CHINESE.language

    fun isZhOrEn(context: Context): Boolean {
        val language = context.resources.configuration.locales[0].language
        return language == Locale.CHINESE.language || language == Locale.ENGLISH.language
    }

    /** Wraps text so that it keeps its own direction inside right-to-left layouts. */
    fun biDiFormatterStr(str: String?): String = BidiFormatter.getInstance().unicodeWrap(str ?: "")

    /** A firmware version such as "V1.0.5" as the number its digits make (105). */
    fun getDeviceVerInt(version: String): Int =
        version.filter { it.isDigit() }.toIntOrNull() ?: 0

    fun getScreenWidth(): Int = ScreenUtils.getScreenWidth()

    fun getScreenHeight(): Int = ScreenUtils.getScreenHeight()

    fun checkGooglePlayServices(context: Context): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun isGPSOpen(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** Asks on the top screen whether to open the location settings. */
    fun showGpsOpenDialog() {
        val activity = ActivityUtils.getTopActivity() ?: return
        DialogUtils.dialogShowContentAndTwoBtn(
            activity,
            activity.getString(R.string.gps_open_tips),
            activity.getString(R.string.dialog_cancel_btn),
            activity.getString(R.string.dialog_confirm_btn),
            GpsHintClickListener()
        )
    }

    fun openGpsActivity() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            BaseApplication.mContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @Suppress("DEPRECATION")
    fun isOpenBluetooth(): Boolean = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    /** Asks the system to switch Bluetooth on; the answer comes to onActivityResult. */
    @Suppress("DEPRECATION")
    fun enableBluetooth(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    }

    /** A new empty picture file in the app's pictures folder. */
    fun createImageFile(): File {
        val context = BaseApplication.mContext
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        // a name of its own even when two are made within one millisecond (a photo and its crop)
        return File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", dir)
    }

    /** A copy of a photo in a new picture file. */
    fun copyPhotograph(file: File): File {
        val newFile = createImageFile()
        file.copyTo(newFile, overwrite = true)
        return newFile
    }

    /** The picture itself when small enough, else a scaled-down copy in a new picture file. */
    fun limitMaximumBitmap(uri: Uri): Uri {
        val file = UriUtils.uri2File(uri) ?: return uri
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        val longSide = maxOf(options.outWidth, options.outHeight)
        if (longSide <= MAX_BITMAP_SIDE) return uri
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return uri
        val scale = MAX_BITMAP_SIDE.toFloat() / longSide
        val scaled = ImageUtils.scale(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
        val newFile = createImageFile()
        ImageUtils.save(scaled, newFile, Bitmap.CompressFormat.JPEG, true)
        LogUtils.d(TAG, "limitMaximumBitmap ${options.outWidth}x${options.outHeight} -> ${scaled.width}x${scaled.height}")
        return UriUtils.file2Uri(newFile)
    }
}
