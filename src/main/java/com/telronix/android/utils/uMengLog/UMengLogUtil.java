/*
 * Reports named user-behaviour events to Umeng's MobclickAgent and, in debug builds, mirrors each
 * one to logcat with a Chinese description. Every public method sends a fixed event id, sometimes
 * with a caller-built attribute map, through submitLog, then calls log. submitLog sends only while
 * isLog is true, and log acts only when Constants.DEBUG_MODEL is set. The debug path also
 * refreshes the shared networkType string, which the timing methods use as a map key. purchase and
 * shortOfTime report only after callers have set payVoiceChannel or showBalanceLessChannel away
 * from "no", and shortOfTime resets both flags afterwards.
 */
package com.telronix.android.utils.uMengLog;

import android.content.Context;
import android.util.Log;

import com.telronix.android.constant.Constants;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.receiver.NetworkTypeUtils;
import com.telronix.android.utils.FishUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * umeng数据统计
 *
 */
public class UMengLogUtil {

    public static final String TAG = "UMengLogUtil";
    /**
     * Map key that callers fill with the numeric value of an event; the debug messages print
     * map.get(UM) as the numeric parameter.
     */
    public static final String UM = "__ct__";
    /**
     * "no" means no pending purchase, and purchase then does nothing; any other value is used
     * directly as the event id. Only shortOfTime sets it back to "no".
     */
    public static String payVoiceChannel = "no";//充值渠道
    /**
     * "no" suppresses shortOfTime; any other value is reported as the purchase_type attribute.
     */
    public static String showBalanceLessChannel = "no";//余额不足导致的充值
    /**
     * Written only inside log under DEBUG_MODEL, so in release builds it stays "". Timing callers
     * store their duration under this string as the key.
     */
    private static String networkType = "";//网络类型wifi2g3g
    /**
     * Starts false, so nothing reaches MobclickAgent until some caller sets it to true.
     */
    public static boolean isLog = false;

    /**
     * 本地日志
     *
     * @param network
     * @param mContext
     */
    private static void log(String network, Context mContext) {
        // In release builds this skips both the network-state lookup and logcat output, leaving
        // networkType untouched.
        if (Constants.DEBUG_MODEL) {
            // Runs after the caller has already built its message, so the new value only affects
            // later lookups.
            networkType = NetworkTypeUtils.getState(mContext);
            Log.d(TAG, network);
        }

    }

    /**
     * 网络日志
     *
     * @param mContext
     * @param name
     */
    private static void submitLog(Context mContext, String name) {
        // The single switch for remote reporting; the logcat line below is printed only when an
        // event was actually sent.
        if (isLog) {
            MobclickAgent.onEvent(mContext, name);
            Log.d("UmName", name);
        }
    }

    /**
     * 网络日志
     * 统计需要用的情景数据，定位耗时，定位成功率等使用此方法
     *
     * @param mContext
     * @param name
     * @param map
     */
    private static void submitLog(Context mContext, String name, Map map) {
        // Map variant: the entries are forwarded as event attributes, and the "UmMap" tag tells
        // these lines apart from plain events in logcat.
        if (isLog) {
            MobclickAgent.onEvent(mContext, name, map);
            Log.d("UmMap", name);
        }
    }

    /**
     * Each parameterless method follows the same pattern: send a fixed id, then debug-log a
     * description. The id string is what MobclickAgent receives, so changing it changes the
     * reported event name.
     */
    public static void fistLocationFailed(Context mContext) {
        submitLog(mContext, "location_failed");
        log("首次定位失败", mContext);
    }

    public static void homeDataFailed(Context mContext) {
        submitLog(mContext, "home_data_failed");
        log("请求首页数据失败", mContext);
    }

    public static void clickCGhome(Context mContext) {
        submitLog(mContext, "click_CG_home");
        log("点击地图上的云导游", mContext);
    }

    public static void clickScenicCGList(Context mContext) {
        submitLog(mContext, "click_scenic_CG_list");
        log("点击云导游顶部进入景区", mContext);
    }

    public static void clickDownloadCG(Context mContext) {
        submitLog(mContext, "click_download_CG");
        log("点击云导游下载按钮", mContext);
    }

