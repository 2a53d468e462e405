package com.zaldevel.infowear.https.response

/**
 * diy首页表盘 (reply data, read with Gson)
 */
class DiyHomeListResponse {
    var list: MutableList<GetDialListResponse.Item> = mutableListOf()
}
