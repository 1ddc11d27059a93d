/*
 * Shows one scenic item as a page. newInstance packs the item and a position into the arguments,
 * and onCreateView inflates and binds the views. onActivityCreated then reads the item back and
 * fills the title, fish icon, voice count and cover. The item read from the arguments is kept, so
 * a tap on the container can open it through ActivityLauncher.
 */
package com.telronix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.d.a.b.d_2;
import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.entity.Scenic;
import com.telronix.android.fragment.base.BaseFragment;
import com.telronix.android.utils.ActivityLauncher;
import com.telronix.android.utils.ImageOptionsFactory;
import com.telronix.android.views.AutoFitCompoundTextView;

public class ScenicPageFragment extends BaseFragment {
    private Scenic scenic;

    @InjectView(R.id.ivCover)
    ImageView ivCover;

    @InjectView(R.id.tvTitle)
    AutoFitCompoundTextView tvTitle;

    @InjectView(R.id.tvVoiceCount)
    TextView tvVoiceCount;

    private d_2 placeholderOptions;

    /**
     * The keys written here must match those read in loadScenicFromArguments; the Scenic travels
     * through the Bundle as a Parcelable.
     */
    public static ScenicPageFragment newInstance(Scenic scenic, int postion) {
        ScenicPageFragment fragment = new ScenicPageFragment();

        Bundle arguments = new Bundle();
        arguments.putParcelable("EXTRA_SCENIC", scenic);
        arguments.putInt("EXTRA_POSITION", postion);
        fragment.setArguments(arguments);

        return fragment;
    }

    private void loadScenicFromArguments() {
        Bundle bundle = getArguments();
        // Without arguments or the scenic key, the views stay as inflated and scenic stays null,
        // so onClickContainer then does nothing.
        if (bundle != null && bundle.containsKey("EXTRA_SCENIC")) {
            scenic = bundle.getParcelable("EXTRA_SCENIC");
            showScenic(scenic);
        }
    }

    /**
     * Built once on first use and reused for each cover load, with svg_bg_default passed to the
     * factory.
     */
    private d_2 getPlaceholderOptions() {
        if (placeholderOptions == null) {
            placeholderOptions = ImageOptionsFactory.createOptions(R.drawable.svg_bg_default);
        }

        return placeholderOptions;
    }

    public void showScenic(Scenic scenic) {
        if (scenic != null) {
            tvTitle.setText(scenic.getTitle());

            if (scenic.hasFishBeacon()) {
                tvTitle.setCompoundIcon(R.drawable.svg_btn_fish_small);
            } else {
                // Passing 0 clears an icon left by an earlier scenic when this one has no fish
                // beacon.
                tvTitle.setCompoundIcon(0);
            }

            tvVoiceCount.setText(getActivity().getString(R.string.voice_count, scenic.voice_total));

            // A scenic without a cover leaves ivCover unchanged; otherwise the 320 variant of the
            // cover is loaded.
            if (scenic.cover != null) {
                g_2.a().a(scenic.cover.getX320(), ivCover, getPlaceholderOptions());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scenic_page, container, false);
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the injected views exist when showScenic writes to them.
        loadScenicFromArguments();
    }

    @OnClick(R.id.llContainer)
    public void onClickContainer() {
        if (scenic != null) {
            ActivityLauncher.startScenic(getActivity(), scenic.get_id(), scenic.getType());
        }
    }
}
