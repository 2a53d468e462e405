package com.zaldevel.infowear.https.response

/**
 * 有运动记录的日期 (reply data, read with Gson)
 */
class ExerciseListDaysResponse {
    var list: MutableList<String> = mutableListOf()
}
