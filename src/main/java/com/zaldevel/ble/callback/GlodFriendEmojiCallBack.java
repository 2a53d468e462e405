package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.GlodFriendEmojiBean;

/**
 * An emoji for or from a close friend.
 */
public interface GlodFriendEmojiCallBack {

    void onEmojiData(GlodFriendEmojiBean bean);
}
