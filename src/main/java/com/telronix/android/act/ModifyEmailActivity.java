/*
 * Lets the user set or change the account email. Typing in either field re-evaluates canSubmit and
 * rebuilds the options menu, whose single submit item is enabled and given an icon to match.
 * Selecting it runs submitEmail. That method needs initPresenter's email checks to pass and a
 * current user, then posts the email and password to that user's modify-email URL with a
 * ModifyEmailCallback.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.entity.User;
import com.telronix.android.util.ApiUrls;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.http.HttpClient;
import com.beldania.common.b.h;
import com.beldania.common.b.j;
import com.beldania.common.b.k;
import com.loopj.android.http.RequestParams;

public class ModifyEmailActivity extends BaseActivity implements TextWatcher {

    /**
     * Read by onPrepareOptionsMenu; only afterTextChanged changes it.
     */
    private boolean canSubmit = false;

    private EditText etEmail;

    EditText etPassword;

    ImageView ivClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_email);

        attachPresenter();

        // The title depends on h.a applied to the current user's email; with no current user, the
        // second title is used.
        if(NetworkUtil.getCurrentUser() != null && h.a(NetworkUtil.getCurrentUser().getEmail())){
            setTitle("设置邮箱");
        }else{
            setTitle("修改邮箱");
        }
    }

    private void attachPresenter() {
        etEmail = (EditText) findViewById(R.id.et_email);
        // Combining the class and variation flags gives a plain text field with the email keyboard
        // variant.
        etEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        etPassword = (EditText)findViewById(R.id.et_password);
        etEmail.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        ivClear = (ImageView)findViewById(R.id.iv_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnTouchListener(new ClearTouchListener(this));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shared by both fields, so it re-reads both fields instead of using s.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the trimmed password, not the email, so one non-space character
        // is enough to show it.
        if(etPassword.getText().toString().trim().length() > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }

        // Submitting needs a trimmed password of at least 6 characters and a non-empty trimmed
        // email; for example, a password of abcde keeps the item disabled even when an email is
        // typed.
        if(etPassword.getText().toString().trim().length() < 6 ||
                etEmail.getText().toString().trim().length() == 0){
            canSubmit = false;
        }else {
            canSubmit = true;
        }
        // Makes onPrepareOptionsMenu run again so the item's enabled state and icon follow
        // canSubmit.
        invalidateOptionsMenu();
    }

    public void submitEmail() {
        // The email check runs first, so an invalid email reports its error even when no user is
        // signed in.
        if (initPresenter() && NetworkUtil.getCurrentUser() != null) {
            RequestParams params = new RequestParams();
            params.put("email", etEmail.getText().toString().trim());
            params.put("password", etPassword.getText().toString().trim());
            String url = ApiUrls.getModifyEmailUrl(NetworkUtil.getCurrentUser().get_id());
            Log.v("=====modifyPassword", "绑定邮箱");
            ModifyEmailCallback callback = new ModifyEmailCallback(this, User.class);
            HttpClient.post(getApplicationContext(), url, params, callback);
        }
    }

    /**
     * Returns true only when k.a accepts the untrimmed email and it contains no space; otherwise
     * it passes the matching error string to j.a and returns false.
     */
    public boolean initPresenter() {
        boolean ret = false;
        if (!k.a(etEmail.getText().toString())) {
            j.a(getApplicationContext(), getString(R.string.error_invalid_email));
        } else if (etEmail.getText().toString().indexOf(" ") != -1) {
            j.a(getApplicationContext(), getString(R.string.error_invalid_blank));
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 is the id onPrepareOptionsMenu and onOptionsItemSelected look up.
        menu.add(0, 1, 1, R.string.submit).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(1).setEnabled(canSubmit);
        if(canSubmit){
            menu.findItem(1).setIcon(R.drawable.bar_confirm);
        }else{
            menu.findItem(1).setIcon(R.drawable.bar_confirm_disabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // A disabled item cannot be selected, so this runs only while canSubmit holds and the
            // length rules are met.
            case 1: {
                submitEmail();
            }
            break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
