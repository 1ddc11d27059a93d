/*
 * Page showing one Scenic: title, an optional beacon icon, voice count and cover. newInstance
 * stores the scenic and a position in the arguments. onActivityCreated reads the scenic back and
 * displays it. update swaps in another scenic once the views exist, and tapping the page opens the
 * scenic screen by id and type.
 */
package com.telronix.android.modules.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseFragment;
import com.telronix.android.entity.Scenic;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.AutoFitCompoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ScenicPageFragment extends BaseFragment {
    private static final String EXTRA_SCENIC = "EXTRA_SCENIC";
    /**
     * Stored by newInstance along with the scenic.
     */
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    @InjectView(R.id.iv_cover)
    ImageView ivCover;
    @InjectView(R.id.tv_title)
    AutoFitCompoundTextView tvTitle;
    @InjectView(R.id.tv_voice_count)
    TextView tvVoiceCount;

    /**
     * Scenic behind the page. It is set from the arguments or by update, and it is read by the
     * click handler.
     */
    private Scenic mScenic;

    private DisplayImageOptions options;

    /**
     * Trace: newInstance(s, 2) yields arguments holding EXTRA_SCENIC = s and EXTRA_POSITION = 2.
     */
    public static ScenicPageFragment newInstance(Scenic scenic, int position) {
        ScenicPageFragment playerFragment = new ScenicPageFragment();

        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_SCENIC, scenic);
        extras.putInt(EXTRA_POSITION, position);
        playerFragment.setArguments(extras);
        return playerFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_scenic, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getExtraData();
    }

    @OnClick(R.id.layout_container_scenic)
    public void onClickContainer() {
        if (mScenic != null) {
            // The target screen gets only the scenic's id and type, not the whole object.
            SkipUtils.skipToScenic(getActivity(), mScenic.get_id(), mScenic.getType());
        }
    }

    private void getExtraData() {
        Bundle bundle = getArguments();
        // Missing arguments or key leave mScenic null, so clicks do nothing.
        if (bundle != null && bundle.containsKey(EXTRA_SCENIC)) {
            mScenic = bundle.getParcelable(EXTRA_SCENIC);
            displayScenic(mScenic);
        }
    }

    /**
     * A null tvTitle means views are not injected yet. In that case the call changes nothing, and
     * the scenic from the arguments is shown once the activity is created.
     */
    public void update(Scenic scenic) {
        if (tvTitle != null) {
            mScenic = scenic;
            displayScenic(mScenic);
        }
    }


    public void displayScenic(Scenic scenic) {
        if (scenic != null) {
            tvTitle.setText(scenic.getTitle());

            // Both branches set the right drawable, so a later update replaces the icon an earlier
            // scenic set.
            if (scenic.hasFishBeacon()){
                tvTitle.drawableRight(R.drawable.ic_ibeacon_scenic);
            }else {
                tvTitle.drawableRight(0);
            }

            // voice_total is formatted into the R.string.format_voice_total resource.
            tvVoiceCount.setText(getActivity().getString(R.string.format_voice_total, scenic.voice_total));
            if (scenic.cover != null) {
                // The 320-size cover is loaded only when a cover exists. Otherwise the previous
                // image stays in place.
                ImageLoader.getInstance().displayImage(scenic.cover.getX320(), ivCover, getOptions());
            }
        }
    }

    /**
     * Options are built once with the common placeholder and shared by every cover load on this
     * page.
     */
    private DisplayImageOptions getOptions() {
        if (options == null) {
            options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
        }
        return options;
    }


}
