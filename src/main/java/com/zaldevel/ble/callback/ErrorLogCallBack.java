package com.zaldevel.ble.callback;

/**
 * Anomalies the SDK notices, for the app's error log.
 */
public interface ErrorLogCallBack {

    /** Details of the anomaly. */
    void onResult(String msg);

    /** Its kind. */
    void onError(String msg);
}
