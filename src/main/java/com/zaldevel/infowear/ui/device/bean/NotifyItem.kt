package com.zaldevel.infowear.ui.device.bean

/**
 * One row of the message-notification settings, saved as JSON. type 1 = system rows, 2 = app
 * rows, 3 = "don't light the screen", 4 = "only when locked"; typeName names the fixed rows,
 * packageName the app (or a made-up name for calls and SMS), imgName the row's mipmap.
 * showTitle false marks a group title row, showMark a row that opens the next page.
 */
class NotifyItem(
    var type: Int,
    var typeName: String = "",
    var packageName: String = "",
    var title: String = "",
    var imgName: String = "",
    var isOpen: Boolean = false,
    var showTitle: Boolean = true,
    var showMark: Boolean = false,
    var icon: Int = 0
) {
    /** The main switch row. */
    @get:JvmName("typeHeader")
    val isTypeHeader: Boolean get() = typeName == "TYPE_MAIN_SWITCH"

    fun isTypeHeader(): Boolean = isTypeHeader

    /** A switch row rather than a group title. */
    val isShowLine: Boolean get() = showTitle

    /** A row that opens the next page. */
    val isCanNext: Boolean get() = showMark
}
