package com.telronix.android.entity;

/**
 * A charge product: paying price (yuan, as the server's string) buys seconds of listening time.
 */
public class Product {
    private String _id;
    private String price;
    public int seconds = 0;

    public String getId() {
        return _id;
    }

    public String getPrice() {
        return price;
    }
}
