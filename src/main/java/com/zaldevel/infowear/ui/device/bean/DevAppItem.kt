/*
 * A draggable device-app entry with protocol id, light/dark icons, hide flag.
 */
package com.zaldevel.infowear.ui.device.bean

import com.zaldevel.infowear.ui.healthy.bean.DragBean

class DevAppItem : DragBean() {
    var protocolId = 0
    var iconUrl = ""
    var darkIconUrl = ""
    var haveHide = false
}
