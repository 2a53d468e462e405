/*
 * Suspends until the shared contactLotCallBack slot receives a ContactLotBean, then returns that
 * bean.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.ContactLotBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.ContactLotCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Not an extension and has no timeout, so it waits until a bean arrives or the caller cancels.
 */
suspend fun getContactLotListResultDeferred(): ContactLotBean = suspendCancellableCoroutine { cont ->
    CallBackUtils.contactLotCallBack = object : ContactLotCallBack {
        override fun onContactLot(bean: ContactLotBean) {
                cont.resume(bean)
        }
    }
}
