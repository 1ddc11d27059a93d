/*
 * Screen that sets or changes the current user's email, confirmed with the account password. The
 * shared TextWatcher recomputes actionEnable on every edit and invalidates the menu, which causes
 * onPrepareOptionsMenu to enable or grey out the save item. Tapping save runs modifyPassword,
 * which validates the email and PUTs the email and password to the user's email endpoint. On
 * success it stores the returned User and closes. Holding the eye icon unmasks the password until
 * the finger lifts.
 */
package com.telronix.android.modules.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.User;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.ToastUtils;
import com.beldania.common.utils.ValidateUtils;
import com.loopj.android.http.RequestParams;

public class ModifyEmailActivity extends BaseActivity implements TextWatcher {

    /**
     * Menu item id shared by onCreateOptionsMenu, onPrepareOptionsMenu and onOptionsItemSelected.
     */
    private static final int ACTION_SUBMIT = 1;
    private EditText etEmail;
    private EditText etPassword;
    private ImageView ivShowPassword;

    /**
     * Written only in afterTextChanged and read in onPrepareOptionsMenu. It starts false, so save
     * is disabled until the user types.
     */
    private boolean actionEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);
        initViews();
        // An empty or null email gives the "set email" title. Any existing email, or no logged-in
        // user, gives the "change email" title.
        if(LoginManager.getUser() != null && StringUtils.isEmptyOrNull(LoginManager.getUser().getEmail())){
            setTitle("设置邮箱");
        }else {
            setTitle("修改邮箱");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, ACTION_SUBMIT, 1, R.string.save).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The state set by the last afterTextChanged decides both the enabled flag and which icon
        // is shown.
        menu.findItem(ACTION_SUBMIT).setEnabled(actionEnable);
        if (actionEnable) {
            menu.findItem(ACTION_SUBMIT).setIcon(
                    R.drawable.ic_action_model_close);
        } else {
            menu.findItem(ACTION_SUBMIT).setIcon(
                    R.drawable.ic_action_model_close_gray);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SUBMIT:
                // Despite its name, modifyPassword submits the email change.
                modifyPassword();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        etEmail = (EditText) findViewById(R.id.et_email);
        // This replaces the whole input type with the email variation flag and
        // TYPE_CLASS_TEXT.
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etPassword = (EditText) findViewById(R.id.et_password);
        // One watcher serves both fields, so editing either one re-evaluates the save button.
        etEmail.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        ivShowPassword = (ImageView) findViewById(R.id.btn_show_password);
        // Hidden until afterTextChanged sees non-blank password text.
        ivShowPassword.setVisibility(View.GONE);
        ivShowPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Press-and-hold reveal: DOWN unmasks, UP or CANCEL masks again. Nothing changes
                // while the field is empty. After each type change the cursor is put back at the
                // end of the text.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!StringUtils.isEmptyOrNull(etPassword.getText()
                                .toString())) {
                            etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            etPassword.setSelection(etPassword.getText()
                                    .length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_s);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!StringUtils.isEmptyOrNull(etPassword.getText()
                                .toString())) {
                            etPassword
                                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                            InputType.TYPE_CLASS_TEXT);
                            etPassword.setSelection(etPassword.getText()
                                    .length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_n);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (!StringUtils.isEmptyOrNull(etPassword.getText()
                                .toString())) {
                            etPassword
                                    .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                                            InputType.TYPE_CLASS_TEXT);
                            etPassword.setSelection(etPassword.getText()
                                    .length());
                            ivShowPassword
                                    .setImageResource(R.drawable.icon_reg_show_password_n);
                        }
                        break;
                    // Other actions are not consumed and return false.
                    default:
                        return false;
                }
                // Consuming DOWN is what makes the later UP or CANCEL reach this listener, so the
                // password gets masked again.
                return true;
            }
        });
    }

    /**
     * Does nothing when validation fails or no user is logged in. The email and password are both
     * trimmed before sending.
     */
    public void modifyPassword() {
        if (validateInput()) {
            if (LoginManager.getUser() != null) {
                RequestParams params = new RequestParams();
                params.put("email", etEmail.getText().toString().trim());
                String password = etPassword.getText().toString().trim();
                params.put("password",password);

                // The endpoint is built from the logged-in user's _id, so it targets the current
                // account.
                String url = ApiBuilderNew.setApiEmailUser(LoginManager
                        .getUser().get_id());
                Log.v("=====modifyPassword", "绑定邮箱" );
                FHttpClient.put(getApplicationContext(), url, params,
                        new JsonResponseHandler<User>(User.class) {
                            @Override
                            public void onSuccess(User result) {

                                if (null != result) {
                                    // The server's User replaces the stored one, so the new email
                                    // is visible to the rest of the app.
                                    LoginManager.setUser(getApplicationContext(),
                                            result);
                                    ToastUtils.show(getApplicationContext(),
                                            R.string.modify_su);
                                    finish();
                                }
                            }

                        });

            }
        }
    }

    /**
     * Only the email is checked here: first its format on the raw text, then for any space. The
     * password's 6-character minimum is enforced only through the disabled save item.
     */
    public boolean validateInput() {
        boolean valid = false;
        if (!ValidateUtils.isEmail(etEmail.getText().toString())) {
            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_email_error));
        } else if (etEmail.getText().toString().indexOf(" ") != -1) {
            ToastUtils.show(getApplicationContext(),
                    getString(R.string.user_email_has_Blank));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The eye icon shows once the trimmed password is non-empty.
        if (etPassword.getText().toString().trim().length() > 0) {
            ivShowPassword.setVisibility(View.VISIBLE);
        } else {
            ivShowPassword.setVisibility(View.GONE);
        }

        // Example: password "abc123" (6 chars) plus any non-blank email enables save. "abc12"
        // keeps it disabled. The email format is checked only when save is tapped.
        if(etPassword.getText().toString().trim().length() >= 6
                && etEmail.getText().toString().trim().length()!=0){
            actionEnable=true;
        }else{
            actionEnable=false;
        }
        // Makes the system call onPrepareOptionsMenu again, so the new actionEnable takes effect.
        invalidateOptionsMenu();
    }

}
