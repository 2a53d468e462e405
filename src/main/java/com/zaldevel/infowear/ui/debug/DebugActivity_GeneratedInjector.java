package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugActivity.
 */
public interface DebugActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugActivity's injected fields.
     */
    void injectDebugActivity(DebugActivity activity);
}
