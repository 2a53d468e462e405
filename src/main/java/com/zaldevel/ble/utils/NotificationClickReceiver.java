package com.zaldevel.ble.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaldevel.ble.callback.NotificationClickCallBack;

/**
 * Receives the click on the SDK's foreground notification (its content intent is a broadcast to
 * this receiver) and tells the app through the callback it set.
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickReceiver";

    private static NotificationClickCallBack notificationClickCallBack;

    public static void setNotificationClickCallBack(NotificationClickCallBack callBack) {
        notificationClickCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BleLogger.d(TAG, "notification clicked");
        NotificationClickCallBack callBack = notificationClickCallBack;
        if (callBack != null) {
            callBack.onNotificationClick();
        }
    }
}
