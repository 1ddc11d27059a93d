/*
 * Shows a list of Product entries. Each row shows a value built from the product's seconds divided
 * by 60 and its price, both formatted through string resources. The adapter reuses recycled rows
 * through a ViewHolder kept in the view's tag. Taps on the price view are passed to an optional
 * OnChargeItemListener as the row position.
 */
package com.telronix.android.modules.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.Product;
import com.beldania.common.ui.MyBaseAdapter;

import java.util.List;

public class ChargeAdapter extends MyBaseAdapter<Product> {
	/**
	 * Stays null until setOnChargeItemListener is called; until then, price taps do nothing.
	 */
	private OnChargeItemListener onChargeItemListener;
	private ViewHolder viewholder;

	public void setOnChargeItemListener(OnChargeItemListener onChargeItemListener) {
		this.onChargeItemListener = onChargeItemListener;
	}

	public ChargeAdapter(Context mContext, List<Product> data) {
		this.context = mContext;
		this.data = data;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view. The holder stored as the tag
		// lets later calls skip the findViewById lookups.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_charge, null);
			viewholder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholder.itemPrice = (TextView) convertView.findViewById(R.id.item_tv_price);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		Product product = data.get(position);

		if (product != null) {
			// The seconds are divided by 60 before formatting, so a product with 120 seconds shows
			// 2 in the charge_value pattern.
			viewholder.itemTitle.setText(String.format(context.getString(R.string.charge_value), product.seconds / 60));
			viewholder.itemPrice.setText(String.format(context.getString(R.string.charge_price), product.getPrice()));

			// A fresh listener is set on every bind, replacing the one from the row's earlier
			// position, so a tap reports the position now shown. The listener field is read at
			// click time, so one set after binding still works.
			viewholder.itemPrice.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (onChargeItemListener != null) {
						onChargeItemListener.onItemClick(position);
					}
				}
			});
		}

		return convertView;
	}

	public class ViewHolder {
		TextView itemTitle;
		TextView itemPrice;
	}

	/**
	 * Receives the adapter position of the row whose price was tapped.
	 */
	public interface OnChargeItemListener {
		void onItemClick(int position);
	}
}
