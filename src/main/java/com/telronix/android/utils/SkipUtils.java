/*
 * Routes the app to its screens: each skipTo method packs extras into a Bundle and ends in
 * skipToActivity. skipByScheme turns scanned or linked text into one of these routes and then
 * writes a scan_click log. To do that it strips the web host and the custom scheme, reduces the
 * rest to a type/id pair and matches the type. A scenic route of type 4 first fetches the record,
 * then routes again by the type the server returns.
 */
package com.telronix.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.telronix.android.constant.AppCache;
import com.telronix.android.constant.Constants;
import com.telronix.android.entity.FsCamera;
import com.telronix.android.entity.Scenic;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.article.ArticleLog;
import com.telronix.android.modules.article.ScenicStoryActivity;
import com.telronix.android.modules.author.AuthorActivity;
import com.telronix.android.modules.author.AuthorNewActivity;
import com.telronix.android.modules.fishlog.FishLogUtil;
import com.telronix.android.modules.fslive.fsVideoPlayer.VideoPlayerActivity;
import com.telronix.android.modules.guide.GuideMapActivity;
import com.telronix.android.modules.main.BrowserActivity;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.modules.main.MessageActivity;
import com.telronix.android.modules.person.PersonActivity;
import com.telronix.android.modules.scan.ZBarActivity;
import com.telronix.android.modules.scenic.ScenicActivity;
import com.telronix.android.modules.scenic.ScenicAreaActivity;
import com.telronix.android.modules.user.LoginActivity;
import com.telronix.android.utils.http.AsyncJsonWithExposeResponseHandler;
import com.telronix.android.utils.http.FHttpClient;
import com.loopj.android.http.RequestParams;
import com.beldania.common.utils.PreferencesUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转逻辑工具
 * 
 */
public class SkipUtils {

	private static final String TAG = "SkipUtils";
	private static final String TELRONIX_SCHEME = "telronix://";
	/**
	 * These path markers are recognised by skipByScheme and containsScheme; each ends in a slash,
	 * so a match needs the type followed by the separator before its id.
	 */
	public static final String FS_COUPON = "coupon/";
	private static final String FS_INVITER = "inviter/";
	private static final String FS_VOICE = "voice/";
	private static final String FS_PERSON = "person/";
	private static final String FS_SCENIC = "scenic/";
	private static final String FS_USER = "user/";
	private static final String FS_MESSAGE = "msg/";
	private static final String FS_GUIDE = "storypack/";
	private static final String FS_GUIDE_GROUP = "storypack2/";
	private static final String FS_LIVE = "live/";
	private static final String WEB_HOST = "webHost";

	/** 是否一个Scheme */
	public static boolean containsScheme(String url) {
		// These are plain substring tests, so a marker may sit anywhere in the text; skipByScheme
		// uses the result to strip the web host only from links that carry a known route.
		return url.contains(FS_VOICE) || url.contains(FS_COUPON)
				|| url.contains(FS_INVITER) || url.contains(FS_PERSON)
				|| url.contains(FS_SCENIC) || url.contains(FS_USER)
				|| url.contains(FS_GUIDE) || url.contains(FS_GUIDE_GROUP)
				 || url.contains(FS_LIVE);
	}

	/**
	 * This field is shared by all callers: whoever set it last receives the coupon and inviter
	 * callbacks, and it is passed on as null if never set.
	 */
	private static ZBarActivity.OnResumeScannerListener onResumeScannerListener;

	public static void setOnResumeScannerListener(
			ZBarActivity.OnResumeScannerListener onResumeScannerListener) {
		SkipUtils.onResumeScannerListener = onResumeScannerListener;
	}

