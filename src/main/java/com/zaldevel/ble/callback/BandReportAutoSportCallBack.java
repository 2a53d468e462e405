package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ReportAutoSportStateBean;

/**
 * The watch reports that an automatically recognised sport started or ended.
 */
public interface BandReportAutoSportCallBack {

    void onReportAutoSportState(ReportAutoSportStateBean bean);
}
