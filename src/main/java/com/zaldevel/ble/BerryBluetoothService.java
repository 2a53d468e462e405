package com.zaldevel.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ConnectSppCallback;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.manager.BerryLargeFileManager;
import com.zaldevel.ble.parsing.BerryParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.ThreadPoolService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The Berry side of a connection (protocols "Berry", "Berry-Test", "Berry-Ring"): writes the
 * frames of CommandBuilder.BerryCommandBuilder one at a time through the writer of
 * BluetoothService, gives each its serial number, reassembles what the watch notifies into frames
 * for BerryParsing, and runs large files through BerryLargeFileManager, over BLE or over a classic
 * Bluetooth (SPP) socket. A ring ("Berry-Ring") is reached through BerryRingService.
 */
public class BerryBluetoothService {
    private static final String TAG = "BerryBluetoothService";
    /** The Serial Port Profile of classic Bluetooth. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Raw bytes to the watch's BLE write characteristic.
     */
    public interface Writer {
        void write(byte[] data);
    }

    /**
     * Text reports of a transfer (speed at its end).
     */
    public interface SppDataListener {
        void onString(String msg);
    }

    /** Serial number of the last frame written, 0 to 255. */
    private static int cmdIndex = 0;
    /** Serial number of the last command that cut into a large-file transfer, -1 when none. */
    private static int queueUpLargeIndex = -1;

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

    private final Context context;
    private final Writer writer;
    /** Commands leave in the order they were given. */
    private final ThreadPoolExecutor sender = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final FrameAssembler bleFrames = new FrameAssembler();

    private BluetoothSocket sppSocket;
    private OutputStream sppOut;
    /** Large-file data goes over the SPP socket while set. */
    private volatile boolean sppUpload = false;

    public BerryBluetoothService(Context context, Writer writer) {
        this.context = context;
        this.writer = writer;
        BerryRingService.getInstance().setWriter(writer);
    }

    private static String protocol() {
        return ControlBleTools.getInstance().getCurrentProtocol();
    }

    private static boolean isRing() {
        return TextUtils.equals(protocol(), "Berry-Ring");
    }

