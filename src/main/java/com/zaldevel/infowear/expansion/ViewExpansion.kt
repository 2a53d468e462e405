package com.zaldevel.infowear.expansion

import android.view.View

/** Visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Gone: takes no room in the layout. */
fun View.hide() {
    visibility = View.GONE
}

/** Invisible: keeps its room in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}
