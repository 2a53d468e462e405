/*
 * Copies the three integer results of a ring SAR calibration message into a serializable bean,
 * with getters and setters for each value.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.MicroFunctionProtos;

import java.io.Serializable;

public class RingSarCalibrationResultBean implements Serializable {
    private int sarDaiff;
    private int sarOffset;
    private int sarBase;


    @Override
    public String toString() {
        return "RingSarCalibrationResultBean{" +
                "sarDaiff=" + sarDaiff +
                ", sarOffset=" + sarOffset +
                ", sarBase=" + sarBase +
                '}';
    }

    /**
     * Leaves all three values 0 until setters are called.
     */
    public RingSarCalibrationResultBean() {
    }

    public RingSarCalibrationResultBean(MicroFunctionProtos.SESarCalibration seSarCalibration) {
        // Each value is copied as the raw int from the message with no scaling.
        this.sarDaiff = seSarCalibration.getSarDaiff();
        this.sarOffset = seSarCalibration.getSarOffset();
        // Reads getSarBasedata from the message into sarBase, so the field and getter names differ
        // from the message field.
        this.sarBase = seSarCalibration.getSarBasedata();
    }

    public int getSarBase() {
        return sarBase;
    }

    public int getSarDaiff() {
        return sarDaiff;
    }

    public int getSarOffset() {
        return sarOffset;
    }

    public void setSarBase(int sarBase) {
        this.sarBase = sarBase;
    }

    public void setSarDaiff(int sarDaiff) {
        this.sarDaiff = sarDaiff;
    }

    public void setSarOffset(int sarOffset) {
        this.sarOffset = sarOffset;
    }
}
