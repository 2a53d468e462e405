/*
 * Describes one assistant view by an int type, a title and a content string, kept in private
 * fields with getters and setters.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * What the AI assistant shows on the watch.
 */
public class AiViewUiBean implements Serializable {
    public AiViewUiBean() {
    }

    public AiViewUiBean(int viewType, String title, String content) {
        this.viewType = viewType;
        this.title = title;
        this.content = content;
    }

    /**
     * Stored as given; no set of allowed view types is enforced here, so an unknown value passes
     * through to whatever renders it.
     */
    private int viewType;
    private String title;
    private String content;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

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
        return "AiViewUiBean{" +
            "viewType=" + viewType +
            ", title=" + title +
            ", content=" + content +
            '}';
    }

}
