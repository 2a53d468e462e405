/*
 * Serves a file of 16 KiB from a local HttpServer on a free loopback port, in sixteen 1 KiB parts
 * sent one second apart, so the whole response takes about sixteen seconds. It checks that
 * DownloadManager.download reports success with the target path and leaves the whole file.
 * awaitMain waits up to forty seconds for either callback.
 */
package com.zaldevel.infowear.https.download

import com.sun.net.httpserver.HttpServer
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.viewmodel.awaitMain
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A file download (dials, firmware) over a slow link. */
@RunWith(RobolectricTestRunner::class)
class DownloadManagerTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIns() = StandIns.start()
    }

    @Test
    fun aFileThatTakesLongerThanFourteenSecondsArrivesWhole() {
        val part = ByteArray(1024) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/dial.bin") { exchange ->
            exchange.sendResponseHeaders(200, part.size * 16L)
            exchange.responseBody.use { body ->
                repeat(16) {
                    body.write(part)
                    body.flush()
                    // The sleep follows every part, the last one too, which stretches the response
                    // past fourteen seconds.
                    Thread.sleep(1000)
                }
            }
        }
        server.start()
        try {
            var result: String? = null
            val dir = RuntimeEnvironment.getApplication().cacheDir.path
            DownloadManager.download("http://localhost:${server.address.port}/dial.bin", dir, "dial.bin", object : DownloadListener {
                override fun onStart() {}
                override fun onProgress(totalSize: Long, currentSize: Long) {}
                // Both callbacks write result, the path on success and the message on failure, so
                // the equality check with the path also catches a failure.
                override fun onSucceed(path: String) { result = path }
                override fun onFailed(msg: String) { result = msg }
            })
            awaitMain("the end of the download", 40_000) { result != null }
            assertEquals(File(dir, "dial.bin").path, result)
            assertEquals(part.size * 16L, File(dir, "dial.bin").length())
        } finally {
            // stop(0) runs in finally, so the server is stopped even when an assertion fails.
            server.stop(0)
        }
    }
}
