/*
 * Shows guide packages as swipeable cards in a dialog, with a row of dots marking the current
 * card. displayPoi inflates one card view per package into listViews, tells the inner adapter to
 * rebuild the ViewPager from that list, and then redraws the dots. Page-change callbacks record
 * the selected index and move the highlighted dot. Tapping a card opens GuideMapActivity with a
 * Bundle built from the package stored in the card's tag and the scienceid from the latest
 * displayPoi call. Tapping the dialog_layout view or the FishDialogs parent layout dismisses the
 * dialog.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.GuidePackage;
import com.telronix.android.entity.GuidePackagesList;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.views.dialogs.base.BaseDialogs;
import com.telronix.android.views.dialogs.base.FishDialogs;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends BaseDialogs implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private Activity mActivity;
	private MyAdapter mMyAdapter;
	private RelativeLayout mRelativeLayout;
	private ViewPager viewPager;
	private LinearLayout pointLinear;
	/**
	 * Holds the prebuilt card views the adapter serves, so this list is the pager's only data;
	 * displayPoi replaces its contents as a whole.
	 */
	private List<View> listViews = new ArrayList<View>();
	/**
	 * Index of the selected page, which changePointView uses to decide which dot is highlighted.
	 */
	private int curs = 0;
	/**
	 * Scienceid from the latest displayPoi call, copied into every card's launch Bundle under
	 * "guidescience".
	 */
	private String mscienceid="";

	public GuideDialog(Activity activity) {

		mActivity = activity;
		View burial = LayoutInflater.from(mActivity).inflate(
				R.layout.dialog_map_guide, null);
		
		// initView must run first because it sets up the views and adapter on the inflated layout
		// before initDialog places that layout inside the FishDialogs.
		initView(burial);
		initDialog(activity, burial);

	}

	private void initDialog(Activity activity, View view) {
		dialog = new FishDialogs(activity);
		dialog.removeAllViews();
		dialog.setCancelable(true);
		dialog.setBackground(R.color.transparent);
		dialog.icancle.setVisibility(View.VISIBLE);
		dialog.addView(view);
		// Taps on the dialog's parent layout close the dialog, as well as taps on dialog_layout
		// handled in onClick.
		dialog.layoutParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void initView(View view) {

		mRelativeLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
		mRelativeLayout.setOnClickListener(this);
		mMyAdapter = new MyAdapter(mActivity);
		viewPager = (ViewPager) view.findViewById(R.id.guide_viewPager);
		// Keeps up to three pages on each side of the current one attached instead of destroying
		// and re-adding them while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setPageMargin(50);
		viewPager.setAdapter(mMyAdapter);

		viewPager.setOnPageChangeListener(this);
		pointLinear = (LinearLayout) view.findViewById(R.id.viewflowin);

	}

	/**
	 * Serves the views in listViews directly; each view object is also the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	class MyAdapter extends PagerAdapter {

		class ViewHolder {
			RelativeLayout mlayout;

			ImageView micon;
			TextView mname;

		}

		private LayoutInflater inflater;
		public Context mContext;

		public MyAdapter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		public int getCount() {

			return listViews.size();
		}

		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE marks every existing page as stale, so notifyDataSetChanged
			// drops and re-instantiates all pages; without it, pages replaced in listViews would
			// stay on screen.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Attaches the view stored at this position and returns that same view as the key that
		 * destroyItem later removes.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			View view = listViews.get(position);
			container.addView(view);

			return listViews.get(position);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.dialog_layout:
			dialog.dismiss();
			break;

		default:
			break;
		}

	}

	/**
	 * Rebuilds all cards from adata and must be called before the cards or dots are shown; each
	 * card's images load asynchronously through ImageLoader, so they can appear after the text.
	 */
	public void displayPoi(GuidePackagesList adata,String scienceid) {
		listViews.clear();
		// Notifying right after the clear lets the pager drop the old pages before the new card
		// views are added to the list.
		mMyAdapter.notifyDataSetChanged();
		mscienceid= scienceid;
		for (int i = 0; i < adata.getItems().size(); i++) {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.map_guide_item, null);
			ImageView ivAvatar = (ImageView) view.findViewById(R.id.guide_image);
			DisplayImageOptions displayImageOptions = ImageLoaderUtils
					.createOptions(R.drawable.placeholder_scenic);
			String imageurl = adata.getItems().get(i).getCover().getX640();

			ImageLoader.getInstance().displayImage(imageurl, ivAvatar,
					displayImageOptions);
			TextView mTitle = (TextView) view.findViewById(R.id.guide_title);
			mTitle.setText(adata.getItems().get(i).getTitle());
			DisplayImageOptions displayImageOptions1 = ImageLoaderUtils.createOptions(R.drawable.avatar_default_round, DisplayUtils.dip2px(mActivity, 50* 3));
			ImageView auther = (ImageView) view.findViewById(R.id.iv_author_image);
			imageurl = adata.getItems().get(i).getAuthor().avatar.getX160();
			ImageLoader.getInstance().displayImage(imageurl, auther,
					displayImageOptions1);
			TextView mauthorname = (TextView) view
					.findViewById(R.id.iv_author_name);
			mauthorname.setText(adata.getItems().get(i).author.getUsername());
			TextView voicenum = (TextView) view
					.findViewById(R.id.iv_story_status);
			// Appending the total to an empty string turns the number into text, so setText gets a
			// String and not an int resource id.
			voicenum.setText(new StringBuilder().append(adata.getItems().get(i).getTotal()).append("").toString());
			TextView packagesize =(TextView) view.findViewById(R.id.guide_package_size);
			packagesize.setText(AccountUtils.showSize(adata.getItems().get(i).getSize()));
			TextView packagelength =(TextView) view.findViewById(R.id.guide_package_time);
			packagelength.setText(AccountUtils.showMoney(adata.getItems().get(i).getDuration()));
			TextView packagepersion =(TextView) view.findViewById(R.id.guide_package_buy_num1);
			packagepersion.setText(new StringBuilder().append(adata.getItems().get(i).getUser_total()).append("人已体验").toString());
			TextView packagedes =(TextView) view.findViewById(R.id.guide_package_des);
			packagedes.setText(adata.getItems().get(i).getDescribe());
			// The tag keeps this card's GuidePackage so getBundle can read it back from the
			// clicked view.
			view.setTag(adata.getItems().get(i));
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					SkipUtils.skipToActivity(mActivity, GuideMapActivity.class,
							getBundle(v));
				}
			});
			listViews.add(view);

		}
		// Second notify makes the pager instantiate the new card views; SetPOintView then draws
		// one dot per card.
		mMyAdapter.notifyDataSetChanged();
		SetPOintView();
	}
