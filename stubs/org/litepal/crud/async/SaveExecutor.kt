/*
 * Stand-in for LitePal's SaveExecutor (see org/litepal/LitePal.kt): the handle of an async save,
 * whose listener hears the result on the main thread.
 */
package org.litepal.crud.async

import org.litepal.crud.callback.SaveCallback

class SaveExecutor {
    private var callback: SaveCallback? = null
    private var result: Boolean? = null

    fun listen(callback: SaveCallback) {
        val done = synchronized(this) {
            this.callback = callback
            result
        }
        if (done != null) callback.onFinish(done)
    }

    internal fun finish(success: Boolean) {
        val listener = synchronized(this) {
            result = success
            callback
        }
        listener?.onFinish(success)
    }
}
