package com.zaldevel.ble.callback;

/**
 * Progress of a watch-face upload to a Berry watch.
 */
public interface BerryDialUploadListener {

    void onProgress(int curPiece, int dataPackTotalPieceLength);

    void onSuccess(int code);

    void onTimeout(String msg);

    /**
     * Result codes of onSuccess.
     */
    enum SucCode {
        SUCCESS(0);

        private final int code;

        SucCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
