/*
 * Shows every stored offline guide package in a list and turns a tap into either opening the guide
 * map or downloading the guide's missing voice files. onCreateView binds the views;
 * onActivityCreated then builds the adapter over the data list, loads packages from OfflineManager
 * and registers with EventBus so each DownloadGuideEvent redraws the list. A tap looks up the
 * stored download status. StartDown checks each item's file on disk, records the package status
 * through OfflineManager and queues downloads only for absent files. Clearing goes through a
 * confirmation dialog to the OfflineUiCallback set by setUiCallback.
 */
package com.telronix.android.modules.offline.fragment;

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
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.Offline;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.offline.adapter.OfflinePackageAdapter;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.utils.DownloadUtils;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.event.DownloadGuideEvent;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.views.dialogs.base.FishDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfflinePackageFragment extends BaseFragment implements OfflineUi {
    /**
     * Compared against the selected menu item's id, so a menu item with id 0 opens the clear-all
     * dialog.
     */
    private static final int ACTION_DELETE = 0;

    @InjectView(R.id.listview_offline)
    ListView listView;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;
    @InjectView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private OfflinePackageAdapter adapter;
    /**
     * Handed to the adapter in initViews and afterwards only changed in place with clear and
     * addAll, each time followed by notifyDataSetChanged, so the adapter and this field keep
     * referring to the same list object.
     */
    private List<GuideVoices> data = new ArrayList<GuideVoices>();

    /**
     * Set through setUiCallback. The clear dialog's confirm button calls clearAll on it, so it
     * must be set before the user confirms.
     */
    private OfflineUiCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_offline_package, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first because getOfflines calls notifyDataSetChanged on the adapter
        // that initViews creates.
        initViews();
        getOfflines();

        // The check avoids registering the same instance twice, which greenrobot EventBus rejects
        // with an exception. This registration pairs with the unregister in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setUiCallback(OfflineUiCallback offlineUiCallback) {
        this.mCallback = offlineUiCallback;
    }

    public void getOfflines() {
        List<GuideVoices> list = OfflineManager.getInstance().getAllPackage();
        // A null result leaves the current rows and the empty view as they were. An empty list
        // clears the rows, and checkEmpty then shows the empty layout.
        if (list != null) {
            data.clear();
            data.addAll(list);
            adapter.notifyDataSetChanged();
            checkEmpty();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case ACTION_DELETE: {
                clear();
                break;
            }
        }
        // The delete case still falls through to the superclass, whose return value is what the
        // menu system receives.
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvEmpty.setText(R.string.empty_offfline_package);
        ivEmpty.setBackgroundResource(R.drawable.empty_offline);
        listView.setDividerHeight(0);
        adapter = new OfflinePackageAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Maps the package's stored download status to an action. Status 1 gives 2 and
                // opens GuideMapActivity with the package under EXTRA_GUIDE_VOICE. Status 3 gives
                // 1 and starts the download. Any other status gives 0, and the tap does nothing.
                int state = onClickCheckState(data.get(position).getId());
                if(state==2){
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("EXTRA_GUIDE_VOICE", data.get(position));
                    SkipUtils.skipToActivity(getActivity(), GuideMapActivity.class, bundle);
                }else if(state==1){
                    StartDown(data.get(position));
                }
            }
        });
    }
    /**
     * Resets the package status and marks each item present or missing by whether its offline file
     * exists. It then either records the package as complete, or records it as pending and queues
     * downloads for the missing files. Example: 3 items all on disk plus one group of 2 files with
     * 1 missing gives iscompeteitems 3 and iscompeteItemsGroup 1. The status becomes 4, and only
     * that one group file is downloaded.
     */
    private void StartDown(GuideVoices mGuideVoices) {
        mGuideVoices.mdownstatus=0;
        //先检查是否已经下载完成，否则直接改状态
        int iscompeteitems = 0;
        // Unlike iscompeteitems, this counts group files that are missing rather than present, so
        // the package counts as complete only when it stays 0.
        int iscompeteItemsGroup = 0;
        String filepath="";
        File tempfile=null;
        for (int i = 0; i < mGuideVoices.items.size(); i++) {
            filepath = FileUtils.getOfflineFilePath(mGuideVoices.items.get(i).getId());
            tempfile = new File(filepath);
            boolean fileexsits = tempfile.exists();
            if(fileexsits){
                mGuideVoices.items.get(i).DownloadStatus=1;
                iscompeteitems++;
            }else{
                mGuideVoices.items.get(i).DownloadStatus=0;
            }
        }
        // Both loop conditions treat a null group_items list, or a null items list inside a group,
        // as empty.
        for (int i = 0; mGuideVoices.group_items != null && i < mGuideVoices.group_items.size(); i++) {
            for (int j = 0; mGuideVoices.group_items.get(i).items != null && j < mGuideVoices.group_items.get(i).items.size(); j++) {
                filepath = FileUtils.getOfflineFilePath(mGuideVoices.group_items.get(i).items.get(j).getId());
                tempfile = new File(filepath);
                boolean fileexsits = tempfile.exists();
                if(fileexsits){
                    mGuideVoices.group_items.get(i).items.get(j).DownloadStatus=1;

                }else{
                    mGuideVoices.group_items.get(i).items.get(j).DownloadStatus=0;
                    iscompeteItemsGroup++;
                }
            }
        }
        // Both checks must pass: every top-level item file is found and no group file is missing.
        if(iscompeteitems >= mGuideVoices.items.size()&& iscompeteItemsGroup<=0){
            //已下完成,直接改数据库状态
            mGuideVoices.mdownstatus=1;
            OfflineManager.getInstance().add(getActivity(), mGuideVoices);
        }else{
            //1、更新数据库状态2、开始下载
            mGuideVoices.mdownstatus=4;
            // The pending status is stored before any download is queued.
            OfflineManager.getInstance().add(getActivity(), mGuideVoices);
            //下载
            for (int i = 0; i < mGuideVoices.items.size(); i++) {
                // DownloadStatus comes from the scan above, so files already on disk are not
                // fetched again. Each download also carries the package id.
                if(mGuideVoices.items.get(i).DownloadStatus!=1){
                    DownloadUtils.downloadGuide(getActivity(),mGuideVoices.items.get(i),mGuideVoices.getId());
                }
            }
            for (int i = 0; mGuideVoices.group_items != null && i < mGuideVoices.group_items.size(); i++) {
                for (int j = 0; mGuideVoices.group_items.get(i).items != null && j < mGuideVoices.group_items.get(i).items.size(); j++) {
                    if(mGuideVoices.group_items.get(i).items.get(j).DownloadStatus!=1){
                        DownloadUtils.downloadGuide(getActivity(), mGuideVoices.group_items.get(i).items.get(j), mGuideVoices.getId());
                    }
                }
            }
        }
    }
    // 2: open the guide map, 1: start downloading, 0: do nothing
    private int onClickCheckState(String id)
    {
        int returnstatus=0;
        int status = OfflineManager.getInstance().GetDownStatus(getActivity(),id);
        if(status==1)
        {
            returnstatus=2;
        }
        else if(status == 3)//准备下载
        {
            returnstatus=1;
        }
        return returnstatus;
    }

    private void checkEmpty() {
        // Only the empty layout is toggled; the list view's own visibility is not changed here.
        if (data.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOffline(List<Offline> list) {
    }

    @Override
    public void showEmpty() {
        // The empty layout is shown directly instead of through checkEmpty, since data has just
        // been cleared.
        data.clear();
        adapter.notifyDataSetChanged();
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private FishDialog clearDialog;

    private void clear() {
        // The dialog only asks; clearing happens in mCallback.clearAll when the positive button is
        // pressed.
        clearDialog = new FishDialog(getActivity(), "确定要清空所有已离线内容?");
        clearDialog.setPositiveButton("清空", new FishDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                mCallback.clearAll();
            }
        });
        if (clearDialog != null) clearDialog.show();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no DownloadGuideEvent reaches this fragment
        // after it is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Called by EventBus for each posted DownloadGuideEvent while the fragment is registered. It
     * only redraws the existing rows and does not reload packages from OfflineManager.
     */
    public void onEvent(DownloadGuideEvent event) {
        adapter.notifyDataSetChanged();
    }
}
