/*
 * Shows one row per ScenicGuideList, each holding the group's name and a horizontal RecyclerView
 * of its guide packages. onBindViewHolder builds a new ScenicGuideListAdapter from the group's
 * items on every bind. Each ViewHolder sets up its nested list's size, spacing and horizontal
 * LinearLayoutManager once, when it is created, so reused rows keep that setup.
 */
package com.telronix.android.modules.guide.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.ScenicGuideList;
import com.telronix.android.modules.search.adapter.SpaceItemDecoration;
import com.telronix.android.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AllGuideAdapter extends RecyclerView.Adapter{

    private List<ScenicGuideList> mData = new ArrayList<>();

    public AllGuideAdapter(List<ScenicGuideList> data) {
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new
                ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_guide_list, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData == null) return;
        ScenicGuideList scenicGuide = mData.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry, or one without items, still shows its name when there is one and clears
        // the nested adapter, so a recycled row doesn't keep showing the previous group's guides.
        if (scenicGuide == null || scenicGuide.getItems() == null) {
            viewHolder.tvScenicName.setText(scenicGuide == null ? null : scenicGuide.getName());
            viewHolder.recyclerView.setAdapter(null);
            return;
        }
        ScenicGuideListAdapter adapter = new ScenicGuideListAdapter(scenicGuide.getItems());
        viewHolder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        viewHolder.tvScenicName.setText(scenicGuide.getName());
        // With exactly one guide the nested list is frozen so it doesn't scroll; any other count
        // unfreezes it.
        if (scenicGuide.getItems().size() == 1) {
            viewHolder.recyclerView.setLayoutFrozen(true);
            viewHolder.recyclerView.requestLayout();
        } else {
            // a recycled holder may still be frozen from a single-item list
            viewHolder.recyclerView.setLayoutFrozen(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView tvScenicName;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_scenic_guide);
            tvScenicName = (TextView) itemView.findViewById(R.id.tv_scenic_name);
            // The nested list gets the width from DisplayUtils.getWidth and a fixed 160 dp height
            // converted to pixels. Doing this and adding the item decoration here, once per
            // holder, keeps repeated binds from stacking decorations.
            ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
            lp.width = DisplayUtils.getWidth(itemView.getContext());
            lp.height = DisplayUtils.dip2px(itemView.getContext(), 160);
            recyclerView.setLayoutParams(lp);
            recyclerView.addItemDecoration(new SpaceItemDecoration(
                    DisplayUtils.dip2px(itemView.getContext(), 10),
                    DisplayUtils.dip2px(itemView.getContext(), 16)
            ));
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }
    }


}
