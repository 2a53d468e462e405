package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.RingSarCalibrationResultBean;

/**
 * Result of the ring's SAR sensor calibration.
 */
public interface RingSarCalibrationResultCallBack {

    void onResult(RingSarCalibrationResultBean bean);
}
