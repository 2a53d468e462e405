package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * When notifications reach the watch.
 */
public class NotificationSettingsBean implements Serializable {
    public Boolean isOnlyLockedNotify;  // only while the phone is locked; null when not known
    public Boolean noticeNotLightUp;  // without lighting the screen; null when not known
    public int phoneRemindRingMode;  // how the watch reminds of a call: ring mode
    public int phoneRemindVibrationMode;  // how the watch reminds of a call: vibration mode

    public NotificationSettingsBean() {
    }

    public NotificationSettingsBean(Boolean isOnlyLockedNotify, Boolean noticeNotLightUp) {
        this.isOnlyLockedNotify = isOnlyLockedNotify;
        this.noticeNotLightUp = noticeNotLightUp;
    }

    public NotificationSettingsBean(SettingMenuProtos.SENotificationSettings settings) {
        this.isOnlyLockedNotify = settings.getIsOnlyLockedNotify();
        this.noticeNotLightUp = settings.getNoticeNotLightUp();
    }

    @Override
    public String toString() {
        return "NotificationSettingsBean{" +
                "isOnlyLockedNotify=" + isOnlyLockedNotify +
                ", noticeNotLightUp=" + noticeNotLightUp +
                '}';
    }
}
