/*
 * Stand-in for the in-house camera module's CameraActivity (com.android.mycamera), whose code is
 * not in this tree and which no package registry serves. The app opens it once the watch has
 * entered camera mode; this stand-in shows a plain screen saying whether the phone has a camera,
 * takes a picture on each shutter press of the watch (an image file in the app's pictures
 * folder, as a camera would save it) and closes with back or when the app closes it.
 */
package com.android.mycamera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;

import com.android.mycamera.util.CameraUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraActivity extends Activity {
    /** The camera screen that is open, if any. */
    private static WeakReference<CameraActivity> open = new WeakReference<>(null);

    private TextView text;
    private int pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open = new WeakReference<>(this);
        text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(CameraUtil.hasCamera() ? "Camera" : "Camera (no camera on this phone)");
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        if (open.get() == this) {
            open.clear();
        }
        super.onDestroy();
    }

    /** Whether a camera screen is open. */
    public static boolean isOpen() {
        CameraActivity activity = open.get();
        return activity != null && !activity.isFinishing();
    }

    /** The shutter: the open camera screen takes a picture; null when none is open or saving failed. */
    public static File takePicture() {
        CameraActivity activity = open.get();
        return activity == null || activity.isFinishing() ? null : activity.savePicture();
    }

    /** Closes the open camera screen, if any. */
    public static void close() {
        CameraActivity activity = open.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Saves a frame as a JPEG in the app's pictures folder. */
    private File savePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (++pictures) + ".jpg");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        text.setText("Picture " + pictures + " saved");
        return file;
    }
}
