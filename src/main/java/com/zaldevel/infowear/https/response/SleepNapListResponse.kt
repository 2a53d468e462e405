/*
 * Carries a list of per-date nap durations together with a total and an average, all kept as
 * strings.
 */
package com.zaldevel.infowear.https.response

/**
 * 睡眠午睡列表响应
 */
class SleepNapListResponse(
    var napDataList: List<NapData>? = null,
    var totalNapDuration: String = "",
    var avgNapDuration: String = ""
) {

    /**
     * The total and average are printed before the list, which reverses the constructor order.
     */
    override fun toString(): String {
        return "SleepNapListResponse(totalNapDuration=$totalNapDuration, avgNapDuration=$avgNapDuration" +
                ", napDataList=$napDataList)"
    }

    /**
     * Each entry keeps only a date and a duration, and both are empty strings by default.
     */
    class NapData(
        var date: String = "",
        var napDuration: String = ""
    ) {
        override fun toString(): String {
            return "NapData(date=$date, napDuration=$napDuration)"
        }
    }
}
