package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugNoticeActivity.
 */
public interface DebugNoticeActivity_GeneratedInjector {
    /**
     * Hilt calls this to fill the DebugNoticeActivity's injected fields.
     */
    void injectDebugNoticeActivity(DebugNoticeActivity activity);
}
