/*
 * Declares an empty model class that holds no state and no behavior.
 */
package com.telronix.android.mvp.model;

public class FootprintDetailModel {
}
