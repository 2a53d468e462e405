/*
 * Pairs an int action type with a text content for an assistant action, held in private fields
 * with getters and setters. The type is stored without validation, so its meaning depends entirely
 * on the code that reads it.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * An action of the AI assistant the watch carries out.
 */
public class AiActionBean implements Serializable {
    public AiActionBean() {
    }

    public AiActionBean(int actionType, String content) {
        this.actionType = actionType;
        this.content = content;
    }

    /**
     * Zero and null until set when the no-argument constructor is used.
     */
    private int actionType;
    private String content;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "AiActionBean{" +
            "actionType=" + actionType +
            ", content=" + content +
            '}';
    }

}
