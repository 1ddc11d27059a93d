/*
 * Shares a ShareEntity's content to WeChat chat, WeChat Moments, QQ or Sina Weibo through
 * ShareSDK, or through the base class's openShare. Each platform method checks that the platform's
 * client app is installed, shows a "not installed" toast if not, then fills a Platform.ShareParams
 * from the entity and calls share. Each method then logs an event with event_id "share" and the
 * entity link through FishLogUtil. The WeChat path returns before logging when the client is
 * missing; the QQ and Weibo paths log in either case.
 */
package com.telronix.android.utils.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.telronix.android.R;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.utils.Logs;
import com.beldania.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ShareTool extends BaseShareEnity {

    /**
     * Supplies every title, text, link and image used, read at share time rather than copied at
     * construction.
     */
    private ShareEntity shareEntity;
    /**
     * Same activity passed to the base class; used for toasts, string resources, the QQ platform
     * lookup and logging.
     */
    private Activity mContext;

    public ShareTool(Activity context, ShareEntity shareEntity) {
        super(context);
        this.mContext = context;
        this.shareEntity = shareEntity;
    }

    @Override
    public void shareWeixin() {
        // true selects the WeChat chat platform, false selects Moments; both share one
        // params-building path.
        shareWeixin(true);
    }

    @Override
    public void shareWeixinFriend() {
        shareWeixin(false);
    }

    private void shareWeixin(boolean isWeixin) {
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // The install check uses the Wechat platform for both chat and Moments; on failure nothing
        // is shared or logged.
        if (!platform.isClientValid()) {
            ToastUtils.show(mContext, mContext.getString(R.string.not_install, mContext.getString(R.string.weixin)));
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(shareEntity.wechatShareType);
        // share type 5: music
        if (shareEntity.wechatShareType == 5) {
            sp.setMusicUrl(shareEntity.getWechatMusicUrl());
            // Text is set only when a music URL exists; for chat, a non-empty WeChat description
            // set later replaces it.
            if (!TextUtils.isEmpty(shareEntity.getWechatMusicUrl())) {
                sp.setText(shareEntity.getWechatText());
            }
            Logs.i("wechatMusicUrl:" + shareEntity.getWechatMusicUrl());
        }
        sp.setUrl(shareEntity.getLink());
        sp.setTitle(shareEntity.getTitle());
        // The image path is always passed; when a bitmap is present it is sent as image data and
        // the image URL is skipped.
        sp.setImagePath(shareEntity.imagePath);
        if (shareEntity.imgBitmap != null) {
            sp.setImageData(getShareImage(shareEntity.imgBitmap, true));
        } else {
            sp.setImageUrl(shareEntity.getImgUrl());
        }
        // Chat may override both title and text, while Moments overrides only the title and keeps
        // any text set above.
        if (isWeixin) {
            platform = ShareSDK.getPlatform(Wechat.NAME);
            if (!TextUtils.isEmpty(shareEntity.getWechatTitle())) {
                sp.setTitle(shareEntity.getWechatTitle());
            }
            if (!TextUtils.isEmpty(shareEntity.getWechatDesc())) {
                sp.setText(shareEntity.getWechatDesc());
            }
        } else {
            platform = ShareSDK.getPlatform(WechatMoments.NAME);
            if (!TextUtils.isEmpty(shareEntity.getWechatMomentsTitle())) {
                sp.setTitle(shareEntity.getWechatMomentsTitle());
            }
        }

        // Attached to the platform chosen just above; completion shows a toast, while errors and
        // cancels are only logged.
        platform.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onError(Platform errorPlatform, int action, Throwable throwable) {
                throwable.printStackTrace();
                Logs.i("weixin onError:");
            }

            @Override
            public void onComplete(Platform completedPlatform, int action,
                                   HashMap<String, Object> result) {
                Toast.makeText(mContext, mContext.getString(R.string.share_completed), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform cancelledPlatform, int action) {
                Logs.i("weixin share onCancel");

            }
        });
        platform.share(sp);

        // Logged right after share() returns, without waiting for any listener callback.
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "share");
        map.put("link", shareEntity.getLink());
        FishLogUtil.addLog(mContext, map);
    }


    @Override
    public void shareQq() {

        Platform qq = ShareSDK.getPlatform(mContext, QQ.NAME);
        if (qq.isClientValid()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(sp.getShareType());
            // With no local image path, a link card with title, description, image URL and link is
            // shared; otherwise only the image file is sent.
            if (shareEntity.imagePath == null) {
                sp.setTitle(shareEntity.getTitle());
                sp.setText(shareEntity.getDesc());
                sp.setImageUrl(shareEntity.getImgUrl());
                sp.setTitleUrl(shareEntity.getLink());
            } else {
                sp.setImagePath(shareEntity.imagePath);
            }
            qq.share(sp);
        } else {
            ToastUtils.show(mContext, mContext.getString(R.string.not_install, mContext.getString(R.string.qq)));
        }
        // Reached whether or not QQ is installed, so the event is logged even after the toast.
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "share");
        map.put("link", shareEntity.getLink());
        FishLogUtil.addLog(mContext, map);
    }

    @Override
    public void shareWeibo() {

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sina.isClientValid()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            // The entity text serves as both text and title on Weibo.
            sp.setText(shareEntity.getText());
            sp.setShareType(sp.getShareType());
            sp.setTitle(shareEntity.getText());
            sp.setImagePath(shareEntity.imagePath);
            sp.setUrl(shareEntity.getLink());
            // The image URL is attached only when the entity's flag is set; the image path is set
            // regardless.
            if (shareEntity.isWeiboUseImage) {
                sp.setImageUrl(shareEntity.getImgUrl());
            }
            sina.share(sp);
        } else {
            ToastUtils.show(mContext, mContext.getString(R.string.not_install, mContext.getString(R.string.sina_weibo)));
        }
        // Logged even when Weibo is not installed.
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "share");
        map.put("link", shareEntity.getLink());
        FishLogUtil.addLog(mContext, map);
    }

    @Override
    public void shareMore() {
        // No install check here; the entity text and the localized share label go straight to the
        // base class's openShare.
        openShare(mContext, shareEntity.getText(), mContext.getString(R.string.share));
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "share");
        map.put("link", shareEntity.getLink());
        FishLogUtil.addLog(mContext, map);
    }
}
