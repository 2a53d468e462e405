package com.zaldevel.ble.callback;

import android.util.Pair;
import com.zaldevel.ble.bean.RfState;

/**
 * State of the SDK after init: connection, data traffic and radio state.
 */
public interface SDKInitCallBack {

    void connectionStatus(boolean connectionStatus);

    /** A command went out or came in; sta tells its direction and outcome. */
    void getBleDataCallBack(int cmd, Pair<Boolean, Boolean> sta);

    void rfStatus(RfState state);
}
