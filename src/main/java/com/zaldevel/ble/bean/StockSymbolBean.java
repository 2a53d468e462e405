/*
 * Holds a stock's symbol and name, set directly or copied from a SettingMenuProtos.SEStockSymbol
 * message.
 */
package com.zaldevel.ble.bean;

import com.zh.ble.wear.protobuf.SettingMenuProtos;
import java.io.Serializable;

/**
 * A stock the watch lists.
 */
public class StockSymbolBean implements Serializable {
    public String symbol;
    public String name;

    public StockSymbolBean() {
    }

    public StockSymbolBean(String symbol, String name) {
        this.symbol = symbol;
        this.name = name;
    }

    /**
     * Copies the two strings; protobuf string getters return an empty string rather than null for
     * unset fields, so both fields are non-null here.
     */
    public StockSymbolBean(SettingMenuProtos.SEStockSymbol stock) {
        this.symbol = stock.getSymbol();
        this.name = stock.getName();
    }

    @Override
    public String toString() {
        return "StockSymbolBean{" +
                "symbol=" + symbol +
                ", name=" + name +
                '}';
    }
}
