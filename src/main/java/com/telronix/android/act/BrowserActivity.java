/*
 * Shows a web page passed in the launching intent in a WebView and lets the user share it.
 * attachPresenter configures the view and exposes a JsBridge to page scripts as "android".
 * initPresenter then loads EXTRA_URL, adding the user's authorization to qualifying URLs, and sets
 * the title. Share data is fetched by loading javascript URLs that call back into the bridge. The
 * share menu item, id 0, is shown only while canShare is true, and back walks the page history
 * before closing the screen.
 */
package com.telronix.android.act;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.d.a.b.g_2;
import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.config.AppConfig;
import com.telronix.android.config.AppSettings;
import com.telronix.android.entity.ShareEntity;
import com.telronix.android.util.NetworkUtil;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.share.ShareItemsAdapter;
import com.telronix.android.views.dialogs.ShareDialog;

public class BrowserActivity extends BaseActivity {

    ProgressBar progressBar;

    private WebView webView;

    private JsBridge javaScriptBridge;

    private ShareDialog shareDialog;

    String title = "";
    String url = "";
    boolean canShare = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_layout);
        attachPresenter();
        // initPresenter must follow attachPresenter because it loads the URL into the webView
        // configured there.
        initPresenter();
    }

    /**
     * A single share entity, used by the dialog adapter and read by loadShareImage.
     */
    ShareEntity shareEntity = new ShareEntity();

    @SuppressLint("AddJavascriptInterface")
    private void attachPresenter() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.web_view);

        // The user agent has the form TelroNix-Android-<versionName>-<channel>.
        String userAgent = String.format("TelroNix-Android-%s-%s", AppConfig.versionName, AppConfig.channel);
        webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setDownloadListener(new FileDownloadListener(this));
        webView.setWebViewClient(new BrowserWebViewClient(this));
        webView.setWebChromeClient(new BrowserChromeClient(this));
        javaScriptBridge = new JsBridge(BrowserActivity.this);
        // The bridge name must stay "android", since the scripts in requestWXShareData and
        // requestFirstImage call android.getWXShareData and android.getFirstImage.
        webView.addJavascriptInterface(javaScriptBridge, "android");
    }

    private String addAuthToUrl(String url) {
        // Auth is added only when the user is logged in, the URL asks for it with client_auth=1,
        // it carries no authorization yet and it points at the web host; for example, a page
        // ending in ?client_auth=1 gets &authorization=...&user_id=... appended.
        if (NetworkUtil.isLoggedIn() && !url.contains("authorization") && url.contains("client_auth=1")
                && isWebHost(url)) {
            return appendQuery(url, registerExitReceiver());
        }
        return url;
    }

    /**
     * Only pages on the configured web host get the login.
     */
    private boolean isWebHost(String url) {
        String webHost = Uri.parse(AppSettings.getConfig().getWeb_host()).getHost();
        // Hosts are compared case-insensitively, and a configured host that parses to null matches
        // nothing.
        return webHost != null && webHost.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    private String registerExitReceiver() {
        if (NetworkUtil.getUser() == null)
            return "";
        return "authorization=" + NetworkUtil.getAuthorization() + "&" + "user_id=" + NetworkUtil.getUser().get_id();
    }

    private String appendQuery(String url, String query) {
        // A URL that already has a query gets & before the extra part; otherwise it gets ?.
        if (url.contains("?")) {
            return url + "&" + query;
        } else {
            return url + "?" + query;
        }
    }

    private void initPresenter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("EXTRA_URL")) {
            String url = bundle.getString("EXTRA_URL");
            // The authorized URL is loaded, but the url field keeps the URL as it was passed in.
            webView.loadUrl(addAuthToUrl(url));
            this.url = url;
        }
        if (bundle.containsKey("EXTRA_TITLE")) {
            setTitle(bundle.getString("EXTRA_TITLE"));
            title = bundle.getString("EXTRA_TITLE");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                handleBack();
                break;
            // Item 0 is the share action added in onCreateOptionsMenu.
            case 0:
                showShareDialog();
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        RequestSigner.log(getSimpleClassName(), "back");
        // Page history is walked back first, and the screen closes only when there is no history
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (webView != null) {
                webView.stopLoading();
            }
            // Nulling webView turns the later javascript requests into no-ops, since they check
            // for null.
            webView = null;
            finish();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(0).setVisible(canShare);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 0, 0, "")
                .setIcon(R.drawable.ic_action_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    private final Handler shareHandler = new Handler(new ShareDataCallback(this));

    /**
     * 显示分享的对话框
     */
    private void showShareDialog() {
        // The dialog, adapter and init are set up once, and later opens reuse the same adapter
        // over the shared shareEntity.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            ShareItemsAdapter adapter = new ShareItemsAdapter(this, shareEntity);
            shareDialog.setAdapter(adapter);
            shareDialog.init();
        }
        shareDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareDialog != null) {
            shareDialog.resume();
        }
    }

    /**
     * 获取分享属性
     */
    final void requestWXShareData() {
        if (webView != null) {
            // Uses the page's getWXShareData, serialized as JSON, when the page defines one, or an
            // empty string otherwise, and passes the result to the bridge.
            webView.loadUrl("javascript:var result=window.getWXShareData ? JSON.stringify(getWXShareData()) : ''; android.getWXShareData(result)");
        }
    }

    /**
     * 第一张图片
     */
    final void requestFirstImage() {
        if (webView != null) {
            // Reads the src attribute of the first img element, or an empty string when there is
            // none, and passes it to the bridge.
            webView.loadUrl("javascript:var imgs=document.getElementsByTagName('img');var src=imgs.length>0?imgs[0].getAttribute('src'):'';android.getFirstImage(src)");
        }
    }

    /**
     * 加载分享图片
     */
    final void loadShareImage() {
        // Passes the share entity's image URL and a FirstImageLoadListener for this activity to
        // g_2.a().
        g_2.a().a(shareEntity.getImgUrl(), new FirstImageLoadListener(BrowserActivity.this));
    }
}
