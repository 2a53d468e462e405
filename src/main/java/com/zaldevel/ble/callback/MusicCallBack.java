package com.zaldevel.ble.callback;

/**
 * The watch drives the phone's music player.
 */
public interface MusicCallBack {

    void onRequestMusic();

    /** A player command: play, pause, previous, next, volume. */
    void onSendMusicCmd(int cmd);

    void onQuitMusic();

    /** Outcome of sending the player state. */
    void onSyncMusic(int errorCode);
}
