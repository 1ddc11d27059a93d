/*
 * Feeds a RecyclerView with a mixed list of UserUgcData status rows, Voice rows and a "no data"
 * placeholder string. The list can be framed by one header view at position 0 and one footer view
 * at the last position. getItemCount and getRealPosition shift adapter positions around the
 * header, getItemViewType picks a holder kind for each position, and onBindViewHolder fills the
 * matching holder. The first data row, when it is a Voice, also carries a sort bar; its open
 * state, chosen order and selected tab live in adapter fields so they survive rebinding. A tab tap
 * goes through changeVoiceType, which reports the new order type to OnVoiceChangeTypeListener and
 * then redraws the tabs and the order label.
 */
package com.telronix.android.modules.myspace.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.UserUgcData;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.myspace.CreativeIdentityActivity;
import com.telronix.android.modules.myspace.CreatorIdentityActivity;
import com.telronix.android.utils.LocationCache;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.VoiceStateView;
import com.beldania.common.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MySpaceAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType. VOICE has no case of its own in
     * onCreateViewHolder and falls to the default branch, as does type 0.
     */
    private static final int VOICE = 1;
    private static final int USER_UGC_DATA = 2;

    private static final int EMPTY = 3;
    private static final int HEADER = 4;
    private static final int FOOTER = 5;
    /**
     * 列表首部与尾部
     */
    private View mHeaderView;
    /**
     * Header and footer are single views supplied from outside. Each is wrapped by a
     * HeaderOrFooterHolder and adds one position to getItemCount while it is non-null.
     */
    private View mFooterView;
    private DisplayImageOptions options;
    /**
     * The constructor stores the caller's list reference itself, so changes the caller makes
     * through that reference are what getItemCount and binding see.
     */
    private List<Object> mData = new ArrayList<>();
    private Activity mActivity;
    private OnclickItemListener listener;
    private OnVoiceChangeTypeListener onVoiceChangeTypeListener;


    /**
     * Shown in each Voice row's count label through the story_num string. It is read only at bind
     * time, so a new value appears after the next rebind.
     */
    private int total;
    /**
     * Current sort type, from 1 to 3, matching the tab wiring in onBindViewHolder: the
     * most-popular tab is 1, recently-from-me is 2 and latest is 3. setOrder indexes
     * author_order_items with it after subtracting one.
     */
    private int voiceType = 1;
    /**
     * Whether the sort tab layout is open.
     */
    private boolean tabOpen;
    /**
     * Whether a sort tab has been picked. Until then the label keeps the layout's own text.
     */
    private boolean orderChosen;


    public MySpaceAdapter(Activity activity, List<Object> data) {
        this.mActivity = activity;
        mData = data;
    }

    public void setOnVoiceChangeTypeListener(OnVoiceChangeTypeListener onVoiceChangeTypeListener) {
        this.onVoiceChangeTypeListener = onVoiceChangeTypeListener;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    public View getmFooterView() {
        return mFooterView;
    }

    public void removeHeaderView() {
        if (mHeaderView != null) {
            mHeaderView = null;
            // The header always sits at position 0, so its removal is reported there. Data rows
            // then lose their offset through getRealPosition.
            notifyItemRemoved(0);
        }
    }

    public void setHeaderView(View headerView) {
        if (headerView != null) {
            this.mHeaderView = headerView;
            notifyItemInserted(0);
        }
    }

    public void setFooter(View footerView) {
        if (footerView != null) {
            this.mFooterView = footerView;
            // Once mFooterView is set, getItemCount already counts the footer, so getItemCount() -
            // 1 is the footer's own position. For example, 4 elements plus a header give a count
            // of 6, and the insert is reported at 5.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeFooter() {
        if (mFooterView != null) {
            mFooterView = null;
            // the footer sat at the position just past the remaining items
            notifyItemRemoved(getItemCount());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // VOICE and any unmatched type reach the default branch, which inflates the voice row
        // layout. Layouts are inflated with no parent, so the parent's layout params are not
        // applied to the root view.
        switch (viewType) {
            case USER_UGC_DATA:
                holder = new UserUgcDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ucg_state, null, false));
                break;
            case EMPTY:
                holder = new EmptyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, null, false));
                break;
            case HEADER:
                holder = new HeaderOrFooterHolder(mHeaderView);
                break;
            case FOOTER:
                holder = new HeaderOrFooterHolder(mFooterView);
                break;
            default:
                holder = new VoiceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_myspace, null, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (mData != null) {
            // realPosition removes the header offset. Header, footer and EmptyHolder holders get
            // no binding, because only the two instanceof branches below act.
            final int realPosition = getRealPosition(position);
            if (holder instanceof UserUgcDataHolder) {
                final UserUgcData userUgcData = ((UserUgcData) mData.get(realPosition));
                UserUgcDataHolder userUgcDataHolder = (UserUgcDataHolder) holder;
                userUgcDataHolder.tvStateDesc.setText(userUgcData.getStateDesc(mActivity));
                // State 2 shows red text and hides the arrow. Any other state uses dark gray with
                // the arrow visible.
                userUgcDataHolder.tvStateDesc.setTextColor(mActivity.getResources().getColor(userUgcData.getState() == 2 ? R.color.main_red : R.color.gray_dark));
                userUgcDataHolder.iVLogo.setImageResource(userUgcData.getType() == 0 ? R.drawable.icon_ms_record : R.drawable.icon_ms_creator);
                userUgcDataHolder.ivArrow.setVisibility(userUgcData.getState() == 2 ? View.INVISIBLE : View.VISIBLE);
                // Only state 0 rows react to a tap. Type 0 opens CreatorIdentityActivity with
                // request code 5862 and type 1 opens CreativeIdentityActivity with 5863, so the
                // hosting Activity's onActivityResult receives those codes.
                if (userUgcData.getState() == 0) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (userUgcData.getType() == 0) {
                                mActivity.startActivityForResult(new Intent(mActivity, CreatorIdentityActivity.class), 5862);
                            }
                            if (userUgcData.getType() == 1) {
                                mActivity.startActivityForResult(new Intent(mActivity, CreativeIdentityActivity.class), 5863);
                            }
                        }
                    });
                } else {
                    // A no-op listener replaces whatever listener a recycled holder carried over
                    // from a state 0 row, so a tap here opens nothing.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
            if (holder instanceof VoiceHolder) {
                final VoiceHolder voiceHolder = (VoiceHolder) holder;
                final Voice voice = (Voice) mData.get(realPosition);
                voiceHolder.tvTitle.setText(voice.getTitle());
                voice.showScenic(voiceHolder.tvScenic);
                // With a cover, its 160-size URL is loaded. Without one, any pending load on this
                // view is cancelled first, so an image started for an earlier row on this recycled
                // view cannot land after the default cover is set.
                if (voice.cover != null)
                    ImageLoader.getInstance().displayImage(voice.cover.getX160(), voiceHolder.ivCover, options);
                else {
                    ImageLoader.getInstance().cancelDisplayTask(voiceHolder.ivCover);
                    voiceHolder.ivCover.setImageResource(R.drawable.default_cover);
                }
                voiceHolder.ivDownload.setVisibility(voice.download ? View.VISIBLE : View.GONE);
                voiceHolder.vsvPayStatePerson.changeState(voice.getDiscount());
                voiceHolder.llItemContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipUtils.skipToPlayer(mActivity, voice);
                    }
                });
                // Every voice row contains the sort bar, but it is shown only for the element at
                // data index 0. With a header, that is adapter position 1.
                voiceHolder.llTab.setVisibility(realPosition == 0 ? View.VISIBLE : View.GONE);
                voiceHolder.tvVoiceCount.setText(mActivity.getString(R.string.story_num, total));
                // Until a tab is chosen, the label keeps the layout's text. Afterwards it is
                // rebuilt from voiceType on every rebind.
                if (orderChosen) {
                    setOrder(voiceHolder);
                }
                // Reapplies the stored open state so a rebound or recycled holder matches what was
                // last shown. setOpen also writes tabOpen back.
                setOpen(tabOpen, voiceHolder);
                voiceHolder.tvVoiceOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the tab layout: if it is hidden this tap opens it, and if it is
                        // visible this tap closes it.
                        boolean isOpen = voiceHolder.rlTabLayout.getVisibility() == View.GONE;
                        setOpen(isOpen, voiceHolder);
                    }
                });
                voiceHolder.tvTabMostPopular.setOnClickListener(v -> changeVoiceType(voiceHolder, 1));
                voiceHolder.tvTabRecentlyFormMe.setOnClickListener(v -> changeVoiceType(voiceHolder, 2));
                voiceHolder.tvTabLatest.setOnClickListener(v -> changeVoiceType(voiceHolder, 3));
            }
        }
    }

    /**
     * A tap on the tab that is already selected does nothing. Type 2 needs a cached location that
     * is not at latitude 0 and longitude 0 together; otherwise a toast is shown and the type stays
     * unchanged. onVoiceChangeTypeListener must be set before any tab can be tapped, since it is
     * called unconditionally.
     */
    private void changeVoiceType(VoiceHolder voiceHolder, int type) {
        if (type != voiceType) {
            if (type == 2 && (LocationCache.getLastLocation() == null || LocationCache.getLastLocation().getLatitude() == 0 && LocationCache.getLastLocation().getLongitude() == 0)) {
                ToastUtils.show(mActivity, mActivity.getString(R.string.author_no_lat));
                return;
            }
            onVoiceChangeTypeListener.onChange(type);
            // The listener is notified before voiceType changes. orderChosen is set so later
            // rebinds keep the chosen label, then changeTab highlights the new tab and setOrder
            // relabels from the updated voiceType.
            voiceType = type;
            orderChosen = true;
            changeTab(voiceHolder);
            setOrder(voiceHolder);
        }
    }

    /**
     * Reads the label at index voiceType - 1; for example, type 3 reads author_order_items[2]. The
     * array needs at least three entries to cover all tabs.
     */
    public void setOrder(VoiceHolder voiceHolder) {
        String[] orderItems = mActivity.getResources().getStringArray(R.array.author_order_items);
        voiceHolder.tvVoiceOrder.setText(orderItems[voiceType - 1]);
    }

    /**
     * 设置展开
     *
     * @param open
     * @param voiceHolder
     */
    private void setOpen(boolean open, VoiceHolder voiceHolder) {
        // Closing hides the tabs and points the arrow down. Opening shows them and goes through
        // changeTab so the current type is highlighted.
        tabOpen = open;
        if (!open) {
            voiceHolder.rlTabLayout.setVisibility(View.GONE);
            voiceHolder.ivOrderArrow.setBackgroundResource(R.drawable.arrow_down_main);
        } else {
            voiceHolder.rlTabLayout.setVisibility(View.VISIBLE);
            voiceHolder.ivOrderArrow.setBackgroundResource(R.drawable.arrow_up_main);
            changeTab(voiceHolder);
        }
    }

    public void changeTab(VoiceHolder voiceHolder) {
        // Always leaves the tab layout visible and tabOpen true, including when called from
        // changeVoiceType.
        tabOpen = true;
        voiceHolder.rlTabLayout.setVisibility(View.VISIBLE);
        voiceHolder.ivOrderArrow.setBackgroundResource(R.drawable.arrow_up_main);
        // All three tabs are reset to light gray with their markers hidden before the current tab
        // is highlighted. Doing the reset first keeps only one marker visible after a switch.
        voiceHolder.tvTabMostPopular.setTextColor(mActivity.getResources().getColor(R.color.gray_light));
        voiceHolder.tvTabRecentlyFormMe.setTextColor(mActivity.getResources().getColor(R.color.gray_light));
        voiceHolder.tvTabLatest.setTextColor(mActivity.getResources().getColor(R.color.gray_light));
        voiceHolder.tvTabMostPopularSelect.setVisibility(View.INVISIBLE);
        voiceHolder.tvTabRecentlyFormMeSelect.setVisibility(View.INVISIBLE);
        voiceHolder.tvTabLatestSelect.setVisibility(View.INVISIBLE);
        // With no cached location, the location tab is dimmed. This runs before the switch, so
        // when voiceType is 2 the highlight below overrides the dim color. A location at latitude
        // 0 and longitude 0 is not dimmed here, although changeVoiceType still refuses it.
        if (LocationCache.getLastLocation() == null) {
            voiceHolder.tvTabRecentlyFormMe.setTextColor(mActivity.getResources().getColor(R.color.gray_light_p50));
        }
        switch (voiceType) {
            case 1:
                voiceHolder.tvTabMostPopular.setTextColor(mActivity.getResources().getColor(R.color.gray_middle));
                voiceHolder.tvTabMostPopularSelect.setVisibility(View.VISIBLE);
                break;
            case 2:
                voiceHolder.tvTabRecentlyFormMe.setTextColor(mActivity.getResources().getColor(R.color.gray_middle));
                voiceHolder.tvTabRecentlyFormMeSelect.setVisibility(View.VISIBLE);
                break;
            case 3:
                voiceHolder.tvTabLatest.setTextColor(mActivity.getResources().getColor(R.color.gray_middle));
                voiceHolder.tvTabLatestSelect.setVisibility(View.VISIBLE);
                break;
        }

    }

    public void setOnclickItemListener(OnclickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Data size plus one for each header or footer that is present. For example, 5 elements
        // with both give 7 positions, and with only a footer they give 6.
        return mFooterView != null && mHeaderView != null ? mData.size() + 2 :
                mFooterView != null && mHeaderView == null ? mData.size() + 1 :
                        mFooterView == null && mHeaderView != null ? mData.size() + 1
                                : mData.size();
    }

    private int getRealPosition(int position) {
        // Converts an adapter position to a data index by dropping the header slot. It does not
        // account for the footer, so callers must rule out the footer position first.
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // The footer is checked before the header. With an empty list and both views set, the
        // count is 2: position 1 is the footer and position 0 is the header.
        if (mFooterView != null && position == getItemCount() - 1) {
            viewType = FOOTER;
        } else if (mHeaderView != null && position == 0) {
            viewType = HEADER;
        } else {
            int realPosition = getRealPosition(position);
            if (mData.get(realPosition) instanceof UserUgcData) {
                viewType = USER_UGC_DATA;
            } else if (mData.get(realPosition) instanceof Voice) {
                viewType = VOICE;
            } else if (mData.get(realPosition) instanceof String && ((String) mData.get(realPosition)).equals("no data")) {
                viewType = EMPTY;
            }
        }
        return viewType;
    }

    /**
     * Holder for an identity status row: the state text, a trailing arrow, and a logo chosen by
     * type.
     */
    private class UserUgcDataHolder extends RecyclerView.ViewHolder {
        TextView tvStateDesc;
        ImageView ivArrow;
        ImageView iVLogo;

        public UserUgcDataHolder(View itemView) {
            super(itemView);
            tvStateDesc = (TextView) itemView.findViewById(R.id.tv_state_desc);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iVLogo = (ImageView) itemView.findViewById(R.id.iv_logo);
        }
    }

    private class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View inflate) {
            super(inflate);
        }
    }

    /**
     * Wraps an externally supplied header or footer view, which onBindViewHolder leaves untouched.
     */
    class HeaderOrFooterHolder extends RecyclerView.ViewHolder {

        public HeaderOrFooterHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for a voice row. Besides the title, cover, download mark and pay state, it holds the
     * sort bar controls: count, order label, arrow, and three tabs with their marker views.
     * onBindViewHolder shows these only in the first data row.
     */
    class VoiceHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvScenic;
        ImageView ivCover;
        ImageView ivDownload;
        VoiceStateView vsvPayStatePerson;
        LinearLayout llTab;
        TextView tvVoiceCount;
        LinearLayout llItemContainer;
        TextView tvVoiceOrder;
        RelativeLayout rlTabLayout;
        ImageView ivOrderArrow;
        TextView tvTabMostPopular;
        TextView tvTabMostPopularSelect;
        TextView tvTabRecentlyFormMe;
        TextView tvTabRecentlyFormMeSelect;
        TextView tvTabLatest;
        TextView tvTabLatestSelect;

        public VoiceHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.item_tv_title);
            tvScenic = (TextView) itemView.findViewById(R.id.item_tv_scenic);
            ivCover = (ImageView) itemView.findViewById(R.id.item_iv_cover);
            ivDownload = (ImageView) itemView.findViewById(R.id.item_iv_download);
            vsvPayStatePerson = (VoiceStateView) itemView.findViewById(R.id.vsv_pay_state_person);
            llTab = (LinearLayout) itemView.findViewById(R.id.ll_tab);
            tvVoiceCount = ((TextView) itemView.findViewById(R.id.tv_voice_count));
            llItemContainer = ((LinearLayout) itemView.findViewById(R.id.ll_item_container));

            tvVoiceOrder = ((TextView) itemView.findViewById(R.id.tv_voice_order));
            rlTabLayout = ((RelativeLayout) itemView.findViewById(R.id.rl_tab_layout));
            ivOrderArrow = ((ImageView) itemView.findViewById(R.id.iv_order_arrow));
            tvTabMostPopular = ((TextView) itemView.findViewById(R.id.tv_tab_most_popular));
            tvTabMostPopularSelect = ((TextView) itemView.findViewById(R.id.tv_tab_most_popular_select));
            tvTabRecentlyFormMe = ((TextView) itemView.findViewById(R.id.tv_tab_recently_form_me));
            tvTabRecentlyFormMeSelect = ((TextView) itemView.findViewById(R.id.tv_tab_recently_form_me_select));
            tvTabLatest = ((TextView) itemView.findViewById(R.id.tv_tab_latest));
            tvTabLatestSelect = ((TextView) itemView.findViewById(R.id.tv_tab_latest_select));
        }
    }


    public interface OnclickItemListener {
        void onclickItem(int position);
    }

    /**
     * Receives the new sort type, from 1 to 3, once changeVoiceType accepts a tab tap and before
     * the tabs and label are redrawn.
     */
    public interface OnVoiceChangeTypeListener {
        void onChange(int type);
    }
}
