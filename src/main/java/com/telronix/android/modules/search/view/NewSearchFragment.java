/*
 * Runs a search screen that switches between a history and hot-search list, a suggestion list and
 * a scrolling page of five horizontal result rows. Input enters through search and getSuggest,
 * which hand off to the presenter. The presenter answers through the ISearchView callbacks with
 * hot searches, suggestions or one combined SearchInfo. Each row owns its list, page index, page
 * count and loading flag, and fetches later pages itself when scrolled near its end. A generation
 * counter lets each row drop replies that belong to an older search. Searched keywords are stored
 * most-recent-first in shared preferences and drawn as tappable chips in a list header.
 */
package com.telronix.android.modules.search.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.entity.HotSearch;
import com.telronix.android.entity.Person;
import com.telronix.android.entity.PersonList;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.ScenicList;
import com.telronix.android.entity.SearchInfo;
import com.telronix.android.entity.SearchSuggest;
import com.telronix.android.entity.SearchSuggestList;
import com.telronix.android.entity.User;
import com.telronix.android.entity.UserList;
import com.telronix.android.entity.Voice;
import com.telronix.android.entity.VoiceList;
import com.telronix.android.modules.search.adapter.HotSearchAdapter;
import com.telronix.android.modules.search.adapter.SearchCloudGuideAdapter;
import com.telronix.android.modules.search.adapter.SearchPersonAdapter;
import com.telronix.android.modules.search.adapter.SearchScenicAdapter;
import com.telronix.android.modules.search.adapter.SearchUserAdapter;
import com.telronix.android.modules.search.adapter.SearchVoiceAdapter;
import com.telronix.android.modules.search.adapter.SpaceItemDecoration;
import com.telronix.android.modules.search.adapter.SuggestAdapter;
import com.telronix.android.modules.search.presenter.INewSearchPresenter;
import com.telronix.android.modules.search.presenter.NewSearchPresenter;
import com.telronix.android.modules.search.subssearch.SubSearchActivity;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.SharePrefernceUtil;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.FRequestParams;
import com.telronix.android.utils.http.JsonResponseHandler;
import com.telronix.android.utils.ui.DialogUtils;
import com.telronix.android.views.AutoLinearLayout;
import com.telronix.android.views.ViewPagerScrollView;
import com.jakewharton.rxbinding.view.RxView;
import com.beldania.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * @desc:搜索(新)
 */
public class NewSearchFragment extends Fragment implements ISearchView {
    private INewSearchPresenter searchPresenter;
    private LinearLayout layoutEmpty;

    /**
     * Cap on history: initHistory draws at most this many chips, and updateHistory trims the list
     * to this length before saving.
     */
    private static final int HISTORY_COUNT = 4;
    /**
     * Reassigned by the header's initHistory on each rebuild, to the stored list or a fresh empty
     * one; updateHistory edits it in place and writes it back under KEY.
     */
    private List<String> historyData;

    private HotSearchAdapter hotSearchadapter;
    /**
     * Handed to HotSearchAdapter in initSearchAdditional; showHotSearch appends to this same list
     * and then notifies the adapter.
     */
    private List<HotSearch> hotSearchData = new ArrayList<>();

    /**
     * Shared-preferences key for the history list, used to load, save and remove it.
     */
    public final String KEY = "history";

    /**
     * Receives the keyword picked from a suggestion, hot search or history chip; suggestion and
     * history taps skip the call when it is null.
     */
    private OnSearchListener listener;

    private ListView lvSearchAdditional;
    private SearchAdditionalHeader header;

    private LinearLayout llSuggest;
    private RecyclerView rcySuggest;
    private SuggestAdapter suggestAdapter;
    /**
     * Shared with SuggestAdapter; getSuggestSuccess replaces its contents rather than the
     * reference, so the adapter keeps seeing the same list.
     */
    private List<SearchSuggest> searchSuggests = new ArrayList<>();

    private LinearLayoutManager suggestLayoutManager;

    private ViewPagerScrollView vpsvSearchResult;

    private LinearLayout llSearchUser;
    private TextView tvMoreUser;
    private RecyclerView rcySearchUser;

    private LinearLayout llSearchVoice;
    private TextView tvMoreVoice;
    private RecyclerView rcySearchVoice;

    private LinearLayout llSearchScenic;
    private TextView tvMoreScenic;
    private RecyclerView rcySearchScenic;

    private LinearLayout llSearchCloudGuide;
    private TextView tvMoreCloudGuide;
    private RecyclerView rcySearchCloudGuide;

    private LinearLayout llSearchPerson;
    private TextView tvMorePerson;
    private RecyclerView rcySearchPerson;

    private SearchUserAdapter searchUserAdapter;
    private SearchVoiceAdapter searchVoiceAdapter;
    private SearchScenicAdapter searchScenicAdapter;
    private SearchCloudGuideAdapter searchCloudGuideAdapter;
    private SearchPersonAdapter searchPersonAdapter;

    private LinearLayoutManager layoutManagerUser;
    private LinearLayoutManager layoutManagerVoice;
    private LinearLayoutManager layoutManagerScenic;
    private LinearLayoutManager layoutManagerCloudGuide;
    private LinearLayoutManager layoutManagerPerson;

