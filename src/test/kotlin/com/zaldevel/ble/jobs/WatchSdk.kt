package com.zaldevel.ble.jobs

import android.os.Looper
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.callback.ZHInitStatusCallBack
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.StandIns
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.watch.ApricotWatch
import standin.watch.SimulatedWatch

/**
 * Shared setup of the SDK job tests (the SDK used as a library, without the app's screens): the
 * simulated watch started, and the SDK initialised and connected to it as the app does it (init,
 * then connect with the watch's name, MAC and protocol).
 */
object WatchSdk {
    val sdk: ControlBleTools get() = ControlBleTools.getInstance()

    /** The watch of the running test (StandIns.startWatch). */
    val watch: SimulatedWatch get() = StandIns.latest
    val apricot: ApricotWatch get() = watch.apricot!!

    /** Starts the watch and initialises the SDK. */
    fun start(simulated: SimulatedWatch = SimulatedWatch()): SimulatedWatch {
        StandIns.startWatch(simulated)
        var ready = false
        sdk.init(RuntimeEnvironment.getApplication(), ZHInitStatusCallBack { ready = true })
        idle()
        assertTrue("SDK service bound", ready)
        return watch
    }

    /** Starts the watch, initialises the SDK and connects to the watch. */
    fun connect(simulated: SimulatedWatch = SimulatedWatch()): SimulatedWatch {
        start(simulated)
        sdk.connect(watch.name, watch.mac, watch.protocol)
        idle()
        assertTrue("connected", sdk.isConnect)
        return watch
    }

    /** Ends the test's link and releases the SDK. */
    fun release() {
        sdk.disconnect()
        sdk.release()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun listener(into: MutableList<SendCmdState>) = object : ParsingStateManager.SendCmdStateListener() {
        override fun onState(state: SendCmdState) {
            into += state
        }
    }

    /** The state a call reported to its listener once the watch answered (null: none). */
    fun state(call: (ParsingStateManager.SendCmdStateListener) -> Unit): SendCmdState? {
        val states = mutableListOf<SendCmdState>()
        call(listener(states))
        // the watch answers from the link's thread: a busy machine may keep it a while
        val end = System.currentTimeMillis() + 10_000
        idle()
        while (states.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        return states.singleOrNull()
    }

    /** A callback of type T that records each call (method name and arguments). */
    class Calls<T : Any>(type: Class<T>) {
        val calls = mutableListOf<Pair<String, List<Any?>>>()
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
        fun of(method: String) = calls.filter { it.first == method }.map { it.second }

        /** The first argument of the last call of the method. */
        fun last(method: String): Any? = of(method).lastOrNull()?.firstOrNull()
    }

    inline fun <reified T : Any> calls() = Calls(T::class.java)
}
