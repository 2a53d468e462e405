/*
 * Holds music playback state: play state, song title, current and total volume, total and current
 * progress, and a permission-type flag, all as public fields. Each of the three constructors fills
 * a different subset, and any field not passed keeps 0 or false. For example, the four-argument
 * form leaves both progress values at 0 and isNewPermissionType false.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

public class MusicInfoBean implements Serializable {
    public int state;// 音乐播放状态
    /**
     * The title may be null, and toString then prints it as 'null' inside the quotes.
     */
    public String songTitle;// 歌曲标题名称
    public int currentVolume;// 当前音量
    public int totalVolume;// 总音量
    public int totalProgress;// 总进度
    public int currentProgress;// 当前进度
    /**
     * Only the five-argument constructor or direct assignment sets this; every other constructor
     * leaves it false.
     */
    public boolean isNewPermissionType;

    public MusicInfoBean() {
    }

    @Override
    public String toString() {
        return "MusicInfoBean{" +
                "state=" + state +
                ", songTitle='" + songTitle + '\'' +
                ", currentVolume=" + currentVolume +
                ", totalVolume=" + totalVolume +
                ", totalProgress=" + totalProgress +
                ", currentProgress=" + currentProgress +
                ", isNewPermissionType=" + isNewPermissionType +
                '}';
    }

    public MusicInfoBean(int state, String songTitle, int currentVolume, int totalVolume) {
        this.state = state;
        this.songTitle = songTitle;
        this.currentVolume = currentVolume;
        this.totalVolume = totalVolume;
    }

    /**
     * This form sets both progress values but leaves isNewPermissionType false.
     */
    public MusicInfoBean(int state, String songTitle, int currentVolume, int totalVolume, int totalProgress, int currentProgress) {
        this.state = state;
        this.songTitle = songTitle;
        this.currentVolume = currentVolume;
        this.totalVolume = totalVolume;
        this.totalProgress = totalProgress;
        this.currentProgress = currentProgress;
    }

    /**
     * This form sets the permission flag but leaves totalProgress and currentProgress at 0.
     */
    public MusicInfoBean(int state, String songTitle, int currentVolume, int totalVolume, boolean isNewPermissionType) {
        this.state = state;
        this.songTitle = songTitle;
        this.currentVolume = currentVolume;
        this.totalVolume = totalVolume;
        this.isNewPermissionType = isNewPermissionType;
    }
}
