/*
 * Holds the low-battery reminder setting: whether the reminder is on and the value it uses. The
 * values are copied from SEConfigLowpowerReminder or set through setters. After the no-argument
 * constructor the reminder is off and the value is 0.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;

import java.io.Serializable;

public class LowPowerReminderConfigBean implements Serializable {
    private boolean enableRemind;
    private int remindValue;

    public int getRemindValue() {
        return remindValue;
    }

    public boolean isEnableRemind() {
        return enableRemind;
    }

    public void setEnableRemind(boolean enableRemind) {
        this.enableRemind = enableRemind;
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
    }

    public LowPowerReminderConfigBean() {
    }

    @Override
    public String toString() {
        return "LowPowerReminderConfigBean{" +
                "enableRemind=" + enableRemind +
                ", remindValue=" + remindValue +
                '}';
    }

    /**
     * Both fields are copied straight from the message, with no check on the value's range.
     */
    public LowPowerReminderConfigBean(SettingMenuProtos.SEConfigLowpowerReminder seConfigLowpowerReminder) {
        this.enableRemind = seConfigLowpowerReminder.getEnableRemind();
        this.remindValue = seConfigLowpowerReminder.getRemindValue();
    }
}
