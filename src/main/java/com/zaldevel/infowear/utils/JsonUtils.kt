package com.zaldevel.infowear.utils

import com.blankj.utilcode.util.GsonUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Request bodies for the app server: a bean written as JSON.
 */
object JsonUtils {
    private const val TAG = "JsonUtils"
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    /** The JSON body of bean; the request is logged under tag unless log is false. */
    fun <T> getRequestJson(tag: String, bean: T, clazz: Class<T>, log: Boolean = true): RequestBody {
        val json = GsonUtils.toJson(bean, clazz)
        if (log) LogUtils.i(tag, "request json = $json")
        return json.toRequestBody(JSON)
    }

    fun <T> getRequestJson(bean: T, clazz: Class<T>, log: Boolean = true): RequestBody =
        getRequestJson(TAG, bean, clazz, log)
}
