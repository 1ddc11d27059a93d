package com.telronix.android.entity.checkout;

import com.telronix.android.entity.Cover;
import com.telronix.android.entity.User;
import com.telronix.android.entity.base.BaseModel;
import com.telronix.android.utils.CommUtil;

/**
 * One checkout record that links sender, receiver, user, cover, receipt and amount. Only user is
 * created eagerly, so to, from, cover, receipt and amount can be null on a new instance. The
 * private string fields are read through getters that pass them through CommUtil.GetEmptyString.
 * discount and is_free come back as stored, with defaults 0.0 and false.
 */
public class CheckoutModel extends BaseModel {
    public User user = new User();
    public CheckoutToModel to;
    public CheckoutFromModel from;
    private double discount;
    private boolean is_free ;
    private String user_id;
    private String title;
    private String description;
    private String voice_id;
    public Cover cover;
    /**
     * Compare this with the CheckoutType constants; CheckoutType.isIncome sorts it into income or
     * spending.
     */
    public int type;
    public ReceiptModel receipt;
    public CheckoutAmountModel amount;

    public double getDiscount() {
        return discount;
    }

    public boolean getIs_free() {
        return is_free;
    }

    public String getUser_id() {
        return CommUtil.GetEmptyString(this.user_id);
    }

    public String getTitle() {
        return CommUtil.GetEmptyString(this.title);
    }

    public String getDescription() {
        return CommUtil.GetEmptyString(this.description);
    }

    public String getVoice_id() {
        return CommUtil.GetEmptyString(this.voice_id);
    }
}
