// Stand-in for ShareSDK's Platform (one sign-in and sharing service: Wechat, WechatMoments, QQ,
// SinaWeibo). No client app or server is reached:
// - sign-in (authorize) answers with the account that system properties give for this platform's
//   name, e.g. for WeChat:
//       sharesdk.Wechat.userId, sharesdk.Wechat.userName, sharesdk.Wechat.userIcon,
//       sharesdk.Wechat.token, sharesdk.Wechat.unionid
//   (the same keys with QQ or SinaWeibo). With a userId set, the account is stored in getDb() and
//   onComplete(platform, 1, ...) follows; with none set, the sign-in is cancelled (onCancel).
// - share reports onComplete to the registered listener, with the shared fields as its result.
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
        db.put("userIcon", setting("userIcon"));
        db.put("token", setting("token"));
        db.put("unionid", setting("unionid"));
        valid = true;
        final HashMap<String, Object> res = new HashMap<>();
        res.put("userId", userId);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_AUTHORIZING, res);
                }
            }
        });
    }

    public void share(ShareParams params) {
        final HashMap<String, Object> res = new HashMap<>(params.values);
        deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_SHARE, res);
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

    /** What a share sends: each setter stores its field under its name. */
    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();
        private int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
            values.put("shareType", shareType);
        }

        public int getShareType() {
            return shareType;
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setMusicUrl(String musicUrl) {
            values.put("musicUrl", musicUrl);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }
    }
}
