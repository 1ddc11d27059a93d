/*
 * Shows the details of one live camera (title, scenic name, description and a heat rating) fetched
 * from the server for the camera passed in the arguments. onCreate reads the camera and subscribes
 * to the default EventBus, then onViewCreated binds the views and sends the first request; the
 * reload text sends it again. A posted FsCamera event replaces the current camera and triggers a
 * new request. A response is applied only if the camera it was requested for is still the current
 * one.
 */
package com.telronix.android.modules.fslive.fsVideoPlayer.LiveFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.http.JsonResponseHandler;

import de.greenrobot.event.EventBus;

public class LiveDescFragment extends BaseFragment{
    private FsCamera mFsCamera;
    private TextView tvLiveTitle, tvScenicName, tvDesc, tvReload;
    private RatingBar rbHot;
    private RelativeLayout rlLoading;

    /**
     * The camera is stored in the arguments under "DATA", the key onCreate reads back, so it is
     * set before the fragment's views exist.
     */
    public static LiveDescFragment newInstance(FsCamera fsCamera) {
        LiveDescFragment liveDescFragment = new LiveDescFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", fsCamera);
        liveDescFragment.setArguments(bundle);
        return liveDescFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("DATA")) {
                mFsCamera = bundle.getParcelable("DATA");
            }
            // Registration happens only when arguments exist. The isRegistered check avoids a
            // second registration if onCreate runs again, and onDestroy undoes it.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.live_desc_layout,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getData, because the error and success paths touch the bound
        // views.
        initView(view);
        getData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initView(View view) {
        tvLiveTitle= (TextView) view.findViewById(R.id.tv_live_title);
        tvScenicName= (TextView) view.findViewById(R.id.tv_scenic_name);
        tvDesc= (TextView) view.findViewById(R.id.tv_desc);
        rbHot= (RatingBar) view.findViewById(R.id.rb_hot);
        rlLoading= (RelativeLayout) view.findViewById(R.id.rl_loading);
        tvReload= (TextView) view.findViewById(R.id.tv_reload);
        tvReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               getData();
            }
        });
    }

    public void getData() {
        if (mFsCamera == null) {
           // Without a camera no request is sent; only the reload text is shown.
           showErr();
        } else {
            // Snapshot of the camera this request is for. If an event switches from camera A to B
            // before A's response arrives, A's result fails the reference check and is dropped, so
            // it cannot overwrite B's details.
            final FsCamera requested = mFsCamera;
            String url = ApiBuilderNew.getLiveDesc(mFsCamera.get_id());
            FHttpClient.get(url, null, new JsonResponseHandler<FsCamera>(FsCamera.class) {
                @Override
                public void onSuccess(FsCamera result) {
                    if (result != null && requested == mFsCamera) {

                        initData(result);
                    }
                }

                @Override
                public void onFailure(String msg) {
                   showErr();
                }

                @Override
                public void onFinish() {
                    // onFinish hides the loading overlay whatever the outcome.
                    rlLoading.setVisibility(View.GONE);
                }
            });

        }
    }

    private void showErr(){
        // The overlay is hidden only on the first error, when the reload text is not yet visible.
        if (tvReload.getVisibility()!=View.VISIBLE) {
            rlLoading.setVisibility(View.GONE);
        }
        tvReload.setVisibility(View.VISIBLE);

    }

    private void initData(FsCamera result) {
        tvLiveTitle.setText(result.getTitle());
        tvScenicName.setText(result.getScenic_name());
        tvDesc.setText(result.getDescription());
        // The heat value sets how many stars the bar has.
        rbHot.setNumStars(result.getHeat());
        if (tvReload.getVisibility()==View.VISIBLE) {
            tvReload.setVisibility(View.GONE);
        }
    }

    private void reload(FsCamera fsCamera) {
        Log.d("LiveDescFragment", "reload");
        if (fsCamera!=null) {
            mFsCamera = fsCamera;
            getData();
        }
    }

    /**
     * Called by EventBus for every posted FsCamera. A null camera is ignored by reload.
     */
    public void onEvent(FsCamera fsCamera) {
        reload(fsCamera);
    }

}
