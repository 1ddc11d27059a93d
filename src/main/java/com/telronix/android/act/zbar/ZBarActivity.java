/*
 * Camera barcode scanning screen. onCreate locks portrait, opens the camera, configures a ZBar
 * ImageScanner and adds a ScanPreview wired to the preview and autofocus callbacks. onResume
 * reattaches the camera, reopening it if it was released, while onPause and onDestroy release it
 * through registerExitReceiver. handleScanResult opens URL-like results through ActivityLauncher
 * and shows any other text in a dialog with a copy button. The camera, previewing and
 * restartPending fields have package visibility and form state shared with the helper callbacks
 * built from this activity.
 */
package com.telronix.android.act.zbar;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.DimenUtils;
import com.telronix.android.util.PlayStatsReporter;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.event.ScanResultEvent;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

public class ZBarActivity extends BaseActivity {

    @InjectView(R.id.iv_scan_line)
    ImageView ivScanLine;

    Camera camera;
    ImageScanner scanner;
    Handler handler;
    boolean scanFinished = false;
    boolean restartPending = false;
    private ClipboardManager clipboardManager;

    boolean previewing = true;

    private boolean animationStarted = false;
    private ObjectAnimator scanLineAnimator;

    private ClearCacheDialog resultDialog;
    private ScanPreview previewView;
    private FrameLayout previewContainer;

    static {
        // Loaded once when the class initializes, before onCreate creates any ImageScanner.
        System.loadLibrary("iconv");
    }

    /**
     * Only content of exactly 32 alphanumeric characters gets the prefix; a 32-character code
     * becomes 39 characters, while 31 or 33 characters pass through unchanged.
     */
    public static String wrapCouponUrl(String content) {
        if (content.length() == 32 && StringUtils.isAlphanumeric(content)) {
            content = "coupon/" + content;
        }
        return content;
    }

    /**
     * Opens the default camera; any exception is swallowed and null is returned, so each caller
     * must check for null.
     */
    public static Camera initPresenter() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception ex) {
        }
        return camera;
    }

    /**
     * Field initializers run when the object is built, so these callbacks already exist when
     * onCreate passes them to ScanPreview.
     */
    Runnable scanRunnable = new ScanRunnable(this);

    private Camera.PreviewCallback previewCallback = new ScanPreviewCallback(this);

    /**
     * Show the scan result in a dialog that lets the user copy it.
     *
     * @param message the scan result.
     */
    private void showResultDialog(final String message) {
        // The dialog and its cancel and dismiss listeners are created once; the button listener
        // and message are replaced on each call, so copy always takes the latest result.
        if (resultDialog == null) {
            resultDialog = new ClearCacheDialog(this);
            resultDialog.setCancelListener(new CancelListener(this));
            resultDialog.setDismissListener(new DismissListener(this));
        }
        resultDialog.setButton("复制", new CopyClickListener(this, message));
        resultDialog.setMessage(message);
        resultDialog.show();
    }

    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);

    private void attachPresenter() {
        // 启动扫描线动画
        ivScanLine.setDrawingCacheEnabled(true);
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivScanLine, "translationY",
                0f, DimenUtils.dipToPx(getApplication(), 200));
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2500);
        animator.start();
        scanLineAnimator = animator;
    }

    private void registerExitReceiver() {
        try {
            // The preview is detached before the camera is stopped and released; camera is then
            // nulled so onResume reopens it and the second call from onDestroy does nothing.
            if (camera != null) {
                previewView.attachCamera(null);
                previewing = false;
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Restart the preview and re-attach the decoding callbacks.
    final void restartPreview() {
        // Both a pending request and an open camera are required; clearing the flag makes one
        // request cause one restart, and the one-shot callback hands only the next frame to
        // previewCallback.
        if (restartPending && camera != null) {
            restartPending = false;
            camera.setOneShotPreviewCallback(previewCallback);
            camera.startPreview();
            previewing = true;
            camera.autoFocus(autoFocusCallback);
        }
    }

    /**
     * Copy the scan result to clipboard.
     *
     * @param codeType the result.
     */
    final void copyToClipboard(String codeType) {
        // Gets a handle to the clipboard service.
        if (clipboardManager == null) {
            // The clipboard service is fetched on first use and reused after that.
            clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        ClipData clip = ClipData.newPlainText("copy", codeType);
        clipboardManager.setPrimaryClip(clip);
    }

    public void handleScanResult(String content) {
        content = wrapCouponUrl(content);
        if (StringUtils.isWebAddress(content) || ActivityLauncher.isUrl(content)) {
            if (StringUtils.isWebAddress(content) && !content.contains("http://")
                    && !content.contains("https://")) {
                content = "http://" + content;
            }
            ActivityLauncher.open(this, wrapCouponUrl(content));
            PlayStatsReporter.report(content);
        } else {
            showResultDialog(content);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar);
        b.a.a.c_2.a().a(this);
        ButterKnife.inject(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        handler = new Handler();
        camera = initPresenter();
        scanner = new ImageScanner();
        // Symbol 0 applies the setting to every symbology, and a density of 3 scans every third
        // row and column.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        previewView = new ScanPreview(this, previewCallback, autoFocusCallback);
        previewContainer = (FrameLayout) findViewById(R.id.camera_scan_preview);
        previewContainer.addView(previewView);
        setTitle(R.string.title_activity_zbar);
        ActivityLauncher.setResultListener(new ScanResultListener(this));
    }

    @Override
    protected void onDestroy() {
        registerExitReceiver();
        if (scanLineAnimator != null) {
            scanLineAnimator.cancel();
        }
        b.a.a.c_2.a().c(this);
        super.onDestroy();
    }

    public void onEvent(ScanResultEvent event) {
        // Null or failed events are ignored; a success clears the preview callback and stops the
        // preview, so no further frames are decoded.
        if (event != null && event.success) {
            RequestSigner.show("解析成功...");
            previewing = false;
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            }
        }
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause so it is freed while the activity pauses.
        registerExitReceiver();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (camera == null) {
            camera = initPresenter();
        }
        if (camera != null) {
            // If the preview cannot take the camera, the user sees a toast and the screen closes;
            // attaching is tried only when a camera was obtained.
            boolean attached = previewView.attachCamera(camera);
            if (!attached) {
                ToastUtils.show(getApplicationContext(), getString(R.string.toast_open_camera_failed));
                finish();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag ensures only one animator starts, even though focus changes many times.
        if (hasFocus && !animationStarted) {
            animationStarted = true;
            attachPresenter();
        }
    }
}
