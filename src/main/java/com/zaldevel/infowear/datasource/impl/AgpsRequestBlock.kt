/*
 * Suspends until the device reports AGPS info, by storing a callback tied to this continuation in
 * the shared CallBackUtils slot.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.AgpsInfoBean
import com.zaldevel.ble.callback.CallBackUtils
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 注册Agps回调，等待设备返回Agps信息
 */
internal class AgpsRequestBlock {

    suspend operator fun invoke(): AgpsInfoBean {
        // Nothing here resumes cc, so only the stored callback can end the wait.
        return suspendCancellableCoroutine { cc ->
            CallBackUtils.agpsCallBack = AgpsCallBackImpl(cc)
        }
    }
}
