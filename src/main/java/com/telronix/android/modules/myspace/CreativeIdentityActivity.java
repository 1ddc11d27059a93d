/*
 * Collects a creative identity form and posts it to the server: name, phone, introduction, a job
 * chosen from a list the server supplies, and one photo. onCreate binds the views, wires throttled
 * clicks, starts loading the job list and builds the update listener. Submit validates the form,
 * then hands the photo's local path to UpdateUtil. UpdateUtil's success callback sends the
 * returned key list through handler to submitToTelroNix. A successful post returns RESULT_OK with
 * a post_request extra and finishes the activity.
 */
package com.telronix.android.modules.myspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.ossutil.UpdateUtil;
import com.telronix.android.entity.JobType;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.modules.myspace.Util.PhotoUtil.PhotoRequest;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CreativeIdentityActivity extends BaseActivity {

    /**
     * Request code sent with the photo picker and matched in onActivityResult;
     * CreatorIdentityActivity uses the same value.
     */
    public static final int REQUEST_PHOTO_CODE = 852;
    public static final int CREATIVE_REQUEST_CODE = 5863;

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
    @InjectView(R.id.spinner_job)
    MaterialBetterSpinner spinnerJob;
    @InjectView(R.id.tv_job)
    TextView tvJob;


    private Context mContext;

    /**
     * Local path of the picked photo, set only by requestPhoto; while it is null, validation
     * refuses to submit.
     */
    private String imageUrl;
    /**
     * Assigned only in submit, so the response callbacks in submitToTelroNix rely on submit having
     * run first.
     */
    private UpdateUtil updateUtil;
    /**
     * Job name picked from the spinner; it stays null until the user picks one, and validation
     * rejects that.
     */
    private String job;

    /**
     * Created on the thread that constructs the activity, so the update result is handled there.
     * Only what == 1 triggers the post; any other message is ignored.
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
        setTitle(R.string.creative_identity);
        setContentView(R.layout.activity_creative_identity);
        mContext = this;
        // Must follow setContentView so the views exist, and must precede initView, which
        // subscribes to the bound fields.
        ButterKnife.inject(this);
        initView();
        initJobType();
        initUpdateListener();
    }

    /**
     * Loads the job names for the spinner. A null result or any failure issues the same request
     * again at once, with no delay or count limit, until a non-null result arrives.
     */
    private void initJobType() {
        final String url = ApiBuilderNew.getJobType();
        FHttpClient.get(mContext, url, null, new JsonResponseHandler<JobType>(JobType.class) {

            @Override
            public void onSuccess(JobType result) {
                super.onSuccess(result);
                if (result != null) {
                    initJobSpinner(result);
                } else {
                    initJobType();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                initJobType();
            }

            @Override
            public void onOrigin(String json) {
                super.onOrigin(json);
            }
        });
    }

    /**
     * The click listener captures this copied list, so a clicked position indexes the same list
     * the adapter shows.
     */
    private void initJobSpinner(JobType result) {
        final List<String> list = new ArrayList<>();
        for (String job : result.getItems()) {
            list.add(job);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerJob.setAdapter(adapter);

        spinnerJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is kept in job, for validation and the post, and in tvJob. tvJob's
                // color switches to gray_dark to show that a value has been chosen.
                job = list.get(position);
                tvJob.setText(list.get(position));
                tvJob.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
            }
        });
    }

    /**
     * Posts the form, using the first entry of the key list as image, so data must hold at least
     * one entry. The text fields are read and trimmed here, after the update, so edits made while
     * it runs are sent. Success completes the UpdateUtil progress and returns to the caller. A
     * known failure calls updateFailure, and an unknown status code stops the update.
     */
    private void submitToTelroNix(List<String> data) {
        String url = ApiBuilderNew.postCreativeIdentity();
        FRequestParams params = new FRequestParams();
        params.put("description", edtIntroduction.getText().toString().trim());
        params.put("image", data.get(0));
        params.put("name", edtName.getText().toString().trim());
        params.put("tel", edtPhone.getText().toString().trim());
        params.put("jobTitle",job);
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
     * Built in onCreate and passed to UpdateUtil on each submit; success routes the keys through
     * handler rather than posting directly.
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

        // throttleFirst passes the first click and drops any within the next 500 ms. For example,
        // taps at 0, 200 and 600 ms open the picker at 0 and 600 only.
        RxView.clicks(ivAddAvatar).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> chosePhoto());

        RxView.clicks(tvSubmit).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> submit());

        EditTextUtil.filterEmpty(edtName, 15);
        EditTextUtil.filterEmpty(edtPhone, 15);
        EditTextUtil.filterEmpty(edtIntroduction, 200);
    }

    /**
     * Continues only when validation passes. It then fetches the UpdateUtil instance with this
     * listener, sets the dialog texts and starts an update of the photo path, typed as JPG.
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
     * Checks name, phone, job, introduction and photo in that order, and toasts only the first
     * gap. With an empty name and no photo, the user sees only the name prompt. Returns true only
     * when all five are present.
     */
    private boolean isCompleteInformation() {
        boolean complete = false;
        if (TextUtils.isEmpty(edtName.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_name);
        } else if (TextUtils.isEmpty(edtPhone.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_phone_number);
        } else if (job == null|| TextUtils.isEmpty(job)) {
            ToastUtils.show(mContext, R.string.please_chose_your_job);
        } else if(TextUtils.isEmpty(edtIntroduction.getText().toString().trim())) {
            ToastUtils.show(mContext, R.string.please_input_your_phone_introduction);
        }else if (imageUrl ==null|| TextUtils.isEmpty(imageUrl)) {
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
     * Handles only a RESULT_OK reply to the photo request. It uses the first path in
     * select_result, so that list must be non-empty.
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
     * Stores the path and previews it by wrapping it as a file URI for ImageLoader; a later pick
     * replaces the earlier one.
     */
    private void requestPhoto(String path) {
        this.imageUrl = path;
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imageUrl), ivAddAvatar);
    }
}
