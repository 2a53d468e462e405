/*
 * Declares the call the Hilt component makes to fill the multi-thread notice debug screen's
 * injected fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugMultiThreadNoticeActivity.
 */
public interface DebugMultiThreadNoticeActivity_GeneratedInjector {
    void injectDebugMultiThreadNoticeActivity(DebugMultiThreadNoticeActivity activity);
}
