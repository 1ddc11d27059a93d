/*
 * Tracks which voices were recently passed to isJump, so that a voice seen again within two hours
 * counts as a repeat. Entries sit in a static list that is mirrored as JSON in preferences. init
 * loads that JSON and drops expired entries, and every add or timestamp refresh writes the whole
 * list back. isJump works only on the in-memory list, so init must run first for saved entries to
 * count.
 */
package com.telronix.android.utils.play;

import android.content.Context;

import com.telronix.android.entity.RemovalItem;
import com.telronix.android.entity.RemovalList;
import com.telronix.android.entity.Voice;
import com.google.gson.Gson;
import com.beldania.common.utils.PreferencesUtils;
import com.beldania.common.utils.StringUtils;
import com.beldania.common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音去重复<br>
 */

public class RemovalUtils {

    /**
     * 2小时的时间戳
     */
    private static final long REMOVAL_TIME = 2 * 60 * 60;

    /**
     * 播放列表的去重标识
     */
    private static final String DUPLICATE_REMOVAL = "DUPLICATE_REMOVAL";

    /**
     * Holds one entry per voice id: isJump adds an entry only when the id is absent, and otherwise
     * refreshes the existing one.
     */
    private static List<RemovalItem> list = new ArrayList<>();

    private RemovalUtils() {
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // The in-memory list is replaced only when the stored JSON parses to an object with a
        // list; otherwise its current contents are kept.
        String removalString = PreferencesUtils.getString(context, "FISH_SAYING",
                DUPLICATE_REMOVAL);
        if (!StringUtils.isEmptyOrNull(removalString)) {
            Gson gson = new Gson();
            RemovalList removal = gson.fromJson(removalString, RemovalList.class);
            if (removal != null && removal.list != null) {
                list.clear();
                list.addAll(removal.list);
            }
        }

        // Expired entries are pruned right after loading.
        clear(context);
    }

    /**
     * 移除过期的数据
     *
     * @param context
     */
    private static void clear(Context context) {
        // An entry expires at exactly REMOVAL_TIME seconds: one stamped at 1000 is removed for any
        // now of 8200 or more. The list is saved only when something was removed.
        if (!list.isEmpty()) {
            List<RemovalItem> clearList = new ArrayList<>();
            long now = TimeUtils.getTimestampSecond();
            for (RemovalItem item : list) {
                if (now - item.timestamp >= REMOVAL_TIME) {
                    clearList.add(item);
                }
            }

            if (!clearList.isEmpty()) {
                // 移除过期数据
                list.removeAll(clearList);
                // 保存到缓存
                save(context);
            }
        }
    }

    /**
     * 添加
     *
     * @param context
     * @param voice
     */
    private static void add(Context context, Voice voice) {
        // Stamps the entry with the current time in seconds, the same unit clear and isJump
        // compare against.
        long timestamp = TimeUtils.getTimestampSecond();

        RemovalItem item = new RemovalItem();
        item.setVoice_id(voice.getId());
        item.timestamp = timestamp;

        list.add(item);

        save(context);
    }

    /**
     * 更新时间
     *
     * @param context
     * @param position
     */
    private static void update(Context context, int position) {
        // Restarts the two-hour window for the entry at this index.
        long timestamp = TimeUtils.getTimestampSecond();
        list.get(position).timestamp = timestamp;
        save(context);
    }

    /**
     * 是否是重复的数据
     *
     * @param context
     * @param voice
     * @return
     */
    public static boolean isJump(Context context, Voice voice) {
        // Checks and records in one call. A first sighting or an expired entry returns false and
        // stamps the current time; a repeat inside the window returns true and leaves the stamp
        // alone. Example: stamped at 1000, a call at 5000 returns true, and a call at 8200 returns
        // false and restamps to 8200.
        boolean isJump;
        if (list.isEmpty()) {
            add(context, voice);
            isJump = false;
        } else {
            int position = getPosition(voice);
            if (position >= 0) {
                RemovalItem item = list.get(position);
                long now = TimeUtils.getTimestampSecond();
                if (now - item.timestamp >= REMOVAL_TIME) { // 超时的数据
                    update(context, position);
                    isJump = false;
                } else { // 重复
                    isJump = true;
                }
            } else {
                add(context, voice);
                isJump = false;
            }
        }
        return isJump;
    }

    /**
     * 判断语音是否已播放过
     *
     * @param voice
     * @return
     */
    public static boolean contains(Voice voice) {
        // Ignores timestamps, so an entry that has expired but not yet been pruned still counts as
        // contained.
        return getPosition(voice) >= 0;
    }

    /**
     * 判断语音是否在列表中
     *
     * @param voice
     * @return
     */
    private static int getPosition(Voice voice) {

        // Linear scan by voice id that returns the first matching index, or -1 when none matches.
        for (int i = 0; i < list.size(); i++) {
            if (voice.getId().equals(list.get(i).getVoice_id())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 保存到缓存
     *
     * @param context
     */
    private static void save(Context context) {
        // Writes the whole list as JSON under the same preferences key and name that init reads.
        if (!list.isEmpty()) {
            RemovalList removal = new RemovalList();
            removal.list = list;
            Gson gson = new Gson();
            String str = gson.toJson(removal);
            PreferencesUtils.putString(context, "FISH_SAYING", DUPLICATE_REMOVAL, str);
        }
    }
}
