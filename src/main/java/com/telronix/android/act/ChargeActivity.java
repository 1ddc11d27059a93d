/*
 * Lists purchasable products and asks the presenter for a charge when one is picked. onCreate
 * calls initPresenter, which binds the shared products list to a ListView through ProductAdapter
 * and routes the adapter's choice to uiCallback.getCharge. setProducts refills that same list and
 * notifies the adapter. chargeWithAliplay logs the charge string and posts it from a new thread to
 * handler, whose callback consumes it.
 */
package com.telronix.android.act;

import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.widget.ListView;

import com.telronix.android.R;
import com.telronix.android.act.base.BaseActivity;
import com.telronix.android.adapter.ProductAdapter;
import com.telronix.android.entity.Product;
import com.telronix.android.mvp.presenter.ChargePresenter;
import com.telronix.android.mvp.ui.ChargeUi;
import com.telronix.android.mvp.ui.callback.ChargeUiCallback;
import com.telronix.android.util.RequestSigner;
import com.telronix.android.util.trace.Analytics;
import com.beldania.android.mvp.Presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeActivity extends BaseActivity implements ChargeUi {


	private ProductAdapter productAdapter;

    private ListView productListView;
    ChargeUiCallback uiCallback;
    /**
     * Shared with productAdapter, so setProducts clears and refills it rather than replacing the
     * reference.
     */
    List<Product> products = new ArrayList();
    String promoCode = "";
    int timestamp = 0;

    Map<String, String> payParams = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initPresenter();

        setTitle(R.string.charge);
    }

    private void initPresenter(){
    	productAdapter = new ProductAdapter(this,products);
		productListView = (ListView) findViewById(R.id.list);
		productListView.setDividerHeight(0);
		productListView.setAdapter(productAdapter);

		productAdapter.setChooseProductListener(new ProductAdapter.ChooseProductListener() {
			@Override
			public void choose(Product product) {
				// uiCallback has to be set through setUiCallback before a product is chosen.
				uiCallback.getCharge(ChargeActivity.this, product);
			}
		});
    }

	/**
	 * Writes timestamp under both time keys plus the channel into the shared payParams map,
	 * overwriting earlier values, then hands the map to Analytics.trackPurchase.
	 */
	final void attachPresenter(){

        payParams.put("time", String.valueOf(timestamp));
        payParams.put("__ct__", String.valueOf(timestamp));
        payParams.put("purchase_channel", "aliPay");
        Analytics.trackPurchase(this, payParams);
    }


	public void setChargeCallback(ChargeUiCallback callbackWithPresenter){
		uiCallback = callbackWithPresenter;
	}

	@Override
	public Presenter createPresenter() {
		return new ChargePresenter(getApplicationContext(), this);
	}

	@Override
	public void setProducts(List<Product> products, String promoCode) {
		this.promoCode = promoCode;
		this.products.clear();
		this.products.addAll(products);
		productAdapter.notifyDataSetChanged();
	}

	@Override
	public void setUiCallback(Object callback) {
		setChargeCallback((ChargeUiCallback)callback);
	}

    /**
     * Built on the thread that creates the activity, so posted messages are handled there; the
     * callback returns true for each message without reading it.
     */
    final Handler handler = new Handler(new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });



    /**
     * 支付宝支付业务
     */
    @Override
	public void chargeWithAliplay(final String charge) {
    	
    	RequestSigner.log(charge);
    	
        // The worker thread only wraps charge in a Message and sends it to handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
				Message msg = new Message();
				msg.obj = charge;
				handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
