package com.zaldevel.infowear.viewmodel

import android.content.Intent
import android.os.Looper
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.R
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.impl.DailyLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.repository.impl.DeviceRepositoryImpl
import com.zaldevel.infowear.ui.device.scan.BindDeviceActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.watch.SimulatedWatch

/**
 * The objects Hilt gives the view models: the application's injected repositories, and the
 * data sources bound as AppModule binds them. WearDataSourceImpl and NetworkDataSourceImpl are
 * one per application, so they are the ones Hilt put into the application's DeviceRepositoryImpl.
 */
object AppGraph {
    val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    val wear: WearDataSource get() = held(app.deviceRepository, DeviceRepositoryImpl::class.java, "wearDataSource")
    val network: NetworkDataSourceImpl
        get() = held<NetworkDataSource>(app.deviceRepository, DeviceRepositoryImpl::class.java, "networkDataSource") as NetworkDataSourceImpl
    val ecgLocal: EcgLocalDataSource get() = held(network, NetworkDataSourceImpl::class.java, "ecgLocalDataSource")
    val dailyLocal get() = DailyLocalDataSourceImpl(app, network)

    /** The object Hilt injected into the owner's field. */
    private fun <T> held(owner: Any, type: Class<*>, field: String): T = type.getDeclaredField(field)
        .apply { isAccessible = true }.get(owner).let {
            @Suppress("UNCHECKED_CAST")
            it as T
        }

    /**
     * Starts the simulated watch and the SDK as the SDK job tests do (WatchSdk.start), then
     * connects to the watch through the application's DeviceRepository.
     */
    fun connectWatch(): SimulatedWatch {
        val watch = WatchSdk.start()
        val devices = app.deviceRepository
        devices.connect(watch.name, watch.mac, watch.protocol)
        idleMain()
        assertTrue("connected", devices.isConnected())
        return watch
    }

    fun releaseWatch() {
        app.deviceRepository.disconnect()
        app.deviceRepository.releaseSDK()
        idleMain()
    }

    /** Registers and signs in a new account on the stand-in server. */
    suspend fun signIn(name: String) {
        network.register(name, "secret")
        network.login(name, "secret")
    }

    /**
     * Signs in and binds the simulated watch (WatchSdk.start first) on its bind screen, as the
     * scan hands it on: the watch stays connected and verified.
     */
    fun bindWatch(name: String) {
        runBlocking { signIn(name) }
        // the product's settings of an earlier test's watch outlive it (SpUtils keeps its preferences)
        SpUtils.getSPUtilsInstance().remove("CURRENT_FIRMWARE_PLATFORM")
        val intent = Intent(app, BindDeviceActivity::class.java)
            .putExtra("name", WatchSdk.watch.name).putExtra("address", WatchSdk.watch.mac).putExtra("deviceType", WatchSdk.watch.deviceType)
        val bind = Robolectric.buildActivity(BindDeviceActivity::class.java, intent).setup()
        awaitMain("bound") { bind.get().binding.btRetry.text == bind.get().getString(R.string.dialog_complete_btn) }
        awaitMain("the bound list kept") { DeviceManager.getAllDevices().isNotEmpty() }
        awaitMain("the watch told its user") { WatchSdk.apricot.boundUserId != null }
        awaitMain("the product's settings kept") { SpUtils.getSPUtilsInstance().contains("CURRENT_FIRMWARE_PLATFORM") }
        bind.pause().stop().destroy()
    }
}

/** Runs what was posted to the main thread. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Runs the main looper, its clock kept with the real one, until the condition holds: the
 * repositories wait on the main thread between their states and call the watch and the server
 * from IO threads.
 */
fun awaitMain(what: String, millis: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!condition()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        if (System.currentTimeMillis() > end) throw AssertionError("no $what within $millis ms")
        Thread.sleep(10)
    }
}
