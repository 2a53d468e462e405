/*
 * Holds two pocket-money amounts, a running total and today's amount, as ints with getters,
 * setters and toString.
 */
package com.zaldevel.ble.bean.berry.children;

import java.io.Serializable;

/**
 * Pocket money the child earned.
 */
public class EarningsInfoBean implements Serializable {
    public EarningsInfoBean() {
    }

    /**
     * The total is not derived from today's amount; callers set both, and nothing keeps them in
     * step.
     */
    public EarningsInfoBean(int total, int today) {
        this.total = total;
        this.today = today;
    }

    private int total;
    private int today;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    @Override
    public String toString() {
        return "EarningsInfoBean{" +
            "total=" + total +
            ", today=" + today +
            '}';
    }

}
