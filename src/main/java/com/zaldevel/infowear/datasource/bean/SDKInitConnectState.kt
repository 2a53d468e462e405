/*
 * Signals either that SDK initialization completed or a connection state as a raw integer.
 */
package com.zaldevel.infowear.datasource.bean

sealed class SDKInitConnectState {
    object InitComplete: SDKInitConnectState()

    data class ConnectState(val state:Int) : SDKInitConnectState()
}
