/*
 * Plain holder of a nullable list of image URLs, which its toString prints.
 */
package com.zaldevel.infowear.https.response

class KeepLiveResponse {
    var imgUrls: List<String>? = null

    override fun toString(): String {
        return "KeepLiveResponse(imgUrls=$imgUrls)"
    }
}
