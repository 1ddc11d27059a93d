/*
 * Lets the logged-in user link QQ, Weibo or WeChat to their account and shows whether each one is
 * linked. onCreate reads the user from LoginManager, styles the buttons from it and creates the
 * auth listener. A click records selectedType. It then either shows a dialog when that account is
 * already linked, or starts a third-party login through ThridLogin with that listener.
 * sendBindRequest posts the change to the user-modify API, and refreshBinding sends message 1 to
 * the BindHandler.
 */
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
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.User;
import com.telronix.android.enums.LoginType;
import com.telronix.android.modules.thridlogin.FsAuthListener;
import com.telronix.android.modules.thridlogin.ThridLogin;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.BoundUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.loopj.android.http.RequestParams;

public class BoundAccountActivity extends BaseActivity {
    @InjectView(R.id.btnQq)
    Button btnQq;

    @InjectView(R.id.btnWeibo)
    Button btnWeibo;

    @InjectView(R.id.btnWeChat)
    Button btnWeChat;
    boolean binding;
    /**
     * bound sets this before each dialog or login starts, so it names the account type of the
     * latest tap; it stays qzone until the first tap.
     */
    public LoginType selectedType = LoginType.qzone;
    LoginType loginType;
    User user;
    private Handler handler = new BindHandler(this);

    /**
     * Null buttons are skipped; a bound button gets the success text, frame and colour, and an
     * unbound one gets the bind text, colour and selector.
     */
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

    FishDialog loginDialog;

    private void showBindDialog(LoginType type) {
        if (loginDialog == null) {
            loginDialog = new FishDialog(BoundAccountActivity.this, getString
                    (R.string.bindingSdkName));
            loginDialog.setPositiveButton(getString(R.string.acceptText), new LoginDialogListener(this, type));
        }
        loginDialog.show();
    }

    void updateBindState(LoginType type, boolean isBound) {
        // Types other than these three leave every button unchanged.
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
        // This must run before any button click, since every login call passes authListener;
        // onCreate runs it last.
        authListener = new AuthCallback(this);
    }

    private void attachPresenter() {
        // If WeChat is already linked, the dialog is shown; otherwise the WeChat login starts and
        // reports to authListener.
        if (BoundUtils.isBoundedWeChat(user)) {
            showBindDialog(LoginType.weixin);
        } else {
            ThridLogin.login(BoundAccountActivity.this, authListener, Wechat.NAME, LoginType.weixin);
        }
    }

    private FsAuthListener authListener;

    private void registerExitReceiver() {
        // The same pattern as the WeChat path, applied to QQ.
        if (BoundUtils.isBoundedQq(user)) {
            showBindDialog(LoginType.qzone);
        } else {
            ThridLogin.login(BoundAccountActivity.this, authListener, QQ.NAME, LoginType.qzone);
        }
    }

    private void bindWeibo() {
        if (BoundUtils.isBoundedSinaWeibo(user)) {
            showBindDialog(LoginType.sina_weibo);
        } else {
            ThridLogin.login(BoundAccountActivity.this, authListener, SinaWeibo.NAME, LoginType.sina_weibo);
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
        // Without a logged-in user the buttons keep their layout defaults.
        if (user == null) {
            return;
        }

        if (BoundUtils.isBoundedQq(user)) {
            updateButton(btnQq, true);
        } else {
            updateButton(btnQq, false);
        }

        if (BoundUtils.isBoundedSinaWeibo(user)) {
            updateButton(btnWeibo, true);
        } else {
            updateButton(btnWeibo, false);
        }

        if (BoundUtils.isBoundedWeChat(user)) {
            updateButton(btnWeChat, true);
        } else {
            updateButton(btnWeChat, false);
        }

        // The button for the account type the user registered with is hidden; for example, a
        // reg_source equal to LoginType.weixin's string hides WeChat and leaves the other two
        // visible.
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

        // Only WeChat links send union_id; the other types send just open_id and the certified
        // type.
        if (type == LoginType.weixin) {
            params.put("union_id", union_id);
        }

        String url = ApiBuilderNew.getApiHandleModifyUser(user.get_id());
        Log.v("=====handleBound", "绑定或者解绑");
        // User.class, the type and isBound all go to a BindResponseHandler for this activity.
        FHttpClient.post(getApplicationContext(), url, params, new BindResponseHandler(this, User.class, type, isBound));
    }

    @OnClick({R.id.btnQq, R.id.btnWeibo, R.id.btnWeChat})
    public void bound(View v) {
        // The clicked id picks the type, and each branch stores selectedType before calling the
        // path that checks for an existing link.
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
        // user must be loaded before refreshButtons, which returns early when user is null.
        user = LoginManager.getUser();
        refreshButtons();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