/**
 * Builds the GuideMapActivity extras from the clicked card's tagged GuidePackage; the view must
 * carry a GuidePackage tag, as every card from displayPoi does.
 */
private Bundle getBundle(View v ){
	GuidePackage temp=(GuidePackage) v.getTag();
	Bundle bundle = new Bundle();
bundle.putString("EXTRA_GUIDE_ID", temp.getId());
bundle.putDouble("lat", temp.location.lat);
bundle.putDouble("lng", temp.location.lng);
bundle.putString("title", temp.getTitle());
bundle.putString("guidescience", mscienceid);
return bundle;
}
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Records the new index and repaints the dots so the highlight follows the swipe.
	 */
	public void onPageSelected(int position) {
		curs = position;
		changePointView(curs);
	}

	/**
	 * Redraws the pager whenever the scroll state changes.
	 */
	public void onPageScrollStateChanged(int state) {
		if (viewPager != null) {
			viewPager.invalidate();
		}
	}

	/**
	 * Clears the old dots and draws one per card, with only the first one highlighted to match the
	 * pager starting on page 0.
	 */
	private void SetPOintView() {
		pointLinear.removeAllViews();

		// Right after removeAllViews the child count is zero, so only the list size matters: dots
		// are drawn only when there are two or more cards.
		if (pointLinear.getChildCount() <= 0 && listViews.size() >= 2) {
			for (int i = 0; i < listViews.size(); i++) {
				ImageView pointView = new ImageView(mActivity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 0, 20, 0);
				pointView.setLayoutParams(params);
				if (i == 0) {
					pointView.setBackgroundResource(R.drawable.guide_point_yes);
				} else {
					pointView.setBackgroundResource(R.drawable.guide_point_no);
				}
				pointLinear.addView(pointView);
			}
		}
	}

	/**
	 * Repaints every dot from curs, for example three cards with curs 1 give no, yes, no; it does
	 * nothing for a single card, which matches SetPOintView drawing no dots in that case.
	 */
	public void changePointView(int cur) {
		if (listViews.size() > 1) {
			for (int i = 0; i < listViews.size(); i++) {
				if (i == curs) {
					View view = pointLinear.getChildAt(i);
					((ImageView) view)
							.setBackgroundResource(R.drawable.guide_point_yes);
				} else {
					View view = pointLinear.getChildAt(i);
					((ImageView) view)
							.setBackgroundResource(R.drawable.guide_point_no);
				}
			}
		}
	}

}
