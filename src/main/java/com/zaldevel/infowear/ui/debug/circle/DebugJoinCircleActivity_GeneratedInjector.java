/*
 * Declares the call the Hilt component makes to fill the circle joining debug screen's injected
 * fields.
 */
package com.zaldevel.infowear.ui.debug.circle;

/**
 * Hilt injector for DebugJoinCircleActivity.
 */
public interface DebugJoinCircleActivity_GeneratedInjector {
    void injectDebugJoinCircleActivity(DebugJoinCircleActivity activity);
}
