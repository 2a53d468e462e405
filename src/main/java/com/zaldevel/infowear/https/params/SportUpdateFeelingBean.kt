/*
 * Wraps an initially empty list of nested Data entries, each with sportId, status and desc.
 */
package com.zaldevel.infowear.https.params

class SportUpdateFeelingBean {
    var dataList: MutableList<Data> = mutableListOf()

    class Data {
        var sportId: Long = 0
        var status = 0
        var desc = ""
    }
}
