/*
 * Holds one feedback id, which starts empty but may be set to null.
 */
package com.zaldevel.infowear.https.response

class UpFeedbackResponse {

    var feedBackId: String? = ""

    override fun toString(): String {
        return "UpFeedbackResponse(feedBackId=$feedBackId)"
    }
}
