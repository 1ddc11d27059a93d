/*
 * Shows one author's profile: a list of the author's voices beneath a header with name,
 * description and voice count, a blurred cover, an avatar badge that shrinks toward the action bar
 * on scroll, a share button and a now-playing indicator. onActivityCreated builds the header,
 * configures the list and then reads the arguments. The user either arrives as a parcelable and is
 * shown at once, or arrives only as an id that onAttachUi passes to mCallback, whose answer comes
 * back through showUser(User), which displays the user and requests the first page. Play-state
 * events reach the indicator through EventBus between onCreateView and onDestroyView. The avatar
 * load supplies both the blur and the share image.
 */
package com.telronix.android.modules.author.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telronix.android.mvp.presenter.AuthorPresenter;
import com.telronix.android.mvp.ui.AuthorUi;
import com.telronix.android.mvp.ui.callback.AuthorUiCallback;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.PlayStateEvent;
import com.telronix.android.utils.play.PlayUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.BlurListView;
import com.telronix.android.views.PlayStateCustomView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

public class AuthorFragment extends BaseListFragment<Voice> implements AuthorUi {

    /**
     * Argument keys read by getExtraParams. EXTRA_USER takes precedence when both keys are
     * present.
     */
    public static final String EXTRA_USER = "EXTRA_USER";
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";


    private HeaderViewHolder headerViewHolder;

    private BlurListView blurListView;

    private ShareDialog shareDialog;
    private DisplayImageOptions displayImageOptions;
    /**
     * Latest total from showVoiceTotal. It stays 0 until a total arrives, and it also serves as
     * the share description when the user has no verified description.
     */
    private int voiceTotal = 0;

    /**
     * Filled in two stages: showAvatar sets the image URL and, once loaded, the bitmap; the first
     * showShareDialog call sets the link, text, title and descriptions.
     */
    private ShareEntity shareEntity = new ShareEntity();

    private AuthorUiCallback mCallback;
    private User mUser;
    private String mUserId;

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

