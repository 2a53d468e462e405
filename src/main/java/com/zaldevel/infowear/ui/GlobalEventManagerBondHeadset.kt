package com.zaldevel.infowear.ui

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Build
import com.zaldevel.infowear.https.response.BindListResponse
import com.zaldevel.infowear.utils.LogUtils
import com.zaldevel.infowear.utils.PermissionUtils
import com.zaldevel.infowear.utils.SpUtils

/**
 * ACTION_HEADSETBOND: pairs the bound watch's classic Bluetooth address (kept with it in the bind
 * list), which calls go through, while Bluetooth calling is on (BT_SWITCH, as the watch confirmed
 * it). An address paired already, or being paired, is left as it is.
 */
fun GlobalEventManager.bondHeadset(device: Any?) {
    if (device !is BindListResponse.DeviceItem) return
    val mac = device.btMac.ifEmpty { SpUtils.getHeadsetMac(device.deviceMac) }.uppercase()
    if (!SpUtils.getSPUtilsInstance().getBoolean("BT_SWITCH", false) || !BluetoothAdapter.checkBluetoothAddress(mac)) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtils.checkPermissions(Manifest.permission.BLUETOOTH_CONNECT)) return
    val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter ?: return
    if (!adapter.isEnabled) return
    val classic = adapter.getRemoteDevice(mac)
    if (classic.bondState == BluetoothDevice.BOND_NONE && !classic.createBond()) LogUtils.w(GlobalEventManager.TAG, "pairing $mac refused")
}
