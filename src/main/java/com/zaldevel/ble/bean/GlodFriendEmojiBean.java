/*
 * Links a close friend's contact id to an emoji id. It is built from the two values or copied from
 * the watch's protobuf emoji message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.NotificationProtos;
import java.io.Serializable;

/**
 * An emoji sent to or received from a close friend.
 */
public class GlodFriendEmojiBean implements Serializable {
    public int callContactsId;
    public int emojiId;

    public GlodFriendEmojiBean() {
    }

    public GlodFriendEmojiBean(int callContactsId, int emojiId) {
        this.callContactsId = callContactsId;
        this.emojiId = emojiId;
    }

    /**
     * Both ids are copied as plain ints. A null message throws NullPointerException at the first
     * getter.
     */
    public GlodFriendEmojiBean(NotificationProtos.SEGlodFriendEmoji emoji) {
        this.callContactsId = emoji.getCallContactsId();
        this.emojiId = emoji.getEmojiId();
    }

    @Override
    public String toString() {
        return "GlodFriendEmojiBean{" +
                "callContactsId=" + callContactsId +
                ", emojiId=" + emojiId +
                '}';
    }
}
