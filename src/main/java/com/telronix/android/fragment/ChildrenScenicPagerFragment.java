/*
 * Shows one scenic place as a page: its cover image, name and voice count, with taps opening the
 * place or a map. The Scenic travels in the argument bundle under EXTRA_SCENIC. newInstance stores
 * it there, and onActivityCreated reads it back after onCreateView has bound the views that
 * setScenic fills.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.utils.IntentLauncher;

public class ChildrenScenicPagerFragment extends BaseFragment {

    @InjectView(R.id.iv_scenic_cover)
    ImageView ivScenicCover;
    @InjectView(R.id.tv_scenic_name)
    TextView tvScenicName;
    @InjectView(R.id.tv_scenic_voide_total)
    TextView tvScenicVoiceTotal;
    @InjectView(R.id.rl_item_scenic)
    RelativeLayout rlItemScenic;

    @InjectView(R.id.iv_scenic_location)
    ImageView ivScenicLocation;

    Scenic scenic;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scenic_cover, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadScenic();
    }


    private void loadScenic(){
        // getArguments is non-null when the fragment comes from newInstance. A null scenic is
        // passed on, and setScenic then leaves the page as the layout defines it.
        scenic = getArguments().getParcelable("EXTRA_SCENIC");

        setScenic(scenic);
    }

    public static ChildrenScenicPagerFragment newInstance(Scenic scenic, int position) {

        ChildrenScenicPagerFragment fragment = new ChildrenScenicPagerFragment();

        Bundle args = new Bundle();
        args.putParcelable("EXTRA_SCENIC", scenic);
        fragment.setArguments(args);

        return fragment;
    }

    private d_2 coverOptions;

    /**
     * Built on the first cover load and reused for later calls.
     */
    private d_2 getCoverOptions() {
        if (coverOptions == null)
            coverOptions = ImageOptionsFactory.create(R.drawable.ic_launcher);
        return coverOptions;
    }

    public void setScenic(final Scenic scenic){
        if (scenic != null) {
            tvScenicName.setText(scenic.getTitle());
            // A voice_total of 12 shows as 12 followed by the fixed suffix.
            tvScenicVoiceTotal.setText(scenic.voice_total + "个故事");

            // Without a cover neither click listener is set, so tapping the item or the location
            // icon does nothing.
            if (scenic.cover != null) {
                g_2.a().a(scenic.cover.getX320(), ivScenicCover, getCoverOptions());

                rlItemScenic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the final parameter, not the field, so the tap opens the scenic
                        // passed to this call.
                        ActivityLauncher.startScenicActivity(getActivity(), scenic);
                    }
                });
                ivScenicLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentLauncher.goMapV3(getActivity());
                    }
                });
            }
        }
    }
}
