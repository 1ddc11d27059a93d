/*
 * Keeps two in-memory lists in static fields: single downloaded voices grouped by scenic area
 * (Offline entries) and downloaded guide packages (GuideVoices). Each list is stored as Gson JSON
 * in preferences under the logged-in user's id. init reloads both lists, and each mutating method
 * rewrites the list it changed through save or savepackage. When voices or packages are removed,
 * an audio file is deleted only if the other list holds no voice with the same id, so the two
 * lists share the files on disk. Per-voice status numbers in a package roll up into that package's
 * mdownstatus.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.util.Log;

import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.GuideVoicesList;
import com.telronix.android.entity.Offline;
import com.telronix.android.entity.OfflineList;
import com.telronix.android.entity.Voice;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 离线声音管理
 */
public class OfflineManager {
    private static final String TAG = "OfflineManager";
    private static final String OFFLINE_MANAGER = "OFFLINE_MANAGER";
    private static final String OFFLINE_GUIDE_PACKAGE = "OFFLINE_GUIDE_PACKAGE";
    private static final String DEFAULT_SCENIC_ID = "DEFAULT_SCENIC_ID";
    /**
     * Static and shared by every caller; getAll hands out this same list, so changes callers make
     * to it are what the next save writes.
     */
    private static ArrayList<Offline> offlines = new ArrayList<>();
    /**
     * Eagerly created singleton; all state lives in the static lists, not in the instance.
     */
    private static OfflineManager ourInstance = new OfflineManager();
    private static ArrayList<GuideVoices> mGuideVoices = new ArrayList<GuideVoices>();

    public static OfflineManager getInstance() {
        return ourInstance;
    }

    private OfflineManager() {
    }

    /**
     * Both lists are cleared first, so a logged-out state leaves them empty. Stored JSON is read
     * only when a user is logged in and present, and an empty stored string leaves the list empty.
     */
    public void init(Context context) {
        offlines.clear();
        mGuideVoices.clear();
        if (LoginManager.isLogin() && LoginManager.getUser() != null) {
            String json = PreferencesUtils.getString(context, OFFLINE_MANAGER, LoginManager.getUser().get_id());
            if (!json.isEmpty()) {
                OfflineList offlineList = new Gson().fromJson(json, OfflineList.class);
                if (offlineList.items != null) {
                    offlines.addAll(offlineList.items);
                }
            }
            String json1 = PreferencesUtils.getString(context, OFFLINE_GUIDE_PACKAGE, LoginManager.getUser().get_id());
            if (!json1.isEmpty()) {
                GuideVoicesList mGuideVoicesList = new Gson().fromJson(json1, GuideVoicesList.class);
                if (mGuideVoicesList.items != null) {
                    mGuideVoices.addAll(mGuideVoicesList.items);
                }
            }
        }
    }

    /**
     * 获取全部
     */
    public List<Offline> getAll() {
        // Returns the live list, not a copy.
        return offlines;
    }

    /**
     * 清空全部
     */
    public void clear(Context context) {
        // Drops every group from the list and persists it; no audio files are deleted here.
        offlines.clear();
        save(context);
    }

    /**
     * 删除一个景区语音
     */
    public void delete(Context context, int groupPosition) {
        // Only the upper bound is checked. An out-of-range position does nothing and saves
        // nothing.
        if (groupPosition < offlines.size()) {
            offlines.remove(groupPosition);
            save(context);
        }
    }

    /**
     * 删除单个语音
     */
    public void delete(Context context, int groupPosition, int childPosition) {
        Log.i(TAG, String.format("delete:gP%s,cP%s", groupPosition, childPosition));
        if (groupPosition < offlines.size()) {
            // A group with a single item is removed whole, whatever childPosition is. Otherwise
            // the child is removed only if its index is in range, and total is kept equal to the
            // new item count (3 items, remove one, total 2).
            int itemSize = offlines.get(groupPosition).items.size();

            // 该组只有一个
            if (itemSize == 1) {
                offlines.remove(groupPosition);
            } else {
                if (childPosition < itemSize) {
                    offlines.get(groupPosition).items.remove(childPosition);
                    offlines.get(groupPosition).total = itemSize - 1;
                }
            }
            // Saves whenever the group index is valid, even if no child was removed.
            save(context);
        }
    }

