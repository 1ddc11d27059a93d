/*
 * Shows offline voice entries (Offline) in an expandable list. Group and child clicks go to
 * OfflineGroupClickListener and OfflineChildClickListener, which hold this fragment. Data arrives
 * from OfflineManager in loadVoices at start, or is pushed by the presenter through showOffline
 * and showEmpty, and every path replaces offlineVoices in place. Option item 0 asks for
 * confirmation, then hands the whole list to callback.deleteAll.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.adapter.OfflineVoiceAdapter;
import com.telronix.android.entity.Offline;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.util.offline.OfflineManager;
import com.telronix.android.views.AnimatedExpandableListView;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineVoiceFragment extends BaseFragment implements OfflineUi {

    @InjectView(R.id.listView)
    AnimatedExpandableListView listView;

    private OfflineVoiceAdapter adapter;

    OfflineUiCallback callback;
    /**
     * Shared with OfflineVoiceAdapter, so every update mutates this list instead of reassigning
     * it.
     */
    List<Offline> offlineVoices = new ArrayList<>();

    @InjectView(R.id.tv_empty)
    TextView tvEmpty;

    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;

    @InjectView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private ClearCacheDialog confirmDialog;

    @Override
    public void setUiCallback(Object obj) {
        setCallback((OfflineUiCallback) obj);
    }

    private void initList() {
        // Empty-state text and image are set once; later code only toggles the layout's
        // visibility.
        tvEmpty.setText(2131165284);
        ivEmpty.setBackgroundResource(2130837646);

        listView.setDividerHeight(0);
        adapter = new OfflineVoiceAdapter(getActivity(), offlineVoices);
        listView.setAdapter(adapter);

        // Both listeners hold this fragment, so they can reach its fields and callback.
        listView.setOnGroupClickListener(new OfflineGroupClickListener(this));

        listView.setOnChildClickListener(new OfflineChildClickListener(this));
    }

    public void setCallback(OfflineUiCallback callback) {
        this.callback = callback;
    }

    public void loadVoices() {
        List<Offline> results = OfflineManager.getInstance().getOfflines();
        // A null result leaves the list as it was; an empty one shows the empty layout.
        if (results != null) {
            offlineVoices.clear();
            offlineVoices.addAll(results);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void showOffline(List<Offline> results) {
        // Unlike loadVoices, results is used without a null check.
        offlineVoices.clear();
        offlineVoices.addAll(results);
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    /**
     * Update empty view.
     */
    private void updateEmptyView() {
        // Shows the empty layout when the list is empty; otherwise hides it.
        if (offlineVoices.isEmpty())
            layoutEmpty.setVisibility(View.VISIBLE);
        else
            layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * 展示清空已离线内容对话框
     */
    private void showClearDialog() {
        confirmDialog = new ClearCacheDialog(getActivity(), "确定要清空所有已离线内容?");
        confirmDialog.setConfirmButton("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteAll receives the list before it is cleared here.
                callback.deleteAll(offlineVoices);
                offlineVoices.clear();
                adapter.notifyDataSetChanged();
                confirmDialog.dismiss();
            }
        });

        if (confirmDialog != null) {
            confirmDialog.show();
        }
    }

    @Override
    public void showEmpty() {
        offlineVoices.clear();
        adapter.notifyDataSetChanged();
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initList must run first because loadVoices notifies the adapter it creates.
        initList();
        loadVoices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968621, container, false);
        // Injection happens before return, so the fields are set when onActivityCreated runs.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                showClearDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
