/*
 * Shows the stored offline voice records as an expandable list, with each record's items as
 * children, and opens the player for a tapped child. onCreateView binds the views;
 * onActivityCreated then builds the adapter over the data list and loads every record from
 * OfflineManager. Later changes arrive through showOffline and showEmpty. The clear-all
 * confirmation is forwarded to the OfflineUiCallback set by setUiCallback.
 */
package com.telronix.android.modules.offline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.Offline;
import com.telronix.android.modules.offline.adapter.OfflineWithAnimAdapter;
import com.telronix.android.mvp.ui.OfflineUi;
import com.telronix.android.mvp.ui.callback.OfflineUiCallback;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.views.AnimatedExpandableListView;
import com.telronix.android.views.dialogs.base.FishDialog;

import java.util.ArrayList;
import java.util.List;

public class OfflineVoiceFragment extends BaseFragment implements OfflineUi {
    private static final int ACTION_DELETE = 0;

    @InjectView(R.id.listview_offline)
    AnimatedExpandableListView listView;
    @InjectView(R.id.tv_empty)
    TextView tvEmpty;
    @InjectView(R.id.iv_empty)
    ImageView ivEmpty;
    @InjectView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private OfflineWithAnimAdapter adapter;
    /**
     * Shared with the adapter from initViews and only changed in place, so notifyDataSetChanged is
     * enough to redraw. Group and child positions from clicks index into it directly.
     */
    private List<Offline> data = new ArrayList<Offline>();
    private OfflineUiCallback mCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_offline, container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews creates the adapter that getOfflines notifies, so it has to run first.
        initViews();
        getOfflines();
    }

    @Override
    public void setUiCallback(OfflineUiCallback offlineUiCallback) {
        this.mCallback = offlineUiCallback;
    }

    public void getOfflines() {
        List<Offline> list = OfflineManager.getInstance().getAll();
        // A null result leaves the current rows untouched. An empty result clears the rows, and
        // checkEmpty shows the empty layout.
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
            // A menu item with id 0 opens the clear-all confirmation.
            case ACTION_DELETE: {
                clear();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        tvEmpty.setText(R.string.empty_offfline);
        ivEmpty.setBackgroundResource(R.drawable.empty_offline);
        listView.setDividerHeight(0);
        adapter = new OfflineWithAnimAdapter(getActivity(), data);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
                // Expansion is animated here, and the listener returns true. That tells
                // ExpandableListView the click is handled, so its own instant expand or collapse
                // does not also run.
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }

                return true;
            }

        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition, final int childPosition, final long id) {
                // groupPosition and childPosition index data and each record's items directly, so
                // they rely on data matching what the adapter shows.
                SkipUtils.skipToPlayer(getActivity(), data.get(groupPosition).items.get(childPosition));
                return false;
            }
        });
    }

    private void checkEmpty() {
        if (data.isEmpty()) {
            layoutEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOffline(List<Offline> list) {
        // Callers must pass a non-null list, since ArrayList.addAll throws NullPointerException on
        // null. The empty layout then follows the new contents.
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
        checkEmpty();
    }

    @Override
    public void showEmpty() {
        data.clear();
        adapter.notifyDataSetChanged();
        // Shown directly rather than through checkEmpty, because data has just been emptied.
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    private FishDialog clearDialog;

    private void clear() {
        // Confirming calls clearAll on mCallback, so setUiCallback must have run before the user
        // presses the positive button.
        clearDialog = new FishDialog(getActivity(), "确定要清空所有已离线内容?");
        clearDialog.setPositiveButton("清空", new FishDialog.OnPositiveClickListener() {
            @Override
            public void onClick() {
                mCallback.clearAll();
            }
        });
        if (clearDialog != null) clearDialog.show();
    }

    private FishDialog deleteDialog;

    private void delete(final int groupPosition) {
        delete(groupPosition, -1);
    }

    private void delete(final int groupPosition, final int childPosition) {
        deleteDialog = new FishDialog(getActivity());
        deleteDialog.setItems(new String[]{"删除"}, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                if (childPosition != -1) {
                    if (data.get(groupPosition).items.size() == 1) {
                        listView.collapseGroup(groupPosition);
                    }
                    mCallback.delete(groupPosition, childPosition);
                } else {
                    listView.collapseGroup(groupPosition);
                    mCallback.delete(groupPosition);
                }
            }
        });
        if (deleteDialog != null) deleteDialog.show();
    }
}
