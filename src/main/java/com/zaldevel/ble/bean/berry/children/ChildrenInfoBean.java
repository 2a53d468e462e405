/*
 * Holds the child's profile: a name plus age, sex and grade as ints, set through the constructor
 * or setters and printed by toString.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;

/**
 * The child's profile on the watch.
 */
public class ChildrenInfoBean implements Serializable {
    public ChildrenInfoBean() {
    }

    /**
     * The three ints share one type, so only the argument order of age, sex and grade keeps them
     * from being mixed up.
     */
    public ChildrenInfoBean(String name, int age, int sex, int grade) {
        this.name = name;
        this.age = age;
        this.sex = sex;
        this.grade = grade;
    }

    private String name;
    private int age;
    /**
     * Stored as a plain int; this class gives its values no meaning.
     */
    private int sex;
    private int grade;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    @Override
    public String toString() {
        return "ChildrenInfoBean{" +
            "name=" + name +
            ", age=" + age +
            ", sex=" + sex +
            ", grade=" + grade +
            '}';
    }

}
