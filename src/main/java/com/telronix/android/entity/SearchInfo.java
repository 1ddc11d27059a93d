/*
 * Groups the results of one search: a global total plus separate lists of articles, authors, cloud
 * guides, figures and scenic spots. Gson fills it through the @Expose fields. For Parcelable
 * transport, each list is written with writeParcelable. Any of the five lists may be null;
 * writeParcelable records that, and readParcelable returns null for it.
 */
package com.telronix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class SearchInfo implements Parcelable {

    /**
     * global_total is stored on its own and is not computed from the sizes of the five lists.
     */
    @Expose
    private int global_total;

    public int getGlobal_total() {
        return global_total;
    }

    public void setGlobal_total(int global_total) {
        this.global_total = global_total;
    }

    @Expose
    private VoiceList articles;

    @Expose
    private UserList authors;

    @Expose
    private GuidePackagesList cloudguides;

    @Expose
    private PersonList figures;

    @Expose
    private ScenicList scenics;


    /**
     * Reads in the same order writeToParcel writes. Each readParcelable gets the class loader of
     * the expected list type, so the class name stored in the Parcel can be resolved.
     */
    protected SearchInfo(Parcel in) {
        global_total = in.readInt();
        articles = in.readParcelable(VoiceList.class.getClassLoader());
        authors = in.readParcelable(UserList.class.getClassLoader());
        cloudguides = in.readParcelable(GuidePackagesList.class.getClassLoader());
        figures = in.readParcelable(PersonList.class.getClassLoader());
        scenics = in.readParcelable(ScenicList.class.getClassLoader());
    }

    public VoiceList getArticles() {
        return articles;
    }

    public UserList getAuthors() {
        return authors;
    }

    public GuidePackagesList getCloudguides() {
        return cloudguides;
    }

    public PersonList getFigures() {
        return figures;
    }

    public ScenicList getScenics() {
        return scenics;
    }

    public void setArticles(VoiceList articles) {
        this.articles = articles;
    }

    public void setAuthors(UserList authors) {
        this.authors = authors;
    }

    public void setCloudguides(GuidePackagesList cloudguides) {
        this.cloudguides = cloudguides;
    }

    public void setFigures(PersonList figures) {
        this.figures = figures;
    }

    public void setScenics(ScenicList scenics) {
        this.scenics = scenics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The total must go first because the constructor reads it first. After it, the five lists
        // follow in one fixed order.
        dest.writeInt(global_total);
        dest.writeParcelable(articles, flags);
        dest.writeParcelable(authors, flags);
        dest.writeParcelable(cloudguides, flags);
        dest.writeParcelable(figures, flags);
        dest.writeParcelable(scenics, flags);
    }

    public static final Creator<SearchInfo> CREATOR = new Creator<SearchInfo>() {
        @Override
        public SearchInfo createFromParcel(Parcel in) {
            return new SearchInfo(in);
        }

        @Override
        public SearchInfo[] newArray(int size) {
            return new SearchInfo[size];
        }
    };
}
