/*
 * Shows an author's profile: a header with avatar and name above a list of that author's voices, a
 * collapsing action bar, play-state buttons and a share dialog. The user arrives either as a
 * parcelable in the arguments, which is bound at once, or as an id, which loadData hands to
 * uiCallback.getUser; showUser then binds the result and loads the voices. onActivityCreated must
 * build the header holder before setupViews adds it to the list, and both must happen before
 * loadArguments binds into it. Scroll progress reported by BlurListView drives the header text
 * alpha, the verified badge's movement and scaling, and the action bar's visibility, while onEvent
 * switches the play-state indicators.
 */
package com.telronix.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import b.a.a.c_2;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.adapter.VoiceListAdapter;
import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.User;
import com.telronix.android.entity.Voice;
import com.telronix.android.enums.PlayStatus;
import com.telronix.android.fragment.base.BaseListFragment;
import com.telronix.android.mvp.presenter.AuthorPresenter;
import com.telronix.android.mvp.ui.AuthorUi;
import com.telronix.android.mvp.ui.callback.AuthorUiCallback;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.BitmapUtils;
import com.telronix.android.utils.DimenUtils;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.event.PlayEvent;
import com.telronix.android.utils.player.PlayerManager;
import com.telronix.android.utils.share.ShareItemsAdapter;
import com.telronix.android.views.BlurListView;
import com.telronix.android.views.PlayStateView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.android.mvp.Presenter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AuthorFragment extends BaseListFragment<Voice> implements AuthorUi {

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

    /**
     * Points to the same object as listView once setupViews has cast it; it is null before that.
     */
    BlurListView blurListView;
    AuthorFragment$HeaderViewHolder headerViewHolder;

    /**
     * Arrives through setUiCallback. loadData, loadVoices and the id path all call it directly, so
     * it must be set before data loading starts.
     */
    private AuthorUiCallback uiCallback;

    /**
     * Set only when the arguments carry EXTRA_USER_ID and no EXTRA_USER.
     */
    private String userId;
    @InjectView(R.id.play_author)
    PlayStateView playAuthor;
    @InjectView(R.id.iv_play_state_author)
    LinearLayout ivPlayStateAuthor;
    @InjectView(R.id.iv_play_state_author_stop)
    LinearLayout ivPlayStateAuthorStop;

    /**
     * Holds the latest value from showVoiceTotal. The share text uses it when the user has no
     * verified description.
     */
    private int voiceTotal = 0;
    /**
     * Filled in pieces: loadAvatar's paths set the image URL or bitmap, and the first
     * showShareDialog sets the link and texts.
     */
    ShareEntity shareEntity = new ShareEntity();

    User user;
    /**
     * Built on the first loadAvatar call for a user who has an avatar, then reused.
     */
    private d_2 avatarOptions;

    private ShareDialog shareDialog;

    /**
     * These badge travel distances, in pixels, stay 0 until the first applyScrollProgress call
     * computes them, so 0 also marks them as not yet computed.
     */
    private int translateXDistance = 0;
    private int translateYDistance = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        // Paired with c_2.a().c(this) in onDestroyView, so each view creation is matched by one
        // call on teardown.
        c_2.a().a(this);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        c_2.a().c(this);
        // ButterKnife.reset runs the generated injector's reset, which nulls the injected view
        // fields. headerViewHolder and blurListView keep their references.
        ButterKnife.reset(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: setupViews adds the holder's view to the list and reads its avatar
        // background, and loadArguments may bind a user into it, so the holder must exist first.
        createHeaderViewHolder();
        setupViews();
        loadArguments();

    }

    /**
     * The bundle may hold EXTRA_USER, a parcelable User, or EXTRA_USER_ID. loadArguments prefers
     * the user when both are present.
     */
    public static AuthorFragment newInstance(Bundle bundle) {
        AuthorFragment fragment = new AuthorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Presenter createPresenter() {
        return new AuthorPresenter(this);
    }

    public void setCallback(AuthorUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    // Moves and shrinks the verified badge toward the action bar as the header scrolls away.
    private void applyScrollProgress(float progress) {
        // Computed lazily because the dp conversion needs getActivity. Below API 19 the vertical
        // travel is 105dp instead of 80dp.
        if (translateXDistance == 0) {
            translateXDistance = DimenUtils.dpToPx(getActivity(), 110);
            translateYDistance = DimenUtils.dpToPx(getActivity(), 80);
            if (android.os.Build.VERSION.SDK_INT < 19) {
                translateYDistance = DimenUtils.dpToPx(getActivity(), 105);
            }
        }
        layoutVerified.setTranslationX(-translateXDistance * progress);
        layoutVerified.setTranslationY(-translateYDistance * progress);

        // Worked example: at progress 0.5 the badge moves half of each distance and scales to 1 -
        // 0.65 * 0.5 = 0.675. At progress 1 it ends at 0.35 of its size.
        float scale = 0.65f;
        layoutVerified.setScaleX(1 - scale * progress);
        layoutVerified.setScaleY(1 - scale * progress);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Sets the indicators from PlayerManager's status when the view is built. Any status other
        // than playing or paused leaves them as the layout defines them.
        if(PlayerManager.playStatus.equals(PlayStatus.PLAYING)) {
            playAuthor.startAnimation();
            ivPlayStateAuthor.setVisibility(View.VISIBLE);
        }
        if(PlayerManager.playStatus.equals(PlayStatus.PAUSED)) {
            ivPlayStateAuthor.setVisibility(View.INVISIBLE);
            ivPlayStateAuthorStop.setVisibility(View.VISIBLE);
        }

        listView.addHeaderView(headerViewHolder.getView());

        adapter = new VoiceListAdapter(getActivity(), dataList);

        setRefreshEnabled(true);
        setHeaderHeight(DimenUtils.dpToPx(getActivity(), 270));
        setEmptyImage(R.drawable.img_loading_failed);
        setEmptyText(R.string.empty_user);

        setLoadMoreEnabled(false);
        setShowLoading(false);

        setupListView();

        listView.setDividerHeight(0);

        listView.applyDefaultStyle();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shift the clicked position past the header rows when the cover is scrolled up
                int actionBarPosition = position - 2 == -1 ? 1 : position - 2;

                // The cover counts as aligned when the top of the first visible row and the bottom
                // of the cover image differ by at most 1px either way.
                int zeroItemTop = listView.getTopPosition(listView.getFirstVisiblePosition());
                int imageBottom = (int) (headerViewHolder.getAvatarBg().getBottom());
                // Only position 1 maps to itself, so in the aligned state a tap on it is ignored.
                // Every other tap is handled as the row two above, for example 5 becomes 3.
                if (zeroItemTop == imageBottom || zeroItemTop == imageBottom + 1 || zeroItemTop + 1 == imageBottom) {
                    if (actionBarPosition == position) return;
                    position = actionBarPosition;
                } else {
                    // If more than 3dp of cover still shows, the tap is redirected. Position 0
                    // scrolls back to the top; any other position whose shifted position differs
                    // from it is re-dispatched as a click on the shifted position.
                    if (imageBottom - zeroItemTop > DimenUtils.dpToPx(getActivity(), 3) && imageBottom != zeroItemTop + 1) {
                        if (position == 0) {
                            listView.scrollToItem(0);
                        } else if (actionBarPosition != position) {
                            // performItemClick calls this listener again with the shifted position
                            // and a null view, and the alignment tests run again on that call.
                            listView.performItemClick(null, actionBarPosition, id);
                        }
                        return;
                    }
                }

                // Header rows do not yield a Voice here, so taps that land on them fall through
                // the instanceof check and do nothing.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Voice) {
                    Voice voice = (Voice) item;
                    ActivityLauncher.startPlayerActivity(getActivity(), voice.get_id());
                }
            }
        });

        // This cast requires the fragment_listview layout to supply a BlurListView as listView.
        blurListView = (BlurListView) listView;
        // The 270dp cover height matches the value given to setHeaderHeight above.
        blurListView.setCoverView(headerViewHolder.getAvatarBg(),
                DimenUtils.dpToPx(getActivity(), 270));

        blurListView.setActionBarView(ivActionBar, DimenUtils.dpToPx(getActivity(), 80));

        blurListView.setChangeCoverAplha(false); // 修改HeaderView头部图片alpha
        blurListView.setOnAlphaChangeListener(new BlurListView.AlphaChangeListener() {

            @Override
            public void onAlphaChange(int fadingHeight, int absY, float progress) {
                // At progress p the header text gets alpha 1 - p and the verified icon gets 1 -
                // 2p, so the icon is fully faded by p = 0.5 while the text lasts until p = 1.
                headerViewHolder.setTextAlpha(1 - progress);

                applyScrollProgress(progress);
                float revise = 0;
                ivVerified.setAlpha(1 - progress * 2 - revise);

                // The action bar and its shadow appear from progress 0.8 on. Visibility is changed
                // only when it differs, so scroll callbacks that don't cross 0.8 leave both views
                // alone.
                if (progress >= 0.8) {
                    if (ivActionBar.getVisibility() != View.VISIBLE) {
                        ivActionBar.setVisibility(View.VISIBLE);
                        ivActionBarShadow.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (ivActionBar.getVisibility() != View.INVISIBLE) {
                        ivActionBar.setVisibility(View.INVISIBLE);
                        ivActionBarShadow.setVisibility(View.INVISIBLE);
                    }
                }
            }

        });


        // Below API 19 the back and share buttons lose their top margin and the action bar shrinks
        // to 56dp. The blur list's action bar height is reset to match, replacing the 80dp set
        // above.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            RelativeLayout.LayoutParams leftBtnLayoutParams = (RelativeLayout.LayoutParams) ivBack.getLayoutParams();
            leftBtnLayoutParams.topMargin = 0;

            RelativeLayout.LayoutParams shareBtnLayoutParams = (RelativeLayout.LayoutParams) ivShare.getLayoutParams();
            shareBtnLayoutParams.topMargin = 0;

            RelativeLayout.LayoutParams actionBarLayoutParams = (RelativeLayout.LayoutParams) ivActionBar.getLayoutParams();
            actionBarLayoutParams.height = DimenUtils.dpToPx(getActivity(), 56);
            actionBarLayoutParams.topMargin = 0;
            // The shadow gets the action bar's own LayoutParams object, so the two views share
            // height and margins from now on.
            ivActionBarShadow.setLayoutParams(actionBarLayoutParams);

            blurListView.setActionBarView(ivActionBar, DimenUtils.dpToPx(getActivity(), 56));
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // A user from the arguments or from an earlier showUser goes straight to loading voices.
        // With only an id, the user is fetched first and showUser loads the voices. With neither,
        // nothing is requested.
        if (user != null) {
            loadVoices();
        } else if (!TextUtils.isEmpty(userId)) {
            uiCallback.getUser(userId);
        }
    }

    @Override
    public void loadVoices() {
        super.loadVoices();
        // user must be set before this runs. page is the field inherited from BaseListFragment.
        uiCallback.getVoices(user.get_id(), page);
    }

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When both keys are present EXTRA_USER wins, and userId stays null.
            if (arguments.containsKey("EXTRA_USER")) {
                user = arguments.getParcelable("EXTRA_USER");
                bindUser();
            } else if (arguments.containsKey("EXTRA_USER_ID")) {
                userId = arguments.getString("EXTRA_USER_ID");
            }
        }
    }

    private void bindUser() {
        headerViewHolder.bindUser(user);

        loadAvatar();

        // GONE rather than INVISIBLE, so the icon takes no layout space for unverified users.
        ivVerified.setVisibility(user.isVerified() ? View.VISIBLE : View.GONE);
    }

    private void loadAvatar() {
        // Every path except a cancelled or still-running load ends with shareEntity holding either
        // the default image URL or a rounded bitmap, and with ivShare made visible.
        if(user.avatar == null) {
            shareEntity.setImgUrl("http://avatar.app.example/avatar_default@3x.png");
            ivShare.setVisibility(View.VISIBLE);
        } else {
            if (avatarOptions == null)
                avatarOptions = ImageOptionsFactory.create(R.drawable.normal_user_cover, DimenUtils.dpToPx(getActivity(), 80));
            g_2.a().a(user.avatar.getX180(), ivAvatar, avatarOptions, new ImageLoadingListener() {
                                      @Override
                                      public void onLoadingStarted(String s, View view) {

                                      }

                                      @Override
                                      public void onLoadingFailed(String s, View view, FailReason failReason) {
                                          shareEntity.setImgUrl("http://avatar.app.example/avatar_default@3x.png");
                                          ivShare.setVisibility(View.VISIBLE);
                                      }

                                      @Override
                                      public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                          if (bitmap != null) {
                                              // The rounded result is the bitmap that sharing
                                              // uses. A null bitmap falls back to the default
                                              // image URL like a failed load.
                                              bitmap = BitmapUtils.getRoundBitmap(bitmap, 180);
                                              shareEntity.setBitmap(bitmap);
                                              ivShare.setVisibility(View.VISIBLE);
                                          } else {
                                              shareEntity.setImgUrl("http://avatar.app.example/avatar_default@3x.png");
                                              ivShare.setVisibility(View.VISIBLE);
                                          }
                                      }

                                      @Override
                                      public void onLoadingCancelled(String s, View view) {

                                      }

                                  }
            );
        }
    }

    @OnClick(R.id.iv_back)
    public void onClickBack() {
        getActivity().finish();
    }

    @OnClick({R.id.iv_play_state_author_stop, R.id.iv_play_state_author})
    public void onClickGoPlayerActivity(){
        // Finishing the host activity means the back button from the player does not return to
        // this author screen.
        ActivityLauncher.startPlayerActivity(getActivity(), PlayerManager.currentVoice.getId());
        getActivity().finish();
    }

    @OnClick(R.id.iv_share)
    public void onClickShare() {
        showShareDialog();
    }

    private void showShareDialog() {
        // The dialog and its share text are built once, on the first tap, and reused. Later
        // changes to user or voiceTotal do not reach an already built dialog.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());

            // For a web host value H and user id 42, the link is H followed by user/42.
            String link = String.format("%s%s/%s", AppSettings.getInstance().getWeb_host(), "user", user.get_id());
            shareEntity.setLink(link);
            shareEntity.setText(getString(R.string.share_text_user, user.getUsername(), link));
            shareEntity.setTitle(getString(R.string.share_title_user, user.getUsername()));
            shareEntity.isWeiboUseImage = false;
            if(!TextUtils.isEmpty(user.getVerified_description())) {
                shareEntity.setDesc(user.getVerified_description());
            } else {
                shareEntity.setDesc(getString(R.string.voiceCountShareFormatV2, voiceTotal));
            }
            // The WeChat description repeats whichever description was chosen just above.
            shareEntity.setWechatDesc(shareEntity.getDesc());

            ShareItemsAdapter adapter = new ShareItemsAdapter(getActivity(), shareEntity);
            shareDialog.setAdapter(adapter);
            shareDialog.initialize();
        }
        if (!shareDialog.isShowing()) {
            shareDialog.setShareType(2);
            shareDialog.show();
        }
    }

    private void createHeaderViewHolder() {
        headerViewHolder = new AuthorFragment$HeaderViewHolder(this);
    }

    /**
     * Unlike setupViews, which leaves the indicators untouched for statuses other than playing and
     * paused, any type other than 0 or 1 here hides both indicators.
     */
    public void onEvent(PlayEvent event) {
        switch (event.getType()) {
            case 0:
                ivPlayStateAuthor.setVisibility(View.VISIBLE);
                ivPlayStateAuthorStop.setVisibility(View.INVISIBLE);
                playAuthor.startAnimation();
                break;
            case 1:
                playAuthor.stopAnimation();
                ivPlayStateAuthor.setVisibility(View.INVISIBLE);
                ivPlayStateAuthorStop.setVisibility(View.VISIBLE);
                break;
            default:
                ivPlayStateAuthor.setVisibility(View.INVISIBLE);
                ivPlayStateAuthorStop.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void setUiCallback(Object uiCallback) {
        setCallback((AuthorUiCallback) uiCallback);
    }

    @Override
    public void showUser(User user) {
        this.user = user;
        // The user is stored even when the fragment is not added, so a later loadData can go
        // straight to loadVoices.
        if (isAdded()) {
            bindUser();
            loadVoices();
        }
    }

    @Override
    public void showVoiceTotal(int total) {

        this.voiceTotal = total;
        // voiceTotal is kept even when the fragment is detached, so the share description can
        // still use it.
        if(isAdded()) {
            headerViewHolder.setVoiceTotal(total);
        }
    }
}
