/*
 * Deletes all the contents of the Luban cache directory when invoked, leaving the directory itself
 * in place.
 */
package com.zaldevel.infowear.ui.device.theme

import com.blankj.utilcode.util.FileUtils
import com.zaldevel.infowear.ui.data.Global

internal object DelAllCacheImgAction : () -> Unit {
    override fun invoke() {
        FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
    }
}
