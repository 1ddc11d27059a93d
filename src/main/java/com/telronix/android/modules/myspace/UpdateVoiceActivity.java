/*
 * Records a voice clip while the record button is held, plays it back on request, and uploads it
 * with a location and a description. A touch on ivRecord calls record, which writes to a new .m4a
 * cache file and starts a UIThread that posts one tick per second to UIHandler. Releasing the
 * touch calls stopRecord, whose delayed CMD_STOP marks the clip as recorded and enables the
 * release button. Release needs a located position; it uploads the file through UpdateUtil, then
 * handler passes the returned key to updateToTelroNix, which posts a FootPrint and returns it as
 * the activity result. The fields mState, patch and length are shared by all these steps.
 */
package com.telronix.android.modules.myspace;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.ossutil.UpdateUtil;
import com.telronix.android.entity.FootPrint;
import com.telronix.android.entity.LocationModel;
import com.telronix.android.entity.UpdateBean;
import com.telronix.android.entity.UpdateType;
import com.telronix.android.modules.myspace.Util.UGCUpdateUtil.FishUpdateUtil;
import com.telronix.android.modules.myspace.Util.VoiceRecorder.ErrorCode;
import com.telronix.android.modules.myspace.Util.VoiceRecorder.MediaRecordUtil;
import com.telronix.android.utils.CommUtil;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.EditTextUtil;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.InputUtil;
import com.telronix.android.utils.LocationUtil;
import com.telronix.android.utils.VoiceCloudPlayer;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.views.LocationView;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能说明:发布录音
 * <p/>
 */
