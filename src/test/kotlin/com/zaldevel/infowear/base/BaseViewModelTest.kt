package com.zaldevel.infowear.base

import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.https.MyRetrofitClient
import com.zaldevel.infowear.https.params.LoginBean
import com.zaldevel.infowear.https.params.RegisterBean
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.SpUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The theme screen's setting upload, through a plain BaseViewModel as ChanceThemeActivity uses it,
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun goalSettingBulkSavesTheSettingOnTheServer() {
        val name = "theme@example.test"
        // runBlocking is needed because the ApiService calls are suspend functions. The reply to
        // register is not checked; only the data from login is used.
        runBlocking {
            val api = MyRetrofitClient.service
            api.register(JsonUtils.getRequestJson(RegisterBean().apply { loginName = name; password = "secret" }, RegisterBean::class.java))
            val login = api.login(JsonUtils.getRequestJson(LoginBean().apply { loginName = name; password = "secret" }, LoginBean::class.java))
            // USER_ID and AUTHORIZATION must be stored before goalSettingBulk runs. login.data!!
            // fails the test here if the login was refused.
            SpUtils.setValue("USER_ID", login.data!!.userId.toString())
            SpUtils.setValue("AUTHORIZATION", login.data!!.authorization)
        }

        BaseViewModel().goalSettingBulk("13", "1")

        var info = JsonObject()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop ends as soon as the record has a dataList or the deadline passes. In the second
        // case getAsJsonArray gives null and the test fails on the next read.
        while (!info.has("dataList") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            info = userInfo()
        }
        // Only the first entry is checked, so the test expects the one setting it sent to come
        // first.
        val setting = info.getAsJsonArray("dataList")[0].asJsonObject
        assertEquals("13", setting.get("type").asString)
        assertEquals("1", setting.get("value").asString)
    }

    /** What the server keeps of the user, read as raw JSON (the app's beans name only some fields). */
    private fun userInfo(): JsonObject {
        val manifest = File("src/main/AndroidManifest.xml").readText()
        val base = Regex("""com\.zaldevel\.infowear\.serverUrl"\s+android:value="([^"]+)"""").find(manifest)!!.groupValues[1]
        val connection = URL(base.trimEnd('/') + "/ffit/userInfo/getUserInfo").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("authorization", SpUtils.getValue("AUTHORIZATION", ""))
        // The body is built by hand as {"userId":<stored id>}. The stored token goes in the
        // authorization header.
        connection.outputStream.use { it.write("{\"userId\":${SpUtils.getValue("USER_ID", "")}}".toByteArray()) }
        val reply = connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()).asJsonObject }
        // A reply without a data object gives an empty JsonObject, which keeps the polling loop
        // going instead of throwing.
        return reply.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
    }
}
