/*
 * Holds the status of one event reminder: description text, time and a numeric status. The
 * protobuf constructor turns the message time into a TimeBean and the status enum into its int
 * number. The no-arg constructor leaves every field for setters.
 */
package com.zaldevel.ble.bean.berry;

import com.zh.ble.sa_wear.protobuf.SettingMenuProtos;
import com.zaldevel.ble.bean.TimeBean;

import java.io.Serializable;

public class EventRemindStatusBean implements Serializable {

    private String description;
    private TimeBean time;
    private int status;

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The label printed is EventRemindStatus, without the Bean suffix.
        return "EventRemindStatus{" +
                "description='" + description + '\'' +
                ", time=" + time +
                ", status=" + status +
                '}';
    }

    public EventRemindStatusBean() {
    }

    public EventRemindStatusBean(SettingMenuProtos.SEEventRemindStatus bean){

        this.description = bean.getDescription();
        this.time = new TimeBean(bean.getTime());
        // getNumber stores the enum's int value, so status is compared against those numbers
        // rather than against enum constants.
        this.status = bean.getStatus().getNumber();

    }

}
