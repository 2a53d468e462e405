package com.zaldevel.infowear.ui.device.scan

/** The bind screen's collector of the Berry watch's answer to the user id: UserIdResultCollector. */
internal typealias SetUserIdFlowCollector = UserIdResultCollector
