package com.zaldevel.ble.callback;

/**
 * Progress of parsing the sports synced from the watch.
 */
public interface SportParsingProgressCallBack {

    void onProgress(int index, int count);
}
