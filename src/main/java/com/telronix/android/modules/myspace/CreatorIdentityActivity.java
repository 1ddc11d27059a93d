/*
 * Collects a creator identity form and posts it to the server: name, phone, introduction and one
 * photo. After onCreate binds the views and builds the listener, submit validates the form and
 * passes the photo path to UpdateUtil. The success callback sends the key list through handler to
 * submitToTelroNix. That method posts the fields and, on success, returns RESULT_OK with a
 * post_request extra and finishes. The flow matches CreativeIdentityActivity, except that no job
 * is loaded, picked, checked or sent.
 */
package com.telronix.android.modules.myspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.ossutil.UpdateUtil;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoRequest;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreatorIdentityActivity extends BaseActivity {

    /**
     * Photo picker request code, checked in onActivityResult.
     */
    public static final int REQUEST_PHOTO_CODE = 852;
    public static final int CREATOR_REQUEST_CODE = 5862;

    @InjectView(R.id.edt_introduction)
    EditText edtIntroduction;
    @InjectView(R.id.edt_name)
    EditText edtName;
    @InjectView(R.id.edt_phone)
    EditText edtPhone;
    @InjectView(R.id.iv_add_avatar)
    ImageView ivAddAvatar;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;


    private Context mContext;

    /**
     * Path of the chosen photo; while it is null, submission is blocked until requestPhoto sets
     * it.
     */
    private String imageUrl;
    /**
     * Set only in submit; the post callbacks call it and need submit to have run.
     */
    private UpdateUtil updateUtil;

    /**
     * Bound to the thread that creates the activity. A message with what of 1 carries the key list
     * on to submitToTelroNix.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<String> data = (List<String>) msg.obj;
                submitToTelroNix(data);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.creator_identity);
        setContentView(R.layout.activity_creator_identity);
        mContext = this;
        // Needs setContentView first, and must run before initView uses the fields.
        ButterKnife.inject(this);
        initView();
        initUpdateListener();
    }

    /**
     * Reads the trimmed text at post time and uses data.get(0) as image, so an empty key list
     * would throw. Success completes the progress and finishes with RESULT_OK. A failure marks the
     * update failed, and an unrecognised status code stops it.
     */
    private void submitToTelroNix(List<String> data) {
        String url = ApiBuilderNew.postCreatorIdentity();
        FRequestParams params = new FRequestParams();
        params.put("description", edtIntroduction.getText().toString().trim());
        params.put("image", data.get(0));
        params.put("name", edtName.getText().toString().trim());
        params.put("tel", edtPhone.getText().toString().trim());

        FHttpClient.post(mContext, url, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                updateUtil.updateComplete();
                Intent intent = new Intent();
                intent.putExtra("post_request","post_success");
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                updateUtil.updateFailure();
            }

            @Override
            public void onFailureWithUnKnownCode(int statusCode, String message) {
                updateUtil.stopUpdate();
            }
        });
    }

    /**
     * Assigned in onCreate, before any click can reach submit, which hands it to UpdateUtil.
     */
    private UpdateUtil.OnUpdaterListener listener;

    private void initUpdateListener() {
        listener = new UpdateUtil.OnUpdaterListener() {
            @Override
            public void success(List<String> keylist) {
                Message message = Message.obtain();
                message.obj = keylist;
                message.what = 1;
                handler.sendMessage(message);

            }

            @Override
            public void errPatch() {
                ToastUtils.show(mContext, R.string.update_ugc_err);
            }


            @Override
            public void quiteUpdate() {

            }
        };
    }

    private void initView() {

        // Both buttons drop repeat clicks within 500 ms of an accepted one, so a quick double tap
        // starts only one action.
        RxView.clicks(ivAddAvatar).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> chosePhoto());

        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> submit());

        EditTextUtil.filterEmpty(edtName, 15);
        EditTextUtil.filterEmpty(edtPhone, 15);
        EditTextUtil.filterEmpty(edtIntroduction, 200);
    }

    /**
     * Starts the update only after validation passes, fetching the UpdateUtil instance with this
     * listener each time.
     */
    private void submit() {

        if (isCompleteInformation()) {
            updateUtil = UpdateUtil.getInstance(this, listener);
            updateUtil.setProgressDialog(getResources().getString(R.string.submiting), getResources().getString(R.string.cancel), getResources().getString(R.string.re_submit));
            UpdateBean updateBean = new UpdateBean();
            updateBean.setPatch(imageUrl);
            updateBean.setUpdateType(UpdateType.JPG);
            updateUtil.update(updateBean);

        }
    }

    /**
     * Checks name, phone, introduction, then photo, toasting only the first missing item. Returns
     * true only when all four are present.
     */
    private boolean isCompleteInformation() {
        boolean complete = false;
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_name);
        } else if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_phone_number);
        } else if (TextUtils.isEmpty(edtIntroduction.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_phone_introduction);
        } else if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show(mContext, R.string.please_update_your_photo);
        } else {
            complete = true;
        }
        return complete;
    }

    private void chosePhoto() {
        PhotoRequest.getInstance(this).setCount(1).getPhoto(REQUEST_PHOTO_CODE);
    }

    /**
     * Acts only on RESULT_OK for the photo request, and takes the first path of select_result,
     * which must be non-empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO_CODE && resultCode == RESULT_OK) {
            ArrayList<String> strings = data.getStringArrayListExtra("select_result");
            requestPhoto(strings.get(0));
        }
    }

    /**
     * Keeps the path for the later update and shows it as a file URI preview in the avatar view.
     */
    private void requestPhoto(String path) {
        this.imageUrl = path;
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imageUrl), ivAddAvatar);
    }
}
