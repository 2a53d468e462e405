/*
 * Holds two image URLs and a description, all empty by default.
 */
package com.zaldevel.infowear.https.response

class SosResponse {
    var imgUrl: String = ""
    var lightImgUrl: String = ""
    var desc: String = ""
}
