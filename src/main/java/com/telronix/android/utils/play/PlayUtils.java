/*
 * Keeps one process-wide playback state for the current voice in static fields. It turns controls
 * and playback callbacks into three outputs: broadcast actions, EventBus events for the UI, and an
 * ongoing notification. The controls (playVoice, play, pause, stop) start PlayService and
 * broadcast an action after setting playStatus. The callbacks (onPrepared, updateProgress,
 * setBufferProgress, onCompletion, playFailed) update the same fields and rebroadcast. Audio focus
 * is requested on play or prepare and abandoned on stop, and the focus listener resumes only
 * playback that it paused itself. Play time is measured from onPrepared and logged when playback
 * stops or completes.
 */
package com.telronix.android.utils.play;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.telronix.android.R;
import com.telronix.android.base.FishApplication;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.autoplayer.AutoPlayerActivity;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.service.PlayService;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.AllShowDialogUtil;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.event.PlayingEvent;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放控制类
 *
 */
public class PlayUtils {
    /**
     * The voice that every control, event and notification method acts on; within this class only
     * playVoice assigns it, and stop leaves it set so postPlayTime can still read its id.
     */
    public static Voice playingVoice;
    /**
     * Positions as last passed to updateProgress; stop resets both to 0, and playVoice divides
     * currentPosition by 1000 for its seconds fields, e.g. 65000 gives 65.
     */
    public static int currentPosition = 0;
    public static int totalPosition = 0;
    public static int bufferPosition = 0;
    public static String playingVoiceId = "0";
    public static boolean isPlaying = false;
    /**
     * Starts as COMPLETED, so the first playVoice call always takes the new-voice branch rather
     * than the pause/resume toggle.
     */
    public static PlayStatus playStatus = PlayStatus.COMPLETED;
    private static AudioManager mAudioMgr;
    private static long lastPlaySound = 0;
    private static long now = 0;
    private static boolean isClickPlayInPlayActivityFirst = false;
    /**
     * Set by onPrepared and reset to 0 when a new voice is loaded; while it is 0, postPlayTime
     * reports a duration of 0.
     */
    private static long startTime = 0;
    private static long endTime = 0;
    /**
     * Shared by requestAudioFocus and abandonAudioFocus; it stays null on SDK levels where the
     * static block does not create it.
     */
    private static AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;
    /**
     * True only when a focus loss paused a voice that was PLAYING; stop clears it so a later focus
     * gain cannot restart stopped audio.
     */
    private static boolean needResume = false;
    /**
     * Tag and id together name the single notification that every notify and cancel call targets,
     * so re-posting replaces it instead of adding a second one.
     */
    public static final int FISH_NOTIFY_ID = 10011;
    public static final String FISH_NOTIFY_TAG = "FISH_NOTIFY_TAG";

    /**
     * Created lazily by addPlayNotificaction and kept for reuse: later updates edit the cached
     * RemoteViews and re-post the same Notification, and nothing here sets them back to null.
     */
    private static NotificationCompat.Builder builder = null;
    private static NotificationManager manager = null;
    private static RemoteViews remoteView = null;
    private static RemoteViews bigContentView = null;
    private static Notification notification = null;


