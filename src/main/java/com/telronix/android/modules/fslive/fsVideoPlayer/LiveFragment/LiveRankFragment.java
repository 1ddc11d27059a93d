/*
 * Shows a vertical, ranked list of live cameras loaded from the rank endpoint. onViewCreated binds
 * the views and the adapter, then requests the ranking. The loading overlay is shown before the
 * request and hidden in onFinish. A failure shows the reload text, and a successful non-null
 * result replaces the list contents and hides that text.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.FsCameraLists;
import com.telronix.android.modules.fslive.fsVideoPlayer.adapter.LiveRankAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class LiveRankFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvReload;
    private RecyclerView rcvRankList;
    private RelativeLayout rlLoaading;
    private LiveRankAdapter liveRankAdapter;
    /**
     * The adapter is given this list object, so it must be filled in place and never reassigned,
     * or the adapter would keep showing the old object.
     */
    private List<FsCamera> fsCameraList = new ArrayList<>();
    private LinearLayoutManager manager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_rank_layout, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        Log.d("====-----","getdata");
        getData();
    }

    private void initView(View view) {
        tvReload = (TextView) view.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(this);
        rlLoaading = (RelativeLayout) view.findViewById(R.id.rl_loading);
        rlLoaading.setOnClickListener(this);
        rcvRankList = (RecyclerView) view.findViewById(R.id.rcv_rank_list);
        // The adapter is built from the empty list at this point and is refreshed later through
        // notifyDataSetChanged.
        liveRankAdapter = new LiveRankAdapter(fsCameraList, getContext());
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvRankList.setLayoutManager(manager);
        rcvRankList.setAdapter(liveRankAdapter);

    }

    /**
     * The overlay is made visible here and hidden in onFinish, which runs after either onSuccess
     * or onFailure.
     */
    private void getData(){
        rlLoaading.setVisibility(View.VISIBLE);
        String url = ApiBuilderNew.getLivesRank();
        FHttpClient.get(url, null, new JsonResponseHandler<FsCameraLists>(FsCameraLists.class) {
            @Override
            public void onSuccess(FsCameraLists result) {
                if (result != null) {
                    initData(result);
                }

            }

            @Override
            public void onFailure(String msg) {
                showErr();
            }

            @Override
            public void onFinish() {
                rlLoaading.setVisibility(View.GONE);
            }
        });
    }

    private void showErr(){
        // Shows the reload text, which stays visible until a later successful load hides it.
        if (tvReload.getVisibility()!=View.VISIBLE) {
            tvReload.setVisibility(View.VISIBLE);
        }
    }

    private void initData(FsCameraLists result) {
        if (result!=null) {
            // The new ranking replaces the rows already in the list.
            fsCameraList.clear();
            fsCameraList.addAll(result.getFsCameraList());
            // Tells the adapter the rows changed, since the list was modified in place.
            liveRankAdapter.notifyDataSetChanged();
            if (tvReload.getVisibility()==View.VISIBLE) {
                tvReload.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
