/*
 * Declares the call the Hilt component makes to fill the raw parsing debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugRawParsingActivity.
 */
public interface DebugRawParsingActivity_GeneratedInjector {
    void injectDebugRawParsingActivity(DebugRawParsingActivity activity);
}
