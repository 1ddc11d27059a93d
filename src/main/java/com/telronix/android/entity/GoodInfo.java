package com.telronix.android.entity;

/**
 * The purchase state of a voice or guide for the signed-in user: bought is 1 when already
 * bought, money is the user's balance.
 */
public class GoodInfo {
    private int bought;
    private int money;

    public int getBought() {
        return bought;
    }

    public int getMoney() {
        return money;
    }
}
