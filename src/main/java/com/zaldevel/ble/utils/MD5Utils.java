package com.zaldevel.ble.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as the device compares them: 32 lower-case hex digits.
 */
public class MD5Utils {

    public static String getMD5String(byte[] data) {
        try {
            return BleUtils.bytes2HexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
