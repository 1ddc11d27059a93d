/*
 * Declares the five category searches a sub-search screen can ask for; each takes a keyword and
 * whether to fetch the next page instead of starting over.
 */
package com.telronix.android.modules.search.subssearch.presenler;

import android.content.Context;

public interface ISubSearchPresenter {

    void searchAuthor(Context mContext, String keyWord, boolean isPageable);

    void searchGuide(Context mContext, String keyWord, boolean isPageable);

    void searchPerson(Context mContext, String keyWord, boolean isPageable);

    void searchScenic(Context mContext, String keyWord, boolean isPageable);

    void searchVoice(Context mContext, String keyWord, boolean isPageable);
}
