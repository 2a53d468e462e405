package com.zaldevel.ble.callback;

/**
 * Watch faces on the watch: set, removed or installed. Implementations listen to what they need,
 * so every method has an empty default.
 */
public interface WatchFaceCallBack {

    default void setWatchFace(boolean isSet) {
    }

    default void removeWatchFace(boolean isRemove) {
    }

    default void replyWatchFaceInstall(boolean isComplete, boolean isSuccessful, int isInstall) {
    }
}
