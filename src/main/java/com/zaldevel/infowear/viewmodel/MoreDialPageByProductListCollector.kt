/*
 * Copies a dial page response from a flow into the device model's live data, but only when the
 * result is a Success with a non-null payload.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.MoreDialPageResponse
import kotlinx.coroutines.flow.FlowCollector

internal class MoreDialPageByProductListCollector<T>(
        private val deviceModel: DeviceModel
) : FlowCollector<UiStateResult<Response<MoreDialPageResponse>>> {

        override suspend fun emit(result: UiStateResult<Response<MoreDialPageResponse>>) {
                // Any other state, or a null payload, is dropped, so observers keep the last page
                // that was posted.
                if (result is UiStateResult.Success && result.result != null) {
                        deviceModel._moreDialPageByProductList.postValue(result.result!!)
                }
        }
}
