/*
 * Shows a map "meet" card in a FishDialog in one of two looks, a person card or an item card,
 * picked by the Meet's type. The constructor inflates dialog_map_meet, binds its views and builds
 * the dialog. displayPoi then fills the texts and images, after setPersonLayoutVisiable has
 * switched visibility, margins and text style for the chosen look. A tap on the check area logs
 * the action, clears isDirectlyCancelMeetDialog and opens the Meet's link, so a caller can read
 * that flag to tell a tap from a plain close.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.entity.Meet;
import com.telronix.android.utils.DisplayUtils;
import com.telronix.android.utils.ImageLoaderUtils;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MeetDialog extends BaseDialog implements View.OnClickListener
{
	private ImageView mPersonImg;

	private TextView mPersonName;

	private RelativeLayout mPersonLayout;

	private RelativeLayout mRootLayout;

	private ImageView mImg;

	private ImageView mPersonBg;

	private LinearLayout mCheck;

	private TextView mTitle, mContent;

	private Activity mActivity;

	private Meet mMeet;

	private DisplayImageOptions personOptions;
	
	/**
	 * Starts true and only onClick sets it to false. A caller that reuses the dialog must reset it
	 * through setIsDirectlyCancelMeetDialog.
	 */
	private boolean isDirectlyCancelMeetDialog = true;
	
	public boolean isDirectlyCancelMeetDialog() {
		return isDirectlyCancelMeetDialog;
	}

	/**
	 * Set on every displayPoi call: true only when the Meet's type is 1.
	 */
	private boolean isPerson = false;

	public MeetDialog(Activity activity)
	{
		mActivity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		// Inflated without a parent, so the root's layout params come from FishDialog.addView.
		View layout = inflater.inflate(R.layout.dialog_map_meet, null);
		initView(layout);
		initDialog(activity, layout);
		// Must follow initDialog, because the dialog object is created there.
		dialog.setBackground(R.drawable.transparent_bg);
		personOptions = ImageLoaderUtils.createOptions(R.drawable.transparent_bg, 300);
		
	}
	
	private void initDialog(Activity activity, View layout)
	{
		dialog = new FishDialog(activity);
		dialog.removeAllViews();
		dialog.setCancelable(true);
		dialog.addView(layout);
	}
	
	public void setIsDirectlyCancelMeetDialog(boolean isDirectlyCancelMeetDialog) {
		this.isDirectlyCancelMeetDialog = isDirectlyCancelMeetDialog;
	}
	
	
	/**
	 * Sends a one-entry map, with the action under "user_action", to UMengLogUtil.showEncounter.
	 */
	public void postLogToUmeng(String action){
		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("user_action", action);
		
		UMengLogUtil.showEncounter(mActivity, stringMap);
	}
	

	private void initView(View layout)
	{
		mPersonImg = (ImageView) ButterKnife.findById(layout, R.id.dialog_map_meet_person_img);
		mPersonName = (TextView) ButterKnife.findById(layout, R.id.dialog_map_meet_person_name);
		mPersonLayout = (RelativeLayout) ButterKnife.findById(layout, R.id.dialog_map_meet_person_layout);
		mImg = (ImageView) ButterKnife.findById(layout, R.id.dialog_map_meet_img);
		mTitle = (TextView) ButterKnife.findById(layout, R.id.dialog_map_meet_title);
		mContent = (TextView) ButterKnife.findById(layout, R.id.dialog_map_meet_content);
		mPersonBg = (ImageView) ButterKnife.findById(layout, R.id.dialog_map_meet_person_bg);
		mRootLayout = (RelativeLayout) ButterKnife.findById(layout, R.id.dialog_map_meet_layout);
		mCheck = (LinearLayout) ButterKnife.findById(layout, R.id.dialog_map_meet_check);
		mCheck.setOnClickListener(this);

	}

	/**
	 * Only mCheck registers this listener in the shown code. The log call and the flag change run
	 * before the view check, and the link opens only after displayPoi has stored a Meet.
	 */
	@Override
	public void onClick(View v)
	{
		postLogToUmeng("view");
		isDirectlyCancelMeetDialog = false;
		if (mCheck == v && mMeet != null)
		{
			SkipUtils.skipByScheme(mActivity, mMeet.getLink());
		}
	}

	/**
	 * meet and meet.cover must be non-null, since both are dereferenced. Type 1 loads the x80
	 * cover into the round person image. Any other type loads the x160 cover into mImg, with new
	 * options built on each call.
	 */
	public void displayPoi(Meet meet)
	{
		isPerson = meet.getType() == 1;
		mMeet = meet;
		// Runs before the texts are set, so the style and visibility for this type are in place
		// first.
		setPersonLayoutVisiable(isPerson);
		mContent.setText(meet.getDescription());
		if (isPerson)
		{
			mPersonName.setText(meet.getTitle());
			ImageLoader.getInstance().displayImage(meet.cover.getX80(), mPersonImg, personOptions);
		}
		else
		{
			mTitle.setText(meet.getTitle());
			DisplayImageOptions options = ImageLoaderUtils.createOptions(R.drawable.common_placeholder_round);
			ImageLoader.getInstance().displayImage(meet.cover.getX160(), mImg, options);
		}
	}

	/**
	 * Each branch assigns every property the other branch changes, so a reused dialog switched
	 * between types carries no style over. The casts need mRootLayout inside a RelativeLayout and
	 * mContent inside a LinearLayout, or they throw ClassCastException.
	 */
	private void setPersonLayoutVisiable(boolean isPerson)
	{

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRootLayout.getLayoutParams();

		if (isPerson)
		{
			// The 32 dp gap only appears in person mode. DisplayUtils.dip2px converts dp to pixels
			// for the screen density.
			params.topMargin = DisplayUtils.dip2px(mActivity, 32);
		}
		else
		{
			params.topMargin = 0;
		}
		mPersonLayout.setVisibility(isPerson ? View.VISIBLE : View.GONE);
		mPersonBg.setVisibility(isPerson ? View.VISIBLE : View.GONE);
		mImg.setVisibility(isPerson ? View.GONE : View.VISIBLE);
		// Resets mImg to the placeholder, so an earlier item's picture does not show while the new
		// one loads.
		mImg.setImageResource(R.drawable.common_placeholder_round);
		mTitle.setVisibility(isPerson ? View.GONE : View.VISIBLE);
		Resources resource = mActivity.getResources();
		LinearLayout.LayoutParams mcontentLayoutParams = (LinearLayout.LayoutParams) mContent.getLayoutParams();
		if (isPerson)
		{
			mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mContent.setTextColor(resource.getColor(R.color.gray_middle));
			mContent.setAlpha(0.8f);
			mcontentLayoutParams.gravity = Gravity.CENTER;
			mcontentLayoutParams.leftMargin = DisplayUtils.dip2px(mActivity, 30);
		}
		else
		{
			mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			mcontentLayoutParams.gravity = Gravity.LEFT;
			mcontentLayoutParams.leftMargin = DisplayUtils.dip2px(mActivity, 20);
			mContent.setTextColor(resource.getColor(R.color.gray_light));
			mContent.setAlpha(1f);
		}
	}
}
