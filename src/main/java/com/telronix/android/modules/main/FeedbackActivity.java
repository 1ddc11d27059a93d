/*
 * Collects feedback text, limited to maxCount characters, plus an unchecked contact field, and
 * hands the enable check and the actual submission to a presenter callback. The presenter made in
 * setPresenter supplies its FeedbackUiCallback through setUiCallback. Each text change calls
 * chkEnableSubmit, and the presenter answers through setEnableSubmit, which refreshes the submit
 * item. Submitting shows a loading dialog and passes content and contact to the callback;
 * hideLoading and onFinished are the presenter's hooks to close the dialog and the screen.
 */
package com.telronix.android.modules.main;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.duanqu.qupai.utils.ToastUtils;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.mvp.presenter.FeedbackPresenter;
import com.telronix.android.mvp.ui.FeedbackUi;
import com.telronix.android.mvp.ui.callback.FeedbackUiCallback;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.LimitEditText;

/**
 * 意见反馈.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackUi {
    @InjectView(R.id.et_content)
    LimitEditText etContent;
    @InjectView(R.id.tv_max_count)
    TextView tvMaxCount;
    @InjectView(R.id.et_contact)
    EditText etContact;

    private FeedbackUiCallback mCallback;

    /**
     * One limit drives both the empty-input filter and the remaining-character count.
     */
    private int maxCount = 500;// 反馈最大字数
    private boolean enableSubmit = false;// 是否可提交
    private Dialog dialogLoading; // 等待弹出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.inject(this);
        initViews();
        setTitle(R.string.feedback_title);

    }

    @Override
    public Presenter setPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    public void setUiCallback(FeedbackUiCallback feedbackCallback) {
        mCallback = feedbackCallback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, 0, R.string.subimt)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The submit item is enabled only when the presenter allows it, and its icon turns gray
        // when disabled.
        menu.findItem(0).setEnabled(enableSubmit);
        if (enableSubmit) {
            menu.findItem(0).setIcon(R.drawable.ic_action_model_close);
        } else {
            menu.findItem(0).setIcon(R.drawable.ic_action_model_close_gray);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 0:
                // Even when the item is enabled, blank content after trimming shows a hint toast
                // instead of submitting.
                if (validateInput()) {
                    submit();
                }
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        EditTextUtil.filterEmpty(etContent, maxCount);
        etContent.setLimitMaxLength(maxCount);
        etContent.setMyTextChangedListener(new LimitEditText.MyTextChangedListener() {

            @Override
            public void remaindLength(int l) {
                // Shows the remaining character count as a bare number, for example "480" after 20
                // characters.
                tvMaxCount.setText(l + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Relies on mCallback having been set through setUiCallback before the first text
                // change.
                mCallback.chkEnableSubmit(etContent.getText().toString());

            }
        });

    }

    public void submit() {
        // The loading dialog is created on the first submit and reused afterwards.
        if (dialogLoading == null) {
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(this);
        }
        dialogLoading.show();
        mCallback.submit(getApplicationContext(), etContent.getText().toString(), etContact.getText().toString());
    }


    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void hideLoading() {
        // Assumes submit has already created dialogLoading.
        dialogLoading.dismiss();
    }

    @Override
    public void setEnableSubmit(boolean enable) {
        enableSubmit = enable;
        invalidateOptionsMenu();
    }

    private boolean validateInput() {
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.showToast(this, R.string.feedback_content_hint);
            return false;
        }

        return true;
    }
}
