/*
 * Passes the watch's whole power log as one list per call.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.MptPowerLogBean;
import java.util.ArrayList;

/**
 * The watch's power log.
 */
public interface DeviceMptPowerLogCallBack {

    void onMptPowerLogList(ArrayList<MptPowerLogBean> list);
}
