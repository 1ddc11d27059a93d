/*
 * Builds a ShareEntity for a voice as a WeChat music share. The link and share text point to the
 * voice's page on the startup web host, with a hash for the user's own voice. Both fall back to
 * empty strings when no startup data is cached.
 */
package com.telronix.android.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.telronix.android.R;
import com.telronix.android.constant.AppCache;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.entity.Startups;
import com.telronix.android.entity.Voice;
import com.beldania.common.utils.encrypt.Md5;

public class ShareVoiceUtil {

    public static ShareEntity createShareItem(Context mContext, Voice mVoice) {
        ShareEntity shareEntity = new ShareEntity();

        shareEntity.setTitle(mVoice.getTitle());
        shareEntity.setDesc(mVoice.user.getUsername());
        shareEntity.setLink(getShareUrl(mVoice));
        shareEntity.setText(getShareContent(mContext, mVoice));

        // Own voices share the full audio, and others the trial clip; both are passed through
        // FishUtils.appendSecretToVoice.
        if (mVoice.getIsMine())
            shareEntity.setWechatMusicUrl(FishUtils.appendSecretToVoice(mVoice.getVoice()));
        else
            shareEntity.setWechatMusicUrl(FishUtils.appendSecretToVoice(mVoice.getTrial_voice()));
        shareEntity.setImgUrl(mVoice.cover.getX160());
        // SHARE_MUSIC makes ShareTool set the music URL and the username text.
        shareEntity.wechatShareType = Platform.SHARE_MUSIC;
        shareEntity.setWechatText(mVoice.user.getUsername());

        return shareEntity;
    }

    private static String getShareUrl(Voice mVoice) {
        StringBuilder sb = new StringBuilder();

        if (!AppCache.hasStartup()) {
            return "";
        }

        // For example, host H and id 42 give H + "voice/42". For the user's own voice while logged
        // in, "?hash=" + Md5.encode("42" + userId) follows.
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


    private static String getShareContent(Context mContext, Voice mVoice) {
        if (!AppCache.hasStartup()) {
            return "";
        }

        Startups startups = AppCache.getStartups();

        StringBuilder sb = new StringBuilder();
        sb.append(mContext.getString(R.string.str_share_voice_prefix));
        // Host and path are passed as separate format arguments; the hash suffix is appended after
        // the whole formatted string.
        sb.append(String.format(mContext.getString(R.string.share_format),
                mVoice.getTitle(), startups.getWeb_host(), "voice/" + mVoice.getId()));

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


    private static String genMd5KeyForShare(String userid, String voiceid) {
        // Uses the same digest as ShareGuideUtil: voice id followed by user id.
        return Md5.encode(voiceid + userid);
    }

}
