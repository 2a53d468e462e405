package com.zaldevel.ble;

/**
 * Builds the command frames that ControlBleTools writes to the watch: Apricot commands as
 * SEWear protobuf frames, Berry commands through the nested BerryCommandBuilder.
 */
public class CommandBuilder {

    // ---- Apricot (SEWear) commands ----



















    /**
     * Berry-protocol command frames.
     */
    public static class BerryCommandBuilder {

        // ---- Berry commands ----

    }
}
