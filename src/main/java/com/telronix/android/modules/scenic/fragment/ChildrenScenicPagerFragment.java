/*
 * Shows one scenic spot as a page: its cover, title and story count. Taps open that spot's page or
 * a map at its location. newInstance stores the Scenic in the arguments, onCreateView inflates the
 * layout and injects the views, and onActivityCreated then reads the Scenic back and fills them.
 * That order matters, because displayScenic writes to injected views that exist only after
 * onCreateView.
 */
package com.telronix.android.modules.scenic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.Place;
import com.telronix.android.entity.Scenic;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.MapUtil;
import com.telronix.android.utils.SkipUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChildrenScenicPagerFragment extends BaseFragment {
    @InjectView(R.id.iv_scenic_cover)
    ImageView ivScenicCover;
    @InjectView(R.id.tv_scenic_name)
    TextView tvScenicName;
    @InjectView(R.id.tv_scenic_voice_total)
    TextView tvScenicVoiceTotal;
    @InjectView(R.id.rl_item_scenic)
    RelativeLayout rlItemScenic;
    @InjectView(R.id.iv_scenic_location)
    ImageView ivScenicLocation;

    private Scenic mScenic;
    private DisplayImageOptions options;

    /**
     * The Scenic travels as a Parcelable in the fragment arguments under "EXTRA_SCENIC", so it can
     * be read back when the fragment is recreated.
     */
    public static ChildrenScenicPagerFragment newInstance(Scenic scenic, int position) {
        ChildrenScenicPagerFragment playerFragment = new ChildrenScenicPagerFragment();
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA_SCENIC", scenic);
        playerFragment.setArguments(extras);
        return playerFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getExtraData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_children_scenic, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    private void getExtraData() {
        // The Scenic is also kept in mScenic because the location click handler reads it from
        // there rather than from the parameter.
        mScenic = getArguments().getParcelable("EXTRA_SCENIC");
        displayScenic(mScenic);
    }

    public void displayScenic(final Scenic scenic) {
        if (scenic != null) {
            tvScenicName.setText(scenic.getTitle());
            // The text is the count followed by a literal suffix; for example, a voice_total of 12
            // gives "12个故事".
            tvScenicVoiceTotal.setText(scenic.voice_total + "个故事");
            // Both click listeners are set only when a cover exists; without a cover, neither the
            // row nor the location icon gets a listener here.
            if (scenic.cover != null) {
                ImageLoader.getInstance().displayImage(scenic.cover.getX320(), ivScenicCover, getOptions());
                rlItemScenic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipUtils.skipToScenic(getActivity(), scenic, 2);
                    }
                });
                ivScenicLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a Place from mScenic's title, address and coordinates and hands
                        // it to MapUtil.launchMap. mScenic is the same object that getExtraData
                        // passed in.
                        Place p = new Place();
                        p.setPlacename(mScenic.getTitle());
                        p.setAddress(mScenic.getAddress());
                        p.lat = mScenic.location.lat;
                        p.lng = mScenic.location.lng;
                        MapUtil.launchMap(getActivity(), p);
                    }
                });
            }

        }
    }

    /**
     * Creates the options on first use and returns the same instance afterwards.
     */
    private DisplayImageOptions getOptions() {
        if (options == null) {
            options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
        }
        return options;
    }
}
