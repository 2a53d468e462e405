package com.zaldevel.infowear

import android.content.ComponentName
import android.content.Intent
import com.zaldevel.ble.BluetoothService
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.ParsingStateManager
import java.io.File
import java.net.URI
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.http.StandInServer
import standin.watch.SimulatedWatch

/**
 * Starts the stand-ins the app talks to, on the address the manifest's meta-data names.
 */
object StandIns {
    fun start() {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val url = Regex("""com\.zaldevel\.infowear\.serverUrl"\s+android:value="([^"]+)"""").find(manifest)!!.groupValues[1]
        StandInServer.start(URI(url).port)
    }

    /**
     * Starts the simulated watch: Bluetooth on, the watch advertising, ready to be found and
     * bound. Robolectric binds no service by itself, so the SDK's BluetoothService is created and
     * handed to the SDK's bindService; and unbinding does not call onServiceDisconnected, as on
     * Android. Per test: Robolectric resets its Bluetooth shadows after each one.
     */
    fun startWatch(watch: SimulatedWatch = SimulatedWatch()): SimulatedWatch {
        val app = RuntimeEnvironment.getApplication()
        // Each test has a new application, but the SDK's singleton outlives it and would unbind
        // and unregister on the previous one: the test's application gets an SDK of its own.
        ControlBleTools::class.java.getDeclaredField("controlBleService").apply { isAccessible = true }.set(null, null)
        // Likewise the event bus: the screens of earlier tests, which Robolectric never stops,
        // would answer this test's link state.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // And the replies earlier tests still wait for: Robolectric emptied the main looper between
        // tests, timeouts included, so the oldest of them would take this test's reply.
        (ParsingStateManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val service = Robolectric.setupService(BluetoothService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BluetoothService::class.java), service.onBind(Intent()))
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        return watch.start()
    }
}
