package com.telronix.android.modules.scan;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's picture for the scanner and hands every preview frame to the frame callback.
 * The preview runs while both a camera and the surface are there.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private final Camera.PreviewCallback previewCallback;
    private final Camera.AutoFocusCallback autoFocusCallback;
    private boolean surfaceReady = false;

    public CameraPreview(Context context, Camera.PreviewCallback previewCallback,
                         Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;
        getHolder().addCallback(this);
    }

    /**
     * Attaches the camera (null detaches it). Returns false when the camera refuses the preview.
     */
    public boolean setCamera(Camera camera) {
        mCamera = camera;
        if (camera == null || !surfaceReady) {
            return true;
        }
        return startPreview();
    }

    private boolean startPreview() {
        try {
            mCamera.stopPreview();
            // The scan screen is portrait; the camera's picture is landscape.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.setPreviewCallback(previewCallback);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            mCamera.autoFocus(autoFocusCallback);
        } catch (RuntimeException e) {
            // A camera without autofocus still scans.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null && holder.getSurface() != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }
}
