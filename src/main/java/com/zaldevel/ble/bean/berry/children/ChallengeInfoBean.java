/*
 * Describes one challenge for the child by id and title, with a target and the progress so far as
 * ints; the bean only stores these values and does not compare them.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;

/**
 * A challenge set for the child.
 */
public class ChallengeInfoBean implements Serializable {
    public ChallengeInfoBean() {
    }

    /**
     * Target comes before progress; swapping the two int arguments still compiles but stores each
     * value in the other field.
     */
    public ChallengeInfoBean(int challengeId, String title, int target, int progress) {
        this.challengeId = challengeId;
        this.title = title;
        this.target = target;
        this.progress = progress;
    }

    private int challengeId;
    private String title;
    private int target;
    /**
     * Nothing caps progress at the target, so a value past the target is kept as given.
     */
    private int progress;

    public int getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(int challengeId) {
        this.challengeId = challengeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "ChallengeInfoBean{" +
            "challengeId=" + challengeId +
            ", title=" + title +
            ", target=" + target +
            ", progress=" + progress +
            '}';
    }

}
