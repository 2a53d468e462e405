/*
 * Turns a SettingMenuProtos.SEScheduleReminder.SEList message into an on/off switch plus an
 * ordered list of ScheduleItem, each pairing reminder text with a TimeBean. A ScheduleItem can
 * also be built directly from text and a TimeBean.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Schedule reminders: the switch and the scheduled items.
 */
public class SchedulerBean implements Serializable {
    public boolean isOn;
    /**
     * Must stay non-null: the protobuf constructor appends to it without creating it first.
     */
    public List<ScheduleItem> list = new ArrayList<>();

    public SchedulerBean() {
    }

    /**
     * Walks the message's items in order and appends one ScheduleItem for each, so list keeps the
     * message order; a message with no items leaves list empty, not null.
     */
    public SchedulerBean(SettingMenuProtos.SEScheduleReminder.SEList reminders) {
        this.isOn = reminders.getIsOn();
        for (SettingMenuProtos.SEScheduleReminder item : reminders.getListList()) {
            // A new TimeBean is built from each item's time message.
            this.list.add(new ScheduleItem(item.getContent(), new TimeBean(item.getTime())));
        }
    }

    /**
     * One scheduled item.
     */
    public static class ScheduleItem implements Serializable {
        public String content;
        public TimeBean time;

        public ScheduleItem() {
        }

        public ScheduleItem(String content, TimeBean time) {
            this.content = content;
            this.time = time;
        }

        @Override
        public String toString() {
            return "ScheduleItem{" +
                    "content=" + content +
                    ", time=" + time +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SchedulerBean{" +
                "isOn=" + isOn +
                ", list=" + list +
                '}';
    }
}
