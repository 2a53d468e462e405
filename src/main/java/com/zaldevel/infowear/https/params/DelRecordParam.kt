/*
 * Holds a user id and a sport id, both defaulting to empty strings.
 */
package com.zaldevel.infowear.https.params

data class DelRecordParam(var userId:String = "", var sportId:String = "")
