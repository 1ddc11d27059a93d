/*
 * Sends a ShareEntity to WeChat friends, WeChat Moments, QQ or Sina Weibo through ShareSDK, or to
 * a generic share via the inherited openShare. Each platform target first checks that its app is
 * installed and otherwise shows a not-installed toast instead of sharing. The entity is fixed at
 * construction and read on every call.
 */
package com.telronix.android.utils;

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

import java.util.HashMap;

public class ShareTool extends BaseShareEnity {

    private Activity mContext;

    private ShareEntity shareEntity;

    public ShareTool(Activity context, ShareEntity shareEntity) {
        super(context);
        this.mContext = context;
        this.shareEntity = shareEntity;

    }

    /**
     * 微信好友
     */
    @Override
    public void shareWeixin() {
        shareWeixin(true);
    }

    /**
     * 微信朋友圈
     */
    @Override
    public void shareWeixinFriend() {
        shareWeixin(false);
    }

    /**
     * 分享到微信
     *
     * @param isWeixin true:分享微信朋友;false:分享微信朋友圈
     */
    private void shareWeixin(boolean isWeixin) {

        // The install check uses the Wechat platform for both friends and Moments before the real
        // target is chosen below.
        Platform countryPlatform = ShareSDK.getPlatform(Wechat.NAME);
        if (!countryPlatform.isClientValid()) {
            Toast.makeText(mContext, mContext.getString(R.string.not_install, mContext.getString(R.string.weixin)), Toast.LENGTH_SHORT).show();
        } else {
            Platform.ShareParams weixin = new Platform.ShareParams();

            weixin.setShareType(shareEntity.wechatShareType);

            // The music URL and WeChat text are set only for the music share type, and the text
            // only when the music URL is non-empty.
            if (shareEntity.wechatShareType == Platform.SHARE_MUSIC) {
                weixin.setMusicUrl(shareEntity.getWechatMusicUrl());

                if (!TextUtils.isEmpty(shareEntity.getWechatMusicUrl()))
                    weixin.setText(shareEntity.getWechatText());
            }

            weixin.setUrl(shareEntity.getLink());
            weixin.setTitle(shareEntity.getTitle());

            // A ready bitmap takes precedence over the image URL.
            if (shareEntity.imgBitmap != null)
                weixin.setImageData(getShareImage(shareEntity.imgBitmap, true));
            else
                weixin.setImageUrl(shareEntity.getImgUrl());
            // Friend shares can override the title with wechatTitle and the text with wechatDesc,
            // which replaces any text set by the music branch; Moments shares override only the
            // title.
            if (isWeixin) {

                countryPlatform = ShareSDK.getPlatform(Wechat.NAME);

                // 若设置wechatTitle，则用wechatTitle；否则用title
                if (!TextUtils.isEmpty(shareEntity.getWechatTitle()))
                    weixin.setTitle(shareEntity.getWechatTitle());
                if (!TextUtils.isEmpty(shareEntity.getWechatDesc()))
                    weixin.setText(shareEntity.getWechatDesc());
            } else {
                countryPlatform = ShareSDK.getPlatform(WechatMoments.NAME);

                if (!TextUtils.isEmpty(shareEntity.getWechatMomentsTitle()))
                    weixin.setTitle(shareEntity.getWechatMomentsTitle());
            }
            // Only success gives feedback; errors and cancellations are silent.
            countryPlatform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {


                }

                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

                    Toast.makeText(mContext, mContext.getString(R.string.share_completed), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel(Platform platform, int action) {

                }
            });
            countryPlatform.share(weixin);
        }
    }

    @Override
    public void shareQq() {

        Platform qzone = ShareSDK.getPlatform(mContext, QQ.NAME);
        if (qzone.isClientValid()) {
            // The title links to the entity's link through setTitleUrl, and the description
            // becomes the body.
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(shareEntity.getTitle());
            sp.setText(shareEntity.getDesc());
            sp.setImageUrl(shareEntity.getImgUrl());
            sp.setTitleUrl(shareEntity.getLink()); // 标题的超链接
            qzone.share(sp);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.not_install, "QQ"), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void shareWeibo() {

        Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
        if (sina.isClientValid()) {

            Platform.ShareParams sp = new Platform.ShareParams();
            // The share text serves as both text and title; the cover URL is attached only when
            // isWeiboUseImage is set.
            sp.setText(shareEntity.getText());
            sp.setTitle(shareEntity.getText());
            if (shareEntity.isWeiboUseImage) {
                sp.setImageUrl(shareEntity.getImgUrl());
            }
            sina.share(sp);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.not_install, mContext.getString(R.string.sina_weibo)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareMore() {
        // An empty text would leave the generic share with nothing to send, so this shows a toast
        // and stops.
        if (TextUtils.isEmpty(shareEntity.getText())) {
            ToastUtils.show(R.string.share_no_content);
            return;
        }
        openShare(mContext, shareEntity.getText(), mContext.getString(R.string.share));
    }
}
