// Stand-in for ShareSDK's Platform (one sign-in and sharing service: Wechat, WechatMoments, QQ,
// SinaWeibo). No client app or server is reached:
// - sign-in (authorize) answers with the account that system properties give for this platform's
//   name, e.g. for WeChat:
//       sharesdk.Wechat.userId, sharesdk.Wechat.userName,
//       sharesdk.Wechat.unionid
//   (the same keys with QQ or SinaWeibo). With a userId set, the account is stored in getDb() and
//   onComplete(platform, 1, ...) follows; with none set, the sign-in is cancelled (onCancel).
// - share reports onComplete to the registered listener.
// The app reads the account from getDb(), not from onComplete's result, which stays empty.
// Listeners are called on the main thread, after the call that started them has returned.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    /** Share type of a music link (ShareParams.setShareType). */
    public static final int SHARE_MUSIC = 5;

    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean valid;

    Platform(String name) {
        this.name = name;
    }

    /** The stand-in is this platform's client, so it counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    /** True once a sign-in has stored an account, until removeAccount. */
    public boolean isValid() {
        return valid;
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void removeAccount() {
        db.clear();
        valid = false;
    }

    public void authorize() {
        final String userId = setting("userId");
        if (userId == null || userId.isEmpty()) {
            deliver(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCancel(Platform.this, ACTION_AUTHORIZING);
                    }
                }
            });
            return;
        }
        db.clear();
        db.put("userId", userId);
        db.put("userName", setting("userName"));
        db.put("unionid", setting("unionid"));
        valid = true;
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, new HashMap<String, Object>());
                }
            }
        });
    }

    public void share(ShareParams params) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            }
        });
    }

    private String setting(String key) {
        return System.getProperty("sharesdk." + name + "." + key);
    }

    private static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What a share sends. No share is sent anywhere, so only the share type (read back) is kept. */
    public static class ShareParams {
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setUrl(String url) {
        }

        public void setMusicUrl(String musicUrl) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageData(Bitmap imageData) {
        }
    }
}
