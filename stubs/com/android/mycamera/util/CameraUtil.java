/*
 * Stand-in for the in-house camera module's CameraUtil (com.android.mycamera.util), whose code
 * is not in this tree and which no package registry serves. It keeps what initialize is given
 * for CameraActivity.
 */
package com.android.mycamera.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CameraUtil {
    private static Context appContext;
    private static boolean hasCamera;

    /**
     * Prepares the module before CameraActivity opens: keeps the application context and whether
     * the phone has a camera.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        hasCamera = appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasCamera() {
        return hasCamera;
    }
}
