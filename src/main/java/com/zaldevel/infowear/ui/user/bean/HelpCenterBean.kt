package com.zaldevel.infowear.ui.user.bean

/** A section of the help centre: its title, its articles, and whether it is opened out. */
data class HelpCenterBean(
    val id: Int,
    val title: String,
    var itemList: MutableList<HelpCenterItemBean>
) {
    var isShow: Boolean = false
}

/** A help article: its title, its page (under the help address) and its tracking id. */
data class HelpCenterItemBean(
    val id: Int,
    val title: String,
    var isShow: Boolean,
    val url: String,
    val trackId: Int
)
