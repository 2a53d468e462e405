/*
 * Declares the call the Hilt component makes to fill the circle info debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugCircleInfoActivity.
 */
public interface DebugCircleInfoActivity_GeneratedInjector {
    void injectDebugCircleInfoActivity(DebugCircleInfoActivity activity);
}
