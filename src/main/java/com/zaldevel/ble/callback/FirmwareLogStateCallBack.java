package com.zaldevel.ble.callback;

/**
 * Upload of a firmware log file by the watch.
 */
public interface FirmwareLogStateCallBack {

    void onFirmwareLogState(int state);

    /** Where the finished file was saved. */
    void onFirmwareLogFilePath(String filePath);

    /**
     * States of the upload.
     */
    enum FirmwareLogState {
        START(0),
        UPLOADING(1),
        END(2);

        private final int state;

        FirmwareLogState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
