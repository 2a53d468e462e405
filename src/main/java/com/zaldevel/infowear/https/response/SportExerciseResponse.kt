/*
 * Carries two nullable lists of sport model info, and toString prints both, showing null for an
 * unset list.
 */
package com.zaldevel.infowear.https.response

import com.zaldevel.infowear.db.model.sport.SportModleInfo

class SportExerciseResponse {

    //运动类型
    var dataList: MutableList<SportModleInfo>? = null

    //支持的运动类型
    var list: List<SportModleInfo>? = null

    override fun toString(): String {
        return "SportExerciseResponse(dataList=$dataList, list=$list)"
    }
}
