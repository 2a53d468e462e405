package com.zaldevel.infowear.viewmodel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.UtilsTransActivity
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.NewProcess
import com.zaldevel.infowear.R
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.base.BaseApplication
import com.zaldevel.infowear.datasource.abstraction.EcgLocalDataSource
import com.zaldevel.infowear.datasource.abstraction.NetworkDataSource
import com.zaldevel.infowear.datasource.abstraction.WearDataSource
import com.zaldevel.infowear.datasource.impl.DailyLocalDataSourceImpl
import com.zaldevel.infowear.datasource.impl.NetworkDataSourceImpl
import com.zaldevel.infowear.repository.impl.DeviceRepositoryImpl
import com.zaldevel.infowear.ui.DeviceFragment
import com.zaldevel.infowear.ui.HomeActivity
import com.zaldevel.infowear.ui.MineFragment
import com.zaldevel.infowear.ui.WelcomeActivity
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.ui.device.scan.BindDeviceActivity
import com.zaldevel.infowear.ui.device.scan.ScanDeviceActivity
import com.zaldevel.infowear.ui.guide.GuidePageActivity
import com.zaldevel.infowear.ui.login.LoginActivity
import com.zaldevel.infowear.ui.login.LoginHomeActivity
import com.zaldevel.infowear.ui.login.register.RegisterActivity
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.SpUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import standin.http.StandInServer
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

    fun releaseWatch() {
        app.deviceRepository.disconnect()
        app.deviceRepository.releaseSDK()
        idleMain()
    }

    /**
     * A user's way in, from the launcher as Android starts it: agrees to the privacy policy,
     * registers (or logs in, when the stand-in server knows the account), passes the guide and
     * reaches Home, whose controller it gives.
     */
    fun signUp(name: String): ActivityController<HomeActivity> {
        StandIns.start()
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        idleMain()
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            views(dialog.window!!.decorView).filterIsInstance<Button>().single { it.text == app.getString(R.string.disagree_right_btn) }.performClick()
        }
        val loginHome = next(welcome, LoginHomeActivity::class.java)
        if (StandInServer.accounts.containsKey(name)) {
            loginHome.get().binding.btnLogin.performClick()
            return logIn(next(loginHome, LoginActivity::class.java), name)
        }
        loginHome.get().binding.btnRegister.performClick()
        return register(next(loginHome, RegisterActivity::class.java), name)
    }

    /** Home's Me tab → the line with this text. */
    fun meTabLine(home: HomeActivity, line: Int) {
        home.binding.rbMine.performClick()
        idleMain()
        val lines = home.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().binding.rcvMine
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        lines.layout(0, 0, 1080, 3000)
        views(lines).filterIsInstance<TextView>().single { it.text == app.getString(line) }.performClick()
        idleMain()
    }

    /**
     * Home's Me tab → Log out, confirmed: the login screen opens, where the next user logs in (or
     * registers), then the guide and Home.
     */
    fun switchAccount(home: ActivityController<HomeActivity>, name: String): ActivityController<HomeActivity> {
        meTabLine(home.get(), R.string.mine_tab_logout)
        views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Button>()
            .single { it.text == app.getString(R.string.dialog_confirm_btn) }.performClick()
        var intent: Intent? = null
        awaitMain("the login screen") {
            intent = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == LoginActivity::class.java.name }
            intent != null
        }
        home.pause().stop()
        if (home.get().isFinishing) home.destroy()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        if (StandInServer.accounts.containsKey(name)) return logIn(login, name)
        login.get().binding.ivRegister.performClick()
        return register(next(login, RegisterActivity::class.java), name)
    }

    private fun logIn(login: ActivityController<LoginActivity>, name: String): ActivityController<HomeActivity> {
        login.get().binding.apply {
            etPhoneOrEmail.setText(name)
            etPassWord.setText("secret")
            chbPrivacyAuthority.isChecked = true
            btnLogin.performClick()
        }
        return guideToHome(next(login, WelcomeActivity::class.java))
    }

    private fun register(register: ActivityController<RegisterActivity>, name: String): ActivityController<HomeActivity> {
        register.get().binding.apply {
            etPhoneOrEmail.setText(name)
            etPassWord.setText("secret")
            chbPrivacyAuthority.isChecked = true
            btnRegister.performClick()
        }
        return guideToHome(next(register, WelcomeActivity::class.java))
    }

    /** The launcher after a login: the guide (first start after a login), then Home. */
    private fun guideToHome(welcome: ActivityController<WelcomeActivity>): ActivityController<HomeActivity> {
        val guide = next(welcome, GuidePageActivity::class.java)
        guide.get().binding.btnFinish.performClick()
        return next(guide, HomeActivity::class.java)
    }

    /**
     * Signs up and binds the test's simulated watch (StandIns.startWatch) from Home's Device tab:
     * Add a watch, the scan lists it, choosing it binds it on the watch and with the server, Done.
     * The watch stays connected; Home is in front again.
     */
    fun bindWatch(name: String): ActivityController<HomeActivity> {
        val home = signUp(name)
        val bind = chooseWatch(home)
        awaitMain("bound") { bind.get().binding.btRetry.text == bind.get().getString(R.string.dialog_complete_btn) }
        awaitMain("the bound list kept") { DeviceManager.getAllDevices().isNotEmpty() }
        awaitMain("the watch told its user") { WatchSdk.apricot.boundUserId != null }
        awaitMain("the product's settings kept") { SpUtils.getSPUtilsInstance().contains("CURRENT_FIRMWARE_PLATFORM") }
        bind.get().binding.btRetry.performClick()
        bind.pause().stop().destroy()
        home.restart().resume()
        awaitMain("the watch checked") { Global.IS_DEVICE_VERIFY }
        return home
    }

    /**
     * Home's Device tab → Add a watch: the scan lists the test's watch by name and MAC, and
     * choosing it opens its bind screen, which starts binding. The user has allowed Bluetooth,
     * which the scan asks for.
     */
    fun chooseWatch(home: ActivityController<HomeActivity>): ActivityController<BindDeviceActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        home.get().binding.rbDevice.performClick()
        awaitMain("device tab") { home.get().supportFragmentManager.fragments.any { it is DeviceFragment } }
        home.get().supportFragmentManager.fragments.filterIsInstance<DeviceFragment>().single().binding.btAddDevice.performClick()
        val scan = next(home, ScanDeviceActivity::class.java)
        val list = scan.get().binding.rvDevices
        awaitMain("the watch listed") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals("${WatchSdk.watch.name}\n${WatchSdk.watch.mac}", (list.getChildAt(0) as TextView).text.toString())
        list.getChildAt(0).performClick()
        return next(scan, BindDeviceActivity::class.java)
    }

    /**
     * The app's process ends and Android starts it again on the same install (its preferences
     * and database stay): the watch's link and the memory go with the process, the application
     * starts anew and its launcher opens; gives Home.
     */
    fun restartApp(): ActivityController<HomeActivity> {
        releaseWatch()
        NewProcess.endProcess()
        app.onCreate()
        idleMain()
        return next(Robolectric.buildActivity(WelcomeActivity::class.java).setup(), HomeActivity::class.java)
    }

    /**
     * The permission request the app made (blankj's PermissionUtils opens its own screen for the
     * system's dialog), allowed by the user. Gives the permissions asked for.
     */
    fun allowPermissions(): List<String> {
        var intent: Intent? = null
        awaitMain("the permission request") { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(UtilsTransActivity::class.java.name, intent!!.component!!.className)
        val dialog = Robolectric.buildActivity(UtilsTransActivity::class.java, intent).setup()
        val asked = shadowOf(dialog.get()).lastRequestedPermission
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        dialog.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        dialog.pause().stop().destroy()
        idleMain()
        return asked.requestedPermissions.toList()
    }

    /** Starts the simulated watch and binds it for the user (a new one by default): bindWatch. */
    fun connectWatch(name: String = "user${++users}@example.test"): SimulatedWatch {
        StandIns.startWatch()
        bindWatch(name)
        assertTrue("connected", app.deviceRepository.isConnected())
        return WatchSdk.watch
    }

    private var users = 0

    /**
     * The screen the current one started (awaited: replies come from IO threads), set up; the
     * current one goes to the background, or is destroyed when it finished.
     */
    fun <A : Activity> next(from: ActivityController<*>, type: Class<A>): ActivityController<A> {
        var intent: Intent? = null
        awaitMain("${type.simpleName} started") { intent = shadowOf(from.get()).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component!!.className)
        from.pause().stop()
        if (from.get().isFinishing) from.destroy()
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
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

/**
 * Runs the main looper for a while of real time, so that what the app still has under way (the
 * uploads a sync started) ends before the next test's application starts.
 */
fun settle(millis: Long = 500) {
    val end = System.currentTimeMillis() + millis
    awaitMain("settled") { System.currentTimeMillis() > end }
}
