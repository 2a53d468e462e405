/*
 * Every field, paging values included, is a nullable string defaulting to null, so any subset may
 * be set.
 */
package com.zaldevel.infowear.https.params

data class FeedBackMsgBean(
    var userId: String? = null,
    var pageIndex: String? = null,
    var pageSize: String? = null,
    var feedbackId: String? = null,
    var handleTimestamp: String? = null,
)
