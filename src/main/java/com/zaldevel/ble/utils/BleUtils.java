package com.zaldevel.ble.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Byte, hex and string helpers for building and reading device frames. Where an order flag is
 * taken, true means big-endian (high byte first) and false little-endian (low byte first).
 */
public class BleUtils {

    /**
     * Joins two arrays: all of first, then all of second.
     */
    public static byte[] byteMerger(byte[] first, byte[] second) {
        byte[] merged = new byte[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }

    /**
     * Writes the low length bytes of value. int2Bytes(0x1234, 2, true) gives 12 34, with false
     * 34 12.
     */
    public static byte[] int2Bytes(int value, int length, boolean bigEndian) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            byte b = (byte) (value >> (8 * i));
            if (bigEndian) {
                bytes[length - 1 - i] = b;
            } else {
                bytes[i] = b;
            }
        }
        return bytes;
    }

    /**
     * Reads the bytes as one unsigned number (at most four bytes are meaningful).
     */
    public static int byte2Int(byte[] bytes, boolean bigEndian) {
        int value = 0;
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[bigEndian ? i : bytes.length - 1 - i] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    /**
     * The bits of one byte as 0/1 ints, most significant bit first: 0x41 gives 0,1,0,0,0,0,0,1.
     */
    public static int[] BinstrToIntArray(byte b) {
        int[] bits = new int[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (b >> (7 - i)) & 1;
        }
        return bits;
    }

    /**
     * Each byte as an unsigned value 0-255.
     */
    public static List<Integer> byteArrayToList(byte[] bytes) {
        List<Integer> list = new ArrayList<>(bytes.length);
        for (byte b : bytes) {
            list.add(b & 0xff);
        }
        return list;
    }

    /**
     * Reads a hex string two digits at a time: "0a1f" gives 10, 31. A trailing odd digit is
     * dropped.
     */
    public static List<Integer> byteStringEveryTwoToList(String hex) {
        List<Integer> list = new ArrayList<>(hex.length() / 2);
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            list.add(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
        return list;
    }

    /**
     * Lower-case hex with no separators: {0x0a, 0x1f} gives "0a1f".
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * Upper-case hex with a space after each byte, for log lines: {0x0a, 0x1f} gives "0A 1F ".
     */
    public static String printHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02X ", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Turns hex text back into bytes. Spaces, line breaks and a "0x" prefix per byte are skipped,
     * so text from printHexString or bytes2HexString both read back.
     */
    public static byte[] hexString2bytes(String hex) {
        String digits = hex.replaceAll("0[xX]", "").replaceAll("[^0-9a-fA-F]", "");
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * UTF-8 bytes of the text; null gives an empty array.
     */
    public static byte[] string2Bytes(String text) {
        if (text == null) {
            return new byte[0];
        }
        return text.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Keeps at most maxLength characters; a surrogate pair is never cut in half. Null stays null.
     */
    public static String truncateString(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        int end = maxLength;
        if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * The last count hex digits of a MAC address, upper case: ("12:34:56:78:9A:BC", 4) gives
     * "9ABC".
     */
    public static String getMacLastStr(String mac, int count) {
        String digits = mac.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
        if (digits.length() <= count) {
            return digits;
        }
        return digits.substring(digits.length() - count);
    }
}
