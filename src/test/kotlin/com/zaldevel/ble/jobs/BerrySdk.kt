package com.zaldevel.ble.jobs

import android.os.Looper
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.ZHInitStatusCallBack
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.StandIns
import java.lang.reflect.Proxy
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.watch.BerryWatch
import standin.watch.SimulatedWatch

/**
 * Shared setup of the Berry job tests: a simulated watch on the Berry protocol, the SDK
 * initialised and connected to it as the app does it. The Berry watch answers on its own thread,
 * so the tests wait for what they expect while the main looper runs.
 */
object BerrySdk {
    val sdk: ControlBleTools get() = ControlBleTools.getInstance()

    lateinit var watch: SimulatedWatch
    lateinit var berry: BerryWatch

    /**
     * Starts a watch, initialises the SDK and connects to the watch. On the Berry protocol the
     * Berry watch answers on the BLE link; on Apricot it serves only the SPP link (large files).
     */
    fun connect(protocol: String = SimulatedWatch.BERRY): BerryWatch {
        watch = StandIns.startWatch(if (protocol == SimulatedWatch.APRICOT) {
            berry = BerryWatch({ })
            SimulatedWatch(mac = "C0:FF:EE:00:00:0A")
        } else {
            SimulatedWatch(name = "Berry Watch", mac = "C0:FF:EE:00:00:0B", protocol = protocol, deviceType = "10000",
                berryWatch = { send, drop -> BerryWatch(send, drop).also { berry = it }::onWrite })
        })
        berry.name = watch.name
        berry.mac = watch.mac
        var ready = false
        sdk.init(RuntimeEnvironment.getApplication(), ZHInitStatusCallBack { ready = true })
        idle()
        assertTrue("SDK service bound", ready)
        sdk.connect(watch.name, watch.mac, watch.protocol)
        idle()
        assertTrue("connected", sdk.isConnect)
        return berry
    }

    /**
     * Ends the test's link, releases the SDK and stops the watch. The looper is not run after
     * release: Robolectric answers unbindService with onServiceDisconnected (Android does not),
     * which the SDK takes for a crash of its service and binds again, each time. Robolectric
     * clears the looper before the next test.
     */
    fun release() {
        sdk.disconnect()
        idle()
        sdk.release()
        berry.close()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (the watch answers on its own thread). */
    fun await(what: String, millis: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition()) {
            idle()
            if (System.currentTimeMillis() > end) {
                throw AssertionError("no $what within $millis ms")
            }
            Thread.sleep(5)
        }
        idle()
    }

    /** The state a call reported to its listener once the watch answered. */
    fun state(call: (ParsingStateManager.SendCmdStateListener) -> Unit): SendCmdState {
        val states = mutableListOf<SendCmdState>()
        call(object : ParsingStateManager.SendCmdStateListener() {
            override fun onState(state: SendCmdState) {
                states += state
            }
        })
        await("answer") { states.isNotEmpty() }
        return states.single()
    }

    /** A callback of type T that records each call (method name and arguments). */
    class Calls<T : Any>(type: Class<T>) {
        val calls: MutableList<Pair<String, List<Any?>>> = java.util.Collections.synchronizedList(mutableListOf())
        val proxy: T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> self === args?.get(0)
                "hashCode" -> System.identityHashCode(self)
                "toString" -> "Calls(${type.simpleName})"
                else -> {
                    calls += method.name to (args?.toList() ?: emptyList())
                    null
                }
            }
        })

        /** The arguments of each call of the method, in order. */
        fun of(method: String) = synchronized(calls) { calls.filter { it.first == method }.map { it.second } }

        /** The first argument of the last call of the method. */
        fun last(method: String): Any? = of(method).lastOrNull()?.firstOrNull()
    }

    inline fun <reified T : Any> calls() = Calls(T::class.java)
}
