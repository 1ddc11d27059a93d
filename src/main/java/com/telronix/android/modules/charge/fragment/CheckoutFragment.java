/*
 * Shows a paged list of checkout records, with a header that holds income and cost totals. The
 * list and header are built once the activity exists, and each resume asks the callback for the
 * current page. The presenter from setPresenter is given this fragment as its UI. showTotal fills
 * the header texts, and requestFinished shows the header only when the shared data list holds
 * rows.
 */
package com.telronix.android.modules.charge.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telronix.android.R;
import com.telronix.android.base.fragment.BaseListFragment;
import com.beldania.android.mvp.Presenter;
import com.telronix.android.entity.User;
import com.telronix.android.entity.checkout.CheckoutModel;
import com.telronix.android.modules.charge.adapter.CheckoutAdapter;
import com.telronix.android.mvp.presenter.CheckoutPresenter;
import com.telronix.android.mvp.ui.CheckoutUi;
import com.telronix.android.mvp.ui.callback.CheckoutUiCallback;
import com.telronix.android.utils.AccountUtils;

public class CheckoutFragment extends BaseListFragment<CheckoutModel> implements CheckoutUi{

    /**
     * Supplied through setUiCallback. requestData calls it, so it must be set before the first
     * onResume.
     */
    private CheckoutUiCallback mCallback;
    private View header;
    private TextView tvMoneyIn;
    private TextView tvMoneyOut;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    public void initViews() {
        super.initViews();
        setEmptyIcon(R.drawable.empty_checkout);
        setEmptyMessage(R.string.empty_checkout);

        // Inflated with no parent and kept hidden until requestFinished finds data, so an empty
        // list shows only the empty icon and message.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_checkout_header, null);
        header.setVisibility(View.GONE);
        tvMoneyIn = (TextView) header.findViewById(R.id.tv_money_in);
        tvMoneyOut = (TextView) header.findViewById(R.id.tv_money_out);

        // Added before setAdapter is called, which older ListView versions require for header
        // views.
        mListView.addHeaderView(header);
        mListView.setDividerHeight(0);
        mListView.setSelector(R.drawable.transparent_bg);
        adapter = new CheckoutAdapter(getActivity(),data);
        setAdapter();
    }

    @Override
    public Presenter setPresenter() {
        return new CheckoutPresenter(getActivity(),this);
    }

    @Override
    public void setUiCallback(CheckoutUiCallback checkoutUiCallback) {
        mCallback = checkoutUiCallback;
    }

    @Override
    public void requestData() {
        super.requestData();
        mCallback.getCheckout(pageindex);
    }

    @Override
    public void showTotal(User user) {
        // getString needs the fragment attached to its activity, so totals that arrive after
        // detach are dropped.
        if(isAdded()){
            tvMoneyIn.setText(String.format(getString(R.string.checkout_type_in_format), AccountUtils.showMoney(user.income)));
            tvMoneyOut.setText(String.format(getString(R.string.checkout_type_out_format), AccountUtils.showMoney(user.cost)));
        }
    }

    @Override
    public void requestFinished() {
        super.requestFinished();
        // Runs after the base class finishes the request, so data already reflects the loaded page
        // and decides whether the totals header is visible.
        if(data.isEmpty()){
            header.setVisibility(View.GONE);
        }else{
            header.setVisibility(View.VISIBLE);
        }
    }
}
