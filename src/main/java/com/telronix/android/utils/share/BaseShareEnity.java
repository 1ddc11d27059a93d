package com.telronix.android.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.beldania.common.utils.IntentUtils;

/**
 * 分享的基类：ShareDialog 的各个分享渠道调用这里的方法
 */
public abstract class BaseShareEnity {

    /** Longest side, in pixels, of an image sent as a thumbnail. */
    private static final int THUMB_SIZE = 150;

    protected Activity activity;

    public BaseShareEnity(Activity activity) {
        this.activity = activity;
    }

    /** 微信好友 */
    public abstract void shareWeixin();

    /** 微信朋友圈 */
    public abstract void shareWeixinFriend();

    public abstract void shareQq();

    public abstract void shareWeibo();

    /** 系统分享 */
    public abstract void shareMore();

    /**
     * The image to send. As a thumbnail it is a copy scaled down to at most THUMB_SIZE pixels on
     * its longer side (the chat clients refuse large thumbnails); otherwise the bitmap as it is.
     */
    protected Bitmap getShareImage(Bitmap bitmap, boolean thumb) {
        if (bitmap == null || !thumb) {
            return bitmap;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= THUMB_SIZE) {
            return bitmap;
        }
        float scale = (float) THUMB_SIZE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Offers the text to the apps that share plain text, under the chooser title.
     */
    protected void openShare(Activity activity, String content, String title) {
        IntentUtils.openShare(activity, content, title);
    }
}
