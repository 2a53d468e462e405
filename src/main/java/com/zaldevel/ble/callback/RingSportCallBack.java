package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingSportDataBean;
import com.zaldevel.ble.bean.RingSportStatusBean;

/**
 * Sport on the ring: its state and live data.
 */
public interface RingSportCallBack {

    void onRingSportStatus(RingSportStatusBean bean);

    void onRingSportData(RingSportDataBean bean);
}
