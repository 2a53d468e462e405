package com.zaldevel.infowear.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.zaldevel.infowear.repository.RepositoryJavaHelper;
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository;
import com.zaldevel.infowear.ui.device.bean.NotifyItem;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The phone's notifications to the watch: while a watch is connected and the message switch is
 * on, a notification of an app switched on in the message settings (MsgNotifySetActivity) goes to
 * the watch with its app name, title and text.
 */
@AndroidEntryPoint(NotificationListenerService.class)
public class MyNotificationsService extends Hilt_MyNotificationsService {

    @Inject
    MsgNotifyRepository msgNotifyRepository;

    /** Whether the user has let this app read notifications. */
    public static boolean checkNotificationIsEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the user has let this app see the do-not-disturb state. */
    public static boolean checkNotificationPolicyAccessGranted(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.isNotificationPolicyAccessGranted();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (getPackageName().equals(sbn.getPackageName()) || !msgNotifyRepository.isConnected()
                || !msgNotifyRepository.isMasterSwitch()) {
            return;
        }
        NotifyItem app = openApp(sbn.getPackageName());
        if (app == null) {
            return;
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        RepositoryJavaHelper.sendAppNotification(app.getTitle(), sbn.getPackageName(),
                text(extras.getCharSequence(Notification.EXTRA_TITLE)),
                text(extras.getCharSequence(Notification.EXTRA_TEXT)),
                text(notification.tickerText), null);
    }

    /** The app's row in the message settings, when it is switched on. */
    private NotifyItem openApp(String packageName) {
        List<NotifyItem> apps = msgNotifyRepository.getCachedAppNotifyItem();
        if (apps == null) {
            return null;
        }
        for (NotifyItem item : apps) {
            if (item != null && packageName.equals(item.getPackageName()) && item.isOpen()) {
                return item;
            }
        }
        return null;
    }

    private static String text(CharSequence value) {
        return value == null ? "" : value.toString();
    }
}
