package com.zaldevel.infowear.base.config

/**
 * Settings shared by the app's lists.
 */
object SystemConfig {
    /** Records asked for per page. */
    const val PAGE_SIZE = "20"
}
