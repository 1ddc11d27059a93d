/*
 * Holds ClusterVoice items in a list that starts empty, with no count field.
 */
package com.telronix.android.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class ClusterVoiceList {
    @Expose
    public List<ClusterVoice> items = new ArrayList<>();

}