    public static AuthorFragment newInstance(Bundle bundle) {
        AuthorFragment fragment = new AuthorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author, container, false);
        // Registered here and unregistered in onDestroyView, so onEvent only runs while the
        // injected views exist.
        EventBus.getDefault().register(this);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters. getExtraParams may call showUser, which writes into the header holder
        // and the injected views. Those must already exist, and initViews must already have
        // created the blur list that the avatar load uses.
        initHeader();
        initViews();
        getExtraParams();


    }

    @Override
    public Presenter setPresenter() {
        return new AuthorPresenter(this);
    }

    @Override
    public void setUiCallback(AuthorUiCallback authorUiCallback) {
        this.mCallback = authorUiCallback;
    }

    @Override
    public void onAttachUi() {
        super.onAttachUi();
        // With a user already known, the first page is requested directly. With only an id, the
        // user is fetched first and showUser(User) continues the flow. With neither, nothing is
        // loaded.
        if (mUser != null) {
            requestData();
        } else {
            if (!TextUtils.isEmpty(mUserId)) {
                mCallback.getUser(mUserId);
            }
        }
    }

    private void getExtraParams() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_USER)) {

                mUser = bundle.getParcelable(EXTRA_USER);
                showUser();
            } else if (bundle.containsKey(EXTRA_USER_ID)) {
                mUserId = bundle.getString(EXTRA_USER_ID);
            }
        }
    }

    @Override
    public void showUser(User user) {
        mUser = user;
        // While the fragment is not added, the user is only stored, because showUser and
        // requestData need the activity, string resources and views.
        if (isAdded()) {
            showUser();
            requestData();
        }
    }

    @Override
    public void showVoiceTotal(int total) {
        this.voiceTotal = total;
        // The header changes only while the fragment is attached, but the total is stored either
        // way for the share text.
        if (isAdded()) {
            headerViewHolder.showVoiceTotal(voiceTotal);
        }
    }

    private void showUser() {
        headerViewHolder.showUser(mUser);

        showAvatar();
        ivVerified.setVisibility(mUser.isVerified() ? View.VISIBLE : View.GONE);
    }

    private void showAvatar() {
        // Without an avatar, the share image falls back to a fixed default URL and the share
        // button appears at once. No avatar load and no blur happen in that case.
        if (mUser.avatar == null) {
            shareEntity.setImgUrl("http://avatar.example/avatar_default@3x.png");
            ivShare.setVisibility(View.VISIBLE);
            return;
        }

        // The options are built on the first load and reused; the 80 dp value is converted to
        // pixels for the loader.
        if (displayImageOptions == null)
            displayImageOptions = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(getActivity(), 80));

        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mUser.avatar.getX180(), ivAvatar, displayImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // ivShare becomes null after ButterKnife.reset, so a load that finishes after
                // onDestroyView returns without touching views.
                if (ivShare == null) {
                    return;
                }
                // The loaded avatar bitmap also becomes the blurred cover behind the header, and
                // the share button only appears once an image is available.
                blurListView.blur(loadedImage);

                shareEntity.imgBitmap = loadedImage;
                shareEntity.setImgUrl(mUser.avatar.getX180());
                ivShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }

    private void initHeader() {
        headerViewHolder = new HeaderViewHolder();

    }

    @Override
    public void initViews() {
        super.initViews();
        pscvPlayStateAuthor.initPaint(getResources().getColor(R.color.white), getResources().getColor(R.color.play_state_shadows), true);
        // Restores the indicator when playback is already playing or paused as the screen opens.
        // For any other status, the tap area keeps the visibility set in the layout.
        if (PlayUtils.playStatus.equals(PlayStatus.PLAYING)) {
            pscvPlayStateAuthor.setState(true);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        if (PlayUtils.playStatus.equals(PlayStatus.PAUSED)) {
            pscvPlayStateAuthor.setState(false);
            rlPlayStateClick.setVisibility(View.VISIBLE);
        }
        // The header is added before setAdapter below, because ListView on older platforms
        // requires headers to be added before the adapter is set.
        mListView.addHeaderView(headerViewHolder.getView());
        adapter = new VoiceAdapter(getActivity(), data);

        setEmptyable(true);
        // Places the empty message 270 dp down, the same height given to the blur cover, so it
        // appears below the header.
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
                // List positions count the header as 0, so subtracting one gives data indices:
                // position 1 maps to data.get(0). The range check rejects the header (-1) and the
                // page footer (data.size()).
                --position;
                if (position >= 0 && position < data.size()) {
                    SkipUtils.skipToPlayer(getActivity(), data.get(position));
                }
            }
        });

        initBlurListView();

    }

    private void initBlurListView() {
        // This cast requires the layout's list to be a BlurListView.
        blurListView = (BlurListView) mListView;
        blurListView.setBlurCover(headerViewHolder.getCover(), DisplayUtils.dip2px(getActivity(), 270));
        blurListView.setActionBar(ivActionBar, DisplayUtils.dip2px(getActivity(), 80));
        blurListView.setChangeCoverAplha(false);
        // Header text and the verified badge fade by 1 - alpha while animAvatar moves the avatar
        // by alpha. The shadow shows only when alpha is exactly 1f.
        blurListView.setOnAlphaChangeListener(new BlurListView.OnAlphaChangeListener() {
            @Override
            public void onChange(float alpha) {
                headerViewHolder.setAlpha(1 - alpha);
                ivVerified.setAlpha(1 - alpha);
                animAvatar(alpha);

                ivActionBarShadow.setVisibility(alpha == 1f ? View.VISIBLE : View.GONE);
            }
        });

        // Before KitKat, the top margins are removed and the action bar is 56 dp tall instead of
        // 80 dp. The blur list is told the new height so its fade uses the same distance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            backParams.topMargin = 0;

            RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
            shareParams.topMargin = 0;

            RelativeLayout.LayoutParams actionBarParams = (RelativeLayout.LayoutParams) ivActionBar.getLayoutParams();
            actionBarParams.height = DisplayUtils.dip2px(getActivity(), 56);
            actionBarParams.topMargin = 0;

            // The shadow receives the same LayoutParams object as the action bar, so both share
            // the 56 dp height and the zero margin.
            ivActionBarShadow.setLayoutParams(actionBarParams);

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
    public void onClickGoPlayerActivity(){
        SkipUtils.skipToPlayer(getActivity(), PlayUtils.playingVoice);
    }

    private void showShareDialog() {
        // The dialog and its share content are built on the first call only. Later taps reuse them
        // as captured, without rereading the user or voiceTotal.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());

            // The link is web host + "user" + "/" + id: host "h/" and id "42" give "h/user/42".
            // Without cached startup data, the link is empty.
            String link = AppCache.hasStartup() ? String.format("%s%s/%s", AppCache.getStartups().getWeb_host(), "user", mUser.get_id()) : "";

            shareEntity.setLink(link);
            shareEntity.setText(getString(R.string.share_author, mUser.getUsername(), link));
            shareEntity.setTitle(getString(R.string.share_title, mUser.getUsername()));

            shareEntity.isWeiboUseImage = false;

            // The verified description is preferred. Otherwise the voice count is used, which can
            // read 0 if no total has arrived yet. The WeChat description copies whichever was
            // chosen.
            if (!TextUtils.isEmpty(mUser.getVerified_description())) {
                shareEntity.setDesc(mUser.getVerified_description());
            } else {
                shareEntity.setDesc(getString(R.string.format_voice_total, voiceTotal));
            }
            shareEntity.setWechatDesc(shareEntity.getDesc());
            ShareTool shareTool = new ShareTool(getActivity(), shareEntity);
            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        }

        if (!shareDialog.isShowing()) {
            shareDialog.setShareContentType(2);
            shareDialog.show();
        }
    }

    private int tranX = 0;
    private int tranY = 0;

    /**
     * Offsets are computed in pixels on the first call, with tranX 0 meaning not yet computed: 110
     * dp left and 80 dp up, or 105 dp up before KitKat. At radio 0 the badge stays in place at
     * full size. At radio 1 it moves by the full offsets and is scaled to 0.35. At 0.5 it moves
     * half way and is scaled to 0.675.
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
        layoutVerified.setScaleX(1 - 0.65f * radio);
        layoutVerified.setScaleY(1 - 0.65f * radio);

    }

    @Override
    public void requestData() {
        super.requestData();
        // This call requires mUser; pageindex is inherited from the list base class.
        mCallback.getVoices(mUser.get_id(), pageindex);
    }

    /**
     * An inner class, because it uses the fragment's getActivity and getString. It must therefore
     * be created while the fragment is attached.
     */
    public class HeaderViewHolder {

        private View view;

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


        public ImageView getCover() {
            return ivAvatarBg;
        }

        public void setAlpha(float alpha) {
            tvDesc.setAlpha(alpha);
            tvUserName.setAlpha(alpha);
        }

        public HeaderViewHolder() {
            // Inflated without a parent, since the list adds it itself as a header view.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.header_author, null);

            view.setClickable(true);

            ButterKnife.inject(this, view);

            // Color 0 is fully transparent, which clears any background the layout gives the count
            // text.
            tvVoiceCount.setBackgroundColor(0);


        }

        public View getView() {
            return view;
        }

        public void showUser(User user) {
            tvUserName.setText(user.getUsername());
            // Without a verified description, tvDesc keeps its layout text.
            if (!TextUtils.isEmpty(user.getVerified_description()))
                tvDesc.setText(getString(R.string.telronix_authenticate, user.getVerified_description()));

        }

        public void showVoiceTotal(int total) {
            // A total of 0 or less leaves the count layout at its layout visibility.
            if (total > 0) {
                divisionLayout.setVisibility(View.VISIBLE);
                tvVoiceCount.setText(getString(R.string.format_voice_total, total));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unregistering comes before the reset, so no event can reach the view fields after they
        // are nulled.
        ButterKnife.reset(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(PlayStateEvent playStateEvent) {
        int state = playStateEvent.getState();
        switch (state){
            case 0:
                pscvPlayStateAuthor.setState(true);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 3:
                pscvPlayStateAuthor.setState(false);
                rlPlayStateClick.setVisibility(View.VISIBLE);
                break;
            default:
                pscvPlayStateAuthor.setState(false);
                rlPlayStateClick.setVisibility(View.INVISIBLE);
                break;
        }

    }

}
