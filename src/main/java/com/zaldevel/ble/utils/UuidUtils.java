package com.zaldevel.ble.utils;

import java.util.UUID;

/**
 * GATT UUIDs of the device. AA01 is the service that takes factory and test commands; its write
 * characteristic is AA02. Both are 16-bit UUIDs on the Bluetooth base UUID.
 */
public class UuidUtils {
    public static final UUID UUID_AA01_SERVICE = UUID.fromString("0000aa01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_AA01_WRITE = UUID.fromString("0000aa02-0000-1000-8000-00805f9b34fb");
}
