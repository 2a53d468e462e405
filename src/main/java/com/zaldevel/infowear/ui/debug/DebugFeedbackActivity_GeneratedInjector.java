/*
 * Declares the call the Hilt component makes to fill the debug feedback screen's injected fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugFeedbackActivity.
 */
public interface DebugFeedbackActivity_GeneratedInjector {
    void injectDebugFeedbackActivity(DebugFeedbackActivity activity);
}
