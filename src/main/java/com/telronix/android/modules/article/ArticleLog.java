/*
 * Carries an entry type and the id that goes with that entry as a Parcelable, so it can be put
 * into an Intent or Bundle. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.telronix.android.modules.article;

import android.os.Parcel;
import android.os.Parcelable;

//记录入口的位置
public class ArticleLog implements Parcelable {

    public ArticleLog() {
    }

    private int type;//入口的类型
    private String LogFromId;//入口对应的id

    /**
     * Sets both fields in one step.
     */
    public static ArticleLog newInsatance(int type, String logFromId) {
        ArticleLog articleLog = new ArticleLog();
        articleLog.setLogFromId(logFromId);
        articleLog.setType(type);
        return articleLog;
    }

    /**
     * Reads the int and then the string, the order writeToParcel writes them; changing one order
     * without the other mixes up the values.
     */
    protected ArticleLog(Parcel in) {
        type = in.readInt();
        LogFromId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(LogFromId);
    }

    /**
     * Android looks up this static CREATOR to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<ArticleLog> CREATOR = new Creator<ArticleLog>() {
        @Override
        public ArticleLog createFromParcel(Parcel in) {
            return new ArticleLog(in);
        }

        @Override
        public ArticleLog[] newArray(int size) {
            return new ArticleLog[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLogFromId() {
        return LogFromId;
    }

    public void setLogFromId(String logFromId) {
        LogFromId = logFromId;
    }
}
