/*
 * Links a task id to the amount that task earns, as two ints with getters, setters and toString.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;

/**
 * What a task earns the child.
 */
public class EarningsPriceBean implements Serializable {
    public EarningsPriceBean() {
    }

    /**
     * Both values are kept unchecked; the no-arg constructor leaves each at 0.
     */
    public EarningsPriceBean(int taskId, int price) {
        this.taskId = taskId;
        this.price = price;
    }

    private int taskId;
    private int price;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "EarningsPriceBean{" +
            "taskId=" + taskId +
            ", price=" + price +
            '}';
    }

}
