/*
 * Declares the call the Hilt component makes to fill the log decoding debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugLogDecodingActivity.
 */
public interface DebugLogDecodingActivity_GeneratedInjector {
    void injectDebugLogDecodingActivity(DebugLogDecodingActivity activity);
}
