package com.zaldevel.ble.callback;

/**
 * The watch asks for the electric car's data.
 */
public interface EVCarReqCallBack {

    void onReqEvData();
}
