/*
 * Waits for the contact list by putting a one-off ContactCallBack into the shared CallBackUtils
 * slot and resuming with the list that callback receives.
 */
package com.zaldevel.infowear.datasource.impl

import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.ContactCallBack
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns null if no list arrives within SEND_CMD_TIME_OUT.
 */
suspend fun WearDataSourceImpl.getContactListResultDeferred(): ArrayList<ContactBean>? =
        withTimeoutOrNull(SEND_CMD_TIME_OUT) {
                suspendCancellableCoroutine<ArrayList<ContactBean>> { cont ->
                        CallBackUtils.contactCallBack = object : ContactCallBack {
                                override fun onContactResult(list: ArrayList<ContactBean>) {
                                        cont.resume(list)
                                }
                        }
                }
        }
