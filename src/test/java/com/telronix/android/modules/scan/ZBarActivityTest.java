package com.telronix.android.modules.scan;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telronix.android.R;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.person.PersonActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Z1 (and N4's start): scanning a code from the main screen's scan button. The camera is
 * Robolectric's; the frame it delivers holds a QR code drawn here, decoded by the ZBar stand-in
 * (robolectric.properties instruments the scan package, whose native library load is then a no-op).
 */
@RunWith(RobolectricTestRunner.class)
public class ZBarActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void mainScanButtonScansAnAppLinkAndOpensItsScreen() throws Exception {
        ZBarActivity scanner = openFromMain();
        Camera camera = show(scanner, "telronix://person/400000000000000000000001");

        BackendRule.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertFalse(shadowOf(camera).isPreviewing());
        Intent opened = shadowOf(scanner).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("400000000000000000000001", opened.getStringExtra(PersonActivity.EXTRA_PERSON_ID));
    }

    @Test
    public void aScannedStoryLinkCountsAsAQrVisit() throws Exception {
        ZBarActivity scanner = openFromMain();
        show(scanner, "telronix://voice/300000000000000000000002");
        BackendRule.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);

        ScenicStoryActivity story = host.openStarted(scanner);
        host.runUntil(5000, () -> story.findViewById(R.id.scenic_story_like).isEnabled());

        int qrEntries = 0;
        for (JsonElement v : backend.data("voices")) {
            JsonObject voice = v.getAsJsonObject();
            if ("300000000000000000000002".equals(voice.get("_id").getAsString()) && voice.has("qr_entries")) {
                qrEntries = voice.get("qr_entries").getAsInt();
            }
        }
        assertEquals(1, qrEntries);
    }

    @Test
    public void plainTextIsOfferedForCopyingAndScanningGoesOn() throws Exception {
        ZBarActivity scanner = Robolectric.buildActivity(ZBarActivity.class).setup().get();
        Camera camera = show(scanner, "门票 A-17");
        BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertFalse(shadowOf(camera).isPreviewing());

        AppHost.findExactText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制").performClick();
        ClipboardManager clipboard = (ClipboardManager) scanner.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("门票 A-17", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(shadowOf(camera).isPreviewing());
    }

    @Test
    public void inviteCodeAsksALoggedOutUserToLogIn() throws Exception {
        ZBarActivity scanner = openFromMain();
        show(scanner, "telronix://inviter/100000000000000000000001");
        BackendRule.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the scanner as the main screen's toolbar does, once the app has its start-up data. */
    private ZBarActivity openFromMain() throws Exception {
        MainActivity main = host.openMain(30.25, 120.15);
        main.findViewById(R.id.toolbar_scan_button).performClick();
        return host.openStarted(main);
    }

    /** Lets the preview surface appear, then holds the code before the camera for one frame. */
    private static Camera show(ZBarActivity scanner, String code) throws Exception {
        SurfaceView preview = (SurfaceView) ((FrameLayout) scanner.findViewById(R.id.cameraPreview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        assertTrue(shadowOf(camera).isPreviewing());
        shadowOf(camera).invokePreviewCallback(frame(code));
        return camera;
    }

    /** A 640x480 preview frame (the camera's preview size) with the code as a QR code in the middle. */
    private static byte[] frame(String text) throws Exception {
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 255);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (code.get(x, y)) {
                    nv21[(y + 90) * 640 + x + 170] = 0;
                }
            }
        }
        return nv21;
    }
}
