package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.SportResponseBean;
import com.zaldevel.ble.parsing.SendCmdState;

/**
 * The phone's answer to a sport request of the watch, and whether it reached the watch.
 */
public interface ReplyDevSportRequestCallBack {

    void onReplyStatus(SportResponseBean sportResponse);

    void onReplyResultStatus(SendCmdState sendCmdState);
}