    /**
     * 删除多个组 包含语音
     */
    public void delete(Context context, List<Offline> list) {

        // The passed list is read as a parallel copy of offlines carrying mdelete flags; index i
        // and j address the same group and voice in both lists. The first pass copies the flags
        // and deletes files, and the second pass removes flagged entries.
        if (list.size() <= offlines.size()) { // 数据合法
            for (int i = 0; i < list.size(); i++) { // 遍历组
                for (int j = 0; j < list.get(i).items.size(); j++) { // 遍历子 声音
                    if (list.get(i).items.size() <= offlines.get(i).items.size()
                            && list.get(i).items.get(j).mdelete) { // 数据合法
                        offlines.get(i).items.get(j).mdelete = true;
                        String tempid = offlines.get(i).items.get(j).getId();
                        // getGuideVoicesbyid is true only when no package holds this id, so a file
                        // still used by a package stays on disk.
                        if (getGuideVoicesbyid(tempid)) {
                            String savePath = FileUtils.getOfflineFilePath(tempid);
                            File files = new File(savePath);
                            if (files.exists()) {
                                files.delete();
                            }
                        }
                    }
                }
            }
        }
        // 开始删除
        for (int i = 0; i < offlines.size(); i++) { // 遍历组
            for (int j = 0; j < offlines.get(i).items.size(); j++) { // 遍历子
                if (offlines.get(i).items.get(j).mdelete) {
                    offlines.get(i).items.remove(j);
                    j--;
                }
            }
            // total is resynced to the remaining count, and a group left empty is dropped, with
            // i-- for the same index shift.
            offlines.get(i).total = offlines.get(i).items.size();
            if (offlines.get(i).items.size() == 0) {
                offlines.remove(i);
                i--;
            }
        }
        save(context);
    }


