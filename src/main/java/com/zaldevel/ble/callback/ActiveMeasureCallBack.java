package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ActiveMeasureResultBean;
import com.zaldevel.ble.bean.ActiveMeasureStatusBean;
import com.zaldevel.ble.bean.ActiveMeasuringBean;

/**
 * Progress of an active measurement started from the phone.
 */
public interface ActiveMeasureCallBack {

    void onMeasureStatus(ActiveMeasureStatusBean bean);

    void onMeasuring(ActiveMeasuringBean bean);

    void onMeasureResult(ActiveMeasureResultBean bean);
}
