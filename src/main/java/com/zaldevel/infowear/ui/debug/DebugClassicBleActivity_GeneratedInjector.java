/*
 * Declares the call the Hilt component makes to fill the debug Classic BLE screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugClassicBleActivity.
 */
public interface DebugClassicBleActivity_GeneratedInjector {
    void injectDebugClassicBleActivity(DebugClassicBleActivity activity);
}
