/*
 * Fetches the server-side details for one sport record and hands them back through a Ref holder
 * instead of a return value, logging the response and passing its code to userLogout afterwards.
 */
package com.zaldevel.infowear.datasource.impl

import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.db.model.sport.SportModleInfo
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.QueryExerciseDetailsParam
import com.zaldevel.infowear.utils.JsonUtils
import kotlin.jvm.internal.Ref

internal suspend fun NetworkDataSourceImpl.querySportDetails(
    userId: String,
    t: SportModleInfo,
    serData: Ref.ObjectRef<SportModleInfo>
) {
    val param = QueryExerciseDetailsParam(userId, t.sportId)
    val response =
        MyRetrofitClient.service.queryExerciseInfo(JsonUtils.getRequestJson(param, QueryExerciseDetailsParam::class.java))
    LogUtils.d("QueryExerciseDetails result = $response")
    serData.element = response.data
    LogUtils.d("获取运动详情---->")
    LogUtils.json(serData.element)
    // Runs after the result is stored, so serData is set before the code is checked.
    userLogout(response.code)
}
