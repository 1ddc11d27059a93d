package com.telronix.android.entity;

import android.app.Activity;

import com.telronix.android.R;

/**
 * The placeholder row "my space" shows instead of a list while the user lacks an identity. type
 * 0 is the creator (voice) identity, 1 the creative one; state is that identity's review state:
 * 0 not applied, 1 granted, 2 waiting for review.
 */
public class UserUgcData {
    private int type;
    private int state;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The line shown for the state: the identity to apply for, or that the application is under
     * review; "" for any other state.
     */
    public String getStateDesc(Activity activity) {
        switch (state) {
            case 0:
                return activity.getString(type == 0 ? R.string.creator_identity : R.string.creative_identity);
            case 2:
                return activity.getString(R.string.ugc_state_reviewing);
            default:
                return "";
        }
    }
}
