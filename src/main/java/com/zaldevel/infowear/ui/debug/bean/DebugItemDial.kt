/*
 * Holds a name together with two path strings, effPath and binPath, as mutable data.
 */
package com.zaldevel.infowear.ui.debug.bean

data class DebugItemDial(
    var name: String,
    var effPath: String,
    var binPath: String
)
