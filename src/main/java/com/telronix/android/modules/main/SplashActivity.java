/*
 * Runs the launch screen. onCreate binds views, records app, device and network details in
 * Constants, keeps any launch link, starts three background services and runs AsyncInitTask. When
 * that task finishes, a flash plays, then the logo and its background grow, and the end of the
 * background animation opens MainActivity; the same callback also reports the launch count to the
 * server. A second path plays a bundled introduction video with a skip control and a go-to-main
 * button, saving its position in onPause and restoring it in onResume. Both paths end in
 * startMainActivity, which finishes this activity.
 */
package com.telronix.android.modules.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.common.async.AsyncInitTask;
import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.modules.fishlog.FishLogService;
import com.telronix.android.modules.service.PlayService;
import com.telronix.android.modules.service.TraceService;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.notice.FirstNoticeManager;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.beldania.common.utils.PreferencesUtils;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动/欢迎页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Final scale factor for the logo background, which animWhiteBg grows from 1 to 11 times its
     * size in 350 ms.
     */
    private static float SCALE = 11.0f;


    private Button btnGoToMain;
    private VideoView vvIntroduction;


    private ImageView ivCoverItrStart;
    private ImageView ivCoverItrCompletion;


    private ImageView ivFlash;
    private ImageView ivLogo;
    private ImageView ivLogoBg;

    /**
     * Playback position saved in onPause and used once in onResume, where -1 marks it as used. It
     * starts at 0, so the first onResume also seeks to 0 and calls start.
     */
    private int intPositionWhenPause;


    private LinearLayout ll_skip;
    /**
     * True until the introduction video completes; it gates resuming playback and decides whether
     * onStop shows the completion cover.
     */
    private boolean isTtrPlaying = true;

    /**
     * Launch count sent as open_times; it is kept at 1 or more and incremented only after the
     * server reports success.
     */
    private int starttiem=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views are bound first because the click listeners, the video layout and every later
        // animation use these fields.
        initViews();
        GetVersionName(this);
        handleScheme();
        setStatusBarTranslucent();
        startService();

        // startFlash and SetStartTimes run only after the init task reports it has finished, so
        // the splash animation waits for that work.
        AsyncInitTask asyncInitTask = new AsyncInitTask(this);
        asyncInitTask.setOnInitListener(new AsyncInitTask.OnInitListener() {
            @Override
            public void onInitFinished() {
                startFlash();
                SetStartTimes();

            }
        });
        asyncInitTask.execute();
        FirstNoticeManager.ourInstance.init(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes only while a saved position exists and the video has not completed; setting -1
        // afterwards keeps the next onResume from seeking again.
        if (intPositionWhenPause >= 0 && isTtrPlaying) {
            vvIntroduction.seekTo(intPositionWhenPause);
            vvIntroduction.start();
            intPositionWhenPause = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        vvIntroduction.pause();
        // Saved after pausing, so onResume can continue from the same point in milliseconds.
        intPositionWhenPause = vvIntroduction.getCurrentPosition();
    }

    @Override
    public void onStop() {
        super.onStop();
        // After the video has completed, the completion cover image is made visible when the
        // activity stops.
        if (!isTtrPlaying) {
            ivCoverItrCompletion.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        ivFlash = (ImageView) findViewById(R.id.iv_flash_bg);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        ivLogoBg = (ImageView) findViewById(R.id.iv_logo_bg);
        vvIntroduction = (VideoView) findViewById(R.id.vv_introduction);
        ivCoverItrStart = (ImageView) findViewById(R.id.iv_cover_itr_start);
        ivCoverItrCompletion = (ImageView) findViewById(R.id.iv_cover_itr_completion);

        ll_skip = (LinearLayout) findViewById(R.id.ll_skip);
        btnGoToMain = (Button) findViewById(R.id.btn_go_to_main);
        // Skipping pauses the video, saves IS_FIRST_START as false in the FISH_SAYING preferences
        // just as completion does, and then goes to MainActivity.
        ll_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vvIntroduction.pause();
                //保存该状态(是否交流引导)到本地
                PreferencesUtils.putBoolean(SplashActivity.this, "FISH_SAYING", "IS_FIRST_START", false);
                //启动MainActivity
                startMainActivity();


            }
        });
        // The fade-out listener hides the button as soon as the animation starts, and MainActivity
        // opens at once without waiting for the fade to end.
        btnGoToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消失动画
                Animation animationAplha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.come_out_aplha);
                animationAplha.setInterpolator(new LinearInterpolator());
                animationAplha.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        btnGoToMain.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                btnGoToMain.startAnimation(animationAplha);
                //启动MainActivity
                startMainActivity();
            }
        });

        initVideoViewFullScreen();
    }

    /**
     * Pinning all four edges to the parent with MATCH_PARENT stretches the VideoView over the
     * whole RelativeLayout.
     */
    private void initVideoViewFullScreen() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vvIntroduction.setLayoutParams(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * If the activity was opened through a URI with a scheme, the full data string is stored in
     * AppCache.schemeLink; without a scheme that field is left as it was.
     */
    private void handleScheme() {
        Intent intent = getIntent();
        if (intent != null) {
            String scheme = intent.getScheme();
            if (scheme != null) {
                String schemeLink = intent.getDataString();
                AppCache.schemeLink = schemeLink;
            }
        }
    }

    private void startFlash() {
        // Alpha falls from 1 to 0 while both scales rise from 1 to 3, all on one linear animator
        // over ivFlash.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, 3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, 3);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivFlash, scaleX, scaleY, alpha);
        animator.setInterpolator(new LinearInterpolator());
        // One repeat plays the 1500 ms run twice, so onAnimationEnd, and with it startAnim, fires
        // about 3000 ms after start.
        animator.setRepeatCount(1);
        animator.setDuration(1500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startAnim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Final splash step: scales ivLogoBg from 1 to SCALE in 350 ms and opens MainActivity when
     * that run ends.
     */
    private void animWhiteBg() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1, SCALE);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1, SCALE);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(ivLogoBg, scaleX, scaleY);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(350);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startMainActivity();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Plays the bundled introduction video from a raw resource URI built from the package name and
     * resource id, with the start cover shown over it.
     */
    private void startIntroductionAnimation() {
        String uri = "android.resource://" + getPackageName() + "/" + R.raw.introduction_2_2;
        vvIntroduction.setVideoURI(Uri.parse(uri));
        vvIntroduction.start();

        ivCoverItrStart.setVisibility(View.VISIBLE);
        vvIntroduction.setVisibility(View.VISIBLE);

        // On completion the skip control is hidden, the go-to-main button fades in and
        // IS_FIRST_START is saved as false, so the skip and completion paths record the same flag.
        vvIntroduction.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                isTtrPlaying = false;
                ll_skip.setVisibility(View.GONE);
                //出现动画
                Animation animationAplha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.come_in_aplha);
                animationAplha.setInterpolator(new LinearInterpolator());
                btnGoToMain.startAnimation(animationAplha);
                btnGoToMain.setVisibility(View.VISIBLE);

                //保存该状态(是否交流引导)到本地
                PreferencesUtils.putBoolean(SplashActivity.this, "FISH_SAYING", "IS_FIRST_START", false);
            }
        });

        // After 450 ms (150 × 3) a message with what = 1 reaches the handler field, which hides
        // the start cover and shows the skip control.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 150 * 3);
    }

    /**
     * finish follows startActivity so this screen leaves the back stack, and
     * overridePendingTransition comes right after them so the fade pair applies to this switch.
     */
    private void startMainActivity() {
        startActivity(MainActivity.class);
        finish();
        overridePendingTransition(R.anim.splash_fade_in, R.anim.splash_fade_out);
    }

    /**
     * 开始动画
     */
    private void startAnim() {
        // The logo grows to 3 times its size and fades out over 200 ms while animWhiteBg runs its
        // 350 ms scale-up at the same time, so the background animation decides when MainActivity
        // opens.
        ViewPropertyAnimator.animate(ivLogo).setDuration(200).scaleX(3).scaleY(3).alpha(0).start();
        animWhiteBg();
    }

    /**
     * 启动线程服务
     */
    private void startService() {
        UMengLogUtils.isFirstLocation = true;//设置是否应该上传第一次定位数据
        //启动后台定位、后台播放、后台记录足迹 服务
        startService(new Intent(getApplicationContext(), TraceService.class));
        startService(new Intent(getApplicationContext(), PlayService.class));
        startService(new Intent(getApplicationContext(), FishLogService.class));
    }

    /**
     * Reads the stored launch count, posts it with device and network details to the user-log API,
     * and stores count + 1 only when the JSON reply has successful = true. Example: a stored 0 is
     * raised to 1 and sent as open_times = 1; on success 2 is saved, so the next launch sends 2.
     */
    public void SetStartTimes() {
        starttiem=LoginManager.GetStartTimes(getApplicationContext());
        if(starttiem <= 0)
            starttiem=1;
        String macAddress= "";
        String ip= "";
        // Without a WifiManager or connection info, the MAC address and IP stay empty strings.
        WifiManager wifiMgr =  (WifiManager)getSystemService(Context.WIFI_SERVICE);
        WifiInfo info =(null == wifiMgr ? null : wifiMgr.getConnectionInfo());
        if (null != info) {
            macAddress = info.getMacAddress();
            int ipAddress = info.getIpAddress();
            ip = intToIp(ipAddress);
        }
        final String url = ApiBuilderNew.getApiSaveUerLog();
        RequestParams params = new RequestParams();
        params.put("open_times",starttiem);
        params.put("mobile_operation_type","android");
        params.put("mobile_operation_version",Constants.systemVersion);
        params.put("client_source","android");

        // A null MAC address is sent as an empty string.
        params.put("mac_address", (null == macAddress ? "" : macAddress));
        params.put("ip",ip);
        params.put("uuid",Constants.DEVICE_ID);
        // A signed-in user is sent as their user id; otherwise the device id fills userid as well
        // as uuid.
        if(LoginManager.getUser() !=null)
            params.put("userid",LoginManager.getUser().get_id());
        else
            params.put("userid",Constants.DEVICE_ID);
        Log.v("=====SetStartTimes", "启动提交手机信息");
        Log.v("http=====SetStartTimes",url+"  "+params);
        FHttpClient.post(getApplicationContext(), url, params, new BaseResponseHandler() {

            @Override
            public void onSuccess(String result) {

                // A reply that lacks successful, has successful = false or is not valid JSON
                // leaves the stored count unchanged, and the parse error is swallowed.
                try {
                    JSONObject myrsult = new JSONObject(result);
                    if(myrsult.has("successful")){
                        boolean success=myrsult.getBoolean("successful");
                        if(success){
                            starttiem++;
                            LoginManager.SetStartTimes(getApplicationContext(),starttiem);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * Turns the int from WifiInfo.getIpAddress into dotted form, low byte first: 0x0403020A gives
     * 10.2.3.4. Masking each shifted value with 0xFF keeps the top byte right even when the int is
     * negative.
     */
    private String intToIp(int i) {

        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Fills Constants with the app version name and code, OS release, brand, screen size as
     * height*width (for example 1920*1080) and network type. If the package lookup throws, the two
     * version fields keep their earlier values.
     */
    private void GetVersionName(Context context){
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(pi != null)
        {
            Constants.APP_VERSION_NAME = pi.versionName;
            Constants.APP_VERSION_CODE = pi.versionCode+"";
        }
        Constants.SYS_VERSION = "android "+ Build.VERSION.RELEASE;
        Constants.BRAND = Build.BRAND;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Constants.RESOLUTION = (dm.heightPixels+"*"+ dm.widthPixels);
        String tmpstr = NetworkTypeUtils.getState(context);
        // The network states unknown and no are both stored as an empty string.
        if(tmpstr.equals("unknown") || tmpstr.equals("no"))
            tmpstr="";

        Constants.NETTYPE = tmpstr;
    }

    /**
     * 获取当前ip地址
     */
    public static String GetNetIp() {
        URL infoUrl = null;
        InputStream inStream = null;
        HttpURLConnection httpConnection = null;
        try {
            infoUrl = new URL("http://iframe.ip138.com/ic.asp");
            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            int responseCode = httpConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK)
            {
                inStream = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                inStream.close();

                int start = strber.indexOf("[");
                int end = strber.indexOf("]", start + 1);
                if (start < 0 || end < 0)
                    return "";
                String line1 = strber.substring(start + 1, end);
                return line1;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // On the success path the stream has already been closed; this close covers the paths
            // that return early or throw, and the connection is disconnected whenever it was
            // opened.
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpConnection != null)
                httpConnection.disconnect();
        }
        return "";
    }

    /**
     * Created with the thread that builds the activity, so the what = 1 message changes views on
     * the UI thread; any other message code is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                ivCoverItrStart.setVisibility(View.GONE);
                ll_skip.setVisibility(View.VISIBLE);
            }
        }
    };
}
