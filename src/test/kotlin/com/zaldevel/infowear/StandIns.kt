package com.zaldevel.infowear

import java.io.File
import java.net.URI
import standin.http.StandInServer
import standin.watch.SimulatedWatch

/**
 * Starts the stand-ins the app talks to, on the address the manifest's meta-data names.
 */
object StandIns {
    /** The watch of the running test. */
    lateinit var latest: SimulatedWatch

    fun start() {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val url = Regex("""com\.zaldevel\.infowear\.serverUrl"\s+android:value="([^"]+)"""").find(manifest)!!.groupValues[1]
        StandInServer.start(URI(url).port)
    }

    /**
     * Starts the simulated watch: Bluetooth on, the watch advertising, ready to be found and
     * bound. Per test: Robolectric resets its Bluetooth shadows after each one. The application's
     * own SDK init has bound the SDK's BluetoothService already (Robolectric binds the app's real
     * services: robolectric.bindRealServices, set in the pom).
     */
    fun startWatch(watch: SimulatedWatch = SimulatedWatch()): SimulatedWatch {
        latest = watch
        return watch.start()
    }
}
