package com.telronix.android.modules.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telronix.android.R;
import com.telronix.android.entity.User;
import com.telronix.android.testing.BackendRule;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A5: the profile shows the user and the platforms bound to the account; a photo picked from the
 * gallery and cropped (BaseCameraActivity) is uploaded and becomes the user's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void loggedOut() {
        ShareSDK.getPlatform(Wechat.NAME).removeAccount();
    }

    @After
    public void forgetWechatAccount() {
        System.clearProperty("sharesdk.Wechat.userId");
    }

    @Test
    public void galleryPhotoBecomesTheAvatar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User wu = BackendRule.logIn("wu_traveler", "wu123456");
        FileUtils.createDirectory(app); // as the app's start does
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        profile.findViewById(R.id.tv_modify_avatar_layout).performClick();
        ListView choices = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 1, 1); // the gallery
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg()));
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        BackendRule.waitFor(() -> app.getString(R.string.modify_su).equals(ShadowToast.getTextOfLatestToast()));

        String avatar = user(wu.get_id()).get("avatar").getAsString();
        assertNotEquals("seed/user-2.png", avatar);
        assertTrue(LoginManager.getUser().avatar.getX180().contains(avatar));
    }

    @Test
    public void showsTheNameAndOnlyThePlatformsBoundToTheAccount() throws Exception {
        System.setProperty("sharesdk.Wechat.userId", "wx-open-mei");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_wechat).performClick();
        BackendRule.waitFor(LoginManager::isLogin);

        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("mei", ((TextView) profile.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_wechat).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_qq).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_weibo).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.layout_password).getVisibility());
    }

    private JsonObject user(String id) throws Exception {
        for (JsonElement u : backend.data("users")) {
            if (id.equals(u.getAsJsonObject().get("_id").getAsString())) {
                return u.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + id);
    }

    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
