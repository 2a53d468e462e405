/*
 * Stand-in for the callback of the Luban image compression library (top.zibin.luban), which no
 * package registry serves. Called on the main thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
