/*
 * On a Success with a non-null reply, posts the reply code to deviceModel._getProductList. When
 * data is present, it replaces Global.productList and saves the list as JSON under "PRODUCT_LIST".
 */
package com.zaldevel.infowear.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.ProductListResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.SpUtils

import kotlinx.coroutines.flow.FlowCollector

class ProductListCollector(private val deviceModel: DeviceModel) :
    FlowCollector<UiStateResult<Response<ProductListResponse>>> {
    override suspend fun emit(result: UiStateResult<Response<ProductListResponse>>) {
        if (result is UiStateResult.Success) {
            result.result?.let {
                deviceModel._getProductList.postValue(result.result.code)
                result.result.data?.let { list ->
                    Global.productList.clear()
                    Global.productList.addAll(list.dataList)
                    SpUtils.getSPUtilsInstance()
                        .put("PRODUCT_LIST", GsonUtils.toJson(list.dataList))
                }
            }
        }
    }
}
