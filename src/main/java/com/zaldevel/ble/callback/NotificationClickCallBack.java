package com.zaldevel.ble.callback;

/**
 * The user tapped the SDK's foreground notification.
 */
public interface NotificationClickCallBack {

    void onNotificationClick();
}
