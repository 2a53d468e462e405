/*
 * Connects the app to one watch over GATT and keeps everything about that link on the main thread:
 * calls from other threads and every GATT callback are posted to one Handler, so the fields need
 * no locks. A connection moves through connectGatt, an MTU request, service discovery and the
 * notification descriptor write, and only then sets ready and starts the write queue. Outgoing
 * bytes become WriteJobs, each cut into packets of the current mtu and written one packet per
 * confirmed write by pump and onWritten. Apricot large-file pieces join the same queue one at a
 * time, behind the waiting commands. Incoming notifications are rejoined into link frames, or
 * handed whole to BerryBluetoothService on Berry-family links. The static fields carry settings
 * and the last device to other classes, such as BleStateReceiver.
 */
package com.zaldevel.ble;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.zaldevel.ble.bean.ScanDeviceBean;
import com.zaldevel.ble.bean.berry.BerryAlbumWatchFaceEditRequestBean;
import com.zaldevel.ble.callback.BleStateCallBack;
import com.zaldevel.ble.callback.CallBackUtils;
import com.zaldevel.ble.callback.ScanDeviceCallBack;
import com.zaldevel.ble.callback.UploadBigDataListener;
import com.zaldevel.ble.manager.ThemeManager;
import com.zaldevel.ble.parsing.BleParsing;
import com.zaldevel.ble.parsing.ParsingStateManager;
import com.zaldevel.ble.parsing.SportParsing;
import com.zaldevel.ble.utils.BleLogger;
import com.zaldevel.ble.utils.BleUtils;
import com.zaldevel.ble.utils.UuidUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's link to the watch: scans, connects over GATT, keeps the connected device and its
 * protocol, and writes commands in order.
 * <p>
 * GATT: service 0xAA01, commands written to 0xAA02, the watch's frames notified on 0xAA03
 * (UuidUtils). Apricot frames travel in a link frame: 1 byte type (1 = SEWear frame, 2 = large
 * file piece), 4 bytes length (high byte first), the bytes; a link frame is split into writes of
 * the MTU's payload, and notifications are joined again until the length is reached. Each whole
 * SEWear frame goes to BleParsing, which reports its state to ParsingStateManager. Berry-family
 * connections pass their raw bytes to and from BerryBluetoothService.
 * <p>
 * Writes go one at a time: the next one waits for onCharacteristicWrite. Prioritised commands
 * go before the waiting ones, and cmdDelayTime passes between two commands.
 */
@SuppressLint("MissingPermission")
public class BluetoothService extends Service implements BerryBluetoothService.Writer {
    private static final String TAG = "BluetoothService";

    /**
     * These four names are in the order of the protocol byte in the scan record, 0 to 3, which
     * toScanDevice uses as an index.
     */
    public static final String PROTOCOL_APRICOT = "Apricot";
    public static final String PROTOCOL_BERRY = "Berry";
    public static final String PROTOCOL_BERRY_TEST = "Berry-Test";
    public static final String PROTOCOL_BERRY_RING = "Berry-Ring";

    /** Location interval used when init gives none, in milliseconds. */
    public static int defaultValue = 1000;
    public static String packageName;
    public static String appKey;
    public static int locationType;
    /**
     * Copies defaultValue when the class is initialised, so a later change to defaultValue does
     * not change this field.
     */
    public static int locationIntervalMillis = defaultValue;
    /** Pause between two commands, in milliseconds. */
    public static int cmdDelayTime = 0;
    public static boolean useSilenceMusic;
    /**
     * Milliseconds, used by silenceMusic both for the length of the track and for when it is
     * released; 5000 at 8000 Hz gives 40000 frames.
     */
    public static long silenceMusicDuration = 5000;
    /** The device asked for last, kept for reconnecting. */
    public static String deviceName;
    /**
     * Set by connectGatt before it checks the adapter, so a connect asked for while Bluetooth is
     * off is still made by BleStateReceiver when the adapter comes on.
     */
    public static String deviceAddress;
    public static String protocolName;
    /** The device connected now. */
    public static String currentName;
    /**
     * These three are filled only in onNotifyEnabled and cleared in onLinkDown, so they stay null
     * until the link is ready.
     */
    public static String currentMac;
    public static String currentProtocol;

