/*
 * Holds a nullable list of Data entries, each carrying a nullable dial id, name and image URL.
 */
package com.zaldevel.infowear.https.response

class TopHotResponse {
    /**
     * This stays null, not empty, until assigned, so callers must check it before iterating.
     */
    var dialList: List<Data>? = null

    override fun toString(): String {
        return "TopHotResponse(dialList=$dialList)"
    }

    class Data {
        var dialId: String? = null

        var dialName: String? = null

        var effectImgUrl: String? = null

        override fun toString(): String {
            return "Data(dialId=$dialId, dialName=$dialName, effectImgUrl=$effectImgUrl)"
        }
    }


}
