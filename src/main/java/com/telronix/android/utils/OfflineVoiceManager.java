/*
 * Keeps two static lists of DownVoice records, one for plain voices and one for guide voices. Each
 * list is stored as Gson JSON in preferences under a user id that the caller passes in. init
 * reloads both lists and drops any record whose file is missing at FileUtils.getOfflineFilePath.
 * The add methods insert a record or replace a matching one, then rewrite the list under that
 * record's userid.
 */
package com.telronix.android.utils;

import android.content.Context;

import com.telronix.android.entity.DownVoice;
import com.telronix.android.entity.OfflineVoiceList;
import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 离线声音管理
 */
public class OfflineVoiceManager {
    private static final String OFFLINE_MANAGER_VOICE = "OFFLINE_MANAGER_VOICE";
    private static final String OFFLINE_GUIDE_VOICE = "OFFLINE_GUIDE_VOICE";
    private static OfflineVoiceManager ourInstance = new OfflineVoiceManager();
    private static ArrayList<DownVoice> offlinesvoice = new ArrayList<DownVoice>();
    private static ArrayList<DownVoice> offlinesguidevoice = new ArrayList<DownVoice>();

    public static OfflineVoiceManager getInstance() {
        return ourInstance;
    }

    private OfflineVoiceManager() {
    }

    /**
     * Both lists are cleared first, so an empty stored string for a user leaves the matching list
     * empty.
     */
    public void init(Context context, String userid) {
        offlinesvoice.clear();
        offlinesguidevoice.clear();
        String json = PreferencesUtils.getString(context, OFFLINE_MANAGER_VOICE,userid);
        if (!json.isEmpty()) {
            OfflineVoiceList offlineList = new Gson().fromJson(json, OfflineVoiceList.class);
            if (offlineList.items != null) {
                offlinesvoice.addAll(offlineList.items);
            }
        }
        String json1 = PreferencesUtils.getString(context, OFFLINE_GUIDE_VOICE, userid);
        if (!json1.isEmpty()) {
            OfflineVoiceList mGuideVoicesList = new Gson().fromJson(json1, OfflineVoiceList.class);
            if (mGuideVoicesList.items != null) {
                offlinesguidevoice.addAll(mGuideVoicesList.items);
            }
        }
        boolean delete = false;
        // Records whose audio file no longer exists are pruned. i-- keeps the index on the element
        // that shifted into the removed slot.
        for (int i = 0; i < offlinesvoice.size(); i++) {
            String savePath = FileUtils.getOfflineFilePath(offlinesvoice.get(i)._id);
            File temp = new File(savePath);
            if (!temp.exists()) {
                offlinesvoice.remove(i);
                delete = true;
                i--;
            }
        }
        // Preferences are rewritten only when something was pruned.
        if (delete) {
            saveoffline(context, userid);
        }
        boolean deleteguide = false;
        for (int i = 0; i < offlinesguidevoice.size(); i++) {
            String savePath = FileUtils.getOfflineFilePath(offlinesguidevoice.get(i)._id);
            File temp = new File(savePath);
            if (!temp.exists()) {
                offlinesguidevoice.remove(i);
                deleteguide = true;
                i--;
            }
        }
        if (deleteguide) {
            saveofflineguide(context, userid);
        }
    }

    /**
     * 获取全部
     */
    public List<DownVoice> getOfflinvoice() {
        // Returns the live list, not a copy.
        return offlinesvoice;
    }

    public List<DownVoice> getOfflineguidevoice() {
        return offlinesguidevoice;
    }


    /**
     * 清空全部
     */
    public void clearoffine(Context context, String userid) {
        // Empties the list and persists it; the files on disk are not touched.
        offlinesvoice.clear();
        saveoffline(context, userid);
    }

    /**
     * 清空全部
     */
    public void clearoffineGuide(Context context, String userid) {
        offlinesguidevoice.clear();
        saveofflineguide(context, userid);
    }

    public void addoffline(Context context, DownVoice avoice) {
        for (int i = 0; i < offlinesvoice.size(); i++) {
            // A record matches only when from, _id and userid all match. A match is replaced in
            // place, keeping its position, and anything else is appended.
            if (offlinesvoice.get(i).from == avoice.from && offlinesvoice.get(i)._id.equals(avoice._id) && offlinesvoice.get(i).userid.equals(avoice.userid)) {
                offlinesvoice.set(i, avoice);
                // Saves under the record's userid, which need not be the id passed to init.
                saveoffline(context, avoice.userid);
                return;
            }
        }
        offlinesvoice.add(avoice);
        saveoffline(context, avoice.userid);
    }

    public void addofflineguide(Context context, DownVoice avoice) {
        for (int i = 0; i < offlinesguidevoice.size(); i++) {
            if (offlinesguidevoice.get(i).from == avoice.from && offlinesguidevoice.get(i)._id.equals(avoice._id) && offlinesguidevoice.get(i).userid.equals(avoice.userid)) {
                offlinesguidevoice.set(i, avoice);
                saveofflineguide(context, avoice.userid);
                return;
            }
        }
        offlinesguidevoice.add(avoice);
        saveofflineguide(context, avoice.userid);
    }


    /**
     * Writes the whole list under the given userid, whatever userid each record holds.
     */
    private void saveoffline(Context context, String userid) {
        OfflineVoiceList offlineList = new OfflineVoiceList();
        offlineList.items = offlinesvoice;
        String json = new Gson().toJson(offlineList);
        PreferencesUtils.putString(context, OFFLINE_MANAGER_VOICE,userid, json);

    }

    private void saveofflineguide(Context context, String userid) {
        OfflineVoiceList offlineList = new OfflineVoiceList();
        offlineList.items = offlinesguidevoice;
        String json = new Gson().toJson(offlineList);
        PreferencesUtils.putString(context, OFFLINE_GUIDE_VOICE, userid, json);

    }

}
