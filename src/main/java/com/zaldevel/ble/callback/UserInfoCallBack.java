package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.UserInfo;

/**
 * The user profile on the watch.
 */
public interface UserInfoCallBack {

    void onUserInfo(UserInfo userInfo);

    void onAppWeatherSwitch(boolean isOpen);

    /** Whether the sleep window is the daytime one (8:00 to 20:00). */
    void onDayTimeSleep(boolean isDayTime);
}
