/*
 * Immutable pair; as a data class it gets value-based equals, hashCode and copy.
 */
package com.zaldevel.infowear.https.params

data class SosInfoBean(
    val deviceType: String,
    val languageCode: String,

    )
