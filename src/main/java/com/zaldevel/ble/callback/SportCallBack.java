package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.DevSportInfoBean;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportStatusBean;

/**
 * Sport on the watch: its state, its requests to the phone and a recorded sport.
 */
public interface SportCallBack {

    void onSportStatus(SportStatusBean statusBean);

    void onSportRequest(SportRequestBean requestBean);

    void onDevSportInfo(DevSportInfoBean data);
}
