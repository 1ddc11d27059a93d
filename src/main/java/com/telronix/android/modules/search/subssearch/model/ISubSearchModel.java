/*
 * One paged search per result category. Each takes a keyword and a page index and reports through
 * OnSubSearchListener, so a caller can switch categories without changing how it receives results.
 */
package com.telronix.android.modules.search.subssearch.model;

import android.content.Context;

import com.telronix.android.modules.search.subssearch.listanter.OnSubSearchListener;

public interface ISubSearchModel {

    public void searchAuthor(Context mContext, String keyWord, int index, OnSubSearchListener onSubSearchListener);

    public void searchPerson(Context mContext, String keyWord, int index, OnSubSearchListener onSubSearchListener);

    public void searchScenic(Context mContext, String keyWord, int index, OnSubSearchListener onSubSearchListener);

    public void searchGuide(Context mContext, String keyWord, int index, OnSubSearchListener onSubSearchListener);

    public void searchVoice(Context mContext, String keyWord, int index, OnSubSearchListener onSubSearchListener);
}
