/*
 * Holds latitude and longitude as strings, both required when constructed.
 */
package com.zaldevel.infowear.https.params

data class getAdInfoBean(
    var lat: String,
    var lon: String
)
