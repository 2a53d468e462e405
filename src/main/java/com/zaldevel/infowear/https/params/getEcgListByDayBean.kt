/*
 * Pairs a user id with a date, both kept as strings.
 */
package com.zaldevel.infowear.https.params

data class getEcgListByDayBean(
    var userId: String,
    var date: String
)
