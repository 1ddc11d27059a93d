/*
 * Shows an author's page: a paged list of the author's voices under a header with name,
 * description, follow controls and a sort selector, plus a blurred avatar cover that fades into an
 * action bar as the list scrolls, a share dialog and a shortcut to the player. The user id comes
 * from the arguments; the presenter callback then supplies the user, the follow state and the
 * voice pages. HeaderViewHolder is an inner class that reads the fragment's fields and reports
 * sort changes and like taps through OnOrderClickListener. The event bus feeds play-state changes
 * between onCreateView and onDestroyView.
 */
package com.telronix.android.modules.author.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.common.adapter.VoiceAdapter;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.modules.favorite.FavoriteAuthorActivity;
import com.telronix.android.mvp.presenter.AuthorNewPresenter;
import com.telronix.android.mvp.ui.callback.AuthorNewUi;
import com.telronix.android.mvp.ui.callback.AuthorNewUiCallback;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.BlurListView;
import com.telronix.android.views.CompoundTextView;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

public class AuthorNewFragment extends BaseListFragment<Voice> implements AuthorNewUi {

    /**
     * Argument key for the author's id. getExtraParams reads it and compares it with the signed-in
     * user's id.
     */
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_USER = "EXTRA_USER";

    @InjectView(R.id.iv_avatar)
    ImageView ivAvatar;
    @InjectView(R.id.iv_verified)
    ImageView ivVerified;
    @InjectView(R.id.layout_verified)
    RelativeLayout layoutVerified;
    @InjectView(R.id.iv_action_bar)
    ImageView ivActionBar;
    @InjectView(R.id.iv_action_bar_shadow)
    ImageView ivActionBarShadow;
    @InjectView(R.id.iv_share)
    ImageView ivShare;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.pscv_play_state_author)
    PlayStateCustomView pscvPlayStateAuthor;
    @InjectView(R.id.rl_play_state_click)
    RelativeLayout rlPlayStateClick;

    /**
     * Built in initHeader before initViews runs, because initViews adds its view to the list and
     * initBlurListView uses its cover image.
     */
    private HeaderViewHolder headerViewHolder;
    private User mUser;
    private String mUserId;

    /**
     * Sort type sent with every voice request. It starts at 1 and is replaced by the tab chosen in
     * the header (1, 2 or 3), so it tracks HeaderViewHolder.type.
     */
    private int ordertype=1;
    /**
     * True when the argument id equals the signed-in user's id. It makes the header show a fan
     * count instead of the like button, and it skips the follow-state request.
     */
    private boolean ismyself = false;
    private int voiceTotal = 0;
    private ShareDialog shareDialog;
    /**
     * Created once and shared by showAvatar, which stores the avatar image and its URL, and
     * showShareDialog, which fills in the link and texts on the first open.
     */
    private ShareEntity shareEntity = new ShareEntity();
    private AuthorNewUiCallback mCallback;

    private DisplayImageOptions displayImageOptions;
    /**
     * The same object as mListView, cast in initBlurListView. The avatar load callback blurs into
     * it, so it has to be set before any avatar finishes loading.
     */
    private BlurListView blurListView;

    /**
     * Views from the empty-state layout kept by SetView. HeaderViewHolder.SetListEmpty changes
     * their text and visibility.
     */
    private TextView aemptytitle;
    private CompoundTextView abecomeouthorbut;

    /**
     * The extras bundle becomes the fragment arguments, which getExtraParams reads during
     * onActivityCreated.
     */
    public static AuthorNewFragment newInstance(Bundle extras) {
        AuthorNewFragment fragment = new AuthorNewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_author_new, container, false);
        // Registering here pairs with the unregister in onDestroyView, so onEvent only touches the
        // play-state views while they exist.
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: the header must exist before initViews adds it to the list, and SetView
        // must set the empty-state views before SetListEmpty can use them.
        initHeader();
        initViews();
        SetView();
        getExtraParams();
    }

    @Override
    public Presenter setPresenter() {
        return new AuthorNewPresenter(this);
    }

    @Override
    public void setUiCallback(AuthorNewUiCallback authorUiCallback) {
        this.mCallback = authorUiCallback;
    }

    @Override
    public void onAttachUi() {
        super.onAttachUi();
        // If the user is already loaded, only the voices are fetched. Otherwise the user is
        // fetched by id, and the follow state is fetched only for someone else's page. When there
        // is neither a user nor an id, nothing is requested.
        if (mUser != null)
            requestData();
        else if (!TextUtils.isEmpty(mUserId)) {
            mCallback.getUser(mUserId);
            if (!ismyself)
                mCallback.getFance(mUserId);
        }
    }

    /**
     * Reads the author id from the arguments and sets ismyself when it matches the signed-in
     * user's id. With no signed-in user, ismyself stays false.
     */
    private void getExtraParams() {
        Bundle data = getArguments();
        if (data != null) {
            if (data.containsKey(EXTRA_USER_ID))
                mUserId = data.getString(EXTRA_USER_ID);
        }

        Log.v("=====123", mUserId);
        if (LoginManager.getUser() != null) {
            String myselfid = LoginManager.getUser().get_id();

            Log.v("=====456", myselfid);
            if (mUserId.equals(myselfid)) {
                Log.v("=====789", "true");
                ismyself = true;
            }
        }
    }

    @Override
    public void showUser(User user) {
        // The user is stored even when the fragment is detached. The header is filled and voices
        // requested only while it is added; otherwise onAttachUi can request them later from the
        // stored user.
        mUser = user;
        if (isAdded()) {
            showUser();
            requestData();
        }
    }

    @Override
    public void showFance(int isfanc) {
        // Hands the follow state to the header, which then shows the like button and hides the fan
        // count.
        headerViewHolder.setFance(isfanc);
    }

    @Override
    public void showVoiceTotal(int total) {
        voiceTotal = total;
        if (isAdded()) {
            headerViewHolder.showVoiceTotal(total);
        }
    }

    private void showUser() {
        // Fills the header texts, starts the avatar load, and shows the verified badge only for
        // verified users.
        headerViewHolder.showUser(mUser, ismyself);
        showAvatar();
        ivVerified.setVisibility(mUser.isVerified() ? View.VISIBLE : View.GONE);
    }

    private void showAvatar() {
        // With no avatar, sharing uses a default image URL and the share button appears at once.
        // With an avatar, the button appears only after the bitmap has loaded.
        if (mUser.avatar == null) {
            shareEntity.setImgUrl("http://avatar.storyapp.example/avatar_default@3x.png");
            ivShare.setVisibility(View.VISIBLE);
        } else {
            if (displayImageOptions == null) {
                // Options are built once and reused on later calls; the 80dp size is converted to
                // pixels for the current display.
                displayImageOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(getActivity(), 80));
            }

            ImageLoader.getInstance().displayImage(mUser.avatar.getX180(), ivAvatar, displayImageOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    // A loaded avatar drives three things: the blurred cover, the share image and
                    // the share URL. ivShare is null-checked because the load can finish after
                    // reset has cleared the injected fields.
                    blurListView.blur(bitmap);
                    shareEntity.imgBitmap = bitmap;
                    shareEntity.setImgUrl(mUser.avatar.getX180());

                    if (ivShare != null) {
                        ivShare.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }

    private void initHeader() {
        headerViewHolder = new HeaderViewHolder(new OnOrderClickListener() {

            @Override
            public void onDismiss(int atype) {
                // A new sort starts again at page 1, so the list is reloaded from the top with the
                // chosen type.
                pageindex = 1;
                ordertype = atype;
                requestData();
            }

            @Override
            public void onLike() {
                // Sends the current follow state, then flips it locally without waiting for a
                // reply: 0 becomes 1, and any other value becomes 0. For example, a stored 2 is
                // sent as 2 and then set to 0, and the button shows not liked.
                if (mUserId != null) {
                    mCallback.getLike(mUserId,headerViewHolder.isfanc);
                    if (headerViewHolder.isfanc == 0)
                        headerViewHolder.isfanc = 1;
                    else
                        headerViewHolder.isfanc = 0;

                    headerViewHolder.SetLikeBut(headerViewHolder.isfanc > 0 ? true : false);
                }
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        // The indicator starts from the global play status. PLAYING sets state true and PAUSED
        // sets false, and both show the tap area. For any other status the area keeps its layout
        // default.
        pscvPlayStateAuthor.initPaint(getResources().getColor(R.color.white), getResources().getColor(R.color.play_state_shadows), true);
        if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
            pscvPlayStateAuthor.setState(true);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        if (PlayUtils.playStatus.equals(PlayStatus.PAUSED)) {
            pscvPlayStateAuthor.setState(false);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }

        // The header is added before setAdapter, which shifts every list position by one relative
        // to data.
        mListView.addHeaderView(headerViewHolder.getView());
        adapter = new VoiceAdapter(getActivity(), data);
        setEmptyable(true);
        // This 270dp offset matches the cover height given to the blur list, so the empty message
        // sits below the header cover.
        setEmptyLayoutMarginTop(DisplayUtils.dip2px(getActivity(), 270));
        setEmptyIcon(R.drawable.empty_voice);
        setEmptyMessage(R.string.empty_user_vocies);
        setRefreshable(false);
        setEnableFullLoading(false);
        setAdapter();
        mListView.setDividerHeight(0);
        mListView.addPageFooterView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                int pos = position - 1;
                // Maps list positions to data indexes. For example, position 3 opens data index 2;
                // the header gives -1, and positions past the data, such as the page footer, are
                // ignored.
                if (pos >= 0 && pos < data.size())
                    SkipUtils.skipToPlayer(getActivity(), data.get(pos));
            }
        });

        initBlurListView();
    }

    private void initBlurListView() {
        // This cast requires the list view in the layout to be a BlurListView.
        blurListView = (BlurListView) mListView;
        // The cover is 270dp tall and the action bar 80dp; both values are converted to pixels.
        blurListView.setBlurCover(headerViewHolder.getCover(), DisplayUtils.dip2px(getActivity(), 270));
        blurListView.setActionBar(ivActionBar, DisplayUtils.dip2px(getActivity(), 80));
        blurListView.setChangeCoverAplha(false);
        blurListView.setOnAlphaChangeListener(new BlurListView.OnAlphaChangeListener() {
            @Override
            public void onChange(float alpha) {
                // As the list reports alpha going from 0 to 1, the header texts and badge fade by
                // 1 minus alpha and the avatar shrinks and moves. For example, alpha 0.4 leaves
                // them at 0.6 opacity. The shadow shows only at exactly 1.
                headerViewHolder.setAlpha(1 - alpha);
                ivVerified.setAlpha(1 - alpha);
                animAvatar(alpha);

                ivActionBarShadow.setVisibility(alpha == 1 ? View.VISIBLE : View.GONE);
            }
        });

        // Before KitKat, the back and share buttons and the action bar lose their top margins, and
        // the action bar height drops to 56dp. The blur list is then given the 56dp height instead
        // of 80dp.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams paramsBack = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            paramsBack.topMargin = 0;

            RelativeLayout.LayoutParams paramsShare = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
            paramsShare.topMargin = 0;

            RelativeLayout.LayoutParams paramsActionBar = (RelativeLayout.LayoutParams) ivActionBar.getLayoutParams();
            paramsActionBar.height = DisplayUtils.dip2px(getActivity(), 56);
            paramsActionBar.topMargin = 0;
            // The shadow is handed the action bar's own LayoutParams object, so both views share
            // the 56dp height and zero margin.
            ivActionBarShadow.setLayoutParams(paramsActionBar);
            blurListView.setActionBar(ivActionBar, DisplayUtils.dip2px(getActivity(), 56));
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.iv_share)
    public void onClickShare() {
        showShareDialog();
    }

    @OnClick(R.id.rl_play_state_click)
    public void onClickGoPlayerActivity() {
        // Opens the player with whatever voice PlayUtils currently holds as playing.
        SkipUtils.skipToPlayer(getActivity(), PlayUtils.playingVoice);
    }

    private void showShareDialog() {
        // The dialog and share texts are built only on the first open and reused afterwards, so
        // they reflect mUser as it was then.
        if (shareDialog == null) {

            shareDialog = new ShareDialog(getActivity());

            // Joins the web host, "user" and the id with the pattern "%s%s/%s". A host ending in a
            // slash gives host + "user/" + id. Without startup data the link is empty.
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
                shareEntity.setText(getString(R.string.share_author3,
                        mUser.getUsername(),
                        mUser.getVerified_description(),
                        link));
            } else {
                shareEntity.setText(getString(R.string.share_author2,
                        mUser.getUsername(),
                        link));
            }

            // The WeChat description and Moments title copy the first description before it is
            // overwritten just below. The author4/author1 text then becomes the description for
            // the other channels.
            shareEntity.setWechatDesc(shareEntity.getDesc());
            shareEntity.setWechatMomentsTitle(shareEntity.getDesc());

            if (!TextUtils.isEmpty(mUser.getVerified_description())) {
                shareEntity.setDesc(getString(R.string.share_author4,
                        mUser.getUsername(),
                        mUser.getVerified_description()));
            } else {
                shareEntity.setDesc(getString(R.string.share_author1, mUser.getUsername()));
            }

            ShareTool shareTool = new ShareTool(getActivity(), shareEntity);
            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        }

        // The content type is set before every show, not only when the dialog is built.
        if (!shareDialog.isShowing()) {
            shareDialog.setShareContentType(2);
            shareDialog.show();
        }
    }

    /**
     * Pixel offsets for the avatar animation; 0 means they have not been computed yet.
     */
    private int tranX = 0, tranY = 0;

    /**
     * Moves and scales the avatar block by the scroll ratio. At 0 it is unmoved at full size. At 1
     * it is shifted left 110dp and up 80dp (105dp before KitKat) and scaled to 0.35. At 0.5 the
     * scale is 1 - 0.65 × 0.5 = 0.675.
     */
    private void animAvatar(float radio) {
        if (tranX == 0) {
            tranX = DisplayUtils.dip2px(getActivity(), 110);
            tranY = DisplayUtils.dip2px(getActivity(), 80);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                tranY = DisplayUtils.dip2px(getActivity(), 105);
            }
        }

        layoutVerified.setTranslationX(-tranX * radio);
        layoutVerified.setTranslationY(-tranY * radio);
        float xyRadio = 0.65f;
        layoutVerified.setScaleX(1 - xyRadio * radio);
        layoutVerified.setScaleY(1 - xyRadio * radio);
    }

    @Override
    public void requestData() {
        super.requestData();
        // Voices are requested with the current page index and sort type, and only after a user
        // with an id is loaded. Before that, only the base class's work runs.
        if (mUser != null && mUser.get_id() != null)
            mCallback.getVoices(mUser.get_id(), pageindex,ordertype);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here and clearing the injected views means a later play event or avatar
        // callback finds no registration or null fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.reset(this);
    }

    public void onEvent(PlayStateEvent playStateEvent) {
        // State 0 is shown like PLAYING in initViews, and states 1 and 3 like PAUSED. Any other
        // value hides the tap area and sets the indicator to false.
        int state = playStateEvent.getState();
        if (state == 0) {
            pscvPlayStateAuthor.setState(true);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        } else if (state == 1 || state == 3) {
            pscvPlayStateAuthor.setState(false);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        } else {
            pscvPlayStateAuthor.setState(false);
            rlPlayStateClick.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inner class, so it reads the fragment's mUser, mUserId, ismyself and empty-state views
     * directly. It must be created after the fragment has an activity, since its constructor
     * inflates with getActivity().
     */
    public class HeaderViewHolder {
        @InjectView(R.id.iv_avatar_bg)
        ImageView ivAvatarBg;

        @InjectView(R.id.tv_user_name)
        TextView tvUserName;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;
        @InjectView(R.id.tv_division)
        TextView tvVoiceCount;

        @InjectView(R.id.layout_division)
        RelativeLayout divisionLayout;
        @InjectView(R.id.outher_like_count)
        TextView likecount;
        @InjectView(R.id.voice_count_layout)
        RelativeLayout voicecountlayout;
        @InjectView(R.id.tv_voice_count)
        TextView voicecount;
        @InjectView(R.id.tv_voice_order)
        TextView voiceorder;
        @InjectView(R.id.tab_layout)
        RelativeLayout tablayout;

        @InjectView(R.id.tab_second)
        TextView tabsecond;
        @InjectView(R.id.tab_third)
        TextView tabthird;

        @InjectView(R.id.tab_first_select)
        TextView tabfirstselect;
        @InjectView(R.id.tab_second_select)
        TextView tabsecondselect;
        @InjectView(R.id.tab_third_select)
        TextView tabthirdselect;

        @InjectView(R.id.tab_first)
        TextView tabfirst;

        @InjectView(R.id.order_arrow)
        ImageView orderarrow;
        @InjectView(R.id.outher_like_but)
        RelativeLayout outherlikebut;
        @InjectView(R.id.outher_like_icon)
        ImageView outherlikeicon;
        @InjectView(R.id.outher_like_text)
        TextView outherliketext;

        private View view;
        /**
         * Currently selected sort tab, 1 to 3. Setorder uses type - 1 as the array index, and
         * onDismiss passes it to the fragment.
         */
        private int type = 1;
        /**
         * Follow state: set by setFance from the server value and flipped locally by the
         * fragment's onLike.
         */
        public int isfanc = 0;
        OnOrderClickListener mOnOrderClickListener;

        public ImageView getCover() {
            return ivAvatarBg;
        }

        /**
         * Fades only the name, description and like button. The avatar block is animated
         * separately by the fragment.
         */
        public void setAlpha(float alpha) {
            tvDesc.setAlpha(alpha);
            tvUserName.setAlpha(alpha);
            outherlikebut.setAlpha(alpha);
        }

        public HeaderViewHolder(OnOrderClickListener aOnOrderClickListener) {
            this.mOnOrderClickListener = aOnOrderClickListener;
            // Inflated without a parent so it can be added as a list header. Views are injected
            // before any listener is set, because the listeners use those fields.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.header_author_new, null);
            view.setClickable(true);
            ButterKnife.inject(this, view);
            likecount.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The fans list opens only when the shown user has fans. It receives the shown
                    // id, the signed-in user's fan count and type 1.
                    if (mUser.getfanscount() > 0) {
                        int fancscount = LoginManager.getUser().getfanscount();

                        Bundle bundle = new Bundle();
                        bundle.putString("EXTRA_USER_ID", mUserId);
                        bundle.putInt("EXTRA_USER_COUNT", fancscount);
                        bundle.putInt("EXTRA_USER_TYPE", 1);
                        SkipUtils.skipToActivity(getActivity(), FavoriteAuthorActivity.class, bundle);
                    }
                }
            });
            voiceorder.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the tab list: a hidden (GONE) list is shown, and any other state
                    // hides it.
                    boolean ashow = false;

                    if (tablayout.getVisibility() == View.GONE)
                        ashow = true;

                    Showtab(ashow);
                }
            });
            outherlikebut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking needs a login. If checkIsLogin returns false, the tab list is closed
                    // instead.
                    if (LoginManager.checkIsLogin(getActivity()))
                        mOnOrderClickListener.onLike();
                    else
                        Showtab(false);
                }
            });
            tabfirst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing. A new tab reloads
                    // through onDismiss, restyles the tabs and updates the label.
                    if (type != 1) {
                        type = 1;
                        mOnOrderClickListener.onDismiss(type);
                        SetTab();
                        Setorder();
                    }
                }
            });

            tabsecond.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (type != 2) {
                        // The distance tab requires a last known location with nonzero latitude
                        // and longitude. Otherwise a toast is shown and the type stays unchanged.
                        if (LocationCache.getLastLocation() == null || LocationCache.getLastLocation().getLatitude() == 0 || LocationCache.getLastLocation().getLongitude() == 0) {
                            ToastUtils.show(getActivity(), getString(R.string.author_no_lat));
                        } else {
                            type = 2;
                            mOnOrderClickListener.onDismiss(type);
                            SetTab();
                            Setorder();
                        }
                    }
                }
            });
            tabthird.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (type != 3) {
                        type = 3;
                        mOnOrderClickListener.onDismiss(type);
                        SetTab();
                        Setorder();
                    }
                }
            });
        }

        public View getView() {
            return view;
        }

        public void showUser(User user, boolean ismyself) {
            tvUserName.setText(user.getUsername());
            if (!TextUtils.isEmpty(user.getVerified_description())) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(getString(R.string.telronix_authenticate, user.getVerified_description()));
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            // On the user's own page the fan count replaces the like button, which keeps its space
            // (INVISIBLE). The count text is dimmer when it is zero.
            if (ismyself) {
                likecount.setVisibility(View.VISIBLE);
                outherlikebut.setVisibility(View.INVISIBLE);
                int likecountn = LoginManager.getUser().getfanscount();
                likecount.setText(String.format(getActivity().getString(R.string.author_like_num), likecountn));

                if (likecountn == 0) {
                    likecount.setTextColor(getResources().getColor(R.color.white_p50));
                } else {
                    likecount.setTextColor(getResources().getColor(R.color.white_p70));
                }
            }
        }

        /**
         * Any positive value counts as liked. Showing the like button here also hides the fan
         * count set by showUser.
         */
        public void setFance(int anum) {
            isfanc = anum;
            outherlikebut.setVisibility(View.VISIBLE);
            likecount.setVisibility(View.INVISIBLE);
            SetLikeBut(isfanc > 0 ? true : false);
        }

        public void SetLikeBut(boolean alike) {
            if (alike) {
                outherlikeicon.setBackgroundResource(R.drawable.like);
                outherliketext.setText(getResources().getString(R.string.author_like));
            } else {
                outherlikeicon.setBackgroundResource(R.drawable.unlinke);
                outherliketext.setText(getResources().getString(R.string.author_un_like));
            }
        }

        public void showVoiceTotal(int total) {
            // A total of zero or less switches the header to the empty state instead of showing a
            // count.
            if (total > 0) {
                voicecountlayout.setVisibility(View.VISIBLE);
                voicecount.setText(String.format(getActivity().getString(R.string.format_voice_total), total));
            } else {
                SetListEmpty();
            }
        }

        public void Showtab(boolean ashow) {
            // Hiding sets the arrow down. Showing goes through SetTab only when the list is not
            // already visible, so the tab styles are not reapplied while it is open.
            if (!ashow) {
                tablayout.setVisibility(View.GONE);
                orderarrow.setBackgroundResource(R.drawable.arrow_down_main);
            } else {
                if (tablayout.getVisibility() != View.VISIBLE)
                    SetTab();
            }
        }

        /**
         * Resets all three tabs to unselected, then highlights the one matching type. The distance
         * tab is dimmed when there is no last location at all. A type outside 1 to 3 leaves every
         * tab unselected.
         */
        public void SetTab() {
            tablayout.setVisibility(View.VISIBLE);
            orderarrow.setBackgroundResource(R.drawable.arrow_up_main);
            tabfirst.setTextColor(getResources().getColor(R.color.gray_light));
            tabsecond.setTextColor(getResources().getColor(R.color.gray_light));
            tabthird.setTextColor(getResources().getColor(R.color.gray_light));
            tabfirstselect.setVisibility(View.INVISIBLE);
            tabsecondselect.setVisibility(View.INVISIBLE);
            tabthirdselect.setVisibility(View.INVISIBLE);

            if (LocationCache.getLastLocation() == null) {
                tabsecond.setTextColor(getResources().getColor(R.color.gray_light_p50));
            }

            switch (type) {
                case 1:
                    tabfirst.setTextColor(getResources().getColor(R.color.gray_middle));
                    tabfirstselect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tabsecond.setTextColor(getResources().getColor(R.color.gray_middle));
                    tabsecondselect.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tabthird.setTextColor(getResources().getColor(R.color.gray_middle));
                    tabthirdselect.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        public void SetVoiceTotal(int anum) {
            voicecount.setText(getString(R.string.story_num, anum));
        }

        public void Setorder() {
            final String[] orderitems = getResources().getStringArray(R.array.author_order_items);
            // Picks the label by type; for example, type 3 shows the third entry of
            // author_order_items.
            voiceorder.setText(orderitems[type - 1]);
        }

        public void SetListEmpty() {
            // Hides the count row and tabs. On someone else's page it also hides the become-author
            // button and uses the other-user title.
            voicecountlayout.setVisibility(View.GONE);
            tablayout.setVisibility(View.GONE);
            if (!ismyself) {
                abecomeouthorbut.setVisibility(View.GONE);
                aemptytitle.setText(getResources().getString(R.string.become_author_title_other));
            } else {
                aemptytitle.setText(getResources().getString(R.string.become_author_title_myself));
            }
        }
    }

    private void SetView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflates the empty-state layout, hands it to the base list through SetSelfEmptyView, and
        // keeps its title and button for SetListEmpty.
        View textEntryView = layoutInflater.inflate(R.layout.activity_author_empty, null);
        SetSelfEmptyView(textEntryView);
        aemptytitle = (TextView) textEntryView.findViewById(R.id.empty_title);
        abecomeouthorbut = (CompoundTextView) textEntryView.findViewById(R.id.empty_but);
        abecomeouthorbut.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UMengLogUtil.checkAuthorGuidance(getActivity());//监听成为作者的按钮按下事件
                String title = getActivity().getString(R.string.become_telronix_creater);
                // The intro page URL comes from startup data when it is available, and from a
                // fixed address otherwise.
                if (AppCache.hasStartup()) {
                    SkipUtils.skipToWebBroswer(getActivity(), title, AppCache.getStartups().getCp_intro_url());
                } else {
                    SkipUtils.skipToWebBroswer(getActivity(), title, "http://www.storyapp.example");
                }
            }
        });
    }

    public void setEmptyList() {
        // Only clears the data list; no request, page reset or adapter call happens here.
        data.clear();
    }

    /**
     * How the header reports back: onDismiss carries the newly chosen sort type, and onLike fires
     * when a signed-in user taps the like button.
     */
    public interface OnOrderClickListener {
        void onDismiss(int atype);

        void onLike();

    }
}
