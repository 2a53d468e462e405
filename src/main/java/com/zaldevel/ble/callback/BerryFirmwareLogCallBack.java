package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DeviceFileUploadStatusBean;
import com.zaldevel.ble.bean.LogFileStatusBean;

/**
 * Log files of a Berry watch: the watch asks for a log to be fetched, then reports its state, the
 * upload progress and the saved file.
 */
public interface BerryFirmwareLogCallBack {

    void onDeviceRequestAppGetLog();

    void onLogFileStatus(LogFileStatusBean bean);

    void onLogFileUploadStatus(DeviceFileUploadStatusBean bean);

    void onLogProgress(int curSize, int allSize);

    void onLogFilePath(int type, String path);

    /**
     * Kinds of log file.
     */
    enum LogFileType {
        DIMENSION_LOG(1),
        DUMP_LOG(2);

        private final int type;

        LogFileType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
