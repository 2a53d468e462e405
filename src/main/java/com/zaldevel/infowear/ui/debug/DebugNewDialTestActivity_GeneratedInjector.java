/*
 * Declares the call the Hilt component makes to fill the new dial test debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug;

/**
 * Hilt injector for DebugNewDialTestActivity.
 */
public interface DebugNewDialTestActivity_GeneratedInjector {
    void injectDebugNewDialTestActivity(DebugNewDialTestActivity activity);
}
