/*
 * Reports the external storage root as a path ending in a slash, and whether that storage is
 * mounted.
 */
package com.beldania.common.utils;

import android.os.Environment;

public class StorageUtils {

  /**
   * Resolved once at class load, so later storage changes are not seen.
   */
  private final static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

  public static String getSDCardPath() {
    return SDCARD_ROOT;
  }

  public static boolean sdCardIsAvailable() {
    return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
  }
}
