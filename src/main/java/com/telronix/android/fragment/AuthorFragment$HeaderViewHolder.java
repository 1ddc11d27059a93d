/*
 * Builds and fills the list header for AuthorFragment. The constructor inflates the header layout,
 * binds its views and keeps the root, which the fragment adds to its list through getView. The
 * fragment then pushes data in through bindUser and setVoiceTotal, and it fades the name and
 * description through setTextAlpha as the list scrolls.
 */
package com.telronix.android.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.telronix.android.R;
import com.telronix.android.entity.User;

public class AuthorFragment$HeaderViewHolder {
    @InjectView(R.id.iv_avatar_bg)
    ImageView ivAvatarBg;
    @InjectView(R.id.tv_user_name)
    TextView tvUserName;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    @InjectView(R.id.tv_voice_count)
    TextView tvVoiceCount;
    @InjectView(R.id.division_layout)
    RelativeLayout divisionLayout;

    private View rootView;
    final AuthorFragment fragment;

    public AuthorFragment$HeaderViewHolder(AuthorFragment scenicFragment) {
        fragment = scenicFragment;
        // Inflated without a parent because the view is attached later as a list header.
        // getActivity must be non-null here, so the holder can only be built once the fragment is
        // attached.
        rootView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.header_author, null);
        rootView.setClickable(true);
        ButterKnife.inject(this, rootView);
        // Colour 0 is fully transparent, so this clears any background the layout gave the count
        // text.
        tvVoiceCount.setBackgroundColor(0);
    }

    public ImageView getAvatarBg() {
        return ivAvatarBg;
    }

    public void setTextAlpha(float alpha) {
        tvDesc.setAlpha(alpha);
        tvUserName.setAlpha(alpha);
    }

    public void setVoiceTotal(int voiceTotal) {
        // A total of zero or less changes nothing, so a later zero never hides a row or count that
        // was already shown.
        if(voiceTotal > 0) {
            divisionLayout.setVisibility(View.VISIBLE);
            tvVoiceCount.setText(fragment.getString(R.string.voiceCountShareFormatV2, voiceTotal));
        }
    }

    public void bindUser(User user) {
        tvUserName.setText(user.getUsername());

        // The description keeps whatever text the layout gives it unless the user has a non-empty
        // verified description.
        if (!TextUtils.isEmpty(user.getVerified_description())) {
            tvDesc.setText(fragment.getString(R.string.authorFormat, user.getVerified_description()));
        }
    }

    public View getView() {
        return rootView;
    }
}
