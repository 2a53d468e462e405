package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.berry.BerryAlbumBgResultBean;

/**
 * The watch's answer to an uploaded album background.
 */
public interface BerryAlbumBgResultCallBack {

    void onResult(BerryAlbumBgResultBean bean);
}
