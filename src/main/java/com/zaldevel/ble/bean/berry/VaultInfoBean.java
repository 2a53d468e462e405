/*
 * Holds a vault's name, current balance and target as a serializable value with getters and
 * setters; nothing here relates the balance to the target.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

/**
 * Piggy-bank (vault) state shown on the watch.
 */
public class VaultInfoBean implements Serializable {
    public VaultInfoBean() {
    }

    /**
     * Values are stored unchecked, so a balance above the target or a negative amount is kept as
     * given.
     */
    public VaultInfoBean(String name, int balance, int target) {
        this.name = name;
        this.balance = balance;
        this.target = target;
    }

    /**
     * The no-arg constructor leaves the name null and both ints at 0.
     */
    private String name;
    private int balance;
    private int target;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "VaultInfoBean{" +
            "name=" + name +
            ", balance=" + balance +
            ", target=" + target +
            '}';
    }

}