public class UpdateVoiceActivity extends BaseActivity {

    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.iv_play_animation)
    ImageView ivPlayAnimation;
    @InjectView(R.id.lv_location)
    LocationView lvLocation;
    @InjectView(R.id.voice_display_speaker)
    ImageView voiceDisplaySpeaker;
    @InjectView(R.id.et_desc)
    EditText etDesc;
    @InjectView(R.id.ll_voice_play)
    LinearLayout llVoicePlay;
    @InjectView(R.id.iv_record)
    ImageView ivRecord;
    @InjectView(R.id.bt_release)
    Button btRelease;
    @InjectView(R.id.tv_prompt)
    TextView tvPrompt;

    private final String TAG = UpdateVoiceActivity.class.getName();
    private Context mContext;
    /**
     * Resting Y of tvPrompt, captured after the first layout. The record animations move the
     * prompt between this value and 12dp above it, and it stays 0 until layout has happened.
     */
    private float tvPromptY = 0;

    private AnimationDrawable speakerAnim;
    /**
     * Player for the current clip. It is created on the first playback and reused afterwards, and
     * stopMp closes it and sets it back to null.
     */
    private VoiceCloudPlayer mp;
    /**
     * Longest recording in seconds. UIHandler stops recording at the first tick above this value,
     * so a clip reaches at most 120 counted seconds.
     */
    private int LONGEST_TIME = 120;


    /**
     * Set to true only by the CMD_STOP handler and reset on each touch down; playWithCheckRecord
     * does nothing while it is false.
     */
    private boolean isRecord = false; // 是否录制过音频
    /**
     * The delayed CMD_STOP checks this flag, so a stop message from an earlier press is ignored
     * when a new recording starts within the 1 s delay.
     */
    private boolean isRecording = false; // 是否正在录制
    /**
     * Retry budget for playback when the file is not there yet. It goes down by one per retry and
     * is not restored anywhere in this class.
     */
    private int playRecordCount = 2;
    /**
     * alpha pulses ivPlayAnimation while recording; alpha1 sets it back to full opacity after the
     * pulse ends.
     */
    ObjectAnimator alpha, alpha1;

    /**
     * Path of the current recording. Each record call replaces it with a new cache path, and the
     * previous file is deleted at that point and in onDestroy.
     */
    private String patch;
    /**
     * Clip length in whole seconds, taken from the last tick at or under LONGEST_TIME and sent
     * with the upload.
     */
    private int length;

    /**
     * address and locationModel are filled by the LocationView callback, and updateToOss refuses
     * to upload while locationModel is null.
     */
    private String address;
    private LocationModel locationModel;
    private UpdateUtil updateUtil;
    private UpdateUtil.OnUpdaterListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_record);
        mContext = this;
        ButterKnife.inject(this);
        // Release starts disabled because no clip exists yet.
        updateEable(false);
        setTitle(R.string.update_voice);
        initView();
        initUpdateListener();
        initRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still in progress (mState not -1) is stopped before its file is deleted
        // below.
        if (mState != -1) {
            MediaRecordUtil.getInstance().stopRecordAndFile();
            mState = -1;
        }
        if (uiThread != null) {
            uiThread.stopThread();
        }
        // Drops pending ticks and delayed stop messages so none of them reach the handler after
        // the activity is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        stopMp();
        // The last recording file is deleted on exit, whether or not it was uploaded.
        if (patch != null) {
            File file = new File(patch);
            if (file.exists()) {
                FileUtils.deleteFile(mContext, patch);
            }
        }
    }

    /**
     * 初始化录音
     */
    private void initRecord() {
        uiHandler = new UIHandler();
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // The speaker drawable must be an AnimationDrawable, or this cast fails. Frame 0 is shown
        // whenever playback is not running.
        speakerAnim = (AnimationDrawable) voiceDisplaySpeaker.getDrawable();
        speakerAnim.stop();
        speakerAnim.selectDrawable(0);

        tvTime.setText(CommUtil.showMoney(0L));

        // getY is 0 before layout, so the prompt's position is read once, in the first global
        // layout pass, and the listener then removes itself.
        tvPrompt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvPromptY = tvPrompt.getY();
                tvPrompt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Works as press and hold: ACTION_DOWN starts a new recording and ACTION_UP or
        // ACTION_CANCEL stops it. Returning true on ACTION_DOWN is what makes the view receive the
        // later ACTION_UP.
        ivRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean result = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cleared so the previous clip cannot be played while a new one is being
                        // recorded.
                        isRecord = false;
                        result = true;
                        record(FLAG_AAC);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        result = true;
                        stopRecord();
                        break;
                }
                return result;
            }
        });
        lvLocation.setListener(new LocationView.OnLocationViewListener() {
            @Override
            public void onSuccess(AMapLocation bean) {
                address = LocationUtil.getLocationAdress(bean);
                locationModel = new LocationModel(bean.getLatitude(), bean.getLongitude());
            }
        });
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap starts only one upload.
        RxView.clicks(btRelease)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        updateToOss();
                    }
                });

        EditTextUtil.filterEmpty(etDesc, 15);
    }

    //录制和停止动画
    private void recordAnimation() {
        animationWithRecord(true);
        // Moves the prompt up 12dp from its resting Y while the button grows to 1.3 times its size
        // over 150 ms; stopRecordAnimation plays the exact reverse.
        ObjectAnimator translate = ObjectAnimator.ofFloat(tvPrompt, "Y", tvPromptY, tvPromptY - DisplayUtils.dip2px(mContext, 12f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivRecord, "scaleX", 1f, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivRecord, "scaleY", 1f, 1.3f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(translate, scaleX, scaleY);
        animationSet.setDuration(150).start();
        tvPrompt.setText(R.string.record_voice_after);
    }

    private void stopRecordAnimation() {
        animationWithRecord(false);

        ObjectAnimator translate = ObjectAnimator.ofFloat(tvPrompt, "Y",
                tvPromptY - DisplayUtils.dip2px(mContext, 12f), tvPromptY);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivRecord, "scaleX", 1.3f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivRecord, "scaleY", 1.3f, 1.0f);
        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(translate, scaleX, scaleY);
        animationSet.setDuration(150).start();
        tvPrompt.setText(R.string.record_voice_before);
    }

    //播放录音
    private void playWithCheckRecord() {
        // Does nothing until a recording has completed, because isRecord is set only by the
        // CMD_STOP handler.
        if (isRecord) { // 录过
            if (checkRcordVoiceEmpty()) { // 录音文件是否存在
                playRecordVoice();
            } else { // 录音文件不存在：延时后重试播放
                // With playRecordCount starting at 2, a missing file is retried 1.5 s later and
                // then once more. The error toast appears on the third miss, and on every later
                // miss because the count is not restored.
                if (!checkRcordVoiceEmpty() && playRecordCount > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playWithCheckRecord();
                        }
                    }, 1500);
                    playRecordCount--;
                } else {
                    ToastUtils.show(mContext, R.string.update_ugc_err);
                }
            }
        }
    }

    /**
     * Releases the player entirely and resets the speaker animation. record only stops playback
     * and keeps the player for reuse.
     */
    private void stopMp() {
        if (mp != null) {
            mp.stop();
            mp.close();
            mp = null;
            if (speakerAnim.isRunning()) {
                speakerAnim.stop();
                speakerAnim.selectDrawable(0);
            }
        }
    }

    //播放刚刚录好的录音
    private void playRecordVoice() {
        // The first playback creates the player and its callbacks. Later playbacks rewind the same
        // player and point it at patch again, which may by then be a newer file.
        if (mp == null) {
            mp = new VoiceCloudPlayer(mContext, patch);
            mp.setCallBack(new VoiceCloudPlayer.VoicePlayerCallBack() {
                @Override
                public void onStart() {
                    speakerAnim.start();
                }

                @Override
                public void onStop() {

                }

                @Override
                public void onComplete() {
                    speakerAnim.stop();
                    speakerAnim.selectDrawable(0);
                    // On completion the label goes back to the clip's full length, replacing the
                    // position that onPlay showed.
                    tvTime.setText(CommUtil.showMoney(length));
                }

                @Override
                public void onPlay(int position) {
                    // position is in milliseconds and is shown in whole seconds; for example, 4500
                    // becomes 4 through integer division.
                    tvTime.setText(CommUtil.showMoney(position / 1000));
                }

                @Override
                public void onError() {

                }
            });
        } else {
            mp.seekToPositon(0);
            mp.resetUrl(patch);
        }
        mp.play();
    }

    //半秒的透明度渐变
    private void animationWithRecord(boolean isPlay) {
        // The pulse is built once and reused. It fades from 1 to 0.3 over 500 ms and reverses
        // without end until ended.
        if (alpha == null) {
            alpha = ObjectAnimator.ofFloat(ivPlayAnimation, "alpha", 1f, 0.3f);
            alpha.setRepeatMode(ValueAnimator.REVERSE);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setDuration(500);
        }
        if (isPlay) {
            alpha.start();
        } else {
            if (alpha.isRunning()) {
                // After end() the opacity depends on where the pulse stopped, so the zero-length
                // alpha1 sets it back to 1.
                alpha.end();
                alpha1 = ObjectAnimator.ofFloat(ivPlayAnimation, "alpha", 0.3f, 1f)
                        .setDuration(0);
                alpha1.start();
            }
        }
    }

    /**
     * Upload success is passed through this Handler, so updateToTelroNix runs on the thread that
     * created the activity. Only the first key in the list is used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only message code sent here, by the upload listener's success callback.
            if (msg.what == 1) {
                List<String> data = (List<String>) msg.obj;
                updateToTelroNix(data.get(0));
            }
        }
    };

    //初始化上传监听
    private void initUpdateListener() {
        listener = new UpdateUtil.OnUpdaterListener() {
            @Override
            public void success(List<String> keylist) {
                Message message = Message.obtain();
                message.obj = keylist;
                message.what = 1;
                handler.sendMessage(message);

            }

            // A failed file upload only shows a toast; release stays enabled, so the user can
            // press it again.
            @Override
            public void errPatch() {
                ToastUtils.show(mContext, R.string.update_ugc_err);
            }

            @Override
            public void quiteUpdate() {

            }
        };
    }

    //上传到fish saying
    private void updateToTelroNix(String key) {
        // The trimmed description, address, coordinates, uploaded file key and length in seconds
        // together make up the FootPrint that is posted.
        String title = etDesc.getText().toString().trim();
        FootPrint fishUpdateUGCEntity = FootPrint.getVoiceEntity(address, locationModel, key, length, title);
        FishUpdateUtil.getInstance(mContext, new FishUpdateUtil.OnUpdateUgcListener() {
            @Override
            public void onSuccess(FootPrint footPrint) {
                // UpdateUtil is told the outcome in both branches. On failure nothing else happens
                // here, so the screen stays open.
                updateUtil.updateComplete();
                updateComplete(footPrint);
            }

            @Override
            public void onFailure(String errMeg) {
                updateUtil.updateFailure();
            }

        }).update(fishUpdateUGCEntity);

    }

    private void updateComplete(FootPrint footPrint) {
        Intent intent = new Intent();
        // The created FootPrint goes back to the caller under the extra key "result" with
        // RESULT_OK, and then the activity closes.
        intent.putExtra("result", footPrint);
        setResult(RESULT_OK, intent);
        finish();
    }

    //上传到oss
    private void updateToOss() {
        // No upload happens until LocationView has reported a position. patch is not checked here
        // because release is enabled only after a completed recording.
        if (locationModel == null) {
            ToastUtils.show(mContext, R.string.location_err_toast);
        } else {
            // updateUtil is kept in a field because updateToTelroNix later reports success or
            // failure back to it.
            updateUtil = UpdateUtil.getInstance(this, listener);
            UpdateBean updateBean = new UpdateBean();
            updateBean.setPatch(patch);
            updateBean.setUpdateType(UpdateType.VOICE);
            updateUtil.update(updateBean);
        }
    }


    private static final int FLAG_AAC = 1;
    /**
     * Command codes stored under the "cmd" key of the Bundle that UIHandler switches on. The "msg"
     * key holds the seconds, the error code or the recorder flag that goes with each command.
     */
    private static final int CMD_RECORDING_TIME = 2000;
    private static final int CMD_RECORDFAIL = 2001;
    private static final int CMD_STOP = 2002;
    private static final int CMD_STOP_WITHOUT_SAVE = 2003;
    private UIThread uiThread; // 用来显示累计时间的显示类
    private UIHandler uiHandler; // 用来更新界面的类
    /**
     * Holds FLAG_AAC only after the recorder started with result 1000, and goes back to -1 when
     * recording stops.
     */
    private int mState = -1; // 录制状态：无状态

    //开始录音
    private void record(int mFlag) {
        if (!MediaRecordUtil.canRecord()) {
            ToastUtils.show(mContext, "请检查录音权限是否开启");
            return;
        }
        // Starting a bare MediaPlayer serves as a probe: any exception shows the permission toast
        // and aborts the recording. The finally block stops and releases the probe in every case.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            ToastUtils.show(mContext, "请检查录音权限是否开启");
            Log.d(TAG, "IllegalStateException");
            e.printStackTrace();
            return;
        } catch (Exception e) {
            ToastUtils.show(mContext, "请检查录音权限是否开启");
            Log.d(TAG, "IllegalStateException");
            e.printStackTrace();
            return;
        } finally {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // The previous clip is deleted in a posted runnable. Its path is copied into deletePath
        // because patch is reassigned just below.
        if (patch != null) {
           final String deletePath = patch;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    File file = new File(deletePath);
                    if (file.exists()) {
                        FileUtils.deleteFile(mContext, deletePath);
                    }
                }
            });
        }
        // Each take gets a random file name, so a new recording never writes into the file that is
        // still playing or waiting to be deleted.
        patch = FileUtils.getCacheFilePath(UUID.randomUUID().toString()) + ".m4a";
        EventBus.getDefault().post(new PlayStateEvent(4));
        isRecording = true;
        // Playback of the old clip is stopped but the player is kept; playRecordVoice later points
        // it at the new path.
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
        llVoicePlay.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        updateEable(false);
        recordAnimation();
        // A recording still marked active is not restarted. Instead UIHandler shows the text for
        // error code 1002 and disables release.
        if (mState != -1) {
            // 录制尚未结束，返回错误
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", CMD_RECORDFAIL); // 录制失败标识
            b.putInt("msg", 1002);
            msg.setData(b);
            uiHandler.sendMessage(msg); // 向UI界面发送消息
            return;
        }
        int mResult = -1;
        switch (mFlag) {
            case FLAG_AAC:
                MediaRecordUtil mRecord = MediaRecordUtil.getInstance();
                mResult = mRecord.startRecordAndFile(patch);
                break;
        }
        // 1000 is the value treated as success. Any other value is passed as the error code to
        // ErrorCode.getErrorInfo.
        if (mResult == 1000) {
            // The tick thread starts only after the recorder has started, and mState is set last,
            // which marks the recording as active for stopRecord.
            uiThread = new UIThread();
            new Thread(uiThread).start();
            mState = mFlag;
        } else {
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", CMD_RECORDFAIL); // 录制失败标识
            b.putInt("msg", mResult);
            msg.setData(b);
            uiHandler.sendMessage(msg); // 向UI界面发送消息
        }
    }

    /**
     * Enables or disables release and colours its text to match: the main colour when enabled,
     * light grey otherwise.
     */
    private void updateEable(boolean isCanUpdate) {
        btRelease.setEnabled(isCanUpdate);
        btRelease.setTextColor(getResources().getColor(isCanUpdate ? R.color.main_color : R.color.gray_light));
    }

    //停止录音
    private void stopRecord() {
        // Cleared first so that UIHandler accepts the CMD_STOP sent below, unless another press
        // starts a recording before the message arrives.
        isRecording = false;
        stopRecordAnimation();
        // Without an active recording, for example after a failed start, only the animation is
        // reversed.
        if (mState != -1) {
            switch (mState) {
                case FLAG_AAC:
                    MediaRecordUtil mRecord = MediaRecordUtil.getInstance();
                    mRecord.stopRecordAndFile();
                    break;
            }
            if (uiThread != null) {
                uiThread.stopThread();
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacks(uiThread);
            }
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", CMD_STOP);
            b.putInt("msg", mState);
            msg.setData(b);
            // CMD_STOP is delayed by 1 s. For example, a press released at 0.4 s enables release
            // at about 1.4 s, and a new press in between makes the handler skip the message
            // because isRecording is true again.
            uiHandler.sendMessageDelayed(msg, 1000); // 向UI界面发送延迟消息
            // Reset at once so a new press can start recording while the delayed message is still
            // pending.
            mState = -1;
        }
    }

    //停止录音（不保存）
    private void stopRecordWithoutSave() {
        // Same stop sequence as stopRecord, except that isRecording is left as it is and the
        // delayed CMD_STOP_WITHOUT_SAVE disables release and deletes the file.
        stopRecordAnimation();
        if (mState != -1) {
            switch (mState) {
                case FLAG_AAC:
                    MediaRecordUtil mRecord = MediaRecordUtil.getInstance();
                    mRecord.stopRecordAndFile();
                    break;
            }
            if (uiThread != null) {
                uiThread.stopThread();
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacks(uiThread);
            }
            Message msg = new Message();
            Bundle b = new Bundle();
            b.putInt("cmd", CMD_STOP_WITHOUT_SAVE);
            b.putInt("msg", mState);
            msg.setData(b);
            uiHandler.sendMessageDelayed(msg, 1000); // 向UI界面发送延迟消息
            mState = -1;
        }
    }

    /**
     * Bound through ButterKnife to the ll_voice_play row, which becomes visible once a recording
     * starts.
     */
    @OnClick(R.id.ll_voice_play)
    public void onClick() {
        playWithCheckRecord();
    }

    //用来更新界面的Handler
    class UIHandler extends Handler {

        public UIHandler() {
        }

        /**
         * Runs on the thread that created the handler, which is the main thread in onCreate, so
         * every view change and the stopRecord call triggered by a tick happen there.
         */
        @Override
        public void handleMessage(Message msg) {
            Log.d("MyHandler", "handleMessage......");
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int vCmd = b.getInt("cmd");
            switch (vCmd) {
                case CMD_RECORDING_TIME:
                    int vTime = b.getInt("msg");
                    Log.d(TAG, "正在录音中，已录制：" + vTime + " s");
                    // Ticks up to LONGEST_TIME update length and the label. The first tick above
                    // it, 121 with the default of 120, stops the recording, so length stays at
                    // 120.
                    if (vTime <= LONGEST_TIME) {
                        length = vTime;
                        tvTime.setText(CommUtil.showMoney(vTime));
                    }
                    if (vTime > LONGEST_TIME) {
                        stopRecord();
                    }
                    break;
                case CMD_RECORDFAIL:
                    updateEable(false);
                    int vErrorCode = b.getInt("msg");
                    String vMsg = ErrorCode.getErrorInfo(mContext, vErrorCode);
                    ToastUtils.show(mContext, vMsg);
                    Log.d(TAG, "录音失败：" + vMsg);
                    break;
                case CMD_STOP:
                    int vFileType = b.getInt("msg");
                    switch (vFileType) {
                        case FLAG_AAC:
                            // A new press began during the 1 s delay, so this stop is ignored and
                            // release is not enabled in the middle of a recording.
                            if (isRecording) {
                                break;
                            }
                            MediaRecordUtil mRecord = MediaRecordUtil.getInstance();
                            long mSize = mRecord.getRecordFileSize();
                            Log.d(TAG, "录音已完成.录音文件:" + patch + "\n文件大小：" + mSize);
                            // This is the only path that marks a clip as playable and enables
                            // release.
                            isRecord = true;
                            updateEable(true);
                            break;
                    }
                    break;
                case CMD_STOP_WITHOUT_SAVE:
                    updateEable(false);
                    int vFileType1 = b.getInt("msg");
                    switch (vFileType1) {
                        case FLAG_AAC:
                            MediaRecordUtil mRecord = MediaRecordUtil.getInstance();
                            long mSize = mRecord.getRecordFileSize();
                            Log.d(TAG, "录音已停止.录音文件:" + patch + "\n文件大小：" + mSize);
                            FileUtils.deleteFile(mContext, patch);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Counts seconds on a background thread and posts each count to uiHandler as
     * CMD_RECORDING_TIME. Because the flag is checked before each sleep, one more tick may be
     * posted after stopThread.
     */
    class UIThread implements Runnable {
        int mTimeMill = 0;
        boolean vRun = true;

        /**
         * 停止显示线程
         */
        public void stopThread() {
            this.vRun = false;
        }

        public void run() {
            while (vRun) {
                try {
                    // An interrupted sleep is only logged, so that second is still counted and the
                    // loop continues while vRun is true.
                    Thread.sleep(1000); // 毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mTimeMill++;
                Log.d("thread", "mThread........" + mTimeMill);
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putInt("cmd", CMD_RECORDING_TIME);
                b.putInt("msg", mTimeMill);
                msg.setData(b);
                uiHandler.sendMessage(msg); // 向Handler发送消息,更新UI
            }
        }
    }

    /**
     * Returns true when a file exists at patch. patch must be non-null, which holds once record
     * has run.
     */
    public boolean checkRcordVoiceEmpty() {
        File file = new File(patch);
        return file.exists() ? true : false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down outside the focused field while the keyboard is shown only hides the
        // keyboard. The event is then not dispatched to the views, so that tap has no other
        // effect.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputUtil.isShouldHideInput(v, ev) && InputUtil.isKeyboardShown(InputUtil.getRootView(this))) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }
        // For actions other than down this matches what Activity.dispatchTouchEvent does: the
        // window's views get the event first, and onTouchEvent is the fallback.
        return getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
    }
}
