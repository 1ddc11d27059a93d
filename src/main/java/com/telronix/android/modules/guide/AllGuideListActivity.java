/*
 * Shows a vertical list of every scenic guide, fetched from the server in one request. onCreate
 * binds the views, attaches an adapter over the shared list mData, then starts the load. While the
 * request runs only the progress bar is visible. When it completes, either the list or the
 * network-error panel is shown. The close button finishes the activity.
 */
package com.telronix.android.modules.guide;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.entity.AllScenicGuides;
import com.telronix.android.entity.ScenicGuideList;
import com.telronix.android.modules.guide.adapter.AllGuideAdapter;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class AllGuideListActivity extends BaseActivity {

    @InjectView(R.id.iv_close)
    ImageView ivClose;
    @InjectView(R.id.rcy_guide_list)
    RecyclerView rcyGuideList;
    @InjectView(R.id.pb_loading)
    ProgressBar pbLoading;
    @InjectView(R.id.ll_net_work_err)
    LinearLayout llNetWorkErr;

    private AllGuideAdapter allGuideAdapter;
    /**
     * The same list instance is given to the adapter, so results are added into it in place and
     * the adapter is notified instead of being replaced.
     */
    private List<ScenicGuideList> mData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_all_guide_list);
        // Views must be bound before initView and LoadData, because both use the injected fields.
        ButterKnife.inject(this);
        initView();
        LoadData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyGuideList.setLayoutManager(linearLayoutManager);
        allGuideAdapter = new AllGuideAdapter(mData);
        rcyGuideList.setAdapter(allGuideAdapter);
    }

    private void LoadData() {
        // Starts in the loading state, with only the progress bar showing until a callback changes
        // it.
        pbLoading.setVisibility(View.VISIBLE);
        rcyGuideList.setVisibility(View.GONE);
        llNetWorkErr.setVisibility(View.GONE);
        String url = ApiBuilderNew.getAllScenicGuide();
        FHttpClient.get(this, url, null, new JsonResponseHandler<AllScenicGuides>(AllScenicGuides.class) {
            @Override
            public void onSuccess(AllScenicGuides result) {
                //有结果集的话
                if (result!=null && result.getItems()!=null){
                    showAllGuide(result);

                }else{
                    showErr();
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                showErr();

            }

            @Override
            public void onFinish() {
                // Hides the progress bar here as well; showErr and showAllGuide also hide it.
                pbLoading.setVisibility(View.GONE);
            }
        });


    }

    private void showErr() {
         //网络出错
        rcyGuideList.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
        llNetWorkErr.setVisibility(View.VISIBLE);
    }

    private void showAllGuide(AllScenicGuides result) {
        llNetWorkErr.setVisibility(View.GONE);
        pbLoading.setVisibility(View.GONE);
        rcyGuideList.setVisibility(View.VISIBLE);
        // Appends instead of replacing, so running this twice would list every item twice.
        mData.addAll(result.getItems());
        allGuideAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close)
    public void onClick() {
        finish();
    }


}
