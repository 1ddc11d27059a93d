/*
 * Builds the logged-in user's invite content once, at construction, and sends it by SMS, through
 * ShareTool's Weixin, Weixin-friend and Weibo shares, or through a generic share. initShare fills
 * a ShareEntity with text, a scaled logo, title, link and descriptions, then wraps it in a
 * ShareTool. Each invite method records its channel in the shared map, sends the invite, and then
 * logs that map through UMengLogUtil.
 */
package com.telronix.android.mvp.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.telronix.android.R;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.beldania.common.utils.IntentUtils;
import com.beldania.common.utils.images.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class InivteModel {

	private Activity mContext;

	private ShareEntity mShareEntity;
	private ShareTool mShareTool;
	/**
	 * One map is reused across calls; each invite overwrites the single share_channel entry, so
	 * every log carries only the latest channel.
	 */
	Map<String, String> map;

	public InivteModel(Activity context) {
		super();
		mContext = context;
		// Share data is captured here, so a later login or user change is not reflected until a
		// new instance is made.
		initShare();
	}

	private void initShare() {
		map = new HashMap<String, String>();
		mShareEntity = new ShareEntity();
		mShareEntity.setText(getShareContent());
		mShareEntity.imgBitmap = getShareImage();
		// Title and link are set only when a user exists; with nobody logged in they are left
		// unset on the entity.
		if (LoginManager.getUser() != null)
			mShareEntity.setTitle(String.format("%s邀请你下载鱼说",
					LoginManager.getUser().getUsername()));
		if (LoginManager.getUser() != null)
			mShareEntity.setLink(String.format("http://invite.example/r/inviter/%s",
					LoginManager.getUser().get_id()));
		mShareEntity.setDesc(mContext.getString(R.string.invite_content_weixin));
		mShareEntity
				.setWechatDesc(mContext.getString(R.string.invite_content_weixin));
		mShareEntity.setWechatMomentsTitle(mContext
				.getString(R.string.invite_content_weixin_friends));
		mShareTool = new ShareTool(mContext, mShareEntity);
	}

	public void inviteByContact() {
		map.put("share_channel", "contact");
		// SMS and the generic share build fresh text from getShareContent, while the ShareTool
		// channels use the text stored at construction.
		IntentUtils.sendSms(mContext, getShareContent());
		postLogToUM();
	}

	public void inviteByWeChat() {
		map.put("share_channel", "weixin");
		mShareTool.shareWeixin();
		postLogToUM();
	}

	public void inviteByWeChatFriends() {
		map.put("share_channel", "weixin_friend");
		mShareTool.shareWeixinFriend();
		postLogToUM();
	}

	public void inviteByWeibo() {
		map.put("share_channel", "weibo");
		mShareTool.shareWeibo();
		postLogToUM();
	}

	public void inviteMore() {
		map.put("share_channel", "more");
		IntentUtils.openShare(mContext, getShareContent(), "More");
		postLogToUM();
	}

	private void postLogToUM() {
		UMengLogUtil.invite(mContext, map);
	}

	/**
	 * Decodes the bundled share logo and scales it with ImageUtils to 80.0 by 80.0 for use as the
	 * share image.
	 */
	private Bitmap getShareImage() {
		return ImageUtils.scaleImage(BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.ic_share_logo), 80.0, 80.0);
	}

	/**
	 * Fills the invite_content format string with the user's id; with no user the text is empty
	 * and is sent as-is.
	 */
	private String getShareContent() {
		if (LoginManager.getUser() == null)
			return "";
		return String.format(mContext.getString(R.string.invite_content),
				LoginManager.getUser().get_id());
	}

}
