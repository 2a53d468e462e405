/*
 * Holds one question-and-answer pair with a long timestamp, in private fields with plain
 * accessors. The no-argument constructor leaves both strings null and the timestamp zero, so
 * readers of a bean filled through setters must allow for either.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * An entry of the AI assistant history shown on the watch.
 */
public class AiHistoryUiBean implements Serializable {
    public AiHistoryUiBean() {
    }

    public AiHistoryUiBean(String question, String answer, long timestamp) {
        this.question = question;
        this.answer = answer;
        this.timestamp = timestamp;
    }

    private String question;
    private String answer;
    /**
     * A long, so millisecond epoch values fit; this class does not fix the unit.
     */
    private long timestamp;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "AiHistoryUiBean{" +
            "question=" + question +
            ", answer=" + answer +
            ", timestamp=" + timestamp +
            '}';
    }

}
