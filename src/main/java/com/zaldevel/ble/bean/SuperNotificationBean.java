/*
 * Carries one rich notification to send to the device: a category code chosen from the constants
 * here, the source app's name and package, and its content lines. No code here checks that
 * notificationType matches one of the defined constants.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category codes run 0 to 9 with no gaps. The notificationType field defaults to 0, the taxi
 * category, when it is not set.
 */
public class SuperNotificationBean implements Serializable {
    /**
     * 打车
     */
    public static final int NOTIFICATION_TYPE_TAXI = 0;
    /**
     * 外卖
     */
    public static final int NOTIFICATION_TYPE_TAKEOUT = 1;
    /**
     * 快递
     */
    public static final int NOTIFICATION_TYPE_PARCEL = 2;
    /**
     * 票务
     */
    public static final int NOTIFICATION_TYPE_OTT = 3;
    /**
     * 行程
     */
    public static final int NOTIFICATION_TYPE_CALENDAR = 4;
    /**
     * 健康
     */
    public static final int NOTIFICATION_TYPE_HEALTH = 5;
    /**
     * 通讯
     */
    public static final int NOTIFICATION_TYPE_MESSAGING = 6;
    /**
     * 社交通讯
     */
    public static final int NOTIFICATION_TYPE_COMMUNICATION = 7;
    /**
     * 金融
     */
    public static final int NOTIFICATION_TYPE_FINANCE = 8;
    /**
     * 约会
     */
    public static final int NOTIFICATION_TYPE_DATING = 9;
    /**
     * APP名称
     */
    public String appName;
    /**
     * APP包名
     */
    public String packageName;
    /**
     * 通知内容
     */
    public List<String> contentList;
    /**
     * 通知类型
     */
    public int notificationType;

    /**
     * Log text shows contentList under the label notificationContent and leaves out
     * notificationType.
     */
    @Override
    public String toString() {
        return "SuperNotificationBean{" +
                "appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", notificationContent=" + contentList +
                '}';
    }
}
