/*
 * Stand-in for the SiFli watch-face push library (com.sifli.watchfacelibraryzh), which no
 * package registry serves. The real library pushes a watch-face package to a SiFli watch over
 * its own Bluetooth link; this stand-in reads the package, reporting progress, and hands it to the
 * simulated watch with that MAC while the phone is connected to it (standin.watch). Progress and
 * the outcome go out in the broadcasts below, as the library reports them to the app's receiver.
 */
package com.sifli.watchfacelibraryzh;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.watch.SimulatedWatch;

public class SifliWatchfaceService {
    /** Progress of a push: extra EXTRA_PROGRESS, 0 to 100. */
    public static final String ACTION_WATCHFACE_PROGRESS = "com.sifli.watchfacelibraryzh.ACTION_WATCHFACE_PROGRESS";
    /** End of a push: extras EXTRA_STATE and EXTRA_RSP. */
    public static final String ACTION_WATCHFACE_STATE = "com.sifli.watchfacelibraryzh.ACTION_WATCHFACE_STATE";
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_STATE = "state";
    public static final String EXTRA_RSP = "rsp";

    /** The package could not be read (missing file, not a zip, empty). */
    public static final int STATE_FILE_ERROR = 1;
    /** The watch took the package; EXTRA_RSP holds its answer (0 installed, 37 no room). */
    public static final int STATE_DEVICE_ANSWER = 2;
    /** No watch with that address is connected. */
    public static final int STATE_NO_DEVICE = 3;

    public static void startActionWatchface(Context context, String zipPath, String mac, int type) {
        startActionWatchface(context, zipPath, mac, type, 0);
    }

    /**
     * Pushes the watch-face zip at zipPath to the watch with address mac, on a thread of its own.
     * type and mode are the push options the app chooses; this stand-in only passes them on.
     */
    public static void startActionWatchface(Context context, String zipPath, String mac, int type, int mode) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> push(app, zipPath, mac), "SifliWatchface").start();
    }

    /**
     * Reads every entry of the zip, reporting progress by how far into the file it has read, then
     * hands it to the watch (on the main thread, where the simulated watch runs).
     */
    private static void push(Context context, String zipPath, String mac) {
        File file = new File(zipPath);
        long total = Math.max(1, file.length());
        int lastProgress = -1;
        int entries = 0;
        byte[] buffer = new byte[8192];
        try (FileInputStream fileIn = new FileInputStream(file); ZipInputStream zip = new ZipInputStream(fileIn)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                entries++;
                while (zip.read(buffer) > 0) {
                    // the entry is read through; the file position gives the progress
                }
                int progress = (int) Math.min(99, fileIn.getChannel().position() * 100 / total);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    send(context, new Intent(ACTION_WATCHFACE_PROGRESS).putExtra(EXTRA_PROGRESS, progress));
                }
            }
        } catch (IOException e) {
            entries = 0;
        }
        if (entries == 0) {
            send(context, new Intent(ACTION_WATCHFACE_STATE).putExtra(EXTRA_STATE, STATE_FILE_ERROR).putExtra(EXTRA_RSP, 0));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            SimulatedWatch watch = mac == null ? null : SimulatedWatch.connected(mac);
            if (watch == null || watch.getApricot() == null) {
                send(context, new Intent(ACTION_WATCHFACE_STATE).putExtra(EXTRA_STATE, STATE_NO_DEVICE).putExtra(EXTRA_RSP, 0));
                return;
            }
            int rsp;
            try {
                rsp = watch.getApricot().installPackage(file.getName().replaceFirst("\\.zip$", ""), java.nio.file.Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                send(context, new Intent(ACTION_WATCHFACE_STATE).putExtra(EXTRA_STATE, STATE_FILE_ERROR).putExtra(EXTRA_RSP, 0));
                return;
            }
            send(context, new Intent(ACTION_WATCHFACE_PROGRESS).putExtra(EXTRA_PROGRESS, 100));
            send(context, new Intent(ACTION_WATCHFACE_STATE).putExtra(EXTRA_STATE, STATE_DEVICE_ANSWER).putExtra(EXTRA_RSP, rsp));
        });
    }


    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
