/*
 * A callback that does nothing when invoked and returns Unit.
 */
package com.zaldevel.infowear.ui.device.theme

internal object DialDetailsOnlineSuccessAction : () -> Unit {
    override fun invoke() = Unit
}
