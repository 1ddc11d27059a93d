package com.telronix.android.modules.myspace.myspace;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.modules.myspace.CreativeIdentityActivity;
import com.telronix.android.modules.myspace.CreatorIdentityActivity;
import com.telronix.android.modules.myspace.PopWindowActivity;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoPickActivity;
import com.telronix.android.testing.AppHost;
import com.telronix.android.testing.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M1 my space, M2 applying for the creator identity, M3 applying for the creative identity.
 * lin_guide is a creator (state 1) with five published stories and a draft; wu_traveler has
 * applied for nothing (both states 0).
 */
@RunWith(RobolectricTestRunner.class)
public class MySpaceActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final AppHost host = new AppHost();

    @Test
    public void creatorSeesHerPublishedStories() throws Exception {
        BackendRule.logIn("lin_guide", "lin12345");
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        View root = space.getWindow().getDecorView();
        host.runUntil(5000, () -> AppHost.findText(root, "湖上诗人") != null);

        assertNotNull(AppHost.findText(root, "lin_guide"));
        // She is verified: her name row explains the badge.
        space.findViewById(R.id.rl_title).performClick();
        assertEquals(PopWindowActivity.class.getName(),
                shadowOf(space).getNextStartedActivity().getComponent().getClassName());
        // She has not applied for the creative identity: its tab offers the application.
        space.findViewById(R.id.tv_originality).performClick();
        host.run(200);
        row(AppHost.findText(root, space.getString(R.string.creative_identity))).performClick();
        assertEquals(CreativeIdentityActivity.class.getName(),
                shadowOf(space).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatorApplicationUploadsThePhotoAndWaitsForReview() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        BackendRule.freshUploadToken();
        MySpaceActivity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
        View root = space.getWindow().getDecorView();
        host.runUntil(5000, () -> AppHost.findText(root, space.getString(R.string.creator_identity)) != null);
        row(AppHost.findText(root, space.getString(R.string.creator_identity))).performClick();
        CreatorIdentityActivity apply = host.openStarted(space);

        ((EditText) apply.findViewById(R.id.edt_name)).append("吴旅");
        ((EditText) apply.findViewById(R.id.edt_phone)).append("13800000000");
        ((EditText) apply.findViewById(R.id.edt_introduction)).append("常在湖边走");
        pickPhoto(apply);
        apply.findViewById(R.id.tv_submit).performClick();
        host.runUntil(10000, apply::isFinishing);

        JsonObject application = backend.data("identity_applications").get(0).getAsJsonObject();
        assertEquals("creator", application.get("kind").getAsString());
        assertEquals("吴旅", application.get("name").getAsString());
        assertEquals("13800000000", application.get("tel").getAsString());
        assertTrue(application.get("image").getAsString().startsWith("100000000000000000000002/"));
        host.returnResult(apply, space);
        host.run(200);
        assertNotNull(AppHost.findText(root, space.getString(R.string.ugc_state_reviewing)));
    }

    @Test
    public void creatorApplicationAsksForEachMissingFieldInTurn() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        BackendRule.freshUploadToken();
        CreatorIdentityActivity apply = Robolectric.buildActivity(CreatorIdentityActivity.class).setup().get();
        View submit = apply.findViewById(R.id.tv_submit);

        submitExpecting(apply, submit, R.string.please_input_your_name);
        ((EditText) apply.findViewById(R.id.edt_name)).append("吴旅");
        submitExpecting(apply, submit, R.string.please_input_your_phone_number);
        ((EditText) apply.findViewById(R.id.edt_phone)).append("1380");
        submitExpecting(apply, submit, R.string.please_input_your_phone_introduction);
        ((EditText) apply.findViewById(R.id.edt_introduction)).append("常在湖边走");
        submitExpecting(apply, submit, R.string.please_update_your_photo);
        assertEquals(0, backend.data("identity_applications").size());
    }

    @Test
    public void creativeApplicationNeedsAJobFromTheServersList() throws Exception {
        BackendRule.logIn("wu_traveler", "wu123456");
        BackendRule.freshUploadToken();
        CreativeIdentityActivity apply = Robolectric.buildActivity(CreativeIdentityActivity.class).setup().get();
        View submit = apply.findViewById(R.id.tv_submit);
        ((EditText) apply.findViewById(R.id.edt_name)).append("吴旅");
        ((EditText) apply.findViewById(R.id.edt_phone)).append("13800000000");
        ((EditText) apply.findViewById(R.id.edt_introduction)).append("拍湖景");
        pickPhoto(apply);
        submitExpecting(apply, submit, R.string.please_chose_your_job);

        AutoCompleteTextView jobs = apply.findViewById(R.id.spinner_job);
        host.runUntil(5000, () -> jobs.getAdapter() != null && jobs.getAdapter().getCount() == 5);
        jobs.showDropDown();
        host.run(100);
        jobs.setListSelection(2);
        jobs.performCompletion();
        assertEquals("摄影师", ((TextView) apply.findViewById(R.id.tv_job)).getText().toString());
        submit.performClick();
        host.runUntil(10000, apply::isFinishing);

        JsonObject application = backend.data("identity_applications").get(0).getAsJsonObject();
        assertEquals("creative", application.get("kind").getAsString());
        assertEquals("摄影师", application.get("jobTitle").getAsString());
        assertEquals(2, backend.data("users").get(1).getAsJsonObject().get("creative_state").getAsInt());
    }

    private void submitExpecting(Activity apply, View submit, int toast) throws Exception {
        submit.performClick();
        assertEquals(apply.getString(toast), ShadowToast.getTextOfLatestToast());
        // Taps less than 500 ms apart count once.
        Thread.sleep(600);
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the photo, picks one in the system's picker and hands it back to the form. */
    private void pickPhoto(Activity apply) throws Exception {
        apply.findViewById(R.id.iv_add_avatar).performClick();
        PhotoPickActivity pick = host.openStarted(apply);
        Intent system = shadowOf(pick).getNextStartedActivity();
        File file = File.createTempFile("face", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(pick).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.runUntil(5000, pick::isFinishing);
        host.returnResult(pick, apply);
    }
}
