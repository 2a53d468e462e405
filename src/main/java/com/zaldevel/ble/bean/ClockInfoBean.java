/*
 * Describes one alarm: its id, enable flag, ring time, repeat days and name. It is built from
 * explicit values or converted from the protobuf clock message, whose nested time becomes a
 * SettingTimeBean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * One alarm. weekDays holds one bit per day, bit 0 = Monday.
 */
public class ClockInfoBean implements Serializable {
    public int id;
    public boolean isEnable;
    public SettingTimeBean time;
    /**
     * Bit mask of the repeat days: Monday plus Wednesday gives 1 + 4 = 5, and every day gives 127.
     */
    public int weekDays;
    public String clockName;

    public ClockInfoBean() {
    }

    public ClockInfoBean(int id, boolean isEnable, SettingTimeBean time, int weekDays, String clockName) {
        this.id = id;
        this.isEnable = isEnable;
        this.time = time;
        this.weekDays = weekDays;
        this.clockName = clockName;
    }

    public ClockInfoBean(SettingMenuProtos.SEClockInfo info) {
        this.id = info.getId();
        this.isEnable = info.getIsEnable();
        // The nested time message is converted through SettingTimeBean, so the bean keeps no
        // protobuf object.
        this.time = new SettingTimeBean(info.getTime());
        this.weekDays = info.getWeekDays();
        this.clockName = info.getClockName();
    }

    @Override
    public String toString() {
        return "ClockInfoBean{" +
                "id=" + id +
                ", isEnable=" + isEnable +
                ", time=" + time +
                ", weekDays=" + weekDays +
                ", clockName=" + clockName +
                '}';
    }
}
