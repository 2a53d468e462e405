package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugNewDialActivity.
 */
public interface DebugNewDialActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugNewDialActivity's injected fields.
     */
    void injectDebugNewDialActivity(DebugNewDialActivity activity);
}
