package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.ExamSettingsBean;
import java.util.ArrayList;

/**
 * Exams on the watch and how many it holds.
 */
public interface ExamModeDetailCallback {

    void onExamDetail(ArrayList<ExamSettingsBean> list, int supportMax);
}
