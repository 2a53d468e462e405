package com.zaldevel.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zaldevel.ble.utils.BleLogger;

/**
 * Follows the Bluetooth adapter: when it is switched on again, the device asked for last is
 * connected again; while it is off the link is down and the service waits.
 */
public class BleStateReceiver extends BroadcastReceiver {
    private static final String TAG = "BleStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            BleLogger.d(TAG, "BLE STATE_ON to connect name = " + BluetoothService.deviceName +
                    " address = " + BluetoothService.deviceAddress + " protocol = " + BluetoothService.protocolName);
            if (!TextUtils.isEmpty(BluetoothService.deviceAddress)) {
                ControlBleTools.getInstance().connect(BluetoothService.deviceName, BluetoothService.deviceAddress,
                        BluetoothService.protocolName);
            }
        } else if (state == BluetoothAdapter.STATE_OFF) {
            BleLogger.d(TAG, "BLE STATE_OFF");
        }
    }
}
