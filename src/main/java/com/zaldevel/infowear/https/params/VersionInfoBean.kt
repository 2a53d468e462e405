/*
 * Holds device type and version strings, both empty until assigned.
 */
package com.zaldevel.infowear.https.params

class VersionInfoBean {
     var deviceType: String = ""
     var deviceVersion: String = ""
}
