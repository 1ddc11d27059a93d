package com.telronix.android.utils;

import android.hardware.Camera;

/**
 * 权限检查
 */
public class PermissionUtil {

    /**
     * Whether the camera can be opened now. Some systems grant the permission on paper but refuse
     * the device, so it is opened and released again to find out.
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
            camera.setParameters(camera.getParameters());
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
