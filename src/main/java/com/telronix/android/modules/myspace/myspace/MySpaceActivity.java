/*
 * Shows the signed-in user's own space: a header with name, description, fan count and identity
 * badges above a paged list of that user's voices, and as the list scrolls the header fades while
 * the avatar block shrinks toward a top bar. onCreate reads the user from LoginManager, builds the
 * header and recycler view, and then requests the identity; only when the identity arrives does it
 * choose between loading voice pages and showing a status card. The fields data, voiceData, index,
 * orderType and pageAble are shared by the paging callbacks, the order change and the tab switch.
 * EventBus events keep the play-state button in step with the player.
 */
package com.telronix.android.modules.myspace.myspace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.UserUgcData;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.favorite.FavoriteAuthorActivity;
import com.telronix.android.modules.footprint.FootprintActivity;
import com.telronix.android.modules.myspace.PopWindowActivity;
import com.telronix.android.modules.myspace.adapter.MySpaceAdapter;
import com.telronix.android.recyclerview.CustomRecyclerView;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class MySpaceActivity extends BaseActivity {

    /**
     * These are the extra key and value a launched screen returns; onActivityResult acts only when
     * the POST_RESULT extra equals POST_RESULT_INFO.
     */
    public static final String POST_RESULT = "post_request";
    public static final String POST_RESULT_INFO = "post_success";

    private Context mContext;
    /**
     * This is set from LoginManager in initUserData; onCreate stops early when it is null, so
     * every method run after that check can use it.
     */
    private User mUser;


    @InjectView(R.id.iv_action_bar)
    ImageView ivActionBar;
    @InjectView(R.id.iv_action_bar_shadow)
    ImageView ivActionBarShadow;
    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.layout_verified)
    RelativeLayout layoutVerified;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.iv_share)
    ImageView ivShare;


    @InjectView(R.id.pscv_play_state_author)
    PlayStateCustomView pscvPlayStateAuthor;

    @InjectView(R.id.rl_play_state_click)
    RelativeLayout rlPlayStateClick;


    @InjectView(R.id.crcv_my_space)
    CustomRecyclerView crcvMySpace;

    /**
     * It is built over data in initRecycleView; each method that changes data then calls
     * notifyDataSetChanged.
     */
    private MySpaceAdapter adapter;

    @InjectView(R.id.tv_voice)
    TextView tvVoice;
    @InjectView(R.id.tv_originality)
    TextView tvOriginality;
    @InjectView(R.id.iv_voice_bottom)
    ImageView ivVoiceBottom;
    @InjectView(R.id.iv_originality_bottom)
    ImageView ivOriginalityBottom;
    @InjectView(R.id.ll_top_tab)
    LinearLayout llTopTab;


    /**
     * Total voice count from the last non-empty result; changeToVoice reuses it to rebuild the
     * list without a new request.
     */
    private int total;
    private View mHeaderView;
    private HeaderViewHolder headerViewHolder;
    private View mFooterView;
    private DisplayImageOptions displayImageOptions;
    private ShareDialog shareDialog;
    /**
     * This stays null until getUserUgcState succeeds; changeType skips the list switch while it is
     * null.
     */
    private UserIdentity userIdentity;
    private int voiceTotal = 0;

    /**
     * The rows handed to the adapter: Voice items, or one UserUgcData status card, or the string
     * "no data" for the empty state.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Collects every page loaded for the current order; data is rebuilt from it after each page,
     * and changeVoiceType clears it to start over.
     */
    private List<Voice> voiceData = new ArrayList<>();

    /**
     * The next page to request, starting at 1; showResult moves it forward after each non-empty
     * page.
     */
    private int index = 1;
    /**
     * Sent as the order parameter; the value 2 also adds the last known location to the request.
     */
    private int orderType = 1;
    private boolean pageAble = true;
    /**
     * Stays true until the first successful result; a failed request shows the empty card only
     * while nothing has loaded yet.
     */
    private boolean isFirst = true;

    /**
     * Starts true, so the changeType(true) call in onCreate only sets colors and does not rebuild
     * the list.
     */
    private boolean isVoice = true;

    private ShareEntity shareEntity = new ShareEntity();

    /**
     * Avatar travel in pixels, computed on the first animation call; 0 means it has not been
     * computed yet.
     */
    private int tranX = 0;
    private int tranY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_space);
        setStatusBarTranslucent();

        // The check avoids registering twice; EventBus delivers PlayStateEvent and String events
        // to the onEvent methods below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The views must be injected before initView, initRecycleView and the animations use them.
        ButterKnife.inject(this);
        mContext = this;
        initUserData();
        // initUserData has already called finish here; returning skips all setup that needs mUser.
        if (mUser == null) {
            return;
        }
        initView();
        initHeader();
        initRecycleView();
        showUser();
        // Resets the animation and colors the voice tab; because isVoice is already true, it
        // requests nothing.
        changeType(true);
        // The voice list loads only after the identity arrives, from getUserUgcState's success
        // callback.
        getUserUgcState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initUserData() {
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            mUser = LoginManager.getUser();
        } else {
            finish();
        }
    }

    private void initView() {
        pscvPlayStateAuthor.initPaint(
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.play_state_shadows), true);
        // The play-state button is made visible only when the player is playing or paused;
        // otherwise the layout's own visibility stays.
        if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
            pscvPlayStateAuthor.setState(true);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        if (PlayUtils.playStatus.equals(PlayStatus.PAUSED)) {
            pscvPlayStateAuthor.setState(false);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        // throttleFirst passes the first click and drops the rest for 500 ms, so a double tap
        // cannot finish twice or open the player twice.
        RxView.clicks(ivBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void s) {
                finish();
            }
        });
        RxView.clicks(ivShare).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void s) {
                showShareDialog();
            }
        });
        RxView.clicks(rlPlayStateClick).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void s) {
                SkipUtils.skipToPlayer(mContext, PlayUtils.playingVoice);
            }
        });
    }

    private void showUser() {
        headerViewHolder.showUser(mUser);
        showAvatar();
    }

    private void showAvatar() {
        // With no avatar a default image address is used for sharing and the share button shows at
        // once; with an avatar, the button becomes visible only after the image loads and its URL
        // is set.
        if (mUser.avatar == null) {
            shareEntity.setImgUrl("http://avatar.app.example/avatar_default@3x.png");
            ivShare.setVisibility(View.VISIBLE);
        } else {
            // The options are built once and reused; the 80 dp size is converted to pixels for the
            // current screen.
            if (displayImageOptions == null) {
                displayImageOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(mContext, 80));
            }
            ImageLoader.getInstance().displayImage(mUser.avatar.getX180(), ivAvatar, displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The loaded bitmap goes both to the list's blur call and to the share entity;
                    // a failed or cancelled load leaves the share button as it was.
                    crcvMySpace.blur(loadedImage);
                    shareEntity.imgBitmap = loadedImage;
                    shareEntity.setImgUrl(mUser.avatar.getX180());
                    ivShare.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }

    private void showShareDialog() {
        // The dialog and its share content are built only on first use; later taps just show it
        // again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            // The link joins the startup web host, "user", a slash and the user id; for example,
            // host W and id 42 give W followed by user/42, with no slash added after W. Without
            // startup data the link is empty.
            String link = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "user", mUser.get_id()) : "";

            shareEntity.setLink(link);
            shareEntity.setTitle(getString(R.string.share_title, mUser.getUsername()));
            shareEntity.isWeiboUseImage = false;
            if (!TextUtils.isEmpty(mUser.getVerified_description())) {
                shareEntity.setDesc(mUser.getVerified_description());
            } else {
                shareEntity.setDesc(getString(R.string.share_author1, mUser.getUsername()));
            }
            if (!TextUtils.isEmpty(mUser.getVerified_description())) {
                shareEntity.setText(getString(R.string.share_author3, mUser.getUsername(), mUser.getVerified_description(), link));
            } else {
                shareEntity.setText(getString(R.string.share_author2, mUser.getUsername(), link));
            }
            // The order matters: the WeChat description and moments title copy the first desc, and
            // only then is desc replaced with the share_author4 or share_author1 text.
            shareEntity.setWechatDesc(shareEntity.getDesc());
            shareEntity.setWechatMomentsTitle(shareEntity.getDesc());
            if(!TextUtils.isEmpty(mUser.getVerified_description())){
                shareEntity.setDesc(getString(R.string.share_author4, mUser.getUsername(), mUser.getVerified_description()));
            } else{
                shareEntity.setDesc(getString(R.string.share_author1, mUser.getUsername()));
            }

            ShareTool shareTool = new ShareTool(this, shareEntity);

            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        }
        if (!shareDialog.isShowing()) {
            // The content type is set each time the dialog is shown, not only when it is built.
            shareDialog.setShareContentType(2);
            shareDialog.show();
        }

    }

    /**
     * This must run before initRecycleView, which hands mHeaderView, mFooterView and the header's
     * cover to the adapter and list.
     */
    private void initHeader() {
        headerViewHolder = new HeaderViewHolder();
        mHeaderView = headerViewHolder.getView();
        // The footer is inflated without a parent; updatePageAble and the request callbacks add it
        // to or remove it from the adapter.
        mFooterView = LayoutInflater.from(this).inflate(R.layout.recycler_footer, null, false);
    }

    private void initRecycleView() {
        adapter = new MySpaceAdapter(this, data);
        adapter.setHeaderView(mHeaderView);
        adapter.setFooter(mFooterView);
        crcvMySpace.setAdapter(adapter);
        // Both sizes are given in dp and converted to pixels for the current screen before the
        // list gets them.
        crcvMySpace.setBlurCover(headerViewHolder.getCover(), DisplayUtils.dip2px(mContext, 336));
        crcvMySpace.setActionBar(ivActionBar, DisplayUtils.dip2px(mContext, 80));
        crcvMySpace.setChangeCoverAplha(false);
        crcvMySpace.setOnScrollListener(new CustomRecyclerView.OnScrollListener() {
            @Override
            public void onPage() {
                // pageAble is cleared as soon as a request starts, so further scroll callbacks
                // cannot fire duplicate requests; updatePageAble sets it again after a successful
                // page, and a failed request sets it back so the page can be asked for again.
                if (pageAble) {
                    showVoiceList(index, orderType);
                    pageAble = false;
                }
            }

            @Override
            public void onScroll(float radio) {
                animiton(radio);
            }
        });
        // The adapter reports a change of order from its own controls, and the list then restarts
        // from page 1 in that order.
        adapter.setOnVoiceChangeTypeListener(new MySpaceAdapter.OnVoiceChangeTypeListener() {
            @Override
            public void onChange(int type) {
                changeVoiceType(type);
            }
        });
    }

    /**
     * Clearing voiceData and resetting index makes the next page replace the list instead of
     * extending it; data itself changes only when that page arrives.
     */
    private void changeVoiceType(int type) {
        orderType = type;
        voiceData.clear();
        index = 1;
        showVoiceList(index, orderType);
    }

    /**
     * Only the exact value 1 shows the action bar and its shadow, and any other value hides them,
     * while the header fades in a straight line; for example, radio 0.25 gives a header alpha of
     * 0.75.
     */
    private void animiton(float radio) {
        if (radio == 1) {
            ivActionBar.setAlpha(1f);
        } else {
            ivActionBar.setAlpha(0f);
        }
        headerViewHolder.setAlpha(1 - radio);
        animAvatar(radio);
        ivActionBarShadow.setVisibility(radio == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Moves the verified layout up and to the left and shrinks it in step with radio; for example,
     * radio 1 shifts it by the full tranX and tranY and scales it to 0.35, and radio 0.5 shifts it
     * halfway and scales it to 0.675. The top tab row shows only at radio 1.
     */
    private void animAvatar(float radio) {
        if (tranX == 0) {
            tranX = DisplayUtils.dip2px(mContext, 110);
            tranY = DisplayUtils.dip2px(mContext, 80);
            // Below API 19 the vertical travel is 105 dp instead of 80 dp.
            if (Build.VERSION.SDK_INT < 19) {
                tranY = DisplayUtils.dip2px(mContext, 105);
            }
        }
        layoutVerified.setTranslationX(-tranX * radio);
        layoutVerified.setTranslationY(-tranY * radio);
        layoutVerified.setScaleX(1 - 0.65f * radio);
        layoutVerified.setScaleY(1 - 0.65f * radio);

        if (radio == 1) {
            llTopTab.setVisibility(View.VISIBLE);
        } else {
            llTopTab.setVisibility(View.GONE);

        }
    }

    public void onEvent(PlayStateEvent playStateEvent) {
        int state = playStateEvent.getState();
        // States 1 and 3 show the button in its setState(false) form, state 0 in its
        // setState(true) form, and any other state hides the button while keeping its space.
        switch (state) {
            case 1:
            case 3:
                pscvPlayStateAuthor.setState(false);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            case 0:
                pscvPlayStateAuthor.setState(true);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            default:
                pscvPlayStateAuthor.setState(false);
                rlPlayStateClick.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public void onEvent(String event) {
        if (event.equals("closePop")) {
            // On "closePop" the activity finishes 20 ms later, through a Handler bound to the
            // calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 20);
        }
    }

    /**
     * Sends the identity request with no parameters; on a non-null result it stores the identity,
     * updates the header badges and then loads voices. The failure callbacks only run the base
     * handling, so userIdentity stays null and the list stays as it was built.
     */
    private void getUserUgcState() {
        String url = ApiBuilderNew.getIdentity();


        FRequestParams params = new FRequestParams();
        FHttpClient.get(url, params, new JsonResponseHandler<UserIdentity>(UserIdentity.class) {
            @Override
            public void onSuccess(UserIdentity result) {
                super.onSuccess(result);
                if (result != null) {
                    userIdentity = result;
                    headerViewHolder.initIdentity(result);
                    getVoice();
                }
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
            }

            @Override
            public void onFailure(int statusCode, String error) {
                super.onFailure(statusCode, error);
            }
        });

    }

    private void getVoice() {
        // Creator state 1 loads the first page of voices; any other state shows a type 0 status
        // card carrying that state instead of a list.
        if (userIdentity.getCreatorState() != 1) {
            UserUgcData userUgcData = new UserUgcData();
            userUgcData.setType(0);
            userUgcData.setState(userIdentity.getCreatorState());
            showNotList(userUgcData);
        } else {
            showVoiceList(index, orderType);
        }

    }

    private void showVoiceList(int index, int type) {
        String url = ApiBuilderNew.getAuthorVoices(mUser.get_id());
        FRequestParams params = new FRequestParams();
        // The order sent is always the orderType field; the type argument only decides whether the
        // location is added.
        params.put("order", orderType);

        // Coordinates are sent only for type 2, and only when a last location is cached.
        if (LocationCache.getLastLocation() != null && type == 2) {
            params.put("latitude", Double.valueOf(LocationCache.getLastLocation().getLatitude()));
            params.put("longitude", Double.valueOf(LocationCache.getLastLocation().getLongitude()));
        }

        // updatePageAble assumes pages of 20 items, so the limit set here must match that size.
        params.setLimit();
        params.setPage(index);
        FHttpClient.get(url, params, new JsonResponseHandler<VoiceList>(VoiceList.class) {
            @Override
            public void onSuccess(VoiceList result) {
                if (result != null && result.getItems() != null) {
                    showResult(result);
                }
            }

            @Override
            public void onFailure(String result) {
                super.onFailure(result);
                pageAble = true;
                // The empty card replaces the list only if no result has loaded yet; later
                // failures keep the loaded items.
                if (isFirst) {
                    showEmpty();
                }
            }

            @Override
            public void onFinish() {
                adapter.removeFooter();
            }
        });
    }


    private void showResult(VoiceList result) {
        // A total of 0 shows the empty card; otherwise data is rebuilt from all of voiceData, so
        // it holds every page loaded so far in the current order.
        isFirst = false;
        if (result.getTotal() == 0) {
            showEmpty();
        } else {
            total = result.getTotal();
            adapter.setTotal(total);
            // This must run before index++, because it compares the page just received with the
            // last page; with a total of 45, paging stays on after pages 1 and 2 and stops after
            // page 3.
            updatePageAble(result.getTotal());
            if (result.getItems().size() != 0) {
                index++;
            }

            data.clear();
            voiceData.addAll(result.getItems());
            data.addAll(voiceData);
            adapter.notifyDataSetChanged();
        }
    }

    // Pages hold 20 items; paging stays enabled until the last page is reached
    private void updatePageAble(int total) {
        // For example, a total of 45 gives 45 / 20 = 2, plus 1 for the remainder of 5, so
        // lastIndex is 3; a total of 40 gives exactly 2.
        int lastIndex = total / 20;
        if (total % 20 != 0) {
            lastIndex++;
        }
        pageAble = index < lastIndex;
        if (pageAble) {
            adapter.setFooter(mFooterView);
        } else {
            adapter.removeFooter();
        }
    }

    /**
     * voiceData and index are left untouched, so switching back to the voice tab can show the
     * loaded voices again.
     */
    private void showNotList(UserUgcData userUgcData) {
        data.clear();
        data.add(userUgcData);
        adapter.removeFooter();
        adapter.notifyDataSetChanged();
    }

    /**
     * The String row "no data" is what marks the empty state in data; voiceData is kept.
     */
    private void showEmpty() {
        data.clear();
        data.add("no data");
        adapter.removeFooter();
        adapter.notifyDataSetChanged();
    }

    /**
     * The selected tab gets gray_middle text and a main_color underline, and the other gets
     * gray_light text and a transparent underline; changeType also calls
     * HeaderViewHolder.setColors so both tab rows match.
     */
    private void setColorsTOP(boolean isVoice) {
        if (isVoice) {
            tvVoice.setTextColor(getResources().getColor(R.color.gray_middle));
            ivVoiceBottom.setBackgroundResource(R.color.main_color);
            tvOriginality.setTextColor(getResources().getColor(R.color.gray_light));
            ivOriginalityBottom.setBackgroundResource(R.color.transparent);
        } else {
            tvOriginality.setTextColor(getResources().getColor(R.color.gray_middle));
            ivOriginalityBottom.setBackgroundResource(R.color.main_color);
            tvVoice.setTextColor(getResources().getColor(R.color.gray_light));
            ivVoiceBottom.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * These are the top bar's tab labels; the header's copies reach the same changeType through
     * the holder's onClick.
     */
    @OnClick({R.id.tv_voice, R.id.tv_originality})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_voice:
                changeType(true);
                break;
            case R.id.tv_originality:
                changeType(false);
                break;
        }
    }

    private void changeType(boolean b) {
        // Every call resets the collapse animation, which restores the expanded header look and
        // hides the top tab row even though the list has not scrolled.
        animiton(0);
        setColorsTOP(b);
        headerViewHolder.setColors(b);
        // The list is rebuilt only when the selection actually changes and the identity has
        // loaded.
        if (isVoice != b) {
            isVoice = b;
            if (userIdentity != null) {
                if (isVoice) {
                    changeToVoice();
                } else {
                    changeToOriginality();
                }
            }
        }
    }

    private void changeToOriginality() {
        // Creative state 1 shows the empty card; any other state shows a type 1 status card
        // carrying that state.
        if (userIdentity.getCreativeState() == 1) {
            showEmpty();
        } else {
            UserUgcData userUgcData = new UserUgcData();
            userUgcData.setType(1);
            userUgcData.setState(userIdentity.getCreativeState());
            showNotList(userUgcData);
        }
    }

    private void changeToVoice() {
        // For creator state 1, a VoiceList holding only the cached total goes through showResult,
        // which rebuilds data from voiceData without a new request.
        if (userIdentity.getCreatorState() == 1) {
            VoiceList voiceList = new VoiceList();
            voiceList.setTotal(total);
            showResult(voiceList);
        } else {
            UserUgcData userUgcData = new UserUgcData();
            userUgcData.setType(0);
            userUgcData.setState(userIdentity.getCreatorState());
            showNotList(userUgcData);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 5862 and 5863 are handled the same way: on RESULT_OK with POST_RESULT equal to
        // POST_RESULT_INFO, the creator or creative state is set to 2 and a status card of type 0
        // or 1 replaces the list.
        if (requestCode == 5862) {
            if (resultCode != RESULT_OK)
                return;
            if (data.getStringExtra(POST_RESULT).equals(POST_RESULT_INFO)) {
                userIdentity.setCreatorState(2);

                UserUgcData userUgcData = new UserUgcData();
                userUgcData.setType(0);
                userUgcData.setState(userIdentity.getCreatorState());
                showNotList(userUgcData);
            }
        }
        if (requestCode == 5863) {
            if (resultCode != RESULT_OK)
                return;
            if (data.getStringExtra(POST_RESULT).equals(POST_RESULT_INFO)) {
                userIdentity.setCreativeState(2);
                UserUgcData userUgcData = new UserUgcData();
                userUgcData.setType(1);
                userUgcData.setState(userIdentity.getCreativeState());
                showNotList(userUgcData);
            }
        }


    }

    /**
     * An inner, non-static class: it reads mContext and mUser and calls the activity's changeType,
     * so it must be created after mContext is set, as initHeader does.
     */
    public class HeaderViewHolder {
        @InjectView(R.id.tv_fans_count)
        TextView tvFansCount;
        @InjectView(R.id.tv_foot_print)
        TextView tvFootPrint;
        @InjectView(R.id.rl_foot_print)
        RelativeLayout rlFootPrint;
        @InjectView(R.id.tv_voice)
        TextView tvVoice;
        @InjectView(R.id.tv_originality)
        TextView tvOriginality;
        @InjectView(R.id.iv_voice_bottom)
        ImageView ivVoiceBottom;
        @InjectView(R.id.iv_originality_bottom)
        ImageView ivOriginalityBottom;
        @InjectView(R.id.iv_creative)
        ImageView ivCreative;
        @InjectView(R.id.iv_creator)
        ImageView ivCreator;
        @InjectView(R.id.rl_title)
        RelativeLayout rlTitle;
        @InjectView(R.id.iv_verified)
        ImageView ivVerified;
        @InjectView(R.id.iv_avatar_bg)
        ImageView ivAvatarBg;
        @InjectView(R.id.tv_user_name)
        TextView tvUserName;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;




        /**
         * Root of the inflated header, handed to the adapter as its header view.
         */
        private View view;

        /**
         * The avatar background image is used as the list's cover view.
         */
        public ImageView getCover() {
            return ivAvatarBg;

        }

        /**
         * Fades the title block, description, footprint row and fan count together; the tab row
         * keeps full opacity.
         */
        public void setAlpha(float alpha) {
            tvDesc.setAlpha(alpha);
            rlTitle.setAlpha(alpha);
            rlFootPrint.setAlpha(alpha);
            tvFansCount.setAlpha(alpha);
        }

        public HeaderViewHolder() {
            // Inflated without a parent, so the root's layout attributes in the XML are not
            // applied here; making it clickable lets the header take touches on its empty space.
            view = LayoutInflater.from(mContext).inflate(R.layout.header_my_space, null);
            view.setClickable(true);
            ButterKnife.inject(this,view);

            tvFansCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到关注作者页,将3个字段以bundle的形式存进去
                    if (mUser.getfanscount()>0){
                        int num = LoginManager.getUser().getfanscount();
                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_USER_ID", mUser.get_id());
                        bundle.putInt("EXTRA_USER_COUNT", num);
                        bundle.putInt("EXTRA_USER_TYPE",1);
                        SkipUtils.skipToActivity(mContext, FavoriteAuthorActivity.class,bundle);
                    }
                }
            });
            rlFootPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到我的足迹页面
                    SkipUtils.skipToActivity(mContext,FootprintActivity.class);
                }
            });
        }

        /**
         * Both badges are hidden first, and then at most one indicator is shown, in this order of
         * priority: verified user, creator state 1, creative state 1. Each of these also makes the
         * title open PopWindowActivity with type 0, 1 or 2, and when none applies, no click
         * listener is set here.
         */
        public void initIdentity(UserIdentity identityInfo) {
            ivCreator.setVisibility(View.GONE);
            ivCreative.setVisibility(View.GONE);
            if (identityInfo != null) {
                if (mUser.isVerified()) {
                    ivVerified.setVisibility(View.VISIBLE);
                    rlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PopWindowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                else if (identityInfo.getCreatorState() == 1) {
                    ivCreator.setVisibility(View.VISIBLE);
                    rlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PopWindowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }

                else if (identityInfo.getCreativeState() == 1) {
                    ivCreative.setVisibility(View.VISIBLE);
                    rlTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, PopWindowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 2);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }

            }
        }

        public View getView() {

            return view;
        }

        /**
         * With no verified description the description line is hidden, not left empty; the fan
         * count is formatted into author_like_num from LoginManager's current user.
         */
        public void showUser(User user) {
            tvUserName.setText(user.getUsername());
            if (!TextUtils.isEmpty(user.getVerified_description())) {
                tvDesc.setText(getString(R.string.telronix_authenticate,user.getVerified_description()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            int num = LoginManager.getUser().getfanscount();
            tvFansCount.setText(String.format(mContext.getString(R.string.author_like_num),num));
        }


        /**
         * Applies the same coloring as setColorsTOP to the header's own tab views.
         */
        public void setColors(boolean isVoice) {
            if (isVoice) {
                tvVoice.setTextColor(getResources().getColor(R.color.gray_middle));
                ivVoiceBottom.setBackgroundResource(R.color.main_color);
                tvOriginality.setTextColor(getResources().getColor(R.color.gray_light));
                ivOriginalityBottom.setBackgroundResource(R.color.transparent);
            } else {
                tvOriginality.setTextColor(getResources().getColor(R.color.gray_middle));
                ivOriginalityBottom.setBackgroundResource(R.color.main_color);
                tvVoice.setTextColor(getResources().getColor(R.color.gray_light));
                ivVoiceBottom.setBackgroundResource(R.color.transparent);
            }
        }

        /**
         * Header tab taps go to the outer changeType, which also recolors the top bar copies.
         */
        @OnClick({R.id.tv_voice, R.id.tv_originality})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_voice:
                    changeType(true);
                    break;
                case R.id.tv_originality:
                    changeType(false);
                    break;
            }
        }


    }


}
