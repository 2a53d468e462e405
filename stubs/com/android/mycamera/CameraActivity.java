/*
 * Stand-in for the in-house camera module's CameraActivity (com.android.mycamera), whose code is
 * not in this tree and which no package registry serves. The app opens it once the watch has
 * entered camera mode; this stand-in shows a plain screen saying whether the phone has a camera
 * and closes with back.
 */
package com.android.mycamera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.android.mycamera.util.CameraUtil;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(CameraUtil.hasCamera() ? "Camera" : "Camera (no camera on this phone)");
        setContentView(text);
    }
}
