package com.zaldevel.ble.callback;

import java.util.ArrayList;

/**
 * Quick replies on the watch, and a reply the user sent from it.
 */
public interface QuickReplyCallBack {

    void onQuickReplyResult(ArrayList<String> list);

    void onMessage(String phoneNumber, String text);
}
