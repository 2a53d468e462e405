package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugConnectActivity.
 */
public interface DebugConnectActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugConnectActivity's injected fields.
     */
    void injectDebugConnectActivity(DebugConnectActivity activity);
}
