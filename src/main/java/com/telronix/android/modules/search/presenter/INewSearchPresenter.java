/*
 * Actions a search screen asks for. Results come back through the view, not through return values.
 */
package com.telronix.android.modules.search.presenter;

import android.content.Context;

public interface INewSearchPresenter {

    public void search(Context mContext, String keyWord);

    public void getHotSearch(Context mContext);

    public void getSuggest(String tag, Context mContext, String keyWord);

}
