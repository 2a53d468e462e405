package com.zaldevel.ble.callback;

import android.graphics.Bitmap;

/**
 * Image of a dial with its effect applied.
 */
public interface EffectCallBack {

    void onEffectBitmap(Bitmap bitmap);
}
