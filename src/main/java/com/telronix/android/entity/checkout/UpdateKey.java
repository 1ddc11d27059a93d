package com.telronix.android.entity.checkout;

/**
 * The answer to an upload: the key under which the file was stored.
 */
public class UpdateKey {
    private String key;

    public String getKey() {
        return key;
    }
}
