/*
 * Immutable pair of a locked flag and an integer unlock progress.
 */
package com.zaldevel.infowear.ui.sport.bean

data class SportLock(
    val isLock: Boolean,//锁定
    val unlockProgress: Int //进度，滑动锁具的进度
)
