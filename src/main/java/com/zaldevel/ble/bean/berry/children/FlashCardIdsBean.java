/*
 * Lists flash cards to delete, each named by a theme id and a topic id in a nested class; the
 * outer list is public, so callers add entries directly.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Flash cards to delete from the watch, by theme and topic.
 */
public class FlashCardIdsBean implements Serializable {
    /**
     * Created with the bean, so a new bean holds an empty, non-null list.
     */
    public List<FlashCardIdBean> list = new ArrayList<>();

    public FlashCardIdsBean() {
    }

    /**
     * One flash card.
     */
    public static class FlashCardIdBean implements Serializable {
        public int themeId;
        public int topicId;

        public FlashCardIdBean() {
        }

        /**
         * Pairs are not checked for duplicates, and adding the same pair twice keeps both.
         */
        public FlashCardIdBean(int themeId, int topicId) {
            this.themeId = themeId;
            this.topicId = topicId;
        }

        @Override
        public String toString() {
            return "FlashCardIdBean{" +
                    "themeId=" + themeId +
                    ", topicId=" + topicId +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "FlashCardIdsBean{" +
                "list=" + list +
                '}';
    }
}
