package com.zaldevel.infowear.utils.download

/**
 * One file of a batch: its URL, where it is saved, and the error when it failed (null on
 * success).
 */
class IDownload(val url: String, val path: String) {
    var isSuccess = false
    var errMsg: String? = null
}
