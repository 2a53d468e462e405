/*
 * Supplies static no-op hooks for map, crash-report and clipboard setup, and always reports Google
 * Map support as enabled.
 */
package com.zaldevel.infowear

import android.app.Application
import android.content.Context

object FLAVOR {//空壳库使用
    @JvmStatic
    fun initAMap(context: Context) {
    }

    @JvmStatic
    fun initBugly(context: Application) {
    }

    @JvmStatic
    fun isEnableGoogleMap() = true

    @JvmStatic
    fun copyText(text: CharSequence) {
    }

}
