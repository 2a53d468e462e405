/*
 * Keeps one process-wide instance that listens to Android's bond-state and ACL connect/disconnect
 * broadcasts for classic Bluetooth devices and logs each event with the device's address.
 * getInstance creates the instance lazily, and init has to run before any broadcast is seen. Each
 * init replaces the receiver registered by the call before it. The adapter lookup only feeds the
 * log lines; no field keeps the adapter.
 */
package com.zaldevel.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zaldevel.ble.utils.BleLogger;

/**
 * Classic Bluetooth (BR/EDR) side of the watch: the headset/call link that runs beside the BLE
 * connection. init takes the adapter and follows the classic links' bonding and connection
 * changes through Android's Bluetooth broadcasts.
 */
public class BleBCManager {
    private static final String TAG = "BleBCManager";

    /**
     * volatile lets the double-checked locking in getInstance hand a fully built instance to other
     * threads.
     */
    private static volatile BleBCManager instance;

    private Context context;
    private BroadcastReceiver receiver;

    public static BleBCManager getInstance() {
        if (instance == null) {
            synchronized (BleBCManager.class) {
                if (instance == null) {
                    instance = new BleBCManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the adapter and registers for bond and ACL changes. A second init with a new context
     * moves the registration to it.
     */
    public synchronized void init(Context context) {
        // Unregistering the earlier receiver first keeps repeated init calls from leaving several
        // receivers that each log every event; a failure there is logged and init carries on.
        if (this.context != null && receiver != null) {
            try {
                this.context.unregisterReceiver(receiver);
            } catch (Exception e) {
                BleLogger.w(TAG, "init() unregister failed: " + e);
            }
        }
        // The application context is preferred so the registration is not tied to an activity or
        // service that may be destroyed.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = manager != null ? manager.getAdapter() : null;
        // A missing adapter is logged but does not stop the receiver from being registered below.
        if (bluetoothAdapter == null) {
            BleLogger.e(TAG, "init() no Bluetooth adapter");
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Broadcasts without a device extra are still logged, with a null address.
                String address = device != null ? device.getAddress() : null;
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    // If the bond state extra is absent, the log shows BOND_NONE.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    BleLogger.d(TAG, "bond state " + address + " = " + state);
                } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    BleLogger.d(TAG, "classic link connected " + address);
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    BleLogger.d(TAG, "classic link disconnected " + address);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // System broadcasts: from Android 13 the export flag is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
        BleLogger.d(TAG, "init() adapter = " + (bluetoothAdapter != null));
    }
}
