/*
 * Wraps one Card, null by default; toString prints it as CardInfo{card=...}.
 */
package com.telronix.android.entity;

public class CardInfo{
    public Card card;

    @Override
    public String toString() {
        return "CardInfo{" +
                "card=" + card +
                '}';
    }
}
