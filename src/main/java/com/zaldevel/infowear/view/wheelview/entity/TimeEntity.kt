/*
 * A mutable time of day with hour, minute and second, each zero unless given.
 */
package com.zaldevel.infowear.view.wheelview.entity

/** A time of day. */
class TimeEntity(var hour: Int = 0, var minute: Int = 0, var second: Int = 0) {

    companion object {
        @JvmStatic
        fun target(hour: Int, minute: Int, second: Int) = TimeEntity(hour, minute, second)
    }
}