    private final int pagedIndex = 10;
    /**
     * Page size sent as each request's limit and the divisor used for page counts.
     */
    private final int pagedLimit = 10;
    /**
     * True from search until getSearchDataFinish; while set, suggestion replies are dropped so the
     * suggestion list cannot reappear over a running search.
     */
    private boolean isSearching = false;
    /**
     * A row's more link shows only when its total is above this: a total of 5 hides it, 6 shows
     * it.
     */
    private int moreTotal = 5;//更多的最低限制
    /**
     * Each row's total comes from the combined search; its max page is that total divided by
     * pagedLimit, rounded up, and is refreshed from every accepted load-more reply.
     */
    private int userTotal;
    private int userMaxPage;
    private int voiceTotal;
    private int voiceMaxPage;
    private int scenicTotal;
    private int scenicMaxPage;
    private int cloudGuideTotal;
    private int cloudGuideMaxPage;
    private int personTotal;
    private int personMaxPage;

    private List<User> mUsers = new ArrayList<>();
    /**
     * Next page to request for this row; it starts at 2 and clearData resets it to 2, so load-more
     * continues after the items the combined search delivered. Scenic, cloud guide, person and
     * voice use the same index and flag pattern.
     */
    private int userIndex = 2;
    /**
     * Set while a request is in flight so repeated scroll events do not start a second request for
     * the same page.
     */
    private boolean isLoadingUserData = false;

    private List<Scenic> mScenics = new ArrayList<>();
    private int scenicIndex = 2;
    private boolean isLoadingScenicData = false;

    private List<GuidePackage> mGuidePackages = new ArrayList<>();
    private int cloudGuideIndex = 2;
    private boolean isLoadingCloudGuideData = false;

    private List<Person> mPersons = new ArrayList<>();
    private int personIndex = 2;
    private boolean isLoadingPersonData = false;

    private List<Voice> mVoices = new ArrayList<>();
    private int voiceIndex = 2;
    private boolean isLoadingVoiceData = false;

    /**
     * Keyword of the latest search, read by every load-more request and passed to the more links.
     */
    private String keyWord;
    /**
     * Bumped by clearData on each new search; load-more callbacks that captured an older value
     * discard their results.
     */
    private int searchGeneration;
    /**
     * Random id of the latest suggestion request; replies carrying any other tag are stale.
     */
    private String suggestTag;
    /**
     * Cleared by getSuggest and set again by an accepted suggestion failure; while set, suggestion
     * successes are ignored.
     */
    private boolean keyWordEmpty = true;
    /**
     * Created on the first showLoading and reused afterwards.
     */
    private Dialog dialogLoading;

