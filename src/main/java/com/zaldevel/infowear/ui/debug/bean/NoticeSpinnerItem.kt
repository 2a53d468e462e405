/*
 * Pairs a package name with an app name, both held in mutable fields.
 */
package com.zaldevel.infowear.ui.debug.bean

class NoticeSpinnerItem(
    var packageName: String,
    var appName: String
)
