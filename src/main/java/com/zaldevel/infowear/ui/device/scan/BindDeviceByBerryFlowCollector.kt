package com.zaldevel.infowear.ui.device.scan

/** The bind screen's collector of the Berry watch's bind events: BerryBindEventCollector. */
internal typealias BindDeviceByBerryFlowCollector = BerryBindEventCollector
