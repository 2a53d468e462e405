/*
 * Holds one shared constant, an application identifier kept as a two-character string.
 */
package com.zaldevel.infowear.utils

object CommonAttributes {

    const val APP_ID = "05"
}
