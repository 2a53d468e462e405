/*
 * Gives five reminder kinds one shared form. Each protobuf reminder message has its own
 * constructor, and all five copy the same six fields, converting the start and end times to
 * SettingTimeBean. Code handling reminders can then read isOn, the time window, the interval, the
 * lunch-time quiet flag and the weekday mask without knowing which kind the bean came from. The
 * bean records no kind, so the caller must keep track of which reminder a bean belongs to.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * Sedentary, medication, drink-water, meal and hand-wash reminders share this shape. weekDays
 * holds one bit per day, bit 0 = Monday.
 */
public class CommonReminderBean implements Serializable {
    public boolean isOn;
    public SettingTimeBean startTime;
    public SettingTimeBean endTime;
    /**
     * For example, 60 with a 09:00 to 12:00 window means one reminder per hour in that window;
     * values are stored unchecked, including 0 or an end before the start.
     */
    public int frequency;  // minutes between reminders
    public boolean noDisturbInLaunch;  // quiet over lunch time
    /**
     * Same bit layout as ClockInfoBean: weekdays only sets bits 0 to 4, which gives 1 + 2 + 4 + 8
     * + 16 = 31.
     */
    public int weekDays;

    public CommonReminderBean() {
    }

    /**
     * Takes the time beans by reference, so changing a SettingTimeBean after passing it in also
     * changes this reminder.
     */
    public CommonReminderBean(boolean isOn, SettingTimeBean startTime, SettingTimeBean endTime, int frequency, boolean noDisturbInLaunch, int weekDays) {
        this.isOn = isOn;
        this.startTime = startTime;
        this.endTime = endTime;
        this.frequency = frequency;
        this.noDisturbInLaunch = noDisturbInLaunch;
        this.weekDays = weekDays;
    }

    /**
     * Each of the five message constructors repeats this copy, so a field added to the reminder
     * messages must be added to all five to keep them consistent.
     */
    public CommonReminderBean(SettingMenuProtos.SESedentaryReminder reminder) {
        this.isOn = reminder.getIsOn();
        this.startTime = new SettingTimeBean(reminder.getStartTime());
        this.endTime = new SettingTimeBean(reminder.getEndTime());
        this.frequency = reminder.getFrequency();
        this.noDisturbInLaunch = reminder.getNoDisturbInLaunch();
        this.weekDays = reminder.getWeekDays();
    }

    public CommonReminderBean(SettingMenuProtos.SEMedicationReminder reminder) {
        this.isOn = reminder.getIsOn();
        this.startTime = new SettingTimeBean(reminder.getStartTime());
        this.endTime = new SettingTimeBean(reminder.getEndTime());
        this.frequency = reminder.getFrequency();
        this.noDisturbInLaunch = reminder.getNoDisturbInLaunch();
        this.weekDays = reminder.getWeekDays();
    }

    public CommonReminderBean(SettingMenuProtos.SEDrinkWaterReminder reminder) {
        this.isOn = reminder.getIsOn();
        this.startTime = new SettingTimeBean(reminder.getStartTime());
        this.endTime = new SettingTimeBean(reminder.getEndTime());
        this.frequency = reminder.getFrequency();
        this.noDisturbInLaunch = reminder.getNoDisturbInLaunch();
        this.weekDays = reminder.getWeekDays();
    }

    public CommonReminderBean(SettingMenuProtos.SEHaveMealsReminder reminder) {
        this.isOn = reminder.getIsOn();
        this.startTime = new SettingTimeBean(reminder.getStartTime());
        this.endTime = new SettingTimeBean(reminder.getEndTime());
        this.frequency = reminder.getFrequency();
        this.noDisturbInLaunch = reminder.getNoDisturbInLaunch();
        this.weekDays = reminder.getWeekDays();
    }

    public CommonReminderBean(SettingMenuProtos.SEWashHandReminder reminder) {
        this.isOn = reminder.getIsOn();
        this.startTime = new SettingTimeBean(reminder.getStartTime());
        this.endTime = new SettingTimeBean(reminder.getEndTime());
        this.frequency = reminder.getFrequency();
        this.noDisturbInLaunch = reminder.getNoDisturbInLaunch();
        this.weekDays = reminder.getWeekDays();
    }

    @Override
    public String toString() {
        return "CommonReminderBean{" +
                "isOn=" + isOn +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", frequency=" + frequency +
                ", noDisturbInLaunch=" + noDisturbInLaunch +
                ", weekDays=" + weekDays +
                '}';
    }
}
