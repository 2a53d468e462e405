package com.zaldevel.infowear.viewmodel

import com.zaldevel.infowear.https.Response
import com.zaldevel.infowear.https.response.BindListResponse

/**
 * 更新绑定列表状态码
 * 在协程中调用，将绑定设备列表响应的状态码写入LiveData
 */
internal fun updateBindListCode(viewModel: DeviceModel, response: Response<BindListResponse>) {
    // 将响应中的状态码存储到专用的LiveData中
    viewModel._getBindListCode.value = response.code
}
