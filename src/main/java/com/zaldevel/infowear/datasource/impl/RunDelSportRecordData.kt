/*
 * Deletes a sport record on the server, and only when the reply code is "0000" removes the local
 * database copy and reloads that date's records into the Ref holder; res stays untouched on any
 * failure.
 */
package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.DelRecordParam
import com.zaldevel.infowear.utils.JsonUtils
import kotlin.jvm.internal.Ref

internal suspend fun NetworkDataSourceImpl.runDelSportRecordData(
    userId: String,
    id: String,
    res: Ref.ObjectRef<List<SportModleInfo>>,
    date: String
) {
    val param = DelRecordParam(userId, id)
    val response = MyRetrofitClient.service.delRecord(JsonUtils.getRequestJson(param, DelRecordParam::class.java))
    LogUtils.d("delRecord result = $response")
    // The code is handed to userLogout before the success check, so it runs on both branches.
    userLogout(response.code)
    if (response.code == "0000") {
        //删除数据库数据
        val delRes = delDbSportRecordData(id)
        // A result of -1 from the local delete means failure, and res is then left as it was.
        if (delRes == -1) {
            LogUtils.d("delDbSportRecordData result = fail")
        } else {
            LogUtils.d("delDbSportRecordData result = success")
            //删除成功，更新数据
            res.element = querySportRecordData(date)
        }
    } else {
        LogUtils.d("delSportRecordData result = fail")
        return
    }
}
