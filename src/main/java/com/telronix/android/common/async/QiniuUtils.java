/*
 * Declares an empty class with no members.
 */
package com.telronix.android.common.async;

public class QiniuUtils {
}
