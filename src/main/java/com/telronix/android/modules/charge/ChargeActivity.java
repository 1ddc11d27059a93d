/*
 * Shows a list of products and lets the user pay for one with Alipay or WeChat Pay. The presenter
 * built in setPresenter fills the list through setProducts and gets Alipay choices through the
 * ChargeUiCallback. Signed order info for Alipay comes back into chargeWithAliplay, which runs
 * PayTask on a worker thread and hands the raw result to mHandler on the main thread. WeChat
 * payment posts the product to a prepay endpoint, parses the signed fields and sends a PayReq,
 * keeping the trade number for GetResult. Tapping a row stores the product in mProduct and
 * chargeSeconds, which both payment paths read later.
 */
package com.telronix.android.modules.charge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.telronix.android.R;
import com.telronix.android.base.BaseActivity;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.Product;
import com.telronix.android.modules.alipay.PayResult;
import com.telronix.android.modules.charge.adapter.ChargeAdapter;
import com.telronix.android.mvp.presenter.ChargePresenter;
import com.telronix.android.mvp.ui.ChargeUi;
import com.telronix.android.mvp.ui.callback.ChargeUiCallback;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.Logs;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.ChargeDialog;
import com.beldania.common.utils.ToastUtils;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeActivity extends BaseActivity implements ChargeUi {
    /**
     * Message.what value that routes Alipay results to the matching case in mHandler.
     */
    private static final int RQF_PAY = 1;
    /**
     * Static handle to the live instance; onDestroy clears it only while it still points to this
     * instance, so destroying an older instance never wipes a newer one.
     */
    public static ChargeActivity mChargeActivity = null;

    /**
     * Same list object that ChargeAdapter holds; setProducts refills it in place so the adapter
     * keeps seeing it.
     */
    private List<Product> data = new ArrayList<Product>();
    private ChargeAdapter adapter;
    private ListView lvCharge;
    private ChargeUiCallback mCallback;
    private String aliplayCallbackUrl = "";
    private Product mProduct;
    private int chargeSeconds = 0;
    /**
     * Event attributes reused across payments; "is_success" is overwritten or removed on every
     * result so an earlier attempt's value does not leak into the next log.
     */
    Map<String, String> map = new java.util.HashMap<String, String>();
    /**
     * Created on the first tap, then reused with only the amount updated.
     */
    private ChargeDialog mChargeDialog;
    private Activity mActivity;
    private Context mContext;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);


        mContext = this;
        this.mActivity = this;
        mChargeActivity = this;

        // Must follow setContentView, because initViews looks up lv_charge in that layout.
        initViews();
        setTitle(R.string.charge);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChargeActivity == this) {
            mChargeActivity = null;
        }
    }

    @Override
    public Presenter setPresenter() {
        return new ChargePresenter(getApplicationContext(), this);
    }

    @Override
    public void setUiCallback(ChargeUiCallback chargeUiCallback) {
        this.mCallback = chargeUiCallback;
    }

    @Override
    public void setProducts(List<Product> productList, String callbackUrl) {
        // Kept so the Alipay button can pass it back with the chosen product.
        this.aliplayCallbackUrl = callbackUrl;
        data.clear();
        data.addAll(productList);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        adapter = new ChargeAdapter(this, data);
        lvCharge = (ListView) findViewById(R.id.lv_charge);
        lvCharge.setDividerHeight(0);
        lvCharge.setAdapter(adapter);
        adapter.setOnChargeItemListener(new ChargeAdapter.OnChargeItemListener() {
            @Override
            public void onItemClick(int position) {
                // Position indexes data directly, so the row order must match the list.
                chargeSeconds = data.get(position).seconds;
                mProduct = data.get(position);
                String temp = "" + mProduct.getPrice();
                SetPayDialog(temp);
            }
        });
    }

    @Override
    public void chargeWithAliplay(final String orderInfo) {
        Logs.i(orderInfo);
        // PayTask.pay blocks until Alipay returns, so it runs off the main thread and posts its
        // result string to mHandler.
        new Thread() {
            public void run() {
                PayTask alipayTask = new PayTask(ChargeActivity.this);
                String result = alipayTask.pay(orderInfo);
                Message msg = mHandler.obtainMessage();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Built as a field during construction, so it binds to the main looper and the toasts below
     * run on the UI thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case RQF_PAY: {
                    PayResult payResult = new PayResult((String) msg.obj);

                    // 获取交易状态码，具体状态代码请参看文档
                    String resultStatus = payResult.getResultStatus();

                    // "9000" sets is_success to true, "8000" shows a pending toast and removes the
                    // key, and any other status sets it to false.
                    if (resultStatus.equals("9000")) {
                        ToastUtils.show(getApplicationContext(), "支付成功");

                        map.put("is_success", String.valueOf(true));
                    } else if (resultStatus.equals("8000")) {
                        ToastUtils.show(getApplicationContext(), "支付结果确认中");
                        map.remove("is_success");
                    } else {
                        ToastUtils.show(getApplicationContext(), "支付失败");
                        map.put("is_success", String.valueOf(false));
                    }
                    // Logged for every outcome, including pending.
                    postChargeLogToUmeng();
                    break;
                }


            }
            // Returning false lets the Handler's own handleMessage run as well, which is not
            // overridden here.
            return false;
        }
    });

    private void postChargeLogToUmeng() {
        // The chosen product's seconds are sent under both "time" and "__ct__".
        map.put("time", String.valueOf(chargeSeconds));
        map.put("__ct__", String.valueOf(chargeSeconds));
        // Only the Alipay result handler calls this method, so the channel is fixed.
        map.put("purchase_channel", "aliPay");
        UMengLogUtil.recharge(this, map);
    }


    /**
     * Filled from the prepay response and sent by GetResult; until a prepay succeeds it stays "".
     */
    private String moutTradeNo = "";

    /**
     * 微信支付
     */
    private void SetWX(String nonceStr, String packages, String partnerId, String paySign, String prepayId, String appid, String timeStamp) {
        // Checks that WeChat is installed, then that it supports the API, and only then builds and
        // sends the payment request.
        final IWXAPI api = WXAPIFactory.createWXAPI(this, appid, true); //第二个参数为微信开放平台申请到的APP ID
        api.registerApp(appid);   //将应用的appid注册到微信
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(mContext, mContext.getString(R.string.not_install2, mContext.getString(R.string.weixin)));
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtils.show(mContext, mContext.getString(R.string.not_install3));
        } else {
            PayReq req = new PayReq();       //调用微信支付
            req.appId = appid;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packages;
            req.sign = paySign;
            req.extData = "app data"; // optional
            Log.v("====", "22222");
            // The returned flag is only logged; the payment outcome is not read here.
            boolean flog = api.sendReq(req);
            Log.v("====", "33333" + flog);
        }

    }

    /**
     * 支付弹出框
     */
    public void SetPayDialog(String amoney) {
        // The listener reads mProduct when a button is pressed, so a reused dialog still pays for
        // the latest selected row.
        if (mChargeDialog == null) {
            mChargeDialog = new ChargeDialog(mActivity, amoney, new ChargeDialog.OnPayListener() {
                @Override
                public void onchargeZhifubao() {

                    // Passes the current product and the stored callback URL on to the UI
                    // callback.
                    mCallback.onItemClick(getApplicationContext(), mProduct, aliplayCallbackUrl);
                }

                @Override
                public void onchargeWeixin() {
                    // If the user is not logged in, nothing further happens here.
                    if (LoginManager.checkIsLogin(mContext)) {
                        GetWXPayMsg();
                    }
                }

                @Override
                public void dismiss() {
                }
            });
            mChargeDialog.show();
        } else {
            mChargeDialog.SetViews(amoney);
            mChargeDialog.show();
        }
    }

    public void GetWXPayMsg() {
        String url = ApiBuilderNew.getApiWXPayMsg();

        RequestParams params = new RequestParams();
        // Authorization goes as a form parameter, not a header.
        params.put("product_id", mProduct.getId());

        params.put("Authorization", LoginManager.getAuthToken());

        // The price string is parsed as a whole number and multiplied by 100, so "12" is sent as
        // 1200.
        int money = Integer.parseInt(mProduct.getPrice()) * 100;
        params.put("price", money);

        Log.v("=====SetStartTimes", "预支付接口");
        Log.v("http=====SetStartTimes", url);

        FHttpClient.post(getApplicationContext(), url, params, new BaseResponseHandler() {

            @Override
            public void onSuccess(String result) {

                Log.v("result===", result);

                // Each field defaults to "" so a missing key still lets SetWX be called.
                String nonceStr = "";
                String packages = "";
                String partnerId = "";
                String paySign = "";
                String prepayId = "";
                String appid = "";
                String timeStamp = "";

                try {
                    JSONObject myrsult = new JSONObject(result);
                    // Only code 0 with a "result" object reaches SetWX; a nonzero code shows a
                    // failure toast, and a missing code or result does nothing.
                    if (myrsult.has("code")) {
                        int code = myrsult.getInt("code");
                        if (code != 0) {
                            Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                        } else {
                            if (myrsult.has("result")) {
                                JSONObject jsonObject1 = myrsult.getJSONObject("result");
                                if (jsonObject1.has("noncestr"))
                                    nonceStr = jsonObject1.getString("noncestr");
                                if (jsonObject1.has("package"))
                                    packages = jsonObject1.getString("package");
                                if (jsonObject1.has("partnerid"))
                                    partnerId = jsonObject1.getString("partnerid");
                                if (jsonObject1.has("sign"))
                                    paySign = jsonObject1.getString("sign");
                                if (jsonObject1.has("prepayid"))
                                    prepayId = jsonObject1.getString("prepayid");
                                if (jsonObject1.has("appid"))
                                    appid = jsonObject1.getString("appid");
                                if (jsonObject1.has("timestamp"))
                                    timeStamp = jsonObject1.getString("timestamp");
                                // Saved so GetResult can ask the server about this order.
                                if (jsonObject1.has("outTradeNo"))
                                    moutTradeNo = jsonObject1.getString("outTradeNo");

                                SetWX(nonceStr, packages, partnerId, paySign, prepayId, appid, timeStamp);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response body shows the same failure toast.
                    Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(String result) {
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void GetResult() {

        String url = ApiBuilderNew.getApiWXPayResult();

        RequestParams params = new RequestParams();
        // Sends whatever trade number the last successful prepay stored.
        params.put("outTradeNo", moutTradeNo);

        Log.v("http=====GetResult", url + "  " + params);

        FHttpClient.post(getApplicationContext(), url, params, new BaseResponseHandler() {

            @Override
            public void onSuccess(String result) {

                Log.v("result===", result);
                try {
                    JSONObject myrsult = new JSONObject(result);
                    if (myrsult.has("code")) {
                        int code = myrsult.getInt("code");
                        // Code 0 means success; any other code, a parse error or a request failure
                        // shows the WeChat failure toast.
                        if (code != 0) {
                            Toast.makeText(getApplicationContext(), "微信支付失败", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getApplicationContext(), "微信支付成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(getApplicationContext(), "微信支付失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String result) {
                Toast.makeText(mContext, "微信支付失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
