/*
 * Lets the user post a text-only footprint tagged with the current location. onCreate inflates the
 * layout, binds the views and calls initView. initView wires a location callback, a text watcher
 * that enables the release button, and a throttled click handler. A click publishes through
 * FishUpdateUtil, but only after a location fix has arrived. On success the returned FootPrint
 * goes back to the caller as the "result" extra with RESULT_OK, and the screen closes.
 */
package com.telronix.android.modules.myspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.modules.myspace.Util.UGCUpdateUtil.FishUpdateUtil;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.InputUtil;
import com.telronix.android.utils.LocationUtil;
import com.telronix.android.views.LocationView;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

public class UpdateTextActivity extends BaseActivity{

    @InjectView(R.id.et_desc)
    EditText etDesc;

    @InjectView(R.id.bt_release)
    Button btRelease;

    @InjectView(R.id.lv_update_text)
    LocationView lvUpdateText;
    /**
     * Stays null until the first location fix, and while it is null publishing is refused with a
     * toast.
     */
    private LocationModel locationModel;
    private String address;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_text);
        setTitle(R.string.update_text);
        mContext = this;
        // Must run after setContentView and before initView, because initView dereferences the
        // bound view fields.
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {

        // 设置定位回调
        lvUpdateText.setListener(aMapLocation -> {
            // Each location fix overwrites both fields; a non-null locationModel is what lets
            // updateToTelroNix publish.
            address = LocationUtil.getLocationAdress(aMapLocation);
            locationModel = new LocationModel(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        });

        etDesc.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the sequence handed to beforeTextChanged, and afterTextChanged tests its
                // length instead of s.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty saved sequence enables the button; an empty one greys it out and
                // disables it.
                if (temp.length() > 0) {
                    updateEable(true);
                } else {
                    updateEable(false);
                }
            }
        });


        // throttleFirst lets through only the first click in each 500 ms window. Taps at 0 ms and
        // 300 ms therefore publish once, not twice.
        RxView.clicks(btRelease).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                aVoid -> updateToTelroNix()
        );

        // The button starts disabled, before any text has been typed.
        updateEable(false);

        // 限制不能输入空格
        EditTextUtil.filterEmpty(etDesc, 200);
    }

    /**
     * 点击发布按钮发布说说
     */
    private void updateToTelroNix() {
        // Both address and locationModel are assigned in the same location callback, so a non-null
        // locationModel means an address has already been stored.
        if (locationModel == null) {
            ToastUtils.show(mContext, R.string.location_err_toast);
        } else {
            // Leading and trailing whitespace is trimmed before the text becomes the footprint's
            // title.
            String title = etDesc.getText().toString().trim();
            FootPrint fishUpdateUGCEntity = FootPrint.getTextEntity(address, locationModel, title);

            // 更新说说
            FishUpdateUtil.getInstance(mContext, new FishUpdateUtil.OnUpdateUgcListener() {
                @Override
                public void onSuccess(FootPrint footPrint) {
                    updateComplete(footPrint);
                }

                @Override
                public void onFailure(String msg) {
                    // The failure message is not shown; the screen stays open, so the user can tap
                    // release again.
                    ToastUtils.show(mContext, R.string.update_text_failure);
                }
            }).update(fishUpdateUGCEntity);
        }
    }

    /**
     * 上传说说成功后返回结果并关闭页面
     * @param footPrint  上传说说成功后返回的实体
     */
    private void updateComplete(FootPrint footPrint) {
        // Hands the published FootPrint to the caller under the "result" key and then finishes.
        // The caller must read it in its onActivityResult.
        Intent intent = new Intent();
        intent.putExtra("result", footPrint);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 根据用户是否输入控制上传按钮是否可点击
     */
    private void updateEable(boolean isCanUpdate) {
        // Changes enabled state and text colour together, so a disabled button always looks grey.
        btRelease.setEnabled(isCanUpdate);
        btRelease.setTextColor(getResources().getColor(isCanUpdate?
                R.color.main_color : R.color.gray_light));
    }

    /**
     * 键盘与EditText处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returned when the tap only dismisses the keyboard, which tells the framework the event
        // was not consumed.
        boolean consume = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a down event can trigger hiding the keyboard. InputUtil decides whether the
            // touch falls outside the focused input, and hiding is skipped if no keyboard is
            // showing.
            if (InputUtil.isShouldHideInput(v, ev) && InputUtil.isKeyboardShown(
                    InputUtil.getRootView(this))) { // 点击EditView 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The down event that hides the keyboard is not dispatched further, so that
                    // tap does nothing else on screen.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else { // 事件传递继续执行;
                consume = super.dispatchTouchEvent(ev);
            }
        } else {
            // Every other action goes straight to the window and falls back to onTouchEvent. This
            // is the same order Activity.dispatchTouchEvent uses for non-down events.
            consume = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return consume;
    }
}
