package com.zaldevel.infowear.ui.device.bean

import java.io.Serializable

/**
 * A dial installed on the watch as "my dials" shows it: the watch's flags and id, with the
 * picture the server knows for it.
 */
class WatchSystemBean : Serializable {
    var isCurrent = false
    var isRemove = false
    var dialCode = ""
    var backgeroudMd5 = ""
    var dialStyle = ""
    var dialImageUrl = ""
    var backgroundImageUrl = ""
    var overlayImageUrl = ""
}
