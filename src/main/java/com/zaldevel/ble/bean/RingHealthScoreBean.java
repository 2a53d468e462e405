/*
 * Holds four day scores as public int fields, each zero until a caller fills it; the day they
 * belong to is the date inherited from BaseBean, which toString prints last.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * Health scores the ring computes for a day.
 */
public class RingHealthScoreBean extends BaseBean implements Serializable {
    public int healthScore;
    public int sleepScore;
    public int activityScore;
    public int recoveryScore;

    public RingHealthScoreBean() {
    }

    @Override
    public String toString() {
        return "RingHealthScoreBean{" +
                "healthScore=" + healthScore +
                ", sleepScore=" + sleepScore +
                ", activityScore=" + activityScore +
                ", recoveryScore=" + recoveryScore +
                ", date=" + date +
                '}';
    }
}
