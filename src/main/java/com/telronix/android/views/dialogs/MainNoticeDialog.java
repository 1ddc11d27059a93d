/*
 * Shows a home-page notice in a dialog, with a cover image, title and description taken from the
 * MainNotice passed to setdata, and logs user actions through UMengLogUtil. Tapping the link area
 * opens the notice link by scheme and logs "view". Tapping the close button logs "cancel" only if
 * the link was never opened, then dismisses the dialog.
 */
package com.telronix.android.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.entity.MainNotice;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.RoundRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class MainNoticeDialog extends Dialog {

	private RoundRectImageView ivHeaderCover;// 顶部背景图标

	private TextView tvTitle;// 顶部标题

	private TextView tvNoticeMessage;// 顶部介绍

	private LinearLayout llLink;// 包裹的整体布局

	private ImageView ivCloseMainNotice;// 触发关闭的按钮


	private MainNotice mainNotice;
	private Context mContext;
	/**
	 * Stays true until the link is opened, so closing after viewing the link logs no "cancel"
	 * event.
	 */
	private boolean isDirectlyCancelMainNoticeDialog = true;
	/**
	 * Reused by each log call, which overwrites the same two keys each time.
	 */
	Map<String, String> map = new HashMap<>();

	public MainNoticeDialog(Context context) {
		super(context, R.style.CustomDialog);
		this.mContext = context;
	}

	/**
	 * Must be called before the dialog is first shown, because onCreate reads mainNotice once to
	 * fill the views; a later call doesn't refresh them.
	 */
	public void setdata(MainNotice notice) {
		mainNotice = notice;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_main_notice);
		ivHeaderCover = (RoundRectImageView) findViewById(R.id.iv_header_cover);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvNoticeMessage = (TextView) findViewById(R.id.tv_notice_message);
		llLink = (LinearLayout) findViewById(R.id.ll_link);
		ivCloseMainNotice = (ImageView) findViewById(R.id.iv_close_main_notice);
		ivCloseMainNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDirectlyCancelMainNoticeDialog) {
					postLogToUmeng("cancel");
					isDirectlyCancelMainNoticeDialog = true;
				}
				dismiss();
			}
		});
		// Without a notice the text, image and link tap are left unset, and only the close button
		// works.
		if (mainNotice != null) {
			tvTitle.setText(mainNotice.getTitle());
			tvNoticeMessage.setText(mainNotice.getDescription());
			ImageLoader.getInstance().displayImage(
					mainNotice.getCover().getX640(), ivHeaderCover);
			llLink.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SkipUtils.skipByScheme(mContext, mainNotice.getLink());
					postLogToUmeng("view");
					// Clearing the flag stops a later close tap from also logging "cancel" for
					// this notice.
					isDirectlyCancelMainNoticeDialog = false;
				}
			});
		}
		// Applies the top-to-bottom window animation style to this dialog's window.
		getWindow().setWindowAnimations(R.style.MyDialogStyleTopBottom);

	}

	// 首页消息上传日志
	private void postLogToUmeng(String userAction) {
		// 添加传值，判断是本地还是全局
		map.put("notice_type",
				(mainNotice.getType() == 1) ? "global" : "local");
		// 添加点击与查看的确定
		map.put("user_action", userAction);
		// 上传日志
		UMengLogUtil.showHomeNotice(mContext, map);
	}

}
