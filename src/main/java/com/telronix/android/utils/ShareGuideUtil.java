/*
 * Builds a ShareEntity for a guide from its title, author, cover and id. Both the link and the
 * share text are formed from a fixed prefix plus the guide id, and the share text is empty until
 * AppCache holds startup data.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Voice;
import com.beldania.common.utils.encrypt.Md5;

public class ShareGuideUtil {

    // 分享渠道格式化前面的字符串链接
    private static String links = "http://www.share.example/r/storypack/";

    public static ShareEntity createShareItem(Context mContext, GuideVoices mGuideVoices) {
        ShareEntity shareEntity = new ShareEntity();
        // The title carries the guide prefix string; the WeChat text is the author name and the
        // WeChat description is the guide's description.
        shareEntity.setTitle(mContext.getString(R.string.str_share_guide_prefix)+ mGuideVoices.getTitle());
        shareEntity.setDesc(mGuideVoices.getAuthor().getUsername());
        shareEntity.setLink(links + mGuideVoices.getId());
        shareEntity.setText(getShareContent(mContext, mGuideVoices));
        shareEntity.setWechatMusicUrl("");
        shareEntity.setImgUrl(mGuideVoices.getCover().getX320());
        shareEntity.setWechatText(mGuideVoices.getAuthor().getUsername());
        shareEntity.setWechatDesc(mGuideVoices.getDescribe());

        return shareEntity;
    }

    /**
     * For the user's own voice while logged in, this appends "?hash=" plus the digest; with no
     * user object, the parameter is left empty.
     */
    private static String getShareUrl(Voice mVoice) {
        StringBuilder sb = new StringBuilder();

        if (!AppCache.hasStartup()) {
            return "";
        }

        sb.append(AppCache.getStartups().getWeb_host());
        sb.append("voice/");
        sb.append(mVoice.getId());

        // 如果是自己的声音需要拼接hash
        if (LoginManager.isLogin()) {
            if (mVoice.getIsMine()) {
                sb.append("?hash=");
                if (LoginManager.getUser() != null) {
                    sb.append(genMd5KeyForShare(LoginManager.getUser().get_id(), mVoice.getId()));
                }
            }
        }

        return sb.toString();
    }


    private static String getShareContent(Context mContext, GuideVoices mVoice) {
        if (!AppCache.hasStartup()) {
            return "";
        }

        AppCache.getStartups();

        StringBuilder sb = new StringBuilder();
        sb.append(mContext.getString(R.string.str_share_guide_prefix));
        // The third format argument is empty, so share_format's last placeholder is filled with
        // nothing.
        sb.append(String.format(mContext.getString(R.string.share_format),
                mVoice.getTitle(), links + mVoice.getId(), ""));
        return sb.toString();
    }


    private static String genMd5KeyForShare(String userid, String voiceid) {
        // The digest covers the voice id followed by the user id; swapping the order changes the
        // hash.
        return Md5.encode(voiceid + userid);
    }

}
