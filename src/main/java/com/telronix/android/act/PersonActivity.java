/*
 * Shows one person's profile header above a paged list of that person's voices. The person id
 * comes from the bundle passed to initExtras, which loads the profile and calls refresh. refresh
 * fetches a page of voices through loadVoices, and both requests fill the screen from their
 * callbacks. Scrolling drives updateHeaderOnScroll, which flattens the header arc and slides and
 * shrinks the avatar. Play events from the EventBus switch between the play and pause layouts. The
 * share dialog is built from the loaded person the first time it is needed.
 */
package com.telronix.android.act;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.ImageLoader;
import com.telronix.android.R;
import com.telronix.android.adapter.VoiceListAdapter;
import com.telronix.android.act.base.BaseListActivity;
import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.Person;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ApiUrls;
import com.telronix.android.utils.DimenUtils;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.RequestSigner;
import com.telronix.android.utils.events.PlayEvent;
import com.telronix.android.utils.http.HttpClient;
import com.telronix.android.utils.http.JsonRequestParams;
import com.telronix.android.utils.player.PlayerManager;
import com.telronix.android.utils.share.ShareItemsAdapter;
import com.telronix.android.views.ArcLayout;
import com.telronix.android.views.PlayStateView;
import com.telronix.android.views.dialogs.ShareDialog;
import com.beldania.common.b.h;
import b.a.a.EventBus;

public class PersonActivity extends BaseListActivity<Voice> implements View.OnClickListener {

    LinearLayout playLayout, pauseLayout;
    ImageView shareButton;
    TextView countText;
    ImageView backgroundImage;
    /**
     * Inflated with no parent and added to the list as a header, so list positions are shifted by
     * the header count.
     */
    private View headerView;
    private TextView nameText, ageText, nicknameText, ancientText;
    private ImageView backButton, avatarView;
    private ArcLayout arcLayout;
    PlayStateView playStateView;
    private LinearLayout nicknameLayout, ancientLayout;
    View footerView;
    private ShareDialog shareDialog;
	private DisplayImageOptions avatarOptions;

    /**
     * Set once from the extras; after that, initExtras ignores any further bundles.
     */
    private String personId;

    ShareEntity shareEntity = new ShareEntity();

    /**
     * The total reported by the server's pager, not the number of items loaded so far. It feeds
     * the count text and the share description.
     */
    int voiceCount = 0;

    int pageIndex = 0;

    /**
     * Null until loadPerson succeeds. onShareClick checks it because building the dialog reads the
     * person's name and id.
     */
    Person person;

