/*
 * Holds a stock quote built only from plain values: symbol and name, price, change and change rate
 * as floats, and a timestamp.
 */
package com.zaldevel.ble.bean;

import java.io.Serializable;

/**
 * A stock quote sent to the watch.
 */
public class StockInfoBean implements Serializable {
    public String symbol;
    public String name;
    public float price;
    /**
     * change and changeRate are stored separately with no check between them; a price of 110 after
     * 100 gives a change of 10, and a changeRate of 10 if the rate is given in percent.
     */
    public float change;
    public float changeRate;
    public long timestamp;

    public StockInfoBean() {
    }

    public StockInfoBean(String symbol, String name, float price, float change, float changeRate, long timestamp) {
        this.symbol = symbol;
        this.name = name;
        this.price = price;
        this.change = change;
        this.changeRate = changeRate;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "StockInfoBean{" +
                "symbol=" + symbol +
                ", name=" + name +
                ", price=" + price +
                ", change=" + change +
                ", changeRate=" + changeRate +
                ", timestamp=" + timestamp +
                '}';
    }
}
