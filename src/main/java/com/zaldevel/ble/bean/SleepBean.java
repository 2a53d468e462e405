/*
 * Holds one sleep, night or nap, as plain fields: its bounds as timestamps, total duration and
 * score, minutes and percentage for each of four stages, and an ordered list of stage stretches.
 * The nested SleepDistributionData describes one stretch by type, minutes and start. No field is
 * derived from another here, so the caller keeps totals, percentages and the list consistent.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sleep: night sleep or a nap, its stages in minutes and percent, and how the stages follow
 * each other (list).
 */
public class SleepBean extends BaseBean implements Serializable {
    public boolean isNightSleep;
    public long startSleepTimestamp;
    public long endSleepTimestamp;
    public int sleepDuration;
    public int sleepScore;
    public int awakeTime;
    /**
     * Stored apart from awakeTime; for example, 48 awake minutes in a 480-minute sleep is 48 / 480
     * × 100 = 10 percent.
     */
    public int awakeTimePercentage;
    public int lightSleepTime;
    public int lightSleepTimePercentage;
    public int deepSleepTime;
    public int deepSleepTimePercentage;
    public int rapidEyeMovementTime;
    public int rapidEyeMovementTimePercentage;
    /**
     * Empty by default, so toString and loops never meet null; RingSleepResultBean reuses the
     * nested type for its own list.
     */
    public List<SleepDistributionData> list = new ArrayList<>();

    public SleepBean() {
    }

    /**
     * One stretch of a sleep stage.
     */
    public static class SleepDistributionData implements Serializable {
        /**
         * A raw stage code; this code gives no mapping from value to stage.
         */
        public int sleepDistributionType;
        public int sleepDuration;  // minutes
        public long startTimestamp;

        public SleepDistributionData() {
        }

        @Override
        public String toString() {
            return "SleepDistributionData{" +
                    "sleepDistributionType=" + sleepDistributionType +
                    ", sleepDuration=" + sleepDuration +
                    ", startTimestamp=" + startTimestamp +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SleepBean{" +
                "isNightSleep=" + isNightSleep +
                ", startSleepTimestamp=" + startSleepTimestamp +
                ", endSleepTimestamp=" + endSleepTimestamp +
                ", sleepDuration=" + sleepDuration +
                ", sleepScore=" + sleepScore +
                ", awakeTime=" + awakeTime +
                ", awakeTimePercentage=" + awakeTimePercentage +
                ", lightSleepTime=" + lightSleepTime +
                ", lightSleepTimePercentage=" + lightSleepTimePercentage +
                ", deepSleepTime=" + deepSleepTime +
                ", deepSleepTimePercentage=" + deepSleepTimePercentage +
                ", rapidEyeMovementTime=" + rapidEyeMovementTime +
                ", rapidEyeMovementTimePercentage=" + rapidEyeMovementTimePercentage +
                ", list=" + list +
                ", date=" + date +
                '}';
    }
}
