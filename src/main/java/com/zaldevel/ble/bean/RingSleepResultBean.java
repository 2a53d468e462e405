/*
 * Holds one night's sleep result: start and end timestamps, total duration, score, time in each of
 * four stages, and a list of stage stretches that reuses SleepBean.SleepDistributionData. The day
 * comes from the date inherited from BaseBean.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ring's sleep result of a night.
 */
public class RingSleepResultBean extends BaseBean implements Serializable {
    public long startSleepTimestamp;
    public long endSleepTimestamp;
    public int sleepDuration;
    public int sleepScore;
    public int awakeTime;
    public int lightSleepTime;
    public int deepSleepTime;
    public int rapidEyeMovementTime;
    /**
     * Initialised empty, so a missing breakdown prints as [] in toString and loops over zero items
     * instead of failing on null.
     */
    public List<SleepBean.SleepDistributionData> list = new ArrayList<>();

    public RingSleepResultBean() {
    }

    @Override
    public String toString() {
        return "RingSleepResultBean{" +
                "startSleepTimestamp=" + startSleepTimestamp +
                ", endSleepTimestamp=" + endSleepTimestamp +
                ", sleepDuration=" + sleepDuration +
                ", sleepScore=" + sleepScore +
                ", awakeTime=" + awakeTime +
                ", lightSleepTime=" + lightSleepTime +
                ", deepSleepTime=" + deepSleepTime +
                ", rapidEyeMovementTime=" + rapidEyeMovementTime +
                ", list=" + list +
                ", date=" + date +
                '}';
    }
}
