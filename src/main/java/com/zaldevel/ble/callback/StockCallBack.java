package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.StockSymbolBean;
import java.util.List;

/**
 * Stocks on the watch, and its request for quotes.
 */
public interface StockCallBack {

    void onStockInfoList(List<StockSymbolBean> list);

    void onWearRequestStock();
}
