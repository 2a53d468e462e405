/*
 * Holds a morning post's title and text as a plain serializable value, with a no-arg constructor,
 * a two-field constructor, getters, setters and a toString for logs.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * A morning post shown on the watch.
 */
public class MorningPostBean implements Serializable {
    public MorningPostBean() {
    }

    /**
     * Stores both strings as given; nothing checks them, so a null title or content is kept as is.
     */
    public MorningPostBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MorningPostBean{" +
            "title=" + title +
            ", content=" + content +
            '}';
    }

}
