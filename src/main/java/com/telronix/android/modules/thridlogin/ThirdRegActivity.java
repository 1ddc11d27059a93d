/*
 * Lets a user who signed in through a third-party platform create an account. onCreate binds the
 * views, pre-fills the name and loads the avatar URL held in ThirdLoginUtils. The result of that
 * avatar load sets avatarFromThirdParty, and validateEmpty keeps the submit button enabled only
 * for a non-blank name. submit posts the name, login type, open id, union id and, when the avatar
 * loaded, its URL to the register API. On success it stores the returned Auth and opens
 * MainActivity. The avatar load and the request share one loading dialog, guarded by isShowing
 * checks.
 */
package com.telronix.android.modules.thridlogin;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseCameraActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Auth;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.LimitEditText;
import com.beldania.common.utils.CommonUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 第三方登陆的注册
 */
public class ThirdRegActivity extends BaseCameraActivity {

    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.et_username)
    LimitEditText etUsername;

    private Bitmap bmAvatar;
    private String avatarPath;
    private Dialog dialogLoading;

    /**
     * Only the image-loading callbacks set this; submit reads it to decide whether the platform
     * avatar URL goes into the request.
     */
    private boolean avatarFromThirdParty = false;// 第三方登录的头像是否加载成功

    private DisplayImageOptions mOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_reg);
        ButterKnife.inject(this);
        // Display options built from the round default avatar drawable; only displayImage in
        // showAvatar uses them.
        mOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, 200);
        initViews();
        // Runs after initViews, which assigns the ivAvatar that showAvatar displays into.
        showAvatar(ThirdLoginUtils.avatar);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the button on each resume so its state matches the current text.
        validateEmpty();
    }

    private void initViews() {
        ButterKnife.findById(this, R.id.iv_avatar);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        // Caps the name length at Constants.MAX_USER_NAME and pre-fills the field with the
        // platform name; the text listener keeps the submit button in step with every edit.
        etUsername.setLimitMaxLength(Constants.MAX_USER_NAME);
        etUsername.setText(ThirdLoginUtils.userName);
        etUsername.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {
            @Override
            public void remaindLength(int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateEmpty();
            }
        });
    }

    @OnClick(R.id.tv_have_account)
    public void haveAccount() {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        CommonUtils.hideSoftKeyborad(this);

        // If the avatar load failed or was cancelled, the flag stays false and no avatar is sent.
        if (avatarFromThirdParty) {
            createUser(ThirdLoginUtils.avatar);
        } else {
            createUser(null);
        }
    }

    @Override
    public void updateAvatar(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    private void createUser(String avatar) {
        showLoading();
        RequestParams params = new RequestParams();
        // Sends the trimmed name, which validateEmpty has kept non-empty whenever the button was
        // enabled.
        params.put("username", etUsername.getText().toString().trim());
        // loginType.toString() needs ThirdLoginUtils.loginType to be set by the login flow before
        // this screen submits.
        params.put("certified", ThirdLoginUtils.loginType.toString());
        params.put("open_id", ThirdLoginUtils.openId);
        params.put("union_id",ThirdLoginUtils.unionId);
        // The avatar parameter is left out for null or empty input; for example, createUser(null)
        // sends only the name, type and ids.
        if (avatar != null && avatar.length() > 0)
            params.put("avatar", avatar);

        String url = ApiBuilderNew.getApiReg();
        Log.v("=====createUser", "注册三方信息创建用户");
        FHttpClient.post(getApplicationContext(), url, params, new JsonResponseHandler<Auth>(Auth.class) {
            @Override
            public void onSuccess(Auth result) {
                // Marks the user as registered, saves the returned Auth, then opens MainActivity
                // and closes this screen.
                LoginManager.setIsRegister(true);
                LoginManager.setAuth(getApplicationContext(), result);
                ToastUtils.show(getApplicationContext(), R.string.user_reg_success);
                SkipUtils.skipToActivity(getApplicationContext(), MainActivity.class);
                finish();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    public void validateEmpty() {
        // Trims first, so a name of only spaces such as "   " gives length 0 and disables the
        // button with the gray background.
        if (etUsername.getText().toString().trim().length() > 0) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.btn_blue);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.round_rectangle_gray_n_bg);
        }
    }

    public void showAvatar(String userIcon) {
        showLoading();
        // Two requests for the same URL: displayImage paints ivAvatar, while loadImage returns the
        // bitmap and sets avatarFromThirdParty through the listener below.
        ImageLoader.getInstance().displayImage(userIcon, ivAvatar, mOptions);
        ImageLoader.getInstance().loadImage(userIcon, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure nothing from the platform is kept, so submit registers without an
                // avatar.
                bmAvatar = null;
                avatarFromThirdParty = false;
                hideLoading();
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                bmAvatar = bitmap;
                avatarFromThirdParty = true;
                hideLoading();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                hideLoading();
            }
        });
    }

    private void showLoading() {
        if (dialogLoading == null) {
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(ThirdRegActivity.this);
        }
        // The isShowing check lets the avatar load and the request call this at overlapping times
        // without showing the dialog twice.
        if (!dialogLoading.isShowing()) {
            dialogLoading.show();
        }
    }

    private void hideLoading() {
        // Only dismisses a dialog that exists and is showing, so the first of two finishing tasks
        // closes it and the second does nothing.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

}
