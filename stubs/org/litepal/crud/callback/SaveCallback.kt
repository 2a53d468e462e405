/*
 * Stand-in for LitePal's SaveCallback (see org/litepal/LitePal.kt).
 */
package org.litepal.crud.callback

fun interface SaveCallback {
    fun onFinish(success: Boolean)
}