    public static void confirmDownloadCG(Context mContext) {
        submitLog(mContext, "confirm_download_CG");
        log("确认下载云导游", mContext);
    }

    public static void CGDownloaded(Context mContext) {
        submitLog(mContext, "CG_downloaded");
        log("云导游下载成功", mContext);
    }

    public static void playVoiceInCG(Context mContext) {
        submitLog(mContext, "play_voice_in_CG");
        log("点击云导游地图上的marker播放故事", mContext);
    }

    public static void clickVoiceBarInCG(Context mContext) {
        submitLog(mContext, "click_voice_bar_in_CG");
        log("点击播放条进入故事详情页", mContext);
    }

    public static void favoriteVoice(Context mContext) {
        submitLog(mContext, "favorite_voice");
        log("收藏故事", mContext);
    }

    public static void unFavoriteVoice(Context mContext) {
        submitLog(mContext, "unfavorite_voice");
        log("取消收藏故事", mContext);
    }

    public static void clickDownloadVoice(Context mContext) {
        submitLog(mContext, "click_download_voice");
        log("点击下载故事按钮", mContext);
    }

    public static void voiceDownloaded(Context mContext) {
        submitLog(mContext, "voice_downloaded");
        log("故事下载成功", mContext);
    }

    public static void clickAuthor(Context mContext) {
        submitLog(mContext, "click_author");
        log("点击作者主页入口", mContext);
    }

    public static void checkComments(Context mContext) {
        submitLog(mContext, "check_comments");
        log("打开评价列表", mContext);
    }

    public static void showCommentWindow(Context mContext) {
        submitLog(mContext, "show_comment_window");
        log("打开评价窗口", mContext);
    }


    public static void clickScenic(Context mContext) {
        submitLog(mContext, "click_scenic");
        log("点击景区/景点入口", mContext);
    }

    public static void submitComment(Context mContext) {
        submitLog(mContext, "submit_comment");
        log("提交评价", mContext);
    }

    public static void checkScenicLocation(Context mContext) {
        submitLog(mContext, "check_scenic_location");
        log("点击地理位置按钮", mContext);
    }

    public static void clickBatchDownload(Context mContext) {
        submitLog(mContext, "click_batch_download");
        log("点击下载按钮", mContext);
    }

    public static void checkSubScenics(Context mContext) {
        submitLog(mContext, "check_sub_scenics");
        log("点击查看子景点", mContext);
    }

    public static void checkParentScenic(Context mContext) {
        submitLog(mContext, "check_parent_scenic");
        log("点击查看所属景区", mContext);
    }

    public static void clickSearchButton(Context mContext) {
        submitLog(mContext, "click_search_button");
        log("点击首页搜索按钮", mContext);
    }

    public static void clickInviteButton(Context mContext) {
        submitLog(mContext, "click_invite_button");
        log("点击立即邀请按钮", mContext);
    }

    public static void clickSellButton(Context mContext) {
        submitLog(mContext, "click_sell_button");
        log("点击出售卡片按钮", mContext);
    }

    public static void checkCardDetail(Context mContext) {
        submitLog(mContext, "check_card_detail");
        log("查看卡片大图", mContext);
    }

    public static void clickEncounterHome(Context mContext) {
        submitLog(mContext, "click_encounter_home");
        log("在地图上点击邂逅", mContext);
    }

    public static void checkAncientFromCard(Context mContext) {
        submitLog(mContext, "check_ancient_from_card");
        log("点击卡片进入历史人物主页", mContext);
    }

    public static void scan(Context mContext) {
        submitLog(mContext, "scan");
        log("打开扫一扫", mContext);
    }

    public static void checkAuthorGuidance(Context mContext) {
        submitLog(mContext, "check_author_guidance");
        log("查看成为创作者页面", mContext);
    }

    /**
     * Expects the keys location_success, the current networkType (holding the elapsed time) and
     * UM. The message is built before log runs, so map.get(networkType) reads the type stored by
     * the preceding debug log call, or "" before the first. A null map throws here even in release
     * builds.
     */
    public static void locationButton(Context mContext, Map map) {
        submitLog(mContext, "location_button", map);
        log("  点击定位按钮是否成功:" + map.get("location_success") + "  定位所花时间:" + map.get(networkType) + "  数值型参数:" + map.get(UM) + "  网络类型:" + networkType, mContext);
    }

