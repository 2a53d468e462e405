package com.zaldevel.infowear.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import com.zaldevel.ble.bean.MusicInfoBean;
import com.zaldevel.infowear.repository.RepositoryJavaHelper;
import com.zaldevel.infowear.repository.abstraction.MsgNotifyRepository;
import com.zaldevel.infowear.ui.device.bean.NotifyItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import com.zh.ble.wear.protobuf.MusicProtos.SEPlayerControlCommand;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The phone's notifications to the watch: while a watch is connected and the message switch is
 * on, a notification of an app switched on in the message settings (MsgNotifySetActivity) goes to
 * the watch with its app name, title and text. A text message (a notification of the default SMS
 * app) goes as the system notice when the message settings switch text messages on. The music
 * that plays (the media sessions this listener may read) goes to the watch with its title, artist
 * and state.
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

    /** The players followed, by their session. */
    private final Map<MediaSession.Token, MediaController> players = new HashMap<>();
    /** The callback registered on each followed player, by its session. */
    private final Map<MediaSession.Token, MediaController.Callback> callbacks = new HashMap<>();
    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsChanged = this::followPlayers;

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        MediaSessionManager sessions = getSystemService(MediaSessionManager.class);
        ComponentName listener = new ComponentName(this, MyNotificationsService.class);
        try {
            sessions.addOnActiveSessionsChangedListener(sessionsChanged, listener);
            followPlayers(sessions.getActiveSessions(listener));
        } catch (SecurityException e) {
            // the user has taken back the notification access
        }
    }

    @Override
    public void onListenerDisconnected() {
        getSystemService(MediaSessionManager.class).removeOnActiveSessionsChangedListener(sessionsChanged);
        for (Map.Entry<MediaSession.Token, MediaController> player : players.entrySet()) {
            MediaController.Callback callback = callbacks.get(player.getKey());
            if (callback != null) {
                player.getValue().unregisterCallback(callback);
            }
        }
        players.clear();
        callbacks.clear();
        super.onListenerDisconnected();
    }

    /** Follows each new player: what it plays now, then each change. */
    private void followPlayers(List<MediaController> controllers) {
        if (controllers == null) {
            return;
        }
        for (MediaController controller : controllers) {
            MediaSession.Token token = controller.getSessionToken();
            if (players.containsKey(token)) {
                continue;
            }
            players.put(token, controller);
            MediaController.Callback callback = new MediaController.Callback() {
                @Override
                public void onPlaybackStateChanged(PlaybackState state) {
                    syncMusic(controller.getMetadata(), state);
                }

                @Override
                public void onMetadataChanged(MediaMetadata metadata) {
                    syncMusic(metadata, controller.getPlaybackState());
                }

                @Override
                public void onSessionDestroyed() {
                    players.remove(token);
                    callbacks.remove(token);
                }
            };
            callbacks.put(token, callback);
            controller.registerCallback(callback);
            syncMusic(controller.getMetadata(), controller.getPlaybackState());
        }
    }

    /**
     * The song ("title - artist"), its state (as the watch's player keys: 0 playing, 1 paused),
     * the music volume and the progress in seconds, while a watch is connected.
     */
    private void syncMusic(MediaMetadata metadata, PlaybackState state) {
        if (metadata == null || state == null || !msgNotifyRepository.isConnected()) {
            return;
        }
        String title = text(metadata.getText(MediaMetadata.METADATA_KEY_TITLE));
        String artist = text(metadata.getText(MediaMetadata.METADATA_KEY_ARTIST));
        AudioManager audio = getSystemService(AudioManager.class);
        MusicInfoBean music = new MusicInfoBean(
                state.getState() == PlaybackState.STATE_PLAYING ? SEPlayerControlCommand.PLAYER_PLAY_VALUE
                        : SEPlayerControlCommand.PLAYER_PAUSE_VALUE,
                artist.isEmpty() ? title : title + " - " + artist,
                audio.getStreamVolume(AudioManager.STREAM_MUSIC), audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                (int) (Math.max(0, metadata.getLong(MediaMetadata.METADATA_KEY_DURATION)) / 1000),
                (int) (Math.max(0, state.getPosition()) / 1000));
        RepositoryJavaHelper.syncMusicInfo(music, null);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (getPackageName().equals(sbn.getPackageName()) || !msgNotifyRepository.isConnected()
                || !msgNotifyRepository.isMasterSwitch()) {
            return;
        }
        if (sbn.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            sendTextMessage(sbn.getNotification().extras);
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

    /** A text message: its sender (a number or a contact's name) and text. */
    private void sendTextMessage(Bundle extras) {
        String sender = text(extras.getCharSequence(Notification.EXTRA_TITLE));
        String number = sender.matches("[+0-9 ()-]+") ? sender : "";
        PhoneToWatch.sendSystem("TYPE_SMS", PhoneToWatch.TYPE_SMS, number, sender,
                text(extras.getCharSequence(Notification.EXTRA_TEXT)));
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