    /**
     * Queues one frame of BerryCommandBuilder. When its turn comes it gets the next serial number
     * and the listener (may be null) is registered for the answer, then it is written. While a
     * large file is being sent, a "Berry" command cuts in between two slices when
     * BerryLargeFileManager allows it (with a serial number of its own run, so the file's serial
     * numbers stay in sequence); on the other protocols it waits for the end of the file.
     */
    public void writeBerryCmd(byte[] cmd, ParsingStateManager.SendCmdStateListener listener) {
        sender.execute(() -> {
            BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
            boolean ring = isRing();
            boolean cutIn = false;
            try {
                if (manager.isLargeFileSending()) {
                    if (TextUtils.equals(protocol(), "Berry")) {
                        cutIn = true;
                        manager.setCmdRequestQueueUpLarge(true);
                        while (manager.isLargeFileSending() && !manager.isAllowQueueCutting()) {
                            Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                        }
                    } else {
                        while (manager.isLargeFileSending()) {
                            Thread.sleep(BleCommonAttributes.CMD_THREAD_SLEEP_TIME);
                        }
                    }
                }
                byte[] frame = Arrays.copyOf(cmd, cmd.length);
                frame[4] = (byte) nextSerial(ring, cutIn && manager.isLargeFileSending());
                BerryParsing.addSendCmdStateListener(frame, listener);
                BleLogger.d(TAG, "writeBerryCmd serial = " + (frame[4] & 0xFF) + ", " + (frame[5] & 0xFF) + "/" + (frame[6] & 0xFF)
                        + ", " + (frame.length - CommandBuilder.BerryCommandBuilder.HEADER_LENGTH) + " bytes");
                if (ring) {
                    BerryRingService.getInstance().writeData(true, frame);
                } else {
                    writer.write(frame);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                if (cutIn) {
                    manager.setCmdRequestQueueUpLarge(false);
                }
            }
        });
    }

    /**
     * The next serial number: of the ring or of this service, or of the run of commands cutting
     * into a transfer, which starts after the transfer's current number.
     */
    private static int nextSerial(boolean ring, boolean cutIn) {
        if (ring) {
            if (cutIn) {
                int last = BerryRingService.internalMethodLargeFileGetQueueUpLargeIndex();
                BerryRingService.internalMethodLargeFileSetQueueUpLargeIndex(
                        (last == -1 ? BerryRingService.internalMethodLargeFileGetCmdIndex() : last) + 1);
                return BerryRingService.internalMethodLargeFileGetQueueUpLargeIndex();
            }
            BerryRingService.internalMethodLargeFileSetCmdIndex(BerryRingService.internalMethodLargeFileGetCmdIndex() + 1);
            return BerryRingService.internalMethodLargeFileGetCmdIndex();
        }
        if (cutIn) {
            internalMethodLargeFileSetQueueUpLargeIndex((queueUpLargeIndex == -1 ? cmdIndex : queueUpLargeIndex) + 1);
            return queueUpLargeIndex;
        }
        internalMethodLargeFileSetCmdIndex(cmdIndex + 1);
        return cmdIndex;
    }

    /**
     * A slice of a large file from BerryLargeFileManager: to the SPP socket during an SPP upload,
     * else to the BLE link.
     */
    public void writeData(byte[] data) {
        OutputStream out = sppOut;
        if (sppUpload && out != null) {
            try {
                out.write(data);
                out.flush();
            } catch (IOException e) {
                BleLogger.e(TAG, "writeData() over SPP failed: " + e);
            }
            return;
        }
        writer.write(data);
    }

    /**
     * Bytes notified by the watch on a Berry-family connection.
     */
    public void onDataReceived(byte[] data) {
        for (byte[] frame : bleFrames.add(data)) {
            BerryParsing.parsing(frame);
        }
    }

    /**
     * Opens the SPP socket to the connected device; the outcome goes to
     * CallBackUtils.connectSppCallback on the main thread. Frames the device sends back over the
     * socket go to BerryParsing.
     */
    public void connectSPP() {
        final String mac = ControlBleTools.getInstance().getCurrentDeviceMac();
        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            BleLogger.e(TAG, "connectSPP() no adapter or no device: " + mac);
            onSppResult(false);
            return;
        }
        if (sppSocket != null && sppSocket.isConnected()) {
            onSppResult(true);
            return;
        }
        ThreadPoolService.getInstance().post(() -> {
            BluetoothSocket socket = null;
            try {
                socket = adapter.getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
                adapter.cancelDiscovery();
                socket.connect();
                final BluetoothSocket connected = socket;
                sppSocket = connected;
                sppOut = connected.getOutputStream();
                final InputStream in = connected.getInputStream();
                ThreadPoolService.getInstance().post(() -> readSpp(connected, in));
                BleLogger.d(TAG, "connectSPP() connected to " + mac);
                onSppResult(true);
            } catch (IOException | SecurityException e) {
                BleLogger.e(TAG, "connectSPP() failed: " + e);
                closeQuietly(socket);
                onSppResult(false);
            }
        });
    }

    private void onSppResult(boolean success) {
        mainHandler.post(() -> {
            ConnectSppCallback callback = CallBackUtils.connectSppCallback;
            if (callback == null) {
                return;
            }
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        });
    }

    /**
     * Reads the SPP socket until it closes.
     */
    private void readSpp(BluetoothSocket socket, InputStream in) {
        FrameAssembler frames = new FrameAssembler();
        byte[] buffer = new byte[4096];
        try {
            int read;
            while ((read = in.read(buffer)) >= 0) {
                if (read == 0) {
                    continue;
                }
                for (byte[] frame : frames.add(Arrays.copyOf(buffer, read))) {
                    BerryParsing.parsing(frame);
                }
            }
        } catch (IOException e) {
            BleLogger.d(TAG, "SPP read ended: " + e);
        }
        if (sppSocket == socket) {
            closeSpp();
        }
    }

    private void closeSpp() {
        sppUpload = false;
        sppOut = null;
        BluetoothSocket socket = sppSocket;
        sppSocket = null;
        closeQuietly(socket);
    }

