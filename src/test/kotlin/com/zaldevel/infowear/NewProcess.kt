package com.zaldevel.infowear

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.infowear.ui.GlobalEventManager
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.utils.DeviceManager
import com.zaldevel.infowear.utils.RealTimeRefreshDataUtils
import kotlinx.coroutines.cancelChildren
import org.greenrobot.eventbus.EventBus
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Each test's application starts as in a new process on a new install: Robolectric keeps the
 * classes (and their static state) from one test to the next, so before it creates the
 * application, the memory of the earlier process (endProcess) and the preferences of the earlier
 * applications are dropped. The application's own start (its SDK init, its GlobalEventManager
 * registration) then stands alone.
 * Registered in META-INF/services; Robolectric runs it inside each test's sandbox.
 */
class NewProcess : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        endProcess()
        // SpUtils' preferences (utilcode's SPUtils) were opened on the earlier application. Until
        // the next one starts utilcode, it holds an application without a context: a thread of
        // the earlier test that reaches for preferences then fails at once (with none, utilcode
        // would look the application up on the main thread, which is busy creating it: a deadlock)
        Utils::class.java.getDeclaredField("sApp").apply { isAccessible = true }.set(null, Application())
        (SPUtils::class.java.getDeclaredField("SP_UTILS_MAP").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    companion object {
        /**
         * What a process keeps in memory only: the SDK's singleton, the event bus, the replies the
         * SDK waits for, the bound watch and its live state. The preferences and the database stay.
         */
        fun endProcess() {
            // the previous application would be unbound and unregistered by the next init
            ControlBleTools::class.java.getDeclaredField("controlBleService").apply { isAccessible = true }.set(null, null)
            // the screens of earlier tests, which Robolectric never stops, would answer this test's events
            EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
            // Both need the main looper, which Robolectric makes after the first test's plugin ran
            // (nothing to drop then). It emptied the looper between tests, timeouts included: the
            // oldest waiting listener would take this test's reply.
            if (Looper.getMainLooper() != null) {
                (ParsingStateManager::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
                // the process's own jobs end with it: GlobalEventManager's watchers of the SDK, and
                // the work of its screens (their view models), which Robolectric never destroys
                GlobalEventManager.mScope.coroutineContext.cancelChildren()
                ActivityUtils.getActivityList().forEach { activity ->
                    (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach { runCatching { it.viewModelStore.clear() } }
                    (activity as? ComponentActivity)?.viewModelStore?.clear()
                }
                // nor are they utilcode's top screen any more
                Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { type ->
                    val instance = type.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
                    (type.getDeclaredField("mActivityList").apply { isAccessible = true }.get(instance) as MutableList<*>).clear()
                }
                GlobalEventManager.isAGPSUpDating = false
                GlobalEventManager::class.java.getDeclaredField("isOtaUpdating").apply { isAccessible = true }.setBoolean(null, false)
                GlobalEventManager.canShowFirmwareUpgrade = false
                GlobalEventManager.canUpdateAgps = false
            }
            DeviceManager.dataList.clear()
            Global.cleanData()
            RealTimeRefreshDataUtils.realTimeData = null
        }
    }
}