	/**
	 * 扫描二维码逻辑
	 * 
	 * @param context
	 * @param url
	 */
	public static void skipByScheme(Context context, String url) {
		Logs.i(TAG, "skipByScheme:" + url);

		if (url == null || context == null) {
			return;
		}
		url = url.trim();

		String webHost = null;
		// The live startup config is preferred and mirrored into preferences, so later calls made
		// before startup data loads still know the host.
		if (AppCache.hasStartup()) {
			webHost = AppCache.getStartups().getWeb_host();
			PreferencesUtils.putString(context, "FISH_SAYING",
					WEB_HOST, webHost);
		} else {
			webHost = PreferencesUtils.getString(context, "FISH_SAYING",
					WEB_HOST);
		}

		// Without a known host the text is not parsed for routes: it opens as a web link if
		// ZBarActivity.isUrl accepts it, otherwise the main screen opens, and no scan log is
		// written.
		if (TextUtils.isEmpty(webHost)) {
			if (ZBarActivity.isUrl(url)) {
				// 跳转到链接
				skipToWebBroswer(context, url);
			} else {
				skipToActivity(context, MainActivity.class);
			}
			return;
		}

		if (webHost != null && url.contains(webHost) && containsScheme(url)) {
			url = url.replace(webHost, "");
		}

		String urlTemp = (webHost == null) ? null : webHost
				.replace("http", "https");
		if (urlTemp != null && url.contains(urlTemp) && containsScheme(url)) {
			url = url.replace(urlTemp, "");
		}

		if (url.contains(TELRONIX_SCHEME)) {
			// 普通为fishsaying
			url = url.replace(TELRONIX_SCHEME, "");
		}

		if (!ZBarActivity.isUrl(url)) {
			url = url.replace("://", "/");
		}

		// The text is kept as it was before the type/id reduction, so the fallback opens the whole
		// link rather than its last two segments.
		String linkOther = url;

		Map<String, String> mapScanLog = new HashMap<String, String>();
		mapScanLog.put("event_id", "scan_click");

		// The text is reduced to its last two segments and the query is dropped:
		// "/voice/123?from=qr" splits into "", "voice" and "123?from=qr" and becomes "voice/123";
		// text without a slash is left as it is.
		String[] temp = url.split("/");
		if (temp != null && temp.length > 1) {
			String linktype = temp[temp.length - 2];
			String id = temp[temp.length - 1].split("\\?")[0];
			url = linktype + "/" + id;
		}

		// Branches are tested in order and the first marker found wins; the id is whatever remains
		// after the marker is removed.
		if (url.contains(FS_VOICE)) {
			// 音详情
			String voiceId = url.replace(FS_VOICE, "");
			schemeToPlayer(context, voiceId);
			mapScanLog.put("article_id", voiceId);
		} else if (url.contains(FS_COUPON)) {
			// 优惠码
			String coupon = url.replace(FS_COUPON, "");
			// The coupon and inviter routes both cast context to Activity, so they need an
			// Activity context.
			CouponUtils.getCouponCodes((Activity) context, coupon,
					onResumeScannerListener);
			// The coupon, person, scenic, user and both guide routes log the type/id text; voice
			// logs the bare id; inviter, msg and live log no id.
			mapScanLog.put("qr_id", url);
		} else if (url.contains(FS_INVITER)) {
			// 跳转到领取推送码
			InviterUtils inviterUtils = new InviterUtils();
			inviterUtils.receive((Activity) context,
					url.replace(FS_INVITER, ""), onResumeScannerListener);
		} else if (url.contains(FS_MESSAGE)) {
			// 跳转到消息界面
			skipToActivity(context, MessageActivity.class);
		} else if (url.contains(FS_PERSON)) {
			// 个人专辑
			String personId = url.replace(FS_PERSON, "");
			skipToPerson(context, personId);
			mapScanLog.put("history_person_id", url);
		} else if (url.contains(FS_SCENIC)) {
			// 景区首页
			String scenicId = url.replace(FS_SCENIC, "");
			// Type 4 makes skipToScenic ask the server whether the id is an area or a spot before
			// any screen opens.
			skipToScenic(context, scenicId, 4);
			mapScanLog.put("scenic_id", url);
		} else if (url.contains(FS_USER)) {
			// 船长首页
			String userId = url.replace(FS_USER, "");
			skipToNewUser(context, userId);
			mapScanLog.put("user_id", url);
		} else if (url.contains(FS_GUIDE)) {
			// Guide scans write two logs: the shared scan_click entry and a separate
			// qr_cguide_visit entry that holds the bare package id.
			mapScanLog.put("cloudguide_id", url);
			String guidepackageid = url.replace(FS_GUIDE, "");
			skipToGuide(context, guidepackageid);
			// 统计扫码进入指南页
			Map<String, String> logClickGuide = new HashMap<String, String>();
			logClickGuide.put("event_id", "qr_cguide_visit");
			logClickGuide.put("cloudguide_id", guidepackageid);
			FishLogUtil.addLog(context, logClickGuide);
		} else if (url.contains(FS_GUIDE_GROUP)) {
			mapScanLog.put("cloudguide_id", url);
			String guidepackageid = url.replace(FS_GUIDE_GROUP, "");
			skipToGuide(context, guidepackageid);
		} else if(url.contains(FS_LIVE)){
			//跳转到fs现场
			String liveId =url.replace(FS_LIVE,"");
			skipToLive(context,liveId);
		}else if (ZBarActivity.isUrl(linkOther)) {
			// 跳转到链接
			skipToWebBroswer(context, linkOther);
			mapScanLog.put("link", linkOther);
		}

		// Every call that passed the host check ends here, so scan_click is logged even when no
		// screen opened.
		FishLogUtil.addLog(context, mapScanLog);
	}