    public static void clickVoice(Context mContext, Map map) {
        submitLog(mContext, "click_voice", map);
        log("点击地图上的故事有" + map.get("voice_total") + "个合并" + "  数值型参数:" + map.get(UM), mContext);
    }

    public static void clickCGList(Context mContext, Map map) {
        submitLog(mContext, "click_CG_list", map);
        log("点击云导游列表中某个云导游" + map.get("is_free") + "是否免费", mContext);
    }

    /**
     * Uses the same key scheme as locationButton: the load time is stored under the network-type
     * string, alongside UM.
     */
    public static void CGLoad(Context mContext, Map map) {
        submitLog(mContext, "CG_load", map);
        log("云导游加载加载时间:" + map.get(networkType) + "  数值型参数:" + map.get(UM) + " 网络类型:" + networkType, mContext);
    }

    public static void shareCG(Context mContext, Map map) {
        submitLog(mContext, "share_CG", map);
        log("分享云导游" + map.get("share_channel"), mContext);
    }

    public static void switchCGMap(Context mContext, Map map) {
        submitLog(mContext, "switch_CG_map", map);
        log("切换地图图层到" + map.get("map_type"), mContext);
    }

    public static void playVoice(Context mContext, Map map) {
        // Reports arrive under the exact id "play_vioce". Expects is_success, the
        // networkType-keyed buffering time, and UM.
        submitLog(mContext, "play_vioce", map);
        log("点击播放故事:是否缓冲成功" + map.get("is_success") + " 缓冲时间：" + map.get(networkType) + "  数值型参数:" + map.get(UM) + " 网络类型:" + networkType, mContext);
    }

    public static void pauseVoice(Context mContext, Map map) {
        submitLog(mContext, "pause_voice", map);
        log("暂停播放故事在" + map.get("playing_time") + "   数值型参数:" + map.get(UM), mContext);
    }


