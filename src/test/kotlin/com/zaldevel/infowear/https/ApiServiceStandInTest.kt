package com.zaldevel.infowear.https

import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.https.download.DownloadListener
import com.zaldevel.infowear.https.download.DownloadManager
import com.zaldevel.infowear.https.params.GetDailyDataByDayBean
import com.zaldevel.infowear.https.params.GetListByDataRangeBean
import com.zaldevel.infowear.https.params.LoginBean
import com.zaldevel.infowear.https.params.RegisterBean
import com.zaldevel.infowear.https.params.UpLoadHeartRateBean
import com.zaldevel.infowear.https.params.UpLoadUserInfoBean
import com.zaldevel.infowear.https.response.NoResponse
import com.zaldevel.infowear.utils.JsonUtils
import com.zaldevel.infowear.utils.SpUtils
import android.os.Looper
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.http.StandInServer

/**
 * The app server's rules, through MyRetrofitClient and ApiService as NetworkDataSourceImpl calls
 * them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ApiServiceStandInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    /**
     * A getter, so each use reads MyRetrofitClient.service as it is at that moment.
     */
    private val api get() = MyRetrofitClient.service

    /** Registers a new account and logs in, storing the session as NetworkDataSourceImpl does. */
    private fun login(name: String, password: String = "secret"): Response<*> = runBlocking {
        api.register(JsonUtils.getRequestJson(RegisterBean().apply { loginName = name; this.password = password }, RegisterBean::class.java))
        val result = api.login(JsonUtils.getRequestJson(LoginBean().apply { loginName = name; this.password = password }, LoginBean::class.java))
        result.data?.let {
            SpUtils.setValue("USER_ID", it.userId.toString())
            SpUtils.setValue("AUTHORIZATION", it.authorization)
        }
        result
    }

    @Test
    fun registerThenLoginThenAnAuthorisedCall() = runBlocking {
        assertEquals("0000", login("ann@example.test").code)
        val userId = SpUtils.getValue("USER_ID", "").toLong()
        // The stored USER_ID string is read back as a Long, because this bean and NoResponse take
        // the id in that form.
        val info = UpLoadUserInfoBean().apply { this.userId = userId; nikname = "Ann"; height = "170" }
        assertEquals("0000", api.upLoadUserInfo(JsonUtils.getRequestJson(info, UpLoadUserInfoBean::class.java)).code)
        val read = api.getUserInfo(JsonUtils.getRequestJson(NoResponse(userId), NoResponse::class.java))
        assertEquals("0000", read.code)
        assertEquals("Ann", read.data.nikname)
        assertEquals(userId, read.data.userId)
    }

    @Test
    fun wrongPasswordAndUnknownUserAreRefused() = runBlocking {
        login("bob@example.test", "right")
        val wrong = api.login(JsonUtils.getRequestJson(LoginBean().apply { loginName = "bob@example.test"; password = "wrong" }, LoginBean::class.java))
        assertEquals("0002", wrong.code)
        val unknown = api.login(JsonUtils.getRequestJson(LoginBean().apply { loginName = "nobody@example.test"; password = "x" }, LoginBean::class.java))
        assertEquals("0004", unknown.code)
    }

    @Test
    fun uploadedHeartRateComesBackFromTheQueries() = runBlocking {
        login("cat@example.test")
        val userId = SpUtils.getValue("USER_ID", "")
        val upload = UpLoadHeartRateBean().apply {
            dataList.add(UpLoadHeartRateBean.Data().apply {
                this.userId = userId; date = "2024-05-01"; heartRateFrequency = "5"; heartRateData = "60,72,90,0,66"
            })
        }
        assertEquals("0000", api.upLoadHeartRateData(JsonUtils.getRequestJson(upload, UpLoadHeartRateBean::class.java)).code)
        val day = api.getHeartRateDataByDay(JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, "2024-05-01"), GetDailyDataByDayBean::class.java))
        assertEquals("60,72,90,0,66", day.data.heartRateData)
        val range = api.getHeartRateListByDateRange(
            JsonUtils.getRequestJson(GetListByDataRangeBean(userId, "2024-04-28", "2024-05-04", 1), GetListByDataRangeBean::class.java)
        )
        // The maximum is 90 and the minimum 60 even though the data holds a 0, so the test expects
        // the 0 to be left out of the minimum. The date range 2024-04-28 to 2024-05-04 covers only
        // the one uploaded day.
        assertEquals("90", range.data.maxHeartRate)
        assertEquals("60", range.data.minHeartRate)
        assertEquals(listOf("2024-05-01"), range.data.dataList.map { it.date })
        val none = api.getHeartRateDataByDay(JsonUtils.getRequestJson(GetDailyDataByDayBean(userId, "2024-05-02"), GetDailyDataByDayBean::class.java))
        // A day with nothing uploaded is expected to give "0012" rather than a success with empty
        // data.
        assertEquals("0012", none.code)
    }

    @Test
    fun agpsFileDownloadsToAFile() {
        // The requestAgpsInfo reply names the file URL, size and MD5 that the download is checked
        // against.
        val agps = runBlocking { api.requestAgpsInfo().data }
        val dir = File("target/test-downloads").apply { mkdirs() }
        var path: String? = null
        var failure: String? = null
        DownloadManager.download(agps.fileUrl, dir.absolutePath, "agps.brm", object : DownloadListener {
            override fun onStart() {}
            override fun onProgress(totalSize: Long, currentSize: Long) {}
            override fun onSucceed(path: String) = setPath(path)
            override fun onFailed(msg: String) { failure = msg }
            private fun setPath(p: String) { path = p }
        })
        // The listener is called on the main thread
        val deadline = System.currentTimeMillis() + 10_000
        // The loop polls until either callback has fired or ten seconds pass, idling the main
        // looper so the listener can run.
        while (path == null && failure == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(null, failure)
        val file = File(path!!)
        assertEquals(agps.fileSize.toLong(), file.length())
        // The MD5 is written as lowercase hex, two digits per byte; for example byte 0x0a gives
        // "0a". It is compared with md5Value as the server gave it.
        val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(agps.md5Value, md5)
        assertArrayEquals(StandInServer.files["agps.brm"], file.readBytes())
    }

    @Test
    fun aLoginElsewhereOrAnExpiredTokenEndsTheSession() = runBlocking {
        login("dan@example.test")
        val firstToken = SpUtils.getValue("AUTHORIZATION", "")
        val userId = SpUtils.getValue("USER_ID", "").toLong()
        // ask is a lambda, so each call repeats getUserInfo with whatever token SpUtils holds at
        // that moment.
        val ask = { runBlocking { api.getUserInfo(JsonUtils.getRequestJson(NoResponse(userId), NoResponse::class.java)).code } }
        assertEquals("0000", ask())
        // The same account logs in on another device: the older token is replaced
        val other = api.login(JsonUtils.getRequestJson(LoginBean().apply { loginName = "dan@example.test"; password = "secret" }, LoginBean::class.java))
        // The second login is expected to issue a new token; the first token then gets "0030".
        assertNotEquals(firstToken, other.data.authorization)
        assertEquals("0030", ask())
        // The newer token works until it expires
        SpUtils.setValue("AUTHORIZATION", other.data.authorization)
        assertEquals("0000", ask())
        try {
            // The test expects a token lifetime of -1 to make the current token expired. The
            // finally block clears the property so later calls see the normal lifetime again.
            System.setProperty("standin.tokenLifetimeMillis", "-1")
            assertEquals("0020", ask())
        } finally {
            System.clearProperty("standin.tokenLifetimeMillis")
        }
    }
}
