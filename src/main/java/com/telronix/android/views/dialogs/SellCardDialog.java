/*
 * Lets the user choose how many copies of a card to sell, then submits the sale. setCard must run
 * first: it resets the count to 1, shows the unit price and total, and sets the plus and minus
 * buttons for the card's stock. onClick keeps the count between 1 and the card's num and
 * recomputes the total as the count times the card's seconds. sell sends a PUT request; on success
 * it posts a CardNumEvent, closes the dialog, tells the listener and credits the account.
 */
package com.telronix.android.views.dialogs;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telronix.android.R;
import com.telronix.android.entity.Card;
import com.telronix.android.utils.AccountUtils;
import com.telronix.android.utils.ApiBuilderNew;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.event.CardNumEvent;
import com.telronix.android.utils.http.BaseResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.telronix.android.views.dialogs.base.BaseDialog;
import com.telronix.android.views.dialogs.base.FishDialog;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SellCardDialog extends BaseDialog implements View.OnClickListener {
    private Card mCard;
    /**
     * Number of cards selected; onClick keeps it within 1 to mCard.num and setCard resets it to 1.
     */
    private int mCurrentNum = 1;

    private Activity mActivity;
    /**
     * Public flag set to true once a sale is sent; nothing in this class resets it.
     */
    public boolean isInvokListener = false;

    private TextView mUnitPriceTv;
    private TextView mAllTv;
    private ImageView mLess;
    private ImageView mAdd;
    private TextView mNumEdt;
    private Button mSellBtn;

    public SellCardDialog(Activity c) {
        mActivity = c;

        dialog = new FishDialog(c);
        dialog.removeAllViews();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_l_sell_card, null);
        mUnitPriceTv = ButterKnife.findById(view, R.id.dialog_sell_card_unit_price_num);
        mAllTv = ButterKnife.findById(view, R.id.dialog_sell_card_all);
        mLess = ButterKnife.findById(view, R.id.dialog_sell_card_num_less);
        mLess.setOnClickListener(this);
        mAdd = ButterKnife.findById(view, R.id.dialog_sell_card_num_add);
        mAdd.setOnClickListener(this);
        mNumEdt = ButterKnife.findById(view, R.id.dialog_sell_card_num_edt);
        mSellBtn = ButterKnife.findById(view, R.id.dialog_sell_card_sell_btn);
        mSellBtn.setOnClickListener(this);

        mNumEdt.setText(String.valueOf(mCurrentNum));
        dialog.setCancelable(true);
        dialog.addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == mLess) {
            if (mCurrentNum > 1) {
                mCurrentNum--;
                mNumEdt.setText(String.valueOf(mCurrentNum));

                // Example: with seconds 30, going from 3 down to 2 shows showMoney(60).
                mAllTv.setText(AccountUtils.showMoney(mCurrentNum * mCard.seconds));
                if (mCurrentNum == 1) {
                    setBtnEnable(mLess, false);
                }

                if (mCurrentNum < mCard.num) {
                    setBtnEnable(mAdd, true);
                }
            }
        } else if (v == mAdd) {
            if (mCard != null) {
                // Stops at the card's stock: with num 3 the count stays at 3 and the plus button
                // stays disabled.
                if (mCurrentNum + 1 > mCard.num) {
                    return;
                }
                mCurrentNum++;
                mNumEdt.setText(String.valueOf(mCurrentNum));

                mAllTv.setText(AccountUtils.showMoney(mCurrentNum * mCard.seconds));
                if (mCurrentNum == mCard.num) {
                    setBtnEnable(mAdd, false);
                }

                if (mCurrentNum > 1) {
                    setBtnEnable(mLess, true);
                }
            }
        } else if (v == mSellBtn) {
            // Disabled until the request answers, so repeated taps can't send the same sale twice;
            // both callbacks turn it back on.
            mSellBtn.setEnabled(false);
            sell();
        }

    }

    /**
     * Enabled buttons get alpha 0.6 and disabled ones 0.4, so the state is also visible.
     */
    protected void setBtnEnable(ImageView b, boolean b1) {
        b.setEnabled(b1);
        if (b1) {
            b.setAlpha(0.6f);
        } else {
            b.setAlpha(0.4f);
        }
    }

    public void setCard(Card card) {
        if (card == null) {
            return;
        }
        mCard = card;
        mCurrentNum = 1;
        setBtnEnable(mLess, false);
        // A num of 0 or less matches neither branch and leaves the plus button's state as it was.
        if (mCard.num == 1) {
            setBtnEnable(mAdd, false);
        } else if (mCard.num > 1) {
            setBtnEnable(mAdd, true);
        }
        mNumEdt.setText(String.valueOf(1));

        // The count is 1 here, so the total equals the unit price.
        String s = AccountUtils.showMoney(mCard.seconds);
        mUnitPriceTv.setText(s);
        mAllTv.setText(s);
    }

    /**
     * 出售卡片
     */
    private void sell() {
        isInvokListener = true;

        String url = ApiBuilderNew.getApiSellCard();
        RequestParams params = new RequestParams();

        // Count and total are read from the views at send time. The callback uses these captured
        // values rather than the fields, which can change while the request is out.
        final String num = mNumEdt.getText().toString();
        final String total = mAllTv.getText().toString();
        params.put("number", num);
        // user_id is sent only when a user is logged in.
        if (LoginManager.getUser() != null) {
            params.put("user_id", LoginManager.getUser().get_id());
        }
        params.put("card_id", mCard.get_id());

        Log.v("=====sell", " 出售卡片");

        Map<String, String> map = new HashMap<String, String>();
        map.put("sell_amount", num);
        // Both analytics values hold the sold amount of seconds; for example, 2 cards of 30 give
        // 60.
        map.put("__ct__", String.valueOf(mCurrentNum * mCard.seconds));
        map.put("time_total", String.valueOf(mCurrentNum * mCard.seconds));
        UMengLogUtil.sellCard(mActivity, map);

        FHttpClient.put(mActivity, url, params, new BaseResponseHandler() {
            @Override
            public void onSuccess(String result) {
                mSellBtn.setEnabled(true);
                // Listeners on the EventBus receive the card id and the number sold.
                updateCardPackage(mCard.get_id(), Integer.valueOf(num));
                cancel();

                if (onDialogListener != null) {
                    onDialogListener.onCancel();
                }

                // Restores the sent count before crediting, so the added money matches what was
                // sold even if the buttons were tapped during the request.
                mCurrentNum = Integer.valueOf(num);
                refreshMondy();

                // total holds the amount shown when the sale was sent, so the toast reports that amount.
                Toast.makeText(mActivity, mActivity.getString(R.string.get_money, total), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                mSellBtn.setEnabled(true);
            }
        });
    }

    private void refreshMondy() {
        // Adds the count times seconds to the account balance through LoginManager.
        LoginManager.addMondy(mCurrentNum * mCard.seconds, mActivity);
    }

    private void updateCardPackage(String id, int sellCardNum) {
        EventBus.getDefault().post(new CardNumEvent(id, sellCardNum));
    }
}
