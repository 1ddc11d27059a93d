/*
 * Holds a list of SearchSuggest items behind a getter and setter. It has a public no-argument
 * constructor and the Parcelable members, including a CREATOR.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchSuggestList implements Parcelable {
    /**
     * There is no initializer, so getItems returns null until a list is assigned.
     */
    private List<SearchSuggest> items;

    public SearchSuggestList(){

    }

    protected SearchSuggestList(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SearchSuggestList> CREATOR = new Creator<SearchSuggestList>() {
        @Override
        public SearchSuggestList createFromParcel(Parcel in) {
            return new SearchSuggestList(in);
        }

        @Override
        public SearchSuggestList[] newArray(int size) {
            return new SearchSuggestList[size];
        }
    };

    public List<SearchSuggest> getItems() {
        return items;
    }

    public void setItems(List<SearchSuggest> items) {
        this.items = items;
    }
}
