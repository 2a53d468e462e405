/*
 * Mutable request parameters describing a device to bind to a user. All eight fields start as
 * empty strings. As a plain class, it gets no generated equals or copy.
 */
package com.zaldevel.infowear.https.params

class BindDeviceBean {

    /**
     * userID
     */
    var userId: String = ""

    /**
     * deviceType
     */
    var deviceType: String = ""

    /**
     * deviceMac
     */
    var deviceMac: String = ""

    /**
     * deviceName
     */
    var deviceName: String = ""

    /**
     * deviceVersion
     */
    var deviceVersion: String = ""

    /**
     * deviceSN
     */
    var deviceSn: String = ""

    /**
     * broadcast
     */
    var broadcast: String = ""

    /**
     * btmac
     */
    var btMac: String = ""

}
