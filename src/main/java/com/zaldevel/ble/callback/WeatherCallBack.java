package com.zaldevel.ble.callback;

/**
 * The watch asks for the weather.
 */
public interface WeatherCallBack {

    void onRequestWeather();
}
