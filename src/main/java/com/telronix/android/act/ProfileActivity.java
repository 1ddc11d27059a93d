/*
 * Shows the signed-in user's avatar, username, email and bound social accounts, and opens a screen
 * to change each one. onResume rereads NetworkUtil's user every time the screen returns, so edits
 * made in the launched screens show up. A new avatar path arrives in onPhotoSelected and goes to
 * uploadAvatar, which posts the file. updateAvatarKey then sends the returned key, copies the new
 * avatar into the user and reloads the image. One progress dialog covers both requests.
 */
package com.telronix.android.act;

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

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.telronix.android.R;
import com.telronix.android.act.base.BaseCameraActivity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.checkout.UpdateKey;
import com.telronix.android.utils.AccountBindings;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.NetworkUtil;
import com.telronix.android.utils.TransitionAnim;
import com.telronix.android.utils.dialogs.ConfirmDialogs;
import com.telronix.android.utils.http.HttpClient;
import com.beldania.common.b.h;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ProfileActivity extends BaseCameraActivity {

	@InjectView(R.id.iv_qq)
	ImageView ivQq;
	@InjectView(R.id.iv_weibo)
	ImageView ivWeibo;
	@InjectView(R.id.iv_wechat)
	ImageView ivWeChat;
	@InjectView(R.id.tv_username)
	TextView tvUsername;
	@InjectView(R.id.tv_email)
	TextView tvEmail;
	@InjectView(R.id.tv_email_notice)
	TextView tvEmailNotice;
	@InjectView(R.id.layout_password)
	RelativeLayout layoutPassword;

	/**
	 * choosePhoto comes from the base class; onPhotoSelected below is the override that receives
	 * the chosen path.
	 */
	@OnClick(R.id.ib_modify_profile)
	public void modifyAvatar() {
		choosePhoto();
	}

	@OnClick(R.id.layout_email)
	public void modifyEMail() {
		openActivity(ModifyEmailActivity.class);
	}

	@OnClick(R.id.btn_modify_password)
	public void modifyPassWord() {
		openActivity(ModifyPasswordActivity.class);
	}

	@OnClick(R.id.layout_username)
	public void modifyUserName() {
		openActivity(ModifyUserNameActivity.class);
	}


	/**
	 * Created on the first upload and reused. It is shown before the upload and dismissed by
	 * whichever callback ends the request chain.
	 */
	Dialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		ButterKnife.inject(this);

		// The avatar is loaded here and again after a successful update, not in onResume.
		loadAvatar();

		setExitAnim(TransitionAnim.SLIDE_OUT_BOTTOM);

		setTitle(R.string.tip_profule);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshBindIcons();
		refreshAccountInfo();
	}

	private void openActivity(Class<?> cls) {
		ActivityLauncher.start(this, cls);
	}

	private void loadAvatar() {
		// avatarImage is not declared in this class, and it is looked up again on every call.
		avatarImage = (ImageView) ButterKnife.findById(this, R.id.iv_profile);

		// Each step is checked because the user or its avatar may be absent; if any is missing the
		// view keeps its current image.
		if (NetworkUtil.isLogin() && NetworkUtil.getUser() != null && NetworkUtil.getUser().avatar != null) {
			DisplayImageOptions options = ImageOptionsFactory.create(R.drawable.ic_user_default,
					200);

			ImageLoader.getInstance().displayImage(NetworkUtil.getUser().avatar.getX180(), avatarImage, options);
		}
	}

	private void refreshAccountInfo() {
		if (NetworkUtil.isLogin() && NetworkUtil.getUser() != null) {
			User user = NetworkUtil.getUser();

			tvUsername.setText(user.getUsername());

			// When h.a is true for the email, the password row is hidden and the notice shown,
			// otherwise the reverse. Both branches set all three views, so a change since the last
			// resume is reflected.
			if (h.a(user.getEmail())) {
				layoutPassword.setVisibility(View.GONE);
				tvEmail.setText(getString(R.string.tip_setting_email));
				tvEmailNotice.setVisibility(View.VISIBLE);
			} else {
				layoutPassword.setVisibility(View.VISIBLE);
				tvEmail.setText(user.getEmail());
				tvEmailNotice.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPhotoSelected(String filePah) {
		uploadAvatar(filePah);
	}

	public void uploadAvatar(String filePath) {
		// Created once and reused across uploads. It is dismissed in the request callbacks, or
		// when no user remains to update.
		if (progressDialog == null) {
			progressDialog = ConfirmDialogs.create(this);
		}
		progressDialog.show();

		File file = new File(filePath);

		String url = ApiUrls.uploadImageUrl();

		RequestParams params = new RequestParams();

		// A missing file is only logged; the request is still sent, with ext set to jpg.
		try {
			params.put("image", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		params.put("ext", "jpg");
		Log.v("==uploadAvatarForFile" ,"上传图片");
		HttpClient.post(ProfileActivity.this, url, params,
				new CustomJsonHttpResponseHandler<UpdateKey>(UpdateKey.class) {


					@Override
					public void onSuccess(int statusCode, UpdateKey response) {
						// A missing identifier counts as a failure. Otherwise the dialog stays up
						// until updateAvatarKey finishes.
						if (response != null && response.getIdenti() != (null)) {
							updateAvatarKey(response.getIdenti());
						} else {
							fail("头像上传失败,请重试");
						}
					}

					@Override
					public void onFailure(int statusCode, Throwable error) {
						fail("头像上传失败,请重试");
					}

					private void fail(String msg) {
						if (progressDialog != null)
							progressDialog.dismiss();
						showToast(msg);
					}

				});
	}

	public void refreshBindIcons() {
		// When not logged in, the icons keep their current visibility.
		if (NetworkUtil.isLogin()) {
			User user = NetworkUtil.getUser();

			if (!AccountBindings.isQqBound(user))
				ivQq.setVisibility(View.GONE);
			else
				ivQq.setVisibility(View.VISIBLE);

			if (!AccountBindings.isWeiboBound(user))
				ivWeibo.setVisibility(View.GONE);
			else
				ivWeibo.setVisibility(View.VISIBLE);

			if (!AccountBindings.isWechatBound(user))
				ivWeChat.setVisibility(View.GONE);
			else
				ivWeChat.setVisibility(View.VISIBLE);
		}
	}

	public void updateAvatarKey(String uploadKey) {
		RequestParams params = new RequestParams();
		params.put("imageKey", uploadKey);
		if (NetworkUtil.getUser() != null) {
			String url = ApiUrls.userUrl(NetworkUtil.getUser().get_id());
			Log.v("=====modifyPicture" ,"修改个人图像");
			Log.v("===" ,url);
			Log.v("===" ,params.toString());
			HttpClient.put(getApplicationContext(), url, params,
					new CustomJsonHttpResponseHandler<User>(User.class) {


						@Override
						public void onSuccess(int statusCode, User response) {

							if (response != null) {
								// Only the avatar is copied into the shared user. loadAvatar then
								// reads it back to show the new image.
								NetworkUtil.getUser().avatar = response.avatar;

								loadAvatar();

								showToast("头像修改成功");
							} else {
								showToast("头像上传失败,请重试");
							}

							// Dismissed after either kind of response, so the dialog does not stay
							// up.
							if (progressDialog != null)
								progressDialog.dismiss();
						}

						@Override
						public void onFailure(int statusCode, Throwable error) {
							showToast("头像上传失败,请重试");

							if (progressDialog != null)
								progressDialog.dismiss();
						}

					});
		} else if (progressDialog != null) {
			// Without a user no request is made, and the dialog from the upload is just dismissed.
			progressDialog.dismiss();
		}
	}
}