    /**
     * Link-frame types; LINK_HEADER is the 1 type byte plus the 4 length bytes.
     */
    private static final int LINK_FRAME = 1;
    private static final int LINK_FILE_PIECE = 2;
    private static final int LINK_HEADER = 5;
    /** Bytes of a large file sent per piece. */
    private static final int FILE_PIECE_SIZE = 2048;
    /**
     * Requested after connecting; a granted 247 leaves 244 payload bytes per write (onMtuChanged
     * subtracts the 3-byte ATT header).
     */
    private static final int GATT_MTU = 247;
    /**
     * Milliseconds between a drop the user did not ask for and the next connect attempt.
     */
    private static final long RECONNECT_DELAY = 3000;
    /**
     * The counter is checked with ++retries > 3, so a job is dropped on the fourth failure in a
     * row; any success resets it.
     */
    private static final int WRITE_RETRIES = 3;
    private static final int NOTIFICATION_ID = 0x5A01;
    /**
     * The channel created in getNotification on Android 8 and later.
     */
    private static final String CHANNEL_ID = "ble_service";

    private final LocalBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null on a device without Bluetooth; each use checks it.
     */
    private BluetoothAdapter adapter;
    /**
     * Built in onCreate with this service as its Writer, so Berry frames come back through write()
     * and share the write queue.
     */
    private BerryBluetoothService berryService;

    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Last state passed to notifyState; isConnecting reads it together with ready.
     */
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * True only between onNotifyEnabled and the next closeGatt or onLinkDown; pump writes nothing
     * while it is false.
     */
    private boolean ready;
    /**
     * Read by the reconnect runnable and after a drop; true stops the automatic reconnect.
     */
    private boolean userDisconnect;
    /**
     * Set by connectGatt and not cleared by onLinkDown, so isBerry keeps routing received bytes
     * and uploads by the last protocol asked for.
     */
    private String bindProtocol;
    /** Payload bytes per write: 20 until the MTU is known. */
    private int mtu = 20;
    private BleStateCallBack bleStateCallBack;

    /**
     * Non-null while a scan started here runs; stopScan needs the same instance to stop it.
     */
    private ScanCallback scanCallback;
    /** Protocol of each device seen by the last scans, by address. */
    private final Map<String, String> scannedProtocols = new HashMap<>();

    /**
     * Jobs waiting to be written; prioritised ones are added at the front, the rest and file
     * pieces at the back.
     */
    private final ArrayDeque<WriteJob> jobs = new ArrayDeque<>();
    /**
     * The job whose packets are being written; it has already left jobs, so a prioritised command
     * never interrupts it.
     */
    private WriteJob currentJob;
    /**
     * True from the moment a packet is handed to GATT until its onCharacteristicWrite arrives or
     * the write is refused.
     */
    private boolean writing;
    /**
     * Failures in a row of the current packet, shared across jobs.
     */
    private int retries;

    /**
     * Bytes of the link frame being rejoined; receivedLength is -1 while the next bytes must start
     * a new header.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private int receivedType;
    private int receivedLength = -1;

    /** The Apricot large file being sent, and the last piece written (-1 before the first). */
    private String fileType;
    private byte[] fileData;
    /**
     * Pieces of the file, rounded up; themeCurPiece + 1 is the next piece to send.
     */
    private int pieceCount;
    private int themeCurPiece = -1;
    /**
     * True lets pump queue the next piece when no command waits; cleared while a piece sits in the
     * queue so only one is there at a time.
     */
    private boolean fileSending;

    private AudioTrack silenceTrack;

    /**
     * Handed out by onBind, so a client in the same process gets this service instance directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    /** Bytes for one characteristic, split to the MTU; onWritten runs after the last write. */
    private static class WriteJob {
        final UUID service;
        final UUID characteristic;
        final List<byte[]> packets;
        final Runnable onWritten;
        /**
         * Index of the packet to write next; only a confirmed write moves it on, so a failed
         * packet is written again.
         */
        int next;

