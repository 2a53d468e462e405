/*
 * Splits a successful language query result into a language list and a language code and posts
 * each to its own live data in the device model.
 */
package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.response.DeviceLanguageListResponse
import kotlinx.coroutines.flow.FlowCollector

internal class QueryLanguageListCollector<T>(
    private val deviceModel: DeviceModel,
) : FlowCollector<UiStateResult<Pair<String, DeviceLanguageListResponse?>>> {

        override suspend fun emit(result: UiStateResult<Pair<String, DeviceLanguageListResponse?>>) {
                if (result is UiStateResult.Success && result.result != null){
                        // A null list leaves the earlier posted list in place.
                        if (result.result.second != null) {
                                deviceModel._devLanguageList.postValue(result.result.second!!)
                        }

                        // The code is posted on every Success, even when the list part is null.
                        deviceModel._devLanguageCode.postValue(result.result.first!!)
                }
        }
}
