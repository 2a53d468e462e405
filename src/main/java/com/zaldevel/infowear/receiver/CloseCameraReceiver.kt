package com.zaldevel.infowear.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.android.mycamera.CameraActivity
import dagger.hilt.android.AndroidEntryPoint

/** The watch left camera mode: the camera screen it opened closes (GlobalEventManager sends this). */
@AndroidEntryPoint(BroadcastReceiver::class)
class CloseCameraReceiver : Hilt_CloseCameraReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        CameraActivity.close()
    }
}
