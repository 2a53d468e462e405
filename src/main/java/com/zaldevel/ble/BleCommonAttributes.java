package com.zaldevel.ble;

/**
 * Timings and limits shared by the SDK's classes.
 */
public class BleCommonAttributes {
    /**
     * Pause of the large-file send loop between two checks, in milliseconds.
     */
    public static final long CMD_THREAD_SLEEP_TIME = 10;

    /**
     * How long the Berry large-file loop waits, once few enough slices await their acks, before
     * it lets a queued command cut in, in milliseconds.
     */
    public static final long BERRY_QUEUEUP_WAIT_TIME = 100;

    /**
     * Window in which repeated device requests to refresh one setting are answered once, in
     * milliseconds.
     */
    public static final long DELAYED_DEVICE_REF_SETTING = 1000;

    /**
     * Size in bytes above which a SiFli dial is compressed; set through
     * ControlBleTools.setSifliDialCompressLimit, never below 256000.
     */
    public static int SIFLI_DIAL_COMPRESS_LIMIT = 256000;
}
