/*
 * Declares the call the Hilt component makes to fill the loop connection debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugLoopConnectActivity.
 */
public interface DebugLoopConnectActivity_GeneratedInjector {
    void injectDebugLoopConnectActivity(DebugLoopConnectActivity activity);
}
