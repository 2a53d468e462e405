package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.PhysiologicalCycleBean;

/**
 * Menstrual cycle settings on the watch.
 */
public interface PhysiologicalCycleCallBack {

    void onPhysiologicalCycleResult(PhysiologicalCycleBean bean);
}
