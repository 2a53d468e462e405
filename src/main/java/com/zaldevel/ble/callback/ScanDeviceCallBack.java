package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ScanDeviceBean;

/**
 * Watches found by a scan.
 */
public interface ScanDeviceCallBack {

    void onBleScan(ScanDeviceBean device);
}
