/*
 * Shuts an executor down and blocks until it terminates, waiting in one-day rounds. It returns at
 * once for the common ForkJoinPool on API above 23 and for services that have already terminated.
 */
package com.zaldevel.infowear.base

import android.os.Build
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object ExecutorShutdownBackport {

    fun shutdownAndAwait(service: ExecutorService) {
        if (Build.VERSION.SDK_INT > 23 && service == ForkJoinPool.commonPool()) {
            return
        }
        if (service.isTerminated) {
            return
        }
        service.shutdown()
        var interrupted = false
        while (true) {
            try {
                val terminated = service.awaitTermination(1, TimeUnit.DAYS)
                if (terminated) {
                    break
                }
            } catch (e: InterruptedException) {
                // Only the first interrupt forces shutdownNow; later ones just keep waiting, and
                // the interrupt flag is set again after the loop.
                if (!interrupted) {
                    service.shutdownNow()
                    interrupted = true
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt()
        }
    }

}
