package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.WatchFaceListBean;
import com.zaldevel.ble.parsing.SendCmdState;
import java.util.List;

/**
 * Watch faces on the watch.
 */
public interface WatchFaceListCallBack {

    void onResponse(List<WatchFaceListBean> watchFaceList);

    /** The list did not come. */
    void timeOut(SendCmdState errorState);
}
