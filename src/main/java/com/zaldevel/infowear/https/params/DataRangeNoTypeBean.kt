/*
 * Date-range query parameters with no defaults, so all three values must be supplied.
 */
package com.zaldevel.infowear.https.params

data class DataRangeNoTypeBean(
    var userId: String,
    var beginDate: String,
    var endDate: String
)
