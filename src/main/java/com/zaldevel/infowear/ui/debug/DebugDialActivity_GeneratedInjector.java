package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugDialActivity.
 */
public interface DebugDialActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugDialActivity's injected fields.
     */
    void injectDebugDialActivity(DebugDialActivity activity);
}
