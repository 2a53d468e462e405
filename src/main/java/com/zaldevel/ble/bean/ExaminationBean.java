/*
 * Records one health examination as a kind number and its list of values, dated by the date
 * inherited from BaseBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A health examination the watch made: its kind and values.
 */
public class ExaminationBean extends BaseBean implements Serializable {
    public int examinationType;
    /**
     * Starts empty, so values can be appended without a null check.
     */
    public List<Integer> examinationData = new ArrayList<>();

    public ExaminationBean() {
    }

    @Override
    public String toString() {
        return "ExaminationBean{" +
                "examinationType=" + examinationType +
                ", examinationData=" + examinationData +
                ", date=" + date +
                '}';
    }
}
