/*
 * Exposes the JPush message permission name as a string constant for code that needs it.
 */
package com.telronix.android;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.telronix.android.permission.JPUSH_MESSAGE";
    }
}
