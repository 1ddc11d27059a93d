/*
 * Lets a user who signed in through a third party choose a username and create an account.
 * onCreate binds views, prefills the name from UserInfo and starts loading the third-party avatar.
 * submit sends the name and the UserInfo ids to the create-user endpoint, and AuthCallback handles
 * the reply. Avatar loading and submission both show one lazily created progress dialog, which
 * only hideProgress closes.
 */
package com.telronix.android.act;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseCameraActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.entity.Auth;
import com.telronix.android.login.UserInfo;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.dialog.ConfirmDialogs;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.views.LimitEditText;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 第三方登录注册页面
 *
 */
public class ThirdRegActivity extends BaseCameraActivity {

    @InjectView(R.id.login_btn_submit)
    Button btnSubmit;
    @InjectView(R.id.et_username)
    LimitEditText etUsername;
    
    
    /**
     * Decides in submit whether UserInfo.avatar is sent. Nothing in this class sets it to true.
     */
    boolean useAvatar = false;
    Bitmap avatarBitmap;
    private Dialog progressDialog;
    private String avatarUrl;
    private DisplayImageOptions imageLoaderOptions;

    private void submitRegistration(String avatarUrl) {

        showProgress();

        RequestParams params = new RequestParams();
        // The username is trimmed before sending, matching the emptiness check in
        // updateSubmitButton.
        params.put("username", etUsername.getText().toString().trim());

        params.put("certified", UserInfo.certified.toString());
        params.put("open_id", UserInfo.openId);
        params.put("union_id", UserInfo.unionId);

        // The avatar key is left out entirely for null or empty values.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            params.put("avatar", avatarUrl);
        }

        String url = ApiUrls.getCreateUserUrl();
        Log.v("=====createUser","注册三方信息创建用户");
        HttpClient.post(getApplicationContext(), url, params, new AuthCallback(this, Auth.class));
    }

    private void initViews() {
        ButterKnife.findById(this, R.id.third_reg_avatar);
        // avatarView is inherited from the base camera activity and is the target of loadAvatar.
        avatarView = (ImageView) findViewById(R.id.third_reg_avatar);
        // The field is capped at AppConfig.usernameMaxLength and prefilled with the third-party
        // username.
        etUsername.setLimitMaxLength(AppConfig.usernameMaxLength);
        etUsername.setText(UserInfo.username);
        etUsername.setMyTextChangedListener(new UsernameWatcher(this));
    }

    private void showProgress() {
        // The dialog is created on first use and then reused. One already on screen is not shown
        // again.
        if (progressDialog == null) {
            progressDialog = ConfirmDialogs.createProgressDialog(this);
        }

        if (progressDialog.isShowing()) {
            return;
        }

        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void loadAvatar(String path) {
        showProgress();
        // The first call shows the image in avatarView. The second loads the same path again only
        // to feed ImageLoadCallback. The dialog opened above stays up until hideProgress runs.
        ImageLoader.getInstance().displayImage(path, avatarView, imageLoaderOptions);
        ImageLoader.getInstance().loadImage(path, new ImageLoadCallback(this));
    }
    
    /**
     * 提交按钮状态变化
     */
    public void updateSubmitButton() {
        // Enabled only when the trimmed name is non-empty, so a name of only spaces keeps the
        // button disabled.
        boolean available = etUsername.getText().toString().trim().length() > 0;

        if (available) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.button_enabled);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.button_disabled);
        }
    }

   @OnClick(R.id.third_reg_have_account)
   public void haveAccount() {
       // Closes this screen and returns to whatever started it.
       finish();
   }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_third_reg);

        // Injection must follow setContentView, since it looks views up in the layout, and precede
        // initViews, which uses etUsername.
        ButterKnife.inject(this);

        // The options must exist before loadAvatar passes them to the image loader.
        imageLoaderOptions = ImageOptionsFactory.create(R.drawable.cover_default, 200);

        initViews();
        loadAvatar(UserInfo.avatar);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Rechecked on every resume so the button matches the current text.
        updateSubmitButton();
    }

    @OnClick(R.id.login_btn_submit)
    public void submit() {
        com.beldania.common.b.b_2.a(this);

        // With useAvatar true the UserInfo avatar URL is sent. Otherwise submitRegistration gets
        // null and omits the avatar.
        if (useAvatar) {
        	submitRegistration(UserInfo.avatar);
        } else {
            submitRegistration((String) null);
        }
    }

    @Override
    public void onPhotoPath(String path) {
        // Keeps the path given by the base camera activity's callback.
        this.avatarUrl = path;
    }
}
