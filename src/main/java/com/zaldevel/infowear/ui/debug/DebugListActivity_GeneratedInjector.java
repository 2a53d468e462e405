package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugListActivity.
 */
public interface DebugListActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugListActivity's injected fields.
     */
    void injectDebugListActivity(DebugListActivity activity);
}
