/*
 * Hosts a WebView that opens the URL from the launching intent, adds login parameters to
 * qualifying pages on the stored web host, and sends mailto/geo/tel links and app-scheme links
 * outside the page. After each page finishes loading, a delayed script asks the page for share
 * data through the "android" bridge. The bridge callbacks post messages to the main-thread
 * handler, which either loads the share image or falls back to reading the page's first img
 * element. Once that image loads, the share menu item becomes visible. Tapping it opens a
 * ShareDialog built from shareEntity, which the bridge thread replaces and the UI thread reads.
 */
package com.telronix.android.modules.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.SkipUtils;
import com.telronix.android.utils.share.ShareTool;
import com.telronix.android.views.dialogs.ShareDialog;
import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 浏览器页面.
 */
public class BrowserActivity extends BaseActivity {
    /**
     * Intent extra key for the page address; getExtraParams loads a page only when this key is
     * present.
     */
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";

    private static final String TAG = "browser";
    private WebView webview;
    private ProgressBar pbLoading;
    /**
     * mTitle and mLink hold the latest page title and tapped URL; getFirstImage uses them to build
     * fallback share data.
     */
    private String mTitle = "";
    private String mLink = "";
    /**
     * Volatile because JavascriptInterface methods replace this reference from the WebView's
     * bridge thread while share and getShareImage read it on the UI thread.
     */
    private volatile ShareEntity shareEntity = new ShareEntity();
    private Context mContext;
    /**
     * Set by back() so the next onPageFinished copies the restored page's title to the action bar;
     * cleared once that happens.
     */
    private boolean isGoBack = false;
    private ShareDialog shareDialog;
    /**
     * Read by onPrepareOptionsMenu to show or hide the share item; only getShareImage sets it to
     * true, after the share image has loaded.
     */
    private boolean enableShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser);

        mContext = this;

        initViews();
        getExtraParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any share dialog still showing when the activity returns to the foreground.
        if (shareDialog != null) {
            shareDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed invokeJavascript and any queued bridge messages before the
        // WebView is torn down, so none of them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (webview != null) {
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                break;
            // Item id 0 is the share item added in onCreateOptionsMenu.
            case 0:
                share();
                break;
        }
        // Returns true for every item, including unknown ids, so selections are consumed here and
        // never passed to the superclass.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item starts hidden; it appears only when invalidateOptionsMenu in
        // getShareImage makes onPrepareOptionsMenu run with enableShare true.
        menu.add(0, 0, 0, "")
                .setIcon(R.drawable.ic_action_share_blue)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.getItem(0).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(0).setVisible(enableShare);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The URL is loaded with auth parameters when appendAuthToken allows them, but mLink keeps the
     * plain URL; a given title shows until the page reports its own.
     */
    private void getExtraParams() {
        Intent intent = getIntent();
        Bundle extra = intent.getExtras();
        if (extra.containsKey(EXTRA_URL)) {
            String url = extra.getString(EXTRA_URL);
            webview.loadUrl(appendAuthToken(url));
            mLink = url;
        }
        if (extra.containsKey(EXTRA_TITLE)) {
            setTitle(extra.getString(EXTRA_TITLE));
            mTitle = extra.getString(EXTRA_TITLE);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void initViews() {
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        pbLoading.setVisibility(View.VISIBLE);

        webview = (WebView) findViewById(R.id.webview);

        /* set UserAgent */
        String USER_AGENT_FORMAT = "TelroNix-Android-%s-%s";
        // For instance, system version "9" and app version "2.1" give the agent
        // "TelroNix-Android-9-2.1".
        String useragent = String.format(USER_AGENT_FORMAT, Constants.systemVersion, Constants.appVersion);
        webview.getSettings().setUserAgentString(useragent);

        // 设置支持javascript
        webview.getSettings().setJavaScriptEnabled(true);

        // 设置缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置支持插件
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);

        // 设置支持DOM
        webview.getSettings().setDomStorageEnabled(true);

        // Wide viewport together with overview mode lets pages scale to fit the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        // 开启HTML5-Geolocation几何定位
        webview.getSettings().setDatabaseEnabled(true);
        // Geolocation permission data is stored in the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webview.getSettings().setGeolocationDatabasePath(dir);
        webview.getSettings().setGeolocationEnabled(true);

        // Downloads are not saved by the WebView; the URL goes to whichever app handles
        // ACTION_VIEW for it.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });

        webview.setWebViewClient(new WebViewClient() {

            // Every navigation is intercepted, and returning true stops the WebView from loading
            // it by itself. Non-special URLs are reloaded through loadUrl with appendAuthToken, so
            // each followed link can get the login parameters.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // These are recorded even for mailto/tel and scheme URLs that never load here, so
                // mLink is the last tapped URL.
                shareEntity.setDesc(url);
                mLink = url;

                Log.i(getLogTag(), "url:" + url);

                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (SkipUtils.containsScheme(url)) {
                    SkipUtils.skipByScheme(BrowserActivity.this, url);
                } else {
                    view.loadUrl(appendAuthToken((url)));
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The title is updated here only after back(); for other navigations,
                // onReceivedTitle sets it.
                if (!StringUtils.isEmptyOrNull(view.getTitle()) && isGoBack) {
                    setTitle(view.getTitle());
                    mTitle = view.getTitle();
                    isGoBack = false;
                }
                // Every finished page schedules its own share-data query three seconds later,
                // giving page scripts time to run; onDestroy removes any query still pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        invokeJavascript();
                    }
                }, 3 * 1000);
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the loading bar is hidden; no shown code makes it visible again for
                // later pages.
                if (newProgress == 100) {
                    Message message = new Message();
                    message.what = 1;
                    pbLoading.setVisibility(View.GONE);
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!StringUtils.isEmptyOrNull(title)) {
                    setTitle(title);
                    mTitle = title;
                }
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            // Shows the requesting origin in a non-cancelable dialog. The answer goes to the
            // callback with retain false, so the choice is not remembered and the next request
            // asks again.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // 询问用户是否允许该网站请求定位
                new AlertDialog.Builder(mContext)
                        .setMessage(origin)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Exposes the interface to page script as window.android, the object the scripts in
        // invokeJavascript and getFirstImageByJs call.
        jsInterface = new JavascriptInterface();
        webview.addJavascriptInterface(jsInterface, "android");

    }

    private String appendAuthToken(String url) {
        if (LoginManager.isLogin() && !url.contains("authorization") && url.contains("client_auth=1")
                && isWebHost(url)) {
            url = buildUrlWithParams(url, appendExtraParamsWithLogin());
        }
        return url;
    }

    /**
     * Only pages on the web host that startup stored get the login.
     */
    private boolean isWebHost(String url) {
        String webHost = Uri.parse(PreferencesUtils.getString(this, "FISH_SAYING", "webHost")).getHost();
        // Host comparison ignores case; when the stored value yields no host, getHost returns null
        // and no URL qualifies.
        return webHost != null && webHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Joins with "&" when the URL already contains "?", otherwise with "?"; for example, "a?x=1"
     * plus "p=2" gives "a?x=1&p=2".
     */
    private String buildUrlWithParams(String url, String params) {
        if (url.contains("?")) {
            url = url + "&" + params;
        } else {
            url = url + "?" + params;
        }
        return url;
    }

    /**
     * Returns an empty string when there is no user object; otherwise builds the token and user id
     * pair.
     */
    private String appendExtraParamsWithLogin() {
        if (LoginManager.getUser() == null) {
            return "";
        }
        return "authorization=" + LoginManager.getAuthToken() + "&user_id=" + LoginManager.getUser().get_id();
    }

    /**
     * Walks back through WebView history while any remains; only then does it stop loading and
     * finish. isGoBack is set first so the restored page's title is applied.
     */
    private void back() {
        isGoBack = true;

        Logs.i(getLogTag(), "back");
        if (webview != null && webview.canGoBack()) {
            webview.goBack(); // 返回前一个页面
        } else {
            if (webview != null) {
                webview.stopLoading();
            }
            finish();
        }
    }

    /**
     * With no link yet, it starts the page query instead of opening the dialog, so a later tap can
     * succeed. The dialog is built once, with its report option removed; each later tap rebinds it
     * to a new ShareTool, because shareEntity may have been replaced since.
     */
    private void share() {
        String link = shareEntity.getLink();
        if (link.isEmpty()) {
            this.invokeJavascript();
            return;
        }
        /*
        * 显示分享框
        */
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareTool shareTool = new ShareTool(this, shareEntity);
            shareDialog.setShareEnity(shareTool);
            shareDialog.removeReport();
        } else {
            shareDialog.setShareEnity(new ShareTool(this, shareEntity));
        }
        shareDialog.show();
    }

    private JavascriptInterface jsInterface;

    /**
     * Called from page script on the WebView's bridge thread. These methods only swap shareEntity
     * and post messages, so image loading and menu changes run on the handler's thread.
     */
    private class JavascriptInterface {

        /*
        * 已知的分享接口方法
        * */
        @android.webkit.JavascriptInterface
        public void getWXShareData(String result) {
            Log.d("===---", result);
            // An empty result means the page defines no getWXShareData, so message 2 falls back to
            // scraping the first image.
            if (StringUtils.isEmptyOrNull(result)) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.sendToTarget();
            } else {
                // Otherwise the JSON replaces shareEntity with a fresh object, and message 1 then
                // loads its image.
                shareEntity = new Gson().fromJson(result, ShareEntity.class);
                Message message = handler.obtainMessage();
                message.what = 1;
                message.sendToTarget();
            }
        }

        /*
        * 通过JS获取第一张图片的地址,构成分享内容
        * */
        @android.webkit.JavascriptInterface
        public void getFirstImage(String src) {
            if (StringUtils.isEmptyOrNull(src)) {
                src = "";
            } else if (!src.contains("http")) {
                src = "http:" + src;
            }
            // Builds fallback share data from the current page: title, link as both link and
            // description, and text as title followed directly by link.
            ShareEntity entity = new ShareEntity();
            entity.setTitle(mTitle);
            entity.setLink(mLink);
            entity.setDesc(mLink);
            entity.setImgUrl(src);
            entity.setText(mTitle + mLink);
            shareEntity = entity;
            Message message = handler.obtainMessage();
            message.what = 1;
            message.sendToTarget();
        }
    }

    private void invokeJavascript() {
        if (webview != null) {
            // Sends '' when the page lacks getWXShareData, otherwise that function's
            // JSON-serialized result; both paths end in JavascriptInterface.getWXShareData.
            webview.loadUrl("javascript:var result=window.getWXShareData ? JSON.stringify(getWXShareData()) : ''; android.getWXShareData(result)");
        }
    }

    private void getFirstImageByJs() {
        if (webview != null) {
            // Passes the src attribute of the first img element, or '' when the page has none, to
            // getFirstImage.
            webview.loadUrl("javascript:var imgs=document.getElementsByTagName('img');var src=imgs.length>0?imgs[0].getAttribute('src'):'';android.getFirstImage(src)");
        }
    }

    /**
     * Only a successful load attaches the bitmap and reveals the share item; failure or
     * cancellation changes nothing, so the item stays hidden.
     */
    private void getShareImage() {
        ImageLoader.getInstance().loadImage(shareEntity.getImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareEntity.imgBitmap = loadedImage;
                enableShare = true;
                invalidateOptionsMenu();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Message 1 means share data is ready, so its image is loaded; 2 means the page gave none, so
     * the first image is scraped. Other codes are ignored.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getShareImage();
                    break;
                case 2:
                    getFirstImageByJs();
                    break;
            }
            return false;
        }
    });
}
