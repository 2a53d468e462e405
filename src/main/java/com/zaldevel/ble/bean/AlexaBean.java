/*
 * Plain carrier for one voice-assistant card: an int type plus title and content text, set either
 * field by field or through the three-argument constructor.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A voice-assistant skill card shown on the watch.
 */
public class AlexaBean implements Serializable {
    public int type;
    public String title;
    public String content;

    public AlexaBean() {
    }

    public AlexaBean(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    @Override
    public String toString() {
        return "AlexaBean{" +
                "type=" + type +
                ", title=" + title +
                ", content=" + content +
                '}';
    }
}
