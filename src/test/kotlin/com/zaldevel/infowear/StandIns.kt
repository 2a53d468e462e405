package com.zaldevel.infowear

import java.io.File
import java.net.URI
import standin.http.StandInServer

/**
 * Starts the stand-ins the app talks to, on the address the manifest's meta-data names.
 */
object StandIns {
    fun start() {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val url = Regex("""com\.zaldevel\.infowear\.serverUrl"\s+android:value="([^"]+)"""").find(manifest)!!.groupValues[1]
        StandInServer.start(URI(url).port)
    }
}
