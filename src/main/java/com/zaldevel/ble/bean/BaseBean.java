package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.Locale;

/**
 * Base of the health-data beans: the day the data belongs to, as "yyyy-MM-dd HH:mm:ss".
 */
public class BaseBean implements Serializable {
    public String date;

    public BaseBean() {
    }

    protected String formatDateTime(int year, int month, int day, int hour, int minute, int second) {
        return String.format(Locale.ENGLISH, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
