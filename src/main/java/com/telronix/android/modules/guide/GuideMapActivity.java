/*
 * Shows one guide package on an AMap map. The package comes from one of three places: a network
 * fetch, a Parcelable passed in the intent, or the offline store. The package is held in
 * mGuideVoices, and it must be set before any marker building, GetDrawMap or SetStartMap runs,
 * because all of them read it without a null check. Voices, groups, help points, scenic points and
 * sub-guides become markers, and the drawn map image and road image become ground overlays.
 * Markers are recorded in three parallel lists that are shared by reference with
 * GuideMapZoomModule. Voices are played through PlayUtils behind a try-length paywall, and
 * purchases and offline downloads are driven by HTTP calls, EventBus events and a main-thread
 * Handler. The full-screen loading view is released by a two-step latch (mfinish) plus the flag
 * isGetGuideInfo.
 */
package com.telronix.android.modules.guide;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alipay.sdk.encrypt.MD5;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.GroundOverlay;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.telronix.android.R;
import com.telronix.android.base.ListenPlayingActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.CloudGuideMessage;
import com.telronix.android.entity.FailureModel;
import com.telronix.android.entity.GoodInfo;
import com.telronix.android.entity.GuideGroup;
import com.telronix.android.entity.GuideGroupList;
import com.telronix.android.entity.GuideHelp;
import com.telronix.android.entity.GuideMapZoomList;
import com.telronix.android.entity.GuideScenic;
import com.telronix.android.entity.GuideScienicList;
import com.telronix.android.entity.GuideSub;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.MapLoc;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.modules.charge.ChargeActivity;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.guide.adapter.GuideMapInfoWindowAdapter;
import com.telronix.android.modules.guide.adapter.HorizontalListViewAdapter;
import com.telronix.android.modules.main.InviteActivity;
import com.telronix.android.modules.service.NetBroadcastReceiver;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.DownloadUtils;
import com.telronix.android.utils.FailuerHander;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.FishUtils;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.PayUtils;
import com.beldania.common.utils.PreferencesUtils;
import com.telronix.android.utils.ShareGuideUtil;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.SurpriseUtil;
import com.telronix.android.utils.event.DownloadGuideEvent;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.utils.uMengLog.UMengLogUtils;
import com.telronix.android.utils.ui.DialogUtils;
import com.ant.liao.GifView;
import com.telronix.android.views.HorizontalListView;
import com.telronix.android.views.dialogs.HelpGuideDialog;
import com.telronix.android.views.dialogs.PayGuideDialog;
import com.telronix.android.views.dialogs.ShareDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.beldania.progressbar.CircleProgressBar;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GuideMapActivity extends ListenPlayingActivity implements LocationSource,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMarkerClickListener,
        View.OnClickListener, AMap.OnMapTouchListener, AMap.OnCameraChangeListener, NetBroadcastReceiver.netEventHandler {

    /**
     * This value is used both as the id of the options-menu share item and as the content type
     * given to ShareDialog, so onOptionsItemSelected and share() must agree on it.
     */
    private static final int ACTION_SHARE = 0;
    private Context mContext;
    private Activity mActivity;

    /**
     * The toolbar height in dp. onCreate converts it with DisplayUtils.dip2px and subtracts it
     * from the screen height, so mapheigh describes only the map area below the toolbar.
     */
    private final int TOP_HEIGH = 56;
    private MapView mapView;

    private AMap aMap;
    /**
     * These offsets are in degrees. SetTopAndBottom pads a computed bounding box with them:
     * DEVATION1 (0.002) on both latitude edges, DEVATION3 (0.0003) on the east edge and DEVATION
     * (0.002) on the west edge.
     */
    private final Double DEVATION = (double) (0.002);
    private final Double DEVATION1 = (double) (0.002);
    private final Double DEVATION2 = (double) (0.0002);
    private final Double DEVATION3 = (double) (0.0003);
    private final Double DEVATION4 = (double) (0.0);
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * AMap hands this listener over in activate(). Both onLocationChanged and onCreate (using the
     * cached fix) push locations into it, and nothing reaches the blue location dot while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mLocationChangedListener;
    /**
     * These three lists run in parallel: index i in each one refers to the same stored marker, its
     * MarkerOptions and its data object. Only createMarker with isStore true appends to them.
     * ChangeMarkerData and ChangeGroupMarkerData find an object's index in mMapMarkerObjectlist
     * and then edit the options at that same index, so all three must always be appended together.
     */
    private LinkedList<Marker> mMapMarkerlist = new LinkedList<Marker>();
    private LinkedList<MarkerOptions> mMapMarkerOptionslist = new LinkedList<MarkerOptions>();
    private LinkedList<Object> mMapMarkerObjectlist = new LinkedList<Object>();
    /**
     * The package currently shown, or null until one of the load paths sets it. Most methods below
     * dereference it without a check, so they may only run after loading.
     */
    private GuideVoices mGuideVoices;
    /**
     * Set once the user starts a voice from this screen, or once SetStartPlayer adopts a voice
     * that is already playing. Until then the player callbacks leave the marker icons and the play
     * button alone.
     */
    private boolean mstartplaying = false;
    private String packageid = "";
    /**
     * mVoicenow is the voice shown in the bottom play bar. mVoicelast is the one it replaced, and
     * its marker is reset to the plain state on the next switch.
     */
    private Voice mVoicenow;
    private Voice mVoicelast;
    @InjectView(R.id.guide_des_layout)
    RelativeLayout guideDesLayout;
    @InjectView(R.id.guide_title)
    TextView guideTitle;
    @InjectView(R.id.guide_title_lenth)
    TextView guideTitleLenth;
    /**
     * Filled from the logged-in user in getHttpPackageStatus and sent by getHttpPay. It stays
     * empty if a purchase runs before any status check.
     */
    String userid = "";
    TextView mprofessor;
    ImageView playimage;

    /**
     * The centre point passed by a sub-guide marker tap. The camera moves there before the package
     * itself arrives.
     */
    private double lat;
    private double lng;

    private ShareEntity shareEntity;
    private Dialog loadingDialog;

    private boolean mmapdownfinish = false;
    /**
     * Becomes true on the first progress update from the player. SetStartPlayer only looks for a
     * voice that is already playing once this is set.
     */
    private boolean misplaying = false;

    private GroundOverlay mGroundOverlay = null;
    private GroundOverlay mGroundOverlayroad = null;

    private PayGuideDialog mPayGuideDialog;

    private SwitchCompat realtimeBox;
    private View realtime_location_remind;

    /**
     * Caches the last result of OfflineManager.IsDowning for this package. It is refreshed on each
     * download tap and in SetDownStatus.
     */
    private boolean mdowned = false;
    private ShareDialog shareDialog;

    /**
     * The download progress percentage shown in progressBar2. In onEvent it only ever grows and is
     * capped at 100, so a smaller late estimate cannot move the bar backwards.
     */
    private int prgress = 0;
    private boolean mTouch = false;
    /**
     * Set once the initial camera fitting has finished. onCameraChangeFinish ignores the snap-back
     * state until then.
     */
    private boolean mstart = false;

    /**
     * mzoom holds the zoom captured after fitting. onCameraChangeFinish uses it, together with
     * mcenter, to restore the view, and ResetMapZoom adds 3 to it when the zoom table gives no
     * usable value.
     */
    private float mlastzoom = (float) (0);
    private float mzoom = (float) (0);
    /**
     * A gesture state value. It is reset to 0 on touch-down. In onCameraChangeFinish, a value of 1
     * triggers an animated return to mcenter and mzoom and moves to 2, and a value of 2 re-enables
     * zoom and scroll gestures. onTouch also clears it from 5 or 8 on touch-up.
     */
    private int mindex = 0;
    /**
     * Set when the cloud message arrives. The title tap in onClickTitle opens the message panel
     * only after that.
     */
    private boolean mguideinform = false;

    /**
     * The map size in screen pixels: full display width, and display height minus the toolbar.
     * Camera fitting, zoom lookup and the corner projections all use these two values.
     */
    private int mapheigh = 0;
    private int mapwidth = 0;

    /**
     * The onCreate timestamp. postLoadingTime reports the milliseconds from here to the moment the
     * map image finishes loading.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Whether the package is bought. It is true for offline and Parcelable packages and for
     * network packages with bought == 1, and is updated by the purchase-status and purchase calls.
     * While it is false, the paywall in updatePlayProgress can pause playback.
     */
    private boolean mIsBroght = false;

    /**
     * The voices of the group marker that was tapped last. They are shown in the horizontal list,
     * and index 0 is what the real-time callback plays.
     */
    private List<Voice> mGroupVoiceList = new ArrayList<Voice>();
    private TextView mGroupCount;
    private HorizontalListView mGroupListView;
    private HorizontalListViewAdapter mGroupAdapter;
    private ImageView mListView;

    /**
     * The group whose marker is currently drawn highlighted, so closing the group panel can switch
     * it back to the plain icon.
     */
    private GuideGroup mGuideGroupNow = null;
    /**
     * The total number of voices across all groups with items. Added to the top-level voice count,
     * it is the denominator of the download progress in onEvent. It grows on every
     * SetGaodeGroupData call.
     */
    private int mgroupsize = 0;

    /**
     * getIntentExtras picks the load path by which of these keys is present. EXTRA_GUIDE_ID is
     * checked first, then EXTRA_GUIDE_VOICE, then EXTRA_GUIDE_LINK_ID.
     */
    public static final String EXTRA_GUIDE_ID = "EXTRA_GUIDE_ID";
    public static final String EXTRA_GUIDE_VOICE = "EXTRA_GUIDE_VOICE";
    public static final String EXTRA_GUIDE_LINK_ID = "EXTRA_GUIDE_LINK_ID";
    public static final String GUIDE_COME_FROME = "GUIDE_COME_FROME";
    /**
     * Defaults to 1. A sub-guide marker opens a new instance with 2. Only with 1 does the list
     * button open GuideListActivity before finishing.
     */
    private int comefrom = 1;
    /**
     * Gate for hideLoading, which keeps polling until this is true. It is set when the cloud
     * message request finishes, or when the package request ends without a package.
     */
    private boolean isGetGuideInfo = false;
    /**
     * Set by showRestErr. While true, hideLoading does not reveal the content panel.
     */
    private boolean isErr = false;
    /**
     * Set on the Parcelable and offline paths. It stops cloud-message failures from closing the
     * screen or showing the error layout.
     */
    private boolean isOffline = false;
    /**
     * Every client stored here has its requests cancelled in onDestroy, so late responses do not
     * update a destroyed screen.
     */
    private ArrayList<AsyncHttpClient> allRequests = new ArrayList<>();
    /**
     * Holds the loading GIF resource ids only during showFullLoading, where it is recycled right
     * after one id is read.
     */
    private TypedArray gifTypedArray;
    @InjectView(R.id.progressBar2)
    CircleProgressBar progressBar2;
    @InjectView(R.id.progressBar3)
    ProgressBar progressbarPlaying;
    @InjectView(R.id.iv_gif_loading)
    GifView Ivgifloading;
    @InjectView(R.id.rl_err_layout)
    RelativeLayout rlRrrLayout;
    @InjectView(R.id.tv_result_err)
    TextView tvResultErr;

    /**
     * Acts only when this screen started playback and the player holds mVoicenow. It switches the
     * play button between pause and play, and the marker's status icon between prase_guide
     * (playing) and play_guide (paused). Then it refreshes the group list so its highlighted item
     * matches.
     */
    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        if (mstartplaying && PlayUtils.isPlayCurrentVoice(mVoicenow)) {
            int resId;
            if (isPlaying) {
                resId = R.drawable.pause;
            } else {
                resId = R.drawable.play;
            }
            ivPlayIcon.setBackgroundResource(resId);
            int i = isPlaying ? R.drawable.prase_guide : R.drawable.play_guide;
            ChangeMarkerData(mVoicenow, true, i);
            ReSetAdapterNotifyChange();
        }

    }

    /**
     * Implements the try-length paywall. For a voice with discount > 0 in a package that is not
     * type 1, once the position reaches TRY_PLAY_LENGTH, and the user is logged in but has not
     * bought the package, playback pauses and the button shows a spinner. getHttpPackageStatus(1)
     * then either resumes or opens a pay dialog. For example, with discount 80 and position 30000
     * the pause happens; at 29999 only the progress bar moves. Because mIsBroght becomes true
     * after a purchase, later updates no longer pause.
     */
    @Override
    public void updatePlayProgress(int position, int total) {
        misplaying = true;
        if (mstartplaying) {
            Log.v("====123", PlayUtils.playStatus + "");
            if (PlayUtils.playStatus == PlayStatus.PLAYING && PlayUtils.isPlayCurrentVoice(mVoicenow)) {
                // mGuideVoices must be non-null here. This is true because mstartplaying is only
                // set after a package has loaded.
                if (mVoicenow.getDiscount() > 0 && position >= TRY_PLAY_LENGTH && !mIsBroght
                        && LoginManager.isLogin() && mGuideVoices.getType() != 1) {
                    PlayUtils.pause(getApplication());
                    ivPlayIcon.setVisibility(View.GONE);
                    pbPlayLoading.setVisibility(View.VISIBLE);
                    ivPlay.setEnabled(false);
                    getHttpPackageStatus(1);
                } else {
                    progressbarPlaying.setMax(total);
                    progressbarPlaying.setProgress(position);
                }
            }
        }
    }

    /**
     * When the player moves on, the previous voice keeps its highlighted marker but shows the
     * paused icon, and the button returns to play.
     */
    @Override
    public void playNext() {
        if (mstartplaying) {
            ivPlayIcon.setBackgroundResource(R.drawable.play);
            ChangeMarkerData(mVoicenow, true, R.drawable.play_guide);
            ReSetAdapterNotifyChange();
        }
    }

    @Override
    public void onPlayPrepared() {
        hidePlayLoading();
    }

    @Override
    public void onPlayNewVoice() {
        showPlayLoading();
    }

    /**
     * Unlike onPlayStatusChanged, this resets the play bar and marker without checking
     * mstartplaying, so mVoicenow must already be set when a stop arrives.
     */
    @Override
    public void onPlayStop() {
        ivPlayIcon.setBackgroundResource(R.drawable.play);
        progressbarPlaying.setProgress(0);
        ChangeMarkerData(mVoicenow, true, R.drawable.play_guide);
        ReSetAdapterNotifyChange();
    }

    /**
     * The spinner replaces the play button only when the voice being prepared is this screen's
     * current voice. Preparing another voice leaves the bar untouched.
     */
    private void showPlayLoading() {
        if (PlayUtils.isPlayCurrentVoice(mVoicenow)) {
            ivPlayIcon.setVisibility(View.GONE);
            pbPlayLoading.setVisibility(View.VISIBLE);
            ivPlay.setEnabled(false);
        }
    }

    private void hidePlayLoading() {
        ivPlayIcon.setVisibility(View.VISIBLE);
        pbPlayLoading.setVisibility(View.GONE);
        ivPlay.setEnabled(true);
    }

    /**
     * Return values of getNetworkState.
     */
    public static final int NETWORN_NONE = 0;
    public static final int NETWORN_WIFI = 1;
    public static final int NETWORN_MOBILE = 2;

    // what: 4 = downloading (arg1 is the progress), 1 = download finished, 3 = download failed
    private Handler handler = new Handler() {
        // The Handler is created on the main thread with its looper, so posting here is how
        // onEvent (an EventBus handler that runs on the posting thread) gets its view changes onto
        // the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: {
                    // A progress value of 100 is treated like completion, and the download icon is
                    // shown instead of the ring.
                    if (msg.arg1 == 100) {
                        progressBar2.setVisibility(View.GONE);
                        handDown1.setVisibility(View.VISIBLE);
                        handDown1.setBackgroundResource(R.drawable.icon_downloaded);
                    } else {
                        int mum = msg.arg1;
                        progressBar2.setProgress(mum);
                        progressBar2.setVisibility(View.VISIBLE);
                        handDown1.setVisibility(View.GONE);
                    }
                }
                break;
                case 1: {
                    progressBar2.setProgress(100);
                    progressBar2.setVisibility(View.GONE);
                    handDown1.setVisibility(View.VISIBLE);
                    handDown1.setBackgroundResource(R.drawable.icon_downloaded);
                }
                break;
                case 3: {
                    progressBar2.setProgress(100);
                    progressBar2.setVisibility(View.GONE);
                    handDown1.setVisibility(View.VISIBLE);
                    handDown1.setBackgroundResource(R.drawable.icon_download_normal);
                }
                break;
                default:
                    break;
            }
        }
    };
    private TextView mroadtext;
    private TextView mmaptext1;
    private TextView mmaptext2;
    private ImageView mroadimage;
    private ImageView mmapimage;
    /**
     * The marker that shows the user's position from the real-time location callback. It is
     * created, moved and destroyed in _lambda$initRealTime$0.
     */
    private Marker testMarker = null;
    private Marker testMarker1 = null;

    /**
     * Debug inputs for a fake location. They are shown and hidden by a long press on the toolbar
     * back button when Constants.DEBUG_MODEL is set.
     */
    private EditText testLat;
    private EditText testLng;
    private Button testLatLng;

    private LinearLayout mRoadcontrolLayout;
    private LinearLayout mMapcontrolLayout;
    private LinearLayout mGroupLayout;
    private LinearLayout mGroupLayout1;
    private LinearLayout mRoadLayout;
    private LinearLayout mRoadLayout1;
    /**
     * The loading GIF is sized to a square half the screen width.
     */
    private int gifWidth = Constants.WIDTH / 2;
    /**
     * An extra pixel offset added to the x of getTopLeft and the y of getBottomRight. ResetMapZoom
     * sets it to MAP_EDGE_DISTANCE only while taking widened corner readings, and then puts it
     * back to 0.
     */
    private int mwidth = 0;

    /**
     * A two-step latch shared by the map-image load and the camera fitting. Whichever finishes
     * first sets it, and whichever finishes second calls hideLoading. Without it the loading
     * screen could close before either the overlay or the camera is ready.
     */
    private boolean mfinish = false;
    public static final int mlog = 2;

    /**
     * Setup runs in this order. Views are injected, the screen registers for network changes and
     * EventBus, the start time is recorded and the map size computed. The MapView lifecycle starts
     * and the map is configured. The zoom module receives the shared marker lists, the controls
     * are wired up and the loading GIF is shown. Finally the zoom table is loaded and the intent
     * extras start one of the package load paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_map);
        ButterKnife.inject(this);
        // NetBroadcastReceiver.mListeners is a static list. onDestroy removes this screen again,
        // and skipping that would keep the activity referenced after it closes.
        NetBroadcastReceiver.mListeners.add(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        startTime = (new Date()).getTime();

        mContext = this;
        WindowManager wm = getWindowManager();
        mapwidth = wm.getDefaultDisplay().getWidth();
        mapheigh = wm.getDefaultDisplay().getHeight();
        Log.v("====", mapwidth + "   " + mapheigh);
        // For example, on a 1080×1920 display at density 3 the toolbar is 168 px, so mapheigh
        // becomes 1752.
        mapheigh = mapheigh - DisplayUtils.dip2px(mContext, TOP_HEIGH);
        mActivity = this;
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs every lifecycle call forwarded. onCreate, onResume, onPause,
        // onSaveInstanceState and onDestroy below each pass theirs on.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            initGaodeMap();
        }
        aMap.setInfoWindowAdapter(new GuideMapInfoWindowAdapter(this));
        // The lists are passed by reference. Markers that createMarker appends later are therefore
        // visible to the zoom module without a further call.
        GuideMapZoomModule.get().init(this, aMap, mMapMarkerlist, mMapMarkerOptionslist, mMapMarkerObjectlist);

        realtimeBox = (SwitchCompat) findViewById(R.id.guide_map_realtime_box);

        testLat = (EditText) findViewById(R.id.guide_map_test_lat);
        testLng = (EditText) findViewById(R.id.guide_map_test_lng);
        testLatLng = (Button) findViewById(R.id.guide_map_test_latlng);

        realtime_location_remind = findViewById(R.id.guide_map_realtime_remind);
        // Both the reminder itself and the real-time switch dismiss the first-use reminder and
        // store false, so the check below keeps it hidden on later visits.
        realtime_location_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realtime_location_remind.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(GuideMapActivity.this, "FISH_SAYING",
                        "isfirstinguidemapactivity", false);
            }
        });

        realtimeBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realtime_location_remind.setVisibility(View.GONE);
                PreferencesUtils.putBoolean(GuideMapActivity.this, "FISH_SAYING",
                        "isfirstinguidemapactivity", false);
            }
        });

        if (!PreferencesUtils.getBoolean(this, "FISH_SAYING",
                "isfirstinguidemapactivity", true)) {
            realtime_location_remind.setVisibility(View.GONE);
        }

        // Debug only. It parses the two text fields as decimals and feeds them to
        // RealTimeLocationUtil as a fake position. Text that does not parse is swallowed by the
        // empty catch and changes nothing.
        testLatLng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    BigDecimal lat = new BigDecimal(testLat.getText().toString());
                    BigDecimal lng = new BigDecimal(testLng.getText().toString());
                    RealTimeLocationUtil.get().changeLocation(lat.floatValue(), lng.floatValue());
                } catch (Exception e) {
                }
            }
        });

        mGroupLayout = (LinearLayout) findViewById(R.id.group_layout);
        mGroupLayout.setOnClickListener(this);
        mGroupLayout1 = (LinearLayout) findViewById(R.id.group_layout1);
        mGroupLayout1.setOnClickListener(this);
        mRoadLayout = (LinearLayout) findViewById(R.id.road_layout);
        mRoadLayout.setOnClickListener(this);
        mRoadLayout1 = (LinearLayout) findViewById(R.id.road_layout1);
        mRoadLayout1.setOnClickListener(this);
        mRoadcontrolLayout = (LinearLayout) findViewById(R.id.road_contr_layout);
        mRoadcontrolLayout.setOnClickListener(this);
        mMapcontrolLayout = (LinearLayout) findViewById(R.id.map_contr_layout);
        mMapcontrolLayout.setOnClickListener(this);

        mroadimage = (ImageView) findViewById(R.id.road_image);
        mmapimage = (ImageView) findViewById(R.id.map_image);
        mroadtext = (TextView) findViewById(R.id.road_text);
        mmaptext1 = (TextView) findViewById(R.id.map_control_text1);
        mmaptext2 = (TextView) findViewById(R.id.map_control_text2);

        mGroupCount = (TextView) findById(R.id.tv_voice_count);
        mGroupListView = (HorizontalListView) findViewById(R.id.horizon_listview);
        mGroupListView.setSelected(true);
        mGroupAdapter = new HorizontalListViewAdapter(this, mGroupVoiceList);
        mGroupListView.setAdapter(mGroupAdapter);
        // Tapping a voice in the group strip plays it and swaps the group panel for the voice bar.
        // The size check ignores taps that arrive after the list was cleared.
        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (mGroupVoiceList.size() > position) {
                    PlayVoice(mGroupVoiceList.get(position));
                    if (mVoicenow != null) {
                        guideDesLayout.setVisibility(View.VISIBLE);
                    }
                    mGroupLayout.setVisibility(View.GONE);
                }

            }
        });

        mListView = (ImageView) findViewById(R.id.list_view);
        mListView.setOnClickListener(this);
        playimage = (ImageView) findViewById(R.id.play_image);
        mprofessor = (TextView) findViewById(R.id.guide_title_professor);

        // The download and map-control buttons stay hidden until GetDrawMap has handled the map
        // image, and then become visible.
        handDown1.setVisibility(View.INVISIBLE);
        handDown.setVisibility(View.INVISIBLE);
        handView.setVisibility(View.GONE);
        showFullLoading();
        initData();
        ivPlay.setOnClickListener(this);
        handDown.setOnClickListener(this);
        guideDesLayout.setOnClickListener(this);
        Layoutfullloading.setVisibility(View.VISIBLE);
        progressBar2.setMax(100);
        progressBar2.setProgress(100);

        // This only runs when AMap has already handed a listener in through activate and
        // LocationCache holds a fix. In that case the dot and the camera start at the last known
        // position.
        if (mLocationChangedListener != null && LocationCache.getLastLocation() != null) {
            mLocationChangedListener.onLocationChanged(LocationCache.getLastLocation());
            animate(LocationCache.getLastLat(), LocationCache.getLastLng());
        }

        // The zoom table is read before any load path starts, so GetMapZoom has data by the time
        // the camera fitting callbacks call ResetMapZoom.
        GetZoomData();
        getIntentExtras();
        rlToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the load path from the extras. EXTRA_GUIDE_ID fetches the package over the network, or
     * falls back to the offline store when there is no network, and also moves the camera to the
     * passed centre and sets the title. EXTRA_GUIDE_VOICE uses the Parcelable package directly,
     * treated as offline and bought. EXTRA_GUIDE_LINK_ID fetches like the id path but without a
     * camera move or title. With no extras, or with no network and no stored copy, nothing loads
     * and the loading view stays.
     */
    private void getIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(GUIDE_COME_FROME)) {
                comefrom = bundle.getInt(GUIDE_COME_FROME);
            }
            if (bundle.containsKey(EXTRA_GUIDE_ID)) {
                packageid = bundle.getString(EXTRA_GUIDE_ID);
                packageid = packageid == null ? "" : packageid;
                if (!FishUtils.networkIsEnable(this)) {
                    toOffline();
                } else {
                    lat = bundle.getDouble("lat");
                    lng = bundle.getDouble("lng");
                    animate(lat, lng);
                    String title = bundle.getString("title");
                    setTitle(title);
                    getHttpData();
                }

            } else if (bundle.containsKey(EXTRA_GUIDE_VOICE)) {
                isOffline = true;
                mGuideVoices = bundle.getParcelable(EXTRA_GUIDE_VOICE);
                if (mGuideVoices != null) {
                    // The map bounds come from map_location's bottom_left and top_right, so a
                    // package without map_location cannot be opened here.
                    LatLng southwest = new LatLng(
                            mGuideVoices.map_location.bottom_left.lat,
                            mGuideVoices.map_location.bottom_left.lng);
                    LatLng northeast = new LatLng(
                            mGuideVoices.map_location.top_right.lat,
                            mGuideVoices.map_location.top_right.lng);
                    initRealTime(southwest, northeast);
                    SetStartMap(southwest, northeast);
                    packageid = mGuideVoices.getId();
                    getCloudMessageData();
                    // hideLoading is started after a short delay. It then polls once a second
                    // until the cloud message request sets isGetGuideInfo.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 200);
                }

                if (mGuideVoices != null) {
                    String title = mGuideVoices.getTitle();
                    // A package passed in directly counts as bought, so the paywall in
                    // updatePlayProgress never pauses it.
                    mIsBroght = true;
                    setTitle(title);
                    tvTitleTextToolbar.setText(title);
                    tvTitleToolbar.setVisibility(View.VISIBLE);
                    // Markers are added only after SetStartMap has started the camera, and before
                    // GetDrawMap, whose callbacks need the markers to find a voice already
                    // playing.
                    SetGaodeMapData();
                    GetDrawMap();
                    SetDownStatus(false);
                }
                // RealTimeLocationUtil is told it is ready only after all markers have been
                // registered through addMarker.
                RealTimeLocationUtil.get().ready();
            } else if (bundle.containsKey(EXTRA_GUIDE_LINK_ID)) {
                packageid = bundle.getString(EXTRA_GUIDE_LINK_ID);
                packageid = packageid == null ? "" : packageid;
                if (!FishUtils.networkIsEnable(this)) {
                    toOffline();
                } else {
                    getHttpData();
                }


            }
        }
    }

    /**
     * Registers this screen with RealTimeLocationUtil. It passes the real-time switch, a callback
     * that acts on a marker the user has reached, the location callback that moves testMarker, the
     * package bounds and packageid. It must run after packageid is set, because the id is passed
     * as a value.
     */
    private void initRealTime(LatLng southwest, LatLng northeast) {
        RealTimeLocationUtil.get().init(this, realtimeBox,
                new RealTimeLocationUtil.RealTimeLocationCallBack() {
                    @Override
                    public void onMarkerPlayed(Marker marker) {
                        GuideMapActivity.this.onMarkerClick(marker);
                        if (mGroupVoiceList.size() > 0) {
                            PlayVoice(mGroupVoiceList.get(0));
                            if (mVoicenow != null) {
                                guideDesLayout.setVisibility(View.VISIBLE);
                            }
                            mGroupLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onStatusChanged(boolean isActive) {
                    }
                }, GuideMapActivityLocationCallback.lambdaFactory$(this), southwest, northeast, packageid);
    }

    /**
     * Keeps testMarker in step with the real-time position. On the first show it adds the marker
     * with the location icon. Later shows move it. A hide destroys it and sets it back to null, so
     * the next show creates a fresh one.
     */
    void _lambda$initRealTime$0(LatLng userLocation, boolean isShow) {
                    if (testMarker == null && isShow) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(userLocation);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gaode_me_loaction));
                        testMarker = aMap.addMarker(markerOptions);
                    }
                    if (testMarker != null && isShow) {
                        testMarker.setPosition(userLocation);
                    }
                    if (testMarker != null && !isShow) {
                        testMarker.destroy();
                        testMarker = null;
                    }
    }

    /**
     * Looks up packageid among the packages stored by OfflineManager. On a match, the package is
     * loaded exactly like a Parcelable package: bounds, camera, real-time setup, cloud message,
     * markers, drawn map and download state. If nothing matches, the screen stays on the loading
     * view.
     */
    private void toOffline() {
        if (packageid != null) {
            List<GuideVoices> g = OfflineManager.getInstance().getAllPackage();
            for (GuideVoices v : g) {
                if (packageid.equals(v.getId())) {
                    isOffline = true;
                    isErr = false;
                    mGuideVoices = v;
                    if (mGuideVoices != null) {
                        LatLng southwest = new LatLng(
                                mGuideVoices.map_location.bottom_left.lat,
                                mGuideVoices.map_location.bottom_left.lng);
                        LatLng northeast = new LatLng(
                                mGuideVoices.map_location.top_right.lat,
                                mGuideVoices.map_location.top_right.lng);
                        // Here SetStartMap runs before initRealTime, the opposite of the
                        // Parcelable path. Both only schedule asynchronous work, so the camera
                        // fitting finishes later in either order.
                        SetStartMap(southwest, northeast);
                        packageid = mGuideVoices.getId();
                        initRealTime(southwest, northeast);
                        getCloudMessageData();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 200);
                    }

                    if (mGuideVoices != null) {
                        String title = mGuideVoices.getTitle();
                        mIsBroght = true;
                        setTitle(title);
                        tvTitleTextToolbar.setText(title);
                        tvTitleToolbar.setVisibility(View.VISIBLE);
                        SetGaodeMapData();
                        GetDrawMap();
                        SetDownStatus(false);
                    }
                    RealTimeLocationUtil.get().ready();
                }
            }
        }
    }

    /**
     * Configures the map once. It sets the custom location icon and circle colours and makes this
     * activity the location source. The built-in location and zoom buttons are hidden. All
     * gestures are disabled and then only zoom and scroll are turned back on, so rotation and tilt
     * stay off. The start zoom is 18.
     */
    public void initGaodeMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.ic_gaode_me_loaction));
        myLocationStyle.radiusFillColor(mContext.getResources().getColor(
                R.color.map_cirle_fill));
        myLocationStyle.strokeColor(mContext.getResources().getColor(
                R.color.map_cirle_stroke));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(false);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setAllGesturesEnabled(false);
        aMap.getUiSettings().setZoomGesturesEnabled(true);
        aMap.getUiSettings().setScrollGesturesEnabled(true);
        aMap.animateCamera(CameraUpdateFactory.zoomTo(18f));
    }

    /**
     * Centres on the point at zoom 18, with tilt 0 and bearing 0.
     */
    private void animate(double lat, double lng) {
        aMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18,
                        0, 0)));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("=====", "onresume");
        mapView.onResume();
        RealTimeLocationUtil.get().onResume();
    }

    /**
     * deactivate is called directly here, in addition to AMap's own calls, whenever the screen
     * leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.v("=====", "onPause");
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Requests are cancelled before super.onDestroy so their callbacks do not reach the torn-down
     * views. Once a package has been shown, the first-use reminder is marked as seen. The
     * real-time and zoom singletons are released last, because they hold this screen's map and
     * views.
     */
    @Override
    public void onDestroy() {
        NetBroadcastReceiver.mListeners.remove(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        for (AsyncHttpClient client : allRequests) {
            client.cancelAllRequests(true);
        }
        super.onDestroy();
        mapView.onDestroy();
        if (mGuideVoices != null) {
            PreferencesUtils.putBoolean(this, "FISH_SAYING",
                    "isfirstinguidemapactivity", false);
        }
        RealTimeLocationUtil.get().destory();
        GuideMapZoomModule.get().destory();
    }

    /**
     * A null fix is dropped, and nothing is forwarded before activate has supplied a listener.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {

        if (mLocationChangedListener != null && aLocation != null) {
            mLocationChangedListener.onLocationChanged(aLocation);
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mLocationChangedListener = listener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {

    }

    /**
     * A marker whose object is the string "lowest_marker" zooms the map to its top level instead
     * of opening anything. All other markers go through the typed dispatch. Returning true tells
     * AMap the click is consumed.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object != null && object.equals("lowest_marker")) {
            GuideMapZoomModule.get().zoomToTop();
            return true;
        } else {
            return onMarkerClick(marker, true);
        }
    }

    /**
     * Dispatches on the marker's data type. A voice is played. A group opens its voice list. A
     * help point opens the help dialog. A scenic point follows its scheme URL. A sub-guide opens
     * another GuideMapActivity. Markers without an object, or of any other type, return false,
     * which leaves the click to AMap.
     */
    public boolean onMarkerClick(Marker marker, boolean checkTop) {
        Object object = marker.getObject();
        if (object != null) {
            if (object instanceof Voice) {
                PlayVoice(object);
                return true;
            }
            // Fills the group strip with this group's voices and shows its count in place of the
            // voice bar. The group marker is highlighted unless the voice now playing belongs to
            // the group, since ChangeMarkerData already draws that group marker in the playing
            // state. For example, if mVoicenow is item 2 of this group, achange stays false and
            // the marker is left alone.
            if (object instanceof GuideGroup) {
                mGuideGroupNow = null;
                GuideGroup temp = (GuideGroup) object;
                mGroupVoiceList.clear();
                mGroupVoiceList.addAll(temp.items);
                mGroupListView.scrollTos(0);
                mGroupAdapter.SetNowVoiceId(GetNowVoiceId());
                mGroupAdapter.notifyDataSetChanged();
                mGroupLayout.setVisibility(View.VISIBLE);
                mGroupCount.setText(getString(R.string.story_num, temp.items.size()));
                if (guideDesLayout.getVisibility() == View.VISIBLE) {
                    guideDesLayout.setVisibility(View.GONE);
                }
                if (mVoicenow != null) {
                    boolean achange = true;
                    for (int i = 0; i < temp.items.size(); i++) {
                        if (mVoicenow.getId().equals(temp.items.get(i).getId())) {
                            achange = false;
                            break;
                        }
                    }
                    if (achange) {
                        mGuideGroupNow = temp;
                        ChangeGroupMarkerData(mGuideGroupNow, true);
                    }
                    return true;
                } else {
                    mGuideGroupNow = temp;
                    ChangeGroupMarkerData(mGuideGroupNow, true);
                    return true;
                }
            }
            if (object instanceof GuideHelp) {
                GuideHelp aguidehelp = (GuideHelp) object;
                SethelpDialog(aguidehelp);
                if (guideDesLayout.getVisibility() == View.VISIBLE) {
                    guideDesLayout.setVisibility(View.GONE);
                }
                return true;
            }
            // Only a non-empty scenic URL is followed. The click is consumed either way.
            if (object instanceof GuideScenic) {
                GuideScenic scenic = (GuideScenic) object;
                if (scenic.getScenic_url().length() > 0) {
                    SkipUtils.skipByScheme(this, scenic.getScenic_url());
                }
                return true;
            }
            // Opens a new instance for the sub-guide, passing its id, centre and title, with
            // comefrom set to 2 so the list button there simply finishes.
            if (object instanceof GuideSub) {
                GuideSub scenic = (GuideSub) object;
                if (scenic.get_id().length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(EXTRA_GUIDE_ID, scenic.get_id());
                    bundle.putDouble("lat", scenic.location.lat);
                    bundle.putDouble("lng", scenic.location.lng);
                    bundle.putString("title", scenic.getTitle());
                    bundle.putInt(GUIDE_COME_FROME, 2);
                    SkipUtils.skipToActivity(mContext, GuideMapActivity.class,
                            bundle);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the cover into ivCover, which lives inside itemView, and after the load re-renders the
     * whole itemView as the marker's icon. Failures and cancellations keep the current icon.
     */
    private void getMarkerImg(final String imgUrl, final View itemView,
                              final ImageView ivCover, final Object object, final Marker marker1) {
        DisplayImageOptions options = ImageLoaderUtils
                .createOptions(R.drawable.transparent_bg,
                        DisplayUtils.dip2px(mActivity, 50));
        ImageLoader.getInstance().displayImage(imgUrl, ivCover, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (marker1 != null) {
                            marker1.setIcon(BitmapDescriptorFactory
                                    .fromView(itemView));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Like getMarkerImg, but it edits stored MarkerOptions and then calls
     * GuideMapZoomModule.onMarkerChanged so the module can rebuild the visible marker. While a
     * voice is playing, only a playing-state update (isPlay) may apply, so a late non-playing
     * render cannot replace the playing icon.
     */
    private void getMarkerOptionsImg(final String imgUrl, final View itemView,
                                     final ImageView ivCover, final Object object, final MarkerOptions marker1, boolean isPlay) {
        DisplayImageOptions options = ImageLoaderUtils
                .createOptions(R.drawable.transparent_bg,
                        DisplayUtils.dip2px(mActivity, 50));
        ImageLoader.getInstance().displayImage(imgUrl, ivCover, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (PlayUtils.playStatus != PlayStatus.PLAYING || isPlay) {
                            if (marker1 != null) {
                                marker1.icon(BitmapDescriptorFactory
                                        .fromView(itemView));
                                GuideMapZoomModule.get().onMarkerChanged(marker1, object, true);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Same as getMarkerImg, but the image options are built without the pixel size argument.
     */
    private void getMarkerImgs(final String imgUrl, final View itemView,
                               final ImageView ivCover, final Object object, final Marker marker1) {
        DisplayImageOptions options = ImageLoaderUtils
                .createOptions(R.drawable.transparent_bg);
        ImageLoader.getInstance().displayImage(imgUrl, ivCover, options,
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        if (marker1 != null) {
                            marker1.setIcon(BitmapDescriptorFactory
                                    .fromView(itemView));
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Reads the position from the object's location, and returns null when it is missing so
     * callers skip the marker. With isStore true, the icon is rendered from the view and the
     * marker, options and object are appended to the three parallel lists. Otherwise the icon is
     * copied from the view's drawing cache and handed to the zoom module as a mid-level marker.
     */
    private Marker createMarker(Object object, View view, boolean mcenter, boolean isStore) {
        Log.v("=====", "staert");
        double lat = 0.0;
        double lng = 0.0;
        if (object instanceof Voice) {
            if (((Voice) object).location == null) {
                return null;
            }
            lat = ((Voice) object).location.lat;
            lng = ((Voice) object).location.lng;
            Log.v("=====", "staert1");
        } else if (object instanceof GuideGroup) {
            if (((GuideGroup) object).location == null) {
                return null;
            }
            lat = ((GuideGroup) object).location.lat;
            lng = ((GuideGroup) object).location.lng;
            Log.v("=====", "staert2");
        } else if (object instanceof GuideHelp) {
            if (((GuideHelp) object).location == null) {
                return null;
            }
            lat = ((GuideHelp) object).location.lat;
            lng = ((GuideHelp) object).location.lng;
            Log.v("=====", "staert3");
        } else if (object instanceof GuideScenic) {
            if (((GuideScenic) object).location == null) {
                return null;
            }
            lat = ((GuideScenic) object).location.lat;
            lng = ((GuideScenic) object).location.lng;
            Log.v("=====", "staert4");
        } else if (object instanceof GuideSub) {
            if (((GuideSub) object).location == null) {
                return null;
            }
            lat = ((GuideSub) object).location.lat;
            lng = ((GuideSub) object).location.lng;
            Log.v("=====", "staert4");
        }
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions();
        options.position(latLng);

        if (isStore) {
            options.icon(BitmapDescriptorFactory.fromView(view));
        } else {
            // The cache is destroyed after the copy so that the next call on the same view renders
            // it again instead of reusing this bitmap.
            options.icon(BitmapDescriptorFactory.fromBitmap(view.getDrawingCache()));
            view.destroyDrawingCache();
        }

        Marker marker = null;
        // A null object would already have failed the type checks above, so a marker is added for
        // every object that reaches this point.
        if (object != null) {
            marker = aMap.addMarker(options);
            marker.setVisible(true);
            marker.setPerspective(false);
            marker.setPeriod(999999999);
            marker.setObject(object);
            if (isStore) {
                mMapMarkerlist.add(marker);
                mMapMarkerOptionslist.add(options);
                mMapMarkerObjectlist.add(marker.getObject());
            } else {
                GuideMapZoomModule.get().addMidLevelMarker(marker, options);
            }

        }
        return marker;
    }


    /**
     * The short form shows titles. Every Set...Data helper uses it through its no-argument
     * overload.
     */
    private void addMarker(Object object, boolean avisable, int aid, boolean center,
                           int type) {
        addMarker(object, avisable, aid, center, type, true);
    }

    /**
     * The type codes come from the callers: 1 voice, 2 group, 3 help, 4 scenic, 5 sub-guide. Each
     * object gets two markers. The first is stored in the shared lists. The second, made after the
     * name labels are hidden, goes to the zoom module as a mid-level copy. Only type 5 is called
     * with avisable true. aid and center do not affect the output.
     */
    private void addMarker(Object object, boolean avisable, int aid, boolean center,
                           int type, boolean showTitle) {
        String imgUrl = "";
        String title = "";
        String verifytype = "";
        // Types 3 and 4 leave imgUrl and title empty. Their markers hide the name label anyway, so
        // they show only their background.
        switch (type) {
            case 1: {
                Voice voice = (Voice) object;
                imgUrl = voice.cover.getX80();
                title = voice.getVoice_alias();
                if (voice.user != null) {
                    verifytype = voice.user.getUser_type();
                }
                break;
            }

            case 2: {
                GuideGroup group = (GuideGroup) object;
                title = group.getTitle();
                break;
            }
            case 5: {
                GuideSub guidesub = (GuideSub) object;
                imgUrl = guidesub.cover.getX80();
                title = guidesub.getTitle();
                break;
            }
        }

        final int itemId = R.layout.guide_item_map_marker_voice;
        final View itemView = LayoutInflater.from(mContext).inflate(itemId, null);
        itemView.setDrawingCacheEnabled(true);
        RelativeLayout bg1 = (RelativeLayout) itemView
                .findViewById(R.id.guide_marker_conent1);
        RelativeLayout bg2 = (RelativeLayout) itemView
                .findViewById(R.id.guide_marker_conent2);
        ImageView cover1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
        ImageView cover2 = (ImageView) itemView.findViewById(R.id.iv_cover2);
        ImageView cover3 = (ImageView) itemView.findViewById(R.id.iv_cover3);
        ImageView cover4 = (ImageView) itemView.findViewById(R.id.iv_cover4);

        TextView name1 = (TextView) itemView.findViewById(R.id.iv_name1);
        TextView name2 = (TextView) itemView.findViewById(R.id.iv_name2);
        TextView name3 = (TextView) itemView.findViewById(R.id.iv_name3);

        // The avisable branch handles only type 5. Any other type would fall through with an
        // unprepared view and no marker.
        if (avisable) {
            View itemView1 = LayoutInflater.from(mContext).inflate(itemId,
                    null);
            RelativeLayout bg11 = (RelativeLayout) itemView1
                    .findViewById(R.id.guide_marker_conent1);
            RelativeLayout bg12 = (RelativeLayout) itemView1
                    .findViewById(R.id.guide_marker_conent2);
            ImageView cover21 = (ImageView) itemView1
                    .findViewById(R.id.iv_cover2);
            ImageView cover41 = (ImageView) itemView1
                    .findViewById(R.id.iv_cover4);
            TextView name11 = (TextView) itemView1.findViewById(R.id.iv_name1);
            TextView name21 = (TextView) itemView1.findViewById(R.id.iv_name2);
            TextView name31 = (TextView) itemView1.findViewById(R.id.iv_name3);

            switch (type) {
                case 5: {
                    bg1.setVisibility(View.GONE);
                    bg2.setVisibility(View.VISIBLE);
                    bg2.setBackgroundResource(R.drawable.cloudguide);
                    cover1.setVisibility(View.GONE);
                    cover2.setVisibility(View.GONE);
                    cover3.setVisibility(View.GONE);
                    name3.setVisibility(View.VISIBLE);
                    name1.setVisibility(View.INVISIBLE);
                    cover3.setVisibility(View.GONE);
                    name3.setText(title);

                    bg11.setVisibility(View.GONE);
                    bg12.setVisibility(View.VISIBLE);
                    bg12.setBackgroundResource(R.drawable.cloudguide);
                    cover21.setVisibility(View.GONE);
                    cover41.setVisibility(View.VISIBLE);
                    cover41.setImageResource(R.drawable.guide_sub_default);
                    cover4.setVisibility(View.VISIBLE);

                    name31.setVisibility(View.VISIBLE);
                    name11.setVisibility(View.INVISIBLE);
                    name31.setText(title);

                    Marker marker1 = createMarker(object, itemView1, center, true);
                    if (marker1 != null) {
                        // When the cover arrives, it is drawn into itemView and the stored
                        // marker's icon is replaced with that view, not itemView1. itemView
                        // keeps its title unless showTitle is false.
                        getMarkerImgs(imgUrl, itemView, cover4, object, marker1);
                        RealTimeLocationUtil.get().addMarker(marker1);
                        // The name labels on itemView1 are hidden before the second call, so the
                        // mid-level copy built from it carries no title.
                        name11.setVisibility(View.INVISIBLE);
                        name21.setVisibility(View.INVISIBLE);
                        name31.setVisibility(View.INVISIBLE);

                        name1.setVisibility(View.INVISIBLE);
                        name2.setVisibility(View.INVISIBLE);
                        if (!showTitle) {
                            name3.setVisibility(View.INVISIBLE);
                        }

                        // This second marker is not stored in the lists. It goes only to the zoom
                        // module.
                        createMarker(object, itemView1, center, false);
                    } else {
                        // A missing location means no marker at all, so nothing else is rendered
                        // for this object.
                        return;
                    }
                    break;
                }
            }
            if (!showTitle) {
                name11.setVisibility(View.INVISIBLE);
                name21.setVisibility(View.INVISIBLE);
                name31.setVisibility(View.INVISIBLE);
            }


        } else {
            bg2.setVisibility(View.GONE);
            bg1.setVisibility(View.VISIBLE);
            name1.setVisibility(View.VISIBLE);
            name2.setVisibility(View.INVISIBLE);
            name2.setText(title);
            name1.setText(title);
            switch (type) {
                case 1: {
                    // A non-empty user_type on the voice's author selects the professor
                    // background. Anything else, including no author, gets the normal one.
                    if (verifytype.length() > 0) {
                        bg1.setBackgroundResource(R.drawable.voice_professor);
                    } else {
                        bg1.setBackgroundResource(R.drawable.voice_normals);
                    }
                    break;
                }

                case 2: {
                    bg1.setBackgroundResource(R.drawable.guide_group);
                    break;
                }

                case 3: {
                    bg1.setBackgroundResource(R.drawable.guide_help);
                    name1.setVisibility(View.INVISIBLE);
                    break;
                }
                case 4: {
                    bg1.setBackgroundResource(R.drawable.guide_secinc);
                    name1.setVisibility(View.INVISIBLE);
                    break;
                }
            }

            // The stored marker is rendered from itemView while its title is visible. The title is
            // then hidden before the mid-level copy is taken from the same view.
            Marker marker1 = createMarker(object, itemView, center, true);
            if (marker1 != null) {
                RealTimeLocationUtil.get().addMarker(marker1);
                name1.setVisibility(View.INVISIBLE);
                name2.setVisibility(View.INVISIBLE);
                name3.setVisibility(View.INVISIBLE);

                createMarker(object, itemView, center, false);
            }
        }
    }

    /**
     * Redraws the stored marker that represents a voice: its own marker, or the group marker that
     * contains it. With avisable true it draws the selected state with the status icon aid
     * (prase_guide while playing, play_guide paused) and loads the cover before applying the new
     * icon. With false it draws the plain state immediately. In both cases the zoom module is told
     * through onMarkerClicked. If the voice has no stored marker, nothing happens.
     */
    private void ChangeMarkerData(Object object, boolean avisable, int aid) {
        Voice tempvoice = (Voice) object;
        MarkerOptions tempMarker = null;
        boolean findok = false;
        String titles = "";
        int type = 1;
        String usertype = "";
        if (tempvoice != null) {
            // A direct voice match leaves the loop through break. A match inside a group sets
            // findok, because that break only leaves the inner loop. Either way the options at the
            // same index i are the ones edited.
            for (int i = 0; i < mMapMarkerObjectlist.size() && !findok; i++) {
                Object aObject = mMapMarkerObjectlist.get(i);
                if (aObject instanceof Voice) {
                    Voice voice = (Voice) aObject;
                    if (voice.getId().equals(tempvoice.getId())) {
                        type = 1;
                        titles = voice.getVoice_alias();
                        if (voice.user != null) {
                            usertype = voice.user.getUser_type();
                        }
                        tempMarker = mMapMarkerOptionslist.get(i);
                        break;
                    }

                } else if (aObject instanceof GuideGroup) {
                    GuideGroup guidegroup = (GuideGroup) aObject;
                    for (int j = 0; (guidegroup.items != null)
                            && (guidegroup.items.size() > j); j++) {
                        Voice voice = guidegroup.items.get(j);
                        if (voice.getId().equals(tempvoice.getId())) {
                            findok = true;
                            type = 2;
                            titles = guidegroup.getTitle();
                            tempMarker = mMapMarkerOptionslist.get(i);
                            break;
                        }
                    }
                }
            }

            if (tempMarker != null) {

                final int itemId = R.layout.guide_item_map_marker_voice;
                // The voice's own 80-px cover is used even when the marker being redrawn is a
                // group marker.
                String imgUrl = tempvoice.cover.getX80();
                final View itemView = LayoutInflater.from(mContext).inflate(
                        itemId, null);
                RelativeLayout bg1 = (RelativeLayout) itemView
                        .findViewById(R.id.guide_marker_conent1);
                RelativeLayout bg2 = (RelativeLayout) itemView
                        .findViewById(R.id.guide_marker_conent2);
                ImageView cover1 = (ImageView) itemView
                        .findViewById(R.id.iv_cover1);
                ImageView cover2 = (ImageView) itemView
                        .findViewById(R.id.iv_cover2);
                ImageView cover3 = (ImageView) itemView
                        .findViewById(R.id.iv_cover3);
                TextView name1 = (TextView) itemView.findViewById(R.id.iv_name1);
                TextView name2 = (TextView) itemView.findViewById(R.id.iv_name2);


                if (type == 1) {
                    if (usertype.length() > 0) {
                        bg1.setBackgroundResource(R.drawable.voice_professor);
                    } else {
                        bg1.setBackgroundResource(R.drawable.voice_normals);
                    }
                } else {
                    bg1.setBackgroundResource(R.drawable.guide_group);
                }

                // Selected state: the compact background is swapped for the second layout, which
                // holds the cover, the status icon and the title. itemView1 is a second, equally
                // configured view, although only itemView is rendered here.
                if (avisable) {
                    bg1.setVisibility(View.GONE);
                    bg2.setVisibility(View.VISIBLE);

                    cover3.setVisibility(View.VISIBLE);
                    name1.setVisibility(View.INVISIBLE);
                    name2.setVisibility(View.VISIBLE);
                    name2.setText(titles);

                    View itemView1 = LayoutInflater.from(mContext).inflate(
                            itemId, null);
                    RelativeLayout bg11 = (RelativeLayout) itemView1
                            .findViewById(R.id.guide_marker_conent1);
                    RelativeLayout bg12 = (RelativeLayout) itemView1
                            .findViewById(R.id.guide_marker_conent2);
                    ImageView cover21 = (ImageView) itemView1
                            .findViewById(R.id.iv_cover2);
                    TextView name11 = (TextView) itemView1
                            .findViewById(R.id.iv_name1);
                    TextView name21 = (TextView) itemView1
                            .findViewById(R.id.iv_name2);


                    if (type == 1) {
                        if (usertype.length() > 0) {
                            bg11.setBackgroundResource(R.drawable.voice_professor);
                            bg12.setBackgroundResource(R.drawable.voice_professor);
                        } else {
                            bg11.setBackgroundResource(R.drawable.voice_normals);
                            bg12.setBackgroundResource(R.drawable.voice_normals);
                        }
                    } else {
                        bg11.setBackgroundResource(R.drawable.guide_group);
                        bg12.setBackgroundResource(R.drawable.guide_group);
                        cover2.setVisibility(View.GONE);
                        cover3.setVisibility(View.GONE);

                        cover21.setVisibility(View.GONE);
                    }

                    bg11.setVisibility(View.GONE);
                    bg12.setVisibility(View.VISIBLE);

                    name11.setVisibility(View.INVISIBLE);
                    name21.setVisibility(View.VISIBLE);
                    name21.setText(titles);

                    itemView.setTag(object);
                    itemView1.setTag(object);

                    cover2.setImageResource(aid);
                    cover21.setImageResource(aid);
                    // The icon changes only when the cover load completes. isPlay is true for the
                    // playing icon, so getMarkerOptionsImg lets it apply even while playback is
                    // running.
                    getMarkerOptionsImg(imgUrl, itemView, cover1, object, tempMarker, aid == R.drawable.prase_guide);
                } else {
                    bg2.setVisibility(View.GONE);
                    bg1.setVisibility(View.VISIBLE);
                    name1.setVisibility(View.VISIBLE);
                    name2.setVisibility(View.INVISIBLE);
                    name2.setText(titles);
                    name1.setText(titles);

                    // Plain state: the icon is rendered immediately without loading a cover, and
                    // the options now describe the deselected marker.
                    tempMarker.icon(BitmapDescriptorFactory.fromView(itemView));
                }

                // Called right away, before the cover load in the selected branch finishes. The
                // finished image arrives later through onMarkerChanged.
                GuideMapZoomModule.get().onMarkerClicked(tempMarker, object, avisable);

            }
        }

    }

    /**
     * Finds the stored group marker by group id and redraws it as a plain group marker with its
     * title. When isVisiable is true it uses the highlighted guide_group2 background. Only the
     * MarkerOptions are edited. A group without a stored marker is ignored.
     */
    private void ChangeGroupMarkerData(GuideGroup object, boolean isVisiable) {
        Log.v("======", "hhhhh1");
        MarkerOptions tempMarker = null;
        boolean findok = false;
        String titles = "";
        int type = 1;
        String usertype = "";

        for (int i = 0; i < mMapMarkerObjectlist.size() && !findok; i++) {
            Object aObject = mMapMarkerObjectlist.get(i);
            if (aObject instanceof GuideGroup) {
                GuideGroup guidegroup = (GuideGroup) aObject;
                if (guidegroup.get_id().equals(object.get_id())) {
                    type = 2;
                    titles = guidegroup.getTitle();
                    tempMarker = mMapMarkerOptionslist.get(i);
                    break;
                }
            }
        }

        if (tempMarker != null) {

            final int itemId = R.layout.guide_item_map_marker_voice;
            final View itemView = LayoutInflater.from(mContext).inflate(itemId, null);
            RelativeLayout bg1 = (RelativeLayout) itemView.findViewById(R.id.guide_marker_conent1);
            RelativeLayout bg2 = (RelativeLayout) itemView.findViewById(R.id.guide_marker_conent2);
            ImageView cover1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
            ImageView cover2 = (ImageView) itemView.findViewById(R.id.iv_cover2);
            ImageView cover3 = (ImageView) itemView.findViewById(R.id.iv_cover3);
            TextView name1 = (TextView) itemView.findViewById(R.id.iv_name1);
            TextView name2 = (TextView) itemView.findViewById(R.id.iv_name2);


            // type is 2 whenever a marker is found here, so the group background is the one that
            // applies.
            if (type == 1) {
                if (usertype.length() > 0) {
                    bg1.setBackgroundResource(R.drawable.voice_professor);
                } else {
                    bg1.setBackgroundResource(R.drawable.voice_normals);
                }
            } else {
                bg1.setBackgroundResource(R.drawable.guide_group);
            }


            bg2.setVisibility(View.GONE);
            bg1.setVisibility(View.VISIBLE);
            name1.setVisibility(View.VISIBLE);
            name2.setVisibility(View.INVISIBLE);
            name2.setText(titles);
            name1.setText(titles);

            if (isVisiable) {
                if (type == 2) {
                    Log.v("======", "hhhhh2");
                    bg1.setBackgroundResource(R.drawable.guide_group2);
                }
            }
            Log.v("======", "hhhhh3");
            tempMarker.icon(BitmapDescriptorFactory.fromView(itemView));

        }

    }

    /**
     * Adds every marker kind except sub-guides, all from the package already in memory. It is used
     * by the offline and Parcelable paths. The network path adds voices, help points and
     * sub-guides itself and gets groups and scenic points from separate requests.
     */
    private void SetGaodeMapData() {
        Log.v("====", "1111");
        SetGaodeMapitemData();
        SetGaodeGroupData();
        SetGaodeHelpData();
        SetGaodeScenicData();
    }

    private void SetGaodeMapitemData() {
        SetGaodeMapitemData(true);
    }

    /**
     * getItems() must be non-null. Every top-level voice gets a type-1 marker.
     */
    private void SetGaodeMapitemData(boolean showTitle) {
        Log.v("====", "2222");
        for (int i = 0; i < mGuideVoices.getItems().size(); i++) {
            Log.v("====", "3333");
            Voice voice = mGuideVoices.getItems().get(i);
            addMarker(voice, false, 0, false, 1, showTitle);
        }
    }

    private void SetGaodeGroupData() {
        SetGaodeGroupData(true);
    }

    /**
     * Every group adds its voice count to mgroupsize, but only groups with at least one voice get
     * a marker.
     */
    private void SetGaodeGroupData(boolean showTitle) {
        Log.v("====", "4444");
        for (int i = 0; mGuideVoices.group_items != null && i < mGuideVoices.group_items.size(); i++) {
            Log.v("====", "5555");
            GuideGroup voice = mGuideVoices.group_items.get(i);
            if (voice.items != null) {
                mgroupsize += voice.items.size();
            }

            if (voice.items != null && voice.items.size() != 0) {
                addMarker(voice, false, 0, false, 2, showTitle);
            }
        }
    }

    private void SetGaodeHelpData() {
        SetGaodeHelpData(true);
    }

    private void SetGaodeHelpData(boolean showTitle) {
        Log.v("======", "SetGaodeHelpData");
        for (int i = 0; mGuideVoices.help_items != null && i < mGuideVoices.help_items.size(); i++) {
            Log.v("======", "SetGaodeHelpData1");
            GuideHelp voice = mGuideVoices.help_items.get(i);
            addMarker(voice, false, 0, true, 3, showTitle);
            Log.v("======", "SetGaodeHelpData2");
        }
    }

    private void SetGaodeScenicData() {
        SetGaodeScenicData(true);
    }

    private void SetGaodeScenicData(boolean showTitle) {
        for (int i = 0; mGuideVoices.scenic_items != null && i < mGuideVoices.scenic_items.size(); i++) {
            GuideScenic voice = mGuideVoices.scenic_items.get(i);
            addMarker(voice, false, 0, true, 4, showTitle);
        }
    }

    private void SetGaodeSubData() {
        SetGaodeSubData(true);
    }

    private void SetGaodeSubData(boolean showTitle) {
        // Sub-guides use the avisable rendering with the default sub-guide cover, and the real
        // cover replaces it once loaded.
        for (int i = 0; mGuideVoices.sub_cloudguides != null && i < mGuideVoices.sub_cloudguides.size(); i++) {
            GuideSub voice = mGuideVoices.sub_cloudguides.get(i);
            addMarker(voice, true, 0, true, 5, showTitle);
        }
    }


    /**
     * Only wires the hand button. Tapping it opens the road and map control panel, syncs the two
     * switch indicators with the overlays' visibility and hides the voice bar.
     */
    public void initData() {
        handView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRoadLayout.setVisibility(View.VISIBLE);
                Setroadcontrol();
                Setmapcontrol();
                if (guideDesLayout.getVisibility() == View.VISIBLE) {
                    guideDesLayout.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Polls once a second until isGetGuideInfo is true. Then, unless an error is showing, it
     * reveals the content panel and fades out the full-screen loading 300 ms later. For example,
     * if the cloud message finishes 2.5 s after the first call, the panel appears on the third
     * retry.
     */
    private void hideLoading() {
        if (!isGetGuideInfo) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            }, 1000);
        } else {
            if (!isErr) {
                rlContentPanel.setVisibility(View.VISIBLE);
            }
            if (Layoutfullloading.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Layoutfullloading.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }
    }

    /**
     * Loads the drawn map image when the package has one. Every outcome (failure, success or
     * cancel) runs the same finishing steps: advance the mfinish latch, show the download and map
     * controls, adopt a voice already playing and prepare share data. Only success first adds the
     * image as a ground overlay over the package bounds. The road image is requested in parallel
     * either way. A package without an image runs the finishing steps at once and counts as a
     * success for timing.
     */
    private void GetDrawMap() {
        if ((mGuideVoices.map_image != null)
                && (mGuideVoices.map_image.getSource() != null)
                && (mGuideVoices.map_image.getSource().length() != 0)) {
            Log.v("=====", "123456");
            Log.v("TAF", "=====009987");
            DisplayImageOptions displayImageOptions = com.telronix.android.utils.ImageLoaderUtils.createOptions(R.drawable.ic_action_map);
            ImageLoader.getInstance().loadImage(mGuideVoices.map_image.getSource(), displayImageOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            if (mfinish) {
                                hideLoading();
                            } else {
                                mfinish = true;
                            }

                            postLoadingTime(false);
                            handDown1.setVisibility(View.VISIBLE);
                            handDown.setVisibility(View.VISIBLE);
                            // Type-1 packages hide both download buttons. The same type is exempt
                            // from the paywall, and its info panel counts sub-guides instead of
                            // stories.
                            if (mGuideVoices.getType() == 1) {
                                handDown1.setVisibility(View.GONE);
                                handDown.setVisibility(View.GONE);
                            }
                            handView.setVisibility(View.VISIBLE);
                            SetStartPlayer();
                            SetShareImage();
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {

                            LatLngBounds bounds = new LatLngBounds.Builder()
                                    .include(
                                            new LatLng(
                                                    mGuideVoices.map_location.bottom_left.lat,
                                                    mGuideVoices.map_location.bottom_left.lng))
                                    .include(
                                            new LatLng(
                                                    mGuideVoices.map_location.top_right.lat,
                                                    mGuideVoices.map_location.top_right.lng))
                                    .build();
                            BitmapDescriptor des = BitmapDescriptorFactory
                                    .fromBitmap(loadedImage);
                            mGroundOverlay = aMap
                                    .addGroundOverlay(new GroundOverlayOptions()
                                            .anchor(0.5f, 0.5f).image(des)
                                            .zIndex(20).positionFromBounds(bounds));
                            // Handing the overlay to the zoom module lets the module and the map
                            // switch share the overlay's visibility.
                            GuideMapZoomModule.get().setGrounOverlay(mGroundOverlay);

                            if (mfinish) {
                                hideLoading();
                            } else {
                                mfinish = true;
                            }

                            postLoadingTime(true);
                            handDown1.setVisibility(View.VISIBLE);
                            handDown.setVisibility(View.VISIBLE);
                            if (mGuideVoices.getType() == 1) {
                                handDown1.setVisibility(View.GONE);
                                handDown.setVisibility(View.GONE);
                            }
                            handView.setVisibility(View.VISIBLE);
                            SetStartPlayer();
                            SetShareImage();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            if (mfinish) {
                                hideLoading();
                            } else {
                                mfinish = true;
                            }
                            postLoadingTime(false);
                            handDown1.setVisibility(View.VISIBLE);
                            handDown.setVisibility(View.VISIBLE);
                            if (mGuideVoices.getType() == 1) {
                                handDown1.setVisibility(View.GONE);
                                handDown.setVisibility(View.GONE);
                            }
                            handView.setVisibility(View.VISIBLE);
                            SetStartPlayer();
                            SetShareImage();
                        }
                    });

            GetDrawRoad();
        } else {
            Log.v("=====", "123");
            if (mfinish) {
                hideLoading();
            } else {
                mfinish = true;
            }
            postLoadingTime(true);
            handDown1.setVisibility(View.VISIBLE);
            handDown.setVisibility(View.VISIBLE);
            if (mGuideVoices.getType() == 1) {
                handDown1.setVisibility(View.GONE);
                handDown.setVisibility(View.GONE);
            }
            handView.setVisibility(View.VISIBLE);
            Log.v("TAF", "=====009988");
            GetDrawRoad();
            SetStartPlayer();
            SetShareImage();
        }
    }

    /**
     * Adds the road image as a second overlay at zIndex 21, above the drawn map. If the load fails
     * or is cancelled, mGroundOverlayroad stays null, and the road switch and its indicator do
     * nothing.
     */
    private void GetDrawRoad() {
        if ((mGuideVoices.map_image_road != null)
                && (mGuideVoices.map_image_road.getSource().length() != 0)) {
            DisplayImageOptions displayImageOptions = com.telronix.android.utils.ImageLoaderUtils.createOptions(R.drawable.ic_action_map);
            ImageLoader.getInstance().loadImage(mGuideVoices.map_image_road.getSource(),
                    displayImageOptions, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            LatLngBounds bounds = new LatLngBounds.Builder()
                                    .include(
                                            new LatLng(
                                                    mGuideVoices.map_location.bottom_left.lat,
                                                    mGuideVoices.map_location.bottom_left.lng))
                                    .include(
                                            new LatLng(
                                                    mGuideVoices.map_location.top_right.lat,
                                                    mGuideVoices.map_location.top_right.lng))
                                    .build();
                            BitmapDescriptor des = BitmapDescriptorFactory
                                    .fromBitmap(loadedImage);
                            mGroundOverlayroad = aMap
                                    .addGroundOverlay(new GroundOverlayOptions()
                                            .anchor(0.5f, 0.5f).image(des)
                                            .zIndex(21).positionFromBounds(bounds));
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
        }
    }

    /**
     * Only successful loads are reported. Both reports measure from the onCreate timestamp. UMeng
     * receives a bucketed interval keyed by the network type plus a converted value. FishLog
     * receives the raw millisecond difference with the package id.
     */
    private void postLoadingTime(boolean isSuccess) {
        if (isSuccess) {
            endTime = (new Date()).getTime();
            Map<String, String> map = new HashMap<>();
            map.put(NetworkTypeUtils.getState(this), UMengLogUtils.timeToInterregional(startTime, endTime));
            map.put("__ct__", UMengLogUtils.timeConversion(startTime, endTime));
            UMengLogUtil.CGLoad(mContext, map);
            Map<String, String> logCGLoadingtime = new HashMap<>();
            logCGLoadingtime.put("duration", String.valueOf(endTime - startTime));
            logCGLoadingtime.put("event_id", "cguide_load");
            logCGLoadingtime.put("cloudguide_id", mGuideVoices.getId());
            FishLogUtil.addLog(getApplicationContext(), logCGLoadingtime);
        }

    }

    /**
     * Fetches the package. On success it records whether it is bought, prepares real-time
     * tracking, the zoom module and the camera, adds voice, help and sub-guide markers, loads the
     * drawn map and checks the download state. It then starts the cloud message, group and scenic
     * requests. Failures other than code 400 are shown as a toast. onFinish always schedules
     * hideLoading.
     */
    private void getHttpData() {
        FRequestParams params = new FRequestParams();
        params.put("id", packageid);
        String url = ApiBuilderNew.getGuideFindArticle();
        Log.v("=====getHttpData", "云导游地图信息");
        allRequests.add(FHttpClient.get(url, params,
                new JsonResponseHandler<GuideVoices>(GuideVoices.class) {
                    @Override
                    public void onSuccess(GuideVoices result) {
                        if (GuideMapActivity.this == null
                                || GuideMapActivity.this.isFinishing()) {
                            // A response that arrives while the screen is finishing is dropped, so
                            // nothing is drawn on a closing map.
                            return;
                        }
                        mGuideVoices = result;

                        if (mGuideVoices != null) {
                            mIsBroght = mGuideVoices.bought == 1;
                            LatLng southwest = new LatLng(
                                    mGuideVoices.map_location.bottom_left.lat,
                                    mGuideVoices.map_location.bottom_left.lng);
                            LatLng northeast = new LatLng(
                                    mGuideVoices.map_location.top_right.lat,
                                    mGuideVoices.map_location.top_right.lng);
                            initRealTime(southwest, northeast);
                            // The zoom module needs the area, the screen size and the 160-px icon
                            // URL, or "" when there is no icon, before markers are added.
                            GuideMapZoomModule.get().setAreaAndScreenSize(southwest, northeast, mapwidth, mapheigh,
                                    result.icon == null ? "" : result.icon.getX160());
                            SetStartMap(southwest, northeast);
                            setTitle(mGuideVoices.getTitle());
                            tvTitleTextToolbar.setText(mGuideVoices.getTitle());
                            tvTitleToolbar.setVisibility(View.VISIBLE);
                            SetGaodeMapitemData();

                            SetGaodeHelpData();
                            SetGaodeSubData();
                            Log.v("=====", "123566");
                            GetDrawMap();
                            SetDownStatus(false);
                            getCloudMessageData();
                            getHttpGroupData();
                            getHttpScenicData();
                            RealTimeLocationUtil.get().ready();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        FailureModel failuerModel = FailuerHander.getFailuerModel(msg);
                        if (failuerModel != null) {
                            if (failuerModel.getCode() != 400) {
                                ToastUtils.show(getApplicationContext(), failuerModel.getMessage());
                            }

                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                        }
                    }


                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }

                        // hideLoading is scheduled even after a failure. It waits for the cloud
                        // message request, which is only sent once a package has arrived.
                        if (mGuideVoices == null) {
                            isGetGuideInfo = true;
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        }, 500);

                    }

                }));
    }

    /**
     * Replaces the package's group list with the server's, adds a marker per non-empty group, and
     * calls SetStartPlayer again so that a voice already playing inside a group is picked up. An
     * empty or missing result changes nothing.
     */
    private void getHttpGroupData() {
        FRequestParams params = new FRequestParams();
        params.put("id", packageid);
        String url = ApiBuilderNew.getGuideGroup();
        Log.v("=====getHttpData", "云导游地图信息");
        allRequests.add(FHttpClient.get(url, params,
                new JsonResponseHandler<GuideGroupList>(GuideGroupList.class) {
                    @Override
                    public void onSuccess(GuideGroupList result) {
                        if (GuideMapActivity.this == null
                                || GuideMapActivity.this.isFinishing() || result == null || result.items == null) {
                            return;
                        }
                        mGuideVoices.group_items = result.items;
                        SetGaodeGroupData();
                        SetStartPlayer();
                    }

                    @Override
                    public void onFailure(String msg) {
                        FailureModel failuerModel = FailuerHander.getFailuerModel(msg);
                        if (failuerModel != null) {
                            if (failuerModel.getCode() != 400) {
                                ToastUtils.show(getApplicationContext(), failuerModel.getMessage());
                            }

                            if (loadingDialog != null) {
                                loadingDialog.cancel();
                            }
                        }
                    }


                    @Override
                    public void onFinish() {
                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }

                    }

                }));
    }


    /**
     * Scenic points are requested with the key cloudguide_id, not id. On success the scenic list
     * is replaced and a type-4 marker is added per point.
     */
    private void getHttpScenicData() {
        FRequestParams params = new FRequestParams();
        params.put("cloudguide_id", packageid);
        String url = ApiBuilderNew.getGuideScienic();
        Log.v("=====getHttpData", "云导游地图信息");
        allRequests.add(FHttpClient.get(url, params, new JsonResponseHandler<GuideScienicList>(GuideScienicList.class) {
            @Override
            public void onSuccess(GuideScienicList result) {
                if (GuideMapActivity.this == null
                        || GuideMapActivity.this.isFinishing() || result == null || result.items == null) {
                    return;
                }
                mGuideVoices.scenic_items = result.items;
                SetGaodeScenicData();
            }

            @Override
            public void onFailure(String msg) {
                FailureModel failuerModel = FailuerHander.getFailuerModel(msg);
                if (failuerModel != null) {
                    if (failuerModel.getCode() != 400) {
                        ToastUtils.show(getApplicationContext(), failuerModel.getMessage());
                    }
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }));
    }

    /**
     * Tapping the current voice again just hands it back to PlayUtils.playVoice. Any other voice
     * stops the current one if it is flagged as playing, becomes mVoicenow, and for packages not
     * of type 1 is marked bought. Its marker is highlighted, the previous marker is reset and the
     * bar shows its title, length text, cover and author type. Playback then starts and is flagged
     * on the voice.
     */
    private void PlayVoice(Object object) {
        Voice temp = (Voice) object;
        if (mVoicenow != null) {
            if (temp.getId().equals(mVoicenow.getId())) {
                PlayUtils.playVoice(getApplicationContext(), mVoicenow, "guide");
                return;
            }
            // Only the voice's own mplaystatus flag is checked here, which PlayVoice and
            // SetStartPlayer set to PLAYING.
            if (mVoicenow.mplaystatus == PlayStatus.PLAYING) {
                PlayUtils.stop(getApplicationContext());
            }
        }

        if (mVoicenow != null && !mVoicenow.getId().equals(temp.getId())) {
            mVoicelast = mVoicenow;
        }
        mVoicenow = temp;
        if (mGuideVoices.getType() != 1) {
            mVoicenow.bought = 1;
        }
        mstartplaying = true;
        if (mVoicelast != null) {
            ChangeMarkerData(mVoicelast, false, 0);
        }
        ChangeMarkerData(mVoicenow, true, R.drawable.prase_guide);
        if (guideDesLayout.getVisibility() != View.VISIBLE) {
            guideDesLayout.setVisibility(View.VISIBLE);
        }

        guideTitle.setText(mVoicenow.getTitle());

        guideTitleLenth.setText(AccountUtils.showMoney(mVoicenow.length));

        // Without network, the cover is read from the offline image folder, with the file name
        // formed by hashing the 640-px cover URL with MD5.a and adding .png. This only happens for
        // voices that OfflineManager holds.
        if (FishUtils.networkIsEnable(this, false)) {
            ImageLoader.getInstance().displayImage(mVoicenow.cover.getX80(),
                    playimage, com.telronix.android.utils.ImageLoaderUtils
                            .createOptions(R.drawable.transparent_bg));
        } else if (OfflineManager.getInstance().isContains(temp)) {
            if (temp.cover != null) {
                ImageLoader
                        .getInstance()
                        .displayImage(
                                "file:/" + FileUtils.getAppFilePath() + "/image/" + MD5.a(temp.cover.getX640().getBytes()) + ".png",
                                playimage,
                                com.telronix.android.utils.ImageLoaderUtils.createOptions(R.drawable.transparent_bg));
            }

        }
        if ((mVoicenow.user != null)
                && (mVoicenow.user.getUser_type().length() > 0)) {
            mprofessor.setVisibility(View.VISIBLE);
            mprofessor.setText(mVoicenow.user.getUser_type());
        } else {
            mprofessor.setVisibility(View.INVISIBLE);
        }

        PlayUtils.playVoice(getApplicationContext(), mVoicenow, "guide");
        mVoicenow.mplaystatus = PlayStatus.PLAYING;
        UMengLogUtil.playVoiceInCG(this);
    }

    /**
     * Routes taps on the controls registered with this listener: list button, download, voice bar,
     * play, group panel, road panel and the two overlay switches.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.list_view: {
                // Only screens opened with comefrom 1 open the scenic guide list before closing. A
                // sub-guide screen just finishes.
                if (comefrom == 1) {
                    Bundle bundle = new Bundle();
                    String id = mGuideVoices.getMscienceid();
                    bundle.putString("SCENIC_ID", id);
                    SkipUtils.skipToActivity(this, GuideListActivity.class, bundle);
                }
                finish();
                break;
            }
            // Status 1 means the package is already downloaded, and only a toast is shown.
            // Otherwise the user must be logged in with network. An unbought package first asks
            // the server (getHttpPackageStatus(2)). A bought one opens the type-2 pay dialog,
            // whose download action calls StartDown, unless SetDownStatus reports that a download
            // is already running or done.
            case R.id.hand_down: {
                int statu = 0;
                mdowned = OfflineManager.getInstance().IsDowning(mActivity, mGuideVoices);
                if (mdowned) {
                    statu = OfflineManager.getInstance().GetDownStatus(mActivity, packageid);
                }
                if (statu == 1) {
                    ToastUtils.show(getApplicationContext(), mGuideVoices.getTitle() + "已下载过了");
                } else {
                    if (LoginManager.checkIsLogin(getApplicationContext()) && FishUtils.networkIsEnable(getApplicationContext())) {
                        if (!mIsBroght) {
                            getHttpPackageStatus(2);
                        } else {
                            if (!SetDownStatus(true)) {
                                SetPayDialog(2, mGuideVoices.price, mGuideVoices.discount, (mGuideVoices.getSize()),
                                        LoginManager.getUser().money);
                            }
                        }
                    }
                    UMengLogUtil.clickDownloadCG(this);
                }
                break;
            }
            case R.id.guide_des_layout: {
                SkipUtils.skipToPlayer(mContext, mVoicenow, ArticleLog
                        .newInsatance(5, packageid));
                UMengLogUtil.clickVoiceBarInCG(mContext);
                break;
            }
            case R.id.iv_play: {
                PlayUtils.playVoice(getApplicationContext(), mVoicenow, "guide");
                break;
            }
            case R.id.group_layout: {
                mGroupLayout.setVisibility(View.GONE);

                if (mVoicenow != null) {
                    guideDesLayout.setVisibility(View.VISIBLE);
                }
                if (mGuideGroupNow != null) {
                    ChangeGroupMarkerData(mGuideGroupNow, false);
                }
                break;
            }
            case R.id.road_layout: {
                mRoadLayout.setVisibility(View.GONE);
                if (mVoicenow != null) {
                    guideDesLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case R.id.road_contr_layout: {
                if (mGroundOverlayroad != null) {

                    mGroundOverlayroad.setVisible(!mGroundOverlayroad.isVisible());
                    Setroadcontrol();
                    Setmapcontrol();
                }
                break;
            }
            // The overlay is set from the zoom module's flag, and the flag is then flipped, so
            // both end up with the same new state and the switch toggles on each tap.
            case R.id.map_contr_layout:
                if (mGroundOverlay != null) {
                    mGroundOverlay.setVisible(!GuideMapZoomModule.get().isCanOverlayShow());
                    GuideMapZoomModule.get().setCanOverlayShow(!GuideMapZoomModule.get().isCanOverlayShow());
                    Setroadcontrol();
                    Setmapcontrol();
                }
                break;
        }
    }

    /**
     * The state is computed, but no case acts on it.
     */
    @Override
    public void onNetChange() {
        int num = getNetworkState(this);
        switch (num) {
            default:
                break;
        }
    }

    /**
     * Wi-Fi that is connected or connecting wins, then mobile. A device without mobile networking
     * returns NETWORN_NONE, because a missing mobile NetworkInfo leaves the state null.
     */
    public int getNetworkState(Context context) {
        int netstate = NETWORN_NONE;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
            netstate = NETWORN_WIFI;
        } else {
            NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            state = mobileInfo == null ? null : mobileInfo.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                netstate = NETWORN_MOBILE;
            }
        }
        return netstate;
    }

    /**
     * Marks every voice bought and checks which audio files already exist on disk. j counts the
     * top-level voices present and k counts the group voices missing. If all are present, the
     * package is stored with status 1 and shown as downloaded. Otherwise it is stored with status
     * 4, the ring starts at 0 and each missing file is queued. For example, with 3 top-level
     * voices present and 1 of 4 group voices missing, k is 1 and exactly that one file is queued.
     */
    private void StartDown() {

        for (int i = 0; i < mGuideVoices.items.size(); i++) {
            mGuideVoices.items.get(i).bought = 1;
        }
        for (int m = 0; mGuideVoices.group_items != null
                && mGuideVoices.group_items.size() > m; m++) {
            for (int n = 0; (mGuideVoices.group_items.get(m).items != null)
                    && (n < mGuideVoices.group_items.get(m).items.size()); n++) {
                mGuideVoices.group_items.get(m).items.get(n).bought = 1;
            }
        }
        mGuideVoices.mdownstatus = 0;

        // for putong
        int j = 0;
        for (int i = 0; i < mGuideVoices.items.size(); i++) {
            String savePath = FileUtils.getOfflineFilePath(mGuideVoices.items.get(i).getId());
            File temp = new File(savePath);
            if (temp.exists()) {
                mGuideVoices.items.get(i).DownloadStatus = 1;
                j++;
            } else {
                mGuideVoices.items.get(i).DownloadStatus = 0;
            }
        }
        int k = 0;
        for (int m = 0; mGuideVoices.group_items != null
                && m < mGuideVoices.group_items.size(); m++) {
            for (int n = 0; (mGuideVoices.group_items.get(m).items != null)
                    && (n < mGuideVoices.group_items.get(m).items.size()); n++) {
                String savePath = FileUtils.getOfflineFilePath(mGuideVoices.group_items.get(m).items.get(n).getId());
                File temp = new File(savePath);
                if (temp.exists()) {
                    mGuideVoices.group_items.get(m).items.get(n).DownloadStatus = 1;
                } else {
                    mGuideVoices.group_items.get(m).items.get(n).DownloadStatus = 0;
                    k++;
                }
            }
        }

        if (j >= mGuideVoices.items.size() && k <= 0) {
            mGuideVoices.mdownstatus = 1;
            OfflineManager.getInstance().add(mContext, mGuideVoices);
            progressBar2.setVisibility(View.GONE);
            handDown1.setVisibility(View.VISIBLE);
            handDown1.setBackgroundResource(R.drawable.icon_downloaded);
        } else {
            mGuideVoices.mdownstatus = 4;
            OfflineManager.getInstance().add(mContext, mGuideVoices);
            progressBar2.setVisibility(View.VISIBLE);
            progressBar2.setProgress(0);
            handDown1.setVisibility(View.GONE);
            for (int i = 0; i < mGuideVoices.items.size(); i++) {
                if (mGuideVoices.items.get(i).DownloadStatus != 1) {
                    DownloadUtils.downloadGuide(mActivity, mGuideVoices.items.get(i), mGuideVoices.getId());
                }
            }
            for (int m = 0; (mGuideVoices.group_items != null) && (m < mGuideVoices.group_items.size()); m++) {
                for (int n = 0; (mGuideVoices.group_items.get(m).items != null)
                        && (n < mGuideVoices.group_items.get(m).items.size()); n++) {
                    if (mGuideVoices.group_items.get(m).items.get(n).DownloadStatus != 1) {
                        DownloadUtils.downloadGuide(
                                mActivity,
                                mGuideVoices.group_items.get(m).items.get(n),
                                mGuideVoices.getId());
                    }
                }
            }
        }
    }

    // 新建菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share action is shown in the bar when there is room, and its id ACTION_SHARE is what
        // onOptionsItemSelected checks.
        menu.add(0, ACTION_SHARE, 1, "分享")
                .setIcon(R.drawable.ic_action_share_blue).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    // 准备菜单
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    // 监听菜单的选择
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_SHARE:
                share();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The type is the dialog mode chosen by the callers: 1 is the paywall with enough balance, 2
     * is download of a bought or free package, 3 is download with enough balance, and 4 is not
     * enough balance. The dialog is built once and reused through SetViews. On pay, the balance is
     * compared with price × discount / 100 in integer arithmetic. For example, price 1000 with
     * discount 80 needs 800, and a balance of 799 opens the type-4 dialog instead.
     */
    public void SetPayDialog(int type, long apricetotal, int discount, long asize, long ausertotal) {
        UMengLogUtil.showBalanceLessChannel = "cloud_guide_download";
        if (mPayGuideDialog == null) {
            mPayGuideDialog = new PayGuideDialog(mActivity, type, apricetotal,
                    discount, asize, ausertotal, new PayGuideDialog.OnPayListener() {
                @Override
                public void onPay() {
                    UMengLogUtil.showBalanceLessChannel = "cloud_guide_download";
                    if (ausertotal >= apricetotal * discount / 100) {
                        getHttpPay(type);
                    } else {
                        SetPayDialog(4, apricetotal, discount, asize, ausertotal);
                    }
                }

                @Override
                public void oncharge() {
                    UMengLogUtils.isDirectlyCancelBalanceLessDialog = false;
                    UMengLogUtil.shortOfTime(mActivity, "charge");
                    SkipUtils.skipToActivity(mActivity, ChargeActivity.class);
                }

                @Override
                public void onfriend() {
                    UMengLogUtil.shortOfTime(mActivity, "invite");
                    UMengLogUtils.isDirectlyCancelBalanceLessDialog = false;
                    SkipUtils.skipToActivity(mActivity, InviteActivity.class);
                }

                @Override
                public void onDown() {
                    StartDown();
                }

                @Override
                public void dismiss() {

                }
            });
            mPayGuideDialog.show();
        } else {
            mPayGuideDialog.SetViews(type, apricetotal, discount, asize, ausertotal);
            mPayGuideDialog.show();
        }
    }

    /**
     * The dialog is built on first use. Its ShareTool is rebuilt on every call with the
     * shareEntity present at that moment.
     */
    private void share() {
        // The report entry is removed only when the dialog is first built. Later calls just set a
        // new ShareTool.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareTool shareTool = new ShareTool(this, shareEntity);
            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        } else {
            shareDialog.setShareEnity(new ShareTool(this, shareEntity));
        }
        shareDialog.setShareContentType(ACTION_SHARE);
        shareDialog.show();
    }

    /**
     * This must run after shareEntity has been created, as SetShareImage does. When the cover
     * arrives it becomes the share bitmap and the options menu is rebuilt.
     */
    private void getShareImage() {
        ImageLoader.getInstance().loadImage(mGuideVoices.getCover().getX320(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareEntity.imgBitmap = loadedImage;
                invalidateOptionsMenu();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Picks one GIF at random from the gif_loading array and sizes the view to gifWidth square.
     * The id is read in getLoadingGif before the array is recycled, and after that it must not be
     * touched.
     */
    public void showFullLoading() {
        gifTypedArray = getResources().obtainTypedArray(R.array.gif_loading);
        ViewGroup.LayoutParams params = Ivgifloading.getLayoutParams();
        params.width = gifWidth;
        params.height = gifWidth;
        Ivgifloading.setGifImage(getLoadingGif());
        gifTypedArray.recycle();
    }

    private int getLoadingGif() {
        // The 0.01 keeps the truncated index below the length. For example, with 4 GIFs the random
        // value lies in [0, 3.99), so the index is 0 to 3. An empty array gives index 0, and
        // getResourceId then falls back to gif_clownfish.
        int postion = (int) (Math.random() * ((float) gifTypedArray.length() - 0.01f));
        return gifTypedArray.getResourceId(postion, R.drawable.gif_clownfish);
    }

    /**
     * Compared against the player position in updatePlayProgress. Because it is a public static
     * non-final field, other code can change the try length for every instance.
     */
    public static int TRY_PLAY_LENGTH = 30000;

    /**
     * When playback was already running as the map opened (misplaying is set and PlayUtils has a
     * voice), finds that voice among the top-level voices and then the group voices, and adopts it
     * as mVoicenow. It highlights its marker and fills the bar with a pause icon. It stops at the
     * first match, and does nothing if the voice is not in this package or the player is not in
     * PLAYING state.
     */
    private void SetStartPlayer() {
        if (misplaying && (PlayUtils.playingVoice != null)) {
            for (int i = 0; i < mGuideVoices.items.size(); i++) {
                if (mGuideVoices.items.get(i).getId().equals(PlayUtils.playingVoice.getId())
                        && PlayUtils.playStatus == PlayStatus.PLAYING) {
                    Voice temp = mGuideVoices.items.get(i);
                    mVoicenow = temp;
                    mstartplaying = true;
                    if (mVoicelast != null) {
                        ChangeMarkerData(mVoicelast, false, 0);
                    }
                    ChangeMarkerData(mVoicenow, true, R.drawable.prase_guide);
                    if (guideDesLayout.getVisibility() != View.VISIBLE) {
                        guideDesLayout.setVisibility(View.VISIBLE);
                    }

                    guideTitle.setText(mVoicenow.getTitle());
                    guideTitleLenth.setText(AccountUtils
                            .showMoney(mVoicenow.length));
                    ImageLoader.getInstance().displayImage(mVoicenow.cover.getX80(),
                            playimage, com.telronix.android.utils.ImageLoaderUtils
                                    .createOptions(R.drawable.transparent_bg));
                    if ((mVoicenow.user != null)
                            && (mVoicenow.user.getUser_type().length() > 0)) {
                        mprofessor.setVisibility(View.VISIBLE);
                        mprofessor.setText(mVoicenow.user.getUser_type());
                    } else {
                        mprofessor.setVisibility(View.INVISIBLE);
                    }
                    mVoicenow.mplaystatus = PlayStatus.PLAYING;
                    ivPlayIcon.setBackgroundResource(R.drawable.pause);
                    return;
                }
            }

            for (int i = 0; mGuideVoices.group_items != null
                    && i < mGuideVoices.group_items.size(); i++) {
                for (int j = 0; (mGuideVoices.group_items.get(i).items != null)
                        && (j < mGuideVoices.group_items.get(i).items.size()); j++) {
                    if (mGuideVoices.group_items.get(i).items.get(j).getId()
                            .equals(PlayUtils.playingVoice.getId())
                            && PlayUtils.playStatus == PlayStatus.PLAYING) {
                        Voice temp = mGuideVoices.group_items.get(i).items.get(j);
                        mVoicenow = temp;
                        mstartplaying = true;
                        if (mVoicelast != null) {
                            ChangeMarkerData(mVoicelast, false, 0);
                        }
                        ChangeMarkerData(mVoicenow, true, R.drawable.prase_guide);
                        if (guideDesLayout.getVisibility() != View.VISIBLE) {
                            guideDesLayout.setVisibility(View.VISIBLE);
                        }

                        guideTitle.setText(mVoicenow.getTitle());
                        guideTitleLenth.setText(AccountUtils
                                .showMoney(mVoicenow.length));
                        ImageLoader.getInstance().displayImage(
                                mVoicenow.cover.getX80(), playimage,
                                com.telronix.android.utils.ImageLoaderUtils
                                        .createOptions(R.drawable.transparent_bg));
                        if ((mVoicenow.user != null)
                                && (mVoicenow.user.getUser_type().length() > 0)) {
                            mprofessor.setVisibility(View.VISIBLE);
                            mprofessor.setText(mVoicenow.user.getUser_type());
                        } else {
                            mprofessor.setVisibility(View.INVISIBLE);
                        }
                        mVoicenow.mplaystatus = PlayStatus.PLAYING;
                        ivPlayIcon.setBackgroundResource(R.drawable.pause);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Posts the purchase for packageid and userid behind a loading dialog. A code other than 0
     * shows the server message. Code 0 updates the balance, shows the cost if it is positive,
     * marks the package bought, and then resumes playback for type 1 or starts the download for
     * any other type. Responses that cannot be parsed, or that have no code, are ignored.
     */
    private void getHttpPay(final int type) {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils
                    .showLoadingDialogNoneBg(mContext);
        }
        loadingDialog.show();
        String url = ApiBuilderNew.getGuideBuy();
        FRequestParams params = new FRequestParams();
        params.put("cloudGuideId", packageid);
        params.put("userId", userid);
        Log.v("=====getHttpPay", "付费");
        Log.v("=====getHttpPay", url);
        Log.v("=====getHttpPay", params.toString());
        allRequests.add(FHttpClient.post(url, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                if (GuideMapActivity.this == null
                        || GuideMapActivity.this.isFinishing()) {
                    return;
                }
                Log.v("getHttpPay", result);
                if (result == null) {
                    return;
                }
                JSONObject myrsult;
                try {
                    myrsult = new JSONObject(result);
                    Log.v("getHttpPay1", result);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                }

                if (myrsult.has("code")) {
                    int code;
                    String message;

                    try {
                        code = myrsult.getInt("code");
                        Log.v("getHttpPay2", code + "");
                        if (code != 0) {
                            message = myrsult.getString("message");
                            if (message != null) {
                                ToastUtils.show(getApplicationContext(), message);
                            }
                            Log.v("getHttpPay3", message + "");
                        } else {
                            JSONObject jsonObject1 = myrsult.getJSONObject("result");
                            Log.v("getHttpPay4", jsonObject1 + "");
                            if (jsonObject1.has("money")) {
                                int money = jsonObject1.getInt("money");
                                // The balance from the purchase response overwrites the cached
                                // user's money, so later balance checks use it.
                                LoginManager.getUser().money = money;
                                Log.v("getHttpPay5", money + "");
                            }
                            if (jsonObject1.has("cost_money")) {
                                int cost_money = jsonObject1.getInt("cost_money");
                                if (cost_money > 0) {
                                    PayUtils.showPaySuccess(mActivity, cost_money);
                                }

                                Log.v("getHttpPay6", cost_money + "");
                            }

                            mIsBroght = true;
                            mGuideVoices.bought = 1;
                            if (type == 1) {
                                GoonPlay();
                            } else {
                                StartDown();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {

                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
            }
        }));
    }

    /**
     * Asks the server whether the package is bought and what the balance is. With atype 1
     * (paywall): bought resumes; free (discount 0) records a purchase and resumes; otherwise a pay
     * dialog of type 1 or 4 is shown depending on the balance, and the button is unlocked. With
     * atype 2 (download): bought or free opens the type-2 dialog; otherwise type 3 or 4 depending
     * on the balance.
     */
    private void getHttpPackageStatus(final int atype) {
        if (LoginManager.getUser() != null) {
            userid = LoginManager.getUser().get_id();
        } else {
            userid = "";
        }

        String url = ApiBuilderNew.getGuideBuyPage(userid);
        FRequestParams params = new FRequestParams();
        params.put("goods_id", packageid);
        params.put("type", 2);
        Log.v("=====", "获取待付费数据");
        allRequests.add(FHttpClient.get(url, params, new JsonResponseHandler<GoodInfo>(GoodInfo.class) {
            @Override
            public void onSuccess(GoodInfo result) {
                if (GuideMapActivity.this == null
                        || GuideMapActivity.this.isFinishing() || result == null) {
                    return;
                }

                mIsBroght = (result.getBought() == 1) ? true : false;
                LoginManager.getUser().money = result.getMoney();
                Log.v("wangluo", "1   " + result.getBought() + "   " + atype);
                if (mIsBroght) {
                    if (atype == 1) {
                        GoonPlay();
                    } else if (atype == 2) {
                        SetPayDialog(2, mGuideVoices.price, mGuideVoices.discount, (mGuideVoices.getSize()),
                                LoginManager.getUser().money);
                    }
                } else {
                    if (mGuideVoices.discount == 0) {
                        if (atype == 1) {
                            getHttpPay(1);
                            // GoonPlay runs now without waiting, and getHttpPay(1) calls it again
                            // once the purchase succeeds.
                            GoonPlay();
                        } else if (atype == 2) {
                            SetPayDialog(2, mGuideVoices.price, mGuideVoices.discount, (mGuideVoices.getSize()),
                                    LoginManager.getUser().money);
                        }
                    } else {
                        if (atype == 1) {
                            Log.v("wangluo", "1");
                            // The same integer rule as the pay dialog. For example, price 500 with
                            // discount 50 needs a balance of at least 250.
                            if (LoginManager.getUser().money >= mGuideVoices.price
                                    * mGuideVoices.discount / 100) {
                                SetPayDialog(
                                        1,
                                        mGuideVoices.price,
                                        mGuideVoices.discount,
                                        (mGuideVoices.getSize()),
                                        (LoginManager.getUser().money));
                            } else {
                                SetPayDialog(
                                        4,
                                        mGuideVoices.price,
                                        mGuideVoices.discount,
                                        (mGuideVoices.getSize()),
                                        (LoginManager.getUser().money));
                            }
                            // Restores the play button without resuming, so the user can dismiss
                            // the dialog and press play again.
                            Goonpause();
                        } else if (atype == 2) {
                            if (LoginManager.getUser().money >= mGuideVoices.price
                                    * mGuideVoices.discount / 100) {
                                SetPayDialog(
                                        3,
                                        mGuideVoices.price,
                                        mGuideVoices.discount,
                                        (mGuideVoices.getSize()),
                                        (LoginManager.getUser().money));
                            } else {
                                SetPayDialog(
                                        4,
                                        mGuideVoices.price,
                                        mGuideVoices.discount,
                                        (mGuideVoices.getSize()),
                                        (LoginManager.getUser().money));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    /**
     * Callers pass the south-west corner first, so anortheast holds the south-west point. The
     * midpoint and the bounds do not depend on the order. The camera first centres on the midpoint
     * at zoom 18. For example, latitudes 30.0 and 30.2 give 30.1. It then fits the bounds into
     * mapwidth by mapheigh minus 1000 with padding -110. After that it records centre, zoom and
     * corners. With a drawn map image it refines the zoom; otherwise it advances the mfinish
     * latch.
     */
    private void SetStartMap(LatLng anortheast, LatLng asouthwest) {
        Double alat = asouthwest.latitude
                + (anortheast.latitude - asouthwest.latitude) / 2;
        Double alng = asouthwest.longitude
                + (anortheast.longitude - asouthwest.longitude) / 2;
        aMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(alat, alng),
                        18, 0, 0)), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                LatLngBounds bounds = new LatLngBounds.Builder()
                        .include(asouthwest).include(anortheast).build();
                Log.v("====", mapwidth + "   " + mapheigh);
                aMap.animateCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, mapwidth,
                                mapheigh - 1000, -110),
                        new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                mcenter = aMap.getCameraPosition().target;
                                mzoom = aMap.getCameraPosition().zoom;
                                lefttop = getTopLeft();
                                rightbotoom = getBottomRight();
                                Log.v("====mcenter", mcenter.latitude + "    " + mcenter.longitude);
                                if ((mGuideVoices.map_image != null)
                                        && (mGuideVoices.map_image.getSource() != null)
                                        && (mGuideVoices.map_image.getSource().length() != 0)) {
                                    ResetMapZoom(anortheast, asouthwest);
                                } else {
                                    mstart = true;
                                    if (mfinish) {
                                        hideLoading();
                                    } else {
                                        mfinish = true;
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {
                                if (mfinish) {
                                    // A cancelled fit still advances the latch, so the loading
                                    // screen cannot wait forever for it.
                                    hideLoading();
                                } else {
                                    mfinish = true;
                                }
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the share item from the package first. getShareImage then fills in its bitmap.
     */
    private void SetShareImage() {
        shareEntity = ShareGuideUtil.createShareItem(mContext, mGuideVoices);
        getShareImage();
    }

    private LatLng mcenter;
    private LatLng lefttop;
    private LatLng rightbotoom;

    /**
     * Projects the point at the top edge with x = mapwidth + mwidth, which is the right side of
     * the screen plus any offset, into map coordinates.
     */
    private LatLng getTopLeft() {
        Projection myProjection = aMap.getProjection();
        Point topPoint = new Point(mapwidth + mwidth, 0);
        LatLng top = myProjection.fromScreenLocation(topPoint);
        return top;
    }

    /**
     * Projects the point at the left edge with y = mapheigh + mwidth, which is the bottom of the
     * map area plus any offset.
     */
    private LatLng getBottomRight() {
        Projection myProjection = aMap.getProjection();
        Point bottomPoint = new Point(0, mapheigh + mwidth);
        LatLng bottom = myProjection.fromScreenLocation(bottomPoint);
        return bottom;
    }

    /**
     * Returns true when the logged-in user's package is downloading (status 0) or downloaded
     * (status 1). The second case also sets the downloaded icon and, when ashow is set, a toast.
     * It returns false for a failed download (3), another status, a package not in the offline
     * store, or no login. The download tap opens a pay dialog only on false.
     */
    private boolean SetDownStatus(boolean ashow) {
        if (LoginManager.isLogin()) {
            mdowned = OfflineManager.getInstance().IsDowning(mActivity, mGuideVoices);
            if (mdowned) {
                int statu = OfflineManager.getInstance().GetDownStatus(mActivity, packageid);
                switch (statu) {
                    case 0:
                        return true;
                    case 1:
                        if (ashow) {
                            ToastUtils.show(getApplicationContext(), mGuideVoices.getTitle() + "已下载过了");
                        }

                        handDown1.setBackgroundResource(R.drawable.icon_downloaded);
                        return true;
                    case 3:
                        return false;
                }
            }
        }
        return false;
    }

    /**
     * Touch-down re-enables zoom and scroll and clears mindex. Touch-up re-enables them only when
     * mindex is 5 or 8.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                aMap.getUiSettings().setZoomGesturesEnabled(true);
                aMap.getUiSettings().setScrollGesturesEnabled(true);
                mindex = 0;
                mTouch = true;
                break;
            case MotionEvent.ACTION_UP:
                mTouch = false;
                if ((mindex == 5) || (mindex == 8)) {
                    mindex = 0;
                    aMap.getUiSettings().setZoomGesturesEnabled(true);
                    aMap.getUiSettings().setScrollGesturesEnabled(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every camera step is forwarded so the zoom module can switch marker levels and the overlay
     * as the zoom changes.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        GuideMapZoomModule.get().onCameraChanged(cameraPosition);
    }

    /**
     * The value 2 is checked first, so the camera's return animation started by state 1 ends in
     * state 0 with gestures restored on the following finish event.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (mindex == 2) {
            mindex = 0;
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(true);
        }
        if (mstart) {
            if (mindex == 1) {
                mindex = 2;
                aMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(
                                mcenter, mzoom, 0, 0)),
                        new AMap.CancelableCallback() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }
    }

    @OnClick({R.id.iv_back_toolbar, R.id.iv_back_err})
    public void onClickBack() {
        onBackPressed();
    }

    /**
     * Only in debug builds. Toggles the fake-location inputs and RealTimeLocationUtil's debug
     * mode, and deactivates real-time tracking when hiding them. Returning false in release builds
     * leaves the long press unhandled.
     */
    @OnLongClick(R.id.iv_back_toolbar)
    public boolean onLongClickBack() {
        if (Constants.DEBUG_MODEL) {
            if (testLat.getVisibility() != View.VISIBLE) {
                testLat.setVisibility(View.VISIBLE);
                testLng.setVisibility(View.VISIBLE);
                testLatLng.setVisibility(View.VISIBLE);
                RealTimeLocationUtil.get().enableDebugMode(true);
            } else {
                RealTimeLocationUtil.get().enableDebugMode(false);
                testLat.setVisibility(View.INVISIBLE);
                testLng.setVisibility(View.INVISIBLE);
                testLatLng.setVisibility(View.INVISIBLE);
                RealTimeLocationUtil.get().active(false);
            }
            return true;
        }
        return false;
    }

    @OnClick(R.id.iv_share_toolbar)
    public void onClickShare() {
        share();
    }

    /**
     * The package information panel opens only once the cloud message has been loaded, and not
     * while it is already showing. The map behind it loses focus while it is open.
     */
    @OnClick(R.id.rl_title_toolbar)
    public void onClickTitle() {
        if (llCloudGuideMessage.getVisibility() != View.VISIBLE) {
            if (mguideinform) {
                layoutMainMap.setFocusable(false);
                mapView.setFocusable(false);
                layoutMainMap.setEnabled(false);
                llCloudGuideMessage.setVisibility(View.VISIBLE);
                InfromComein();
            }
        }
    }

    /**
     * An empty handler, so taps inside the panel are consumed and do not reach the background
     * layer, which would close it.
     */
    @OnClick(R.id.ll_cloud_guide_message)
    public void onClickMainMessage() {

    }

    @OnClick(R.id.ll_message_background)
    public void onClickMessageBackground() {
        Infromout();
    }

    /**
     * layoutMainMap gets focus back here, but the MapView focus cleared when opening is not
     * restored.
     */
    @OnClick(R.id.iv_message_close)
    public void onClickMessageClose() {
        if (llCloudGuideMessage.getVisibility() == View.VISIBLE) {
            layoutMainMap.setFocusable(true);
            Infromout();
        }
    }

    @InjectView(R.id.rl_contentPanel)
    RelativeLayout rlContentPanel;
    @InjectView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @InjectView(R.id.iv_back_toolbar)
    ImageView ivBackToolbar;
    @InjectView(R.id.iv_back_err)
    ImageView ivBackErr;
    @InjectView(R.id.rl_title_toolbar)
    RelativeLayout tvTitleToolbar;
    @InjectView(R.id.tv_title_text_toolbar)
    TextView tvTitleTextToolbar;
    @InjectView(R.id.iv_share_toolbar)
    ImageView ivShareToolbar;
    @InjectView(R.id.layout_full_loading)
    LinearLayout Layoutfullloading;
    /*Map*/
    @InjectView(R.id.map)
    MapView map;
    @InjectView(R.id.hand_view)
    ImageView handView;
    @InjectView(R.id.hand_down)
    ImageView handDown;
    @InjectView(R.id.hand_down1)
    ImageView handDown1;
    @InjectView(R.id.layout_main_map)
    RelativeLayout layoutMainMap;
    @InjectView(R.id.guide_play_mark_layout)
    RelativeLayout guidePlayMarkLayout;
    @InjectView(R.id.iv_play)
    RelativeLayout ivPlay;
    @InjectView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @InjectView(R.id.pb_play_loading)
    ProgressBar pbPlayLoading;
    /*Guide Inform*/
    @InjectView(R.id.ll_cloud_guide_message)
    RelativeLayout llCloudGuideMessage;
    @InjectView(R.id.iv_message_background)
    ImageView ivMessageBackground;
    @InjectView(R.id.tv_message_package_title)
    TextView tvMessagePackageTitle;
    @InjectView(R.id.tv_package_count)
    TextView tvPackageCount;
    @InjectView(R.id.tv_package_bulk)
    TextView tvPackageBulk;
    @InjectView(R.id.tv_scenic_guide)
    TextView tvScenicGuide;
    @InjectView(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @InjectView(R.id.tv_message_describe)
    TextView tvMessageDescribe;
    @InjectView(R.id.ll_author_info)
    LinearLayout llAuthorInfo;
    @InjectView(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_user_description)
    TextView tvUserDescription;
    @InjectView(R.id.ll_message_background)
    LinearLayout llMessageBackground;
    @InjectView(R.id.iv_message_close)
    LinearLayout ivMessageClose;
    @InjectView(R.id.rl_item_user)
    RelativeLayout rlItemUser;

    private DisplayImageOptions avatarOptions;

    /**
     * Waits for the full-screen loading to disappear, re-trying once a second, and then fills the
     * information panel. Type-1 packages hide the scenic link and count sub-guides, so
     * sub_cloudguides must be non-null for them. The author row appears only for a verified
     * author.
     */
    private void initCloudMessage(final CloudGuideMessage result) {
        if (Layoutfullloading.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCloudMessage(result);
                }
            }, 1000);
        } else {
            if (result != null) {
                mguideinform = true;
                ivArrowDown.setVisibility(View.VISIBLE);
                if (mGuideVoices.getType() != 1) {
                    tvScenicGuide.setVisibility(View.VISIBLE);
                } else {
                    tvScenicGuide.setVisibility(View.GONE);
                }
                if (result.getCover() != null) {
                    ImageLoader.getInstance().displayImage(result.getCover().getX640(), ivMessageBackground, com.telronix.android.utils.ImageLoaderUtils.createOptions(R.drawable.transparent_bg));
                }
                if (mGuideVoices.getType() != 1) {
                    tvMessagePackageTitle.setText(result.getTitle());
                }
                if (mGuideVoices.getType() != 1) {
                    tvPackageCount.setText(mGuideVoices.getVoiceTotal() + "个故事，共" + AccountUtils.showSize(mGuideVoices.getSize()));
                } else {
                    tvPackageCount.setText("共" + mGuideVoices.sub_cloudguides.size() + "个云导游");
                }
                tvMessageDescribe.setText(result.getDescribe());
                tvScenicGuide.setText(result.getScenic_area_name());
                tvScenicGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipUtils.skipToScenic(mContext, result.getScenic_area_id(), 1);
                    }
                });
                if (result.getAuthor() != null && result.getAuthor().isVerified()) {
                    final User user = result.getAuthor();
                    if (avatarOptions == null) {
                        avatarOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(this, 300));
                    }
                    if (user.cover != null) {
                        ImageLoader.getInstance().displayImage(result.getAuthor().cover.getX160(), ivUserAvatar, avatarOptions);
                    }
                    if (result.getAuthor() != null) {
                        tvUserName.setText(result.getAuthor().getUsername());
                        tvUserDescription.setText(result.getAuthor().getVerified_description());
                    }
                    llAuthorInfo.setVisibility(View.VISIBLE);
                    rlItemUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SkipUtils.skipToNewUser(mContext, user.get_id());
                        }
                    });
                }

            }
        }
    }

    /**
     * Requests the package's information message. Its onFinish sets isGetGuideInfo, which is the
     * condition hideLoading waits for, so the loading screen only closes after this request ends.
     * Status-code failures show the error screen unless the package is offline. This request is
     * not added to allRequests, so onDestroy does not cancel it.
     */
    private void getCloudMessageData() {
        RequestParams requestParams = new RequestParams();
        String url = ApiBuilderNew.getGuideInfrom(packageid);
        FHttpClient.get(url, requestParams, new JsonResponseHandler<CloudGuideMessage>(CloudGuideMessage.class) {
            @Override
            public void onSuccess(CloudGuideMessage result) {
                if (result != null) {
                    initCloudMessage(result);
                }
            }

            @Override
            public void onFailure(String msg) {
                FailureModel failuerModel = FailuerHander.getFailuerModel(msg);
                if (failuerModel != null) {
                    if (failuerModel.getCode() != 400) {
                        ToastUtils.show(getApplicationContext(), failuerModel.getMessage());
                    }
                    if (loadingDialog != null) {
                        loadingDialog.cancel();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                if (!isOffline) {
                    showRestErr(statusCode, msg);
                }
            }

            @Override
            public void onFailureWithUnKnownCode(int statusCode, String message) {
                if (!isOffline) {
                    showRestErr(statusCode, message);
                }
            }

            @Override
            public void onFinish() {
                isGetGuideInfo = true;
            }
        });
    }

    /**
     * Status 7202 keeps the screen open with the error layout and makes the error text clickable.
     * Any other code shows the message and closes the screen. Tapping the error text replaces it
     * with the R.string.result_err_surprise text.
     */
    private void showRestErr(int statusCode, String msg) {
        if (statusCode != 7202) {
            ToastUtils.show(mContext, msg);
            finish();
        } else {
            tvResultErr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvResultErr.setText(getString(R.string.result_err_surprise, SurpriseUtil.getDeveloperName()));
                }
            });
            isErr = true;
            if (statusCode != 7202) {
                ToastUtils.show(mContext, msg);
                finish();
            } else {
                rlRrrLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Updates the download ring for this package, but only after the loading screen is gone. Each
     * finished file is worth 100 / size percent in integer division. For example, with size 3 each
     * file is 33, so three files give 99 until the completion status sends 100. A partial event
     * adds event.size percent of one file: one file done and 50 gives 33 + 16 = 49. Status 4
     * returns early. Other statuses then check the stored status for completion or failure.
     */
    public void onEvent(final DownloadGuideEvent event) {
        if (mGuideVoices != null && event.packageid.equals(mGuideVoices.getId()) && Layoutfullloading.getVisibility() == View.GONE) {
            if (packageid == null) {
                return;
            }
            int size = mgroupsize + mGuideVoices.items.size();
            int num = 0;
            switch (event.status) {
                case 1: {
                    num = OfflineManager.getInstance().GetSuccess(mActivity, packageid);
                    num = (num * (100 / size));
                    if (prgress < num) {
                        prgress = num;
                    }

                    if (prgress >= 100) {
                        prgress = 100;
                    }
                    Message msg1 = new Message();
                    msg1.what = 4;
                    msg1.arg1 = prgress;
                    handler.sendMessage(msg1);
                    break;
                }
                case 4: {
                    num = OfflineManager.getInstance().GetSuccess(mActivity, packageid);
                    num = (num * (100 / size)) + ((100 / size) * event.size) / 100;
                    if (prgress < num) {
                        prgress = num;
                    }

                    if (prgress >= 100) {
                        prgress = 100;
                    }
                    Message msg = new Message();
                    msg.what = 4;
                    msg.arg1 = prgress;
                    handler.sendMessage(msg);
                    return;
                }

            }
            int statu = OfflineManager.getInstance().GetDownStatus(mActivity, packageid);
            switch (statu) {
                case 1: {
                    Message msg1 = new Message();
                    msg1.what = 1;
                    msg1.arg1 = prgress;
                    handler.sendMessage(msg1);
                    ToastUtils.show(getApplicationContext(), mGuideVoices.getTitle() + "已下载完成");
                    break;
                }

                case 3: {
                    Message msg2 = new Message();
                    msg2.what = 3;
                    msg2.arg1 = prgress;
                    handler.sendMessage(msg2);
                    ToastUtils.show(getApplicationContext(), mGuideVoices.getTitle() + "下载失败");
                    break;
                }
            }
        }


    }

    /**
     * Back closes the information panel first. While this screen's voice is playing it asks
     * whether to keep playing. Otherwise it closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (llCloudGuideMessage.getVisibility() == View.VISIBLE) {
            Infromout();
        } else if (PlayUtils.playStatus == PlayStatus.PLAYING && PlayUtils.isPlayCurrentVoice(mVoicenow)) {
            showQuitDialog();
        } else {
            finish();
        }

    }


    /**
     * Fades the dim background in and slides the panel down from the top. Both views become
     * visible when their animation starts.
     */
    private void InfromComein() {
        final Animation animationAplha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.come_in_aplha);
        //设置动画的插入器为线性的
        animationAplha.setInterpolator(new LinearInterpolator());
        animationAplha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llMessageBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        llMessageBackground.startAnimation(animationAplha);
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.come_in_top);
        //设置动画的插入器为线性的
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llCloudGuideMessage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llCloudGuideMessage.startAnimation(animation);
    }

    /**
     * Fades the background out and slides the panel up. Both views are set to GONE only when the
     * slide ends, so the panel stays clickable during the animation.
     */
    private void Infromout() {
        final Animation animationAplha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.come_out_aplha);
        //设置动画的插入器为线性的
        animationAplha.setInterpolator(new LinearInterpolator());
        animationAplha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                llMessageBackground.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llMessageBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        llMessageBackground.startAnimation(animationAplha);
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.out_top);
        /*设置动画的插入器为线性的*/
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llCloudGuideMessage.setVisibility(View.GONE);
                llMessageBackground.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llCloudGuideMessage.startAnimation(animation);

    }


    private GuideMapZoomList mGuideMapZoomList;

    /**
     * Reads assets/zoom.json in one read, with the buffer sized by available(). It returns "" when
     * the file cannot be read, and GetZoomData then leaves the table null.
     */
    private String GetZoomFileData() {
        String text = "";
        try {
            InputStream is = getAssets().open("zoom.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            text = new String(buffer, "utf-8");
        } catch (IOException ex) {
            Log.v("error==", ex.toString());
        }
        return text;
    }

    /**
     * Parses the zoom table once per screen. GetMapZoom returns 0 while it is missing, and
     * ResetMapZoom then falls back to mzoom + 3.
     */
    private void GetZoomData() {
        String json = GetZoomFileData();
        if (json != null && json.length() > 0) {
            mGuideMapZoomList = GsonHelper.getModel(json, GuideMapZoomList.class, false);
        }

    }

    /**
     * Binary search over the zoom table read from zoom.json. The entries must be sorted by
     * ascending distance in the chosen column: heigh when aisheigh is true, otherwise width. An
     * exact match returns its zoom. Otherwise the search stops when start and middle meet and
     * returns the zoom at end if the target reaches it, else at start, the lower neighbour. With
     * distances 1, 2, 4, 8 and a target of 3: middle 1 (2 < 3) sets start to 1, middle 2 (4 > 3)
     * sets end to 2, then middle 1 equals start, so the entry with distance 2 is used. A target
     * below the first entry returns the first entry; one of 8 or more returns the last.
     */
    private float GetMapZoom(double adistance, boolean aisheigh) {
        if (mGuideMapZoomList == null || mGuideMapZoomList.items == null || mGuideMapZoomList.items.size() == 0) {
            return 0;
        }
        int start = 0;
        int end = mGuideMapZoomList.items.size() - 1;
        while (start <= end) {
            int middle = (end + start) / 2;
            float distance;
            if (aisheigh) {
                distance = mGuideMapZoomList.items.get(middle).heigh;
            } else {
                distance = mGuideMapZoomList.items.get(middle).width;
            }
            if (start == middle) {
                float endDistance = aisheigh ? mGuideMapZoomList.items.get(end).heigh : mGuideMapZoomList.items.get(end).width;
                if (endDistance <= adistance) {
                    return mGuideMapZoomList.items.get(end).zoom;
                }
                return mGuideMapZoomList.items.get(middle).zoom;
            }
            if (distance == adistance) {
                return mGuideMapZoomList.items.get(middle).zoom;
            }

            if (distance > adistance) {
                end = middle;
            } else {
                start = middle;
            }
        }

        return mGuideMapZoomList.items.get(start).zoom;
    }

    /**
     * Records which axis decided the zoom in ResetMapZoom: 1 for height, 2 for width, 0 for the
     * fallback. Only 1 and 2 update the stored centre, zoom and widened corners afterwards.
     */
    private int mHeigh = 0;
    /**
     * The pixel offset used to widen the recorded corners by that many pixels on the deciding
     * axis.
     */
    private final int MAP_EDGE_DISTANCE = 200;

    /**
     * Compares metres per pixel on each axis, with heights and widths measured by
     * calculateLineDistance. When width / mapwidth exceeds height / mapheigh, the height ratio is
     * looked up in the heigh column; otherwise the width ratio in the width column. For example,
     * an area 1000 m wide and 500 m tall on a 1000 × 2000 map gives 2,000,000 > 500,000, so 500 /
     * 2000 = 0.25 m per pixel is looked up. A result below 3, including the 0 for a missing table,
     * becomes mzoom + 3.
     */
    private void ResetMapZoom(LatLng anortheast, LatLng asouthwest) {
        LatLng topleft = new LatLng(anortheast.latitude, asouthwest.longitude);
        LatLng bottomleft = new LatLng(asouthwest.latitude, asouthwest.longitude);
        LatLng topright = new LatLng(anortheast.latitude, anortheast.longitude);
        double height = AMapUtils.calculateLineDistance(topleft, bottomleft);
        double width = AMapUtils.calculateLineDistance(topleft, topright);
        float newzoom;
        if (mapheigh * width - mapwidth * height > 0) {
            newzoom = GetMapZoom(height / mapheigh, true);
            mHeigh = 1;
        } else {
            newzoom = GetMapZoom(width / mapwidth, false);
            mHeigh = 2;
        }
        if (newzoom < 3) {
            newzoom = mzoom + 3;
            mHeigh = 0;
        }

        aMap.animateCamera(
                CameraUpdateFactory.zoomTo(newzoom),
                new AMap.CancelableCallback() {
                    // Enables camera restoring and advances the mfinish latch. hlat and wlon are
                    // read while mwidth is still 0, and the corners are read again with the
                    // 200-pixel offset. The differences extend the recorded lefttop and
                    // rightbotoom by that many pixels on the axis that decided the zoom.
                    @Override
                    public void onFinish() {
                        mstart = true;
                        double hlat = getBottomRight().latitude;
                        double wlon = getTopLeft().longitude;
                        mwidth = MAP_EDGE_DISTANCE;
                        if (mHeigh != 0) {
                            mcenter = aMap.getCameraPosition().target;
                            mzoom = aMap.getCameraPosition().zoom;
                        }
                        if (mHeigh == 1) {
                            lefttop = new LatLng(getTopLeft().latitude + hlat - getBottomRight().latitude, lefttop.longitude);
                            rightbotoom = new LatLng(getBottomRight().latitude, rightbotoom.longitude);
                        } else if (mHeigh == 2) {
                            lefttop = new LatLng(lefttop.latitude, getTopLeft().longitude);
                            rightbotoom = new LatLng(rightbotoom.latitude, getBottomRight().longitude + wlon - getTopLeft().longitude);
                        }
                        mwidth = 0;
                        if (mfinish) {
                            hideLoading();
                        } else {
                            mfinish = true;
                        }
                    }

                    @Override
                    public void onCancel() {
                        mstart = true;
                        if (mfinish) {
                            hideLoading();
                        } else {
                            mfinish = true;
                        }
                    }
                });
    }


    /**
     * Rebuilds map_location from the voice positions whenever it, or one of its corners, is
     * missing, or when any of the coordinate tests in the condition holds. It takes the minimum
     * and maximum latitude and longitude over all top-level voices and then pads them. For
     * example, voices spanning latitudes 30.0–30.1 and longitudes 120.0–120.2 give a top right of
     * (30.102, 120.2003) and a bottom left of (29.998, 119.998). At least one voice with a
     * location is required.
     */
    private void SetTopAndBottom() {
        if (mGuideVoices.map_location == null
                || mGuideVoices.map_location.top_right == null
                || mGuideVoices.map_location.bottom_left == null
                || mGuideVoices.map_location.top_right.lat != 0
                || mGuideVoices.map_location.top_right.lng == 0
                || mGuideVoices.map_location.bottom_left.lat == 0
                || mGuideVoices.map_location.bottom_left.lng != 0) {
            if (mGuideVoices.map_location == null) {
                mGuideVoices.map_location = new MapLoc();
            }
            double lat1 = mGuideVoices.items.get(0).location.lat;
            double lng1 = mGuideVoices.items.get(0).location.lng;
            mGuideVoices.map_location.bottom_left.lat = lat1;
            mGuideVoices.map_location.top_right.lat = lat1;
            mGuideVoices.map_location.bottom_left.lng = lng1;
            mGuideVoices.map_location.top_right.lng = lng1;

            for (int i = 0; i < mGuideVoices.items.size(); i++) {
                double lat = mGuideVoices.items.get(i).location.lat;
                double lng = mGuideVoices.items.get(i).location.lng;
                if (lat > mGuideVoices.map_location.top_right.lat) {
                    mGuideVoices.map_location.top_right.lat = lat;
                }
                if (lat < mGuideVoices.map_location.bottom_left.lat) {
                    mGuideVoices.map_location.bottom_left.lat = lat;
                }
                if (lng > mGuideVoices.map_location.top_right.lng) {
                    mGuideVoices.map_location.top_right.lng = lng;
                }
                if (lng < mGuideVoices.map_location.bottom_left.lng) {
                    mGuideVoices.map_location.bottom_left.lng = lng;
                }
            }

            mGuideVoices.map_location.top_right.lat = (mGuideVoices.map_location.top_right.lat + DEVATION1);
            mGuideVoices.map_location.top_right.lng = (mGuideVoices.map_location.top_right.lng + DEVATION3);
            mGuideVoices.map_location.bottom_left.lat = (mGuideVoices.map_location.bottom_left.lat - DEVATION1);
            mGuideVoices.map_location.bottom_left.lng = (mGuideVoices.map_location.bottom_left.lng - DEVATION);

        }
    }

    /**
     * The road indicator is blue with the on icon while the road overlay is visible, and grey with
     * the off icon otherwise. Without a road overlay it is left unchanged.
     */
    private void Setroadcontrol() {
        if (mGroundOverlayroad != null) {
            if (mGroundOverlayroad.isVisible()) {
                mroadtext.setTextColor(getResources().getColor(R.color.fish_blue_n));
                mroadimage.setBackgroundResource(R.drawable.on);
            } else {
                mroadtext.setTextColor(getResources().getColor(R.color.gray_light));
                mroadimage.setBackgroundResource(R.drawable.off);
            }
        }
    }

    /**
     * The same rule as the road indicator, applied to the two map labels and the map icon, based
     * on the drawn map overlay.
     */
    private void Setmapcontrol() {
        if (mGroundOverlay != null) {
            if (mGroundOverlay.isVisible()) {
                mmaptext1.setTextColor(getResources().getColor(R.color.fish_blue_n));
                mmaptext2.setTextColor(getResources().getColor(R.color.fish_blue_n));
                mmapimage.setBackgroundResource(R.drawable.on);
            } else {
                mmaptext1.setTextColor(getResources().getColor(R.color.gray_light));
                mmaptext2.setTextColor(getResources().getColor(R.color.gray_light));
                mmapimage.setBackgroundResource(R.drawable.off);
            }
        }
    }

    private HelpGuideDialog mHelpGuideDialog;

    /**
     * The dialog is built once and reused with new texts. Dismissing it brings the voice bar back
     * when a voice is current, and opening it hides the bar.
     */
    public void SethelpDialog(GuideHelp aguidehelp) {
        UMengLogUtil.showBalanceLessChannel = "cloud_guide_help";
        if (mHelpGuideDialog == null) {
            mHelpGuideDialog = new HelpGuideDialog(mActivity, aguidehelp.getTitle(),
                    aguidehelp.getDescription(),
                    aguidehelp.getTel(),
                    aguidehelp.getWebsite(),
                    new HelpGuideDialog.OnPayListener() {
                        @Override
                        public void onDismiss() {
                            if (mVoicenow != null) {
                                guideDesLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
            );
            mHelpGuideDialog.show();
        } else {
            mHelpGuideDialog.SetViews(aguidehelp.getTitle(),
                    aguidehelp.getDescription(),
                    aguidehelp.getTel(),
                    aguidehelp.getWebsite());
            mHelpGuideDialog.show();
        }
        if (guideDesLayout.getVisibility() == View.VISIBLE) {
            guideDesLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Returns "" when no voice is current, so the group adapter receives an id that matches no
     * voice.
     */
    private String GetNowVoiceId() {
        if (mVoicenow != null) {
            return mVoicenow.getId();
        }
        return "";
    }

    /**
     * The group strip is refreshed only while it is visible. Otherwise the next group tap
     * refreshes it anyway.
     */
    private void ReSetAdapterNotifyChange() {
        if (mGroupLayout.getVisibility() == View.VISIBLE) {
            mGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the play button from its spinner state and resumes mVoicenow. With no current voice
     * it only restores the button.
     */
    private void GoonPlay() {
        ivPlayIcon.setVisibility(View.VISIBLE);
        Log.v("=====", "123456");
        pbPlayLoading.setVisibility(View.GONE);
        ivPlay.setEnabled(true);
        if (mVoicenow != null) {
            PlayUtils.playVoice(getApplicationContext(), mVoicenow, "guide");
        }
    }

    private void Goonpause() {
        ivPlayIcon.setVisibility(View.VISIBLE);
        Log.v("=====", "789");
        pbPlayLoading.setVisibility(View.GONE);
        ivPlay.setEnabled(true);
    }

    /**
     * The first button keeps the voice playing and closes the map. The second stops playback first
     * and then closes.
     */
    private void showQuitDialog() {
        FishDialog dialog = DialogUtils.createSimpleDialog(this, "提示", "当前有正在播放的云导游语音,是否在退出云导游后继续播放语音?", "继续播放", "停止播放", new FishDialog.OnTwoButtonListener() {
            @Override
            public void onSure() {
                finish();
            }

            @Override
            public void onCancel() {
                PlayUtils.stop(GuideMapActivity.this);
                finish();
            }
        });
        dialog.show();
    }
}
