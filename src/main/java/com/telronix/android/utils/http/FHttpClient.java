package com.telronix.android.utils.http;

import android.content.Context;

import com.telronix.android.base.FishApplication;
import com.telronix.android.common.async.AsyncHttpUtils;
import com.telronix.android.utils.FailuerHander;
import com.telronix.android.utils.GsonHelper;
import com.telronix.android.utils.uMengLog.UmengHttpStatusUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * 网络请求
 * <p>
 * Every call builds a client with AsyncHttpUtils.createHttpCilent (auth token and device headers)
 * and returns it, so a caller can cancel what it started. A 2xx answer goes to
 * BaseResponseHandler.onSuccess1 with the body, which sorts out the server's own codes. Any other
 * status, or no answer at all (status 0), goes to onFailure(status, message), where message is the
 * body's "message", else the body, else the error text; every failure first goes with the body to
 * FailuerHander.httpFailuer (shows the server's message; a 401 ends the session). onStart and
 * onFinish frame every request.
 */
public class FHttpClient {

    private static final String JSON_CONTENT_TYPE = "application/json";

    public static AsyncHttpClient get(String url, RequestParams params, BaseResponseHandler handler) {
        return get(null, url, params, handler);
    }

    public static AsyncHttpClient get(Context context, String url, RequestParams params,
            BaseResponseHandler handler) {
        AsyncHttpClient client = AsyncHttpUtils.createHttpCilent(context);
        client.get(context, url, params, new Callback(context, url, handler));
        return client;
    }

    public static AsyncHttpClient post(String url, RequestParams params, BaseResponseHandler handler) {
        return post(null, url, params, handler);
    }

    public static AsyncHttpClient post(Context context, String url, RequestParams params,
            BaseResponseHandler handler) {
        AsyncHttpClient client = AsyncHttpUtils.createHttpCilent(context);
        client.post(context, url, params, new Callback(context, url, handler));
        return client;
    }

    /**
     * Posts a JSON document as the request body.
     */
    public static AsyncHttpClient post(Context context, String url, String json, BaseResponseHandler handler) {
        AsyncHttpClient client = AsyncHttpUtils.createHttpCilent(context);
        StringEntity entity = new StringEntity(json, "UTF-8");
        client.post(context, url, entity, JSON_CONTENT_TYPE, new Callback(context, url, handler));
        return client;
    }

    public static AsyncHttpClient put(String url, RequestParams params, BaseResponseHandler handler) {
        return put(null, url, params, handler);
    }

    public static AsyncHttpClient put(Context context, String url, RequestParams params,
            BaseResponseHandler handler) {
        AsyncHttpClient client = AsyncHttpUtils.createHttpCilent(context);
        client.put(context, url, params, new Callback(context, url, handler));
        return client;
    }

    /**
     * A null handler sends the request and ignores the answer.
     */
    public static AsyncHttpClient delete(String url, BaseResponseHandler handler) {
        AsyncHttpClient client = AsyncHttpUtils.createHttpCilent(null);
        client.delete(null, url, new Callback(null, url, handler));
        return client;
    }

    /**
     * Hands the answer of one request to the project's handler.
     */
    private static class Callback extends TextHttpResponseHandler {

        private final Context context;
        private final String url;
        private final BaseResponseHandler handler;
        private long startTime;

        Callback(Context context, String url, BaseResponseHandler handler) {
            this.context = context;
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void onStart() {
            startTime = System.currentTimeMillis();
            if (handler != null) {
                handler.onStart();
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (handler != null) {
                handler.onSuccess1(responseString);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            String message = responseString;
            if (GsonHelper.hasKey(responseString, "message")) {
                message = GsonHelper.getResult(responseString, "message");
            }
            if (message == null && throwable != null) {
                message = throwable.getMessage();
            }
            int code = GsonHelper.hasKey(responseString, "code")
                    ? GsonHelper.getResultInt(responseString, "code") : 0;
            UmengHttpStatusUtil.httpFailureLog(context, url, statusCode, code,
                    System.currentTimeMillis() - startTime);
            FailuerHander.httpFailuer(context != null ? context : FishApplication.get(), responseString);
            if (handler != null) {
                handler.onFailure(statusCode, message);
            }
        }

        @Override
        public void onFinish() {
            if (handler != null) {
                handler.onFinish();
            }
        }
    }
}
