/*
 * Holds the watch's default and selected language numbers alongside the list of numbers it offers.
 * There is no filling constructor, so callers set the fields directly.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Languages of the watch, by the number the watch uses.
 */
public class LanguageListBean implements Serializable {
    public int defaultLanguageId;
    public int selectLanguageId;
    public ArrayList<Integer> languageList = new ArrayList<>();

    public LanguageListBean() {
    }

    @Override
    public String toString() {
        return "LanguageListBean{" +
                "defaultLanguageId=" + defaultLanguageId +
                ", selectLanguageId=" + selectLanguageId +
                ", languageList=" + languageList +
                '}';
    }
}
