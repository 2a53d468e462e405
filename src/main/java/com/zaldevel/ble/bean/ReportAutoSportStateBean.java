/*
 * Converts the device's automatic sport state report into a serializable bean. It records whether
 * a sport started, the sport type code, and the start timestamp as sent.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SportingProtos;

import java.io.Serializable;

public class ReportAutoSportStateBean implements Serializable {

    private boolean isStart;
    private int sportType;
    /**
     * An int, so it carries exactly the value range the protobuf getter returns.
     */
    private int startTimestamp;

    @Override
    public String toString() {
        return "AutoSportStateBean{" +
                "isStart=" + isStart +
                ", sportType=" + sportType +
                ", startTimestamp=" + startTimestamp +
                '}';
    }


    public ReportAutoSportStateBean(SportingProtos.SEReportAutoSportState seReportAutoSportState) {
        // True only for AUTO_SPORT_STATE_START; every other state value in the enum maps to false.
        this.isStart = seReportAutoSportState.getSportState() == SportingProtos.SEReportAutoSportState.SEAutoSportState.AUTO_SPORT_STATE_START;
        this.sportType = seReportAutoSportState.getSportType();
        // Kept as the raw int from the message with no unit conversion, so callers must know the
        // device's timestamp unit.
        this.startTimestamp = seReportAutoSportState.getStartTimestamp();
    }

    public int getSportType() {
        return sportType;
    }

    public int getStartTimestamp() {
        return startTimestamp;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setStartTimestamp(int startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
