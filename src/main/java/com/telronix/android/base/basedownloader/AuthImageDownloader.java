package com.telronix.android.base.basedownloader;

import android.content.Context;

import com.telronix.android.utils.LoginManager;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image Loader's downloader with the signed-in user's token on each image request, as the API
 * requests carry it, so images the server keeps for signed-in users load too.
 */
public class AuthImageDownloader extends BaseImageDownloader {

    public AuthImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        if (LoginManager.isLogin() && LoginManager.getAuthToken() != null) {
            connection.setRequestProperty("Authorization", LoginManager.getAuthToken());
        }
        return connection;
    }
}
