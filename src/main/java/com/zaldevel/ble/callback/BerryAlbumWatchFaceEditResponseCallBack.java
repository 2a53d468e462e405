package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditResponseBean;

/**
 * The watch's answer to an album watch-face edit request.
 */
public interface BerryAlbumWatchFaceEditResponseCallBack {

    void onResponse(BerryAlbumWatchFaceEditResponseBean responseBean);
}