    @Override
    public void initExtras(Bundle savedInstanceState) {
        // A missing bundle or a missing key means nothing is loaded at all.
        if (savedInstanceState == null || !savedInstanceState.containsKey("EXTRA_PERSON_ID"))
            return;

        // Loading happens only while personId is still null, so a repeated initExtras call does
        // not start duplicate requests.
        if (personId == null) {
            personId = savedInstanceState.getString("EXTRA_PERSON_ID");
            loadPerson(personId);
            refresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);

        // Matched by the unregister call in onDestroy.
        EventBus.getDefault().a(this);

        // initHeaderViews sets click listeners on playLayout and pauseLayout, which initViews
        // looks up, so these two calls must stay in this order.
        initViews();
        initHeaderViews();
        loadExtras();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().c(this);
        super.onDestroy();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Stored as playLayout but found by the back_layout id, which is the id onClick matches to
        // open the player.
        playLayout = (LinearLayout) findViewById(R.id.back_layout);
        pauseLayout = (LinearLayout) findViewById(R.id.pause_layout);

        headerView = LayoutInflater.from(this).inflate(R.layout.view_header_person, null);
        nameText = (TextView) headerView.findViewById(R.id.profile_name);
        ageText = (TextView) headerView.findViewById(R.id.profile_age);
        nicknameText = (TextView) headerView.findViewById(R.id.profile_nickname);
        ancientText = (TextView) headerView.findViewById(R.id.profile_ancient);
        nicknameText.setOnClickListener(this);
        ancientText.setOnClickListener(this);

        arcLayout = (ArcLayout) headerView.findViewById(R.id.arc_layout);

        nicknameLayout = (LinearLayout) headerView.findViewById(R.id.nickname_layout);
        ancientLayout = (LinearLayout) headerView.findViewById(R.id.ancient_layout);
        countText = (TextView) headerView.findViewById(R.id.count_text);

        setEmptyVisible(false);
        setRefreshEnabled(false);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        footerView = LayoutInflater.from(this).inflate(R.layout.view_footer_personactivity, null);
        // Both are added before the adapter is set up, so the list has them from the start.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        listView.setSelector(R.drawable.listitem_selector);

        adapter = new VoiceListAdapter(this, dataList, R.layout.listitem_discover_voice);
        setupAdapter();

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header rows; e.g. with one header, position 3 is dataList
                // item 2. The header gives index -1 and the footer gives dataList.size(), and both
                // are ignored.
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= dataList.size()) {
                    return;
                }
                ActivityLauncher.openVoice(PersonActivity.this, dataList.get(index));
            }
        });

        listView.setOnMyScrollListener(new OnMyScrollListener() {

            @Override
            public void onScrollChanged(AbsListView view, int l, int t, int oldl, int oldt) {
                // Only the vertical offset t is used to drive the header.
                updateHeaderOnScroll(t);
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        loadVoices(personId);
    }

    private boolean isTitleShown = true;

    // moves and shrinks the avatar towards the corner while the header arc flattens
    private void updateHeaderOnScroll(int k) {
        int maxScroll = DimenUtils.dip2px(getApplication(), 50); // the scroll distance

        // The flag flips at half the range; e.g. with maxScroll 100 px, k = 51 sets it and k = 50
        // clears it.
        if (k > maxScroll / 2) {
            isTitleShown = true;
        } else {
            isTitleShown = false;
        }

        // Capping k at maxScroll keeps radio at most 1, so scrolling further keeps the header
        // fully collapsed.
        k = k > maxScroll ? maxScroll : k;

        // Fraction of the collapse; e.g. maxScroll 100 px and k 25 give 0.25.
        float radio = (float) k / maxScroll;

        arcLayout.setRadio(radio);

        int scrollX = DimenUtils.dip2px(getApplication(), 110);
        int scrollY = DimenUtils.dip2px(getApplication(), 80);

        // At radio 1 the avatar moves 110 dp left and 80 dp up and is scaled to 0.35. At 0.25 it
        // moves a quarter of that distance and scales to 0.8375.
        avatarView.setTranslationX(-scrollX * radio);
        avatarView.setTranslationY(-scrollY * radio);
        avatarView.setScaleX(1 - 0.65f * radio);
        avatarView.setScaleY(1 - 0.65f * radio);
    }

    private void bindPerson(Person person) {
        // A null person leaves the header as it was.
        if (person != null) {
            nameText.setText(person.getName());

            // When h.a returns true for the nickname, its whole row is hidden. Nothing in this
            // class makes it visible again.
            if (h.a(person.getNickname())) {
                nicknameLayout.setVisibility(View.GONE);
            } else {
                nicknameText.setText(person.getNickname());
            }

            if (h.a(person.getAncient())) {
                ancientLayout.setVisibility(View.GONE);
            } else {
                ancientText.setText(person.getAncient());
            }

            ageText.setText(person.getAge(getApplicationContext()));

            // Built on the first bind and reused afterwards.
            if (avatarOptions == null) {
                avatarOptions = ImageOptionsFactory
                        .create(R.drawable.ic_head_default, DimenUtils.dip2px(getApplicationContext(), 300));
            }
            // Without an avatar the view keeps whatever it already shows.
            if (person.avatar != null) {
                // Loads the 180-size image. All four listener callbacks are empty, so loading
                // results have no further effect.
                ImageLoader.getInstance().displayImage(person.avatar.getX180(), avatarView, avatarOptions,
                        new ImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }
    }

    private void initHeaderViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        shareButton = (ImageView) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.GONE);

        avatarView = (ImageView) findViewById(R.id.avatar_view);
        backgroundImage = (ImageView) findViewById(R.id.background_view);

        playLayout.setOnClickListener(this);
        pauseLayout.setOnClickListener(this);
        playStateView = (PlayStateView) findViewById(R.id.play_state_img);

        // Below API 19, the top layout and the avatar get fixed dp margins, and the back, share
        // and play views lose their top margin. Editing the params objects works here because this
        // runs in onCreate, before the first layout pass.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
            topParams.topMargin = DimenUtils.dip2px(getApplicationContext(), 56);

            RelativeLayout.LayoutParams backParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
            backParams.topMargin = 0;

            RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareButton.getLayoutParams();
            shareParams.topMargin = 0;

            RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) playLayout.getLayoutParams();
            backLayoutParams.topMargin = 0;

            RelativeLayout.LayoutParams profileLayoutParams = (RelativeLayout.LayoutParams) avatarView
                    .getLayoutParams();
            profileLayoutParams.topMargin = DimenUtils.dip2px(getApplicationContext(), 66);
        }
    }

    private void loadPerson(String pid) {
        String url = ApiUrls.personUrl(pid);
        RequestSigner.sign(url);
        Log.v("=====getPerson" ,"人物信息");
        HttpClient.get(this, url, null, new CustomJsonHttpResponseHandler<Person>(Person.class) {

            @Override
            public void onSuccess(int statusCode, Person response) {

                // Only a non-null response replaces person, so an empty reply keeps the earlier
                // data on screen.
                if (response != null) {
                    person = response;
                    bindPerson(person);
                }
            }
        });

    }

    /**
     * Asks for the base class's current page with 20 items per page. appendData adds the results
     * to dataList rather than replacing it.
     */
    private void loadVoices(final String pid) {
        String url = ApiUrls.personVoicesUrl(pid);
        JsonRequestParams params = new JsonRequestParams();
        params.setPage(page);
        params.setLimit(20);
        Log.v("=====getData" ,"人物相关语音列表");
        HttpClient.get(this, url, params, new CustomJsonHttpResponseHandler<VoiceList>(VoiceList.class) {

            @Override
            public void onSuccess(int statusCode, VoiceList response) {
                if (response != null && response.voices != null) {
                    // Taken from the pager, so the header shows the server total; e.g. a first
                    // page of 20 out of 45 shows 45.
                    voiceCount = response.pager.total;

                    appendData(response);

                    // The empty state depends on the whole dataList after appending, not just on
                    // this page.
                    if (dataList.isEmpty()) {
                        setEmptyVisible(true);
                    } else {
                        setEmptyVisible(false);
                    }

                    notifyDataChanged();
                    stopLoading();

                    countText.setText(getString(R.string.text_count_voices, voiceCount));
                }
            }

            @Override
            public void onFailure(int statusCode, Throwable error) {
                // Items already loaded stay; the empty view shows only if nothing was ever loaded.
                setEmptyVisible(dataList.isEmpty());
                stopLoading();
            }
        });
    }

    private void goBack() {
        // Back first closes an open share dialog, and only a second press leaves the screen.
        if (shareDialog != null && shareDialog.isDialogShowing()) {
            shareDialog.dismissDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.share_button:
                onShareClick();
                break;
            case R.id.back_layout:
                // The play and pause layouts open the same player screen; onEvent decides which of
                // them is visible.
                ActivityLauncher.openPlayer(this, PlayerManager.currentVoice.getId());
                break;
            case R.id.pause_layout:
                ActivityLauncher.openPlayer(this, PlayerManager.currentVoice.getId());
                break;
            case R.id.profile_nickname:
                if (Build.VERSION.SDK_INT >= 16) {
                    // Toggles between 1 and 99 lines and collapses the other text to one line, so
                    // at most one of the two is expanded. getMaxLines needs API 16, hence the
                    // version check.
                    nicknameText.setMaxLines(nicknameText.getMaxLines() == 1 ? 99 : 1);
                    ancientText.setMaxLines(1);
                }
                break;
            case R.id.profile_ancient:
                if (Build.VERSION.SDK_INT >= 16) {
                    ancientText.setMaxLines(ancientText.getMaxLines() == 1 ? 99 : 1);
                    nicknameText.setMaxLines(1);
                }
                break;
            default:
                break;
        }
    }

    private void onShareClick() {
        if (person != null) {
            showShareDialog();
        }
    }

    private void showShareDialog() {
        // Built only once. Title, image, link and description are fixed from the first person and
        // voiceCount seen, and later calls just show the same dialog.
        if (null == shareDialog) {
            shareDialog = new ShareDialog(this);
            shareEntity.setTitle(getString(R.string.title_share, person.getName()));

            if (person.avatar != null) {
                shareEntity.setImgUrl(person.avatar.getSource());
            } else {
                // Without an avatar, both a fixed image address and a bundled bitmap are set on
                // the entity.
                shareEntity.setImgUrl("http://avatar.app.example/avatar_person.png");

                Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.share_fish_icon);
                shareEntity.imgBitmap=bmp;
            }

            // No slash is inserted between the host and "person"; e.g. host "h/" and id 42 give
            // "h/person/42".
            String url = String.format("%s%s/%s", AppSettings.getServerConfig().getWeb_host(), "person",person.get_id());
            shareEntity.setLink(url);

            shareEntity.setDesc(getString(R.string.descript_share, voiceCount));
            // Must come after the title and link are set, because it reads them back from
            // shareEntity.
            shareEntity.setText(getString(R.string.text_share, shareEntity.getTitle(), shareEntity.getLink()));
            shareEntity.setWechatDesc(shareEntity.getDesc());

            ShareItemsAdapter shareItemsAdapter = new ShareItemsAdapter(this, shareEntity);
            shareDialog.setShareAdapter(shareItemsAdapter);
            shareDialog.initDialog();
        }

        if (!shareDialog.isDialogShowing()) {
            // The share type is set on every show, not only when the dialog is built.
            shareDialog.setShareType(3);
            shareDialog.showDialog();
        }
    }
    /**
     * Collapses both expandable texts to one line, behind the same API 16 check as onClick.
     */
    final void setSingleLineText(){
        if(Build.VERSION.SDK_INT >=16){
            ancientText.setMaxLines(1);
            nicknameText.setMaxLines(1);
        }
    }

    public void onEvent(PlayEvent event) {
		// 根据播放状态切换播放/暂停按钮
		int state = event.getState();
		// State 0 shows the play layout and starts the animation, and state 1 shows the pause
		// layout. Any other state hides both layouts and stops the animation.
		if (state == 0) {
			playLayout.setVisibility(View.VISIBLE);
			pauseLayout.setVisibility(View.INVISIBLE);
			playStateView.startAnim();
		} else if (state == 1) {
			playStateView.stopAnim();
			playLayout.setVisibility(View.INVISIBLE);
			pauseLayout.setVisibility(View.VISIBLE);
		} else {
			playStateView.stopAnim();
			playLayout.setVisibility(View.INVISIBLE);
			pauseLayout.setVisibility(View.INVISIBLE);

		}
	}
}
