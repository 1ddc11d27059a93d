/*
 * Shows the signed-in user's profile and lets them change their avatar and username. onCreate
 * inflates the layout, binds the annotated fields and draws the current avatar. onResume refreshes
 * the username and the three account-binding icons from LoginManager, so edits made on
 * ModifyUserNameActivity appear on return. A new avatar arrives through updateAvatar as a file
 * path and takes two requests. A POST uploads the image and returns a key, then modifyPicture PUTs
 * that key to the user's avatar endpoint and stores the returned User. One loading dialog spans
 * both requests.
 */
package com.telronix.android.modules.user;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseCameraActivity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.checkout.UpdateKey;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.BoundUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.TransitionUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;

public class ProfileActivity extends BaseCameraActivity {

    @InjectView(R.id.iv_qq)
    ImageView ivQq;
    @InjectView(R.id.iv_weibo)
    ImageView ivWeibo;
    @InjectView(R.id.iv_wechat)
    ImageView ivWeChat;
    @InjectView(R.id.tv_user_name)
    TextView tvUsername;
    @InjectView(R.id.tv_email)
    TextView tvEmail;
    @InjectView(R.id.tv_set_login_email_notice)
    TextView tvEmailNotice;
    @InjectView(R.id.layout_password)
    RelativeLayout layoutPassword;

    private Dialog dialogLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must follow setContentView so the ids resolve, and must precede initViews and
        // onResume, which use the bound fields.
        ButterKnife.inject(this);
        initViews();

        setFinishTransition(TransitionUtils.TransitionType.SLIDE_OUT_BOTTOM);
        setTitle(R.string.title_activity_profile);
    }

    private void initViews() {

        // ivAvatar has no @InjectView here, so it is looked up by hand; it is an inherited field.
        ivAvatar = (ImageView) ButterKnife.findById(this, R.id.iv_user_avatar);
        // Each check guards the chained call after it; with no user, or a user without an avatar,
        // the view keeps the image from the layout.
        if (LoginManager.isLogin() && LoginManager.getUser() != null && LoginManager.getUser().avatar != null) {
            DisplayImageOptions optionsAvatar = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, 200);
            ImageLoader.getInstance().displayImage(LoginManager.getUser().avatar.getX180(), ivAvatar, optionsAvatar);
        }

    }

    @OnClick(R.id.tv_modify_avatar_layout)
    public void modifyAvatar() {
        openFinder();
    }

    @OnClick(R.id.tv_modify_username)
    public void modifyUserName() {
        skipToActivity(ModifyUserNameActivity.class);
    }

    private void skipToActivity(Class<?> cls) {
        SkipUtils.skipToActivity(this, cls);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, not just in onCreate, so changes saved on other
        // screens are shown when the user comes back.
        handleBoundIcon();
        showUserInfo();
    }

    private void showUserInfo() {
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            User user = LoginManager.getUser();
            tvUsername.setText(user.getUsername());

            // The password row and the email notice are hidden whenever a user is loaded, whatever
            // the account type.
            layoutPassword.setVisibility(View.GONE);
            tvEmailNotice.setVisibility(View.GONE);
        }
    }

    /**
     * 设置绑定状态
     */
    public void handleBoundIcon() {
        // When not logged in, the three icons keep whatever visibility they already had.
        if (LoginManager.isLogin()) {
            User user = LoginManager.getUser();
            if (!BoundUtils.isBoundedQq(user)) {
                ivQq.setVisibility(View.GONE);
            } else {
                ivQq.setVisibility(View.VISIBLE);

            }

            if (!BoundUtils.isBoundedSinaWeibo(user)) {
                ivWeibo.setVisibility(View.GONE);
            } else {
                ivWeibo.setVisibility(View.VISIBLE);

            }

            if (!BoundUtils.isBoundedWeChat(user)) {
                ivWeChat.setVisibility(View.GONE);
            } else {
                ivWeChat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadAvatarForFile(String filePath) {
        // The dialog is created once and reused for later uploads. It is dismissed when the
        // upload fails, when no user is loaded, or in modifyPicture's onFinish.
        if (dialogLoading == null)
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(this);
        // The same dialog instance is shown again for every later upload.
        dialogLoading.show();
        File avatarFile = new File(filePath);
        String uploadKeyUrl = ApiBuilderNew.getApiUpdate();
        RequestParams params = new RequestParams();
        try {
            // If the file is missing, the exception is only printed and the request is still sent,
            // carrying just the ext parameter.
            params.put("image", avatarFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The extension is always sent as jpg, whatever format the file at filePath has.
        params.put("ext", "jpg");
        Log.v("==uploadAvatarForFile", "上传图片");
        FHttpClient.post(this, uploadKeyUrl, params, new JsonResponseHandler<UpdateKey>(UpdateKey.class) {
            @Override
            public void onSuccess(UpdateKey result) {
                // Success chains straight into the second request with the returned key; the
                // loading dialog stays up until modifyPicture finishes.
                modifyPicture(result.getKey());
            }

            @Override
            public void onFailure(String msg) {
                // Only the failure path closes the dialog here, because on success modifyPicture
                // takes over closing it.
                super.onFailure(msg);
                if (dialogLoading != null)
                    dialogLoading.dismiss();
            }
        });
    }


    public void modifyPicture(String key) {
        RequestParams params = new RequestParams();
        params.put("imageKey", key);
        // The avatar endpoint needs the user's id, so with no loaded user no request is made and
        // the else branch closes the dialog so it does not stay on screen.
        if (LoginManager.getUser() != null) {
            String setAvatarUrl1 = ApiBuilderNew.setApiAvatorUser(LoginManager.getUser().get_id());
            Log.v("=====modifyPicture", "修改个人图像");
            Log.v("===", setAvatarUrl1);
            Log.v("===", params.toString());
            FHttpClient.put(getApplicationContext(), setAvatarUrl1, params, new JsonResponseHandler<User>(User.class) {
                @Override
                public void onSuccess(User result) {
                    if (result != null) {
                        // The stored user is replaced with the server's copy, so later reads
                        // through LoginManager see the new avatar.
                        LoginManager.setUser(getApplicationContext(), result);
                        ToastUtils.show(getApplicationContext(), getString(R.string.modify_su));
                    }
                }

                @Override
                public void onFailure(String msg) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.modify_fail));
                }

                @Override
                public void onFinish() {
                    // Closes the dialog opened in uploadAvatarForFile once this request ends,
                    // whether it succeeded or failed.
                    if (dialogLoading != null)
                        dialogLoading.dismiss();
                }
            });
        } else if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }

    /**
     * Entry point for a chosen photo's path; it simply starts the two-step upload.
     */
    @Override
    public void updateAvatar(String photoPath) {
        uploadAvatarForFile(photoPath);
    }
}
