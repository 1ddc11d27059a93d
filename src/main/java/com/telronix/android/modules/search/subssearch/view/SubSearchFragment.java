/*
 * Shows one category of search results in a list that loads more as the user scrolls. search picks
 * the presenter method by the type constant, and the presenter calls back into the view methods
 * here to append rows, toggle the loading dialog and footer spinner, or show an empty message.
 * onScroll records the scroll position, and onScrollStateChanged uses it to request the next page
 * with the stored keyword and type. init must run before search, because it creates the presenter
 * and finds the views.
 */
package com.telronix.android.modules.search.subssearch.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.modules.search.adapter.SearchAdapter;
import com.telronix.android.modules.search.subssearch.presenler.ISubSearchPresenter;
import com.telronix.android.modules.search.subssearch.presenler.SubSearchPresenter;
import com.telronix.android.utils.ui.DialogUtils;
import com.beldania.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SubSearchFragment extends Fragment implements ISubSearchView, AbsListView.OnScrollListener {

    /**
     * Category codes 10 to 14; showEmpty subtracts 10 to index its header list, so their order
     * must match that list.
     */
    public static final int FOOTER_USER = 10;
    public static final int FOOTER_PERSON = 11;
    public static final int FOOTER_SCENIC = 12;
    public static final int FOOTER_GUIDE = 13;
    public static final int FOOTER_VOICE = 14;

    private ListView lvSearch;
    private ISubSearchPresenter iSubSearchPresenter;
    private List<Object> data = new ArrayList<>();
    private SearchAdapter adapter;

    private LinearLayout layoutEmpty;
    private TextView tvEmpty;

    private Dialog dialogLoading;
    private View footer;
    private View footerChild;

    private int lastVisibleItem;
    private int totalItemCount;

    public int type;
    private String keyWord;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, so init waits until the activity has built its
        // content.
        init();
    }

    private void init() {
        iSubSearchPresenter = new SubSearchPresenter(this);

        lvSearch = (ListView) getActivity().findViewById(R.id.lv_search);

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_search_footer, null);
        footerChild = footer.findViewById(R.id.pb_footer_loading);
        lvSearch = (ListView) getActivity().findViewById(R.id.lv_search);
        layoutEmpty = (LinearLayout) getActivity().findViewById(R.id.layout_empty);
        tvEmpty = (TextView) getActivity().findViewById(R.id.tv_empty);

        adapter = new SearchAdapter(getActivity(), data);

        // The footer is added before setAdapter, which older ListView versions require; showFooter
        // and hideFooter only toggle its progress child, so the footer row itself stays in the
        // list.
        lvSearch.addFooterView(footer);
        lvSearch.setAdapter(adapter);
        lvSearch.setDivider(null);
        lvSearch.setOnScrollListener(this);
    }

    public void search(String keyWord, int type, boolean isPageable) {
        // An empty or null keyword only shows a toast and keeps the previous keyword and type for
        // scroll paging.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.show(getContext(), R.string.no_key_word);
            return;
        } else {
            this.keyWord = keyWord;
            this.type = type;
        }

        switch (type) {
            case FOOTER_USER:
                iSubSearchPresenter.searchAuthor(getActivity(), keyWord, isPageable);
                break;
            case FOOTER_PERSON:
                iSubSearchPresenter.searchPerson(getActivity(), keyWord, isPageable);
                break;
            case FOOTER_SCENIC:
                iSubSearchPresenter.searchScenic(getActivity(), keyWord, isPageable);
                break;
            case FOOTER_GUIDE:
                iSubSearchPresenter.searchGuide(getActivity(), keyWord, isPageable);
                break;
            case FOOTER_VOICE:
                iSubSearchPresenter.searchVoice(getActivity(), keyWord, isPageable);
                break;
            default:
                break;
        }
    }

    @Override
    public void showSearchResult(List<Object> list) {
        // Appends rather than replaces, so each page adds to the rows kept since the last clear.
        data.addAll(list);
        adapter.notifyDataSetChanged();
        lvSearch.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // The dialog is built on first use and reused for later searches.
        if (dialogLoading == null) {
            dialogLoading = DialogUtils.showLoadingDialogNoneBg(getActivity());
        }
        dialogLoading.show();
    }

    @Override
    public void hideLoading() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.cancel();
        }
    }

    @Override
    public void hideFooter() {
        footerChild.setVisibility(View.GONE);
    }

    @Override
    public void showFooter() {
        footerChild.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        List<String> text = new ArrayList<>();
        text.add(getActivity().getString(R.string.search_type_user_header));
        text.add(getActivity().getString(R.string.search_type_person_header));
        text.add(getActivity().getString(R.string.search_type_scenic_header));
        text.add(getActivity().getString(R.string.search_type_guide_header));
        text.add(getActivity().getString(R.string.search_type_voice_header));
        // FOOTER_GUIDE 13 gives index 3, the guide header; a type outside 10 to 14 would make
        // text.get throw.
        int typeIndex = type - 10;
        String emptyText = getActivity().getString(R.string.sub_search_empty, text.get(typeIndex));

        tvEmpty.setText(emptyText);

        lvSearch.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void clear() {
        hideFooter();
        // The adapter is not notified here; the list is refreshed by notifyDataSetChanged in
        // showSearchResult.
        data.clear();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断滚动到底部
        if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
            search(keyWord, type, true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount counts the footer row, so with 20 rows plus the footer, first 15 and 6
        // visible gives 21, which matches the total and lets onScrollStateChanged request the next
        // page once scrolling stops.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }
}
