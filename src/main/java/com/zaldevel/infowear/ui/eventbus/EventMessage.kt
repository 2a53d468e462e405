package com.zaldevel.infowear.ui.eventbus

/**
 * An EventBus message: what happened (action), an optional number (arg, e.g. a connection state)
 * and an optional object that goes with it.
 */
class EventMessage(var action: String?, var obj: Any? = null) {
    var arg: Int? = null
}