    static {
        // Uses the same SDK check as requestAudioFocus and abandonAudioFocus.
        if (Build.VERSION.SDK_INT > 7) {
            mAudioFocusChangeListener = focusChange -> {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_LOSS:
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // Losing focus while PLAYING pauses and remembers it; losing it while
                        // paused or stopped clears needResume, so regaining focus will not start
                        // audio the user did not have running.
                        if (playStatus.equals(PlayStatus.PLAYING)) {
                            needResume = true;
                            pause(FishApplication.get());
                        } else {
                            needResume = false;
                        }
                        break;
                    // Other focus changes match no case and leave playback as it is.
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (needResume) {
                            // Passing false avoids requesting focus again, since this branch runs
                            // because focus was just granted.
                            playWithRequestFocus(FishApplication.get(), false);
                        }
                        break;
                }
            };
        }
    }

    private static void requestAudioFocus() {
        // AudioManager comes from the application context and is fetched again after
        // abandonAudioFocus cleared it; focus is asked for on the music stream with the shared
        // listener.
        if (Build.VERSION.SDK_INT > 7) {
            if (mAudioMgr == null) {
                mAudioMgr = (AudioManager) FishApplication.get()
                        .getSystemService(Context.AUDIO_SERVICE);
            }
            if (mAudioMgr != null) {
                mAudioMgr.requestAudioFocus(mAudioFocusChangeListener,
                                            AudioManager.STREAM_MUSIC,
                                            AudioManager.AUDIOFOCUS_GAIN);
            }
        }
    }

    private static void abandonAudioFocus() {
        // Does nothing when focus was never requested, because mAudioMgr is still null; clearing
        // it afterwards makes the next request fetch a fresh manager.
        if (Build.VERSION.SDK_INT > 7 && mAudioMgr != null) {
            mAudioMgr.abandonAudioFocus(mAudioFocusChangeListener);
            mAudioMgr = null;
        }
    }


    public static void showBalanceLess(Context context) {
        // Pauses before broadcasting the balance action, so playback is already halted for
        // whatever handles it; lastPlaySound advances only when more than 3000 ms have passed
        // since it last did.
        pause(context);

        now = System.currentTimeMillis();
        if (now - lastPlaySound > 3000) {
            lastPlaySound = now;
        }
        sendAction(context, "com.telronix.android.action.BALANCE_LESS");

    }

    public static void play(Context context) {
        // Entry point for user-initiated resume, which requests focus first.
        playWithRequestFocus(context, true);
    }

    public static void playWithRequestFocus(Context context, boolean requestFoucs) {
        // Called with requestFoucs false by the focus listener on regain. PlayStateEvent(0) is
        // posted, playStatus is set to PLAYING, and a PlayingEvent with zero positions follows,
        // all before the service is started and the play action broadcast.
        Log.d("PlayUtilsTAG", "play");
        if (requestFoucs)
            requestAudioFocus();
        EventBus.getDefault().post(new PlayStateEvent(0));
        playStatus = PlayStatus.PLAYING;
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus, 0, 0);
            EventBus.getDefault().post(playingEvent);
        }
        context.startService(new Intent(context, PlayService.class));
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_PLAY");
    }

    public static void playVoice(Context context, Voice voice,String type) {
        Log.d("PlayUtilsTAG", "playVoice");
        Map<String, String> map = new HashMap<String, String>();
        // A toggle for the voice already loaded: a matching id that is not COMPLETED pauses when
        // PLAYING and resumes otherwise. Any other voice, or the same one after completion or
        // failure, is loaded afresh. isPlayCurrentVoice compares ids, so a different Voice object
        // with the same id counts as current.
        if (isPlayCurrentVoice(voice) && playStatus != PlayStatus.COMPLETED) {
            if (playStatus == PlayStatus.PLAYING) {
                pause(context);
                if (type.equals("playActivity")){
                    // Pause analytics are recorded only when the call comes from the play
                    // activity.
                    map.put("playing_time", AccountUtils.showMoney(currentPosition / 1000));
                    map.put("__ct__", String.valueOf(currentPosition / 1000));
                    UMengLogUtil.pauseVoice(context,map);
                }
            } else {
                play(context);
            }
        } else {
            if (type.equals("playActivity")){
                isClickPlayInPlayActivityFirst = true;
            }
            // A listen log is posted each time a voice is loaded, including reloading the same
            // voice after it completed.
            ListenLogs(voice.getId());
            playingVoice = voice;
            startTime = 0;
            // PRPAREING is the status carried by the PlayingEvent below. It is then overwritten
            // with PLAYING, so a second tap on the same voice takes the pause branch even before
            // onPrepared runs.
            playStatus = PlayStatus.PRPAREING;
            context.startService(new Intent(context, PlayService.class));
            sendAction(context, "com.telronix.android.action.PLAYSERVICE_PLAY_VOICE");
            EventBus.getDefault().post(new PlayStateEvent(0));
            if (playingVoice != null && playingVoice.getId() != null) {
                PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus, 0, 0);
                EventBus.getDefault().post(playingEvent);
            }
            playStatus = PlayStatus.PLAYING;
        }
    }
