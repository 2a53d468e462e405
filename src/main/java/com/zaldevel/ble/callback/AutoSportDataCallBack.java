package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.AutoSportDataBean;
import java.util.List;

/**
 * Activities the watch recognised by itself.
 */
public interface AutoSportDataCallBack {

    void onAutoSportData(List<AutoSportDataBean> list);
}