    /**
     * Takes no Context and uses the static MainActivity.mMainActivity for both the report and the
     * log. Example: with payVoiceChannel "no" nothing happens; set to some channel string C, an
     * event named C is sent with purchase_status. The channel is not reset here.
     */
    public static void purchase(String purchaseStatus) {
        // Compares the constant against the field's value; a null payVoiceChannel would throw
        // here.
        if (!payVoiceChannel.equals("no")) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("purchase_status", purchaseStatus);
            // The event id is the channel value itself, not a fixed name, so each channel shows up
            // as a separate event.
            submitLog(MainActivity.mMainActivity, payVoiceChannel, map);
            log("购买语音结果    渠道：" + payVoiceChannel + "  状态：" + map.get("purchase_status"), MainActivity.mMainActivity);
        }
    }

    public static void shareVoices(Context mContext, Map map) {
        submitLog(mContext, "share_voices", map);
        log("分享语音" + map.get("share_channel"), mContext);
    }

    public static void shareAuthor(Context mContext, Map map) {
        submitLog(mContext, "share_author", map);
        log("分享创作者" + map.get("share_channel"), mContext);
    }

    public static void shareAncient(Context mContext, Map map) {
        submitLog(mContext, "share_ancient", map);
        log("分享历史人物" + map.get("share_channel"), mContext);
    }

    public static void shareScenic(Context mContext, Map map) {
        submitLog(mContext, "share_scenic", map);
        log("分享景点" + map.get("share_channel"), mContext);
    }

    public static void showBatchPayWindow(Context mContext, Map map) {
        submitLog(mContext, "show_batch_pay_window", map);
        // Expects user_action, purchase_time and UM; a missing key only prints "null" in the debug
        // message.
        log("弹出批量下载支付确认窗口      " + map.get("user_action") + "时长" + map.get("purchase_time") + "  数值型参: " + map.get(UM), mContext);
    }

    public static void search(Context mContext, Map map) {
        submitLog(mContext, "search", map);
        log("搜索字数:" + map.get("keyword_total") + "      搜索结果 " + map.get("result_total") + "  数值型参: " + map.get(UM), mContext);
    }

    public static void invite(Context mContext, Map map) {
        submitLog(mContext, "invite", map);
        log("邀请好友分享渠道" + map.get("share_channel"), mContext);
    }

    public static void sellCard(Context mContext, Map map) {
        submitLog(mContext, "sell_card", map);
        log("出售卡牌   出售数量 " + map.get("sell_amount") + "   出售时长 " + map.get("time_total") + "  数值型参: " + map.get(UM), mContext);
    }

    public static void shareCard(Context mContext, Map map) {
        submitLog(mContext, "share_card", map);
        log("分享卡牌" + map.get("share_channel"), mContext);
    }

    public static void shake(Context mContext, Map map) {
        submitLog(mContext, "shake", map);
        log("摇一摇事件：类型" + map.get("type"), mContext);
    }

    public static void showVoiceShaked(Context mContext, Map map) {
        submitLog(mContext, "show_voice_shaked", map);
        log("摇到故事后行为" + map.get("user_action"), mContext);
    }

    public static void startAutoGuide(Context mContext, Map map) {
        submitLog(mContext, "start_auto_guide", map);
        // is_cancel and the networkType-keyed timing value are concatenated with no separator in
        // the debug text.
        log("开启智能导游    是否关闭" + map.get("is_cancel") + map.get(networkType) + "数值型参数:" + map.get(UM) + " 网络类型:" + networkType, mContext);
    }

    public static void clickNext(Context mContext, Map map) {
        submitLog(mContext, "click_next", map);
        log("切换智能导游下一条" + map.get("playing_time") + "数值型参数:" + map.get(UM), mContext);
    }

    public static void showEncounter(Context mContext, Map map) {
        submitLog(mContext, "show_encounter", map);
        log("弹出邂逅窗口，用户操作：  " + map.get("user_action"), mContext);
    }

    public static void showHomeNotice(Context mContext, Map map) {
        submitLog(mContext, "show_home_notice", map);
        log("首页推送类型： " + map.get("notice_type") + "用户操作：  " + map.get("user_action"), mContext);
    }

    public static void shortOfTime(Context mContext, String userAction) {
        // Runs only after a caller has recorded which purchase flow led to the balance-short
        // dialog.
        if (!showBalanceLessChannel.equals("no")) {
            Map<String, String> map = new HashMap<String, String>();
            // The stored channel becomes an attribute here, unlike purchase, which uses its
            // channel as the event id.
            map.put("purchase_type", showBalanceLessChannel);
            map.put("user_action", userAction);
            submitLog(mContext, "short_of_time", map);
            log("弹出时长不足窗口    渠道" + map.get("purchase_type") + "  操作：" + map.get("user_action"), mContext);
            // Resetting both sentinels means later purchase or shortOfTime calls report nothing
            // until a caller sets the channels again. This also stops one dialog from being
            // counted twice.
            showBalanceLessChannel = "no";
            payVoiceChannel = "no";
        }
    }

    public static void receiverMode(Context mContext, Map map) {
        submitLog(mContext, "receiver_mode", map);
        log("切换到听筒模式： " + map.get("playingtime_receivermodel") + "数值型参数:" + map.get(UM), mContext);
    }

    public static void recharge(Context mContext, Map map) {
        submitLog(mContext, "recharge", map);
        log("充值： 渠道：" + map.get("purchase_channel") + "     是否成功：" + map.get("is_success") + "     时长：" + map.get("time") + "     数值型参数:" + map.get(UM), mContext);
    }

    public static void clearCache(Context mContext, Map map) {
        submitLog(mContext, "clear_cache", map);
        // FishUtils.getCacheSize is evaluated as part of the argument, so it runs on every call,
        // even when DEBUG_MODEL is off and the message is thrown away.
        log("清除缓存大小： " + map.get("cache_size") + "数值型参数:" + map.get(UM) + "     MB:" + FishUtils.getCacheSize(mContext), mContext);
    }

    public static void loginAlertWhenPlaying(Context mContext, Map map) {
        submitLog(mContext, "login_alert_when_playing", map);
        // Expects user_action, which records whether the user chose to log in when the prompt
        // interrupted playback.
        log("未登录时听到30秒提示登录：是否登录 " + map.get("user_action"), mContext);
    }

}
