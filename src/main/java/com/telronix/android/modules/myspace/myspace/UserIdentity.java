package com.telronix.android.modules.myspace.myspace;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's two identities and their review states: 0 not applied, 1 granted, 2
 * waiting for review.
 */
public class UserIdentity {
    @SerializedName("creator_state")
    private int creatorState;
    @SerializedName("creative_state")
    private int creativeState;

    public int getCreatorState() {
        return creatorState;
    }

    public void setCreatorState(int creatorState) {
        this.creatorState = creatorState;
    }

    public int getCreativeState() {
        return creativeState;
    }

    public void setCreativeState(int creativeState) {
        this.creativeState = creativeState;
    }
}