//语音收听日志
    private static void ListenLogs(String voice_id){
        // When nobody is logged in, user_id is sent as an empty string. The handlers are empty, so
        // the request's result changes nothing here.
        String url = ApiBuilderNew.setApiListenLogs();
        String user_id="";
        if(LoginManager.isLogin()){
            user_id = LoginManager.getUser().get_id();
        }
        FRequestParams params = new FRequestParams();
        params.put("user_id",user_id);
        params.put("voice_id",voice_id);
        Log.v("===ListenLogs","语音收听日志");
        FHttpClient.post(url, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String rawJsonString) {
            }
            @Override
            public void onFailure(String rawJsonResponse) {
            }

            @Override
            public void onFinish() {
            }
        });

    }
    public static void pause(Context context) {
        // Unlike play, this keeps audio focus and sends the current positions in the PlayingEvent,
        // so listeners learn where playback halted.
        Log.d("PlayUtilsTAG", "pause");
        playStatus = PlayStatus.PAUSED;
        context.startService(new Intent(context, PlayService.class));
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_PAUSE");
        EventBus.getDefault().post(new PlayStateEvent(1));
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus,
                                                         totalPosition, currentPosition);
            EventBus.getDefault().post(playingEvent);
        }
    }

    public static void stop(Context context) {

        // Focus is abandoned and needResume cleared so no later focus gain can restart playback.
        // Positions are zeroed before the events are posted, so listeners see 0/0. Unlike the
        // other controls, this only broadcasts and does not start the service.
        playStatus = PlayStatus.COMPLETED;
        needResume = false;
        abandonAudioFocus();
        currentPosition = 0;
        totalPosition = 0;
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_STOP");
        clearNotification();

        EventBus.getDefault().post(new PlayStateEvent(3));
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus, 0, 0);
            EventBus.getDefault().post(playingEvent);
            postPlayTime(context);
        }
    }

    public static void onPrepared(Context context) {
        // Timing starts here rather than in playVoice, so the logged duration excludes preparation
        // time.
        startTime = new Date().getTime();

        requestAudioFocus();
        playStatus = PlayStatus.PLAYING;
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_PREPARED");
        // The event reports PREPARED while playStatus itself becomes PLAYING, giving listeners a
        // distinct prepared signal.
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(),
                                                         PlayStatus.PREPARED, 0, 0);
            EventBus.getDefault().post(playingEvent);
        }
    }

    private static void postPlayTime(Context context){
        Log.d("20170122","log");
        // Duration is endTime - startTime in milliseconds, e.g. prepared at 1000000 and stopped at
        // 1045000 logs 45000. Both callers check playingVoice and its id before calling.
        endTime = new Date().getTime();
        Map<String, String> logPlayVoice = new HashMap<String, String>();
        logPlayVoice.put("event_id", "article_play");
        logPlayVoice.put("duration", String.valueOf(startTime == 0 ? 0 : endTime - startTime));
        logPlayVoice.put("article_id",
                playingVoice.getId());
        FishLogUtil.addLog(context, logPlayVoice);
    }
    public static void playFailed(Context context) {
        // COMPLETED makes the next playVoice on this voice reload it rather than toggle. Unlike
        // stop, this keeps focus, positions and the notification, and posts no PlayStateEvent.
        playStatus = PlayStatus.COMPLETED;
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_FAILED");
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus, 0, 0);
            EventBus.getDefault().post(playingEvent);
        }
    }

    public static void onCompletion(Context context) {
        Log.d("PlayUtilsTAG", "onCompletion");
        // COMPLETED makes the next playVoice reload the voice. Positions are not reset here.
        playStatus = PlayStatus.COMPLETED;
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_COMPLETION");
        EventBus.getDefault().post(new PlayStateEvent(2));

        if (playingVoice != null && playingVoice.getId() != null) {
            // The voice is marked bought and its id is registered with the application before the
            // completion event and the duration log.
            playingVoice.setIsBought(true);
            FishApplication.get().addVoice(playingVoice.getId());

            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus, 0, 0);
            EventBus.getDefault().post(playingEvent);
            postPlayTime(context);
        }
    }

    public static void updateProgress(Context context, int _currentPosition, int _total) {


        // These stored positions are what pause and playVoice read later; the event also relays
        // them together with the current playStatus.
        currentPosition = _currentPosition;
        totalPosition = _total;
        Log.v("  updateProgress==","total==="+_total);
        Log.v("  updateProgress==","_currentPosition==="+_currentPosition);
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_UPDATE_PROGRESS");
        if (playingVoice != null && playingVoice.getId() != null) {
            PlayingEvent playingEvent = new PlayingEvent(playingVoice.getId(), playStatus,
                                                         totalPosition, currentPosition);
            EventBus.getDefault().post(playingEvent);
        }
    }

    public static void showLogin(Context context) {
        // The flag is set before the dialog opens, so the login flow can tell that it started from
        // playback.
        Constants.loginWithPlay = true;
        AllShowDialogUtil.showLoginDialog();
    }

    public static void setBufferProgress(Context context, int _bufferProgress) {
        // Only stores the value and broadcasts; no EventBus event is posted for buffering.
        bufferPosition = _bufferProgress;
        sendAction(context, "com.telronix.android.action.PLAYSERVICE_UPDATE_BUFFER");
    }

    public static boolean getIsWhole() {

        // False when no voice is set; otherwise true when bought equals 1 or getIsMine returns
        // true.
        if (playingVoice != null
                && (playingVoice.bought == 1 || playingVoice.getIsMine())) {
            return true;
        }
        return false;
    }

    public static PendingIntent createPendingIntent(Context context, String action) {
        // Request code 0 with FLAG_UPDATE_CURRENT means intents with the same action match one
        // PendingIntent, which gets updated. The two notification buttons use different actions,
        // so they stay distinct.
        Intent intent = new Intent(action);
        return PendingIntent.getBroadcast(context, 0, intent,
                                          PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean isPlayCurrentVoice(Voice voice) {
        // Compares by id; returns false when either voice is null.
        if (voice != null && playingVoice != null && voice.getId().equals(playingVoice.getId())) {
            return true;
        }
        return false;
    }

    public static String getPlayUrl(Context context) {

        String url = null;
        // Returns null when no voice is set. Otherwise the offline file path for the voice's id
        // wins when that file exists, and the voice's own URL is used when it does not.
        if (playingVoice == null) {
            return url;
        } else {

            url = FileUtils.getOfflineFilePath(playingVoice.getId());
            Log.d("dasdas1",url);
            File file = new File(url);
            if (file == null || !file.exists()) {
                url = playingVoice.getVoice();
            }
            return url;
        }
    }

    public static void sendAction(Context context, String actionName) {
        // The broadcast carries no extras, so the action name is all it holds; the state lives in
        // the static fields.
        Intent intent = new Intent();
        intent.setAction(actionName);
        context.sendBroadcast(intent);
    }

    public static boolean isShowNotify() {
        // False whenever no voice is set, which makes every notification method a no-op.
        return (playingVoice != null && playingVoice.showPlayNotify);
    }

    public static void playNotification(Context context) {
        // When the cached notification exists, both layouts switch the button to the pause image
        // and the same notification is re-posted; otherwise it is built from scratch.
        if (isShowNotify()) {
            if (manager != null && remoteView != null && notification != null) {
                remoteView.setImageViewResource(R.id.btn_notify_play_or_pause,
                                                R.drawable.btn_notify_pause_n);
                bigContentView.setImageViewResource(R.id.btn_notify_play_or_pause,
                                                    R.drawable.btn_notify_pause_n);
                manager.notify(FISH_NOTIFY_TAG, FISH_NOTIFY_ID,
                               notification);
            } else {
                addPlayNotificaction(context);
            }
        }
    }

    public static void pauseNotification(Context context) {
        // Same as playNotification, but shows the play image.
        if (isShowNotify()) {
            if (manager != null && remoteView != null && notification != null) {
                remoteView.setImageViewResource(R.id.btn_notify_play_or_pause,
                                                R.drawable.btn_notify_play_n);
                bigContentView.setImageViewResource(R.id.btn_notify_play_or_pause,
                                                    R.drawable.btn_notify_play_n);
                manager.notify(FISH_NOTIFY_TAG, FISH_NOTIFY_ID,
                               notification);
            } else {
                addPlayNotificaction(context);
            }
        }
    }

    public static void addPlayNotificaction(Context context) {
        // The manager and both layouts are created once and refilled on each call, and the cover
        // loads asynchronously. A new builder is made each time, but the Notification is built
        // only on the first call, so later calls re-post the cached object whose views were just
        // refilled.
        if (isShowNotify()) {
            if (manager == null) {
                manager = (NotificationManager) context.getSystemService(
                        Context.NOTIFICATION_SERVICE);
            }
            if (remoteView == null) {
                remoteView = new RemoteViews(context.getPackageName(), R.layout.layout_play_notification);
            }
            if (bigContentView == null) {
                bigContentView = new RemoteViews(context.getPackageName(), R.layout.layout_play_notification_big);
            }
            // Text and buttons are filled before the cover load starts, so they show even if the
            // image never arrives.
            displayRemoteView(context, remoteView);
            displayRemoteView(context, bigContentView);
            showCoverNotification(context, playingVoice.cover.getX80());
            Intent intent = new Intent(context, AutoPlayerActivity.class);
            PendingIntent pi = PendingIntent.getActivity(context, 0,
                                                         intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pi);
            builder.setContent(remoteView);
            builder.setAutoCancel(false);

            // The small icon resource is chosen by SDK level, 19 and above or below.
            if (Build.VERSION.SDK_INT >= 19) {
                builder.setSmallIcon(R.drawable.ic_notify_small_icon);
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }

            if (notification == null) {
                notification = builder.build();
                // Assigning the flags field replaces all other flags with ongoing-event, so the
                // user cannot swipe the notification away; clearNotification removes it.
                notification.flags = Notification.FLAG_ONGOING_EVENT;
                if (Build.VERSION.SDK_INT >= 16) {
                }
            }
            manager.notify(FISH_NOTIFY_TAG, FISH_NOTIFY_ID,
                           notification);
        }
    }

    private static void displayRemoteView(Context context, RemoteViews view) {
        // Sets title and username and wires both buttons to broadcast actions. The button shows
        // the play image only when PAUSED and the pause image for every other status, including
        // COMPLETED.
        view.setTextViewText(R.id.tv_voice_title, playingVoice.getTitle());
        view.setTextViewText(R.id.tv_voice_username, playingVoice.user.getUsername());

        view.setOnClickPendingIntent(R.id.btn_notify_play_or_pause, createPendingIntent(context,
                                                                                        "com.telronix.android.action.NOTIFY_PLAY_OR_PAUSE"));
        view.setOnClickPendingIntent(R.id.btn_notify_stop, createPendingIntent(context,
                                                                               "com.telronix.android.action.NOTIFY_STOP_PLAY"));

        if (playStatus == PlayStatus.PAUSED) {
            view.setImageViewResource(R.id.btn_notify_play_or_pause,
                                      R.drawable.btn_notify_play_n);
        } else {
            view.setImageViewResource(R.id.btn_notify_play_or_pause,
                                      R.drawable.btn_notify_pause_n);
        }
    }

    private static void showCoverNotification(final Context context, String url) {
        // Loads the current voice's cover asynchronously. Only a completed, non-null bitmap
        // updates the notification; a failed or cancelled load leaves the existing icon.
        ImageLoader.getInstance().loadImage(playingVoice.cover.getX80(),
                                            new ImageLoadingListener() {

                                                @Override
                                                public void onLoadingStarted(String arg0,
                                                                             View arg1) {
                                                }

                                                @Override
                                                public void onLoadingFailed(String arg0,
                                                                            View arg1,
                                                                            FailReason arg2) {
                                                }

                                                @Override
                                                public void onLoadingComplete(String arg0,
                                                                              View arg1,
                                                                              Bitmap arg2) {
                                                    if (arg2 != null) {
                                                        changeCoverNotification(context, arg2);
                                                    }
                                                }

                                                @Override
                                                public void onLoadingCancelled(String arg0,
                                                                               View arg1) {
                                                }
                                            });
    }

    private static void changeCoverNotification(Context context, Bitmap bm) {
        if (isShowNotify()) {
            // When the cached notification exists, the bitmap goes into both layouts and the
            // notification is re-posted; otherwise addPlayNotificaction builds it.
            if (manager != null && remoteView != null && notification != null && bm != null) {
                remoteView.setImageViewBitmap(R.id.icon_notify, bm);
                bigContentView.setImageViewBitmap(R.id.icon_notify, bm);

                manager.notify(FISH_NOTIFY_TAG, FISH_NOTIFY_ID,
                               notification);
            } else {
                addPlayNotificaction(context);
            }
        }
    }

    public static void clearNotification() {

        // Cancels the posted notification but keeps the cached manager, views and notification, so
        // the next playNotification re-posts it without rebuilding.
        if (manager != null) {
            manager.cancel(FISH_NOTIFY_TAG, FISH_NOTIFY_ID);
        }
    }

    public static void delayPlay(final Context mContext){
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. After 500 ms it runs play, which requests focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayUtils.play(mContext);
            }
        }, 500);
    }

}
