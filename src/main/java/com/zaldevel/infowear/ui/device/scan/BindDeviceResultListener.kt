package com.zaldevel.infowear.ui.device.scan

/** The listener of the "already bound" dialog of the Berry bind screen: BindDeviceResultDialogListener. */
typealias BindDeviceResultListener = BindDeviceResultDialogListener
