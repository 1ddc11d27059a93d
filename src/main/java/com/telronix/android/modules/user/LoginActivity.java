/*
 * Login screen offering third-party login (Sina Weibo, QQ, WeChat), a second login screen and
 * registration. A third-party click starts ThridLogin with the shared fsAuthListener. On auth
 * success the listener stores the profile in ThirdLoginUtils statics and calls login. login sends
 * a PUT with the platform id to the login API and saves the returned Auth. A 400 reply opens
 * ThirdRegActivity instead. Constants.loginWithPlay is read after a successful login to resume
 * playback and is cleared when this screen is destroyed.
 */
package com.telronix.android.modules.user;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Auth;
import com.telronix.android.enums.LoginType;
import com.telronix.android.modules.thridlogin.FsAuthListener;
import com.telronix.android.modules.thridlogin.ThirdLoginUtils;
import com.telronix.android.modules.thridlogin.ThirdRegActivity;
import com.telronix.android.modules.thridlogin.ThridLogin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends BaseActivity {

	/**
	 * Built once in initListener during onCreate; every third-party login click passes this same
	 * instance.
	 */
	private FsAuthListener fsAuthListener;
	private Dialog loadingDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared here so a later login from another entry point does not trigger delayed
		// playback.
		Constants.loginWithPlay = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.inject(this);
		initListener();
		setTitle(R.string.user_login_title);
		setAcitivityTag("login");
	}

	@OnClick({ R.id.btn_login_sina_weibo, R.id.btn_login_qq,
			R.id.btn_login_wechat })
	public void clickThirdLogin(View v) {
		switch (v.getId()) {
		case R.id.btn_login_sina_weibo:
			ThridLogin.login(this, fsAuthListener, SinaWeibo.NAME,
					LoginType.sina_weibo);
			// The login type is stored when the flow starts, before the platform reports any auth
			// result.
			LoginManager.saveLoginType(getApplicationContext(), "weibo");
			break;
		case R.id.btn_login_qq:
			ThridLogin.login(this, fsAuthListener, QQ.NAME, LoginType.qzone);
			LoginManager.saveLoginType(getApplicationContext(), "qq");
			break;
		case R.id.btn_login_wechat:
			ThridLogin.login(this, fsAuthListener, Wechat.NAME,
					LoginType.weixin);
			LoginManager.saveLoginType(getApplicationContext(), "weixin");
			break;
		}
	}

	private void initListener() {
		fsAuthListener = new FsAuthListener() {
			@Override
			public void authSuccess(String openId, String unionId,
					String username, String uIcon, LoginType loginType) {
				// The profile goes into static fields so it outlives this callback, including the
				// case where the server answers 400 and ThirdRegActivity opens.
				ThirdLoginUtils.openId = openId;
				ThirdLoginUtils.unionId = unionId;
				ThirdLoginUtils.userName = username;
				ThirdLoginUtils.loginType = loginType;
				ThirdLoginUtils.avatar = uIcon;
				Logs.i("unionid:" + unionId);
				Logs.i("openId:" + openId);
				login(openId, unionId, loginType);
			}

		};
	}

	@OnClick(R.id.btn_submit)
	public void go2Login() {
		startActivity(SecondLoginActivity.class);
	}

	@OnClick(R.id.btn_reg)
	public void register() {
		SkipUtils.skipToActivity(getApplicationContext(), RegActivity.class);
	}

	/**
	 * The platform openId goes as "authorize" and the LoginType's toString as "certified".
	 * union_id is added only for WeChat, so for QQ or Weibo the unionId argument is ignored.
	 */
	public void login(String authorize, String unionId, LoginType certified) {
		// The dialog is created on the first login only and reused by later attempts.
		if (loadingDialog == null) {
			loadingDialog = DialogUtils.showLoadingDialogNoneBg(this);
		}
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("authorize", authorize);
		if (certified == LoginType.weixin)
			params.put("union_id", unionId);
		params.put("certified", certified.toString());

		String url = ApiBuilderNew.getApiLogin();
		Log.v("=====login", "第三方登陆");
		FHttpClient.put(url, params, new JsonResponseHandler<Auth>(Auth.class) {
			@Override
			public void onSuccess(Auth result) {
				// A null Auth leaves the screen open with no message; onFinish still removes the
				// dialog.
				if (null != result) {
					LoginManager.setAuth(getApplicationContext(), result);
					ToastUtils.show(getApplicationContext(),
							R.string.user_login_success);
					OfflineManager.getInstance()
							.init(getApplicationContext());
					// Playback resumes only when the login was started from a play action.
					if (Constants.loginWithPlay) 
						PlayUtils.delayPlay(getApplicationContext());
					finish();
				}
			}

			@Override
			public void onFailure(String msg) {
			}

			@Override
			public void onFailure(int statusCode, String msg) {
				// A 400 status sends the user to third-party registration, and the base handler's
				// failure handling still runs afterwards.
				if (statusCode == 400) {
					SkipUtils
							.skipToActivity(LoginActivity.this,
									ThirdRegActivity.class);
				}
				super.onFailure(statusCode, msg);
			}

			// Runs after success or failure, so the loading dialog never stays on screen.
			@Override
			public void onFinish() {
				if (null != loadingDialog) {
					loadingDialog.cancel();
				}
			}
		});
	}
}
