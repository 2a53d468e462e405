/*
 * Declares the call the Hilt component makes to fill the long connection debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugLongConnectActivity.
 */
public interface DebugLongConnectActivity_GeneratedInjector {
    void injectDebugLongConnectActivity(DebugLongConnectActivity activity);
}
