package com.zaldevel.ble;

import com.zaldevel.ble.utils.BleLogger;

/**
 * The Berry-Ring transport: a ring writes through the same BLE link as a Berry watch (the writer
 * BerryBluetoothService hands over) but counts its own serial numbers.
 */
public class BerryRingService {
    private static final String TAG = "BerryRingService";
    private static BerryRingService instance;

    /** Serial number of the last frame written, 0 to 255. */
    private static int cmdIndex = 0;
    /** Serial number of the last command that cut into a large-file transfer, -1 when none. */
    private static int queueUpLargeIndex = -1;

    private BerryBluetoothService.Writer writer;
    /** Bytes one BLE write carries; the ATT minimum until the link tells more. */
    private int mtu = 20;

    private BerryRingService() {
    }

    public static synchronized BerryRingService getInstance() {
        if (instance == null) {
            instance = new BerryRingService();
        }
        return instance;
    }

    public static int internalMethodLargeFileGetCmdIndex() {
        return cmdIndex;
    }

    public static void internalMethodLargeFileSetCmdIndex(int index) {
        cmdIndex = index & 0xFF;
    }

    public static int internalMethodLargeFileGetQueueUpLargeIndex() {
        return queueUpLargeIndex;
    }

    public static void internalMethodLargeFileSetQueueUpLargeIndex(int index) {
        queueUpLargeIndex = index < 0 ? -1 : index & 0xFF;
    }

    public int getMTU() {
        return mtu;
    }

    void setWriter(BerryBluetoothService.Writer writer) {
        this.writer = writer;
    }

    /**
     * Writes a command frame (isCmd) or a slice of a large file to the ring.
     */
    public void writeData(boolean isCmd, byte[] data) {
        BerryBluetoothService.Writer current = writer;
        if (current == null) {
            BleLogger.e(TAG, "writeData() without a link, " + data.length + " bytes dropped");
            return;
        }
        BleLogger.d(TAG, "writeData() " + (isCmd ? "command" : "data") + ", " + data.length + " bytes");
        current.write(data);
    }
}