    private static void closeQuietly(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            BleLogger.e(TAG, "close SPP socket: " + e);
        }
    }

    /**
     * Sends a large file over BLE. The watch must have accepted it first (the answer to
     * getDeviceLargeFileStateByBerry or getWatchFaceStatusByBerry sets where and how to send).
     */
    public void uploadBigData(String type, byte[] data) {
        sppUpload = false;
        BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
        manager.initDeviceProtocol(protocol());
        if (isRing()) {
            manager.sendLargeFile(null, BerryRingService.getInstance(), type, data);
        } else {
            manager.sendLargeFile(this, null, type, data);
        }
    }

    /**
     * Sends a large file over the SPP socket opened by connectSPP, from its start. The device's
     * acknowledgements come back over the same socket.
     */
    public void uploadBigDataBySpp(String type, byte[] data) {
        if (sppOut == null) {
            BleLogger.e(TAG, "uploadBigDataBySpp() SPP not connected");
            UploadBigDataListener listener = CallBackUtils.uploadBigDataListener;
            if (listener != null) {
                listener.onTimeout("uploadBigDataBySpp() SPP not connected");
            }
            return;
        }
        sppUpload = true;
        BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
        manager.initDeviceProtocol(protocol());
        manager.internalSetLargeSendIndex(0);
        manager.sendLargeFile(this, null, type, data);
    }

    public void uploadAlbumDial(byte[] fileByte, Bitmap background, BerryAlbumWatchFaceEditRequestBean bean) {
        sppUpload = false;
        BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
        manager.initDeviceProtocol(protocol());
        if (isRing()) {
            manager.startUploadAlbumDial(null, BerryRingService.getInstance(), fileByte, background, bean);
        } else {
            manager.startUploadAlbumDial(this, null, fileByte, background, bean);
        }
    }

    public void uploadAlbumMultiImgDial(byte[] fileByte, List<Bitmap> backgrounds, BerryAlbumWatchFaceEditRequestBean bean) {
        sppUpload = false;
        BerryLargeFileManager manager = BerryLargeFileManager.getInstance();
        manager.initDeviceProtocol(protocol());
        if (isRing()) {
            manager.startUploadAlbumDial(null, BerryRingService.getInstance(), fileByte, backgrounds, bean);
        } else {
            manager.startUploadAlbumDial(this, null, fileByte, backgrounds, bean);
        }
    }

    /**
     * The connection is over: drops the commands not yet written, closes the SPP socket, forgets
     * partial frames and the syncs in progress.
     */
    public void release() {
        sender.getQueue().clear();
        closeSpp();
        bleFrames.clear();
        BerryParsing.reset();
    }

    /**
     * Cuts a byte stream into frames: skips to the head, waits for the 9-byte header, then for
     * the payload length it announces.
     */
    static final class FrameAssembler {
        private static final byte[] HEAD = {0x5A, 0x48, 0x66, 0x66};
        private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        synchronized List<byte[]> add(byte[] data) {
            buffer.write(data, 0, data.length);
            byte[] bytes = buffer.toByteArray();
            List<byte[]> frames = new ArrayList<>();
            int start = 0;
            while (true) {
                int head = indexOfHead(bytes, start);
                if (head < 0) {
                    // Keep a possible start of a head at the end.
                    start = Math.max(start, bytes.length - (HEAD.length - 1));
                    break;
                }
                start = head;
                if (bytes.length - start < CommandBuilder.BerryCommandBuilder.HEADER_LENGTH) {
                    break;
                }
                int length = (bytes[start + 7] & 0xFF) << 8 | (bytes[start + 8] & 0xFF);
                int end = start + CommandBuilder.BerryCommandBuilder.HEADER_LENGTH + length;
                if (bytes.length < end) {
                    break;
                }
                frames.add(Arrays.copyOfRange(bytes, start, end));
                start = end;
            }
            buffer.reset();
            buffer.write(bytes, start, bytes.length - start);
            return frames;
        }

        synchronized void clear() {
            buffer.reset();
        }

        private static int indexOfHead(byte[] bytes, int from) {
            for (int i = from; i + HEAD.length <= bytes.length; i++) {
                if (bytes[i] == HEAD[0] && bytes[i + 1] == HEAD[1] && bytes[i + 2] == HEAD[2] && bytes[i + 3] == HEAD[3]) {
                    return i;
                }
            }
            return -1;
        }
    }
}
