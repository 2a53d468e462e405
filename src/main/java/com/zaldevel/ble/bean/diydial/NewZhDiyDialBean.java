/*
 * Holds a DIY dial's id, width and height and four public lists of background strings, pointer
 * strings, time positions and function values; each list starts empty and callers fill it.
 */
package com.zaldevel.ble.bean.diydial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description of a DIY dial parsed from its JSON: size, backgrounds, hands, time positions and
 * functions.
 */
public class NewZhDiyDialBean implements Serializable {
    public String id;
    public int width;
    public int height;
    public List<String> backgrounds = new ArrayList<>();
    public List<String> pointers = new ArrayList<>();
    /**
     * Entries are boxed Integers, so a null entry is possible, and unboxing it throws
     * NullPointerException.
     */
    public List<Integer> timePositions = new ArrayList<>();
    public List<Integer> functions = new ArrayList<>();

    public NewZhDiyDialBean() {
    }

    @Override
    public String toString() {
        return "NewZhDiyDialBean{" +
                "id=" + id +
                ", width=" + width +
                ", height=" + height +
                ", backgrounds=" + backgrounds +
                ", pointers=" + pointers +
                ", timePositions=" + timePositions +
                ", functions=" + functions +
                '}';
    }
}
