package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.WidgetBean;
import java.util.ArrayList;

/**
 * Small functions of the watch: its lists of widgets, apps and sports, find-phone, camera and ring
 * states.
 */
public interface MicroCallBack {

    void onWidgetList(ArrayList<WidgetBean> list);

    void onApplicationList(ArrayList<WidgetBean> list);

    void onQuickWidgetList(ArrayList<WidgetBean> list);

    void onSportTypeIconList(ArrayList<WidgetBean> list);

    void onSportTypeOtherList(ArrayList<WidgetBean> list);

    void onSportWidgetSortList(ArrayList<WidgetBean> list);

    /** The watch starts (1) or stops (0) looking for the phone. */
    void onWearSendFindPhone(int mode);

    /** The watch drives the phone's camera. */
    void onPhotograph(int mode);

    void onNfcSleepErr(int err);

    void onRingWearingStatus(int status);
}
