/*
 * Binds checkout records into list rows that show a title, a relative time, a signed amount, a
 * counterparty or description line and a cover image. getView sets the title and time from the
 * model, then handleCheckOut makes the amount non-negative. CheckoutType.isIncome then picks
 * checkoutIncome or checkoutOut. Each of these sets the sign, colour and background shared by its
 * side, then switches on the numeric type to set a title, an icon and the from/to text. Types 1, 2
 * and 20 load a remote cover through loadImage with the placeholder options built in the
 * constructor.
 */
package com.telronix.android.modules.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.checkout.CheckoutModel;
import com.telronix.android.enums.CheckoutType;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.PrettyTimeUtils;
import com.beldania.common.ui.MyBaseAdapter;
import com.beldania.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CheckoutAdapter extends MyBaseAdapter<CheckoutModel> {
	private ViewHolder viewholder;
	/**
	 * Built once in the constructor with the common placeholder drawable and shared by every cover
	 * load in loadImage.
	 */
	private DisplayImageOptions mOptions;

	public CheckoutAdapter(Context context, List<CheckoutModel> data) {
		this.context = context;
		this.data = data;
		mOptions = ImageLoaderUtils.createOptions(R.drawable.common_placeholder);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the holder stored in their tag, so views are looked up only when a
		// row is first inflated.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_checkout, null);
			viewholder.itemTitle = (TextView) convertView.findViewById(R.id.item_tv_title);
			viewholder.itemDatetime = (TextView) convertView.findViewById(R.id.item_tv_datetime);
			viewholder.itemValue = (TextView) convertView.findViewById(R.id.item_tv_value);
			viewholder.itemFromOrTo = (TextView) convertView.findViewById(R.id.item_tv_ft);
			viewholder.itemCover = (ImageView) convertView.findViewById(R.id.item_iv_cover);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		CheckoutModel model = data.get(position);
		if (model != null) {
			// 餘額標題
			if (model.getTitle() != null) {
				viewholder.itemTitle.setText(model.getTitle());
			} else {
				// Clears a title left over from a recycled row; the per-type branches in
				// handleCheckOut may overwrite it afterwards.
				viewholder.itemTitle.setText("");
			}

			// 時間
			viewholder.itemDatetime.setText(PrettyTimeUtils.showTime(model.created.getSec()));

			// 其它信息
			handleCheckOut(viewholder, model);
		}
		return convertView;
	}

	/**
	 * 执行收支输出
	 * 
	 * @param viewholder
	 * @param model
	 */
	public void handleCheckOut(ViewHolder viewholder, CheckoutModel model) {
		if (model != null) {
			// The sign is dropped because each branch adds its own prefix: -500 and 500 both
			// display as showMoney(500), with "+" for income or "-" for expense. This writes back
			// into the model, so later binds see the positive value.
			model.amount.time = Math.abs(model.amount.time);
			// Which types count as income is decided by CheckoutType.isIncome, not by the case
			// lists below. A type with no case keeps only the common sign, colour and background.
			boolean isIncome = CheckoutType.isIncome(model.type);
			if (isIncome) {
				checkoutIncome(viewholder, model);
			} else {
				checkoutOut(viewholder, model);
			}
		}
	}

	/**
	 * 收入处理
	 * 
	 * @param viewholder
	 * @param model
	 */
	private void checkoutIncome(ViewHolder viewholder, CheckoutModel model) {
		// Applies to every income type; some cases below overwrite the value or the from/to text.
		viewholder.itemValue.setText("+" + AccountUtils.showMoney(model.amount.time));
		if (model.from != null && model.from.getUsername() != null) {
			viewholder.itemFromOrTo.setText(model.from.getUsername());
		}
		viewholder.itemValue.setTextColor(context.getResources().getColor(R.color.fish_blue_s));
		viewholder.itemCover.setBackgroundResource(R.drawable.checkout_in_bg);
		// Cancels any pending load for this recycled ImageView. An earlier row's remote image then
		// cannot arrive after this bind and replace the local icon set in the switch.
		ImageLoader.getInstance().cancelDisplayTask(viewholder.itemCover);
		switch (model.type) {
		case 1:
			// Type 1 shows the record's remote cover center-cropped; the other income cases use a
			// fixed local icon, centered.
			loadImage(viewholder, model);
			viewholder.itemCover.setScaleType(ScaleType.CENTER_CROP);
			viewholder.itemValue.setText("+" + AccountUtils.showMoney(model.amount.time));
			if (model.from != null && model.from.getUsername() != null) {
				viewholder.itemFromOrTo.setText(model.from.getUsername());
			}
			break;
		case 3:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_payment));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_payment);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		case 6:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_received));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_income);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			if (model.from != null && model.from.getUsername() != null) {
				// Only type 6 prefixes the sender's name with "from "; the text is left untouched
				// when there is no sender.
				viewholder.itemFromOrTo.setText("from " + model.from.getUsername());
			}
			break;
		case 7:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_bohui));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_bohui);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		case 8:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_gift));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_gift);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			// A description is shown only when it is non-empty; otherwise the line is cleared.
			if (StringUtils.isEmptyOrNull(model.getDescription())) {
				viewholder.itemFromOrTo.setText("");
			} else {
				viewholder.itemFromOrTo.setText(model.getDescription());
			}
			break;
		case 10:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_task));
			viewholder.itemCover.setImageResource(R.drawable.icon_check_task);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText(model.getDescription());
			break;
		case 13:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_subsidy));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_subsidy);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		// Types 13 and 18 bind the same title and icon.
		case 18:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_subsidy));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_subsidy);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		case 19:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_card));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_card);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		case 12:
			viewholder.itemTitle.setText(R.string.checkout_rece_tip);
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_rece_tip);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("from " + model.from.getUsername());
			break;
		// Unlisted income types keep the title from getView and whatever image the recycled view
		// already had.
		default:
			break;
		}
	}

	/**
	 * 收出处理
	 * 
	 * @param viewholder
	 * @param model
	 */
	private void checkoutOut(ViewHolder viewholder, CheckoutModel model) {
		// Mirrors checkoutIncome for expenses, with a "-" prefix and the main_yellow colour.
		viewholder.itemValue.setText("-" + AccountUtils.showMoney(model.amount.time));
		viewholder.itemValue.setTextColor(context.getResources().getColor(R.color.main_yellow));
		viewholder.itemCover.setBackgroundResource(R.drawable.checkout_out_bg);
		ImageLoader.getInstance().cancelDisplayTask(viewholder.itemCover);
		switch (model.type) {
		case 2:
			loadImage(viewholder, model);
			viewholder.itemCover.setScaleType(ScaleType.CENTER_CROP);
			viewholder.itemValue.setText("-" + AccountUtils.showMoney(model.amount.time));
			viewholder.itemFromOrTo.setText("");
			// The line is cleared first, then filled only with a non-empty description.
			if (!StringUtils.isEmptyOrNull(model.getDescription())) {
				viewholder.itemFromOrTo.setText(model.getDescription());
			}
			break;

		case 4:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_draw));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_draw);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("");
			break;
		case 5:
			viewholder.itemTitle.setText(context.getString(R.string.checkout_transfer));
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_output);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			// The recipient is written only when a "to" account is present.
			if (model.to != null) {
				viewholder.itemFromOrTo.setText("to " + model.to.getUsername());
			}
			break;
		case 11:
			viewholder.itemTitle.setText(R.string.checkout_give_tip);
			viewholder.itemCover.setImageResource(R.drawable.icon_checkout_give_tip);
			viewholder.itemCover.setScaleType(ScaleType.CENTER);
			viewholder.itemFromOrTo.setText("to " + model.to.getUsername());
			break;
		// Type 20 shows its own title and remote cover. The label depends first on getIs_free,
		// then on the discount.
		case 20:
			loadImage(viewholder, model);
			viewholder.itemTitle.setText(model.getTitle());
			viewholder.itemCover.setScaleType(ScaleType.CENTER_CROP);
			if (model.getIs_free()) {
				viewholder.itemFromOrTo.setText("免费云导游");
			} else {
				// Only a discount strictly between 0 and 1 is appended after "x", so 0.8 shows as
				// x0.8. A discount of 0, of 1 or above uses the plain label.
				if (model.getDiscount() > 0 && model.getDiscount() < 1) {
					viewholder.itemFromOrTo.setText("云导游折扣 x" + model.getDiscount());
				} else {
					viewholder.itemFromOrTo.setText("云导游");
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the first non-null size in the order x80, x160, x640; for example, when x80 is null
	 * and x160 is set, x160 is loaded. If all three are null, nothing is loaded. cover itself must
	 * be non-null for the types that call this.
	 */
	private void loadImage(ViewHolder viewholder, CheckoutModel model) {
		if (model.cover.getX80() != null) {
			ImageLoader.getInstance().displayImage(model.cover.getX80(), viewholder.itemCover, mOptions);
		} else if (model.cover.getX160() != null) {
			ImageLoader.getInstance().displayImage(model.cover.getX160(), viewholder.itemCover, mOptions);
		} else if (model.cover.getX640() != null) {
			ImageLoader.getInstance().displayImage(model.cover.getX640(), viewholder.itemCover, mOptions);
		}
	}

	/**
	 * The views of one checkout row, looked up once per inflated row and reused through the view's
	 * tag.
	 */
	public class ViewHolder {
		TextView itemTitle;
		TextView itemDatetime;
		TextView itemValue;
		TextView itemFromOrTo;
		ImageView itemCover;
	}
}
