/*
 * Keeps one shared BluetoothService reference behind a read-write lock and runs caller-supplied
 * lambdas against it. setService swaps the reference under the write lock. invokeService and the
 * runOnService variants wait up to 3 seconds for the read lock and run the lambda only when a
 * service is set. When no service is set, the lock times out, the thread is interrupted or the
 * lambda throws, they log the failure with the frame found by getCallerInfo. They then either
 * return a default value or notify the listener or callback they were given, and they release the
 * read lock in finally only when it was acquired.
 */
package com.zaldevel.ble;

import com.zaldevel.ble.callback.BerryDialUploadListener;
import com.zaldevel.ble.callback.DeviceLargeFileStatusListener;
import com.zaldevel.ble.callback.DeviceWatchFaceFileStatusListener;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.callback.WatchFaceListCallBack;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SendCmdState;
import com.zaldevel.ble.utils.BleLogger;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Holds no service until setService is called, so before that every operation takes its no-service
 * path.
 */
public class BluetoothServiceAccessor {
    /**
     * Service calls through this accessor take only the read lock, so they never wait on each
     * other. setService takes the write lock.
     */
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Read and written only while the lock is held; it can be set back to null, which sends later
     * operations down the no-service path again.
     */
    private BluetoothService service;

    /**
     * Only called on failure paths, so the cost of capturing the stack is paid only when something
     * is logged. Scanning starts at index 5, so frames 0 to 4 are never examined; the first deeper
     * frame whose class is not this accessor is returned as "Class#method".
     */
    private static String getCallerInfo() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // 0: getStackTrace, 1: getCallerInfo, 2: 当前方法, 3: 调用者
        // 调整索引以适应实际调用栈
        for (int i = 5; i < stackTrace.length; i++) {
            StackTraceElement element = stackTrace[i];
            // Compares the exact class name, so any frame of this accessor past index 4 is skipped
            // and the scan moves on to a deeper frame.
            if (!element.getClassName().equals(BluetoothServiceAccessor.class.getName())) {
                return element.getClassName() + "#" + element.getMethodName();
            }
        }
        // Reached when every frame from index 5 onward belongs to this class, or when the stack
        // has five frames or fewer.
        return "UnknownCaller";
    }

    // 设置 service 对象
    public void setService(BluetoothService service) {
        // Blocks until every in-flight read-locked operation has finished, so the reference is
        // never swapped while a lambda is still running with the old one. While the write lock is
        // held, the tryLock calls below wait, for at most 3 seconds each.
        lock.writeLock().lock();
        try {
            this.service = service;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }
    // 检查 service 是否为空
    public boolean hasService() {
        // Uses the blocking lock() rather than tryLock, so it waits as long as setService holds
        // the write lock. The answer can be stale as soon as the lock is released.
        lock.readLock().lock();
        try {
            return service != null;
        } finally {
            lock.readLock().unlock();
        }
    }
    // 获取 service（谨慎使用）
    public BluetoothService getService() {
        // The reference is returned after the read lock is released, so the caller uses it outside
        // the lock's protection while setService may replace it.
        lock.readLock().lock();
        try {
            return service;
        } finally {
            lock.readLock().unlock();
        }
    }
    // 安全执行 service 方法并返回结果
    public <T> T invokeService(ServiceFunction<T> function, T defaultValue) {
        // Tracked separately so that finally unlocks only a lock this call actually acquired;
        // unlocking an unheld read lock throws IllegalMonitorStateException.
        boolean hasLock = false;
        try {
            // 尝试在 3 秒内获取读锁，避免无限等待
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                // The field is read under the read lock, so setService cannot replace it between
                // this check and the call below.
                if (service != null) {
                    // Returning from inside try still runs finally, so the read lock is released
                    // after the function completes.
                    return function.apply(service);
                }else {
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed in: " + getCallerInfo() + ", return default:" + defaultValue);
                }
            }else {
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout in: " + getCallerInfo() + ", return default:" + defaultValue);
            }
        } catch (InterruptedException e) {
            // 线程被中断时恢复中断状态
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            // tryLock clears the interrupt flag when it throws, so the flag is set again for code
            // further up the stack to see.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            // Any Exception from the function, including unchecked ones, ends here and falls
            // through to defaultValue, so callers cannot tell a failure from a real result equal
            // to the default; Errors are not caught.
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
        return defaultValue;
    }
    // 安全执行 service 方法（无返回值）
    public void runOnService(ServiceConsumer consumer) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    // The consumer runs while this thread holds the read lock. Calling setService
                    // from inside it would block forever, because a ReentrantReadWriteLock read
                    // holder cannot acquire the write lock.
                    consumer.accept(service);
                }else {
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }

            } else {
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带监听器的 service 方法
    public void runOnServiceWithStateListener(ServiceConsumer consumer, ParsingStateManager.SendCmdStateListener listener) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (listener != null) {
                        listener.onState(SendCmdState.UNINITIALIZED);
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (listener != null) {
                    listener.onState(SendCmdState.UNINITIALIZED);
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            // The interrupt flag is restored before the listener is notified, so the listener runs
            // with the thread's interrupt flag set.
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.onState(SendCmdState.UNINITIALIZED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (listener != null) {
                listener.onState(SendCmdState.UNINITIALIZED);
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带大文件监听器的 service 方法
    public void runOnServiceWithLargeFileListener(ServiceConsumer consumer, DeviceLargeFileStatusListener listener) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (listener != null) {
                        listener.timeOut();
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (listener != null) {
                    listener.timeOut();
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.timeOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (listener != null) {
                listener.timeOut();
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带表盘文件监听器的 service 方法
    public void runOnServiceWithWatchFaceFileListener(ServiceConsumer consumer, DeviceWatchFaceFileStatusListener listener) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (listener != null) {
                        listener.timeOut();
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (listener != null) {
                    listener.timeOut();
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.timeOut();
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (listener != null) {
                listener.timeOut();
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带 BerryDial 上传监听器的 service 方法
    public void runOnServiceWithBerryDialListener(ServiceConsumer consumer, BerryDialUploadListener listener) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (listener != null) {
                        listener.onTimeout("service == null");
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (listener != null) {
                    listener.onTimeout("timeout");
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.onTimeout("interrupted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (listener != null) {
                listener.onTimeout("failed : " + e);
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带大数据上传监听器的 service 方法
    public void runOnServiceWithUploadListener(ServiceConsumer consumer, UploadBigDataListener listener) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (listener != null) {
                        listener.onTimeout("service == null");
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (listener != null) {
                    listener.onTimeout("timeout");
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
            if (listener != null) {
                listener.onTimeout("interrupted");
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (listener != null) {
                listener.onTimeout("failed : " + e);
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 安全执行带表盘列表回调的 service 方法
    public void runOnServiceWithWatchFaceListCallback(ServiceConsumer consumer, WatchFaceListCallBack callBack) {
        boolean hasLock = false;
        try {
            hasLock = lock.readLock().tryLock(3, TimeUnit.SECONDS);
            if (hasLock) {
                if (service != null) {
                    consumer.accept(service);
                }else {
                    if (callBack != null) {
                        callBack.timeOut(SendCmdState.UNINITIALIZED);
                    }
                    BleLogger.e("BluetoothServiceAccessor", "Service operation failed , service == null, in: " + getCallerInfo());
                }
            } else {
                if (callBack != null) {
                    callBack.timeOut(SendCmdState.UNINITIALIZED);
                }
                BleLogger.e("BluetoothServiceAccessor","Service operation timeout , service == null, in: " + getCallerInfo());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation interrupted : " + e + " , in : " + getCallerInfo());
            Thread.currentThread().interrupt();
            if (callBack != null) {
                callBack.timeOut(SendCmdState.FAILED);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BleLogger.e("BluetoothServiceAccessor","Service operation failed : " + e + " , in : " + getCallerInfo());
            if (callBack != null) {
                callBack.timeOut(SendCmdState.FAILED);
            }
        } finally {
            if (hasLock) {
                lock.readLock().unlock();
            }
        }
    }
    // 定义函数式接口用于有返回值的操作
    public interface ServiceFunction<T> {
        T apply(BluetoothService service);
    }
    // 定义函数式接口用于无返回值的操作
    public interface ServiceConsumer {
        void accept(BluetoothService service);
    }
}
