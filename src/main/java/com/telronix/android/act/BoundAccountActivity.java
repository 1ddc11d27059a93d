package com.telronix.android.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.User;
import com.telronix.android.enums.LoginType;
import com.telronix.android.login.AuthListener;
import com.telronix.android.login.ThirdLoginHelper;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.BindingChecker;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.http.HttpClient;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;
import com.loopj.android.http.RequestParams;

public class BoundAccountActivity extends BaseActivity {
    @InjectView(R.id.btnQq)
    Button btnQq;

    @InjectView(R.id.btnWeibo)
    Button btnWeibo;

    @InjectView(R.id.btnWeChat)
    Button btnWeChat;
    boolean binding;
    public LoginType selectedType = LoginType.qzone;
    LoginType loginType;
    User user;
    private Handler handler = new BindHandler(this);

    private void updateButton(Button btn, boolean isBound) {
        if (btn != null) {
            if (isBound) {
                btn.setText(R.string.boundSuccessText);
                btn.setBackgroundResource(R.drawable.bound_success_frame);
                btn.setTextColor(getResources().getColorStateList(R.color.bound_success_text_color));
            } else {
                btn.setText(R.string.bindText);
                btn.setTextColor(getResources().getColorStateList(R.color.bound_text_color));
                btn.setBackgroundResource(R.drawable.bound_bg_selector);
            }
        }
    }

    ClearCacheDialog loginDialog;

    private void showBindDialog(LoginType type) {
        if (loginDialog == null) {
            loginDialog = new ClearCacheDialog(BoundAccountActivity.this, getString
                    (R.string.bindingSdkName));
            loginDialog.setPositiveButton(getString(R.string.acceptText), new LoginDialogListener(this, type));
        }
        loginDialog.show();
    }

    private void updateBindState(LoginType type, boolean isBound) {
        switch (type) {
            case sina_weibo:
                updateButton(btnWeibo, isBound);
                break;
            case qzone:
                updateButton(btnQq, isBound);
                break;
            case weixin:
                updateButton(btnWeChat, isBound);
                break;
        }
    }

    private void initPresenter() {
        authListener = new AuthCallback(this);
    }

    private void attachPresenter() {
        if (BindingChecker.isWeChatBound(user)) {
            showBindDialog(LoginType.weixin);
        } else {
            ThirdLoginHelper.login(BoundAccountActivity.this, authListener, Wechat.NAME, LoginType.weixin);
        }
    }

    private AuthListener authListener;

    private void registerExitReceiver() {
        if (BindingChecker.isQqBound(user)) {
            showBindDialog(LoginType.qzone);
        } else {
            ThirdLoginHelper.login(BoundAccountActivity.this, authListener, QQ.NAME, LoginType.qzone);
        }
    }

    private void bindWeibo() {
        if (BindingChecker.isWeiboBound(user)) {
            showBindDialog(LoginType.sina_weibo);
        } else {
            ThirdLoginHelper.login(BoundAccountActivity.this, authListener, SinaWeibo.NAME, LoginType.sina_weibo);
        }
    }

    /**
     * 请求更新状态信息
     */
    final void refreshBinding() {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }

    public void refreshButtons() {
        if (user == null) {
            return;
        }

        if (BindingChecker.isQqBound(user)) {
            updateButton(btnQq, true);
        } else {
            updateButton(btnQq, false);
        }

        if (BindingChecker.isWeiboBound(user)) {
            updateButton(btnWeibo, true);
        } else {
            updateButton(btnWeibo, false);
        }

        if (BindingChecker.isWeChatBound(user)) {
            updateButton(btnWeChat, true);
        } else {
            updateButton(btnWeChat, false);
        }

        String regSourse = user.getReg_source();
        if (regSourse.equals(LoginType.qzone.toString())) {
            btnQq.setVisibility(View.GONE);
        } else if (regSourse.equals(LoginType.sina_weibo.toString())) {
            btnWeibo.setVisibility(View.GONE);
        } else if (regSourse.equals(LoginType.weixin.toString())) {
            btnWeChat.setVisibility(View.GONE);
        }
    }

    public void sendBindRequest(String open_id, String union_id, LoginType type, boolean isBound) {
        RequestParams params = new RequestParams();
        params.put("open_id", open_id);
        params.put("certified", type.toString());

        if (type == LoginType.weixin) {
            params.put("union_id", union_id);
        }

        String url = ApiUrls.bindUrl(user.get_id());
        Log.v("=====handleBound", "绑定或者解绑");
        HttpClient.post(getApplicationContext(), url, params, new BindResponseHandler(this, User.class, type, isBound));
    }

    @OnClick({R.id.btnQq, R.id.btnWeibo, R.id.btnWeChat})
    public void bound(View v) {
        switch (v.getId()) {
            case R.id.btnQq:
                selectedType = LoginType.qzone;
                registerExitReceiver();
                break;
            case R.id.btnWeibo:
                selectedType = LoginType.sina_weibo;
                bindWeibo();
                break;
            case R.id.btnWeChat:
                selectedType = LoginType.weixin;
                attachPresenter();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bound_account);
        ButterKnife.inject(this);
        setTitle(R.string.boundText);
        user = NetworkUtil.getUser();
        refreshButtons();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
