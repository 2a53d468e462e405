/*
 * Describes one calendar event by id, text, time and enabled flag. It is filled either from four
 * values or from the watch's protobuf message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * One calendar event.
 */
public class EventInfoBean implements Serializable {
    public int id;
    public String description;
    public TimeBean time;
    public boolean isEnable;

    public EventInfoBean() {
    }

    public EventInfoBean(int id, String description, TimeBean time, boolean isEnable) {
        this.id = id;
        this.description = description;
        this.time = time;
        this.isEnable = isEnable;
    }

    public EventInfoBean(SettingMenuProtos.SEEventInfo info) {
        this.id = info.getId();
        this.description = info.getDescription();
        // The message's time is wrapped in a new TimeBean, while the id, text and flag are copied
        // as plain values.
        this.time = new TimeBean(info.getTime());
        this.isEnable = info.getIsEnable();
    }

    @Override
    public String toString() {
        return "EventInfoBean{" +
                "id=" + id +
                ", description=" + description +
                ", time=" + time +
                ", isEnable=" + isEnable +
                '}';
    }
}
