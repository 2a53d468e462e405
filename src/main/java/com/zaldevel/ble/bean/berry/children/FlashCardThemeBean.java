/*
 * Builds the flash-card content for a child's watch: the bean holds a list of themes, each theme
 * holds a list of topics, and each topic is one of five subclasses of an empty base type whose
 * fields give its layout. Callers fill the public lists directly and set the maxNum limits through
 * setters. The beans only store these values: nothing here trims a list to its maxNum or checks a
 * topic's subclass against a theme's typeId.
 */
package com.zaldevel.ble.bean.berry.children;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Flash-card themes for a child's watch; at most maxNum themes are sent.
 */
public class FlashCardThemeBean implements Serializable {
    /**
     * Starts empty and non-null; a theme added twice stays in the list twice.
     */
    public List<Theme> themes = new ArrayList<>();

    public FlashCardThemeBean() {
    }

    /**
     * Limit on the number of themes; it is 0 until set, and this class does not apply it.
     */
    private int maxNum;

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * One topic; the subclass gives its layout (type 1 to 5).
     */
    public static class BaseTopicType implements Serializable {
    }

    /**
     * One theme and its topics; at most maxNum topics are sent.
     */
    public static class Theme implements Serializable {
        /**
         * Public fields start at 0 or null; the topic id, title and prompt sit on the theme
         * itself, beside the topics list.
         */
        public int themeId;
        public int typeId;
        public int topicId;
        public String topicTitle;
        public String promptContent;
        /**
         * Declared with the base type, so any of TopicType1 to TopicType5 can be mixed in one
         * list; a reader must check each element's class to reach its fields.
         */
        public List<BaseTopicType> topics = new ArrayList<>();

        public Theme() {
        }

        /**
         * Each Theme keeps its own value, so two themes may have different limits; it is 0 until
         * set.
         */
        private int maxNum;

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        @Override
        public String toString() {
            // Topics print through each subclass's toString, so the log shows their text fields
            // and bitmap references.
            return "Theme{" +
                    "themeId=" + themeId +
                    ", typeId=" + typeId +
                    ", topicId=" + topicId +
                    ", topicTitle=" + topicTitle +
                    ", promptContent=" + promptContent +
                    ", topics=" + topics +
                    '}';
        }
    }

    /**
     * Question and answer in English and Hindi.
     */
    public static class TopicType1 extends BaseTopicType implements Serializable {
        /**
         * Each language carries its own question and answer pair, and any of the four strings may
         * stay null.
         */
        public String questionTextByEN;
        public String answerTextByEN;
        public String questionTextByHI;
        public String answerTextByHI;

        public TopicType1() {
        }

        @Override
        public String toString() {
            return "TopicType1{" +
                    "questionTextByEN=" + questionTextByEN +
                    ", answerTextByEN=" + answerTextByEN +
                    ", questionTextByHI=" + questionTextByHI +
                    ", answerTextByHI=" + answerTextByHI +
                    '}';
        }
    }

    /**
     * Picture question with picture and text answer.
     */
    public static class TopicType2 extends BaseTopicType implements Serializable {
        /**
         * Both pictures are held as Bitmap references, not copies, and answerText goes with the
         * answer picture.
         */
        public Bitmap questionImg;
        public Bitmap answerImg;
        public String answerText;

        public TopicType2() {
        }

        @Override
        public String toString() {
            return "TopicType2{" +
                    "questionImg=" + questionImg +
                    ", answerImg=" + answerImg +
                    ", answerText=" + answerText +
                    '}';
        }
    }

    /**
     * Picture and text question with four answers.
     */
    public static class TopicType3 extends BaseTopicType implements Serializable {
        public Bitmap questionImg;
        public String questionText;
        /**
         * The four answers are fixed fields, not a list, and this type stores no number for the
         * right one, unlike TopicType5.
         */
        public String answerText1;
        public String answerText2;
        public String answerText3;
        public String answerText4;

        public TopicType3() {
        }

        @Override
        public String toString() {
            return "TopicType3{" +
                    "questionImg=" + questionImg +
                    ", questionText=" + questionText +
                    ", answerText1=" + answerText1 +
                    ", answerText2=" + answerText2 +
                    ", answerText3=" + answerText3 +
                    ", answerText4=" + answerText4 +
                    '}';
        }
    }

    /**
     * Picture question with the number of the right answer.
     */
    public static class TopicType4 extends BaseTopicType implements Serializable {
        public Bitmap questionImg;
        /**
         * Stored unchecked, so nothing here bounds it to a range.
         */
        public int answerNumber;

        public TopicType4() {
        }

        @Override
        public String toString() {
            return "TopicType4{" +
                    "questionImg=" + questionImg +
                    ", answerNumber=" + answerNumber +
                    '}';
        }
    }

    /**
     * Text question with four answers and the number of the right one.
     */
    public static class TopicType5 extends BaseTopicType implements Serializable {
        public String questionText;
        public String answerText1;
        public String answerText2;
        public String answerText3;
        public String answerText4;
        /**
         * Stored unchecked, so any int is kept, including values that match none of the four
         * answer fields.
         */
        public int answerNumber;

        public TopicType5() {
        }

        @Override
        public String toString() {
            return "TopicType5{" +
                    "questionText=" + questionText +
                    ", answerText1=" + answerText1 +
                    ", answerText2=" + answerText2 +
                    ", answerText3=" + answerText3 +
                    ", answerText4=" + answerText4 +
                    ", answerNumber=" + answerNumber +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints the themes only; maxNum is left out of the log.
        return "FlashCardThemeBean{" +
                "themes=" + themes +
                '}';
    }
}
