package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.TrackingLogBean;

/**
 * Tracking log the watch kept for the app.
 */
public interface FirmwareTrackingLogCallBack {

    void onTrackingLog(TrackingLogBean bean);
}
