/*
 * Login screen with three third-party sign-ins plus links to account login and registration. A
 * platform click hands a platform name, a LoginType and the shared loginListener to
 * ThirdLoginHelper. thirdPartyLogin is the public entry point that posts the authorization value
 * and type to the third-login URL, shows a loading dialog, and lets LoginCallback receive an Auth
 * result.
 */
package com.telronix.android.act;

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
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.Auth;
import com.telronix.android.enums.LoginType;
import com.telronix.android.login.AuthListener;
import com.telronix.android.login.ThirdLoginHelper;
import com.telronix.android.util.ActivityLauncher;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.http.HttpClient;
import com.telronix.android.util.ui.ConfirmDialogs;
import com.loopj.android.http.RequestParams;

public class LoginActivity extends BaseActivity{

    Dialog loadingDialog;

    /**
     * Created once in initPresenter and shared by all three platform buttons.
     */
    private AuthListener loginListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        initPresenter();
        setTitle(R.string.login);
        // setTitle and setTag run after initPresenter, once the layout is bound.
        setTag("login");
    }

    private void initPresenter() {
        loginListener = new LoginAuthListener(this);
    }

    /**
     * The first argument is sent as authorize and the type's string form as certified; uId is used
     * only for weixin and ignored otherwise.
     */
    public void thirdPartyLogin(String platformNameOrUId, String uId, LoginType type) {
        if (loadingDialog == null)
            loadingDialog = ConfirmDialogs.createLoadingDialog(this);
        // The dialog is created on first use and reused on later attempts.
        loadingDialog.show();

        RequestParams params = new RequestParams();
        params.put("authorize",platformNameOrUId);

        // Only WeChat sends a union id
        if (type == LoginType.weixin) {
            params.put("union_id", uId);
        }
        params.put("certified", type.toString());

        String url = ApiUrls.getThirdLoginUrl();
        LoginCallback callback = new LoginCallback(this, Auth.class);
        Log.v("=====login", "第三方登陆");
        HttpClient.post(url, params, callback);
    }

    @OnClick({ R.id.ll_third_sina, R.id.ll_third_qzone,
               R.id.ll_third_wechat })
    public void clickThirdLogin(View v) {
        // Ids outside the three cases do nothing.
        switch (v.getId()) {
            case R.id.ll_third_sina:
                ThirdLoginHelper.login(this, loginListener, SinaWeibo.NAME, LoginType.sina_weibo);
                break;

            case R.id.ll_third_qzone:
                ThirdLoginHelper.login(this, loginListener, QQ.NAME, LoginType.qzone);
                break;

            case R.id.ll_third_wechat:
                ThirdLoginHelper.login(this, loginListener, Wechat.NAME, LoginType.weixin);
                break;
        }
    }

    @OnClick(R.id.tv_register)
    public void register() {
        // Launched with the application context rather than this activity.
        ActivityLauncher.launch(getApplicationContext(), RegActivity.class);
    }

    @OnClick(R.id.tv_go2_login)
    public void go2Login() {
        openActivity(SecondLoginActivity.class);
    }
}
