/*
 * Shows a portrait camera preview, decodes barcodes from preview frames with a ZBar ImageScanner,
 * and acts on the first symbol found. previewCb hands a frame to an AsyncRecodeTask. The task
 * scans it off the main thread and, on a hit, posts a ScanEvent whose handler stops the preview.
 * onPostExecute then passes the text to handleResult, which either routes it through SkipUtils or
 * offers to copy it. resumeScanner restarts the preview after a hit and is called when the copy
 * dialog closes or through the listener registered with SkipUtils. The camera is opened in
 * onCreate and onResume and released in onPause and onDestroy.
 */
package com.telronix.android.modules.scan;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.ScanEvent;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZBarActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate, so it is null before that call.
     */
    @InjectView(R.id.iv_scan_line)
    ImageView ivScanLine;

    private ImageScanner scanner;

    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler autoFocusHandler;
    private FrameLayout preview;
    /**
     * Read by doAutoFocus, so clearing it in releaseCamera or onEvent ends the auto-focus loop.
     */
    private boolean previewing = true;
    private ClipboardManager clipboardManager;
    private FishDialog copyDialog;
    private String copyText;
    /**
     * Makes the scan-line animation start only on the first window focus gain, not on later ones.
     */
    private boolean isInited = false;
    private ObjectAnimator scanLineAnimator;

    static {
        // Loads the native iconv library when the class loads, before any ImageScanner is created.
        System.loadLibrary("iconv");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar);
        EventBus.getDefault().register(this);

        ButterKnife.inject(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        autoFocusHandler = new Handler();
        // May be null if the camera cannot be opened; onResume tries again.
        mCamera = getCameraInstance();

        /* Instance barcode scanner */
        scanner = new ImageScanner();
        // Symbol type 0 applies the density setting of 3 to every symbology, on both axes.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        // CameraPreview receives the frame and focus callbacks here; the camera itself is attached
        // later through setCamera in onResume.
        mPreview = new CameraPreview(this, previewCb, autoFocusCB);
        preview = (FrameLayout) findViewById(R.id.cameraPreview);
        preview.addView(mPreview);

        setTitle(R.string.qr_code_title);

        SkipUtils.setOnResumeScannerListener(new OnResumeScannerListener() {
            @Override
            public void onResume() {
                resumeScanner();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !isInited){
            isInited = true;
            startScanlAnim();
        }
    }

    private void startScanlAnim(){
        ivScanLine.setDrawingCacheEnabled(true);
        // Moves the line from 0 down to 200 dp (converted to pixels), 2500 ms per pass, repeating
        // forever; the animator is kept so onDestroy can cancel it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivScanLine, "translationY",0, DisplayUtils.dip2px(getApplication(), 200));
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(2500);
        animator.start();
        scanLineAnimator = animator;
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        // The animator only exists once the window has had focus, hence the null check.
        if (scanLineAnimator != null)
            scanLineAnimator.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // releaseCamera in onPause sets mCamera to null, so the camera is reopened here; if
        // opening fails it stays null and nothing else runs.
        if (mCamera == null)
            mCamera = getCameraInstance();

        if (mCamera != null) {
            // If the preview cannot use the camera, the user sees a toast and the screen closes.
            boolean prepared = mPreview.setCamera(mCamera);
            if (!prepared) {
                ToastUtils.show(getApplicationContext(), getString(R.string.error_disable_camera));
                finish();
            } else {
                previewing = true;
            }
        }
    }

    /**
     * A safe way to get an instance of the Camera object.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        // Any failure to open, such as the camera being held elsewhere, is swallowed and null is
        // returned; callers check for null.
        try {
            c = Camera.open();
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * Stops the preview and releases the camera.
     */
    private void releaseCamera() {
        try {
            if (mCamera != null) {
                // previewing is cleared before release so a pending doAutoFocus does not call
                // autoFocus on a released camera; mCamera is nulled so onResume reopens it.
                mPreview.setCamera(null);
                previewing = false;
                mCamera.setOneShotPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This event will be invoked when the scaning is completed.
     */
    public void onEvent(ScanEvent event) {
        // Sent by AsyncRecodeTask after a successful scan; clearing the frame callback and
        // stopping the preview keeps further frames from being scanned until resumeScanner.
        if (event != null && event.stopScan) {
            Logs.i("解析成功...");
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    private void resumeScanner(){
        // barcodeScanned makes repeat calls harmless: a positive click calls this and the dismiss
        // listener calls it again, but the second call finds the flag already cleared.
        if (barcodeScanned && mCamera != null) {
            barcodeScanned = false;
            // previewCb is registered for every following frame.
            mCamera.setPreviewCallback(previewCb);
            mCamera.startPreview();
            previewing = true;
            mCamera.autoFocus(autoFocusCB);
        }
    }

    /**
     * for fix coupons.
     */
    public static String fixCoupn(String result) {
        // A trimmed result of exactly 32 letters and digits gets "coupon/" prefixed; any other
        // length or character mix is returned unchanged.
        return (result.length() == 32 && ValidateUtils.isNumAndAlphabet(result) ? "coupon/" + result : result);
    }

    public void handleResult(String res) {
        String s = res.trim();
        Log.d("===---", s);
        String result = fixCoupn(s);
        if (isUrl(result) || SkipUtils.containsScheme(result)) {
            if (isUrl(result) && !result.contains("http://") && !result.contains("https://"))
                result = "http://" + result;
            SkipUtils.skipByScheme(this, fixCoupn(result));
        } else {
            // The preview stays stopped while the dialog is open; closing it in any way calls
            // resumeScanner.
            showCopyDialog(result);
        }
    }

    public static boolean isUrl(String text) {
        // Optional http or https, then one or more dot-ended labels of word characters or hyphens,
        // a final label and an optional slash path; matches() needs the whole text to fit, so a
        // single word with no dot fails.
        String reg = "(http(s)?://)?([\\w-]+\\.)+[\\w-]+(/[\\w- ./?%&#=]*)?";
        return validate(reg, text);
    }

    public static boolean validate(String expression, String input) {
        if (input == null)
            return false;

        Pattern p = Pattern.compile(expression);
        Matcher m = p.matcher(input);
        return m.matches();
    }

    private void showCopyDialog(final String result){
        // The dialog and its listeners are built once and reused; the positive button reads
        // copyText rather than the first result, which is why copyText is updated on every call.
        if (copyDialog == null){
            copyDialog = new FishDialog(this);
            copyDialog.setPositiveButton("复制", new FishDialog.OnPositiveClickListener() {
                @Override
                public void onClick() {
                    copy(copyText);
                    resumeScanner();
                }
            });
            copyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resumeScanner();
                }
            });
            copyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    resumeScanner();
                }
            });
        }
        copyText = result;
        copyDialog.setTitle(result);
        copyDialog.show();
    }

    private void copy(String resutl){
        if (clipboardManager == null)
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        ClipData clipData = ClipData.newPlainText("copy", resutl);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Set by AsyncRecodeTask on a hit and cleared by resumeScanner.
     */
    private boolean barcodeScanned = false;

    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            // Checking previewing and mCamera ends the focus loop once the preview has stopped or
            // the camera is released.
            if (previewing && mCamera != null && autoFocusCB != null) {
                try {
                    mCamera.autoFocus(autoFocusCB);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // isRecoding lets only one decode task run at a time; frames that arrive while a task
            // is busy are dropped.
            if (!isRecoding) {
                Logs.i("正在解析...");
                isRecoding = true;
                new AsyncRecodeTask(data, camera).execute();
            }
        }
    };

    private boolean isRecoding = false;

    // Mimic continuous auto-focusing
    private Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Every focus completion schedules another attempt one second later through
            // doAutoFocus, which gives repeated focusing while previewing stays true.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    public class AsyncRecodeTask extends AsyncTask<Void, Integer, String> {

        Camera camera;
        byte[] data;

        public AsyncRecodeTask(byte[] data, Camera camera) {
            this.camera = camera;
            this.data = data;

        }

        @Override
        protected String doInBackground(Void... params) {
            Camera.Parameters parameters;
            try {
                // Throws if the camera was released while the task waited; returning null makes
                // onPostExecute only reopen the isRecoding gate.
                parameters = camera.getParameters();
            } catch (RuntimeException e) {
                return null;
            }
            Camera.Size size = parameters.getPreviewSize();

            // The frame bytes are read as Y800 grayscale at the current preview size.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns the number of symbols found; 0 means nothing was decoded in this
            // frame.
            int result = scanner.scanImage(barcode);
            Logs.i("结果是..." + result);

            // The stop event is posted before the results are read, and the loop returns on its
            // first pass, so only the first symbol is ever used.
            if (result != 0) {
                ScanEvent event = new ScanEvent();
                event.stopScan = true;
                EventBus.getDefault().post(event);
                SymbolSet syms = scanner.getResults();
                Symbol sym;
                Iterator<Symbol> iterator = syms.iterator();
                while (iterator.hasNext()) {
                    sym = iterator.next();
                    barcodeScanned = true;
                    return sym.getData();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The gate is cleared before handling the result so that frames can be scanned again
            // once resumeScanner restarts the preview.
            isRecoding = false;
            if (s != null){
                handleResult(s);
            }
        }
    }

    /**
     * Implemented in onCreate to call resumeScanner and registered through SkipUtils.
     */
    public interface OnResumeScannerListener{
        public void onResume();
    }
}