        WriteJob(UUID service, UUID characteristic, List<byte[]> packets, Runnable onWritten) {
            this.service = service;
            this.characteristic = characteristic;
            this.packets = packets;
            this.onWritten = onWritten;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        // Falls back to the default adapter when the system service is missing.
        adapter = manager != null ? manager.getAdapter() : BluetoothAdapter.getDefaultAdapter();
        // The Berry service also gives this writer to BerryRingService, so ring frames use this
        // queue too.
        berryService = new BerryBluetoothService(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopScan();
        // Set before the link is closed so that nothing reconnects during teardown.
        userDisconnect = true;
        // Drops every posted task of this handler: pending reconnects, retries, posted writes and
        // the silence stop.
        handler.removeCallbacksAndMessages(null);
        closeGatt();
        berryService.release();
        stopSilence();
        super.onDestroy();
    }

    // ---- State ----

    public void setBleStateCallBack(BleStateCallBack bleStateCallBack) {
        this.bleStateCallBack = bleStateCallBack;
    }

    /** The protocol of the connected (or connecting) device. */
    public String getBindProtocol() {
        return bindProtocol;
    }

    public boolean isConnect() {
        // Reports the ready flag, not the GATT state, so a link whose notifications are not yet on
        // counts as not connected.
        return ready;
    }

    public boolean isConnecting() {
        // A GATT connection still going through MTU, discovery or the descriptor write also counts
        // as connecting.
        return connectionState == BluetoothProfile.STATE_CONNECTING || (connectionState == BluetoothProfile.STATE_CONNECTED && !ready);
    }

    /** Payload bytes per write, as the watch reported (MTU less the 3-byte ATT header). */
    public void setMTU(int mtu) {
        BleLogger.d(TAG, "setMTU " + mtu);
        // Values of 5 or less are ignored; setMTU(244) makes later jobs use 244-byte packets until
        // the link drops, when onLinkDown resets it to 20.
        if (mtu > LINK_HEADER) {
            this.mtu = mtu;
        }
    }

    /** Runs r on the service's thread (the main thread), at once when already there. */
    private void runOnHandler(Runnable r) {
        // A call from another thread is posted and runs later, so the caller returns before the
        // work is done.
        if (Looper.myLooper() == handler.getLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    private boolean isBerry() {
        return TextUtils.equals(bindProtocol, PROTOCOL_BERRY) || TextUtils.equals(bindProtocol, PROTOCOL_BERRY_TEST)
                || TextUtils.equals(bindProtocol, PROTOCOL_BERRY_RING);
    }

    private void notifyState(int state) {
        // Stored before the callback runs, so isConnecting already reflects the new state inside
        // it.
        connectionState = state;
        BleStateCallBack callBack = bleStateCallBack;
        if (callBack != null) {
            callBack.onConnectState(state);
        }
    }

    // ---- Scanning ----

    public void scanDevice(ScanDeviceCallBack callBack) {
        startScanDevice(callBack);
    }

    /**
     * Reports each watch seen. Its advertisement carries service data under 0xAA01: protocol
     * (0 Apricot, 1 Berry, 2 Berry-Test, 3 Berry-Ring), flags (bit 0 in DFU mode, bit 1 has a
     * headset), the headset's address (6 bytes, when bit 1 is set), then the device type as text.
     */
    public void startScanDevice(ScanDeviceCallBack callBack) {
        runOnHandler(() -> startScan(callBack));
    }

    private void startScan(ScanDeviceCallBack callBack) {
        // Returns without any callback when Bluetooth is off, so the caller hears nothing.
        if (adapter == null || !adapter.isEnabled() || adapter.getBluetoothLeScanner() == null) {
            BleLogger.e(TAG, "startScanDevice: bluetooth is off");
            return;
        }
        // Stops a previous scan first, so only one callback is registered at a time.
        stopScan();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Results without the watch service data come back null and are not reported.
                ScanDeviceBean bean = toScanDevice(result);
                if (bean != null && callBack != null) {
                    handler.post(() -> callBack.onBleScan(bean));
                }
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                // Batched results go through the same path one by one.
                for (ScanResult result : results) {
                    onScanResult(0, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLogger.e(TAG, "scan failed " + errorCode);
            }
        };
        adapter.getBluetoothLeScanner().startScan(scanCallback);
    }

    private ScanDeviceBean toScanDevice(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        byte[] data = record == null ? null : record.getServiceData(new ParcelUuid(UuidUtils.UUID_AA01_SERVICE));
        // At least the protocol and flags bytes are needed.
        if (data == null || data.length < 2) {
            return null;
        }
        ScanDeviceBean bean = new ScanDeviceBean();
        bean.address = result.getDevice().getAddress();
        bean.name = record.getDeviceName() != null ? record.getDeviceName() : result.getDevice().getName();
        bean.rssi = result.getRssi();
        String[] protocols = {PROTOCOL_APRICOT, PROTOCOL_BERRY, PROTOCOL_BERRY_TEST, PROTOCOL_BERRY_RING};
        // A protocol byte above 3 maps to the last entry: a byte of 7 gives min(7, 3) = 3,
        // Berry-Ring.
        bean.protocol = protocols[Math.min(data[0] & 0xff, protocols.length - 1)];
        bean.isDfu = (data[1] & 1) != 0;
        bean.isSupportHeadset = (data[1] & 2) != 0;
        int typeStart = 2;
        // The headset address is read only when 8 bytes are present; with the flag set but fewer
        // bytes, the type text still starts at byte 2.
        if (bean.isSupportHeadset && data.length >= 8) {
            StringBuilder mac = new StringBuilder();
            for (int i = 2; i < 8; i++) {
                // Each byte becomes two upper-case hex digits, joined by colons with none after
                // the sixth (i = 7).
                mac.append(String.format("%02X", data[i])).append(i < 7 ? ":" : "");
            }
            bean.headsetMac = mac.toString();
            typeStart = 8;
        }
        // With nothing after the flags or address this is an empty string.
        bean.deviceType = new String(data, typeStart, data.length - typeStart, StandardCharsets.UTF_8);
        // Remembered for connect(name, address), which then needs no protocol.
        scannedProtocols.put(bean.address, bean.protocol);
        return bean;
    }

    public void stopScanDevice() {
        runOnHandler(this::stopScan);
    }

    private void stopScan() {
        // The scanner is null while the adapter is off, so the stop call is skipped then, but the
        // callback is forgotten either way.
        if (scanCallback != null && adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    /** Stops scanning (ControlBleTools' stopScanDevice on the service). */
    public void stopDevice() {
        stopScanDevice();
    }

    // ---- Connecting ----

    /** Connects with the protocol the scan saw, else the last one used, else Apricot. */
    public void connect(String name, String address) {
        String protocol = scannedProtocols.get(address);
        // A scanned protocol wins; else the saved protocolName, but only for the same address;
        // else Apricot.
        if (protocol == null) {
            protocol = TextUtils.equals(address, deviceAddress) && protocolName != null ? protocolName : PROTOCOL_APRICOT;
        }
        connect(name, address, protocol);
    }

    public void connect(String name, String address, String protocol) {
        runOnHandler(() -> connectGatt(name, address, protocol));
    }

    private void connectGatt(String name, String address, String protocol) {
        BleLogger.d(TAG, "connect " + name + " " + address + " " + protocol);
        if (TextUtils.isEmpty(address) || adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            BleLogger.e(TAG, "connect: no valid address");
            return;
        }
        deviceName = name;
        deviceAddress = address;
        // An empty protocol falls back to Apricot.
        protocolName = TextUtils.isEmpty(protocol) ? PROTOCOL_APRICOT : protocol;
        // A pending reconnect would otherwise open a second link after this one.
        handler.removeCallbacks(reconnect);
        // An old link is closed and its queue and upload state cleared; no DISCONNECTED state is
        // reported for it here.
        if (gatt != null) {
            closeGatt();
            onLinkDown();
        }
        if (!adapter.isEnabled()) {
            BleLogger.e(TAG, "connect: bluetooth is off, waiting for it");
            return;
        }
        // Cleared so a later drop of this link is followed by a reconnect.
        userDisconnect = false;
        bindProtocol = protocolName;
        BluetoothDevice device = adapter.getRemoteDevice(address);
        notifyState(BluetoothProfile.STATE_CONNECTING);
        // Stored so callbacks from an older, closed link can be told apart by g != gatt.
        gatt = device.connectGatt(this, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
    }

    public void reconnectDevice(String name, String address) {
        // Both calls go through runOnHandler, so the disconnect always runs before the connect, on
        // the main thread at once or posted in that order.
        disconnect(true);
        connect(name, address);
    }

    /**
     * Drops the link. A disconnect the user asked for is not followed by a reconnect; a large
     * upload that may not resume ends with onFail.
     */
    public void disconnect(boolean userInitiative) {
        runOnHandler(() -> disconnectGatt(userInitiative));
    }

    private void disconnectGatt(boolean userInitiative) {
        BleLogger.d(TAG, "disconnect user=" + userInitiative);
        userDisconnect = userInitiative;
        handler.removeCallbacks(reconnect);
        // With no link nothing is reported and no reconnect is scheduled.
        if (gatt != null) {
            notifyState(BluetoothProfile.STATE_DISCONNECTING);
            // After closeGatt gatt is null, so a late onConnectionStateChange of this link is
            // ignored; the DISCONNECTED state is therefore reported here.
            closeGatt();
            onLinkDown();
            notifyState(BluetoothProfile.STATE_DISCONNECTED);
            if (!userInitiative && adapter != null && adapter.isEnabled()) {
                handler.postDelayed(reconnect, RECONNECT_DELAY);
            }
        }
    }

    private void closeGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        ready = false;
    }

    /** Clears what belonged to the link that ended. */
    private void onLinkDown() {
        // The next link negotiates its MTU again, so packets go back to 20 bytes meanwhile.
        ready = false;
        currentName = null;
        currentMac = null;
        currentProtocol = null;
        jobs.clear();
        currentJob = null;
        writing = false;
        received.reset();
        receivedLength = -1;
        mtu = 20;
        // A non-null fileData means an Apricot upload is under way; when resumable, fileData and
        // themeCurPiece are kept so startUploadThemePiece can go on after reconnecting.
        if (fileData != null) {
            fileSending = false;
            if (!ThemeManager.getInstance().isResumable) {
                failUpload("disconnected");
            }
        }
    }

    private final Runnable reconnect = () -> {
        // Checked again when it runs, since the user may have disconnected during the delay.
        if (!userDisconnect && !TextUtils.isEmpty(deviceAddress)) {
            connectGatt(deviceName, deviceAddress, protocolName);
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // GATT callbacks are posted so all link state changes happen on the main thread.
            handler.post(() -> onConnectionChanged(g, status, newState));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int newMtu, int status) {
            handler.post(() -> {
                // 23 is the default ATT MTU; a larger grant of 247 sets mtu to 244, otherwise the
                // current value stays.
                if (status == BluetoothGatt.GATT_SUCCESS && newMtu > 23) {
                    mtu = newMtu - 3;
                }
                // Discovery goes on whether or not the MTU request was granted.
                g.discoverServices();
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> onServices(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Only the notification descriptor is written on this link, so any descriptor result
            // is taken as its answer.
            handler.post(() -> onNotifyEnabled(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> onWritten(status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] copy = value.clone();
            handler.post(() -> onReceived(copy));
        }

        // Older Android releases call this form, with the value read from the characteristic;
        // newer releases call the form above.
        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (value != null) {
                byte[] copy = value.clone();
                handler.post(() -> onReceived(copy));
            }
        }
    };

    private void onConnectionChanged(BluetoothGatt g, int status, int newState) {
        BleLogger.d(TAG, "connection state " + newState + " status " + status);
        if (g != gatt) {
            // A link closed before its callback came.
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // When the request cannot be sent, discovery starts at once and packets stay at the
            // current mtu.
            if (!g.requestMtu(GATT_MTU)) {
                g.discoverServices();
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            closeGatt();
            onLinkDown();
            notifyState(BluetoothProfile.STATE_DISCONNECTED);
            // Same reconnect rule as disconnectGatt: only drops the user did not ask for, and only
            // while Bluetooth is on.
            if (!userDisconnect && adapter != null && adapter.isEnabled()) {
                handler.postDelayed(reconnect, RECONNECT_DELAY);
            }
        }
    }

    private void onServices(BluetoothGatt g, int status) {
        BluetoothGattService service = g.getService(UuidUtils.UUID_AA01_SERVICE);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(UuidUtils.UUID_AA01_NOTIFY);
        writeCharacteristic = service == null ? null : service.getCharacteristic(UuidUtils.UUID_AA01_WRITE);
        // A missing service or characteristic ends the link with a reconnect scheduled, as for any
        // drop not asked for.
        if (status != BluetoothGatt.GATT_SUCCESS || notify == null || writeCharacteristic == null) {
            BleLogger.e(TAG, "watch service not found, status " + status);
            disconnectGatt(false);
            return;
        }
        g.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor cccd = notify.getDescriptor(UuidUtils.UUID_CLIENT_CONFIG);
        // Without a descriptor there is nothing to write, so the link is taken as ready at once.
        if (cccd == null) {
            onNotifyEnabled(g, BluetoothGatt.GATT_SUCCESS);
            return;
        }
        byte[] enable = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
        // Android 13 and later take the value in the call; older releases read it from the
        // descriptor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            g.writeDescriptor(cccd, enable);
        } else {
            cccd.setValue(enable);
            g.writeDescriptor(cccd);
        }
    }

    /** Notifications are on: the link is ready. An Apricot watch is then asked for its MTU. */
    private void onNotifyEnabled(BluetoothGatt g, int status) {
        // Stops a second descriptor answer, or one from a closed link, from reporting CONNECTED
        // again.
        if (ready || g != gatt) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleLogger.e(TAG, "enabling notifications failed " + status);
            disconnectGatt(false);
            return;
        }
        ready = true;
        currentName = deviceName;
        currentMac = deviceAddress;
        currentProtocol = bindProtocol;
        notifyState(BluetoothProfile.STATE_CONNECTED);
        if (!isBerry()) {
            ControlBleTools.getInstance().nativeMethodGetMtu(null);
        }
        // Commands enqueued while connecting (gatt set but not ready) wait in jobs and are written
        // now.
        pump();
    }

    // ---- Writing ----

    /** An Apricot command frame. */
    public void writeCmd(byte[] frame) {
        enqueue(UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE, link(LINK_FRAME, frame), false, null);
    }

    /** An Apricot command frame that goes before the commands still waiting. */
    public void writePrioritizedCmd(byte[] frame) {
        // Added at the front, so of two prioritised commands the later one goes first; the job
        // being written is finished before either.
        enqueue(UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE, link(LINK_FRAME, frame), true, null);
    }

    /** An Apricot frame to the given characteristic (factory and test commands). */
    public void writeCharacteristic(byte[] frame, UUID service, UUID characteristic) {
        enqueue(service, characteristic, link(LINK_FRAME, frame), false, null);
    }

    /** A Berry command; BerryBluetoothService frames it and reports its state to the listener. */
    public void writeBerryCmd(byte[] cmd, ParsingStateManager.SendCmdStateListener listener) {
        berryService.writeBerryCmd(cmd, listener);
    }

    /** Raw bytes from BerryBluetoothService to the write characteristic, in order. */
    @Override
    public void write(byte[] data) {
        // No link frame is added: Berry frames go out as BerryBluetoothService built them.
        enqueue(UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE, data, false, null);
    }

    private static byte[] link(int type, byte[] payload) {
        // A 10-byte payload of type 1 becomes 01 00 00 00 0A followed by the 10 bytes, 15 in all.
        byte[] head = BleUtils.byteMerger(new byte[]{(byte) type}, BleUtils.int2Bytes(payload.length, 4, true));
        return BleUtils.byteMerger(head, payload);
    }

    private void enqueue(UUID service, UUID characteristic, byte[] bytes, boolean prioritized, Runnable onWritten) {
        // Always posted, even from the main thread, so the split uses the mtu current when the
        // post runs: 300 bytes at mtu 244 become packets of 244 and 56, at mtu 20 fifteen packets.
        handler.post(() -> {
            // Bytes are kept only while a link exists or is being set up; otherwise they are lost.
            if (gatt == null) {
                BleLogger.e(TAG, "not connected, dropped " + BleUtils.bytes2HexString(bytes));
                return;
            }
            List<byte[]> packets = new ArrayList<>();
            for (int from = 0; from < bytes.length; from += mtu) {
                byte[] packet = new byte[Math.min(mtu, bytes.length - from)];
                System.arraycopy(bytes, from, packet, 0, packet.length);
                packets.add(packet);
            }
            WriteJob job = new WriteJob(service, characteristic, packets, onWritten);
            if (prioritized) {
                jobs.addFirst(job);
            } else {
                jobs.addLast(job);
            }
            pump();
        });
    }

    /** Writes the next packet, once the link is ready and the last write is confirmed. */
    private void pump() {
        if (!ready || writing || gatt == null) {
            return;
        }
        // Waiting commands are taken before the next file piece, so commands go out between
        // pieces.
        if (currentJob == null) {
            currentJob = jobs.pollFirst();
            if (currentJob == null && fileSending) {
                queueNextPiece();
                currentJob = jobs.pollFirst();
            }
            if (currentJob == null) {
                return;
            }
        }
        BluetoothGattService service = gatt.getService(currentJob.service);
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(currentJob.characteristic);
        // The job is dropped without running its onWritten, and the next one is tried.
        if (characteristic == null) {
            BleLogger.e(TAG, "no characteristic " + currentJob.characteristic);
            currentJob = null;
            pump();
            return;
        }
        byte[] packet = currentJob.packets.get(currentJob.next);
        // Set before the write so that its callback, which runs later on this thread, finds it
        // set.
        writing = true;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result = gatt.writeCharacteristic(characteristic, packet, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            characteristic.setValue(packet);
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            result = gatt.writeCharacteristic(characteristic) ? BluetoothStatusCodes.SUCCESS : BluetoothStatusCodes.ERROR_UNKNOWN;
        }
        // A refused write is retried after 20 ms; on the fourth refusal in a row the job is
        // dropped, and only file pieces carry onWritten, so only they fail the upload.
        if (result != BluetoothStatusCodes.SUCCESS) {
            writing = false;
            if (++retries > WRITE_RETRIES) {
                BleLogger.e(TAG, "write failed " + result + ", dropped");
                retries = 0;
                if (currentJob.onWritten != null && fileData != null) {
                    failUpload("write failed");
                }
                currentJob = null;
            }
            handler.postDelayed(this::pump, 20);
        }
    }

    private void onWritten(int status) {
        // A callback with no write outstanding, such as one after the link was reset, is ignored.
        if (!writing) {
            return;
        }
        writing = false;
        WriteJob job = currentJob;
        if (job == null) {
            return;
        }
        // The same packet is written again, since next is not advanced.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            BleLogger.e(TAG, "write status " + status);
            if (++retries > WRITE_RETRIES) {
                retries = 0;
                if (job.onWritten != null && fileData != null) {
                    failUpload("write failed");
                }
                currentJob = null;
            }
            handler.postDelayed(this::pump, 20);
            return;
        }
        retries = 0;
        job.next++;
        if (job.next < job.packets.size()) {
            pump();
            return;
        }
        currentJob = null;
        // Runs before the next pump, so onPieceWritten can set fileSending and the following pump
        // queues the next piece.
        if (job.onWritten != null) {
            job.onWritten.run();
        }
        // The delay falls between jobs only, not between the packets of one job.
        if (cmdDelayTime > 0) {
            handler.postDelayed(this::pump, cmdDelayTime);
        } else {
            pump();
        }
    }

    // ---- Receiving ----

    private void onReceived(byte[] value) {
        if (isBerry()) {
            berryService.onDataReceived(value);
            return;
        }
        int offset = 0;
        // One notification may finish one link frame and start the next.
        while (offset < value.length) {
            if (receivedLength < 0) {
                // A header split over two notifications is not joined: with fewer than 5 bytes
                // left the rest of the notification is lost.
                if (value.length - offset < LINK_HEADER) {
                    BleLogger.e(TAG, "short packet dropped " + BleUtils.bytes2HexString(value));
                    return;
                }
                receivedType = value[offset] & 0xff;
                byte[] length = new byte[4];
                System.arraycopy(value, offset + 1, length, 0, 4);
                receivedLength = BleUtils.byte2Int(length, true);
                received.reset();
                offset += LINK_HEADER;
            }
            // For a 300-byte frame in 244-byte notifications, the first takes 239 bytes after the
            // header, the second 61, and its remaining 183 bytes start the next header.
            int take = Math.min(receivedLength - received.size(), value.length - offset);
            received.write(value, offset, take);
            offset += take;
            // A length of 0 completes at once with an empty frame.
            if (received.size() == receivedLength) {
                byte[] frame = received.toByteArray();
                int type = receivedType;
                received.reset();
                receivedLength = -1;
                // Only SEWear frames are parsed; anything else received is just logged.
                if (type == LINK_FRAME) {
                    BleParsing.parsing(frame);
                } else {
                    BleLogger.e(TAG, "unknown link frame " + type);
                }
            }
        }
    }

    // ---- Large files ----

    /**
     * Sends a large file: over the Berry path on a Berry-family connection, else in Apricot link
     * pieces: 1 byte type length, the type ("ota", "lto", "watch", ...), 2 bytes piece index,
     * 2 bytes piece count, then up to 2048 bytes of the file. Progress and the end go to
     * CallBackUtils.uploadBigDataListener.
     */
    public void uploadBigData(String type, byte[] data) {
        if (isBerry()) {
            berryService.uploadBigData(type, data);
            return;
        }
        handler.post(() -> {
            fileType = type;
            fileData = data;
            // 5000 bytes give (5000 + 2047) / 2048 = 3 pieces; an empty file still counts as one
            // piece.
            pieceCount = Math.max(1, (data.length + FILE_PIECE_SIZE - 1) / FILE_PIECE_SIZE);
            // -1 makes piece 0 the first one sent.
            themeCurPiece = -1;
            startUploadThemePiece();
        });
    }

    /**
     * This and the three methods below go to BerryBluetoothService whatever the protocol.
     */
    public void uploadBigDataBySpp(String type, byte[] data) {
        berryService.uploadBigDataBySpp(type, data);
    }

    public void connectSPP() {
        berryService.connectSPP();
    }

    public void uploadAlbumDial(byte[] fileByte, Bitmap background, BerryAlbumWatchFaceEditRequestBean bean) {
        berryService.uploadAlbumDial(fileByte, background, bean);
    }

    public void uploadAlbumMultiImgDial(byte[] fileByte, List<Bitmap> backgrounds, BerryAlbumWatchFaceEditRequestBean bean) {
        berryService.uploadAlbumMultiImgDial(fileByte, backgrounds, bean);
    }

    /** The last piece the watch holds; the upload goes on after it. */
    public void setThemeCurPiece(int curPiece) {
        // Posted so it takes effect in order with the upload's own posted work; a watch holding
        // piece 9 makes 10 the next one sent.
        handler.post(() -> themeCurPiece = curPiece);
    }

    /** Sends the pieces after themeCurPiece, between the commands that wait. */
    public void startUploadThemePiece() {
        // Also continues an upload kept after a drop, as long as fileData is still set.
        handler.post(() -> {
            if (fileData == null) {
                BleLogger.e(TAG, "startUploadThemePiece: no file");
                return;
            }
            fileSending = true;
            // pump writes nothing until the link is ready, so the upload starts once it is.
            pump();
        });
    }

    private void queueNextPiece() {
        int index = themeCurPiece + 1;
        // All pieces are queued; the last one's onPieceWritten finishes the upload.
        if (index >= pieceCount) {
            fileSending = false;
            return;
        }
        int from = index * FILE_PIECE_SIZE;
        // Only the last piece is shorter: for 5000 bytes, piece 2 starts at 4096 and holds 904
        // bytes.
        int size = Math.min(FILE_PIECE_SIZE, fileData.length - from);
        byte[] type = fileType.getBytes(StandardCharsets.UTF_8);
        // The type text follows its length byte; "ota" gives 03 then its three bytes, and the
        // index and count follow.
        byte[] head = BleUtils.byteMerger(new byte[]{(byte) type.length}, type);
        head = BleUtils.byteMerger(head, BleUtils.int2Bytes(index, 2, true));
        head = BleUtils.byteMerger(head, BleUtils.int2Bytes(pieceCount, 2, true));
        byte[] piece = new byte[size];
        System.arraycopy(fileData, from, piece, 0, size);
        // For "ota" and a full piece this is 5 + 4 + 4 + 2048 = 2061 bytes, 9 packets at mtu 244
        // (eight of 244 and one of 109).
        byte[] bytes = link(LINK_FILE_PIECE, BleUtils.byteMerger(head, piece));
        // Split here rather than through enqueue, because enqueue posts and pump must find the
        // piece in jobs at once.
        List<byte[]> packets = new ArrayList<>();
        for (int start = 0; start < bytes.length; start += mtu) {
            byte[] packet = new byte[Math.min(mtu, bytes.length - start)];
            System.arraycopy(bytes, start, packet, 0, packet.length);
            packets.add(packet);
        }
        jobs.addLast(new WriteJob(UuidUtils.UUID_AA01_SERVICE, UuidUtils.UUID_AA01_WRITE, packets, () -> onPieceWritten(index)));
        // The next piece is queued only after this one is written.
        fileSending = false;
    }

    private void onPieceWritten(int index) {
        // Progress counts pieces from 1: a 3-piece file reports 1/3, 2/3 and 3/3, then onSuccess
        // once the last write is confirmed.
        themeCurPiece = index;
        UploadBigDataListener listener = CallBackUtils.uploadBigDataListener;
        if (listener != null) {
            listener.onProgress(index + 1, pieceCount);
        }
        if (index + 1 >= pieceCount) {
            fileData = null;
            fileType = null;
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            // Re-arms the send so the pump that follows in onWritten queues the next piece.
            fileSending = true;
        }
    }

    private void failUpload(String msg) {
        // Clearing fileData stops the retry paths and onLinkDown from failing the same upload
        // again.
        fileData = null;
        fileType = null;
        fileSending = false;
        UploadBigDataListener listener = CallBackUtils.uploadBigDataListener;
        if (listener != null) {
            listener.onFail(msg);
        }
    }

    /** One synced sport is parsed and confirmed: the next one is asked for. */
    public void sportSingleCompleted() {
        // Posted so the next request runs on the main thread after the current work.
        handler.post(() -> SportParsing.getInstance().requestNextSport());
    }

    // ---- Foreground notification and silence ----

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public Notification getNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Creating a channel with an existing id does not add a second one, so calling this
            // each time is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Uses the app's icon, or the system Bluetooth icon when the app has none.
        int icon = getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_sys_data_bluetooth;
        return builder.setSmallIcon(icon)
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
                .setContentText(ready && currentName != null ? currentName : "")
                .setOngoing(true)
                .build();
    }

    public void startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later need the service type passed; connectedDevice matches a link to
            // a watch.
            startForeground(NOTIFICATION_ID, getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
        } else {
            startForeground(NOTIFICATION_ID, getNotification());
        }
    }

    /** Plays silence for silenceMusicDuration when useSilenceMusic is on. */
    public void silenceMusic() {
        // Any earlier track and its pending stop are released first, so at most one plays.
        stopSilence();
        if (!useSilenceMusic) {
            return;
        }
        int rate = 8000;
        // Mono 16-bit at 8000 Hz: 5000 ms gives 40000 frames, 80000 bytes of buffer.
        int frames = (int) (rate * silenceMusicDuration / 1000);
        silenceTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(rate).setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(frames * 2)
                .build();
        // A new short array is all zeros, which is silence; static mode needs the data written
        // before play.
        silenceTrack.write(new short[frames], 0, frames);
        silenceTrack.play();
        handler.postDelayed(stopSilenceRunnable, silenceMusicDuration);
    }

    /**
     * One instance is kept so removeCallbacks can find the posted stop; a new method reference
     * each time would not match it.
     */
    private final Runnable stopSilenceRunnable = this::stopSilence;

    private void stopSilence() {
        handler.removeCallbacks(stopSilenceRunnable);
        if (silenceTrack != null) {
            silenceTrack.release();
            silenceTrack = null;
        }
    }
}
