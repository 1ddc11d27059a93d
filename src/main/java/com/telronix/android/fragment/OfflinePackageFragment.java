/*
 * Lists downloaded guide packages (GuideVoices) from OfflineManager. Tapping a package rescans its
 * files on disk and restarts missing downloads, and option item 0 clears everything after
 * confirmation. ButterKnife fills the views in onCreateView. onActivityCreated then builds the
 * adapter before loadVoices notifies it, so initList must come first. voices is shared with
 * GuideVoiceAdapter and changed in place. The fragment calls c_2.a().a(this) on activity creation
 * and c_2.a().c(this) in onDestroy, and onEvent(ListRefreshEvent) redraws the list.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.adapter.offline.GuideVoiceAdapter;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.Offline;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.util.DownloadPaths;
import com.telronix.android.util.VoiceStore;
import com.telronix.android.util.event.ListRefreshEvent;
import com.telronix.android.util.offline.OfflineManager;
import com.telronix.android.views.dialogs.common.ClearCacheDialog;

import b.a.a.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflinePackageFragment extends BaseFragment implements OfflineUi {

    @InjectView(R.id.listView)
    ListView listView;
    private GuideVoiceAdapter adapter;
    OfflineUiCallback callback;
    List<GuideVoices> voices = new ArrayList<>();
    @InjectView(R.id.tv_empty) TextView tvEmpty;
    @InjectView(R.id.iv_empty) ImageView ivEmpty;
    @InjectView(R.id.layout_empty) LinearLayout layoutEmpty;
    private ClearCacheDialog confirmDialog;

    @Override
    public void setUiCallback(Object obj) {
        setCallback((OfflineUiCallback) obj);
    }


    /**
     * Maps the manager's state of a guide to the state shown by the list.
     */
    private int toDownloadState(String guide_id) {
        // Mapping traced through the switch: manager state 1 gives 2, state 3 gives 1, and state 2
        // or any other value gives 0.
        int downloadState = 0;
        int state = OfflineManager.getInstance().getDownloadState(getActivity(), guide_id);
        switch (state) {
            case 1:
                downloadState = 2;
                break;
            case 2:
                break;
            case 3:
                downloadState = 1;
                break;

        }
        return downloadState;
    }

    private void refreshDownloadState(GuideVoices data) {
        // Counts the package's voices whose file already exists at the DownloadPaths voice path.
        int aarycount = 0;
        // Reset before the scan so a stale status never survives it.
        data.mdownstatus = 0;
        for (int i = 0; i < data.items.size(); i++) {
            String filePath = DownloadPaths.getVoicePath(data.items.get(i).getId());
            File tempfile = new File(filePath);

            if (tempfile.exists()) {
                data.items.get(i).DownloadStatus = 1;
                aarycount += 1;
            } else {
                data.items.get(i).DownloadStatus = 0;
            }

        }

        // Example: 5 items with 3 files found gives 3 < 5, so status 4 is saved and downloads
        // start for the two items marked 0. With all 5 present, or with no items (0 < 0 is false),
        // status 1 is saved.
        if (aarycount < data.items.size()) {
            data.mdownstatus = 4;
            // The guide is saved with status 4 before any download is queued.
            OfflineManager.getInstance().saveGuide(getActivity(), data);
            for (int i = 0; i < data.items.size(); i++) {
                if (data.items.get(i).DownloadStatus != 1) {
                    VoiceStore.download(getActivity(), data.items.get(i), data.getId());
                }
            }
        } else {
            data.mdownstatus = 1;
            OfflineManager.getInstance().saveGuide(getActivity(), data);
        }
    }


    private void initList() {
        // Empty-state text and image are set once here; updateEmptyView and showEmpty only toggle
        // the layout's visibility.
        tvEmpty.setText(2131165285);
        ivEmpty.setBackgroundResource(2130837646);

        listView.setDividerHeight(0);
        adapter = new GuideVoiceAdapter(getActivity(), voices);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A package whose manager state is 1 maps to 2 and ignores the click; any other
                // state triggers a rescan and a redraw.
                GuideVoices data = (GuideVoices) parent.getItemAtPosition(position);
                // restart the missing downloads of a package that is not being downloaded
                if (toDownloadState(data.getId()) != 2) {
                    refreshDownloadState(data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setCallback(OfflineUiCallback callback) {
        this.callback = callback;
    }

    public void loadVoices() {
        // A null result leaves the list and the empty view unchanged, while an empty list shows
        // the empty layout.
        List<GuideVoices> results = OfflineManager.getInstance().getGuides();
        if (results != null) {
            voices.clear();
            voices.addAll(results);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    @Override
    public void showOffline(List<Offline> results) {
    }

    /**
     * Update empty view.
     */
    private void updateEmptyView() {
        // Shows the empty layout when there are no voices; otherwise hides it.
        if (voices.isEmpty())
            layoutEmpty.setVisibility(View.VISIBLE);
        else
            layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * 展示清空已离线内容对话框
     */
    private void showClearDialog() {
        // A new dialog is built on each request and kept in confirmDialog so its own button can
        // dismiss it.
        confirmDialog = new ClearCacheDialog(getActivity(), "确定要清空所有已离线内容?");
        confirmDialog.setConfirmButton("清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the full list before it is cleared locally.
                callback.clearDownloadFilesItems(voices);
                voices.clear();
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
        // Clears the shared list and forces the empty layout visible without consulting
        // updateEmptyView.
        voices.clear();
        adapter.notifyDataSetChanged();
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initList();
        loadVoices();

        // a(this) is called only when b(this) returns false, so repeated activity creation does
        // not repeat the call.
        if (!c_2.a().b(this)) {
            c_2.a().a(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(2130968623, container, false);
        // Injection happens before the view is returned, so the bound fields are set by the time
        // onActivityCreated runs.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Mirrors the registration check in onActivityCreated.
        if (c_2.a().b(this)) {
            c_2.a().c(this);
        }
        super.onDestroy();
    }

    public void onEvent(ListRefreshEvent event) {
        // Only redraws; it does not reload from OfflineManager, so it reflects changes made to the
        // GuideVoices objects already held.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 0 opens the clear dialog; the superclass result is returned in every case.
            case 0:
                showClearDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