    /**
     * Returns true only when the id appears in no package, either in its items or in any
     * group_items list. A null group_items, or a null items list inside it, is skipped.
     */
    private static boolean getGuideVoicesbyid(String id) {
        for (int m = 0; m < mGuideVoices.size(); m++) {
            for (int n = 0; n < mGuideVoices.get(m).items.size(); n++) {
                if (mGuideVoices.get(m).items.get(n).getId().equals(id)) {
                    return false;
                }
            }
            for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                    if (mGuideVoices.get(m).group_items.get(i).items.get(j).getId().equals(id)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 添加一个音频
     */
    public void add(Context context, Voice voice) {
        // A voice whose id is already in any group is ignored, and nothing is saved.
        if (!isContains(voice)) {
            Offline offline = findOffline(voice);
            if (offline == null) {
                offline = new Offline();
                // With no scenics, the new group keeps whatever scenic id Offline starts with.
                // Otherwise it takes the first scenic's own id or its parent's.
                if (!voice.scenics.isEmpty()) {
                    offline.setScenic(voice.scenics.get(0).getTitleOrParentTitle());
                    offline.setScenic_id(voice.scenics.get(0).getIdOrParentId());
                }
                // A new group with DEFAULT_SCENIC_ID goes to the end when other groups exist.
                // Every other new group goes to the front.
                if (offline.getScenic_id().equals(DEFAULT_SCENIC_ID) && offlines.size() > 0)
                    offlines.add(offlines.size(), offline);
                else
                    offlines.add(0, offline);
            }
            // The newest voice is placed first in its group, and total is kept equal to the item
            // count.
            offline.items.add(0, voice);
            offline.total = offline.items.size();
            save(context);
        }
    }

    /**
     * Matches on voice id across all groups, skipping null groups; returns false on an empty list.
     */
    public boolean isContains(Voice voice) {
        if (!offlines.isEmpty()) {
            for (Offline offline : offlines) {
                if (offline == null) continue;
                for (Voice v : offline.items) {
                    if (v.getId().equals(voice.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Finds the group for the voice's first scenic id (or its parent's), or DEFAULT_SCENIC_ID when
     * the voice has no scenics. Returns the first match, or null when none matches or the list is
     * empty.
     */
    private Offline findOffline(Voice voice) {
        Offline offline = null;
        if (!offlines.isEmpty()) {
            String scenidId = DEFAULT_SCENIC_ID;
            if (!voice.scenics.isEmpty()) {
                scenidId = voice.scenics.get(0).getIdOrParentId();
            }

            for (Offline o : offlines) {
                if (scenidId.equals(o.getScenic_id())) {
                    offline = o;
                    break;
                }
            }
        }

        return offline;
    }

    /**
     * 保存到SharedPreferences
     */
    private void save(Context context) {
        // Serializes the whole live list. With no user the write is skipped, so the change stays
        // in memory only until the next init.
        OfflineList offlineList = new OfflineList();
        offlineList.items = offlines;
        String json = new Gson().toJson(offlineList);
        if (LoginManager.getUser() != null) {
            PreferencesUtils.putString(context, OFFLINE_MANAGER, LoginManager.getUser().get_id(), json);
        }
    }


    /**
     * 获取全部套装语音
     */
    public List<GuideVoices> getAllPackage() {
        // Returns the live package list, not a copy.
        return mGuideVoices;
    }


    /**
     * 清空全部
     */
    public void clearpackage(Context context) {
        // Clears and persists the package list; no audio files are deleted here.
        mGuideVoices.clear();
        savepackage(context);
    }


    public void deletepackage(Context context, int groupPosition) {
        // Only the upper bound is checked; an out-of-range position does nothing and saves
        // nothing.
        if (groupPosition < mGuideVoices.size()) {
            mGuideVoices.remove(groupPosition);
            savepackage(context);
        }
    }

    public void add(Context context, GuideVoices aGuideVoice) {

        // A package with an existing id replaces the stored object at the same position, which
        // also replaces its status fields. An unknown id is appended at the end.
        for (int i = 0; i < mGuideVoices.size(); i++) {
            if (aGuideVoice.getId().equals(mGuideVoices.get(i).getId())) {
                mGuideVoices.remove(i);
                mGuideVoices.add(i, aGuideVoice);
                savepackage(context);
                return;
            }
        }
        mGuideVoices.add(aGuideVoice);
        savepackage(context);
    }

    /**
     * True when a package with this id is stored, whatever its download status.
     */
    public boolean IsDowning(Context context, GuideVoices aGuideVoice) {
        for (int i = 0; i < mGuideVoices.size(); i++) {
            if (aGuideVoice.getId().equals(mGuideVoices.get(i).getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets mfile on the first package with this id and saves. If no package matches, nothing is
     * saved.
     */
    public void ChangeStatus(Context context, String packageid, String voiceid, int astatus) {
        for (int m = 0; m < mGuideVoices.size(); m++) {
            if (packageid.equals(mGuideVoices.get(m).getId())) {
                mGuideVoices.get(m).mfile = true;
                savepackage(context);
                break;
            }
        }
    }

    /**
     * Gives status 3 to every voice with this id, in items and in group_items. It then counts
     * voices at status 1, at status 3 and at any other status. mdownstatus becomes 3 only when no
     * voice has another status. For example, with 4 voices at 1, 1, 3 and the target: the target
     * becomes 3, so other is 0, mdownstatus is 3, and the method returns 2. An unknown package
     * returns 0 without saving.
     */
    public int SetFailedStatus(Context context, String packageid, String voiceid, int astatus) {
        for (int m = 0; m < mGuideVoices.size(); m++) {
            if (packageid.equals(mGuideVoices.get(m).getId())) {
                int size = 0;
                int faile = 0;
                int other = 0;
                for (int i = 0; i < mGuideVoices.get(m).items.size(); i++) {
                    if (mGuideVoices.get(m).items.get(i).getId().equals(voiceid)) {
                        mGuideVoices.get(m).items.get(i).DownloadStatus = 3;
                    }
                    if (mGuideVoices.get(m).items.get(i).DownloadStatus == 1) {
                        size++;
                    } else if (mGuideVoices.get(m).items.get(i).DownloadStatus == 3) {
                        faile++;
                    } else {
                        other++;
                    }
                }

                for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                    for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                        if (mGuideVoices.get(m).group_items.get(i).items.get(j).getId().equals(voiceid)) {
                            mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus = 3;
                        }
                        if (mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus == 1) {
                            size++;
                        } else if (mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus == 3) {
                            faile++;
                        } else {
                            other++;
                        }
                    }
                }
                if (other == 0) {
                    mGuideVoices.get(m).mdownstatus = 3;
                }
                savepackage(context);
                return size;
            }
        }
        return 0;
    }

    /**
     * Works like SetFailedStatus but gives the target status 1. Once no voice has another status,
     * mdownstatus becomes 3 if any voice is at 3, and 1 otherwise. For example, with voices at 1,
     * 1 and the target: faile is 0, so mdownstatus is 1 and the method returns 3.
     */
    public int SetSuccessStatus(Context context, String packageid, String voiceid, int astatus) {
        for (int m = 0; m < mGuideVoices.size(); m++) {
            if (packageid.equals(mGuideVoices.get(m).getId())) {
                int size = 0;
                int faile = 0;
                int other = 0;
                for (int i = 0; i < mGuideVoices.get(m).items.size(); i++) {
                    if (mGuideVoices.get(m).items.get(i).getId().equals(voiceid)) {
                        mGuideVoices.get(m).items.get(i).DownloadStatus = 1;
                    }
                    if (mGuideVoices.get(m).items.get(i).DownloadStatus == 1) {
                        size++;
                    } else if (mGuideVoices.get(m).items.get(i).DownloadStatus == 3) {
                        faile++;
                    } else {
                        other++;
                    }
                }
                for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                    for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                        if (mGuideVoices.get(m).group_items.get(i).items.get(j).getId().equals(voiceid)) {
                            mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus = 1;
                        }
                        if (mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus == 1) {
                            size++;
                        } else if (mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus == 3) {
                            faile++;
                        } else {
                            other++;
                        }
                    }
                }
                if (other == 0) {
                    if (faile > 0) {
                        mGuideVoices.get(m).mdownstatus = 3;
                    } else {
                        mGuideVoices.get(m).mdownstatus = 1;
                    }
                }
                savepackage(context);
                return size;
            }
        }
        return 0;
    }

    /**
     * Returns -1 when no package has this id.
     */
    public int GetDownStatus(Context context, String packageid) {
        for (int i = 0; i < mGuideVoices.size(); i++) {
            if (packageid.equals(mGuideVoices.get(i).getId())) {
                return mGuideVoices.get(i).mdownstatus;
            }
        }
        return -1;
    }


    /**
     * Counts voices at status 1 in items and group_items without changing anything. An unknown
     * package also returns 0.
     */
    public int GetSuccess(Context context, String packageid) {
        for (int m = 0; m < mGuideVoices.size(); m++) {
            if (packageid.equals(mGuideVoices.get(m).getId())) {
                int size = 0;
                for (int i = 0; i < mGuideVoices.get(m).items.size(); i++) {
                    if (mGuideVoices.get(m).items.get(i).DownloadStatus == 1) {
                        size++;
                    }
                }

                for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                    for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                        if (mGuideVoices.get(m).group_items.get(i).items.get(j).DownloadStatus == 1) {
                            size++;
                        }
                    }
                }
                return size;
            }
        }
        return 0;
    }

    /**
     * 保存到SharedPreferences
     */
    private void savepackage(Context context) {
        // Serialized and stored like save, and likewise skipped when no user is logged in.
        GuideVoicesList offlineList = new GuideVoicesList();
        offlineList.items = mGuideVoices;
        String json = new Gson().toJson(offlineList);
        if (LoginManager.getUser() != null) {
            PreferencesUtils.putString(context, OFFLINE_GUIDE_PACKAGE, LoginManager.getUser().get_id(), json);
        }
    }

    /**
     * 删除多个组 包含语音
     */
    public void deletepackage(Context context, List<GuideVoices> list) {

        // Reads the list as a parallel copy of mGuideVoices, index for index. A flagged entry
        // marks the stored package and deletes its voices' files; removal happens in the second
        // pass.
        if (list.size() <= mGuideVoices.size()) { // 数据合法
            for (int i = 0; i < list.size(); i++) { // 遍历组
                if (list.get(i).mdelete) {
                    mGuideVoices.get(i).mdelete = true;

                    for (int j = 0; j < list.get(i).items.size(); j++) {
                        String voiceid = mGuideVoices.get(i).items.get(j).getId();
                        // getoffinebyid is true only when no single-voice group holds this id, so
                        // files still listed there are kept.
                        if (getoffinebyid(voiceid)) {
                            String savePath = FileUtils.getOfflineFilePath(voiceid);
                            File files = new File(savePath);
                            if (files.exists()) {
                                files.delete();
                            }
                        }
                    }
                    for (int m = 0; list.get(i).group_items != null && m < list.get(i).group_items.size(); m++) {
                        for (int n = 0; list.get(i).group_items.get(m).items != null && n < list.get(i).group_items.get(m).items.size(); n++) {
                            String voiceid = list.get(i).group_items.get(m).items.get(n).getId();
                            if (getoffinebyid(voiceid)) {
                                String savePath = FileUtils.getOfflineFilePath(voiceid);
                                File files = new File(savePath);
                                if (files.exists()) {
                                    files.delete();
                                }
                            }
                        }
                    }
                }
            }
        }
        // 开始删除
        for (int i = 0; i < mGuideVoices.size(); i++) { // 遍历组
            if (mGuideVoices.get(i).mdelete) {
                mGuideVoices.remove(i);
                i--;
            }
        }
        savepackage(context);
    }


    /**
     * Returns true only when the id is absent from every Offline group's items.
     */
    private static boolean getoffinebyid(String id) {
        for (int m = 0; m < offlines.size(); m++) {
            for (int n = 0; n < offlines.get(m).items.size(); n++) {
                if (id.equals(offlines.get(m).items.get(n).getId())) {
                    return false;
                }
            }
        }
        return true;
    }
}