	/**
	 * This opens the live view by camera id; the overload below sends a whole FsCamera under
	 * FS_CAMERA instead.
	 */
	public static void skipToLive(Context mContext, String camera_id) {
		Bundle bundle = new Bundle();
		bundle.putString("FS_CAMERA_ID", camera_id);
		skipToActivity(mContext, VideoPlayerActivity.class, bundle);
	}

	public static void skipToLive(Context mContext, FsCamera fsCamera) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("FS_CAMERA", fsCamera);
		skipToActivity(mContext, VideoPlayerActivity.class, bundle);
	}

	/**
	 * Scanned voices carry only their id, and the player gets them with the from-index flag set to
	 * false.
	 */
	private static void schemeToPlayer(Context context, String voiceId) {
		Voice voice = new Voice();
		voice.set_id(voiceId);

		skipToPlayer(context, voice, false, ArticleLog.newInsatance(0, null));
	}

	/**
	 * 跳转到个人专辑页面
	 * 
	 * @param context
	 */
	public static void skipToPerson(Context context, String person_id) {
		Bundle data = new Bundle();
		data.putString("EXTRA_PERSON_ID", person_id);
		skipToActivity(context, PersonActivity.class, data);
	}

	/**
	 * 跳转到浏览器页面
	 * 
	 * @param context
	 */
	public static void skipToWebBroswer(Context context, String url) {
		Bundle data = new Bundle();
		data.putString("EXTRA_URL", url);
		skipToActivity(context, BrowserActivity.class, data);
	}

	/**
	 * 跳转到浏览器页面
	 * 
	 * @param context
	 */
	public static void skipToWebBroswer(Context context, String title,
			String url) {
		Bundle data = new Bundle();
		data.putString("EXTRA_TITLE", title);
		data.putString("EXTRA_URL", url);
		skipToActivity(context, BrowserActivity.class, data);
	}

	/**
	 * 跳转到播放页面
	 * 
	 * @param context
	 * @param voice
	 */
	public static void skipToPlayer(Context context, Voice voice,
			ArticleLog mll) {
		skipToPlayer(context, voice, false, mll);
	}

	public static void skipToPlayer(Context context, Voice voice) {
		skipToPlayer(context, voice, false, null);
	}

	public static void skipToPlayer(Context context, Voice voice,
			boolean isFormIndex) {
		skipToPlayer(context, voice, isFormIndex, null);
	}

	/**
	 * Every skipToPlayer overload ends here; the log extra is added only when it is non-null.
	 */
	public static void skipToPlayer(Context context, Voice voice,
			boolean isFormIndex, ArticleLog mll) {
		Bundle data = new Bundle();
		data.putParcelable("EXTRA_VOICE", voice);
		data.putBoolean("EXTRA_FROM_INDEX", isFormIndex);
		if (mll != null) {
			data.putParcelable("EXTRA_ARTICLE_LOG", mll);
		}
		skipToActivity(context, ScenicStoryActivity.class, data);
	}

	/**
	 * 跳转到景区
	 *
	 * @param context
	 * @param scenic
	 */
	public static void skipToScenic(Context context, Scenic scenic, int fromType) {
		// fromType picks the screen: 1 opens the area page, 2 and 3 open the index screen with the
		// type passed on, and 4 resolves the id through the server; other values open nothing.
		if (Constants.DEBUG_MODEL) {
			Log.d("skipUtil-scenic", fromType + "");
		}
		switch (fromType) {
		case 1:// 景区或者景点
			skipToScenicArea(context, scenic);
			break;
		case 2:// 跳转到景区索引
		case 3:// 跳转到遗迹索引
			skipToScenicChildren(context, scenic.get_id(), fromType);
			break;
		case 4:{// 景区或者景点
			qrToScenic(context, scenic.get_id());
			break;
		}
		}
	}

	/**
	 * 跳转到景区
	 *
	 * @param context
	 */
	public static void skipToScenic(Context context, String scenic_id,
			int fromType) {
		if (Constants.DEBUG_MODEL) {
			Log.d("skipUtil-scenic", fromType + "");
		}

		// 如果是景区则跳转到景区索引
		switch (fromType) {
		case 1:// 景区或者景
			skipToScenicArea(context, scenic_id);
			break;
		case 2:// 跳转到景区索引
		case 3:// 跳转到遗迹索引
			skipToScenicChildren(context, scenic_id, fromType);
			break;
		case 4:
			qrToScenic(context, scenic_id);
			break;
		}
	}

	/**
	 * The call is asynchronous: it returns at once, and a screen opens later only if the request
	 * succeeds with a non-null Scenic.
	 */
	private static void qrToScenic(final Context context, String scenic_id) {
		String url = ApiBuilderNew.getApiScenic(scenic_id);
		RequestParams params = new RequestParams();
		params.put("scenic_id", scenic_id);
		Log.v("=====getScenic", " 判断景区还是景点");
		FHttpClient.get(url, params,
                new AsyncJsonWithExposeResponseHandler<Scenic>(Scenic.class) {

                    @Override
                    public void onSuccess(Scenic scenic) {
                        if (scenic != null) {
                        	// This re-enters the id version with the server's type as fromType,
                        	// e.g. type 1 opens the area page and 2 opens the index.
                        	skipToScenic(context, scenic.get_id(), scenic.getType());
                        }
                    }
                }
		);
	}

	/**
	 * 跳转到场景首页
	 *
	 * @param context
	 * @param scenic_id
	 */
	private static void skipToScenicArea(Context context, String scenic_id) {
		Bundle b = new Bundle();
		b.putString("scenicId", scenic_id);
		skipToActivity(context, ScenicAreaActivity.class, b);
	}

	/**
	 * 跳转到场景首页
	 *
	 * @param context
	 * @param scenic
	 */
	private static void skipToScenicArea(Context context, Scenic scenic) {
		Bundle b = new Bundle();
		b.putParcelable("scenicBean", scenic);
		skipToActivity(context, ScenicAreaActivity.class, b);
	}

	private static void skipToScenicChildren(Context context, String scenic_id,
			int fromType) {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_SCENIC_ID", scenic_id);
		// Passing the 2 or 3 fromType on tells ScenicActivity which kind of index was asked for.
		bundle.putInt("EXTRA_SCENIC_TYPE", fromType);
		skipToActivity(context, ScenicActivity.class, bundle);
	}

	public static void skipToUser(Context context, String uid) {
		Bundle b = new Bundle();
		b.putString("EXTRA_USER_ID", uid);
		skipToActivity(context, AuthorActivity.class, b);
	}

	/**
	 * 跳转到船长首页
	 *
	 * @param context
	 * @param uid
	 */
	public static void skipToNewUser(Context context, String uid) {
		Bundle b = new Bundle();
		b.putString("EXTRA_USER_ID", uid);
		skipToActivity(context, AuthorNewActivity.class, b);
	}

	/**
	 * 跳转到登录
	 * 
	 * @param context
	 */
	public static void skipToLogin(Context context) {
		skipToActivity(context, LoginActivity.class);
	}

	/**
	 * 跳转界面
	 * 
	 * @param context
	 * @param clazz
	 */
	public static void skipToActivity(Context context, Class<?> clazz) {
		skipToActivity(context, clazz, null);
	}

	/**
	 * 跳转界面
	 * 
	 * @param context
	 * @param clazz
	 * @param bundle
	 */
	public static void skipToActivity(Context context, Class<?> clazz,
			Bundle bundle) {
		// setFlags replaces any existing flags; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
		// start the screen, and a null bundle adds no extras.
		Intent intent = new Intent(context, clazz);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 跳转到导游指南
	 * 
	 * @param context
	 */
	public static void skipToGuide(Context context, String apackageid) {
		Bundle b = new Bundle();
		b.putString("EXTRA_GUIDE_LINK_ID", apackageid);
		skipToActivity(context, GuideMapActivity.class, b);
	}
}
