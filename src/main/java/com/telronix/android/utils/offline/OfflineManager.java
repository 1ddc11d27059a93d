/*
 * Keeps two lists for each user in memory and stores each in preferences as Gson JSON, keyed by
 * the logged-in user's id. The offlines list holds single voices grouped by scenic; mGuideVoices
 * holds guide packages, whose voices sit in items and in the items of group_items. init must run
 * after login to load both lists, and each change is saved by rewriting the whole list it touched
 * through save or savepackage. Both lists are static, so every caller of the singleton shares
 * them, and the getters return the live lists. Removing voices deletes a voice's audio file only
 * when no package lists it, and removing packages deletes a file only when no offline group and no
 * remaining package lists it.
 */
package com.telronix.android.utils.offline;

import android.content.Context;
import android.util.Log;

import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.GuideVoicesList;
import com.telronix.android.entity.Offline;
import com.telronix.android.entity.OfflineList;
import com.telronix.android.entity.Voice;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.uMengLog.UMengLogUtil;
import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline Manager
 */
public class OfflineManager {
    private static final String TAG = "OfflineManager";
    /**
     * Preference name under which the offlines list is stored, with the user id as the key.
     */
    private static final String OFFLINE_MANAGER = "OFFLINE_MANAGER";
    /**
     * Preference name under which the package list is stored, with the user id as the key.
     */
    private static final String OFFLINE_GUIDE_PACKAGE = "OFFLINE_GUIDE_PACKAGE";
    /**
     * Scenic id that findOffline uses for a voice with no scenics; add sends a new group carrying
     * this id to the end of the list.
     */
    private static final String DEFAULT_SCENIC_ID = "DEFAULT_SCENIC_ID";

    private static ArrayList<Offline> offlines = new ArrayList<>();
    /**
     * Created eagerly, and the constructor does nothing, so nothing is loaded until init is
     * called.
     */
    private static OfflineManager ourInstance = new OfflineManager();

    private static ArrayList<GuideVoices> mGuideVoices = new ArrayList<>();

    public static OfflineManager getInstance() {
        return ourInstance;
    }

    private OfflineManager() {
    }

    /**
     * Clears both lists before loading, so a second call replaces the data rather than adding to
     * it. When no user is logged in, both lists stay empty.
     */
    public void init(Context context) {
        offlines.clear();
        mGuideVoices.clear();

        if(LoginManager.isLogin() && LoginManager.getUser() != null) {
            String saves = PreferencesUtils.getString(context, OFFLINE_MANAGER, LoginManager.getUser().get_id());

            if (!StringUtils.isEmptyOrNull(saves)) {
                OfflineList mOfflineList = new Gson().fromJson(saves, OfflineList.class);
                // A stored JSON object without an items array yields a null list, so it is skipped
                // rather than added.
                if (mOfflineList.items != null) {
                    offlines.addAll(mOfflineList.items);
                }
            }

            String offlinePackages = PreferencesUtils.getString(context, OFFLINE_GUIDE_PACKAGE, LoginManager.getUser().get_id());

            if (!StringUtils.isEmptyOrNull(offlinePackages)) {
                GuideVoicesList mGuideVoicesList = new Gson().fromJson(offlinePackages, GuideVoicesList.class);
                if (mGuideVoicesList.items != null) {
                    mGuideVoices.addAll(mGuideVoicesList.items);
                }
            }
        }
    }

    /**
     * The live list is returned, so a caller's changes affect the manager but are saved only by
     * the next call that saves.
     */
    public List<Offline> getAll() {
        return offlines;
    }

    public void clear(Context context) {
        offlines.clear();
        save(context);
    }

    /**
     * Only the upper bound is checked; a negative position makes ArrayList.remove throw.
     */
    public void delete(Context context, int groupPosition) {
        if (groupPosition < offlines.size()) {
            offlines.remove(groupPosition);
            save(context);
        }
    }

