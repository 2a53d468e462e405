/*
 * Resumes a waiting coroutine with the watch-face list, or with an empty list when the request
 * times out.
 */
package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.WatchFaceListBean
import com.zaldevel.ble.callback.WatchFaceListCallBack
import com.zaldevel.ble.parsing.SendCmdState
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class WatchFaceListResultCallback(
    private val continuation: CancellableContinuation<List<WatchFaceListBean>>,
) : WatchFaceListCallBack {

    override fun onResponse(watchFaceListBeans: List<WatchFaceListBean>) {
        continuation.resume(watchFaceListBeans)
    }

    override fun timeOut(errorState: SendCmdState) {
        LogUtils.d("errorState:$errorState")
        // A timeout yields an empty list, so callers cannot tell it from a watch reporting no
        // faces; the error state is only logged.
        continuation.resume(listOf())
    }

}
