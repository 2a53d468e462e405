/*
 * Declares four listener methods for a sport the phone shows: its status, the watch's request, the
 * response and the wear data, each delivered as one bean per call.
 */
package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.SecondaryScreenWearDataBean;
import com.zaldevel.ble.bean.SportRequestBean;
import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.bean.SportStatusBean;

/**
 * A sport the phone shows while the watch measures it.
 */
public interface SecondaryScreenSportCallBack {

    void onSportStatus(SportStatusBean bean);

    void onSecondaryScreenSportRequestBean(SportRequestBean bean);

    /**
     * ReplyDevSportRequestCallBack also delivers SportResponseBean.
     */
    void onSecondaryScreenSportResponseBean(SportResponseBean bean);

    void onSecondaryScreenWearData(SecondaryScreenWearDataBean bean);
}
