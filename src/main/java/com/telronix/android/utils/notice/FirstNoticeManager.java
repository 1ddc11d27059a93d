/*
 * Keeps a list of notice records (id, type, time) in memory and mirrors it to preferences as Gson
 * JSON. init must run first to load the stored list, and add, delete and clear then change the
 * list and save it at once. getglobalid and getlocalid read type 1 and type 2 records and drop
 * those older than seven days, but only in memory, so that pruning is stored at the next save. The
 * list is a static field reached through one shared instance.
 */
package com.telronix.android.utils.notice;

import android.content.Context;

import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstNoticeManager {

    /**
     * Created eagerly; the private constructor stops other instances from being made.
     */
    public static FirstNoticeManager ourInstance = new FirstNoticeManager();

    private final static String OFFLINE_MANAGER = "OFFLINE_FIRSTNOTICE";

    /**
     * getall returns this live list, so callers see later changes until init swaps in a newly
     * parsed list.
     */
    private static List<FirstNotice> offlines = new ArrayList<FirstNotice>();
    private FirstNoticeManager() {
    }

    public void init(Context mContext) {

        // The current list is emptied first, so a missing or empty stored value leaves no records.
        offlines.clear();
        String content = PreferencesUtils.getString(mContext, OFFLINE_MANAGER, OFFLINE_MANAGER);

        if (!StringUtils.isEmptyOrNull(content)) {
            // Stored JSON is read through the FirstNoticeList wrapper, which matches the items
            // shape that save writes.
            FirstNoticeList offlineList = new Gson().fromJson(content, FirstNoticeList.class);
            offlines = offlineList.items;
        }
    }

    public List<FirstNotice> getall() {
        return offlines;
    }

    public void clear(Context mContext) {
        offlines.clear();
        save(mContext);
    }

    /**
     * groupPosition must be non-negative and refer to the order returned by getall. An index at or
     * past the end is ignored and nothing is saved.
     */
    public void delete(Context mContext, int groupPosition) {

        if (groupPosition < offlines.size()) {
            offlines.remove(groupPosition);
            save(mContext);
        }
    }

    /**
     * Each new record is appended, so getLastDatatime reads the time of the most recently added
     * one.
     */
    public void add(Context mContext, String id, int type, long time) {
        FirstNotice aFirstNotice = new FirstNotice();
        aFirstNotice.id = id;
        aFirstNotice.type = type;
        aFirstNotice.time = time;

        offlines.add(aFirstNotice);
        save(mContext);
    }


    public class FirstNoticeList {

        public List<FirstNotice> items = new ArrayList<FirstNotice>();
    }

    public class FirstNotice {
        public String id = "";
        public int type = 1;//1全局 2本地
        public long time = 0;
    }

    /**
     * Rewrites the whole list on every call, wrapped so the stored JSON holds one items array.
     */
    private void save(Context mContext) {
        FirstNoticeList offlineList = new FirstNoticeList();

        offlineList.items = offlines;

        String json = new Gson().toJson(offlineList);
        PreferencesUtils.putString(mContext, OFFLINE_MANAGER, OFFLINE_MANAGER,
                json);
    }

    /**
     * One day in milliseconds; record times are compared with System.currentTimeMillis, so they
     * are expected in epoch milliseconds.
     */
    private final static long DATE_TO_MS = 86400L * 1000L;


    /**
     * Walks from the end, so the latest type 1 record no more than seven days old wins, and
     * removals do not shift indexes still to be visited. Example: for [A type 1 at 8 days old, B
     * type 1 at 1 day old], B is returned at once and A is left untouched. If B were also stale,
     * both would be removed and "" returned.
     */
    public String getglobalid(){

        long nowTime = System.currentTimeMillis();
        for(int i = offlines.size() - 1; i >= 0; i--){

            if(offlines.get(i).type == 1) {
                if(nowTime - offlines.get(i).time <= 7 * DATE_TO_MS){
                    return offlines.get(i).id;
                }else{
                    offlines.remove(i);
                }
            }
        }
        return "";
    }

    /**
     * Joins the ids of every type 2 record no more than seven days old with commas, in list order,
     * and removes stale records as it goes; i-- re-checks the slot a removal shifted into.
     * Example: for [X fresh, Y 8 days old, Z fresh], all type 2, the result is "X,Z" and Y is
     * dropped from the list.
     */
    public String getlocalid(){

        String temp = "";
        long nowTime = System.currentTimeMillis();

        for(int i = 0; i < offlines.size(); i++){

            if(offlines.get(i).type == 2) {
                if(nowTime - offlines.get(i).time > 7 * DATE_TO_MS){
                    offlines.remove(i);
                    i--;
                }else{
                    if(temp.length() > 0){
                        temp += "," + offlines.get(i).id;
                    }else{
                        temp += offlines.get(i).id;
                    }
                }
            }
        }

        return temp;
    }

    /**
     * Returns the time of the last record whatever its type, or 0 when the list is empty or null.
     */
    public Long getLastDatatime(){

        Long temp = 0L;
        if(offlines == null){
            return temp;
        }
        if(offlines.size() > 0){
            temp = offlines.get(offlines.size() - 1).time;
        }
        return temp;
    }
}
