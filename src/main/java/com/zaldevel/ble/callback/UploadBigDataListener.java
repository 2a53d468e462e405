package com.zaldevel.ble.callback;

/**
 * Progress of a large upload (firmware, watch face, AGPS, ...). Implementations listen to what
 * they need, so every method has an empty default.
 */
public interface UploadBigDataListener {

    default void onProgress(int curPiece, int allPiece) {
    }

    default void onSuccess() {
    }

    /** Done, for uploads that carry a request id. */
    default void onSuccess(int requestId) {
    }

    default void onTimeout(String msg) {
    }

    default void onFail(String msg) {
    }
}