    public void delete(Context context, int groupPosition, int childPosition) {
        Log.i(TAG, String.format("delete:gP%s,cP%s", groupPosition, childPosition));
        if (groupPosition < offlines.size()) {
            int size = offlines.get(groupPosition).items.size();
            // A group with exactly one voice is removed whole, whatever childPosition is, so no
            // group is left empty.
            if (size == 1) {
                offlines.remove(groupPosition);
            } else {
                if (childPosition < size) {
                    offlines.get(groupPosition).items.remove(childPosition);
                    // total is kept equal to items.size(); for example, a group of 3 with one
                    // voice removed gets total 2.
                    offlines.get(groupPosition).total = size - 1;
                }
            }
            save(context);
        }
    }

    /**
     * The list passed in must line up by index with offlines: group i and voice j in it describe
     * group i and voice j here, as in a copy on which the user flagged voices with mdelete.
     */
    public void delete(Context context, List<Offline> offline){
        // When the copy has more groups than offlines, the flagging pass is skipped; the removal
        // pass below still runs for voices already flagged.
        if(offline.size()<=offlines.size()){
            for(int i=0;i<offline.size();i++){

                for(int j=0;j<offline.get(i).items.size();j++){
                    // This guards against a copy with more voices in a group than the stored group
                    // holds.
                    if(offline.get(i).items.size() <= offlines.get(i).items.size() &&
                            offline.get(i).items.get(j).mdelete){
                        offlines.get(i).items.get(j).mdelete = true;
                        String voiceid = offlines.get(i).items.get(j).getId();
                        // getGuideVoicesbyid returns true only when no package lists this voice
                        // id, so a file that a package still needs is kept.
                        if (getGuideVoicesbyid(voiceid)) {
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

        // This second pass removes every flagged voice, including any flagged before this call,
        // then updates total and drops groups that became empty.
        for(int i=0;i<offlines.size();i++){
            for(int j=0;j<offlines.get(i).items.size();j++){
                if(offlines.get(i).items.get(j).mdelete){
                    offlines.get(i).items.remove(j);
                    // Stepping back after a removal makes the loop read the element that moved
                    // into slot j; without it, the element after each removed one would be
                    // skipped.
                    j--;
                }
            }

            offlines.get(i).total = offlines.get(i).items.size();
            if (offlines.get(i).items.size() == 0) {
                offlines.remove(i);
                // Same step back for the group index after a group is removed.
                i--;
            }
        }

        save(context);
    }

    /**
     * Returns false as soon as any package lists voiceid, in items or in any group_items entry,
     * and true when none does. The items of a package are read without a null check, whereas null
     * group_items and null sublists are skipped.
     */
    private static boolean getGuideVoicesbyid(String voiceid){
        for(int m=0;m<mGuideVoices.size();m++) {
            for (int n = 0; n < mGuideVoices.get(m).items.size(); n++) {
                if (mGuideVoices.get(m).items.get(n).getId().equals(voiceid)) {
                    return false;
                }
            }
            for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                    if (mGuideVoices.get(m).group_items.get(i).items.get(j).getId().equals(voiceid)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * A voice already present in any group, matched by id, is ignored. Otherwise it goes into the
     * group for the id of its first scenic, and that group is created when missing.
     */
    public void add(Context context, Voice aVoice) {
        if (isContains(aVoice)) {
            // Do nothing.
        } else {
            Offline aOffline = findOffline(aVoice);
            if (aOffline == null) {
                aOffline = new Offline();
                // A voice with no scenics leaves the scenic fields of the new group as the Offline
                // class sets them.
                if (!aVoice.scenics.isEmpty()) {
                    aOffline.setScenic(aVoice.scenics.get(0).getTitleOrParentTitle());
                    aOffline.setScenic_id(aVoice.scenics.get(0).getIdOrParentId());
                }
                // A new group whose scenic id is the default one is appended after the existing
                // groups; every other new group is put first. For example, with groups [A, B], a
                // new group C becomes [C, A, B].
                if ((aOffline.getScenic_id()).equals(DEFAULT_SCENIC_ID) && offlines.size() > 0) {
                    offlines.add(offlines.size(), aOffline);
                } else {
                    offlines.add(0, aOffline);
                }
            }
            // The newest voice goes to the front of its group, and total is then reset to the item
            // count.
            aOffline.items.add(0, aVoice);
            aOffline.total = aOffline.items.size();
            save(context);
        }
    }

    /**
     * Null groups are skipped; the voice is matched by id alone, whichever group holds it.
     */
    public boolean isContains(Voice aVoice) {
        if (!offlines.isEmpty()) {
            for (Offline aOffline : offlines) {
                if (aOffline != null) {
                    for (Voice aItem : aOffline.items) {
                        if (aItem.getId().equals(aVoice.getId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first group whose scenic id equals the id of the voice's first scenic, or
     * DEFAULT_SCENIC_ID when the voice has none. Returns null when the list is empty or no group
     * matches.
     */
    private Offline findOffline(Voice aVoice) {
        if (!offlines.isEmpty()) {
            String scenicID = DEFAULT_SCENIC_ID;
            if (!aVoice.scenics.isEmpty()) {
                scenicID = aVoice.scenics.get(0).getIdOrParentId();
            }
            for (Offline aOffline : offlines) {
                if (scenicID.equals(aOffline.getScenic_id())) {
                    return aOffline;
                }
            }
        }

        return null;
    }

    /**
     * The whole list is written each time. With no user, nothing is written, and the in-memory
     * change is lost when init next runs.
     */
    private void save(Context context) {
        OfflineList offlineList = new OfflineList();
        offlineList.items = offlines;
        String voices = new Gson().toJson(offlineList);
        if (LoginManager.getUser() != null)
            PreferencesUtils.putString(context, OFFLINE_MANAGER, LoginManager.getUser().get_id(), voices);
    }

/*
* 获取所有语音包下载列表包集合
**/
    public List<GuideVoices> getAllPackage() {
        // The live list is returned, so changes made through it are saved only when a later call
        // here saves.
        return mGuideVoices;
    }

    public void clearpackage(Context context) {
        mGuideVoices.clear();
        savepackage(context);
    }

    /**
     * As with delete, only the upper bound is checked. Files for the package's voices are not
     * touched.
     */
    public void deletepackage(Context context, int groupPosition) {
        if (groupPosition < mGuideVoices.size()) {
            mGuideVoices.remove(groupPosition);
            savepackage(context);
        }
    }

    /**
     * A package with the same id is replaced in its current slot, so its position in the list
     * stays the same; a new id is appended at the end.
     */
    public void add(Context context, GuideVoices aGuideVoice) {
        for(int i=0;i<mGuideVoices.size();i++){
            if(aGuideVoice.getId().equals(mGuideVoices.get(i).getId())){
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
     * True when a package with the same id is already stored, whatever its download state.
     */
    public boolean IsDowning(Context context, GuideVoices aGuideVoice){
        for(int i=0;i<mGuideVoices.size();i++){
            if(aGuideVoice.getId().equals(mGuideVoices.get(i).getId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Sets mfile on the first package with a matching id and saves; nothing is saved when no
     * package matches.
     */
    public void ChangeStatus(Context context, String Packageid,String voiceid,int status){
        for(int i=0;i<mGuideVoices.size();i++){
            if(Packageid.equals(mGuideVoices.get(i).getId())){
                mGuideVoices.get(i).mfile = true;
                savepackage(context);
                break;
            }
        }
    }

    // Download status: 1 = succeeded, 3 = failed
    public int SetFailedStatus(Context context, String Packageid,String voiceid,int status){
        // Marks voiceid as failed (3) in the package, then counts success (1), failed (3) and all
        // other states as still downloading. When none is still downloading, the package's
        // mdownstatus becomes 3. The return value is the success count, or 0 when no package
        // matches. For example, states 1,0,0 with the third voice failing become 1,0,3, so
        // mdownstatus stays as it was and the method returns 1.
        int ret = 0;
        for(int i=0;i<mGuideVoices.size();i++){
            if(Packageid.equals(mGuideVoices.get(i).getId())){
                int success = 0;
                int failed = 0;
                int downing = 0;
                for(int j=0;j<mGuideVoices.get(i).items.size();j++) {
                    if(mGuideVoices.get(i).items.get(j).getId().equals(voiceid)){
                        mGuideVoices.get(i).items.get(j).DownloadStatus = 3;
                    }
                    if(mGuideVoices.get(i).items.get(j).DownloadStatus == 1){
                        success++;
                    }else if(mGuideVoices.get(i).items.get(j).DownloadStatus == 3){
                        failed++;
                    }else{
                        downing++;
                    }
                }

                // The voices in group_items are counted in the same totals as items, and a voice
                // listed in both places is counted twice.
                for(int m=0;mGuideVoices.get(i).group_items!=null && m<mGuideVoices.get(i).group_items.size();m++) {
                    for(int n=0;mGuideVoices.get(i).group_items.get(m).items!=null &&
                            n < mGuideVoices.get(i).group_items.get(m).items.size();n++) {
                        if(mGuideVoices.get(i).group_items.get(m).items.get(n).getId().equals(voiceid)){
                            mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus = 3;
                        }
                        if (mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus == 1) {
                            success++;
                        } else if (mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus == 3) {
                            failed++;
                        }else{
                            downing++;
                        }
                    }
                }

                if(downing == 0){
                    mGuideVoices.get(i).mdownstatus = 3;
                }
                savepackage(context);
                ret = success;
                break;
            }
        }
        return ret;
    }

    public int SetSuccessStatus(Context context, String Packageid,String voiceid,int status){
        // Marks voiceid as succeeded (1) and counts states as SetFailedStatus does, returning the
        // success count, or 0 when no package matches. When none is still downloading, mdownstatus
        // becomes 3 if any voice failed, and otherwise 1, which also logs a download event.
        int ret = 0;
        for(int i=0;i<mGuideVoices.size();i++){
            if(Packageid.equals(mGuideVoices.get(i).getId())){
                int success = 0;
                int failed = 0;
                int downing = 0;
                for(int j=0;j<mGuideVoices.get(i).items.size();j++) {
                    if(mGuideVoices.get(i).items.get(j).getId().equals(voiceid)){
                        mGuideVoices.get(i).items.get(j).DownloadStatus = 1;
                    }
                    if(mGuideVoices.get(i).items.get(j).DownloadStatus == 1){
                        success++;
                    }else if(mGuideVoices.get(i).items.get(j).DownloadStatus == 3){
                        failed++;
                    }else{
                        downing++;
                    }
                }

                for(int m=0;mGuideVoices.get(i).group_items!=null && m<mGuideVoices.get(i).group_items.size();m++) {
                    for(int n=0;mGuideVoices.get(i).group_items.get(m).items!=null &&
                            n < mGuideVoices.get(i).group_items.get(m).items.size();n++) {
                        if(mGuideVoices.get(i).group_items.get(m).items.get(n).getId().equals(voiceid)){
                            mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus = 1;
                        }
                        if(mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus == 1){
                            success++;
                        }else if(mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus == 3){
                            failed++;
                        }else{
                            downing++;
                        }
                    }
                }

                if(downing == 0){
                    // For example, states 1,3,0 with the third voice succeeding become 1,3,1:
                    // nothing is pending and one voice failed, so the package is marked 3.
                    if(failed > 0){
                        mGuideVoices.get(i).mdownstatus = 3;
                    }
                    else {
                        mGuideVoices.get(i).mdownstatus = 1;
                        UMengLogUtil.CGDownloaded(context);
                    }
                }
                savepackage(context);
                ret = success;
                break;
            }
        }
        return ret;
    }

    public int GetDownStatus(Context context, String Packageid){
        // Returns -1 when no package has this id; otherwise the stored mdownstatus is returned as
        // it is.
        int status = -1;
        for(int i=0;i<mGuideVoices.size();i++){
            if(Packageid.equals(mGuideVoices.get(i).getId())){
                status = mGuideVoices.get(i).mdownstatus;
                break;
            }
        }

        return status;
    }

    public int GetSuccess(Context context, String Packageid){
        // Counts entries in state 1 across items and group_items without changing or saving
        // anything, and returns 0 for an unknown id.
        int ret = 0;
        for(int i=0;i<mGuideVoices.size();i++){
            if(Packageid.equals(mGuideVoices.get(i).getId())){
                int success = 0;
                for(int j=0;j<mGuideVoices.get(i).items.size();j++) {
                    if(mGuideVoices.get(i).items.get(j).DownloadStatus == 1){
                        success++;
                    }
                }

                for(int m=0;mGuideVoices.get(i).group_items!=null && m<mGuideVoices.get(i).group_items.size();m++) {
                    for(int n=0;mGuideVoices.get(i).group_items.get(m).items!=null &&
                            n < mGuideVoices.get(i).group_items.get(m).items.size();n++) {
                        if(mGuideVoices.get(i).group_items.get(m).items.get(n).DownloadStatus == 1){
                            success++;
                        }
                    }
                }

                ret = success;
                break;
            }
        }
        return ret;
    }

    /**
     * Mirrors save for the package list, with the same rule: nothing is written when no user is
     * logged in.
     */
    private void savepackage(Context context) {
        GuideVoicesList offlineList = new GuideVoicesList();
        offlineList.items = mGuideVoices;
        String voices = new Gson().toJson(offlineList);
        if (LoginManager.getUser() != null)
            PreferencesUtils.putString(context, OFFLINE_GUIDE_PACKAGE, LoginManager.getUser().get_id(), voices);
    }

    /**
     * mlist must line up by index with mGuideVoices; its mdelete flags choose which stored
     * packages are removed. The voice ids in items are read from the stored package, while the
     * loop bound and the group_items are taken from mlist.
     */
    public void deletepackage(Context context, List<GuideVoices> mlist){
        if(mlist.size() <= mGuideVoices.size()){
            for(int i=0;i<mlist.size();i++){
                if(mlist.get(i).mdelete){
                    mGuideVoices.get(i).mdelete = true;

                    for(int j=0;j<mlist.get(i).items.size();j++){
                        String voiceid = mGuideVoices.get(i).items.get(j).getId();
                        // A file is deleted only when no offline group holds the voice and no
                        // package that stays lists it.
                        if(getoffinebyid(voiceid) && !isInKeptPackage(mlist, voiceid)) {
                            String savePath = FileUtils.getOfflineFilePath(voiceid);
                            File files = new File(savePath);
                            if (files.exists()) {
                                files.delete();
                            }
                        }
                    }

                    for(int m=0;mlist.get(i).group_items!=null && m<mlist.get(i).group_items.size();m++) {
                        for(int n=0;mlist.get(i).group_items.get(m).items!=null && n < mlist.get(i).group_items.get(m).items.size();n++) {
                            String voiceid = mlist.get(i).group_items.get(m).items.get(n).getId();
                            if(getoffinebyid(voiceid) && !isInKeptPackage(mlist, voiceid)) {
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

        // Every package flagged mdelete is removed here, and the index steps back after each
        // removal so that the next package is not skipped.
        for(int i=0;i<mGuideVoices.size();i++){
            if(mGuideVoices.get(i).mdelete) {
                mGuideVoices.remove(i);
                i--;
            }
        }

        savepackage(context);
    }

    /**
     * Returns false when any offline group holds voiceid and true otherwise. voiceid must not be
     * null.
     */
    private static boolean getoffinebyid(String voiceid){
        for(int m=0;m<offlines.size();m++) {
            for (int n = 0; n < offlines.get(m).items.size(); n++) {
                if (voiceid.equals(offlines.get(m).items.get(n).getId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when a package that is not flagged for deletion in mlist lists this voice id.
     */
    private static boolean isInKeptPackage(List<GuideVoices> mlist, String voiceid){
        // A package whose index is beyond the end of mlist counts as kept.
        for(int m=0;m<mGuideVoices.size();m++) {
            if (m < mlist.size() && mlist.get(m).mdelete) {
                continue;
            }
            for (int n = 0; mGuideVoices.get(m).items != null && n < mGuideVoices.get(m).items.size(); n++) {
                if (voiceid.equals(mGuideVoices.get(m).items.get(n).getId())) {
                    return true;
                }
            }
            for (int i = 0; mGuideVoices.get(m).group_items != null && i < mGuideVoices.get(m).group_items.size(); i++) {
                for (int j = 0; mGuideVoices.get(m).group_items.get(i).items != null && j < mGuideVoices.get(m).group_items.get(i).items.size(); j++) {
                    if (voiceid.equals(mGuideVoices.get(m).group_items.get(i).items.get(j).getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
