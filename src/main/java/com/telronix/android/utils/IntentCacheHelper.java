package com.telronix.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands an object too large for an Intent from one screen to the next: the sender sets it on the
 * helper of its class, the receiver reads it there and recycles the helper.
 */
public class IntentCacheHelper {

    private static final Map<Class<?>, IntentCacheHelper> HELPERS = new HashMap<Class<?>, IntentCacheHelper>();

    private final Class<?> key;
    private Object object;

    private IntentCacheHelper(Class<?> key) {
        this.key = key;
    }

    /**
     * The helper for objects of the given class, made on first use.
     */
    public static synchronized IntentCacheHelper getInstance(Class<?> key) {
        IntentCacheHelper helper = HELPERS.get(key);
        if (helper == null) {
            helper = new IntentCacheHelper(key);
            HELPERS.put(key, helper);
        }
        return helper;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Drops the object and the helper; the next getInstance makes a new, empty one.
     */
    public void recycle() {
        object = null;
        synchronized (IntentCacheHelper.class) {
            HELPERS.remove(key);
        }
    }
}
