/*
 * Downloads voice audio files through AsyncDownload and reports each state change on the EventBus,
 * using status 1 for success, 2 for start, 3 for failure and 4 for progress. download fetches a
 * single voice, downloadGuide a voice of a guide, and StartDownGuideVoice feeds a queue of whole
 * packages that downloadGuidePackage works through one voice at a time, calling itself again from
 * the listener callbacks. The queue, the mDowning flag, the voice index and the progress threshold
 * num are static, so they hold the state of a single package download chain.
 */
package com.telronix.android.utils;

import android.content.Context;
import android.widget.BaseAdapter;

import com.telronix.android.entity.GuideVoices;
import com.telronix.android.entity.Voice;
import com.telronix.android.modules.main.MainActivity;
import com.telronix.android.utils.SyncDownload.core.AsyncDownload;
import com.telronix.android.utils.SyncDownload.core.DownloadListener;
import com.telronix.android.utils.SyncDownload.core.DownloadParams;
import com.telronix.android.utils.event.DownloadEvent;
import com.telronix.android.utils.event.DownloadGuideEvent;
import com.telronix.android.utils.event.DownloadPackageEvent;
import com.telronix.android.utils.offline.OfflineManager;
import com.telronix.android.utils.uMengLog.UMengLogUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {
	
	/**
	 * Packages waiting to download; the head entry is the one being worked on.
	 */
	public static List<GuideVoices>  mGuideVoiceslist = new ArrayList<GuideVoices>();
	/**
	 * True while a package voice is being fetched; StartDownGuideVoice only queues new packages
	 * while it is set.
	 */
	public static boolean mDowning = false;
	/**
	 * Next progress value at which a progress event is posted; reset to 0 for each new voice.
	 */
	public static int num = 0;
	private static DownloadEvent event;
	private static DownloadGuideEvent mDownloadGuideEvent;
	private static DownloadPackageEvent nventpackage;
	public static int itemindex = 0;
	
	private Context mContext;
	
	
	public static void download(final Context context, final Voice voice) {
		// Only a voice with status 0 or the failure status 3 is started, so one already
		// downloading (2) or finished (1) is not fetched again.
		if (voice != null && (voice.downloadStatus==0 || voice.downloadStatus==3)) {
			String savePath = FileUtils.getOfflineFilePath(voice.getId());
			DownloadParams downloadParams = new DownloadParams(voice.getVoice(), savePath);
			downloadParams.setTag(voice.getId());

			AsyncDownload.getInstance().download(downloadParams, new DownloadListener() {

				@Override
				public void onStart() {
					voice.downloadStatus = 2;
					postEvent(voice.getId(),2);
				}

				@Override
				public void onSuccess() {
					voice.downloadStatus = 1;
					voice.download = true;
					
					/** 更新SQLite中的下载属性  */
					OfflineManager.getInstance().add(context, voice);
					
                    postEvent(voice.getId(),1);
    				UMengLogUtil.voiceDownloaded(context);
				}

				@Override
				public void onFailure(String msg) {
					// The partial file is removed so it is not mistaken for a finished one;
					// downloadGuidePackage treats an existing file as already downloaded.
					String savePath = FileUtils.getOfflineFilePath(voice.getId());
					File temp = new File(savePath);
					if(temp.exists()){
						temp.delete();
					}
					voice.downloadStatus = 3;
					postEvent(voice.getId(),3);
				}

				@Override
				public void onProgressUpdate(int progress) {
					int i = 0;
					int next = i + 1;
				}
			});

		}
	}
	
	private static void postEvent(String voiceId, int status) {
		event = new DownloadEvent(voiceId, status);
		EventBus.getDefault().post(event);
	}
	
	
	public static void checkDownloadSuccess(String voiceId, List<Voice> data, BaseAdapter adapter) {
		// Marks only the first voice whose id matches and refreshes the adapter; nothing changes
		// when no id matches.
		if (!data.isEmpty()) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getId().equals(voiceId)) {
					data.get(i).download = true;
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	
	public static void StartDownGuideVoice(GuideVoices avoices) {
		GuideVoices tempGuideVoices = avoices;
		if (mDowning) {// 因为每一次只能下载一个，如果正在下载，那么添加到list就好了，等待下载
			boolean needadd = true;
			// An already queued package is not added twice; instead its mfile flag is cleared so
			// downloadGuidePackage no longer skips it as abandoned.
			for (int i = 0; i < mGuideVoiceslist.size(); i++) {
				if (mGuideVoiceslist.get(i).getId().equals(tempGuideVoices.getId())) {
					mGuideVoiceslist.get(i).mfile = false;
					needadd = false;
					break;
				}
			}
			if (needadd) {
				mGuideVoiceslist.add(tempGuideVoices);
			}
			return;
		}
		// When idle, any leftover queue entries are dropped and the new package starts from its
		// first voice.
		mGuideVoiceslist.clear();
		mGuideVoiceslist.add(tempGuideVoices);
		downloadGuidePackage(0, 0);
	}
	
	/**
	 * Every call made in this class passes 0 for indexpackage, so the head of mGuideVoiceslist is
	 * the package processed and indexvoice selects its voice. The chain ends when the queue is
	 * empty, leaving mDowning false so the next StartDownGuideVoice starts afresh.
	 */
	public static void downloadGuidePackage(final int indexpackage, final int indexvoice) {
		mDowning = false;
		if (mGuideVoiceslist.size() > indexpackage) {
			if(indexpackage >= 0 && mGuideVoiceslist.get(indexpackage).mfile){// 已放弃下载的包不再下载
				mGuideVoiceslist.remove(indexpackage);
				downloadGuidePackage(0, 0);
				return;
			}			
			List<GuideVoices> list = OfflineManager.getInstance().getAllPackage();
			String temp1 = mGuideVoiceslist.get(indexpackage).getId();
			boolean isdelete = false;
			for(int i = 0 ; i<list.size();i++){
				if(temp1.equals(list.get(i).getId())){
					isdelete = true;
					break;
				}
			}
			
			if(!isdelete){//如果在全部离线包当中，没有找到，那么就是删除掉，那么就不再下这个包了。
				mGuideVoiceslist.remove(indexpackage);
				downloadGuidePackage(0, 0);
				return;
			}
			itemindex = indexvoice;
			mDowning = false;
			if (mGuideVoiceslist.size() <= indexpackage) {
				return;
			}
			if (mGuideVoiceslist.get(indexpackage).items.size() <= indexvoice) {// 如果这个包下载完了，就从队列中删除，然后再下下一个，如果队列为空就不下载
				mGuideVoiceslist.remove(0);
				downloadGuidePackage(0, 0);
				return;
			}
			final Voice voice = mGuideVoiceslist.get(indexpackage).items.get(indexvoice);
			if (voice != null) {
				num = 0;// 通知一个状态变化时先初始化
				mDowning = true;

				String savePath = FileUtils.getOfflineFilePath(voice.getId());
				File temp = new File(savePath);
				// A voice whose file already exists is reported as finished (status 1) without
				// downloading, and the chain moves on to the next voice.
				if (temp.exists()) {
					// The last argument is the one-based position of this voice in its package,
					// e.g. 3 for the voice at index 2.
					postPackageEvent(mGuideVoiceslist.get(indexpackage).getId(), voice.getId(), 1, 0,
							itemindex + 1);
					itemindex++;
					downloadGuidePackage(0, itemindex);
					return;
				}
				DownloadParams downloadParams = new DownloadParams(voice.getVoice(), savePath);
				downloadParams.setTag(voice.getId());

				AsyncDownload.getInstance().download(downloadParams, new DownloadListener() {

					@Override
					public void onStart() {
						postPackageEvent(mGuideVoiceslist.get(indexpackage).getId(), voice.getId(), 2, 0,
								itemindex + 1);
					}

					@Override
					public void onSuccess() {
						// 每成功下载一个，回调一次
						postPackageEvent(mGuideVoiceslist.get(indexpackage).getId(), voice.getId(), 1, 0,
								itemindex + 1);

						itemindex++;
						downloadGuidePackage(0, itemindex);
					}

					@Override
					public void onFailure(String msg) {
						String savePath = FileUtils.getOfflineFilePath(voice.getId());
						File temp = new File(savePath);
						if (temp.exists()) {
							temp.delete();
						}

						// Advanced before the event so the failure carries the same one-based
						// position a success would report.
						itemindex++;

						postPackageEvent(mGuideVoiceslist.get(indexpackage).getId(), voice.getId(), 3, 0,
								itemindex);
						mGuideVoiceslist.get(indexpackage).mfile = true;// 如果下载失败并且放弃赋值true，

						// Dropping the head discards the failed package; its remaining voices are
						// not attempted.
						mGuideVoiceslist.remove(0);
						itemindex = 0;// 下载失败之后重置索引

						downloadGuidePackage(0, itemindex);
					}

					@Override
					public void onProgressUpdate(int progress) {

						// Throttles progress events: one is posted once progress reaches num, then
						// num rises by 10. Example: 0 posts and sets num to 10, 7 is skipped, 12
						// posts and sets 20; a jump to 35 posts but sets only 30, so the next
						// update posts too.
						if (progress >= num) {
							num = num + 10;
							postPackageEvent(mGuideVoiceslist.get(indexpackage).getId(), voice.getId(), 4,
									progress, itemindex);
						}
					}
				});
			} else {
				itemindex++;
				downloadGuidePackage(0, itemindex);
			}
			
		}
	}
	
	private static void postPackageEvent(String packageid, String voiceId, int status, int progress, int size) {
		nventpackage = new DownloadPackageEvent(packageid, voiceId, status, progress, size);
		EventBus.getDefault().post(nventpackage);
		// Only failures are written through OfflineManager here, and only when
		// MainActivity.mMainActivity is set to serve as the context.
		switch (status) {
		case 3:
			if(MainActivity.mMainActivity!=null)
				OfflineManager.getInstance().ChangeStatus(MainActivity.mMainActivity,packageid, voiceId, status);
			break;
		}
	}
	
	public static void downloadGuide(Context context, final Voice voice, final String aGuideid) {
		if (voice != null) {
			String savePath = FileUtils.getOfflineFilePath(voice.getId());
			DownloadParams downloadParams = new DownloadParams(voice.getVoice(), savePath);
			downloadParams.setTag(voice.getId());
			num = 0;
			AsyncDownload.getInstance().download(downloadParams, new DownloadListener() {

				@Override
				public void onStart() {
					voice.downloadStatus = 2;// 开始下载语音的状态值。
				}

				@Override
				public void onSuccess() {
					voice.downloadStatus = 1;
					postGuideEvent(aGuideid, voice.getId(), 1, 0);
				}

				@Override
				public void onFailure(String msg) {
					String savePath = FileUtils.getOfflineFilePath(voice.getId());
					File temp = new File(savePath);
					if (temp.exists()) {
						temp.delete();
					}
					voice.downloadStatus = 3;
					postGuideEvent(aGuideid, voice.getId(), 3, 0);
				}

				@Override
				public void onProgressUpdate(int progress) {
					// This shares the static num threshold with package downloads, and num is
					// reset when each download starts.
					if (progress >= num) {
						num = num + 10;
						postGuideEvent(aGuideid, voice.getId(), 4, progress);
					}
				}
			});

		}
	}
	
	private static void postGuideEvent(String packageid, String voiceId, int status, int progress) {
		// Success and failure are recorded through OfflineManager before the event is posted,
		// provided MainActivity.mMainActivity is set; progress updates (4) are only posted.
		switch (status) {
		case 1:
			if(MainActivity.mMainActivity!=null)
				OfflineManager.getInstance().SetSuccessStatus(MainActivity.mMainActivity,
					packageid, voiceId, status);
			break;
		case 3:
			if(MainActivity.mMainActivity!=null)
				OfflineManager.getInstance().SetFailedStatus(MainActivity.mMainActivity,
						packageid, voiceId, status);
			break;
		}
		mDownloadGuideEvent = new DownloadGuideEvent(packageid, voiceId, status, progress);
		EventBus.getDefault().post(mDownloadGuideEvent);
	}
}
