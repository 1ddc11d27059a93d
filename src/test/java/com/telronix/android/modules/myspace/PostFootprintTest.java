package com.telronix.android.modules.myspace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.entity.OSSStsToken;
import com.telronix.android.entity.OSSStsTokenCache;
import com.telronix.android.modules.footprint.FootprintActivity;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoPickActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * T3–T6: the footprint screen's arc menu posts text, a recorded voice, photos (each upload goes
 * to the back end's OSS with the STS token) or a video (only with an authorised recorder).
 */
@RunWith(RobolectricTestRunner.class)
public class PostFootprintTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Before
    public void logInAtTheLake() throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");
        BackendRule.freshUploadToken();
        AppHost.standAt(30.2531, 120.1466);
    }

    @Test
    public void postedTextGoesToTheTopOfMyFootprints() throws Exception {
        FootprintActivity footprints = openFootprints();
        tapArcItem(footprints, 0);
        UpdateTextActivity text = host.openStarted(footprints);
        host.run(200);
        ((EditText) text.findViewById(R.id.et_desc)).append("湖边散步");
        text.findViewById(R.id.bt_release).performClick();
        host.runUntil(5000, text::isFinishing);

        JsonObject posted = newest();
        assertEquals(2, posted.get("resourceType").getAsInt());
        assertEquals("湖边散步", posted.get("resource").getAsString());
        assertEquals(30.2531, posted.get("latitude").getAsDouble(), 1e-6);
        host.returnResult(text, footprints);
        host.run(200);
        View first = ((ViewGroup) footprints.findViewById(R.id.rcv_foot_print)).getChildAt(1);
        assertNotNull(AppHost.findText(first, "湖边散步"));
    }

    @Test
    public void publishingWithoutALocationFixOnlyShowsAToast() throws Exception {
        AMapLocationClient.setDeviceLocation(null);
        UpdateTextActivity text = Robolectric.buildActivity(UpdateTextActivity.class).setup().get();
        host.run(200);
        ((EditText) text.findViewById(R.id.et_desc)).append("湖边散步");
        text.findViewById(R.id.bt_release).performClick();
        host.run(500);

        assertEquals(text.getString(R.string.location_err_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        assertEquals(1, backend.data("footprints").size());
    }

    @Test
    @Config(shadows = Microphone.class)
    public void recordedVoiceIsUploadedAndPosted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, start() on a new player is refused without an exception.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        FootprintActivity footprints = openFootprints();
        tapArcItem(footprints, 1);
        UpdateVoiceActivity voice = host.openStarted(footprints);
        host.run(200);
        View record = voice.findViewById(R.id.iv_record);
        View release = voice.findViewById(R.id.bt_release);

        touch(record, MotionEvent.ACTION_DOWN);
        // The recording's clock ticks in real seconds.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            host.run(50);
        }
        touch(record, MotionEvent.ACTION_UP);
        assertFalse(release.isEnabled());
        host.run(1200);
        assertTrue(ShadowToast.getTextOfLatestToast(), release.isEnabled());
        ((EditText) voice.findViewById(R.id.et_desc)).append("湖边的风");
        release.performClick();
        host.runUntil(10000, voice::isFinishing);

        JsonObject posted = newest();
        assertEquals(3, posted.get("resourceType").getAsInt());
        assertEquals("湖边的风", posted.get("title").getAsString());
        assertTrue(posted.get("resourceLength").getAsInt() >= 1);
        assertUploaded(posted.get("resource").getAsString(), "audio/x-m4a", Microphone.SOUND.length);
    }

    @Test
    public void pickedPhotoIsUploadedAndPosted() throws Exception {
        FootprintActivity footprints = openFootprints();
        tapArcItem(footprints, 2);
        UpdatePhotoActivity photo = pickAPhoto(host.openStarted(footprints));

        photo.findViewById(R.id.bt_release).performClick();
        host.runUntil(10000, photo::isFinishing);

        JsonObject posted = newest();
        assertEquals(1, posted.get("resourceType").getAsInt());
        assertEquals("湖光", posted.get("title").getAsString());
        assertEquals(1, posted.getAsJsonArray("resources").size());
        assertUploaded(posted.getAsJsonArray("resources").get(0).getAsString(), "image/jpeg", -1);
    }

    @Test
    public void anUploadRefusedByTheStoreLeavesTheNextOneWorking() throws Exception {
        // The app holds a token that the object store no longer accepts.
        OSSStsTokenCache.getInstance(RuntimeEnvironment.getApplication()).setmOssStsTokenUgc(new Gson().fromJson(
                "{\"AccessKeyId\":\"STS.old\",\"AccessKeySecret\":\"old\",\"SecurityToken\":\"old\"}", OSSStsToken.class));
        UpdatePhotoActivity refused = pickAPhoto(Robolectric.buildActivity(UpdatePhotoActivity.class).setup().get());
        refused.findViewById(R.id.bt_release).performClick();
        host.runUntil(10000, () -> OSSStsTokenCache.getInstance(refused).ugctOKENisInvalid());
        assertFalse(refused.isFinishing());
        assertEquals(1, backend.data("footprints").size());

        // The next upload screen fetches a new token and posts.
        UpdatePhotoActivity photo = pickAPhoto(Robolectric.buildActivity(UpdatePhotoActivity.class).setup().get());
        photo.findViewById(R.id.bt_release).performClick();
        host.runUntil(10000, photo::isFinishing);
        assertUploaded(newest().getAsJsonArray("resources").get(0).getAsString(), "image/jpeg", -1);
    }

    @Test
    public void cancellingTheFirstPickClosesThePhotoScreen() throws Exception {
        UpdatePhotoActivity photo = Robolectric.buildActivity(UpdatePhotoActivity.class).setup().get();
        PhotoPickActivity pick = host.openStarted(photo);
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(pick.isFinishing());

        host.returnResult(pick, photo);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void videoNeedsAnAuthorisedRecorder() throws Exception {
        FootprintActivity footprints = openFootprints();
        tapArcItem(footprints, 3);

        assertEquals(footprints.getString(R.string.no_camera_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(footprints).getNextStartedActivity());
    }

    /** Picks a photo on the photo screen as the system picker answers, and describes it. */
    private UpdatePhotoActivity pickAPhoto(UpdatePhotoActivity photo) throws Exception {
        PhotoPickActivity pick = host.openStarted(photo);
        Intent system = shadowOf(pick).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        shadowOf(pick).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(aPhoto())));
        host.runUntil(5000, pick::isFinishing);
        host.returnResult(pick, photo);
        host.runUntil(5000, photo.findViewById(R.id.bt_release)::isEnabled);
        ((EditText) photo.findViewById(R.id.et_desc)).append("湖光");
        return photo;
    }

    private FootprintActivity openFootprints() throws Exception {
        FootprintActivity footprints = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        host.run(300);
        return footprints;
    }

    /** Opens the arc menu with its button and taps an item (0 text, 1 voice, 2 photo, 3 video). */
    private void tapArcItem(FootprintActivity footprints, int item) throws Exception {
        ViewGroup menu = footprints.findViewById(R.id.arc_menu_cus);
        menu.getChildAt(1).performClick();
        host.run(400);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(item).performClick();
    }

    private JsonObject newest() throws Exception {
        JsonObject newest = null;
        for (com.google.gson.JsonElement f : backend.data("footprints")) {
            JsonObject o = f.getAsJsonObject();
            if (newest == null || o.get("createDate").getAsLong() > newest.get("createDate").getAsLong()) {
                newest = o;
            }
        }
        return newest;
    }

    /** The upload behind a footprint's key is held by the back end, from this user, of this type. */
    private void assertUploaded(String key, String type, int size) throws Exception {
        assertTrue(key, key.startsWith("100000000000000000000001/"));
        JsonObject file = null;
        for (com.google.gson.JsonElement f : backend.data("files")) {
            if (key.equals(f.getAsJsonObject().get("key").getAsString())) {
                file = f.getAsJsonObject();
            }
        }
        assertNotNull(key, file);
        assertEquals(type, file.get("type").getAsString());
        if (size >= 0) {
            assertEquals(size, file.get("size").getAsInt());
        }
    }

    private static File aPhoto() throws Exception {
        File file = File.createTempFile("lake", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * The device's microphone: the recorder leaves a recording in its output file when it stops.
     */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static final byte[] SOUND = "\0\0\0\u0018ftypM4A recorded sound".getBytes();

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try {
                Files.write(new File(getOutputPath()).toPath(), SOUND);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
