/*
 * Runs app start-up setup on a background thread, in this order: push-service init, the download
 * engine with a cached thread pool, the stored login, the offline store and the app's SD-card
 * folders. When it is done, it calls the listener on the main thread. Set the listener with
 * setOnInitListener before the task finishes, or the notice is dropped.
 */
package com.telronix.android.common.async;

import android.content.Context;
import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.telronix.android.constant.Constants;
import com.telronix.android.utils.FileUtils;
import com.telronix.android.utils.LoginManager;
import com.telronix.android.utils.SyncDownload.core.AsyncDownload;
import com.telronix.android.utils.SyncDownload.core.DownloadConfiguration;
import com.telronix.android.utils.offline.OfflineManager;

/**
 * 异步初始化一些任务。
 * 
 */
public class AsyncInitTask extends AsyncTask<Void, Integer, Boolean> {

	private static final String TAG = "AsyncInitTask";

	private Context mContext;

	private OnInitListener onInitListener;

	public AsyncInitTask(Context context) {
		this.mContext = context;
	}

	/**
	 * 初始化推送。
	 */
	private void initJPush() {
		// Push setup failures are printed and swallowed so that the remaining init steps still
		// run.
		try {
			JPushInterface.setDebugMode(true);
			JPushInterface.init(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建指定目录。
	 */
	private void createDirectory() {
		FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/offline");
		FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/temp");
		FileUtils.createFolderInSDCard(mContext, Constants.fish_saying_root + "/cache_voice");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		initJPush(); // 初始化推送
		AsyncDownload.getInstance().init(new DownloadConfiguration.Builder().setCachedThreadPool().build());
		LoginManager.init(mContext); // 读取用户信息
		OfflineManager.getInstance().init(mContext);
		createDirectory();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		if (onInitListener != null)
			onInitListener.onInitFinished();
	}

	public void setOnInitListener(OnInitListener listener) {
		this.onInitListener = listener;
	}

	public interface OnInitListener {
		public void onInitFinished();
	}

}
