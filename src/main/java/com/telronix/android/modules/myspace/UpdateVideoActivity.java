/*
 * Lets the user post a recorded video with a description and location. onCreate opens the
 * recorder, and onActivityResult either stores the clip in mVideoInfo and enables the release
 * button, or closes the screen if recording did not succeed. A release click uploads the thumbnail
 * and then the video through UpdateUtil. Its success callback passes the upload keys through a
 * main-thread handler to updateToTelroNix, which builds a FootPrint and publishes it with
 * FishUpdateUtil. A publish success notifies UpdateUtil and returns the FootPrint as the "result"
 * extra.
 */
package com.telronix.android.modules.myspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.ossutil.UpdateUtil;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.entity.VideoInfo;
import com.telronix.android.modules.myspace.Util.UGCUpdateUtil.FishUpdateUtil;
import com.telronix.android.modules.myspace.Util.VideoRecorder.RecordResult;
import com.telronix.android.modules.myspace.Util.VideoRecorder.RecordUtil;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.InputUtil;
import com.telronix.android.utils.LocationUtil;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.views.LocationView;
import com.telronix.android.views.VideoPreview;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateVideoActivity extends BaseActivity {

    @InjectView(R.id.et_desc)
    EditText etDesc;
    @InjectView(R.id.lv_update_video)
    LocationView lvUpdateVideo;

    @InjectView(R.id.bt_release)
    Button btRelease;

    @InjectView(R.id.vp_update_video)
    VideoPreview vpUpdateVideo;

    /**
     * Ties the recorder launch in onCreate to the result check in onActivityResult.
     */
    private final int RequestCode = 0x24d;
    private Context mContext;
    /**
     * Null until a recording returns successfully; updateToOss uploads nothing while it is null.
     */
    private VideoInfo mVideoInfo;
    private UpdateUtil updateUtil;
    /**
     * Built in initUpdateListener and handed to UpdateUtil.getInstance on each release click.
     */
    private UpdateUtil.OnUpdaterListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_video);
        setTitle(R.string.update_video);
        mContext = this;
        ButterKnife.inject(this);
        initView();
        // Posts this event on the default EventBus before the recorder is opened.
        EventBus.getDefault().post(new PlayStateEvent(4));
        // The recording comes back through onActivityResult with this same request code.
        RecordUtil.getInstance(this).openRecord(RequestCode);
    }

    private void initView() {

        // 设置定位回调
        lvUpdateVideo.setListener(aMapLocation -> {
            address = LocationUtil.getLocationAdress(aMapLocation);
            locationModel = new LocationModel(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        });

        RxView.clicks(btRelease).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                aVoid -> updateToOss()
        );

        // The button stays disabled until init receives a recorded video. No text watcher is
        // attached here, so the description may be empty.
        updateEable(false);
        // Must run before any click, otherwise updateToOss would pass a null listener to
        // UpdateUtil.
        initUpdateListener();
        EditTextUtil.filterEmpty(etDesc, 15);
    }

    private void initUpdateListener() {
        listener = new UpdateUtil.OnUpdaterListener() {

            @Override
            public void success(List<String> keylist) {
                // Sends the keys through the handler so updateToTelroNix runs on the main
                // thread, where handler was created, and can read the views.
                Message message = Message.obtain();
                message.obj = keylist;
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void errPatch() {
                // Only shows a toast; the button stays enabled, so the upload can be retried.
                ToastUtils.show(mContext, R.string.update_ugc_err);
            }

            @Override
            public void quiteUpdate() {

            }
        };
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Unchecked cast of the list that the success callback put into msg.obj.
                List<String> keylist = (List<String>) msg.obj;
                updateToTelroNix(keylist);
            }
        }
    };

    private String address;
    private LocationModel locationModel;

    private void updateToTelroNix(List<String> key) {
        String title = etDesc.getText().toString().trim();
        // Needs at least two keys. Index 0 is the thumbnail and index 1 is the video, matching the
        // order updateToOss adds them. The duration is in whole seconds.
        FootPrint fishUpdateUGCEntity = FootPrint.getVideoEntity(address, locationModel,
                key.get(0), key.get(1), mVideoInfo.getDuration(), title);

        FishUpdateUtil.getInstance(mContext, new FishUpdateUtil.OnUpdateUgcListener() {
            @Override
            public void onSuccess(FootPrint footPrint) {
                // updateUtil is non-null here because updateToOss assigned it before starting the
                // upload that led to this callback.
                updateUtil.updateComplete();
                updateComplete(footPrint);
            }

            @Override
            public void onFailure(String msg) {
                // Only UpdateUtil is told about the failure; the screen stays open.
                updateUtil.updateFailure();
            }
        }).update(fishUpdateUGCEntity);
    }

    private void updateComplete(FootPrint response) {
        Intent intent = new Intent();
        intent.putExtra("result", response);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void updateToOss() {
        if (locationModel == null) {
            ToastUtils.show(mContext, R.string.location_err_toast);
        } else {
            // Without a recorded video a click does nothing. The button is disabled in that state
            // anyway.
            if (mVideoInfo != null) {

                // Stored in a field so the publish callbacks in updateToTelroNix can report
                // completion or failure back to it.
                updateUtil = UpdateUtil.getInstance(this, listener);

                List<UpdateBean> patchs = new ArrayList<>();

                UpdateBean updateBeanThum = new UpdateBean();
                updateBeanThum.setPatch(mVideoInfo.getThum());
                updateBeanThum.setUpdateType(UpdateType.JPG);

                UpdateBean updateBeanVideoPatch = new UpdateBean();
                updateBeanVideoPatch.setPatch(mVideoInfo.getVideoFile());
                updateBeanVideoPatch.setUpdateType(UpdateType.MP4);

                // Keep this order: updateToTelroNix takes the first key as the thumbnail and the
                // second as the video.
                patchs.add(updateBeanThum);
                patchs.add(updateBeanVideoPatch);

                updateUtil.update(patchs);
            }
        }
    }

    private void updateEable(boolean isCanUpdate) {
        btRelease.setEnabled(isCanUpdate);
        btRelease.setTextColor(getResources().getColor(isCanUpdate?
                R.color.main_color:R.color.gray_light));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == RequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                RecordResult result = new RecordResult(data);
                String videoFile = result.getPath();
                String[] thums = result.getThumbnail();
                // 时长由纳秒换算为秒
                int duration = (int) (result.getDuration()/1000000000L);

                // Only the first thumbnail is kept. The duration computed above truncates toward
                // zero, so 12,500,000,000 ns becomes 12 s.
                mVideoInfo = VideoInfo.getInstance()
                        .setVideoFile(videoFile).setDuration(duration).setThum(thums[0]);

                init(mVideoInfo);

            } else {
                // When the recorder returns any other result code, there is nothing to post, so
                // the screen closes.
                finish();
            }
        }
    }

    private void init(VideoInfo videoInfo) {
        if (videoInfo != null) {
            this.mVideoInfo = videoInfo;
            vpUpdateVideo.initData(mVideoInfo);
            // Enabling the button only after the preview is set up ties its enabled state to
            // mVideoInfo being present.
            updateEable(true);
        }
    }

    /**
     * Same keyboard handling as the text screen: a down event outside the focused input hides a
     * visible keyboard and is not dispatched, and all other events follow the usual dispatch
     * order.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean consume = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtil.isShouldHideInput(v, ev) && InputUtil.isKeyboardShown(
                    InputUtil.getRootView(this))) { // 点击EditView 隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else { // 事件传递继续执行;
                consume = super.dispatchTouchEvent(ev);
            }
        } else {
            consume = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return consume;
    }
}
