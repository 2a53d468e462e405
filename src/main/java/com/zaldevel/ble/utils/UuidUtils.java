package com.zaldevel.ble.utils;

import java.util.UUID;

/**
 * GATT UUIDs of the device. AA01 is the watch's service: commands, factory and test commands
 * included, are written to its characteristic AA02, and the watch sends its frames as
 * notifications of AA03 (enabled through the client configuration descriptor 2902). All are
 * 16-bit UUIDs on the Bluetooth base UUID.
 */
public class UuidUtils {
    public static final UUID UUID_AA01_SERVICE = UUID.fromString("0000aa01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_AA01_WRITE = UUID.fromString("0000aa02-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_AA01_NOTIFY = UUID.fromString("0000aa03-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
