/*
 * Carries a user's id and head image data, with the image format defaulting to "png".
 */
package com.zaldevel.infowear.https.params

data class UserAvatarBean(
    val userId:Long,
    val headImageFormat: String = "png",
    val headImageData: String,
)
