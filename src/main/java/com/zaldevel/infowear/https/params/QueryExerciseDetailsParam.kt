package com.zaldevel.infowear.https.params

/**
 * 查询某次运动数据 (request body, written with Gson)
 */
data class QueryExerciseDetailsParam(
    var userId: String = "",
    var sportId: Long = 0
)
