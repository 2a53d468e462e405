package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.GlodFriendContactsBean;
import java.util.List;

/**
 * Close friends on the watch.
 */
public interface GlodFriendContactsCallBack {

    void onResponse(List<GlodFriendContactsBean> list);
}
