/*
 * Holds the user profile: body measures, sex, birthday, daily goals, a sleep window and a weather
 * switch. It can be built empty and filled field by field, or built from a protobuf SEUserProfile.
 * In that case each scalar is copied through its getter, and the two sleep times are wrapped in
 * SettingTimeBean only when the message marks them present.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.UserProfilesProtos;
import java.io.Serializable;

/**
 * The user's profile and goals. Weight in kg, height in cm.
 */
public class UserInfo implements Serializable {
    public int age;
    public int height;
    public float weight;
    public int sex;
    public int birthday;
    public int stepGoal;
    public int distanceGoal;
    public int calGoal;
    public int goalSleepMinute;
    public SettingTimeBean userSleepStartTime;
    public SettingTimeBean userSleepEndTime;
    public boolean appWeatherSwitch;

    public UserInfo() {
    }

    /**
     * Sleep start and end stay null when the message lacks them, so readers must check them before
     * use. The has-checks keep an absent time from turning into a SettingTimeBean built from the
     * message's default value.
     */
    public UserInfo(UserProfilesProtos.SEUserProfile profile) {
        this.age = profile.getAge();
        this.height = profile.getHeight();
        this.weight = profile.getWeight();
        this.sex = profile.getSex();
        this.birthday = profile.getBirthday();
        this.stepGoal = profile.getStepGoal();
        this.distanceGoal = profile.getDistanceGoal();
        this.calGoal = profile.getCalGoal();
        this.goalSleepMinute = profile.getGoalSleepMinute();
        if (profile.hasUserSleepStartTime()) {
            this.userSleepStartTime = new SettingTimeBean(profile.getUserSleepStartTime());
        }
        if (profile.hasUserSleepEndTime()) {
            this.userSleepEndTime = new SettingTimeBean(profile.getUserSleepEndTime());
        }
        // Copied last and without a presence check, so an absent switch reads as false.
        this.appWeatherSwitch = profile.getAppWeatherSwitch();
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", stepGoal=" + stepGoal +
                ", distanceGoal=" + distanceGoal +
                ", calGoal=" + calGoal +
                ", goalSleepMinute=" + goalSleepMinute +
                ", userSleepStartTime=" + userSleepStartTime +
                ", userSleepEndTime=" + userSleepEndTime +
                ", appWeatherSwitch=" + appWeatherSwitch +
                '}';
    }
}
