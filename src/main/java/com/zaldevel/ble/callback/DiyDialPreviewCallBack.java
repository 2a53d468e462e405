package com.zaldevel.ble.callback;

import android.graphics.Bitmap;

/**
 * Preview image of a DIY dial.
 */
public interface DiyDialPreviewCallBack {

    void onDialPreview(Bitmap preview);

    void onError(String errMsg);
}