    public void setListener(OnSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Callback invoked with a keyword the user picked from a suggestion, hot search or history
     * chip.
     */
    public interface OnSearchListener {
        void withoutSuggestSearch(String key);
    }

    /**
     * Only inflates the layout; the views are found through the activity and wired later, in
     * onActivityCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cool_fragment_search, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity is created because init looks up every view through
        // getActivity().findViewById.
        init();
    }

    /**
     * The presenter is created first because initSearchAdditional asks it for hot searches; the
     * result rows are set up before the header and the suggestion list.
     */
    private void init() {
        searchPresenter = new NewSearchPresenter(this);
        layoutEmpty = (LinearLayout) getActivity().findViewById(R.id.layout_empty);
        // A clickable view consumes touches, so taps on the empty-state overlay do not reach the
        // views beneath it.
        layoutEmpty.setClickable(true);
        initSearchPager();
        initSearchAdditional();
        initSearchSuggest();
    }

    /**
     * Sets up the vertical suggestion list; tapping a suggestion forwards its keyword to the
     * listener instead of searching here.
     */
    private void initSearchSuggest() {
        llSuggest = (LinearLayout) getActivity().findViewById(R.id.ll_suggest);
        rcySuggest = ((RecyclerView) getActivity().findViewById(R.id.rcy_suggest));
        suggestAdapter = new SuggestAdapter(searchSuggests);
        suggestLayoutManager = new LinearLayoutManager(getContext());
        suggestLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcySuggest.setLayoutManager(suggestLayoutManager);
        rcySuggest.setAdapter(suggestAdapter);
        suggestAdapter.setListener(new SuggestAdapter.OnClickSuggestListener() {
            @Override
            public void onSearch(String key) {
                if (listener != null) {
                    listener.withoutSuggestSearch(key);
                }
            }
        });
    }

    /**
     * Finds the scrolling result page and configures the five rows, each with the same pattern of
     * horizontal list, more link and scroll-triggered paging.
     */
    private void initSearchPager() {
        vpsvSearchResult = (ViewPagerScrollView) getActivity().findViewById(R.id.vpsv_search_result);
        initSearchPagerUser();
        initSearchPagerScenic();
        initSearchPagerCloudGuide();
        initSearchPagerPerson();
        initSearchPagerVoice();

    }

    /**
     * Builds the user row: a horizontal RecyclerView over mUsers, a more link that opens
     * SubSearchActivity with the keyword and a type code, and a scroll listener that fetches the
     * next page.
     */
    private void initSearchPagerUser() {
        llSearchUser = (LinearLayout) getActivity().findViewById(R.id.ll_search_user);
        rcySearchUser = (RecyclerView) getActivity().findViewById(R.id.rcy_search_user);
        rcySearchUser.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 16)));
        searchUserAdapter = new SearchUserAdapter(mUsers, getContext());
        layoutManagerUser = new LinearLayoutManager(getContext());
        layoutManagerUser.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcySearchUser.setLayoutManager(layoutManagerUser);
        rcySearchUser.setAdapter(searchUserAdapter);
        tvMoreUser = (TextView) getActivity().findViewById(R.id.tv_more_user);
        // throttleFirst passes the first tap and ignores further taps for 500 ms, so a double tap
        // opens one screen.
        RxView.clicks(tvMoreUser)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_WORD", keyWord);
                    // Type 10 marks the user row; the other rows send 11 to 14.
                    bundle.putInt("TYPE", 10);
                    SkipUtils.skipToActivity(getContext(), SubSearchActivity.class, bundle);
                });
        rcySearchUser.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Near-end check: with 10 items, totalItemCount - 10 is 0, so any visible position
                // passes; with 25 items, the last visible position must reach 15.
                int lastVisibleItem = layoutManagerUser.findLastVisibleItemPosition();
                int totalItemCount = layoutManagerUser.getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 10) {
                    // Only scrolling toward the end (positive dx in this horizontal list) loads,
                    // and only while pages remain and none is loading; with userMaxPage 3, pages 2
                    // and 3 are fetched and loading then stops.
                    if (dx > 0) {
                        // 加载更多功能的代码
                        if (userIndex <= userMaxPage && !isLoadingUserData && mUsers != null) {
                            getMoreUser();
                        }
                    }
                }
            }
        });
    }

    /**
     * Scenic row, built like the user row but with its own list and adapter, type code 12 and
     * getMoreScenic.
     */
    private void initSearchPagerScenic() {
        llSearchScenic = (LinearLayout) getActivity().findViewById(R.id.ll_search_scenic);
        rcySearchScenic = (RecyclerView) getActivity().findViewById(R.id.rcy_search_scenic);
        rcySearchScenic.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 16)));
        searchScenicAdapter = new SearchScenicAdapter(mScenics, getContext());
        layoutManagerScenic = new LinearLayoutManager(getContext());
        layoutManagerScenic.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcySearchScenic.setLayoutManager(layoutManagerScenic);
        rcySearchScenic.setAdapter(searchScenicAdapter);
        tvMoreScenic = (TextView) getActivity().findViewById(R.id.tv_more_scenic);
        RxView.clicks(tvMoreScenic)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_WORD", keyWord);
                    bundle.putInt("TYPE", 12);
                    SkipUtils.skipToActivity(getContext(), SubSearchActivity.class, bundle);
                });
        rcySearchScenic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManagerScenic.findLastVisibleItemPosition();
                int totalItemCount = layoutManagerScenic.getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 10) {
                    if (dx > 0) {
                        // 加载更多功能的代码
                        if (scenicIndex <= scenicMaxPage && !isLoadingScenicData && mScenics != null) {
                            getMoreScenic();
                        }
                    }
                }
            }
        });
    }

    /**
     * Cloud guide row: same pattern, with type code 13 and getMoreCloudGuide.
     */
    private void initSearchPagerCloudGuide() {
        llSearchCloudGuide = (LinearLayout) getActivity().findViewById(R.id.ll_search_cloud_guide);
        rcySearchCloudGuide = (RecyclerView) getActivity().findViewById(R.id.rcy_search_cloud_guide);
        rcySearchCloudGuide.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 16)));
        searchCloudGuideAdapter = new SearchCloudGuideAdapter(mGuidePackages, getContext());
        layoutManagerCloudGuide = new LinearLayoutManager(getContext());
        layoutManagerCloudGuide.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcySearchCloudGuide.setLayoutManager(layoutManagerCloudGuide);
        rcySearchCloudGuide.setAdapter(searchCloudGuideAdapter);
        tvMoreCloudGuide = (TextView) getActivity().findViewById(R.id.tv_more_cloud_guide);
        RxView.clicks(tvMoreCloudGuide)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_WORD", keyWord);
                    bundle.putInt("TYPE", 13);
                    SkipUtils.skipToActivity(getContext(), SubSearchActivity.class, bundle);
                });
        rcySearchCloudGuide.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManagerCloudGuide.findLastVisibleItemPosition();
                int totalItemCount = layoutManagerCloudGuide.getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 10) {
                    if (dx > 0) {
                        // 加载更多功能的代码
                        if (cloudGuideIndex <= cloudGuideMaxPage && !isLoadingCloudGuideData && mGuidePackages != null) {
                            getMoreCloudGuide();
                        }
                    }
                }
            }
        });
    }

    /**
     * Person row: same pattern, with type code 11 and getMorePerson.
     */
    private void initSearchPagerPerson() {
        llSearchPerson = (LinearLayout) getActivity().findViewById(R.id.ll_search_person);
        rcySearchPerson = (RecyclerView) getActivity().findViewById(R.id.rcy_search_person);
        rcySearchPerson.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 16)));
        searchPersonAdapter = new SearchPersonAdapter(mPersons, getContext());
        layoutManagerPerson = new LinearLayoutManager(getContext());
        layoutManagerPerson.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcySearchPerson.setLayoutManager(layoutManagerPerson);
        rcySearchPerson.setAdapter(searchPersonAdapter);
        tvMorePerson = (TextView) getActivity().findViewById(R.id.tv_more_person);
        RxView.clicks(tvMorePerson)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_WORD", keyWord);
                    bundle.putInt("TYPE", 11);
                    SkipUtils.skipToActivity(getContext(), SubSearchActivity.class, bundle);
                });
        rcySearchPerson.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManagerPerson.findLastVisibleItemPosition();
                int totalItemCount = layoutManagerPerson.getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 10) {
                    if (dx > 0) {
                        // 加载更多功能的代码
                        if (personIndex <= personMaxPage && !isLoadingPersonData && mPersons != null) {
                            getMorePerson();
                        }
                    }
                }
            }
        });
    }

    /**
     * Voice row: same pattern, with type code 14 and getMoreVoice.
     */
    private void initSearchPagerVoice() {
        llSearchVoice = (LinearLayout) getActivity().findViewById(R.id.ll_search_voice);
        rcySearchVoice = (RecyclerView) getActivity().findViewById(R.id.rcy_search_voice);
        rcySearchVoice.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dip2px(getContext(), 10), DisplayUtils.dip2px(getContext(), 16)));
        searchVoiceAdapter = new SearchVoiceAdapter(mVoices, getContext());
        layoutManagerVoice = new LinearLayoutManager(getContext());
        layoutManagerVoice.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcySearchVoice.setLayoutManager(layoutManagerVoice);
        rcySearchVoice.setAdapter(searchVoiceAdapter);
        tvMoreVoice = (TextView) getActivity().findViewById(R.id.tv_more_voice);
        RxView.clicks(tvMoreVoice)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(click -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_WORD", keyWord);
                    bundle.putInt("TYPE", 14);
                    SkipUtils.skipToActivity(getContext(), SubSearchActivity.class, bundle);
                });
        rcySearchVoice.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItem = layoutManagerVoice.findLastVisibleItemPosition();
                int totalItemCount = layoutManagerVoice.getItemCount();

                // 判断是否滚动到底部
                if (lastVisibleItem >= totalItemCount - 10) {
                    if (dx > 0) {
                        // 加载更多功能的代码
                        if (voiceIndex <= voiceMaxPage && !isLoadingVoiceData && mVoices != null) {
                            getMoreVoice();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills or hides each row from its part of the combined result, then reveals the result page
     * even when every row ended up hidden.
     */
    private void initSearchData(SearchInfo searchInfo) {
        initUserSearchData(searchInfo.getAuthors());
        initScenicSearchData(searchInfo.getScenics());
        initCloudGuideSearchData(searchInfo.getCloudguides());
        initPersonSearchData(searchInfo.getFigures());
        initVoiceSearchData(searchInfo.getArticles());

        showSearch();
    }

    /**
     * A null list, null items or empty items hide the row; otherwise the total, page count and
     * more link are set before the first items are appended.
     */
    private void initUserSearchData(UserList authors) {
        if (authors != null && authors.getItems() != null && !authors.getItems().isEmpty()) {
            userTotal = authors.getTotal();
            // Ceiling division: a total of 23 with limit 10 gives 2 + 1 = 3 pages, while a total
            // of 20 gives exactly 2.
            userMaxPage = userTotal / pagedLimit + (userTotal % pagedLimit > 0 ? 1 : 0);
            tvMoreUser.setVisibility(userTotal > moreTotal ? View.VISIBLE : View.GONE);

            recycleUserData(authors.getItems());
        } else {
            isShowUser(false);
        }
    }

    private void initScenicSearchData(ScenicList scenics) {
        if (scenics != null && scenics.getItems() != null && !scenics.getItems().isEmpty()) {
            scenicTotal = scenics.getTotal();
            scenicMaxPage = scenicTotal / pagedLimit + (scenicTotal % pagedLimit > 0 ? 1 : 0);
            tvMoreScenic.setVisibility(scenicTotal > moreTotal ? View.VISIBLE : View.GONE);
            recycleScenicData(scenics.getItems());
        } else {
            isShowScenic(false);
        }
    }

    private void initCloudGuideSearchData(GuidePackagesList guidePackagesList) {
        if (guidePackagesList != null && guidePackagesList.getItems() != null && !guidePackagesList.getItems().isEmpty()) {
            cloudGuideTotal = guidePackagesList.getTotal();
            cloudGuideMaxPage = cloudGuideTotal / pagedLimit + (cloudGuideTotal % pagedLimit > 0 ? 1 : 0);
            tvMoreCloudGuide.setVisibility(cloudGuideTotal > moreTotal ? View.VISIBLE : View.GONE);
            recycleCloudGuideData(guidePackagesList.getItems());
        } else {
            isShowCloudGuide(false);
        }
    }

    private void initPersonSearchData(PersonList personList) {
        if (personList != null && personList.getItems() != null && !personList.getItems().isEmpty()) {
            personTotal = personList.getTotal();
            personMaxPage = personTotal / pagedLimit + (personTotal % pagedLimit > 0 ? 1 : 0);
            tvMorePerson.setVisibility(personTotal > moreTotal ? View.VISIBLE : View.GONE);
            recyclePersonData(personList.getItems());
        } else {
            isShowPerson(false);
        }
    }

    private void initVoiceSearchData(VoiceList voiceList) {
        if (voiceList != null && voiceList.getItems() != null && !voiceList.getItems().isEmpty()) {
            voiceTotal = voiceList.getTotal();
            voiceMaxPage = voiceTotal / pagedLimit + (voiceTotal % pagedLimit > 0 ? 1 : 0);
            tvMoreVoice.setVisibility(voiceTotal > moreTotal ? View.VISIBLE : View.GONE);
            recycleVoiceData(voiceList.getItems());
        } else {
            isShowVoice(false);
        }
    }

    /**
     * Appends rather than replaces, so clearData must empty mUsers before a new search's results
     * arrive; the row is shown whenever a non-null list is appended, even an empty one.
     */
    private void recycleUserData(List<User> datas) {
        if (mUsers != null && datas != null) {
            mUsers.addAll(datas);
            searchUserAdapter.notifyDataSetChanged();
            isShowUser(true);
        }
    }

    private void recycleScenicData(List<Scenic> datas) {
        if (mScenics != null && datas != null) {
            mScenics.addAll(datas);
            searchScenicAdapter.notifyDataSetChanged();
            isShowScenic(true);
        }
    }

    private void recycleCloudGuideData(List<GuidePackage> datas) {
        if (mGuidePackages != null && datas != null) {
            mGuidePackages.addAll(datas);
            searchCloudGuideAdapter.notifyDataSetChanged();
            isShowCloudGuide(true);
        }
    }

    private void recyclePersonData(List<Person> datas) {
        if (mPersons != null && datas != null) {
            mPersons.addAll(datas);
            searchPersonAdapter.notifyDataSetChanged();
            isShowPerson(true);
        }
    }

    private void recycleVoiceData(List<Voice> datas) {
        if (mVoices != null && datas != null) {
            mVoices.addAll(datas);
            searchVoiceAdapter.notifyDataSetChanged();
            isShowVoice(true);
        }
    }

    /**
     * Fetches page userIndex of authors matching keyWord and appends it to the user row; the page
     * and generation are read now, so each reply is tied to the search that was current when it
     * was sent.
     */
    public void getMoreUser() {
        String url = ApiBuilderNew.getApiSearchAuthor();

        FRequestParams params = new FRequestParams();
        params.setPage(userIndex);
        params.setLimit(pagedLimit);
        params.setOwner();
        params.put("keyword", keyWord);
        // Captured so that a reply landing after a new search, which bumps searchGeneration, is
        // ignored instead of mixing old items into the new list.
        final int generation = searchGeneration;
        // Set before the call so that scroll events arriving during the request are blocked.
        isLoadingUserData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<UserList>(UserList.class) {
            @Override
            public void onSuccess(UserList result) {
                if (result != null && result.getItems() != null && generation == searchGeneration) {
                    // Recomputed from the reply's total, so the stop point follows the latest
                    // total the server reports.
                    userMaxPage = result.getTotal() / pagedLimit + (result.getTotal() % pagedLimit > 0 ? 1 : 0);
                    recycleUserData(result.getItems());
                    // Advanced only after an accepted page; a failed, item-less or stale reply
                    // leaves it unchanged, so the next qualifying scroll asks for the same page
                    // again.
                    userIndex++;
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Released here rather than in onSuccess, so clearing the flag does not depend on
                // the reply being accepted.
                isLoadingUserData = false;
            }
        });
    }

    /**
     * Scenic counterpart of getMoreUser, with the same generation check, page-count refresh and
     * index advance against the scenic endpoint.
     */
    private void getMoreScenic() {
        String url = ApiBuilderNew.getApiSearchScenic();

        FRequestParams params = new FRequestParams();
        params.setPage(scenicIndex);
        params.setLimit(pagedLimit);
        params.setOwner();
        params.put("keyword", keyWord);
        final int generation = searchGeneration;
        isLoadingScenicData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<ScenicList>(ScenicList.class) {
            @Override
            public void onSuccess(ScenicList result) {
                if (result != null && result.getItems() != null && generation == searchGeneration) {
                    scenicMaxPage = result.getTotal() / pagedLimit + (result.getTotal() % pagedLimit > 0 ? 1 : 0);
                    recycleScenicData(result.getItems());
                    scenicIndex++;
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingScenicData = false;
            }
        });
    }

    /**
     * Cloud guide counterpart of getMoreUser, against the guide endpoint.
     */
    private void getMoreCloudGuide() {
        String url = ApiBuilderNew.getApiSearchGuide();

        FRequestParams params = new FRequestParams();
        params.setPage(cloudGuideIndex);
        params.setLimit(pagedLimit);
        params.setOwner();
        params.put("keyword", keyWord);
        final int generation = searchGeneration;
        isLoadingCloudGuideData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<GuidePackagesList>(GuidePackagesList.class) {
            @Override
            public void onSuccess(GuidePackagesList result) {
                if (result != null && result.getItems() != null && generation == searchGeneration) {
                    cloudGuideMaxPage = result.getTotal() / pagedLimit + (result.getTotal() % pagedLimit > 0 ? 1 : 0);
                    recycleCloudGuideData(result.getItems());
                    cloudGuideIndex++;
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingCloudGuideData = false;
            }
        });
    }

    /**
     * Person counterpart of getMoreUser, against the person endpoint.
     */
    private void getMorePerson() {
        String url = ApiBuilderNew.getApiSearchPerson();

        FRequestParams params = new FRequestParams();
        params.setPage(personIndex);
        params.setLimit(pagedLimit);
        params.setOwner();
        params.put("keyword", keyWord);
        final int generation = searchGeneration;
        isLoadingPersonData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<PersonList>(PersonList.class) {
            @Override
            public void onSuccess(PersonList result) {
                if (result != null && result.getItems() != null && generation == searchGeneration) {
                    personMaxPage = result.getTotal() / pagedLimit + (result.getTotal() % pagedLimit > 0 ? 1 : 0);
                    recyclePersonData(result.getItems());
                    personIndex++;
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingPersonData = false;
            }
        });
    }

    /**
     * Voice counterpart of getMoreUser, against the voice endpoint.
     */
    private void getMoreVoice() {
        String url = ApiBuilderNew.getApiSearchVoice();

        FRequestParams params = new FRequestParams();
        params.setPage(voiceIndex);
        params.setLimit(pagedLimit);
        params.setOwner();
        params.put("keyword", keyWord);
        final int generation = searchGeneration;
        isLoadingVoiceData = true;
        FHttpClient.get(url, params, new JsonResponseHandler<VoiceList>(VoiceList.class) {
            @Override
            public void onSuccess(VoiceList result) {
                if (result != null && result.getItems() != null && generation == searchGeneration) {
                    voiceMaxPage = result.getTotal() / pagedLimit + (result.getTotal() % pagedLimit > 0 ? 1 : 0);
                    recycleVoiceData(result.getItems());
                    voiceIndex++;
                }
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                isLoadingVoiceData = false;
            }
        });
    }

    /**
     * Shows the row with VISIBLE or removes it from the layout with GONE; visibility is set only
     * when it would change.
     */
    private void isShowUser(boolean isShow) {
        if (isShow) {
            if (llSearchUser.getVisibility() != View.VISIBLE) {
                llSearchUser.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSearchUser.getVisibility() == View.VISIBLE) {
                llSearchUser.setVisibility(View.GONE);
            }
        }
    }

    private void isShowScenic(boolean isShow) {
        if (isShow) {
            if (llSearchScenic.getVisibility() != View.VISIBLE) {
                llSearchScenic.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSearchScenic.getVisibility() == View.VISIBLE) {
                llSearchScenic.setVisibility(View.GONE);
            }
        }
    }

    private void isShowCloudGuide(boolean isShow) {
        if (isShow) {
            if (llSearchCloudGuide.getVisibility() != View.VISIBLE) {
                llSearchCloudGuide.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSearchCloudGuide.getVisibility() == View.VISIBLE) {
                llSearchCloudGuide.setVisibility(View.GONE);
            }
        }
    }

    private void isShowPerson(boolean isShow) {
        if (isShow) {
            if (llSearchPerson.getVisibility() != View.VISIBLE) {
                llSearchPerson.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSearchPerson.getVisibility() == View.VISIBLE) {
                llSearchPerson.setVisibility(View.GONE);
            }
        }
    }

    private void isShowVoice(boolean isShow) {
        if (isShow) {
            if (llSearchVoice.getVisibility() != View.VISIBLE) {
                llSearchVoice.setVisibility(View.VISIBLE);
            }
        } else {
            if (llSearchVoice.getVisibility() == View.VISIBLE) {
                llSearchVoice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Swaps the result page back to the history and hot-search list; does nothing when the result
     * page is already hidden.
     */
    private void hideSearch() {
        if (vpsvSearchResult.getVisibility() == View.VISIBLE) {
            vpsvSearchResult.setVisibility(View.GONE);
            lvSearchAdditional.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals the result page and hides the empty state and the history list; when the page is
     * already visible nothing is touched.
     */
    private void showSearch() {
        if (vpsvSearchResult.getVisibility() != View.VISIBLE) {
            layoutEmpty.setVisibility(View.GONE);
            vpsvSearchResult.setVisibility(View.VISIBLE);
            lvSearchAdditional.setVisibility(View.GONE);
        }
    }

    /* 搜索附加内容 */
    private void initSearchAdditional() {
        // Builds the history and hot-search list: hot-search taps go to the listener, and the
        // history header sits above the hot-search items.
        lvSearchAdditional = (ListView) getActivity().findViewById(R.id.lv_search_additional);
        hotSearchadapter = new HotSearchAdapter(getContext(), hotSearchData);
        hotSearchadapter.setOnClickItemListener(keyWrod -> listener.withoutSuggestSearch(keyWrod));

        // The header must exist before getHotSearch is called, because showHotSearch calls
        // header.showTitle when hot searches are delivered.
        header = new SearchAdditionalHeader();

        searchPresenter.getHotSearch(getContext());

        if (header.getView() != null) {
            // Added before setAdapter, because older ListView versions reject header views added
            // after an adapter is set.
            lvSearchAdditional.addHeaderView(header.getView());
        }

        lvSearchAdditional.setAdapter(hotSearchadapter);
    }

    /**
     * Null or empty input is ignored and leaves the hot-search title hidden; otherwise items are
     * appended to the list the adapter already holds.
     */
    @Override
    public void showHotSearch(List<HotSearch> hotSearches) {
        if (hotSearches != null && !hotSearches.isEmpty()) {
            header.showTitle();
            hotSearchData.addAll(hotSearches);
            hotSearchadapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Created on first use; later calls show the same dialog again.
        if (dialogLoading == null) {
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(getActivity());
        }
        dialogLoading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created yet or the dialog is already closed.
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    /**
     * Starts a full search: an empty key shows a toast and stops; otherwise suggestions are
     * hidden, the result page gives way to the history list, the presenter is asked for results,
     * the keyword goes into history and every row is reset.
     */
    public void search(String key) {
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(getContext(), R.string.no_key_word);
            return;
        }
        // Set before the request so suggestion replies that arrive during the search are dropped.
        isSearching = true;
        llSuggest.setVisibility(View.GONE);
        hideSearch();
        searchPresenter.search(getActivity(), key);
        // Stored after presenter.search, which receives key directly; load-more requests and the
        // more links read keyWord.
        keyWord = key;
        updateHistory(key);
        // Resetting here bumps the generation, so any load-more still in flight for the previous
        // keyword is discarded.
        clearData();
    }

    /**
     * Returns the result page and every row to its starting state: scrolled to the start, page
     * index back to 2, total 0, list emptied and adapter notified.
     */
    private void clearData() {
        vpsvSearchResult.scrollTo(0, 0);
        // Incremented once per search and compared against the value each load-more request
        // captured.
        searchGeneration++;

        rcySearchUser.scrollToPosition(0);
        userIndex = 2;
        userTotal = 0;
        mUsers.clear();
        searchUserAdapter.notifyDataSetChanged();

        rcySearchScenic.scrollToPosition(0);
        scenicIndex = 2;
        scenicTotal = 0;
        mScenics.clear();
        searchScenicAdapter.notifyDataSetChanged();

        rcySearchCloudGuide.scrollToPosition(0);
        cloudGuideIndex = 2;
        cloudGuideTotal = 0;
        mGuidePackages.clear();
        searchCloudGuideAdapter.notifyDataSetChanged();

        rcySearchPerson.scrollToPosition(0);
        personIndex = 2;
        personTotal = 0;
        mPersons.clear();
        searchPersonAdapter.notifyDataSetChanged();

        rcySearchVoice.scrollToPosition(0);
        voiceIndex = 2;
        voiceTotal = 0;
        mVoices.clear();
        searchVoiceAdapter.notifyDataSetChanged();
    }

    /**
     * Moves key to the front of the history, trims it, saves it and redraws the chips. Example:
     * [a, b, c, d] with key c becomes [c, a, b, d]; with key e it becomes [e, a, b, c, d] and the
     * entry at index 4 is dropped, leaving [e, a, b, c].
     */
    private void updateHistory(String key) {
        // The scan runs over a copy so its bound stays fixed while entries are removed from
        // historyData.
        List<String> copyData = new ArrayList<>();
        copyData.addAll(historyData);
        for (int i = 0; i < copyData.size(); i++) {
            if (copyData.get(i).equals(key)) {
                historyData.remove(i);
            }
        }
        // The newest keyword goes to index 0, keeping the list most-recent-first.
        historyData.add(0, key);
        for (int i = 0; i < historyData.size(); i++) {
            // Removes entries past the cap; after one insertion into a list of at most
            // HISTORY_COUNT, this is the single entry at index HISTORY_COUNT.
            if (i > HISTORY_COUNT - 1) {
                historyData.remove(i);
            }
        }
        SharePrefernceUtil.putStrListValue(getContext(), KEY, historyData);
        // Redraws the header from preferences, which also reloads historyData from what was just
        // saved.
        setHistory();
    }

    /**
     * A null result is ignored, so no row or page visibility changes.
     */
    @Override
    public void showSearchResult(SearchInfo searchInfo) {
        if (searchInfo != null) {
            initSearchData(searchInfo);
        }
    }

    /**
     * Shows the empty-state overlay and hides the result page, leaving the history list as it is.
     */
    @Override
    public void showEmpty() {
        layoutEmpty.setVisibility(View.VISIBLE);
        vpsvSearchResult.setVisibility(View.GONE);
    }

    @Override
    public void clear() {

    }


    /**
     * Header above the hot-search list: it inflates its own layout, has its views injected, wires
     * the clear button and draws the stored history, using the fragment's context, listener and
     * historyData.
     */
    public class SearchAdditionalHeader {
        private View view;

        @InjectView(R.id.al_history)
        AutoLinearLayout alHistory;

        @InjectView(R.id.tv_clear_history)
        TextView tvClearHistory;

        @InjectView(R.id.tv_title)
        TextView tvTitle;

        public SearchAdditionalHeader() {
            // Inflated without a parent, since the ListView attaches header views itself.
            view = LayoutInflater.from(getContext()).inflate(R.layout.header_search_dditional, null, false);
            // Fills alHistory, tvClearHistory and tvTitle, which stay null until this runs.
            ButterKnife.inject(this, view);
            RxView.clicks(tvClearHistory)
                    .throttleFirst(500L, TimeUnit.MILLISECONDS)
                    .subscribe(click -> clearHistory());
            initHistory();
        }

        /**
         * Empties the in-memory and stored history, then redraws, which shows the no-history
         * placeholder.
         */
        private void clearHistory() {
            historyData.clear();
            SharePrefernceUtil.removeStrList(getContext(), KEY);
            initHistory();
        }

        public View getView() {
            return view;
        }

        /**
         * Reloads historyData from preferences and rebuilds alHistory from scratch: with entries
         * it draws up to HISTORY_COUNT single-line chips, otherwise a placeholder and a hidden
         * clear button.
         */
        public void initHistory() {
            historyData = SharePrefernceUtil.getStrListValue(getContext(), KEY);
            alHistory.removeAllViews();
            if (historyData != null && !historyData.isEmpty()) {
                // The smaller of size and HISTORY_COUNT: 2 stored entries draw 2 chips, 6 draw 4.
                int size = historyData.size() < HISTORY_COUNT ? historyData.size() : HISTORY_COUNT;
                for (int i = 0; i < size; i++) {
                    final TextView textView = new TextView(getContext());
                    String text = historyData.get(i);
                    textView.setText(text);
                    textView.setTextColor(getResources().getColor(R.color.gray_middle));
                    textView.setTextSize(16.0f);
                    // 设置最大行数
                    textView.setMaxLines(1);
                    // 设置显示的最大字符数， 超出部分将以...的形式省略
                    textView.setMaxEms(10);
                    // 设置省略号显示在尾部
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, DisplayUtils.dip2px(getContext(), 8), DisplayUtils.dip2px(getContext(), 40), DisplayUtils.dip2px(getContext(), 8));
                    textView.setLayoutParams(lp);
                    RxView.clicks(textView)
                            .throttleFirst(500L, TimeUnit.MILLISECONDS)
                            .subscribe(click -> {
                                if (listener != null) {
                                    // The chip's full text, trimmed, is sent as the keyword;
                                    // ellipsizing changes only the display, not what getText
                                    // returns.
                                    listener.withoutSuggestSearch(textView.getText().toString().trim());
                                }
                            });
                    alHistory.addView(textView);
                }
                tvClearHistory.setVisibility(View.VISIBLE);
            } else {
                // Replaces a null or empty stored list with a new empty list so that later
                // updateHistory calls have a list to add to.
                historyData = new ArrayList<>();
                final TextView textView = new TextView(getContext());
                textView.setText(getResources().getString(R.string.no_search_history));
                textView.setTextColor(getResources().getColor(R.color.gray_light));
                textView.setTextSize(16.0f);
                textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                textView.setLayoutParams(lp);
                alHistory.addView(textView);
                // INVISIBLE rather than GONE keeps the button's space, so the header layout does
                // not shift.
                tvClearHistory.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Called when hot searches arrive; nothing in this class hides the title again.
         */
        public void showTitle() {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns to the history view, hiding the result page, the empty state and the suggestions.
     */
    @Override
    public void showHistory() {
        hideSearch();
        layoutEmpty.setVisibility(View.GONE);
        llSuggest.setVisibility(View.GONE);
    }

    /**
     * Requests suggestions for a typed keyword; a new random tag marks this request as current, so
     * replies to older ones are recognised as stale.
     */
    @Override
    public void getSuggest(String keyWord) {
        // Clearing the flag lets successes for this request through.
        keyWordEmpty = false;
        suggestAdapter.setKeyWord(keyWord);
        suggestTag = UUID.randomUUID().toString();
        searchPresenter.getSuggest(suggestTag, getContext(), keyWord);
    }

    @Override
    public void getSuggestSuccess(String tag, SearchSuggestList searchSuggestList) {
        // Dropped when a failure has reset the suggestion flow, a search is running, or the tag
        // belongs to an older request.
        if (keyWordEmpty || isSearching || !tag.equals(suggestTag)) {
            return;
        }
        // Contents are replaced, not appended, since each reply is a full suggestion list.
        searchSuggests.clear();
        searchSuggests.addAll(searchSuggestList.getItems());
        suggestAdapter.notifyDataSetChanged();
        llSuggest.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the suggestion state after a failure of the current request or one tagged "none";
     * failures of stale requests are ignored so they cannot hide fresher suggestions.
     */
    @Override
    public void getSuggestFailure(String tag) {
        if (tag.equals(suggestTag) || tag.equals("none")) {
            // Later successes are then ignored until getSuggest runs again.
            keyWordEmpty = true;
            searchSuggests.clear();
            suggestAdapter.notifyDataSetChanged();
            llSuggest.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSearchDataFinish() {
        // Lets suggestion replies through again once getSearchDataFinish is called.
        isSearching = false;
    }

    public void setHistory() {
        // header stays null until initSearchAdditional has run, so history redraws before that are
        // skipped.
        if(header != null){
            header.initHistory();
        }
    }
}
